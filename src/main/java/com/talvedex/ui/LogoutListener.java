/*
 * Logout button handler for AccountManagement. If a valid platform account exists, it removes it.
 * Only when the platform then reports invalid does it reset the stored platform key to -1, start a
 * LoginTask with the device id as username that goes home afterwards, and show a success toast.
 * With no valid account it shows the not-logged-in message.
 */
package com.talvedex.ui;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Toast;

import com.talvedex.R;
import com.talvedex.config.Constants;

import java.util.HashMap;

class LogoutListener implements View.OnClickListener {
    final AccountManagement management;
	LogoutListener(AccountManagement management) {
		super();
		this.management = management;
	}

	@Override
	public void onClick(View v) {
		if (management.platform != null && management.platform.isValid()) {
						management.platform.removeAccount();

			// Checked again after removeAccount; if the platform still reports valid, nothing
			// further happens.
			if (!management.platform.isValid()) {
				management.prefs.putInt(Constants.platformKey, -1);
				TelephonyManager telephonyManager = (TelephonyManager) management
						.getSystemService(Context.TELEPHONY_SERVICE);
				String device = telephonyManager.getDeviceId();
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("rt", "x");
				params.put("username", device);
				LoginTask task = new LoginTask(management);
				task.setGoHome(true);
				task.execute(new HashMap[] { params });
				Toast.makeText(management, R.string.logout_success,
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(management, R.string.notlogin, Toast.LENGTH_SHORT)
					.show();
		}
	}
}
