package com.talvedex.ui;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
final Setting setting;
	NoOpClickListener(Setting m1) {
		setting = m1;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
