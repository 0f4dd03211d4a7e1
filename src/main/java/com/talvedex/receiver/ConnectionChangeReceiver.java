package com.talvedex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.talvedex.config.Constants;
import com.talvedex.storage.SharedPrefs;

/**
 * Keeps the "connection" setting in step with the network: 1 on Wi-Fi, where the lists load images
 * whatever the load-images switch says, 0 on another connection, -1 with none.
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {
	private static ConnectionChangeReceiver instance;

	/**
	 * Refreshes the stored value on every call, so it is correct even before the first broadcast
	 * arrives.
	 */
	public static synchronized ConnectionChangeReceiver getInstance(Context context) {
		if (instance == null) {
			instance = new ConnectionChangeReceiver();
		}
		update(context);
		return instance;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		update(context);
	}

	private static void update(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// Stays -1 when there is no active network, or when the active one is not connected.
		int connection = -1;
		if (info != null && info.isConnected()) {
			connection = info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 0;
		}
		// Written to the userInfoKey preferences under connectionKey, which is where readers look
		// for it.
		new SharedPrefs(context, Constants.userInfoKey).putInt(Constants.connectionKey, connection);
	}
}
