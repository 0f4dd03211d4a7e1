/*
 * Drives CommentHome and NewsComment against the runner's server, which is seeded before each test
 * with 14 comments on article 1005. It checks paging ten at a time through the list footer,
 * posting when signed in and the redirect to Login when not, liking a comment only once, and the
 * toasts shown when the server can't be reached or refuses a post. A signed-in user is faked by
 * writing the platform and the user id into SharedPrefs.
 */
package com.talvedex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import com.talvedex.AppRunner;
import com.talvedex.R;
import com.talvedex.bean.CommentBean;
import com.talvedex.config.Constants;
import com.talvedex.storage.SharedPrefs;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CommentsTest {
	@Rule
	public final AppRunner runner = new AppRunner();
	private SharedPrefs prefs;

	/**
	 * Runs after the rule's before, so runner.server already exists. The comments get ids k1 to
	 * k14 with matching content; the lists show them newest first, so index 0 holds number 14 and
	 * index 1 holds k13.
	 */
	@Before
	public void setUp() {
		prefs = new SharedPrefs(RuntimeEnvironment.getApplication(), Constants.userInfoKey);
		for (int i = 1; i <= 14; i++) {
			StandInServer.Comment comment = new StandInServer.Comment();
			comment.id = "k" + i;
			comment.articleId = "1005";
			comment.userId = "u" + i;
			comment.nickname = "读者" + i;
			comment.imgsrc = "";
			comment.content = "评论" + i;
			comment.addtime = "2014-05-06 12:30:00.0";
			runner.server.comments.add(comment);
		}
	}

	private CommentHome open() {
		return runner.launch(CommentHome.class,
				new Intent(RuntimeEnvironment.getApplication(), CommentHome.class).putExtra("conID", "1005"));
	}

	/**
	 * Clicks a freshly built view for the last adapter position, which these tests use as the
	 * load-more footer.
	 */
	private static void loadMore(ListView list) {
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
	}

	@Test
	public void pagesThroughTheComments() {
		CommentHome home = open();
		// The first page shows 10 of the 14 comments, and one load-more call brings the rest.
		assertEquals(10, home.adapter.getCount());
		assertEquals("评论14", ((CommentBean) home.adapter.getItem(0)).getContent());
		loadMore(home.listView);
		runner.idle(1000);
		assertEquals(14, home.adapter.getCount());

		NewsComment news = runner.launch(NewsComment.class,
				new Intent(RuntimeEnvironment.getApplication(), NewsComment.class).putExtra("newsID", "1005"));
		assertEquals(10, news.commentAdapter.getCount());
		loadMore(news.listView);
		runner.idle(1000);
		assertEquals(14, news.commentAdapter.getCount());
	}

	@Test
	public void postsLoggedInAndAsksToLogInOtherwise() {
		CommentHome home = open();
		home.findViewById(R.id.comment_ing).performClick();
		assertEquals("请登陆后再评论", ShadowToast.getTextOfLatestToast());
		Intent login = runner.nextStarted();
		assertEquals(Login.class.getName(), login.getComponent().getClassName());
		assertTrue(login.hasExtra("comment"));

		// Platform 0 together with a user id is what lets the post go through, where the same
		// click just before it asked the user to log in.
		prefs.putInt(Constants.platformKey, 0);
		prefs.putString(Constants.userIdKey, "20");
		home.commentEdit.setText("写得真好");
		home.findViewById(R.id.comment_ing).performClick();
		runner.idle(1500);
		assertEquals("写得真好", ((CommentBean) home.adapter.getItem(0)).getContent());
		assertEquals("20", ((CommentBean) home.adapter.getItem(0)).getUserid());

		// posting from the second page shows the newest page again, and its footer loads the next
		loadMore(home.listView);
		runner.idle(1000);
		// 15 rows is the 14 seeded comments plus the one just posted.
		assertEquals(15, home.adapter.getCount());
		home.commentEdit.setText("再说一句");
		home.findViewById(R.id.comment_ing).performClick();
		runner.idle(1500);
		// Posting from the second page brings the list back to the newest page of 10, with the new
		// comment on top.
		assertEquals(10, home.adapter.getCount());
		assertEquals("再说一句", ((CommentBean) home.adapter.getItem(0)).getContent());
		loadMore(home.listView);
		runner.idle(1000);
		// 16 rows is the 14 seeded comments plus the two posts.
		assertEquals(16, home.adapter.getCount());
	}

	@Test
	public void likesTheTappedCommentOnce() {
		// The platform is set before the activity opens, but the user id only afterwards; the like
		// still goes out as user 21, the id stored when the click happens.
		prefs.putInt(Constants.platformKey, 0);
		CommentHome home = open();
		prefs.putString(Constants.userIdKey, "21");
		ListView list = home.listView;
		// Row 1's like button is taken first, and only then is row 5's view built. The click must
		// still act on row 1, which the server records as 21|k13.
		TextView like = (TextView) home.adapter.getView(1, null, list).findViewById(R.id.comment_tv_like);
		home.adapter.getView(5, null, list);
		like.performClick();
		runner.idle(1000);
		assertEquals("[21|k13]", runner.server.commentLikes.toString());
		assertEquals("1", ((CommentBean) home.adapter.getItem(1)).getNicecount());

		// A second like on the same comment sends nothing new: the server still holds one like,
		// and a toast appears.
		like.performClick();
		runner.idle(1000);
		assertEquals("\u00a0已经顶啦", ShadowToast.getTextOfLatestToast());
		assertEquals(1, runner.server.commentLikes.size());
	}

	@Test
	public void aListThatCannotLoadAndARefusedPostSaySo() {
		// serverDown points the app at port 1, where nothing answers. The first load fails, its
		// progress dialog is closed, and a failure toast shows.
		runner.serverDown();
		CommentHome home = open();
		assertFalse(home.progressDialog.isShowing());
		assertEquals("加载数据失败", ShadowToast.getTextOfLatestToast());

		prefs.putInt(Constants.platformKey, 0);
		prefs.putString(Constants.userIdKey, "20");
		// A 500 reply with no body refuses the post. The two toasts then appear in that order, and
		// the typed text stays in the edit box so it can be sent again.
		runner.serverAnswers(500, null);
		home.commentEdit.setText("写得真好");
		// The touch goes through the window's event dispatch with no movement and no hold, then
		// half a second passes before the reply is checked.
		runner.touch(home.findViewById(R.id.comment_ing), 0, 0);
		runner.idle(1000);
		assertTrue(ShadowToast.showedToast("网络连接失败"));
		assertEquals("无数据", ShadowToast.getTextOfLatestToast());
		assertEquals("写得真好", home.commentEdit.getText().toString());
	}
}
