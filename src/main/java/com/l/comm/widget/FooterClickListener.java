/*
 * Starts a load-more on the given list each time the footer view it is attached to is clicked.
 */
package com.l.comm.widget;

import android.view.View;

class FooterClickListener implements android.view.View.OnClickListener {
	final LPullListView view;
	FooterClickListener(LPullListView view) {
		this.view = view;
	}
	@Override
	public void onClick(View v) {
		view.startLoadMore();
	}
}
