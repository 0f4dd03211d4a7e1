/*
 * Exercises the subscription grid on Home: subscribed categories, starred by tiles(), come first
 * in CATEGORIES order and the rest follow in that same order, which expected() builds for
 * comparison. Each test seeds user 7 and its subscription string in the userInfoKey preferences,
 * opens the grid from home_sentence, then taps or long-presses tiles and accepts the confirmation
 * dialog, checking the grid, the subscriptions the StandInServer stores for user 7 and the started
 * intents.
 */
package com.talvedex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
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
import org.robolectric.shadows.ShadowToast;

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
		prefs.putString(Constants.userIdKey, "7");
		prefs.putString(Constants.userSubKey, userSub);
		Home home = runner.launch(Home.class);
		runner.touch(home.findViewById(R.id.home_sentence), 0, 0);
		runner.frames(home, 500);
		fragment = home.subscriptionFragment;
		grid = (GridView) fragment.getView().findViewById(R.id.subgrid);
	}

	/**
	 * GridView keeps children only for visible positions, so an adapter position is shifted by the
	 * first visible one before getChildAt.
	 */
	private View tile(int position) {
		return grid.getChildAt(position - grid.getFirstVisiblePosition());
	}

	private List<String> tiles() {
		List<String> names = new ArrayList<String>();
		for (Map<String, Object> item : fragment.items) {
			names.add(item.get("name") + (Boolean.TRUE.equals(item.get("issub")) ? "*" : ""));
		}
		return names;
	}

	/**
	 * For example expected("新闻微信", "科技微信") gives 新闻微信*, 科技微信*, then the 16 other categories in
	 * CATEGORIES order.
	 */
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

	private void confirm(String message) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		runner.touch(dialog.getButton(DialogInterface.BUTTON_POSITIVE), 0, 0);
	}

	@Test
	public void aTapSubscribesJoiningTheBlockInOrderAndOpensASubscribedList() {
		open("科技微信,新闻微信,");
		// Stored as 科技微信,新闻微信 but shown in CATEGORIES order, so the subscribed block does not
		// follow the stored order.
		assertEquals(expected("新闻微信", "科技微信"), tiles());
		// two columns, as the adapter pads them: the third tile starts the second row
		assertEquals(tile(0).getTop(), tile(1).getTop());
		assertEquals(tile(0).getLeft(), tile(2).getLeft());
		// 财经微信 is index 2 of CATEGORIES and, after the two subscribed tiles, also position 2 of
		// the grid; once subscribed it stays there, starred, so tile(2) then opens its list.
		runner.touch(tile(CATEGORIES.indexOf("财经微信")), 0, 0);
		confirm("订阅该分类？");
		assertEquals(expected("新闻微信", "科技微信", "财经微信"), tiles());
		// The uploaded string follows the grid order and ends with a comma.
		assertEquals("新闻微信,科技微信,财经微信,", runner.server.users.get("7").subscriptions);

		runner.touch(tile(2), 0, 0);
		Intent list = runner.nextStarted();
		assertEquals(ListHome.class.getName(), list.getComponent().getClassName());
		assertEquals("财经微信", list.getStringExtra("subName"));
	}

	@Test
	public void aLongPressUnsubscribesPuttingTheTileBackInItsPlace() {
		open("体育微信,美女微信,");
		// tile(1) is 美女微信, the second subscribed tile; after cancelling it goes back to the end of
		// the grid, its place in CATEGORIES.
		runner.touch(tile(1), 0, 1000);
		confirm("取消订阅该分类？");
		assertEquals(expected("体育微信"), tiles());
		assertEquals("体育微信,", runner.server.users.get("7").subscriptions);
		// the long-press opens nothing else
		assertNull(runner.nextStarted());
	}

	@Test
	public void aRefusedUploadTellsTheUser() {
		open("科技微信,新闻微信,");
		runner.serverAnswers(500, null);
		runner.touch(tile(CATEGORIES.indexOf("财经微信")), 0, 0);
		confirm("订阅该分类？");
		runner.idle(500);
		assertEquals("网络连接失败.", ShadowToast.getTextOfLatestToast());
	}
}
