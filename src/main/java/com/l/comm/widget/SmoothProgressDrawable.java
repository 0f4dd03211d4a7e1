/*
 * Draws an animated striped line. draw splits the width into sectionsCount+1 segments, whose edges
 * are i*maxOffset+currentOffset passed through the interpolator, and colours them from the colors
 * array in rotation. drawSection leaves a separatorLength gap, flips the coordinates when
 * reversed, and in mirror mode draws each segment twice, outward from the centre. start schedules
 * updater about 16 ms ahead and stop unschedules it. Builder collects the options for the private
 * constructor.
 */
package com.l.comm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Indeterminate drawable of LSmoothProgressBar: sectionsCount coloured sections, separated by gaps
 * of separatorLength, run across the bounds. ProgressTicker moves currentOffset on every frame, and
 * each new turn shifts the colours by one.
 */
public class SmoothProgressDrawable extends Drawable implements Animatable {
	/**
	 * Added to every section edge in draw; this class only reads it.
	 */
	float currentOffset;
	/**
	 * Width fraction of one section before interpolation: 1/sectionsCount, for example 0.25 for
	 * the default of 4.
	 */
	float maxOffset;
	float speed;
	/**
	 * Only cleared here: the next draw advances the colour index by one and then resets the flag.
	 */
	boolean newTurn;
	final Runnable updater;

	private Interpolator interpolator;
	private final int[] colors;
	private int colorIndex;
	private final int sectionsCount;
	private final int separatorLength;
	private final boolean reversed;
	private final boolean mirrorMode;
	private final Paint paint = new Paint();
	private boolean running;

	private SmoothProgressDrawable(Builder builder) {
		interpolator = builder.interpolator;
		colors = builder.colors;
		sectionsCount = builder.sectionsCount;
		separatorLength = builder.separatorLength;
		reversed = builder.reversed;
		mirrorMode = builder.mirrorMode;
		speed = builder.speed;
		maxOffset = 1f / sectionsCount;
		paint.setStrokeWidth(builder.strokeWidth);
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(false);
		updater = new ProgressTicker(this);
	}

	public void setInterpolator(Interpolator interpolator) {
		this.interpolator = interpolator;
		invalidateSelf();
	}

	@Override
	public void draw(Canvas canvas) {
		if (newTurn) {
			// Wraps around the palette; with 3 colours, index 2 goes to 0.
			colorIndex = (colorIndex + 1) % colors.length;
			newTurn = false;
		}
		Rect bounds = getBounds();
		// In mirror mode each side uses half the width, measured from the centre.
		float width = mirrorMode ? bounds.width() / 2f : bounds.width();
		float y = bounds.centerY();
		float start = 0;
		// Example: with 4 sections and currentOffset 0.1, the edges are at t = 0.1, 0.35, 0.6,
		// 0.85 and 1 (clamped), which gives five segments.
		for (int i = 0; i <= sectionsCount; i++) {
			float t = Math.min(1f, i * maxOffset + currentOffset);
			float end = interpolator.getInterpolation(t) * width;
			// Leaves a separatorLength gap before each edge; right never falls below start, so a
			// segment that is too short becomes empty and is skipped.
			float right = Math.max(start, end - separatorLength);
			// Colours count backwards from colorIndex. Adding sectionsCount keeps the operand
			// non-negative, since i never exceeds sectionsCount. With 3 colours and index 0: 1, 0,
			// 2, 1, 0.
			paint.setColor(colors[(colorIndex + sectionsCount - i) % colors.length]);
			drawSection(canvas, bounds, width, start, right, y);
			start = end;
		}
	}

	private void drawSection(Canvas canvas, Rect bounds, float width, float from, float to, float y) {
		// An empty or inverted range draws nothing.
		if (to <= from) {
			return;
		}
		// Flips the range across the width; for example, width 100 turns 10..30 into 70..90.
		if (reversed) {
			float f = width - to;
			to = width - from;
			from = f;
		}
		// The centre is bounds.left plus half the width; one line goes right of it and a matching
		// line goes left.
		if (mirrorMode) {
			float center = bounds.left + width;
			canvas.drawLine(center + from, y, center + to, y, paint);
			canvas.drawLine(center - to, y, center - from, y, paint);
		} else {
			canvas.drawLine(bounds.left + from, y, bounds.left + to, y, paint);
		}
	}

	@Override
	public void start() {
		// A second start returns here, so only one updater is ever scheduled.
		if (running) {
			return;
		}
		running = true;
		// The first tick comes about one frame, 16 ms, later.
		scheduleSelf(updater, SystemClock.uptimeMillis() + 16);
		invalidateSelf();
	}

	@Override
	public void stop() {
		running = false;
		unscheduleSelf(updater);
	}

	@Override
	public boolean isRunning() {
		return running;
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		// Gaps and undrawn parts show what lies beneath.
		return PixelFormat.TRANSLUCENT;
	}

	public static class Builder {
		/**
		 * Accelerating by default, so sections are short near the start and widen toward the end.
		 */
		private Interpolator interpolator = new AccelerateInterpolator();
		private int[] colors;
		private int sectionsCount = 4;
		private int separatorLength;
		private float strokeWidth;
		private float speed = 1f;
		private boolean reversed;
		private boolean mirrorMode;

		public Builder(Context context) {
		}

		public Builder speed(float speed) {
			this.speed = speed;
			return this;
		}

		public Builder interpolator(Interpolator interpolator) {
			this.interpolator = interpolator;
			return this;
		}

		public Builder sectionsCount(int sectionsCount) {
			this.sectionsCount = sectionsCount;
			return this;
		}

		public Builder separatorLength(int separatorLength) {
			this.separatorLength = separatorLength;
			return this;
		}

		public Builder strokeWidth(float strokeWidth) {
			this.strokeWidth = strokeWidth;
			return this;
		}

		public Builder reversed(boolean reversed) {
			this.reversed = reversed;
			return this;
		}

		public Builder mirrorMode(boolean mirrorMode) {
			this.mirrorMode = mirrorMode;
			return this;
		}

		/**
		 * The array reference is kept as given, so later changes to it change the drawn colours.
		 */
		public Builder colors(int[] colors) {
			this.colors = colors;
			return this;
		}

		/**
		 * With a single colour, every section draws alike.
		 */
		public Builder color(int color) {
			this.colors = new int[] { color };
			return this;
		}

		public SmoothProgressDrawable build() {
			return new SmoothProgressDrawable(this);
		}
	}
}
