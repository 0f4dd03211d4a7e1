/*
 * Splash screen: it initializes the push library and picks one of two background images by screen
 * height. It reads the installed versionCode and the last version saved in prefs. It then posts a
 * WelcomeNavigator with both numbers to run after splashDelay, and that navigator moves on from
 * this screen. The pause and resume callbacks report to StatService.
 */
package com.talvedex.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.talvedex.R;
import com.talvedex.base.BaseActivity;
import com.talvedex.config.Constants;
import com.talvedex.net.EmptyHelper;
import com.talvedex.storage.SharedPrefs;

/**
 * 欢迎界面
 */
public class Welcome extends BaseActivity {
	LinearLayout welcomeLayout;
	private SharedPrefs prefs;
	private int screenHeight;
	private final long splashDelay = 1500;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
		setContentView(R.layout.welcome);
		welcomeLayout = (LinearLayout) findViewById(R.id.li_welcome);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenHeight = dm.heightPixels;
		// Only a display exactly 1800 pixels tall gets startpage2. Every other height gets
		// startpage.
		if (screenHeight == 1800) {
			welcomeLayout.setBackgroundResource(R.drawable.startpage2);
		} else {
			welcomeLayout.setBackgroundResource(R.drawable.startpage);
		}
		PackageInfo packInfo = null;
		try {
			// Looks up this app's own package to read its versionCode.
			packInfo = getPackageManager().getPackageInfo("com.talvedex", 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		int currentversion = packInfo.versionCode;
		prefs = new SharedPrefs(this, Constants.userInfoKey);
		// Gives 0 when nothing has been saved under the version key yet.
		int lastVersion = prefs.getIntOrDefault(Constants.versionCodeKey, 0);
		EmptyHelper.process("1currentversion:" + currentversion);
		EmptyHelper.process("1lastVersion:" + lastVersion);
		// The Handler is created on the main thread, so the navigator runs on the UI thread 1500
		// ms, or 1.5 seconds, after onCreate.
		Handler handler = new Handler();
		handler.postDelayed(new WelcomeNavigator(this, currentversion,
				lastVersion), splashDelay);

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
