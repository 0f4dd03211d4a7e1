package com.talvedex.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An image button that lightens while pressed.
 */
public class PressedLightImageView extends PressedDarkImageView {

	public PressedLightImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The same tint as the parent, but in translucent white instead of black.
		pressedColor = 0x55FFFFFF;
	}
}
