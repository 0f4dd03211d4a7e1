/*
 * An indeterminate ProgressBar whose drawable is a SmoothProgressDrawable. Its look comes from
 * styled attributes, and each attribute falls back to a resource default. The constructor maps the
 * interpolator code to an Interpolator and gives a colour array priority over the single colour.
 * It builds the drawable through a Builder and installs it as the indeterminate drawable.
 * Interpolator setters later forward to that drawable.
 */
package com.l.comm.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;

public class LSmoothProgressBar extends ProgressBar {

	public LSmoothProgressBar(Context context) {
		this(context, null);
	}

	public LSmoothProgressBar(Context context, AttributeSet attrs) {
		//在res 里边要创建一个 values文件夹 并创建attr.xml文件
		
		//R.attr.spbStyle ? 定义主题的元素名
		
		this(context, attrs, R.attr.spbStyle);
	}

	/**
	 * defStyle is the theme attribute that supplies default styling when the layout sets none.
	 */
	public LSmoothProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		Resources res = context.getResources();
		// Each value read below uses the attribute when it is set and otherwise the matching
		// resource default.
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.SmoothProgressBar, defStyle, 0);

		int color = a.getColor(R.styleable.SmoothProgressBar_spb_color,
				res.getColor(R.color.spb_default_color));

		int sectionsCount = a.getInteger(
				R.styleable.SmoothProgressBar_spb_sections_count,
				res.getInteger(R.integer.spb_default_sections_count));

		int separatorLength = a.getDimensionPixelSize(
				R.styleable.SmoothProgressBar_spb_stroke_separator_length,
				res.getDimensionPixelSize(R.dimen.spb_default_stroke_separator_length));

		float strokeWidth = a.getDimension(
				R.styleable.SmoothProgressBar_spb_stroke_width,
				res.getDimension(R.dimen.spb_default_stroke_width));

		// The default speed is stored as a string resource and parsed into a float.
		float speed = a.getFloat(R.styleable.SmoothProgressBar_spb_speed,
				Float.parseFloat(res.getString(R.string.spb_default_speed)));

		int interpolatorId = a.getInteger(
				R.styleable.SmoothProgressBar_spb_interpolator, res.getInteger(R.integer.spb_default_interpolator));

		boolean reversed = a.getBoolean(
				R.styleable.SmoothProgressBar_spb_reversed, res.getBoolean(R.bool.spb_default_reversed));

		boolean mirrorMode = a.getBoolean(
				R.styleable.SmoothProgressBar_spb_mirror_mode, res.getBoolean(R.bool.spb_default_mirror_mode));

		// 0 means no colour array was given.
		int colorsId = a.getResourceId(
				R.styleable.SmoothProgressBar_spb_colors, 0);

		// The TypedArray is recycled only after every value has been read from it.
		a.recycle();

		Interpolator interpolator;

		// 1: linear, 2: accelerate-decelerate, 3: decelerate, otherwise accelerate
		switch (interpolatorId) {
		case 1:
			interpolator = new LinearInterpolator();
			break;
		case 2:
			interpolator = new AccelerateDecelerateInterpolator();
			break;
		case 3:
			interpolator = new DecelerateInterpolator();
			break;
		default:
			interpolator = new AccelerateInterpolator();
		}

		int[] colors = null;
		if (colorsId != 0) {
			colors = res.getIntArray(colorsId);
		}

		drawableBuilder = new SmoothProgressDrawable.Builder(context)
				.speed(speed).interpolator(interpolator).sectionsCount(sectionsCount)
				.separatorLength(separatorLength).strokeWidth(strokeWidth)
				.reversed(reversed).mirrorMode(mirrorMode);
		
		// A non-empty colour array overrides the single colour, and an empty array falls back to
		// it.
		if (colors != null && colors.length > 0) {
			drawableBuilder.colors(colors);
		} else {
			drawableBuilder.color(color);
		}
		
		setIndeterminateDrawable(drawableBuilder.build());
	}
	
	/**
	 * Kept as a field after the drawable is built from it.
	 */
	SmoothProgressDrawable.Builder drawableBuilder;
	
	//获取IndeterminateDrawable
	private SmoothProgressDrawable getSmoothDrawable() {
		// Throws instead of returning null when another drawable has replaced the smooth one.
		Drawable drawable = getIndeterminateDrawable();
		if (drawable == null || !(drawable instanceof SmoothProgressDrawable)) {
			throw new RuntimeException("The drawable is not a SmoothProgressDrawable");
		}
		return (SmoothProgressDrawable) drawable;
	}

	/**
	 * Unlike setDrawableInterpolator, this quietly skips the forwarding when the indeterminate
	 * drawable is not a SmoothProgressDrawable.
	 */
	@Override
	public void setInterpolator(Interpolator interpolator) {
		super.setInterpolator(interpolator);
		Drawable drawable = getIndeterminateDrawable();
		if (drawable == null || !(drawable instanceof  SmoothProgressDrawable)) {
			return;
		}
		SmoothProgressDrawable smoothDrawable = ((SmoothProgressDrawable) drawable);
		smoothDrawable.setInterpolator(interpolator);
	}
	
	public void setDrawableInterpolator(Interpolator interpolator){
		SmoothProgressDrawable smoothDrawable = getSmoothDrawable();
		smoothDrawable.setInterpolator(interpolator);
	}

}
