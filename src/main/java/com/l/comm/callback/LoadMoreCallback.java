package com.l.comm.callback;

/**
 * What LPullListView calls when the header is released past its height (refresh) and when the
 * footer is pulled up or tapped (load more).
 */
public interface LoadMoreCallback {
	void onRefresh();

	void onLoadMore();
}
