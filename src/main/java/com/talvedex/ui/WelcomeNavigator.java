/*
 * Runnable that leaves the welcome screen. A current version above the last recorded one opens
 * Login, and otherwise Home opens. Welcome is finished in both cases, so Back does not return to
 * it.
 */
package com.talvedex.ui;

import android.content.Intent;

class WelcomeNavigator implements Runnable {
final Welcome welcome;
private final int currentVersion;
private final int lastVersion;
	WelcomeNavigator(Welcome welcome,int currentVersion,int lastVersion ) {
		this.welcome = welcome;
		this.currentVersion = currentVersion;
		this.lastVersion = lastVersion;
	}
	@Override
	public void run() {
		if (currentVersion > lastVersion) {
			// 进入登录页面 Login.class
			Intent mIntent = new Intent(welcome, Login.class);
			welcome.startActivity(mIntent);
		} else {

			Intent mIntent = new Intent(welcome, Home.class);
			welcome.startActivity(mIntent);
			// 进入主页 Home.class
		}

		welcome.finish();
	}
}
