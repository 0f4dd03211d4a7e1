/*
 * Worker that fetches one page of comments for a news id into the shared comments field. It then
 * messages the handler with a what of 0 if a result came back, or -1 if fetchComments returned
 * null.
 */
package com.talvedex.ui;

import android.os.Looper;
import android.os.Message;

class NewsCommentLoadRunnable implements Runnable {
	final NewsComment comment;
	private final String newsId;
	private final int pageSize;
	private final int page;
	
	NewsCommentLoadRunnable(NewsComment comment, String newsId, int pageSize,
			int page) {
		this.comment = comment;
		this.newsId = newsId;
		this.pageSize = pageSize;
		this.page = page;
	}

	@Override
	public void run() {
		Looper.prepare();
		this.comment.comments = this.comment.fetchComments(
				this.newsId, this.pageSize, this.page);
		Message msg = Message.obtain();
		if (this.comment.comments != null) {
			msg.what = 0;
		} else {
			msg.what = -1;
		}
		this.comment.handler.sendMessage(msg);
	}
}
