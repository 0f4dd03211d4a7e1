/*
 * Load-more callback for Search_two's article list; pull-to-refresh does nothing here.
 */
package com.talvedex.ui;

import android.widget.Toast;

import com.l.comm.callback.LoadMoreCallback;

class SearchLoadMoreListener implements LoadMoreCallback {
    final Search_two searchTwo;
	SearchLoadMoreListener(Search_two searchTwo) {
		super();
		this.searchTwo = searchTwo;
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {// 加载历史
		// The page advances first and is then compared with resultLimit, the page count from the
		// last result. With a limit of 3, pages 1 and 2 load, and the next pull ends with a
		// last-page toast and a disabled footer.
		searchTwo.currentPage++;
		if (searchTwo.currentPage < searchTwo.resultLimit) {
			searchTwo.searchArticlesAsync(searchTwo.currentPage,
					10, searchTwo.keyword);
		} else {
			searchTwo.listView.finishLoadMore();
			Toast.makeText(searchTwo.getApplicationContext(),
					"\u00a0已经是最后一页", Toast.LENGTH_SHORT).show();
			searchTwo.listView.setFooterEnabled(false);

		}
	}
}
