/*
 * Main-thread handler for the news list load. It closes the first-load dialog, and for a what of 0
 * it adds the fetched page to the adapter unless the list is empty or the state is "404" or "500".
 * After every message, including a what of -1, it ends the refresh and load-more indicators and
 * may roll back the page number.
 */
package com.talvedex.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talvedex.net.EmptyHelper;

class ListHomeHandler extends Handler {
	final ListHome listHome;

	ListHomeHandler(ListHome listHome) {
		this.listHome = listHome;
	}

	@Override
	public void handleMessage(Message msg) {
		if (listHome.loadingDialog.isShowing()) {
			listHome.loadingDialog.dismiss();
			listHome.firstLoad = false;
		}
		boolean loaded = false;
		if (msg.what == 0) {
			EmptyHelper.process("msg.what == 0");
			if (listHome.newsList.getMainList().size() != 0) {
				if (listHome.newsList.getState().equals("404")) {
					Toast.makeText(listHome.getApplicationContext(),
							"请求数据有问题", Toast.LENGTH_SHORT).show();
				} else if (!listHome.newsList.getState().equals("500")) {
					// Page 0 means a refresh, so the old rows are cleared before the new ones are
					// added.
					if (listHome.page == 0) {
						listHome.adapter.clearItems();
					}
					listHome.totalPages = listHome.newsList.getPageSize();
					listHome.adapter.addItems(listHome.newsList.getMainList());
					listHome.adapter.notifyDataSetChanged();
					loaded = true;
				}
			} else {
				Toast.makeText(listHome.getApplicationContext(), "暂无数据",
						Toast.LENGTH_SHORT).show();
			}
		}
		listHome.listView.refreshComplete();
		listHome.listView.finishLoadMore();
		// A page that did not load is asked for again by the next load-more.
		if (!loaded && listHome.page > 0) {
			listHome.page--;
		}
	}
}
