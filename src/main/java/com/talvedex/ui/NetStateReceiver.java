package com.talvedex.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * When the network comes back, Content2 loads its article again.
 */
class NetStateReceiver extends BroadcastReceiver {
	private final Content2 content;

	NetStateReceiver(Content2 content) {
		this.content = content;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Every broadcast this receiver gets reloads the article, without checking the network
		// first.
		content.loadComments();
	}
}
