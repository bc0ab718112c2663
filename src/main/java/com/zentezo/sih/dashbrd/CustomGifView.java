/*
 * Plays the raw GIF resource fireworks2 in an endless loop. init decodes the resource into a Movie
 * once and closes the stream. onDraw picks the frame from elapsed uptime and then invalidates the
 * view, so drawing repeats on every frame. The view always measures itself at the full display
 * size in pixels, whatever size the parent offers.
 */
package com.zentezo.sih.dashbrd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.elvidor.stepintohealth.R;

import java.io.IOException;
import java.io.InputStream;

public class CustomGifView extends View {
	private Movie gifMovie;
	private int movieWidth, movieHeight;
	private long movieDuration;
	private InputStream gifInputStream;
	private long mMovieStart;

	public CustomGifView(Context context) {
		super(context);
		init(context);
	}

	public CustomGifView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public CustomGifView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setFocusable(true);

		gifInputStream = context.getResources().openRawResource(
				R.drawable.fireworks2);

		DisplayMetrics metrics = getResources().getDisplayMetrics();

		gifMovie = Movie.decodeStream(gifInputStream);
		try {
			gifInputStream.close();
		} catch (IOException e) {
			// Closing a raw resource stream cannot usefully be retried.
		}

		movieWidth = metrics.widthPixels;
		movieHeight = metrics.heightPixels;
		movieDuration = gifMovie.duration();

	}

	public long getMovieDuration() {
		return movieDuration;
	}

	public int getMovieHeight() {
		return movieHeight;
	}

	public int getMovieWidth() {
		return movieWidth;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		long now = SystemClock.uptimeMillis();
		// Zero means the animation has not started yet. The first draw records the start time, so
		// playback begins at time zero when the view first appears.
		if (mMovieStart == 0) { // first time
			mMovieStart = now;
		}
		if (gifMovie != null) {
			int relTime;

			int dur = gifMovie.duration();
			// A zero duration would make the modulo below divide by zero, so one second is used in
			// its place.
			if (dur == 0) {
				dur = 1000;
			}

			// Loop the animation endlessly
			relTime = (int) ((now - mMovieStart) % dur);

			// Elapsed time wraps at the duration: with a start at 5000 ms, now at 7300 ms and a
			// duration of 1000 ms, the movie is set to 300 ms.
			gifMovie.setTime(relTime);
			gifMovie.draw(canvas, 0, 0);
			this.invalidate();

		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(movieWidth, movieHeight);
	}
}
