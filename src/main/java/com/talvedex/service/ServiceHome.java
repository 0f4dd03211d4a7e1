/*
 * Started service that, on each start, rebuilds prefs, reads the saved user id and rh string and,
 * when a network is available, hands them to a new upload thread. The thread writes its outcome
 * into result and posts to handler, which reads it.
 */
package com.talvedex.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.talvedex.config.Constants;
import com.talvedex.net.NetworkUtil;
import com.talvedex.storage.SharedPrefs;

/**
 * 首页服务
 */
public class ServiceHome extends Service {
	String result = "";
	/**
	 * Built along with the service on the main thread, so its toasts are shown from that thread.
	 */
	Handler handler = new NoDataHandler(this);
	public SharedPrefs prefs;

	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		Log.e("ServiceDemo", "ServiceDemo onCreate");
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		prefs = new SharedPrefs(getApplicationContext(), Constants.userInfoKey);

		// 联网才上传rh
		if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			uploadRh(prefs.getUserId(), prefs.getRhStr());
		}
		return super.onStartCommand(intent, flags, startId);
	}

	// 上传rh
	public void uploadRh(String userId, String rhStr) {
		new RhUploadThread(this, userId, rhStr).start();
	}
}
