/*
 * Drives Home's tabs, title flipper, buttons and back key in one test. Tab clicks and direct pager
 * changes both have to keep the selected button and the flipper's child in step with the pager
 * page. The setting and search icons are checked to start their screens, and a first back press
 * must only show a hint.
 */
package com.talvedex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.ViewFlipper;
import com.talvedex.AppRunner;
import com.talvedex.R;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	@Rule
	public final AppRunner runner = new AppRunner();



	@Test
	public void tabsButtonsAndTheExitHint() {
		Home home = runner.launch(Home.class);
		ViewPager pager = (ViewPager) home.findViewById(R.id.home_viewpager);
		ViewFlipper titles = (ViewFlipper) home.findViewById(R.id.flipper);
		// Home opens on page 1 with flipper child 0, so the page index and the title index are not
		// the same number.
		assertEquals(1, pager.getCurrentItem());
		assertEquals(0, titles.getDisplayedChild());

		home.findViewById(R.id.home_sentence).performClick();
		runner.idle(500);
		assertEquals(0, pager.getCurrentItem());
		assertTrue(home.findViewById(R.id.home_sentence).isSelected());
		assertFalse(home.findViewById(R.id.home_novel).isSelected());
		// Page 0 shows title child 2 and, below, page 2 shows child 1; together with page 1
		// showing 0, this is the mapping the assertions expect.
		assertEquals(2, titles.getDisplayedChild());

		// Setting the pager directly, without a tab click, must still select the matching button
		// and title.
		pager.setCurrentItem(2);
		runner.idle(500);
		assertTrue(home.findViewById(R.id.home_music).isSelected());
		assertEquals(1, titles.getDisplayedChild());

		home.findViewById(R.id.img_seting).performClick();
		assertEquals(Setting.class.getName(), runner.nextStarted().getComponent().getClassName());
		// Returns to page 1 before tapping the search icon, the page on which this test uses it.
		pager.setCurrentItem(1);
		runner.idle(500);
		home.findViewById(R.id.img_seek).performClick();
		assertEquals(SearchMain.class.getName(), runner.nextStarted().getComponent().getClassName());

		// A single back press shows the exit hint and leaves the activity running; finishing is
		// left to a second press.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
	}
}
