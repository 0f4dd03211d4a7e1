/*
 * Stand-in for the JPush push service's client API, which can't be had here: it keeps only whether
 * push is stopped, and receives nothing.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
	private static boolean stopped;

	public static void setDebugMode(boolean debug) {
	}

	/**
	 * Empty here, unlike JPush's init, which starts its push service.
	 */
	public static void init(Context context) {
	}

	public static boolean isPushStopped(Context context) {
		return stopped;
	}

	public static void stopPush(Context context) {
		stopped = true;
	}

	public static void resumePush(Context context) {
		stopped = false;
	}
}
