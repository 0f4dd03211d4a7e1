/*
 * Reports a feedback submission on the UI thread. For code 1 it reads the first parsed item in
 * home.items and closes the screen when that item's message is "success". Otherwise it shows a
 * send-failed toast, or a no-data toast when the list is null or empty.
 */
package com.talvedex.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talvedex.bean.BeanBase;

class FeedbackHandler extends Handler {
	final FeedbackHome home;
	
	FeedbackHandler(FeedbackHome home) {
		this.home = home;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (home.items != null && !home.items.isEmpty()) {
				if (((BeanBase) home.items.get(0)).getMessage().equals("success")) {
					Toast.makeText(home.getApplicationContext(), "发送成功..",
							Toast.LENGTH_SHORT).show();
					home.finish();
				} else {
					Toast.makeText(home.getApplicationContext(), "发送失败..",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(home.getApplicationContext(), "无数据..",
						Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}
}
