/*
 * Clears the colour filter of a PressedDarkImageView when its touch is cancelled. It returns false
 * so the view still handles every touch event itself.
 */
package com.talvedex.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.talvedex.view.PressedDarkImageView;

/**
 * 触摸被取消时清除图片按下时的暗色效果
 */
class PressedDarkTouchListener implements View.OnTouchListener {
	final GridAdapter adapter;

	PressedDarkTouchListener(GridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onTouch(final View widget, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			((PressedDarkImageView) widget).clearColorFilter();
		}
		return false;
	}

}
