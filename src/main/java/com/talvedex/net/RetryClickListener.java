package com.talvedex.net;

import android.content.DialogInterface;

/**
 * 弹出的提示框的监听器
 *
 */
class RetryClickListener implements DialogInterface.OnClickListener{
	final HttpFetcher fetcher;
	RetryClickListener(HttpFetcher fetcher) {
		this.fetcher=fetcher;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		fetcher.fetchStream(fetcher.lastUrl);
	}
}
