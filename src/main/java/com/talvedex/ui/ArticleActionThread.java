package com.talvedex.ui;

import android.os.Message;

import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import com.talvedex.config.Constants;
import com.talvedex.net.FeedXmlHandler;
import com.talvedex.net.HttpFetcher;
import com.talvedex.net.NetworkUtil;

/**
 * Sends one of Content2's article actions (weixinwen/collect, good or bad) and hands the reply
 * (a BeanBase, or null) to its handler as the message's obj, under the action's message number.
 */
class ArticleActionThread extends Thread {
	private final Content2 content;
	private final String path, userId, articleId;
	private final int what;

	ArticleActionThread(Content2 content, String path, int what, String userId, String articleId) {
		this.content = content;
		this.path = path;
		this.what = what;
		this.userId = userId;
		this.articleId = articleId;
	}

	@Override
	public void run() {
		Message msg = Message.obtain();
		// Set before the try, so the handler always gets this message number. obj stays null with
		// no network or on any failure.
		msg.what = what;
		InputStream inputStream = null;
		try {
			if (NetworkUtil.isNetworkAvailable(content)) {
				// userId and articleId are sent as they are, in the query string.
				inputStream = new HttpFetcher(content).fetchStream(Constants.baseUrl + path + "?rt=x&userid="
						+ userId + "&id=" + articleId);
				FeedXmlHandler handler = new FeedXmlHandler(8);
				SAXParserFactory.newInstance().newSAXParser().parse(inputStream, handler);
				List replies = handler.getMessageItems();
				// Only the first parsed reply is handed on; an empty reply list gives null.
				msg.obj = replies.isEmpty() ? null : replies.get(0);
				inputStream.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Posted to Content2's handler, so the reply is handled on that handler's thread.
		content.handler.sendMessage(msg);
	}
}
