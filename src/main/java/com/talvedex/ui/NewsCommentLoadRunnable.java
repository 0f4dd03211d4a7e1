package com.talvedex.ui;

import android.os.Looper;
import android.os.Message;

class NewsCommentLoadRunnable implements Runnable {
	final NewsComment comment;
	private final String channel;
	private final int pageNo;
	private final int pageSize;
	
	NewsCommentLoadRunnable(NewsComment comment, String channel, int pageNo,
			int pageSize) {
		this.comment = comment;
		this.channel = channel;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
	}

	@Override
	public void run() {
		Looper.prepare();
		this.comment.comments = this.comment.fetchComments(
				this.channel, this.pageNo, this.pageSize);
		Message msg = Message.obtain();
		if (this.comment.comments != null) {
			msg.what = 0;
		} else {
			msg.what = -1;
		}
		this.comment.handler.sendMessage(msg);
	}
}
