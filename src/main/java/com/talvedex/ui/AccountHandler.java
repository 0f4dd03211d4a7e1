/*
 * Handles message code 0 on the thread that owns the handler: it sets the user icon from the
 * bitmap in msg.obj, then shows the user name from the platform's database, or a fixed
 * not-logged-in label when there is no platform or it reports itself invalid.
 */
package com.talvedex.ui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class AccountHandler extends Handler {
	final AccountManagement accountManagement;
	
	AccountHandler(AccountManagement accountManagement) {
		this.accountManagement = accountManagement;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			accountManagement.userIcon.setImageBitmap((Bitmap) msg.obj);
			if (null != accountManagement.platform&& accountManagement.platform.isValid()) {
				String userName = accountManagement.platform.getDb().getUserName();
				accountManagement.userName.setText(userName);
			} else {
				accountManagement.userName.setText("未登录");
			}
			break;

		default:
			break;
		}
	}
}
