/*
 * Lays out five 100 by 40 px TextViews in a MyViewGroup measured at exactly 250 px wide and checks
 * that they wrap into rows. Two words and the gap between them fit in 250 px while a third would
 * need at least 300, so words 0 and 1 share the first row, word 2 starts the second at the left
 * edge, word 4 sits lower still, and all of them lie within the measured height.
 */
package com.talvedex.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyViewGroupTest {

	@Test
	public void wrapsItsChildrenIntoRows() {
		MyViewGroup group = new MyViewGroup(RuntimeEnvironment.getApplication(),
				Robolectric.buildAttributeSet().build());
		for (int i = 0; i < 5; i++) {
			TextView word = new TextView(RuntimeEnvironment.getApplication());
			word.setLayoutParams(new ViewGroup.LayoutParams(100, 40));
			group.addView(word, i);
		}
		group.measure(View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		group.layout(0, 0, 250, group.getMeasuredHeight());

		View first = group.getChildAt(0);
		assertEquals(first.getTop(), group.getChildAt(1).getTop());
		assertTrue(group.getChildAt(1).getLeft() > first.getRight());
		assertEquals(first.getLeft(), group.getChildAt(2).getLeft());
		assertTrue(group.getChildAt(2).getTop() >= first.getBottom());
		assertTrue(group.getChildAt(4).getTop() > group.getChildAt(2).getTop());
		assertTrue(group.getMeasuredHeight() >= group.getChildAt(4).getBottom());
	}
}
