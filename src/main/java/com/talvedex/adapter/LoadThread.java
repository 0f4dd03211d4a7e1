/*
 * Runs fetchPage off the UI thread and stores the account list in the adapter's shared results
 * field. It then posts a message to the adapter's handler: what 1 when a list came back, -1 when
 * it was null.
 */
package com.talvedex.adapter;

import android.os.Message;

class LoadThread extends Thread {
	
	final SearchAdapter adapter;

	private final int page;
	private final int mode;
	private final String type;

	LoadThread(SearchAdapter adapter, int page, int mode, String type) {
		this.adapter = adapter;
		this.page = page;
		this.mode = mode;
		this.type = type;
	}

	@Override
	public void run() {
		Message msg = Message.obtain();
		try {

			adapter.results = adapter.fetchPage(page, mode, type).getAccounts();

			if (adapter.results == null) {
				msg.what = -1;
			} else {
				msg.what = 1;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Sent even after an exception, in which case what stays 0, a code RefreshHandler does not
		// act on.
		adapter.handler.sendMessage(msg);
	}
}
