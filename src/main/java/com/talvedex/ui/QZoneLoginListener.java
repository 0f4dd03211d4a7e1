/*
 * Click handler that looks up ShareSDK's QZone platform for the Login screen and hands it to that
 * screen's authorize method.
 */
package com.talvedex.ui;

import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;

class QZoneLoginListener implements View.OnClickListener {
	final Login login;

	QZoneLoginListener(Login login) {
		this.login = login;
	}

	@Override
	public void onClick(View v) {
		Platform platform = ShareSDK.getPlatform(this.login, QZone.NAME);
		this.login.authorize(platform);
	}
}
