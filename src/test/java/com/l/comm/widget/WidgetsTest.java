/*
 * Checks two widgets under Robolectric. LSmoothProgressBar must read its spb_* attributes into its
 * SmoothProgressDrawable, move its offset once started, and draw without error. LAutoViewPager,
 * given no images, must show one default page with one dot. It must start exactly one non-daemon
 * thread, and that thread must end after the hosting activity is destroyed.
 */
package com.l.comm.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.talvedex.R;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

	@Test
	public void smoothProgressBarTakesItsAttributesAndAnimates() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// indeterminate="true" makes the bar use its indeterminate drawable, which the lines below
		// read.
		LSmoothProgressBar bar = new LSmoothProgressBar(activity, Robolectric.buildAttributeSet()
				.addAttribute(android.R.attr.indeterminate, "true")
				.addAttribute(R.attr.spb_speed, "5.0")
				.addAttribute(R.attr.spb_sections_count, "5")
				.build());
		activity.setContentView(bar, new LinearLayout.LayoutParams(200, 10));
		shadowOf(Looper.getMainLooper()).idle();

		SmoothProgressDrawable drawable = (SmoothProgressDrawable) bar.getIndeterminateDrawable();
		assertEquals(5.0f, drawable.speed, 0f);
		// The expected 0.2 is one fifth, matching the 5 sections set above.
		assertEquals(0.2f, drawable.maxOffset, 1e-6f);

		drawable.setBounds(0, 0, 200, 10);
		drawable.start();
		assertTrue(drawable.isRunning());
		// 100 ms of looper time must advance currentOffset above zero.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(drawable.currentOffset > 0);
		// Drawing to a 200×10 bitmap only has to complete without an exception; no pixels are
		// checked.
		drawable.draw(new Canvas(Bitmap.createBitmap(200, 10, Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void autoViewPagerShowsItsPageAndDotAndEndsItsThreadWithItsActivity() throws Exception {
		ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
		FragmentActivity activity = controller.get();
		// Threads are snapshotted before and after construction; the difference is the set of
		// threads the constructor started.
		Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		LAutoViewPager pager = new LAutoViewPager(activity);
		Set<Thread> scrolling = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		scrolling.removeAll(before);
		// the JDK's own daemon threads aside
		scrolling.removeIf(Thread::isDaemon);
		activity.setContentView(pager);
		shadowOf(Looper.getMainLooper()).idle();

		ViewPager viewPager = (ViewPager) pager.getChildAt(0);
		// With no images given, the pager has exactly one page, showing ic_launcher.
		assertEquals(1, viewPager.getAdapter().getCount());
		ImageView page = (ImageView) viewPager.getChildAt(0);
		assertEquals(R.drawable.ic_launcher, shadowOf(page.getDrawable()).getCreatedFromResId());
		LinearLayout dots = (LinearLayout) pager.getChildAt(1);
		assertEquals(1, dots.getChildCount());

		// Exactly one new thread is allowed, and it is the one expected to stop later.
		assertEquals(1, scrolling.size());
		// Pausing, stopping and destroying the activity is what has to end that thread.
		controller.pause().stop().destroy();
		Thread thread = scrolling.iterator().next();
		// The test waits up to 5 seconds for the thread to finish; if it is still alive after
		// that, the test fails.
		thread.join(5000);
		assertFalse(thread.isAlive());
	}
}
