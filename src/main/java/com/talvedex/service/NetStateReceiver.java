/*
 * Reacts to each connectivity broadcast by asking the owning service for the active network: a
 * connected network makes the service send its reachable-network broadcast, while no network, or
 * one in any state other than connected, shows a short centered toast.
 */
package com.talvedex.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.widget.Toast;

import com.talvedex.net.EmptyHelper;

//网络状态改变广播接收器
class NetStateReceiver extends BroadcastReceiver {
	final AccessNetStateService service;

	NetStateReceiver(AccessNetStateService netStateService) {
		service = netStateService;
	}

	public void onReceive(Context context, Intent intent) {
		EmptyHelper.process("onReceive");
		ConnectivityManager connectivityManager = (ConnectivityManager) service
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when there is no default network, so the null check
		// must come before its state is read.
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo != null
				&& networkInfo.getState() == NetworkInfo.State.CONNECTED) {
			Intent mintent = new Intent(AccessNetStateService.NETWORK_REACHABLE_ACTION);
			service.sendBroadcast(mintent);
		} else {
			Toast message = Toast.makeText(context, "网络连接异常.",
					Toast.LENGTH_SHORT);
			message.setGravity(Gravity.CENTER, 0, 0);
			message.show();
		}
	}
}
