package com.talvedex.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

public class BaseActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);  //去掉标题栏
		AppManager.getInstance().addActivity(this);
	}
	
	@Override
	public void onBackPressed() {
		AppManager.getInstance().removeActivity(this);
		super.onBackPressed();
	}
	
}
