/*
 * Dialog button handler with an empty onClick, for buttons that need a listener but no action.
 */
package com.talvedex.ui;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
final Setting setting;
	NoOpClickListener(Setting setting) {
		this.setting = setting;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
