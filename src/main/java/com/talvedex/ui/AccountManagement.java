/*
 * Shows the account screen for the logged-in user. It reads the saved platform code to pick a
 * ShareSDK platform, shows only the matching platform icon, wires the back and logout buttons to
 * their listeners and starts an avatar loader thread; each of these is given this activity. Page
 * visits are reported to StatService on pause and resume.
 */
package com.talvedex.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.baidu.mobstat.StatService;
import com.talvedex.R;
import com.talvedex.base.BaseActivity;
import com.talvedex.config.Constants;
import com.talvedex.storage.SharedPrefs;
import com.talvedex.view.PressedDarkImageView;

/**
 * 帐号管理界面
 */
public class AccountManagement extends BaseActivity {
	private PressedDarkImageView backButton;
	private ImageView weixinIcon, qqIcon, weiboIcon;
	private PressedDarkImageView logoutButton;
	SharedPrefs prefs;
	Platform platform;
	ImageView userIcon;
	TextView userName;

	Handler handler = new AccountHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.account);
		// The SDK is initialised before any getPlatform call below.
		ShareSDK.initSDK(this);
		prefs = new SharedPrefs(this, Constants.userInfoKey);

		// Platform code 0 selects QZone and 1 selects SinaWeibo; a missing code reads as -1, and
		// -1 or any other value leaves platform null.
		if (prefs.getIntOrDefault(Constants.platformKey, -1) == 0) {
			platform = ShareSDK.getPlatform(this, QZone.NAME);
		} else if (prefs.getIntOrDefault(Constants.platformKey, -1) == 1) {
			platform = ShareSDK.getPlatform(this, SinaWeibo.NAME);
		} else {
			platform = null;
		}

		backButton = (PressedDarkImageView) findViewById(R.id.back);
		userIcon = (ImageView) findViewById(R.id.user_icon);
		userName = (TextView) findViewById(R.id.user_name);
		qqIcon = (ImageView) findViewById(R.id.qq);
		weiboIcon = (ImageView) findViewById(R.id.weibo);
		weixinIcon = (ImageView) findViewById(R.id.weixin);
		logoutButton = (PressedDarkImageView) findViewById(R.id.logout);


		// 根据登陆信息，设置所用账户
		if (platform == ShareSDK.getPlatform(this, QZone.NAME)) {
			qqIcon.setVisibility(View.VISIBLE);
			weiboIcon.setVisibility(View.GONE);
			weixinIcon.setVisibility(View.GONE);
		} else if (platform == ShareSDK.getPlatform(this, SinaWeibo.NAME)) {
			qqIcon.setVisibility(View.GONE);
			weiboIcon.setVisibility(View.VISIBLE);
			weixinIcon.setVisibility(View.GONE);
		} else if (platform == ShareSDK.getPlatform(this, Wechat.NAME)) {
			qqIcon.setVisibility(View.GONE);
			weiboIcon.setVisibility(View.GONE);
			weixinIcon.setVisibility(View.VISIBLE);
		}


		backButton.setOnClickListener(new AccountManagementCloseListener(this));
		logoutButton.setOnClickListener(new LogoutListener(this));
		// Started last, after all views have been looked up.
		new AvatarLoader(this).start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
}
