/*
 * Loads one page of favorites on a worker thread, stores it in home.favoriteResult and posts it in
 * msg.obj. It uses code 0 when the fetch returned a result and code -1 when it returned null.
 */
package com.talvedex.ui;

import android.os.Looper;
import android.os.Message;

import com.talvedex.bean.TopicListBean;

class FavoritePageRunnable implements Runnable {
	final FavoriteHome home;
	private final String userId;
	private final int pageSize;
	private final int page;
	
	FavoritePageRunnable(FavoriteHome home, String userId, int pageSize, int page) {
		this.home=home;
		this.userId=userId;
		this.pageSize=pageSize;
		this.page=page;
	}
	
	@Override
	public void run() {
		Looper.prepare();
		TopicListBean result = home.fetchFavorites(userId, pageSize, page);
		home.favoriteResult = result;

		Message message = Message.obtain();
		// The page goes with the message, so a later load cannot replace it first.
		message.obj = result;
		if (result != null) {
			message.what = 0;

		} else {
			message.what = -1;
		}
		home.handler.sendMessage(message);
	}
}
