/*
 * Click handler that finishes the More screen it holds, closing it on tap.
 */
package com.talvedex.ui;

import android.view.View;

class MoreCloseListener implements View.OnClickListener {
	final More more ;
	
	MoreCloseListener(More more) {
		this.more = more;
	}
	@Override
	public void onClick(View v) {
		this.more.finish();
	}

}
