/*
 * Draws a seek bar on top of a row of coloured segments. initData stores a list of percentage and
 * colour-resource pairs. Each onDraw lays the segments left to right across the full view width,
 * then paints the standard bar and thumb over them. initData must run before the first draw,
 * because onDraw reads the list's size without a null check.
 */
package com.zentezo.sih.custm;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.SeekBar;

import java.util.ArrayList;

public class CustomSeekBar extends SeekBar {

	private ArrayList<ProgressItem> mProgressItemsList;

	public CustomSeekBar(Context context) {
		super(context);
	}

	public CustomSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Sets the coloured segments drawn behind the seek bar.
	 * 
	 * @param progressItemsList
	 */
	public void initData(ArrayList<ProgressItem> progressItemsList) {
		this.mProgressItemsList = progressItemsList;
	}

	@Override
	protected  void onDraw(Canvas canvas) {

		// With an empty list nothing is drawn, not even the standard bar and thumb, because
		// super.onDraw sits inside this branch.
		if (mProgressItemsList.size() > 0) {
			int progressBarWidth = getWidth();
			int progressBarHeight = getHeight();
			int thumboffset = getThumbOffset();
			int lastProgressX = 0;
			int progressItemWidth = 0;

			for (int i = 0; i < mProgressItemsList.size(); i++) {
				ProgressItem progressItem = mProgressItemsList.get(i);
				Paint progressPaint = new Paint();
				// The colour is looked up as a resource id, so ProgressItem.color must name a
				// colour resource rather than hold an ARGB value.
				progressPaint.setColor(getResources().getColor(
						progressItem.color));
				 
				// The width is the item's share of the view width, truncated to whole pixels: 30
				// percent of 200 px gives 60 px.
				progressItemWidth = (int) (progressItem.progressItemPercentage
						* progressBarWidth / 100);
				 
				// The last segment always ends at the right edge of the bar
				if (i == mProgressItemsList.size() - 1
						&& lastProgressX + progressItemWidth !=progressBarWidth)
				{
					// Truncation can leave a gap at the end. With three items of 33.3 percent on
					// 300 px, each gets 99 px, so the last one is widened from 99 to 102.
					progressItemWidth = progressBarWidth - lastProgressX;
				}

				Rect progressRect = new Rect();
				// Each segment is inset vertically by half the thumb offset at both the top and
				// the bottom.
				progressRect.set(lastProgressX, thumboffset / 2,
						lastProgressX + progressItemWidth, progressBarHeight
								- thumboffset / 2);
				canvas.drawRect(progressRect, progressPaint);
				lastProgressX = lastProgressX + progressItemWidth;

			}

			 super.onDraw(canvas);
		}
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec,
			int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}
}
