/*
 * Main screen activity: it builds a three-page ViewPager of fragments, wires the tab and toolbar
 * buttons to it, and starts AccessNetStateService, which runs until onDestroy. The static
 * homeActivity field is the context onClick uses to open the search and settings screens. Pressing
 * Back twice within two seconds exits. Before exiting, it may save RecommendFragment.itemCache as
 * JSON in SharedPrefs and start ServiceHome. It then tears everything down and ends the process.
 */
package com.talvedex.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.baidu.mobstat.StatService;
import com.talvedex.R;
import com.talvedex.adapter.ViewPagerAdapter;
import com.talvedex.base.AppManager;
import com.talvedex.base.BaseActivity;
import com.talvedex.config.Constants;
import com.talvedex.net.EmptyHelper;
import com.talvedex.net.JsonFormatter;
import com.talvedex.net.NetworkUtil;
import com.talvedex.receiver.ConnectionChangeReceiver;
import com.talvedex.service.AccessNetStateService;
import com.talvedex.service.ServiceHome;
import com.talvedex.storage.SharedPrefs;
import com.talvedex.view.PressedDarkImageView;

import java.util.ArrayList;

/**
 * Hosts the three swipeable tabs (index 0 subscriptions, 1 recommendations, 2 personal centre) plus search and settings
 * buttons, and owns the connectivity receiver registered in onCreate.
 */
public class Home extends BaseActivity implements View.OnClickListener {

	public static int defaultTab = 1;
	ViewPager viewPager;
	ViewPagerAdapter pagerAdapter;
	SubscriptionFragment subscriptionFragment;
	RecommendFragment recommendFragment;
	PersonalCenterFragment personalCenterFragment;
	ArrayList fragments;
	ImageView sentenceImage;
	ImageView novelImage;
	ImageView musicImage;

	PressedDarkImageView seekImage;
	PressedDarkImageView settingImage;

	SharedPrefs settingsStore;

	String userKey;
	Intent accessServiceIntent;
	Intent homeServiceIntent;

	ViewFlipper flipper;
	ViewFlipper rightFlipper;
	int currentPage;
	long startTime;

	private ConnectionChangeReceiver connectionReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.home);

		// The receiver is registered here and unregistered in exitApp, or in onDestroy when the
		// activity ends by another path.
		connectionReceiver = ConnectionChangeReceiver.getInstance(this);
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(connectionReceiver, filter);
		// Set on every create and not cleared by this class, so it holds the latest Home instance.
		homeActivity = this;
		startTime = System.currentTimeMillis();
		StatService.onEvent(this, "100000", "推荐"); // 添加页面事件
		initViews();
		// The same Intent object is passed to stopService in onDestroy, so it must be built here
		// before any destroy can happen.
		accessServiceIntent = new Intent(this, AccessNetStateService.class);
		startService(accessServiceIntent);
	}

	protected void onResume() {
		super.onResume();
	}

	void initViews() {
		settingsStore = new SharedPrefs(this, Constants.userInfoKey);
		userKey = settingsStore.getString(Constants.userIdKey);
		viewPager = (ViewPager) findViewById(R.id.home_viewpager);
		sentenceImage = (ImageView) findViewById(R.id.home_sentence);
		novelImage = (ImageView) findViewById(R.id.home_novel);
		musicImage = (ImageView) findViewById(R.id.home_music);
		seekImage = (PressedDarkImageView) findViewById(R.id.img_seek);
		settingImage = (PressedDarkImageView) findViewById(R.id.img_seting);
		flipper = (ViewFlipper) findViewById(R.id.flipper);
		rightFlipper = (ViewFlipper) findViewById(R.id.rightflipper);

		seekImage.setOnClickListener(this);
		settingImage.setOnClickListener(this);

		sentenceImage.setOnClickListener(this);
		novelImage.setOnClickListener(this);
		musicImage.setOnClickListener(this);

		subscriptionFragment = SubscriptionFragment.getInstance();
		recommendFragment = RecommendFragment.newInstance();
		personalCenterFragment = PersonalCenterFragment.newInstance();
		fragments = new ArrayList();
		// The order of this list fixes the page indexes that onClick passes to setCurrentItem;
		// reordering it would make each tab button open a different page.
		fragments.add(subscriptionFragment);
		fragments.add(recommendFragment);
		fragments.add(personalCenterFragment);
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
		pagerAdapter.setFragments(fragments);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOffscreenPageLimit(0);
		// The page-change listener is attached only after this call, so this initial selection
		// reaches no listener; that is why currentPage and the selected novelImage are set by hand
		// here.
		viewPager.setCurrentItem(1);
		currentPage = 1;
		novelImage.setSelected(true);
		viewPager.setOnPageChangeListener(new HomePageChangeListener(this));
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_sentence:
			viewPager.setCurrentItem(0);
			break;
		case R.id.home_novel:
			viewPager.setCurrentItem(1);
			break;
		case R.id.home_music:
			viewPager.setCurrentItem(2);
			break;
		case R.id.img_seek:
			Intent intent = new Intent(homeActivity, SearchMain.class);
			startActivity(intent);
			seekImage.setVisibility(View.VISIBLE);
			settingImage.setVisibility(View.GONE);
			break;
		case R.id.img_seting:
			seekImage.setVisibility(View.GONE);
			settingImage.setVisibility(View.VISIBLE);
			startActivity(new Intent(homeActivity, Setting.class));
			break;
		}

	}

	protected void onPause() {

		// Fragments are removed only when the activity is really ending, so an ordinary pause
		// (such as opening Setting) keeps them attached.
		if (isFinishing()) {
		    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			for (Fragment item : (ArrayList<Fragment>) fragments) {
				fragmentTransaction.remove(item);
			}
			fragmentTransaction.commit();
		}
		super.onPause();
	}

	long lastBackPressTime = 0;

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to exitApp without calling super.onKeyDown, so the press only counts toward
		// the double-press exit.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitApp();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void exitApp() {

		long currentBackPressTime = System.currentTimeMillis();
		// Example: first press at 10000 ms with lastBackPressTime 0 gives a gap over 2000, so the
		// toast shows and 10000 is recorded. A press at 11500 (gap 1500) exits; a press at 12500
		// (gap 2500) only shows the toast again and restarts the window.
		if (currentBackPressTime - lastBackPressTime > 2000) {
			EmptyHelper.process("1");
			Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
			lastBackPressTime = currentBackPressTime;
		} else {
			if (NetworkUtil.isNetworkAvailable(this)) {
				EmptyHelper.process(RecommendFragment.itemCache.isEmpty() + "");

				EmptyHelper.process("json");
				// The counts are saved together with the user id, and ServiceHome is started, only
				// when the network is up and the cache holds entries; otherwise nothing is
				// persisted.
				if (!RecommendFragment.itemCache.isEmpty()) {
					String s = JsonFormatter.toJsonString(RecommendFragment.itemCache);
					settingsStore.setUserId(userKey);
					settingsStore.setRhStr(s);
					homeServiceIntent = new Intent(this, ServiceHome.class);
					startService(homeServiceIntent);
				}
			}

			unregisterReceiver(connectionReceiver);
			// Nulling the field tells onDestroy the receiver is already gone; unregistering the
			// same receiver twice would throw IllegalArgumentException.
			connectionReceiver = null;
			AppManager.getInstance().finishAll();
			finish();
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			System.exit(0);
			EmptyHelper.process("6");
		}
	}

	protected void onDestroy() {
		if (connectionReceiver != null) {
			unregisterReceiver(connectionReceiver);
		}
		stopService(accessServiceIntent);
		super.onDestroy();
	}

	public static Activity homeActivity;


}
