/*
 * Checks that AppManager's finishAll finishes every activity built so far. Two BaseActivity
 * instances are set up through Robolectric's full lifecycle, and after one finishAll call each
 * must report isFinishing.
 */
package com.talvedex.base;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {

	@Test
	public void finishAllFinishesTheOpenActivities() {
		BaseActivity first = Robolectric.buildActivity(BaseActivity.class).setup().get();
		BaseActivity second = Robolectric.buildActivity(BaseActivity.class).setup().get();
		AppManager.getInstance().finishAll();
		assertTrue(first.isFinishing());
		assertTrue(second.isFinishing());
	}
}
