/*
 * Login screen offering QZone or Sina Weibo through ShareSDK, plus a third button handled by
 * DeviceLoginListener. Each ShareSDK callback packs its result into a Message, and a Handler
 * created on the main thread in onCreate passes it to handleMessage. The Message carries arg1 1
 * for success, 2 for error, 3 for cancel, arg2 for the action and obj for the platform. On
 * success, handleMessage stores a platform code and builds the user's form data for LoginTask. The
 * installed versionCode, compared with the stored one, decides which buttons and bars appear.
 */
package com.talvedex.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.baidu.mobstat.StatService;
import com.talvedex.R;
import com.talvedex.base.BaseActivity;
import com.talvedex.config.Constants;
import com.talvedex.net.EmptyHelper;
import com.talvedex.storage.SharedPrefs;
import com.talvedex.view.PressedDarkImageView;

import java.util.HashMap;

public class Login extends BaseActivity implements Handler.Callback, PlatformActionListener {

	private PressedDarkImageView tencentButton;
	private PressedDarkImageView weiboButton;
	private PressedDarkImageView seeFirstButton;

	private Handler handler;

	int lastVersion;
	int currentVersion;
	SharedPrefs settingsStore;
	private RelativeLayout backBar;
	private PressedDarkImageView backButton;
	private ImageView orLine;
	boolean fromComment;

	boolean returnAfterLogin = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.login);
		// Only the presence of the extra counts, not its value.
		if (getIntent().hasExtra("comment")) {
			fromComment = true;
		} else {
			fromComment = false;
		}

		// This must run before any ShareSDK.getPlatform call made by the listeners or the
		// callbacks below.
		ShareSDK.initSDK(this);

		settingsStore = new SharedPrefs(this, Constants.userInfoKey);

		PackageInfo pInfo = null;
		try {
			pInfo = this.getPackageManager().getPackageInfo("com.talvedex", 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		currentVersion = pInfo.versionCode;

		// If no version is stored yet, lastVersion is 0, so for any positive versionCode the
		// default layout is kept.
		lastVersion = settingsStore.getIntOrDefault(Constants.versionCodeKey, 0);

		EmptyHelper.process("LLLLLogin-lastversion:" + lastVersion);

		tencentButton = (PressedDarkImageView) findViewById(R.id.tencent);
		weiboButton = (PressedDarkImageView) findViewById(R.id.weibo);
		seeFirstButton = (PressedDarkImageView) findViewById(R.id.seeFirst);
		backBar = (RelativeLayout) findViewById(R.id.backbar);
		backButton = (PressedDarkImageView) findViewById(R.id.back);
		orLine = (ImageView) findViewById(R.id.orline);
		backButton.setOnClickListener(new LoginCloseListener(this));

		// Example: installed 12 and stored 12 shows the back bar and hides the see-first button
		// and its divider; stored 11 keeps the default layout.
		if (currentVersion <= lastVersion) {
			backBar.setVisibility(View.VISIBLE);
			seeFirstButton.setVisibility(View.GONE);
			orLine.setVisibility(View.GONE);
		}

		// Created on the main thread, so handleMessage runs there whatever thread the ShareSDK
		// callbacks use.
		handler = new Handler(this);

		tencentButton.setOnClickListener(new QZoneLoginListener(this));
		weiboButton.setOnClickListener(new SinaWeiboLoginListener(this));
		seeFirstButton.setOnClickListener(new DeviceLoginListener(this));
	}

	public void authorize(Platform plat) {

		// 设置登陆的回调
		plat.setPlatformActionListener(this);

		// 获取用户资料
		plat.showUser(null);
	}

	public void onError(Platform plat, int action, Throwable t) {
		Message msg = new Message();
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = plat;
		handler.sendMessage(msg);
	}

	public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = plat;

		// The QZone avatar URL is saved before the message is sent, because handleMessage reads it
		// back from settingsStore for imgsrc.
		if (plat == ShareSDK.getPlatform(this, QZone.NAME)) {
			settingsStore.putString(Constants.userIconKey, (String) res.get("figureurl_qq_2"));
		}
		handler.sendMessage(msg);
	}

	public void onCancel(Platform plat, int action) {
		Message msg = new Message();
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = plat;
		handler.sendMessage(msg);
	}

	public boolean handleMessage(Message resultMessage) {
		int platformCode = 0;
		Platform plat = (Platform) resultMessage.obj;

		// The action name is only fallback text; all three result codes replace it.
		String showmsg = actionName(resultMessage.arg2);
		switch (resultMessage.arg1) {
		case 1: {
			// 成功
			showmsg = plat.getName() + getString(R.string.login_success);
			if (plat == ShareSDK.getPlatform(this, QZone.NAME)) {
				platformCode = 0;

			} else if (plat == ShareSDK.getPlatform(this, SinaWeibo.NAME)) {
				platformCode = 1;
			} else {
				platformCode = -1;
			}
			// 0 means QZone, 1 means Sina Weibo and -1 means any other platform.
			settingsStore.putInt(Constants.platformKey, platformCode);

			if (fromComment) {
				returnAfterLogin = true;
			} else {
				returnAfterLogin = false;
			}
			HashMap data = new HashMap();
			data.put("rt", "x");
			data.put("username", plat.getDb().getUserId());
			data.put("nickname", plat.getDb().getUserName());
			if (plat == ShareSDK.getPlatform(this, QZone.NAME)) {
				data.put("imgsrc", settingsStore.getStringOrDefault(Constants.userIconKey, ""));
			} else {
				data.put("imgsrc", plat.getDb().getUserIcon());
			}

			LoginTask task = new LoginTask(this);
			task.setLocalVersion(currentVersion);
			// The stored version is passed as the remote version.
			task.setRemoteVersion(lastVersion);
			task.setGoHome(false);
			task.setShowGuide(fromComment);
			task.execute(new HashMap[] { data });
			// When opened from a comment, the activity closes right after starting the task;
			// otherwise it stays open.
			if (fromComment) {
				finish();
			}
		}
			break;
		case 2: {// 失败
			showmsg = plat.getName() + getString(R.string.login_failure);
		}
			break;
		case 3: {// 取消
			showmsg = plat.getName() + getString(R.string.login_cancel);
		}
			break;
		}
		Toast.makeText(Login.this, showmsg, Toast.LENGTH_SHORT).show();
		return false;
	}

	/**
	 * Any action code not listed here, such as 3 or 4, returns "UNKNOWN".
	 */
	public static String actionName(int action) {

		switch (action) {
		case 8: {
			return "ACTION_USER_INFOR";
		}
		case 9: {
			return "ACTION_SHARE";
		}
		case 6: {
			return "ACTION_FOLLOWING_USER";
		}
		case 2: {
			return "ACTION_GETTING_FRIEND_LIST";
		}
		case 1: {
			return "ACTION_AUTHORIZING";
		}
		case 5: {
			return "ACTION_SENDING_DIRECT_MESSAGE";
		}
		case 7: {
			return "ACTION_TIMELINE";
		}
		}
		return "UNKNOWN";
	}

	protected void onResume() {
		super.onResume();
		StatService.onResume(this); // 统计时长
	}

	protected void onPause() {
		super.onPause();
		StatService.onPause(this); // 统计时长
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}
}
