/*
 * Fetches on a background thread and writes the fetcher and the result into Content2's fields
 * before posting. The handler therefore finds content.article already set when it reads message 0.
 */
package com.talvedex.ui;

import android.os.Looper;
import android.os.Message;

import com.talvedex.net.ArticleFetcher;

/**
 * Loads Content2's article (weixinwen/gi), then tells its handler: 0 loaded, -1 not.
 */
class CommentsLoadThread extends Thread {
	private final Content2 content;

	CommentsLoadThread(Content2 content) {
		this.content = content;
	}

	@Override
	public void run() {
		// Gives this worker thread a message queue it would otherwise lack; the thread never calls
		// Looper.loop, so nothing queued here is processed.
		Looper.prepare();
		content.session = new ArticleFetcher();
		content.article = content.session.fetchArticle(content.contentId, content);
		Message msg = Message.obtain();
		msg.what = content.article == null ? -1 : 0;
		content.handler.sendMessage(msg);
	}
}
