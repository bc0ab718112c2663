/*
 * Draws a standard progress bar rotated 180 degrees about its centre, so progress fills from the
 * right edge. The save and restore calls keep the rotation from affecting anything drawn on the
 * canvas afterwards.
 */
package com.zentezo.sih.custm;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class RightLeftProgressBar extends ProgressBar {

	public RightLeftProgressBar(Context context) {
		super(context);
	}

	public RightLeftProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RightLeftProgressBar(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		canvas.save();
		float px = getHeight() / 2.0f;
		canvas.rotate(180.0f, getWidth() / 2.0f, px);
		super.onDraw(canvas);
		canvas.restore();

	}
}
