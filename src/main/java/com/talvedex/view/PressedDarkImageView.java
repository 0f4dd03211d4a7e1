package com.talvedex.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An image button that darkens while pressed.
 */
public class PressedDarkImageView extends ImageView {
	protected int pressedColor = 0x55000000;

	public PressedDarkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			setColorFilter(pressedColor, PorterDuff.Mode.SRC_ATOP);
		} else if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			clearColorFilter();
		}
		return super.onTouchEvent(event);
	}
}
