package com.talvedex.ui;

import android.os.Looper;
import android.os.Message;

class FavoritePageRunnable implements Runnable {
	final FavoriteHome home;
	private final String userId;
	private final int page;
	private final int pageSize;
	
	FavoritePageRunnable(FavoriteHome h, String uid, int p, int ps) {
		home=h;
		userId=uid;
		page=p;
		pageSize=ps;
	}
	
	@Override
	public void run() {
		Looper.prepare();
		home.favoriteResult = home.fetchFavorites(userId, page, pageSize);

		Message message = Message.obtain();
		if (home.favoriteResult != null) {
			message.what = 0;

		} else {
			message.what = -1;
		}
		home.handler.sendMessage(message);
	}
}
