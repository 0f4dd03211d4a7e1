/*
 * Click handler that looks up ShareSDK's Sina Weibo platform for the Login screen and hands it to
 * that screen's authorize method.
 */
package com.talvedex.ui;

import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

class SinaWeiboLoginListener implements View.OnClickListener {
	final Login login;

	SinaWeiboLoginListener(Login login) {
		this.login = login;
	}

	@Override
	public void onClick(View v) {
		
		Platform platform = ShareSDK.getPlatform(this.login, SinaWeibo.NAME);
		this.login.authorize(platform);
	}
}
