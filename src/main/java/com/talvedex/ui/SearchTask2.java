/*
 * Runnable that searches public accounts off the main thread and stores the result in
 * searchTwo.accountResult. It then sends what 0 to searchTwo.handler, or -1 when nothing came
 * back. The handler treats that -1 like a failed article search.
 */
package com.talvedex.ui;

import android.os.Looper;
import android.os.Message;

class SearchTask2 implements Runnable {
    final Search_two searchTwo;
	private final int page;
	private final int pageSize;
	private final String keyword;

	SearchTask2(Search_two searchTwo, int page, int pageSize, String keyword) {
		super();
		this.searchTwo = searchTwo;
		this.page = page;
		this.pageSize = pageSize;
		this.keyword = keyword;

	}

	@Override
	public void run() {
		Looper.prepare();
		searchTwo.accountResult = searchTwo.searchAccounts(page, pageSize,
				keyword);
		if (searchTwo.accountResult != null) {
			searchTwo.accountResult.getColumns();
		}
		Message message = new Message();
		if (searchTwo.accountResult != null) {
			message.what = 0;
		} else {
			message.what = -1;
		}
		searchTwo.handler.sendMessage(message);
	}

}
