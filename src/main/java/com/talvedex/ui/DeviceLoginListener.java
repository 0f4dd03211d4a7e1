/*
 * Click handler for a login keyed on the phone's device identifier: it saves -1 as the platform
 * setting, puts the TelephonyManager device id into the form as the username with rt set to x, and
 * runs a LoginTask that carries the login screen's current and latest version numbers.
 */
package com.talvedex.ui;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;

import com.talvedex.config.Constants;

import java.util.HashMap;

class DeviceLoginListener implements View.OnClickListener {
	final Login login;

	DeviceLoginListener(Login login) {
		this.login = login;
	}

	@Override
	public void onClick(View v) {
		// LoginTask.request checks for this -1 and then stores the returned user id as the local
		// user id.
		this.login.settingsStore.putInt(Constants.platformKey, -1);
		
		TelephonyManager telephonyManager = (TelephonyManager)this.login.getSystemService(Context.TELEPHONY_SERVICE);
		String device = telephonyManager.getDeviceId();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("rt", "x");
		params.put("username", device);
		LoginTask task = new LoginTask(this.login);
		task.setLocalVersion(this.login.currentVersion);
		task.setRemoteVersion(this.login.lastVersion);
		task.execute(new HashMap[]{params});
	}
}
