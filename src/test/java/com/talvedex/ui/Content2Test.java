/*
 * Robolectric tests for the Content2 article screen, reached the way a user reaches it. setUp
 * stores user id "4", opens PublicAccount for account "103", clicks row 0 of its newest-article
 * list and follows the intent that click started. The tests then check the article text in the web
 * view, that a like is counted once, and that favouriting, unfavouriting and an unfavourite sent
 * while the server is down each show their toast and leave runner.server.favourites in the
 * expected state.
 */
package com.talvedex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import com.talvedex.AppRunner;
import com.talvedex.R;
import com.talvedex.config.Constants;
import com.talvedex.storage.SharedPrefs;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Content2Test {
	@Rule
	public final AppRunner runner = new AppRunner();
	private Content2 content;

	@Before
	public void setUp() {
		// Written before any activity launches, so the value is already stored when the screens
		// read it.
		new SharedPrefs(RuntimeEnvironment.getApplication(), Constants.userInfoKey).putString(Constants.userIdKey, "4");
		PublicAccount account = runner.launch(PublicAccount.class, new Intent(RuntimeEnvironment.getApplication(),
				PublicAccount.class).putExtra("weixinID", "103").putExtra("weihao", "techweek"));
		runner.idle(1000);
		((ListView) account.findViewById(R.id.new_essay_list)).performItemClick(null, 0, 0);
		// The row click only records a start request; follow turns that intent into the live
		// Content2 the tests use.
		content = (Content2) runner.follow(runner.nextStarted());
		runner.idle(1000);
	}


	@Test
	public void showsTheArticleOfTheRowAndLikesOnce() {
		String page = shadowOf(content.webView).getLastLoadDataWithBaseURL().data;
		assertTrue(page.contains("新一代手机芯片发布") && page.contains("新芯片性能提升三成"));
		// The count shown before any click is the baseline: both later checks expect exactly
		// before + 1, so the refused second like must leave it unchanged.
		int before = Integer.parseInt(content.goodCount.getText().toString());

		content.findViewById(R.id.good).performClick();
		runner.idle(500);
		assertEquals("已赞", ShadowToast.getTextOfLatestToast());
		assertEquals(String.valueOf(before + 1), content.goodCount.getText().toString());
		content.findViewById(R.id.good).performClick();
		runner.idle(500);
		assertEquals("不能重复操作", ShadowToast.getTextOfLatestToast());
		assertEquals(String.valueOf(before + 1), content.goodCount.getText().toString());
	}

	@Test
	public void favouritesThenUnfavourites() {
		content.findViewById(R.id.collection).performClick();
		runner.idle(500);
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		// The asserted id shows that row 0 of account 103's list, opened in setUp, is article
		// 1007.
		assertEquals("1007", runner.server.favourites.get(0).articleId);

		content.findViewById(R.id.collection2).performClick();
		runner.idle(500);
		assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
		assertTrue(runner.server.favourites.isEmpty());

		// an unfavourite the server never gets says so
		runner.touch(content.findViewById(R.id.collection), 0, 0);
		runner.serverDown();
		runner.touch(content.findViewById(R.id.collection2), 0, 0);
		assertEquals("取消失败", ShadowToast.getTextOfLatestToast());
		assertEquals(1, runner.server.favourites.size());
	}
}
