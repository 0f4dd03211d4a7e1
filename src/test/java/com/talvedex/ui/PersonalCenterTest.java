/*
 * Tests for sign-in, sign-out and the personal centre that Home shows on its third tab. setUp
 * stores version code 1 before each test. favourite and the comment setup write straight into
 * runner.server, while user finds a server user by username. personalCentre opens Home, taps the
 * tab and plays frames until the fragment is ready. The tests cover a QZone login that registers
 * the user and carries the device's favourites over, a logout that signs the device in again, the
 * news and favourite tabs with a refused and then accepted delete, and a refresh made while the
 * next news page is still loading.
 */
package com.talvedex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;
import com.l.comm.widget.LListViewHeader;
import com.talvedex.AppRunner;
import com.talvedex.R;
import com.talvedex.bean.ChannelBean;
import com.talvedex.bean.Comment;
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
public class PersonalCenterTest {
	@Rule
	public final AppRunner runner = new AppRunner();
	private SharedPrefs prefs;

	@Before
	public void setUp() {
		prefs = new SharedPrefs(RuntimeEnvironment.getApplication(), Constants.userInfoKey);
		prefs.putInt(Constants.versionCodeKey, 1);
	}


	/**
	 * Adds the row to the server's list directly; no request is made.
	 */
	private void favourite(String id, String user, String article) {
		StandInServer.Favourite favourite = new StandInServer.Favourite();
		favourite.id = id;
		favourite.userId = user;
		favourite.articleId = article;
		runner.server.favourites.add(favourite);
	}

	/**
	 * Linear search over the server's users; returns null when no username matches.
	 */
	private StandInServer.User user(String username) {
		for (StandInServer.User user : runner.server.users.values()) {
			if (username.equals(user.username)) {
				return user;
			}
		}
		return null;
	}

	/**
	 * Taps the home_music tab, which HomeTest shows selects pager page 2, and plays 1500 ms of
	 * frames so the fragment has laid out and loaded.
	 */
	private PersonalCenterFragment personalCentre() {
		Home home = runner.launch(Home.class);
		runner.touch(home.findViewById(R.id.home_music), 0, 0);
		runner.frames(home, 1500);
		return home.personalCenterFragment;
	}

	@Test
	public void qzoneLoginRegistersTheUserAndMergesTheDeviceFavourites() {
		// The device login creates the device user first; its id under localUserIdKey is then
		// given favourite 900 on article 1001.
		runner.launch(Login.class).findViewById(R.id.seeFirst).performClick();
		runner.idle(1500);
		assertEquals(Home.class.getName(), runner.nextStarted().getComponent().getClassName());
		String device = prefs.getString(Constants.localUserIdKey);
		favourite("900", device, "1001");

		// The QZone login registers a user from the platform's profile and stores its id as the
		// current user with platform key 0.
		runner.launch(Login.class).findViewById(R.id.tencent).performClick();
		runner.idle(2000);
		assertEquals(Home.class.getName(), runner.nextStarted().getComponent().getClassName());
		StandInServer.User user = user("QZone-user");
		assertEquals("QZone user", user.nickname);
		assertEquals(Platform().getDb().getUserIcon(), user.imgsrc);
		assertEquals(user.id, prefs.getString(Constants.userIdKey));
		assertEquals(0, prefs.getInt(Constants.platformKey));
		// Entry 1, after the device's entry 0, must belong to the new user and hold the same
		// article 1001, so the merge copies the device favourite to the account.
		assertEquals(user.id, runner.server.favourites.get(1).userId);
		assertEquals("1001", runner.server.favourites.get(1).articleId);

		PersonalCenterFragment centre = personalCentre();
		assertEquals("QZone user", centre.nameText.getText().toString());
		assertNotNull(centre.avatarImage.getDrawable());
	}

	private static cn.sharesdk.framework.Platform Platform() {
		return ShareSDK.getPlatform(RuntimeEnvironment.getApplication(), QZone.NAME);
	}

	@Test
	public void logoutSignsTheDeviceInAgain() {
		prefs.putInt(Constants.platformKey, 0);
		// Platform key 0 and the showUser call set up the QZone session that AccountManagement
		// then shows as logged in.
		Platform().showUser(null);
		Activity account = runner.launch(AccountManagement.class);
		assertEquals("QZone user", ((TextView) account.findViewById(R.id.user_name)).getText().toString());
		assertEquals(View.VISIBLE, account.findViewById(R.id.qq).getVisibility());

		account.findViewById(R.id.logout).performClick();
		// Logout invalidates the platform, stores -1 as the platform key and signs the device in
		// again, so userIdKey becomes the device user's id.
		runner.idle(4000);
		assertFalse(Platform().isValid());
		assertEquals(-1, prefs.getInt(Constants.platformKey));
		assertEquals(account.getString(R.string.logout_success), ShadowToast.getTextOfLatestToast());
		assertEquals(Home.class.getName(), runner.nextStarted().getComponent().getClassName());
		assertEquals(user("358240051111110").id, prefs.getString(Constants.userIdKey));
	}

