/*
 * Keeps one process-wide list of activities that callers add and remove, so that finishAll can end
 * every one still open and empty the list.
 */
package com.talvedex.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities, so that leaving the app can finish them all.
 */
public class AppManager {
	private static final AppManager instance = new AppManager();
	private final List<Activity> activities = new ArrayList<Activity>();

	public static AppManager getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	public void finishAll() {
		for (Activity activity : activities) {
			// Activities already finishing are skipped, so finish is not called on them twice.
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}
}
