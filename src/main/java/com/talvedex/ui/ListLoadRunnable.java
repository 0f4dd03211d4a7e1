/*
 * Worker that fetches one news page into the shared newsList field. It then tells the handler with
 * a what of 0 on success, or -1 when fetchNews returned null.
 */
package com.talvedex.ui;

import android.os.Looper;
import android.os.Message;

class ListLoadRunnable implements Runnable {
	final ListHome listHome;
	private final String query;
	private final int pageNo;
	private final int pageSize;

	ListLoadRunnable(ListHome listHome, int pageNo, int pageSize, String query) {
		this.listHome = listHome;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
		this.query = query;
	}

	@Override
	public void run() {
		Looper.prepare();
		// loading is cleared as the fetch starts, not after it ends.
		listHome.loading = false;
		listHome.newsList = listHome.fetchNews(pageNo, pageSize, query);
		Message msg = Message.obtain();
		if (listHome.newsList != null) {
			msg.what = 0;
		} else {
			msg.what = -1;
		}
		listHome.handler.sendMessage(msg);

	}
}
