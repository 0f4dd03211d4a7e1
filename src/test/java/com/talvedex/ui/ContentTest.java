/*
 * Robolectric tests for the Content article screen, opened directly by an intent carrying a
 * contentID and an empty imgShare, with user "3" stored before each test. open launches a fresh
 * screen and idles until it has loaded, article finds the server's own record so counts can be
 * checked on both sides, and clipboard reads what the screen copied. The tests cover the rendered
 * page and counters, the one-key button and the related-article and account tabs, voting once per
 * user and article with retry after a failed vote, adding and removing a favourite, and copying
 * the link and account id.
 */
package com.talvedex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;
import android.view.View;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ContentTest {
	@Rule
	public final AppRunner runner = new AppRunner();

	@Before
	public void setUp() {
		new SharedPrefs(RuntimeEnvironment.getApplication(), Constants.userInfoKey).putString(Constants.userIdKey, "3");
	}


	/**
	 * Each call builds a new activity on the same runner, so opening an id twice checks state kept
	 * by the server rather than by one screen; the 1000 ms idle lets its loads finish first.
	 */
	private Content open(String id) {
		Content content = runner.launch(Content.class, new Intent(RuntimeEnvironment.getApplication(), Content.class)
				.putExtra("contentID", id).putExtra("imgShare", ""));
		runner.idle(1000);
		return content;
	}

	/**
	 * Linear scan of runner.server.articles; returns null when no id matches, so callers that read
	 * .nice rely on the id existing.
	 */
	private StandInServer.Article article(String id) {
		for (StandInServer.Article article : runner.server.articles) {
			if (article.id.equals(id)) {
				return article;
			}
		}
		return null;
	}

	/**
	 * Reads the text of the clipboard through the android.text ClipboardManager API.
	 */
	private static String clipboard() {
		return ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
				.getText().toString();
	}

	@Test
	public void showsTheArticleItsCountsAndItsRelatedParts() {
		Content content = open("1007");
		String page = shadowOf(content.webView).getLastLoadDataWithBaseURL().data;
		assertTrue(page.contains("新一代手机芯片发布") && page.contains("新芯片性能提升三成") && page.contains("科技周刊"));
		assertEquals(String.valueOf(article("1007").nice), content.goodCount.getText().toString());
		assertEquals("0", content.againstCount.getText().toString());
		assertEquals(R.drawable.comment1_btn, shadowOf(content.commentButton.getDrawable()).getCreatedFromResId());
		assertFalse(content.loadingDialog.isShowing());

		// The button stays hidden until the WebChromeClient reports progress; reporting 30 is
		// enough to show it.
		assertEquals(View.GONE, content.oneKeyButton.getVisibility());
		shadowOf(content.webView).getWebChromeClient().onProgressChanged(content.webView, 30);
		assertEquals(View.VISIBLE, content.oneKeyButton.getVisibility());
		// Switches to the related-articles tab first, so row 0 clicked next is the related article
		// 1010.
		content.findViewById(R.id.tv_information).performClick();
		content.essayList.performItemClick(null, 0, 0);
		assertEquals("1010", runner.nextStarted().getStringExtra("contentID"));
		// Switches to the accounts tab; its first cell opens PublicAccount for "techweek".
		content.findViewById(R.id.tv_public).performClick();
		content.publicGrid.performItemClick(null, 0, 0);
		Intent account = runner.nextStarted();
		assertEquals(PublicAccount.class.getName(), account.getComponent().getClassName());
		assertEquals("techweek", account.getStringExtra("weihao"));
	}

	@Test
	public void likesOncePerUserAndArticle() {
		Content content = open("1007");
		// The baseline is taken from the server record, so the check after the click proves the
		// server count moved as well as the label.
		int before = article("1007").nice;
		content.findViewById(R.id.good).performClick();
		runner.idle(500);
		assertEquals("已赞", ShadowToast.getTextOfLatestToast());
		assertEquals(String.valueOf(before + 1), content.goodCount.getText().toString());
		assertEquals(before + 1, article("1007").nice);

		content.findViewById(R.id.good).performClick();
		runner.idle(500);
		assertEquals("不能重复操作", ShadowToast.getTextOfLatestToast());
		// A freshly opened screen for the same article also refuses the vote and the server count
		// stays at before + 1, so the once-only rule does not depend on one activity's state.
		open("1007").findViewById(R.id.good).performClick();
		assertEquals("不能重复操作", ShadowToast.getTextOfLatestToast());
		assertEquals(before + 1, article("1007").nice);

		// a vote the server never gets says so, and may be tried again
		Content other = open("1013");
		// The server goes down after article 1013 has loaded, so only the vote request fails;
		// after serverUp the same touch succeeds, showing a failed vote is not recorded as cast.
		runner.serverDown();
		runner.touch(other.findViewById(R.id.against), 0, 0);
		runner.idle(500);
		assertEquals("失败", ShadowToast.getTextOfLatestToast());
		runner.serverUp();
		runner.touch(other.findViewById(R.id.against), 0, 0);
		runner.idle(500);
		assertEquals("已踩", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void addsThenRemovesAFavourite() {
		Content content = open("1013");
		content.findViewById(R.id.collection).performClick();
		runner.idle(500);
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertEquals("1013", runner.server.favourites.get(0).articleId);
		// A newly opened screen for 1013 shows the remove button, so favourite state is read back
		// when the screen loads.
		assertEquals(View.VISIBLE, open("1013").findViewById(R.id.collection2).getVisibility());

		content.findViewById(R.id.collection2).performClick();
		runner.idle(500);
		assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
		assertTrue(runner.server.favourites.isEmpty());
	}

	@Test
	public void copiesTheLinkAndFollowsTheAccount() {
		Content content = open("1007");
		content.findViewById(R.id.share).performClick();
		// Clicking the share dialog's view copies the link, built as the server url, then
		// "/weixin/weixinwen/gi?rt=h&id=", then the article id.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView().performClick();
		assertEquals(runner.server.url() + "/weixin/weixinwen/gi?rt=h&id=1007", clipboard());
		assertEquals(content.getString(R.string.copy_article_url), ShadowToast.getTextOfLatestToast());

		shadowOf(content.webView).getWebChromeClient().onProgressChanged(content.webView, 30);
		content.oneKeyButton.performClick();
		assertEquals("techweek", clipboard());
		// The second nextStarted returns null, so the one-key button starts exactly one activity.
		assertEquals(PromptAttentionHome.class.getName(), runner.nextStarted().getComponent().getClassName());
		assertNull(runner.nextStarted());
	}
}
