/*
 * Runnable that searches one page of articles off the main thread and stores it in
 * searchTwo.articleResult. It then sends what 1 to searchTwo.handler, or -1 when the search
 * returned null, so the handler reads the result from that field.
 */
package com.talvedex.ui;

import android.os.Looper;
import android.os.Message;

class SearchPageTask implements Runnable {
    final Search_two searchTwo;
	private final int page;
	private final int pageSize;
	private final String keyword;

	SearchPageTask(Search_two searchTwo, int page, int pageSize, String keyword) {
		super();
		this.searchTwo = searchTwo;
		this.page = page;
		this.pageSize = pageSize;
		this.keyword = keyword;

	}

	@Override
	public void run() {
		Looper.prepare();

		searchTwo.articleResult = searchTwo.searchArticles(page,
				pageSize, keyword);
		Message message = Message.obtain();
		if (searchTwo.articleResult != null) {
			message.what = 1;
		} else {
			message.what = -1;
		}
		searchTwo.handler.sendMessage(message);

	}

}
