/*
 * Ends the given TwoCodeHome activity on any click of the view it is attached to, whichever view
 * that is.
 */
package com.talvedex.ui;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final TwoCodeHome twoCodeHome;

	CancelClickListener(TwoCodeHome twoCodeHome) {
		this.twoCodeHome = twoCodeHome;
	}

	@Override
	public void onClick(View v) {
		this.twoCodeHome.finish();
	}
}
