/*
 * Main-thread handler for Search_two that applies results the search tasks left in its fields.
 * Message 0 fills the account adapter from accountResult. Message 1 shows a page of articles and
 * ends refresh and load-more. Message -1 reports no data. A state of "404" shows an error toast,
 * and "500" is skipped without a message.
 */
package com.talvedex.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class SearchResultHandler extends Handler {
    final Search_two searchTwo;
	SearchResultHandler(Search_two searchTwo) {
		super();
		this.searchTwo = searchTwo;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (searchTwo.accountResult != null) {
				if (searchTwo.accountResult.getState().equals("404")) {
					Toast.makeText(searchTwo.getApplicationContext(), "请求数据有问题..",
							Toast.LENGTH_SHORT).show();
				} else if (!searchTwo.accountResult.getState().equals("500")) {
					searchTwo.imageAdapter
							.setItems(searchTwo.accountResult
									.getColumns());
				}
			}

			break;
		case 1:
			if (searchTwo.articleResult != null) {
				 searchTwo.progressHelper.dismiss();
				// ready is cleared as soon as an article response arrives, on both the 1 and -1
				// paths.
				searchTwo.ready = false;
				if (searchTwo.articleResult.getState()
						.equals("404")) {
					Toast.makeText(searchTwo.getApplicationContext(),
							"请求数据有问题..", Toast.LENGTH_SHORT).show();
				} else if (!searchTwo.articleResult.getState()
						.equals("500")) {
					// Page 0 replaces the list and later pages append. resultLimit is refreshed
					// from every page so SearchLoadMoreListener knows where to stop.
					if (searchTwo.currentPage == 0)
						searchTwo.listAdapter
								.clearItems();
					searchTwo.resultLimit = searchTwo.articleResult
							.getPageSize();
					searchTwo.listAdapter
							.addItems(searchTwo.articleResult
									.getArticles());
					searchTwo.listAdapter
							.notifyDataSetChanged();
				}
			} else {
				searchTwo.progressHelper.dismiss();
				Toast.makeText(searchTwo.getApplicationContext(),
						"无数据..", Toast.LENGTH_SHORT).show();
			}
			searchTwo.listView.refreshComplete();
			searchTwo.listView.finishLoadMore();

			break;

		// Both the article and the account search send -1 on failure, so either one ends list
		// loading here.
		case -1:
			searchTwo.progressHelper.dismiss();
			searchTwo.ready = false;
			Toast.makeText(searchTwo.getApplicationContext(),
					"无数据..", Toast.LENGTH_SHORT).show();
			searchTwo.listView.refreshComplete();
			searchTwo.listView.finishLoadMore();
			break;
		default:
			break;
		}
	}
}
