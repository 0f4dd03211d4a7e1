package com.l.comm.widget;

import android.os.Handler;
import android.os.Message;

class PagerHandler extends Handler{
	final LAutoViewPager pager;
	PagerHandler(LAutoViewPager pager) {
		this.pager = pager;
	}
	
	/**
	 * 接收任务消息， 执行相关任务
	 */
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what >= 0) {
			// The next page wraps to 0 once it reaches imageUrls.size(); with 3 images it goes 0, 1,
			// 2, 0.
			pager.currentPage = pager.currentPage + 1 >= this.pager.imageUrls.size() ? 0 : pager.currentPage + 1;
			pager.viewPager.setCurrentItem(pager.currentPage);
		}
	}
}
