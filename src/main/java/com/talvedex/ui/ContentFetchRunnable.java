/*
 * Fetches one article on a worker thread and stores it in the screen's contentResult field. It
 * then tells the screen's handler the outcome: code 5 when a result came back, and code -1 when
 * the fetch returned null.
 */
package com.talvedex.ui;

import android.os.Looper;
import android.os.Message;

class ContentFetchRunnable implements Runnable {
	final Content2 content;
	private final String userId;
	private final String articleId;

	ContentFetchRunnable(Content2 content, String userId, String articleId) {
		this.content=content;
		this.userId=userId;
		this.articleId=articleId;
	}
	
	@Override
	public void run() {
		Looper.prepare();
		content.contentResult = content.fetchArticle(userId, articleId);

		Message message = Message.obtain();
		if (content.contentResult != null) {
			message.what = 5;
			
		} else {
			message.what = -1;
		}
		content.handler.sendMessage(message);
	}
}