	@Test
	public void newsAndFavouriteTabsListAndOpenTheirRows() {
		prefs.putString(Constants.userIdKey, "30");
		StandInServer.Comment comment = new StandInServer.Comment();
		comment.id = "k1";
		comment.articleId = "1004";
		comment.userId = "30";
		// The comment is stored with an empty nickname, so the text asserted for row 0 below comes
		// from the server's answer, not from this field.
		comment.nickname = comment.imgsrc = comment.content = "";
		comment.addtime = "2014-05-06 12:30:00.0";
		runner.server.comments.add(comment);
		favourite("901", "30", "1001");
		favourite("902", "30", "1002");

		PersonalCenterFragment centre = personalCentre();
		assertEquals(1, centre.newsAdapter.getCount());
		assertEquals("各国代表齐聚气候大会", ((Comment) centre.newsAdapter.getItem(0)).getNickname());
		// Position 0 is the pull header, so position 1 opens the first news row, which carries
		// newsID 1004.
		centre.listView.performItemClick(null, 1, 0);
		assertEquals("1004", runner.nextStarted().getStringExtra("newsID"));

		centre.getView().findViewById(R.id.collect_btn).performClick();
		runner.idle(1500);
		assertEquals(2, centre.collectAdapter.getCount());
		centre.listView.performItemClick(null, 1, 0);
		Intent content = runner.nextStarted();
		// The favourite list holds 1002 before 1001: row position 1 opens 1002, and after deleting
		// item 0 only 1001 is left.
		assertEquals("1002", content.getStringExtra("contentID"));
		assertEquals(runner.server.url() + "/weixin/img/a1002_0.png", content.getStringExtra("imgShare"));

		// a delete the server refuses keeps the row
		runner.serverAnswers(500, null);
		// With status 500 the delete fails, the toast says so and both rows stay; after serverUp
		// the same delete removes 1002 in the adapter and on the server.
		centre.collectAdapter.getView(0, null, centre.listView).findViewById(R.id.delect_btn).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		runner.idle(1000);
		assertEquals("取消失败..", ShadowToast.getTextOfLatestToast());
		assertEquals(2, centre.collectAdapter.getCount());
		runner.serverUp();
		centre.collectAdapter.getView(0, null, centre.listView).findViewById(R.id.delect_btn).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		runner.idle(1000);
		assertEquals(1, centre.collectAdapter.getCount());
		assertEquals("1001", ((ChannelBean) centre.collectAdapter.getItem(0)).getContentId());
		assertEquals(1, runner.server.favourites.size());
	}

	@Test
	public void aRefreshWhileTheNextPageLoadsKeepsTheFirstPage() throws InterruptedException {
		prefs.putString(Constants.userIdKey, "30");
		// Twelve comments on the first twelve articles give two news pages: 10 rows, then 2.
		for (int i = 0; i < 12; i++) {
			StandInServer.Comment comment = new StandInServer.Comment();
			comment.id = "n" + i;
			comment.articleId = runner.server.articles.get(i).id;
			comment.userId = "30";
			comment.nickname = comment.imgsrc = comment.content = "";
			comment.addtime = "2014-05-06 12:30:00.0";
			runner.server.comments.add(comment);
		}
		PersonalCenterFragment centre = personalCentre();
		runner.touch(centre.getView().findViewById(R.id.news_btn), 0, 0);
		String first = ((Comment) centre.newsAdapter.getItem(0)).getNickname();
		assertEquals(10, centre.newsAdapter.getCount());

		// the next page is slow; the finger pulls the list down to refresh while it loads
		runner.slowOnce("page=1", 3000);
		centre.listView.getAdapter().getView(centre.listView.getAdapter().getCount() - 1, null, centre.listView)
				.performClick();
		LListViewHeader header = (LListViewHeader) centre.listView.getChildAt(0);
		runner.touch(centre.listView.getChildAt(1), header.getHeaderHeight() * 3, 0);
		// A real sleep, so the delayed answer has arrived before idle runs the pending callbacks;
		// the first row must be unchanged and exactly 12 rows must remain.
		Thread.sleep(3000);
		runner.idle(1000);
		assertEquals(first, ((Comment) centre.newsAdapter.getItem(0)).getNickname());
		assertEquals(12, centre.newsAdapter.getCount());
	}
}
