/*
 * Dialog button handler that only dismisses the dialog it was clicked in.
 */
package com.talvedex.ui;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
final Setting setting;
	DismissListener(Setting setting) {
		this.setting = setting;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
