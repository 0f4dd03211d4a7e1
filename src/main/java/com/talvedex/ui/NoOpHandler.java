/*
 * Handler that ignores every message, since its switch has only an empty default.
 */
package com.talvedex.ui;

import android.os.Handler;
import android.os.Message;

class NoOpHandler extends Handler {
	
	NoOpHandler() {
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		
		default:
			break;
		}
	}
}
