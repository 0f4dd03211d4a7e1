/*
 * Tests LPullListView's pull-to-refresh header and load-more footer with touches sent straight to
 * onTouchEvent. Each gesture is followed by idling the main looper and calling computeScroll so
 * header and footer animations settle. setUp installs 60 rows of at least 100 pixels so the list
 * overflows and the footer is only reached by scrolling. It also installs a callback that counts
 * refreshes and loads. The header is taken as child 0 once layout has run.
 */
package com.l.comm.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import com.l.comm.callback.LoadMoreCallback;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LPullListViewTest {
	private LPullListView list;
	private LListViewHeader header;
	private int refreshes;
	private int loads;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		list = new LPullListView(activity);
		// 60 rows at least 100 pixels high make the list taller than the screen, so scrollToFooter
		// has to scroll to reach the footer.
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				java.util.Collections.nCopies(60, "row")) {
			@Override
			public View getView(int position, View convertView, android.view.ViewGroup parent) {
				View row = super.getView(position, convertView, parent);
				row.setMinimumHeight(100);
				return row;
			}
		});
		list.setRefreshListener(new LoadMoreCallback() {
			@Override
			public void onRefresh() {
				refreshes++;
			}

			@Override
			public void onLoadMore() {
				loads++;
			}
		});
		activity.setContentView(list);
		idle(0);
		// Valid only after idle(0) has let the first layout happen; before that, the list has no
		// children.
		header = (LListViewHeader) list.getChildAt(0);
	}

	private LListViewFooter scrollToFooter() {
		list.setSelection(list.getCount() - 1);
		idle(0);
		// After selecting the last position, the footer is the last visible child.
		return (LListViewFooter) list.getChildAt(list.getChildCount() - 1);
	}

	private void idle(int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		// Idling alone runs posted work; computeScroll then moves the scroller one step, which in
		// turn updates the header or footer height.
		list.computeScroll();
	}

	/** Drags from y=500 by dy (positive: down) and lets go. */
	private void drag(float dy) {
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 500, 0));
		// The finger moves halfway, then the rest, so the list sees two moves before the release.
		list.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 500 + dy / 2, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, 500 + dy, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, 500 + dy, 0));
	}

	@Test
	public void pullingTheHeaderPastItsHeightRefreshesUntilComplete() {
		int height = header.getHeaderHeight();
		assertTrue(height > 0);
		// Half the header height is below the threshold, so letting go starts no refresh.
		drag(height * 0.5f);
		assertEquals(0, refreshes);
		idle(1000);
		// 2.5 times the header height is past the threshold, so release calls onRefresh once.
		drag(height * 2.5f);
		assertEquals(1, refreshes);
		idle(1000);
		// While refreshing, the header settles at its full height rather than at the pulled
		// distance.
		assertEquals(height, header.getVisibleHeight());
		// a touch on the list while it refreshes starts no second refresh
		drag(0);
		assertEquals(1, refreshes);

		list.refreshComplete();
		idle(1000);
		// Once refreshComplete is called, the header animates back to a visible height of 0.
		assertEquals(0, header.getVisibleHeight());
	}

	@Test
	public void pullingUpOrTappingTheFooterLoadsMore() {
		LListViewFooter footer = scrollToFooter();
		// A negative dy pulls upward. 2.5 footer heights start one load.
		drag(-footer.getFooterHeight() * 2.5f);
		assertEquals(1, loads);
		// nor a touch at the bottom while the page loads a second load
		drag(0);
		assertEquals(1, loads);
		list.finishLoadMore();
		// finishLoadMore hides the footer's container and ends the loading state, so the click
		// that follows counts as a new load.
		assertEquals(View.GONE, footer.getContainer().getVisibility());

		footer.performClick();
		assertEquals(2, loads);
	}

	@Test
	public void disabledHeaderAndFooterCallNothing() {
		list.setHeaderEnabled(false);
		// The header is disabled before the pull, and the footer before it is scrolled to, so both
		// counters must stay at 0.
		drag(header.getHeaderHeight() * 3f);
		list.setFooterEnabled(false);
		LListViewFooter footer = scrollToFooter();
		drag(-footer.getFooterHeight() * 3f);
		footer.performClick();
		assertEquals(0, refreshes);
		assertEquals(0, loads);
	}
}
