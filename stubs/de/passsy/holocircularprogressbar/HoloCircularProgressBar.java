// Replacement for HoloCircularProgressBar, written from this app's calls: a View drawing a ring
// whose arc shows the progress (a 0..1 fraction, animatable as property "progress") and a marker.
package de.passsy.holocircularprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class HoloCircularProgressBar extends View {

	private float progress;
	private float markerProgress;
	private boolean markerEnabled = true;
	private int progressColor = Color.rgb(0x33, 0xb5, 0xe5);
	private int progressBackgroundColor = Color.rgb(0xd3, 0xd3, 0xd3);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();

	public HoloCircularProgressBar(Context context) {
		this(context, null);
	}

	public HoloCircularProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HoloCircularProgressBar(Context context, AttributeSet attrs, int defStyle) {
		// XML attributes are ignored here, so colours, stroke and marker come only from the field
		// defaults and the setters; the library reads them from its styled attributes.
		super(context, attrs, defStyle);
	}

	public float getProgress() {
		return progress;
	}

	public void setProgress(float progress) {
		// Clamped into 0..1 here; the library does not clamp a value above 1 but keeps only its
		// fraction of a turn.
		this.progress = Math.max(0f, Math.min(1f, progress));
		invalidate();
	}

	public void setProgressColor(int color) {
		this.progressColor = color;
		invalidate();
	}

	public void setMarkerEnabled(boolean enabled) {
		this.markerEnabled = enabled;
		invalidate();
	}

	public void setMarkerProgress(float progress) {
		this.markerProgress = progress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float width = getWidth() - getPaddingLeft() - getPaddingRight();
		float height = getHeight() - getPaddingTop() - getPaddingBottom();
		float size = Math.min(width, height);
		if (size <= 0) {
			return;
		}
		float stroke = Math.max(2f, size / 12f);
		float cx = getPaddingLeft() + width / 2;
		float cy = getPaddingTop() + height / 2;
		float radius = size / 2 - stroke;
		bounds.set(cx - radius, cy - radius, cx + radius, cy + radius);

		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(progressBackgroundColor);
		canvas.drawCircle(cx, cy, radius, paint);

		paint.setColor(progressColor);
		canvas.drawArc(bounds, -90, 360 * progress, false, paint);

		if (markerEnabled) {
			double angle = Math.toRadians(360 * markerProgress - 90);
			float inner = radius - stroke;
			float outer = radius + stroke;
			paint.setStrokeWidth(stroke / 3);
			paint.setColor(progressColor);
			canvas.drawLine(cx + (float) (inner * Math.cos(angle)), cy + (float) (inner * Math.sin(angle)),
					cx + (float) (outer * Math.cos(angle)), cy + (float) (outer * Math.sin(angle)), paint);
		}
	}
}
