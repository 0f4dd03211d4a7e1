/*
 * Static view and time helpers: one measures a view that has no parent yet, and the other formats
 * the current time.
 */
package com.l.comm.util;

import android.view.View;
import android.view.ViewGroup;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonUtils {

	public static final String TIME_FORMAT = "yyyy-MM-dd HH:mm";

	/**
	 * Measures a view that is not laid out yet, so that getMeasuredHeight() gives its natural height.
	 */
	public static void measureView(View view) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params == null) {
			// A view with no layout params is measured as full width with its height wrapping the
			// content.
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// The parent spec 0 is unspecified with size 0, so a match or wrap width becomes
		// unspecified, while a fixed width stays exact.
		int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
		int heightSpec = params.height > 0
				? View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
				: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(widthSpec, heightSpec);
	}

	// 当前时间
	public static String getTime(String format) {
		// Uses the default locale and builds a new formatter on every call, for example with
		// TIME_FORMAT.
		return new SimpleDateFormat(format, Locale.getDefault()).format(new Date());
	}
}
