package com.talvedex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.GridView;
import com.talvedex.AppRunner;
import com.talvedex.R;
import com.talvedex.config.Constants;
import com.talvedex.storage.SharedPrefs;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {
	private static final List<String> CATEGORIES = Arrays.asList("新闻微信", "科技微信", "财经微信", "旅游微信",
			"搞笑微信", "吃货微信", "时尚微信", "语录微信", "创业商机", "体育微信", "红人微信", "明星八卦", "生活微信", "星座微信",
			"情感微信", "健康微信", "文化教育", "美女微信");
	@Rule
	public final AppRunner runner = new AppRunner();
	private SubscriptionFragment fragment;
	private GridView grid;



	private void open(String userSub) {
		SharedPrefs prefs = new SharedPrefs(RuntimeEnvironment.getApplication(), Constants.userInfoKey);
		prefs.putString2(Constants.userIdKey, "7");
		prefs.putString2(Constants.userSubKey, userSub);
		Home home = runner.launch(Home.class);
		fragment = home.subscriptionFragment;
		grid = (GridView) fragment.getView().findViewById(R.id.subgrid);
	}

	private List<String> tiles() {
		List<String> names = new ArrayList<String>();
		for (Map<String, Object> item : fragment.items) {
			names.add(item.get("name") + (Boolean.TRUE.equals(item.get("issub")) ? "*" : ""));
		}
		return names;
	}

	private static List<String> expected(String... subscribed) {
		List<String> names = new ArrayList<String>();
		for (String name : subscribed) {
			names.add(name + "*");
		}
		for (String name : CATEGORIES) {
			if (!Arrays.asList(subscribed).contains(name)) {
				names.add(name);
			}
		}
		return names;
	}

	private void confirm() {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		runner.idle(500);
	}

	@Test
	public void subscribingJoinsTheBlockInOrderAndIsSent() {
		open("科技微信,新闻微信,");
		assertEquals(expected("新闻微信", "科技微信"), tiles());
		grid.performItemClick(null, CATEGORIES.indexOf("财经微信"), 0);
		confirm();
		assertEquals(expected("新闻微信", "科技微信", "财经微信"), tiles());
		assertEquals("新闻微信,科技微信,财经微信,", runner.server.users.get("7").subscriptions);
	}

	@Test
	public void unsubscribingPutsTheTileBackInItsPlaceAndIsSent() {
		open("体育微信,美女微信,");
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 1, 0);
		confirm();
		assertEquals(expected("体育微信"), tiles());
		assertEquals("体育微信,", runner.server.users.get("7").subscriptions);
		// the long-press opens nothing else
		assertNull(runner.nextStarted());
	}
}
