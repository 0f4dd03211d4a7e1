package com.l.comm.widget;

class AutoScrollTask implements Runnable {
	final LAutoViewPager pager;
	AutoScrollTask(LAutoViewPager pager){
		this.pager = pager;
	}
	public void run() {
		// The page is incremented before sending. currentPage is static, so all pagers share one
		// counter.
		pager.handler.sendEmptyMessage(++LAutoViewPager.currentPage);
	}
}
