/*
 * Runs SwitchButton under Robolectric inside a bare Activity. Touches are sent with
 * dispatchTouchEvent, and the main looper is advanced one second after each gesture so any queued
 * work finishes before isChecked is read. The first test builds the button from an attribute set
 * with checked="true" and toggles it by dragging. The second starts unchecked, toggles it by
 * tapping, and records every listener call in order.
 */
package com.l.comm.switchbutton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CompoundButton;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SwitchButtonTest {

	/**
	 * Down and up at the same point, 10 ms apart, with no move in between, so the button sees a
	 * tap rather than a drag.
	 */
	private static void tap(SwitchButton button) {
		long now = SystemClock.uptimeMillis();
		button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 40, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 10, 40, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** A finger put on the thumb at x, moved by dx in five steps and lifted. */
	private static void drag(SwitchButton button, float x, float dx) {
		// The moves land at x + dx·step/5; for x=15 and dx=40 that is 23, 31, 39, 47 and 55, 100
		// ms apart, with the lift 600 ms after touch-down.
		long down = SystemClock.uptimeMillis();
		button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 40, 0));
		for (int step = 1; step <= 5; step++) {
			button.dispatchTouchEvent(MotionEvent.obtain(down, down + 100 * step, MotionEvent.ACTION_MOVE,
					x + dx * step / 5, 40, 0));
		}
		button.dispatchTouchEvent(MotionEvent.obtain(down, down + 600, MotionEvent.ACTION_UP, x + dx, 40, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void aSwitchCheckedInItsLayoutStartsOnAndADragTurnsItOffAndOn() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The checked attribute is the only one given, so the button's other settings come from
		// its defaults.
		SwitchButton button = new SwitchButton(activity,
				Robolectric.buildAttributeSet().addAttribute(android.R.attr.checked, "true").build());
		activity.setContentView(button);
		assertTrue(button.isChecked());
		// the thumb rests at the left end when on
		drag(button, 15, 40);
		// Moving the thumb 40 pixels rightward turns it off; the next drag moves it back by −40
		// from 45.
		assertEquals(false, button.isChecked());
		drag(button, 45, -40);
		assertTrue(button.isChecked());
	}

	@Test
	public void tapTogglesAndTellsTheListener() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SwitchButton button = new SwitchButton(activity, Robolectric.buildAttributeSet().build());
		activity.setContentView(button);
		final List<Boolean> heard = new ArrayList<Boolean>();
		button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton view, boolean checked) {
				heard.add(checked);
			}
		});
		// A spec of 0 is UNSPECIFIED with size 0, so the width asserted below is the button's own
		// preferred width.
		button.measure(0, 0);
		assertTrue(button.getMeasuredWidth() > 0);

		tap(button);
		assertTrue(button.isChecked());
		tap(button);
		assertEquals(false, button.isChecked());
		// The listener hears each change in the order it happened, once per tap.
		assertEquals("[true, false]", heard.toString());
	}
}
