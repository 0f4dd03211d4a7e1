/*
 * Stand-in for the Baidu analytics client, which can't be had here: it records nothing.
 */
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEvent(Context context, String eventId, String label) {
	}

	public static void onEventDuration(Context context, String eventId, String label, long milliseconds) {
	}
}
