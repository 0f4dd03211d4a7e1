/*
 * Broadcast receiver that reloads the current news page on any received intent. It reloads only
 * while newsList is null, which is what ListLoadRunnable leaves after a failed fetch.
 */
package com.talvedex.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ListHomeReceiver extends BroadcastReceiver {
	final ListHome listHome;

	ListHomeReceiver(ListHome listHome) {
		this.listHome = listHome;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (listHome.newsList == null) {
			listHome.loadNews(listHome.page, listHome.pageSize, "p:"
					+ listHome.subName);
		}
	}
}
