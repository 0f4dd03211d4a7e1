/*
 * Handles messages that follow an rh upload: for code 1 it shows a short toast when the stored
 * upload result is null or anything other than "success"; other codes are ignored.
 */
package com.talvedex.service;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

//消息处理器
class NoDataHandler extends Handler {
	final ServiceHome home;

	NoDataHandler(ServiceHome serviceHome) {
		home = serviceHome;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:// 获取数据
			if (home.result == null || !home.result.equals("success")) {
				Toast.makeText(home.getApplicationContext(), "\u00a0无数据", Toast.LENGTH_SHORT).show();
				return;
			}
			break;
		default:
			break;
		}
		return;
	}
}
