/*
 * Pull-list callback for CommentHome. Refresh reloads page 0 and re-enables the footer. Load-more
 * advances home.page and fetches it only while a later page exists, so with pageCount 3 it stops
 * after page 2.
 */
package com.talvedex.ui;

import com.l.comm.callback.LoadMoreCallback;

class CommentLoadMoreListener implements LoadMoreCallback {
	final CommentHome home;
	CommentLoadMoreListener(CommentHome home) {
		super();
		this.home = home;
	}
	@Override
	public void onRefresh() {
		// 加载前面的page
		home.loadPage(0, home.pageSize, home.userId,
			home.contentId);
		home.listView.setFooterEnabled(true);

	}

	@Override
	public void onLoadMore() {
		// 加载后面的page
		if (home.page < home.pageCount - 1) {
			home.page++;
			home.loadPage(home.page,
				home.pageSize, home.userId,
				home.contentId);
		}
	}
}
