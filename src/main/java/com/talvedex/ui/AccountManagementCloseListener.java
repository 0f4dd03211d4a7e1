/*
 * Click handler that calls finish on the AccountManagement screen it was given, so a tap on the
 * bound view closes that screen.
 */
package com.talvedex.ui;

import android.view.View;

class AccountManagementCloseListener implements View.OnClickListener {
	final AccountManagement management;
	
	AccountManagementCloseListener(AccountManagement management) {
		this.management = management;
	}
	
	@Override
	public void onClick(View v) {
		this.management.finish();
	}

}
