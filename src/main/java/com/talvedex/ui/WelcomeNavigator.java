package com.talvedex.ui;

import android.content.Intent;

class WelcomeNavigator implements Runnable {
final Welcome welcome;
private final int loginFlag;
private final int version;
	WelcomeNavigator(Welcome m1,int f1,int v1 ) {
		welcome = m1;
		loginFlag = f1;
		version = v1;
	}
	@Override
	public void run() {
		if (loginFlag > version) {
			// 进入登录页面 Login.class
			Intent mIntent = new Intent(welcome, Login.class);
			welcome.startActivity(mIntent);
		} else {

			Intent mIntent = new Intent(welcome, Home.class);
			welcome.startActivity(mIntent);
			// 进入主页 Home.class
		}

		welcome.finish();
	}
}
