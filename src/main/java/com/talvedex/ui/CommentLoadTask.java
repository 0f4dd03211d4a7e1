/*
 * Runnable that fetches one page of comments off the main thread and stores it in home.result. It
 * then sends what 0 to home.handler, or -1 when the fetch returned null, so CommentHandler can
 * read the result from that field.
 */
package com.talvedex.ui;

import android.os.Looper;
import android.os.Message;

class CommentLoadTask implements Runnable {
	final CommentHome home;
	private final int page;
	private final int pageSize;
	private final String id;
	private final String type;

	CommentLoadTask(CommentHome home, int page, int pageSize, String id,
			String type) {
		super();
		this.home = home;
		this.page = page;
		this.pageSize = pageSize;
		this.id = id;
		this.type = type;
	}

	@Override
	public void run() {
		Looper.prepare();
		home.result = home.fetchComments(page,
				pageSize, id, type);
		Message message = Message.obtain();
		if (home.result != null) {
			message.what = 0;
		} else {
			message.what = -1;
		}
		home.handler.sendMessage(message);

	}

}
