package com.l.comm.widget;

class AutoScrollTask implements Runnable {
	final LAutoViewPager pager;
	AutoScrollTask(LAutoViewPager pager){
		this.pager = pager;
	}
	public void run() {
		// The pager's handler moves its own counter to the next page, on the UI thread.
		pager.handler.sendEmptyMessage(0);
	}
}
