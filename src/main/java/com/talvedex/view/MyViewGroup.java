package com.talvedex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children (the hot-search words) out left to right, starting a new row when one does not
 * fit.
 */
public class MyViewGroup extends ViewGroup {
	/**
	 * In pixels, not dp. It is used between children and around the edges.
	 */
	private static final int SPACING = 12;

	public MyViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Children may be as wide as the group but can be any height.
		measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		// The height comes from the same pass that lays children out, so measure and layout agree.
		setMeasuredDimension(width, place(width, false));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		place(r - l, true);
	}

	/** Places the children in rows within width, laying them out if asked; returns the height. */
	private int place(int width, boolean layout) {
		int x = SPACING;
		int y = SPACING;
		int rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// x > SPACING means the row already holds a child, so a child wider than the row still
			// gets a row of its own. Width 300 with three 100-wide children wraps the third, since
			// 236 + 100 + 12 > 300.
			if (x > SPACING && x + w + SPACING > width) {
				x = SPACING;
				y += rowHeight + SPACING;
				rowHeight = 0;
			}
			if (layout) {
				child.layout(x, y, x + w, y + h);
			}
			x += w + SPACING;
			rowHeight = Math.max(rowHeight, h);
		}
		// Two rows of 40 give 12 + 40 + 12 + 40 + 12 = 116.
		return y + rowHeight + SPACING;
	}
}
