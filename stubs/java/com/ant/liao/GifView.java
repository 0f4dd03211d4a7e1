/*
 * A small replacement for the GifView library: it plays a GIF raw resource with android.graphics.Movie.
 */
package com.ant.liao;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class GifView extends View {
	private Movie movie;
	private long start;
	private boolean playing;

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setGifImage(int rawRes) {
		movie = Movie.decodeStream(getResources().openRawResource(rawRes));
		requestLayout();
	}

	public void showAnimation() {
		playing = true;
		start = SystemClock.uptimeMillis();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (movie == null || movie.width() <= 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			setMeasuredDimension(movie.width(), movie.height());
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (movie == null) {
			return;
		}
		int duration = movie.duration() > 0 ? movie.duration() : 1000;
		movie.setTime(playing ? (int) ((SystemClock.uptimeMillis() - start) % duration) : 0);
		movie.draw(canvas, 0, 0);
		if (playing) {
			postInvalidateDelayed(100);
		}
	}
}
