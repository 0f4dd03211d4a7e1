/*
 * Draws its content description as white, centred text over the image. It tints the image while a
 * finger is down, and clears the tint on release or cancel. Subclasses change only the tint
 * colour, which is drawn over the image's opaque pixels.
 */
package com.talvedex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An image button that darkens while pressed. Its word (the content description) shows over its
 * image.
 */
public class PressedDarkImageView extends ImageView {
	/**
	 * A translucent black by default; protected so a subclass can set its own colour in its
	 * constructor.
	 */
	protected int pressedColor = 0x55000000;
	private final Paint wordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PressedDarkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		wordPaint.setColor(Color.WHITE);
		wordPaint.setTextAlign(Paint.Align.CENTER);
		// 14 scaled pixels, so the text follows the user's font-size setting.
		wordPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (getContentDescription() != null) {
			// ascent is negative, so half of (height − ascent − descent) places the baseline where
			// the glyphs sit centred vertically.
			canvas.drawText(getContentDescription().toString(), getWidth() / 2f,
					(getHeight() - wordPaint.ascent() - wordPaint.descent()) / 2f, wordPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// SRC_ATOP puts the colour only where the image has pixels, leaving transparent areas
			// untouched.
			setColorFilter(pressedColor, PorterDuff.Mode.SRC_ATOP);
		} else if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			clearColorFilter();
		}
		// Passing the event on keeps normal click handling; the tint is only a visual extra.
		return super.onTouchEvent(event);
	}
}
