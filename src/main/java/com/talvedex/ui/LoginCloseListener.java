/*
 * Click handler that finishes the Login screen it holds, closing it on tap.
 */
package com.talvedex.ui;

import android.view.View;

class LoginCloseListener implements View.OnClickListener {
	final Login login;

	LoginCloseListener(Login login) {
		this.login = login;
	}

	@Override
	public void onClick(View v) {
		this.login.finish();
	}
}
