package com.talvedex.net;

import android.content.DialogInterface;

/**
 * 弹出的提示框的监听器
 *
 */
class RetryClickListener implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener{
	final HttpFetcher fetcher;
	RetryClickListener(HttpFetcher fetcher) {
		this.fetcher=fetcher;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The waiting fetch takes the first answer and fetches again.
		fetcher.answer.offer(true);
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		// 取消, back or a tap outside: the waiting fetch gives up.
		fetcher.answer.offer(false);
	}
}
