/*
 * Pull-to-refresh and load-more callbacks for ListHome. Both load through loadNews with the query
 * "p:" plus subName, and a refresh starts again from page 0 with the footer re-enabled.
 */
package com.talvedex.ui;

import android.widget.Toast;

import com.l.comm.callback.LoadMoreCallback;

class ListHomePagingCallback implements LoadMoreCallback {
	final ListHome listHome;

	ListHomePagingCallback(ListHome listHome) {
		this.listHome = listHome;
	}

	@Override
	public void onRefresh() {
		listHome.page = 0;
		listHome.loadNews(listHome.page, listHome.pageSize, "p:"
				+ listHome.subName);
		listHome.listView.refreshComplete();
		listHome.listView.setFooterEnabled(true);
	}

	@Override
	public void onLoadMore() {
		listHome.page++;
		// With totalPages 3, moving from page 1 to 2 fetches page 2. Moving from 2 to 3 fetches
		// nothing and takes the last-page branch below.
		if (listHome.page < listHome.totalPages) {
			listHome.loadNews(listHome.page, listHome.pageSize,
					"p:" + listHome.subName);
		}
		if (listHome.page == listHome.totalPages) {
			Toast.makeText(listHome.getApplicationContext(),
					"已经是最后一页", Toast.LENGTH_SHORT).show();
			listHome.listView.setFooterEnabled(false);
			listHome.listView.finishLoadMore();
		}
	}
}
