/*
 * Drives the search screens against the runner's StandInServer: SearchMain's category rows, hot
 * words and per-row account grids, then Search_two's paged article list and account grid, and the
 * toasts shown when the server errs or is down. Each test launches an activity, idles the runner
 * between steps that wait on the server, and checks either the views or the intents the screens
 * start, read back through runner.nextStarted().
 */
package com.talvedex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import com.talvedex.AppRunner;
import com.talvedex.R;
import com.talvedex.adapter.GridAdapter;
import com.talvedex.bean.ArticleBean;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	@Rule
	public final AppRunner runner = new AppRunner();

	@Test
	public void categoriesHotWordsAndMore() {
		SearchMain search = runner.launch(SearchMain.class);
		runner.idle(1000);
		assertEquals(9, search.accountAdapter.getCount());
		ListView rows = (ListView) search.findViewById(R.id.pub_accounts);

		// Touching the search box shows the hot-word group with eight words; clicking the second
		// one starts a search whose "context" extra is that word.
		search.onTouch(search.searchEdit, null);
		ViewGroup hotWords = (ViewGroup) search.findViewById(R.id.myviewgroup_view);
		assertEquals(View.VISIBLE, hotWords.getVisibility());
		assertEquals(8, hotWords.getChildCount());
		hotWords.getChildAt(1).performClick();
		assertEquals("旅行", runner.nextStarted().getStringExtra("context"));

		// Rows come straight from the adapter with a null convertView, so each getView call builds
		// a new view that shows the adapter's current state; here the first icon of row 1 must
		// start the account screen with its weihao and id.
		View news = search.accountAdapter.getView(1, null, rows);
		news.findViewById(R.id.icon0_frame).performClick();
		Intent account = runner.nextStarted();
		assertEquals("newsdaily", account.getStringExtra("weihao"));
		assertEquals("101", account.getStringExtra("weixinID"));

		// After "more" on row 5 the row is fetched again to read the expanded grid: 12 accounts,
		// led by techweek because the StandInServer's blockAccounts lists the block's own category
		// before the other accounts.
		search.accountAdapter.getView(5, null, rows).findViewById(R.id.more).performClick();
		runner.idle(1000);
		View tech = search.accountAdapter.getView(5, null, rows);
		GridView more = (GridView) tech.findViewById(R.id.pubs);
		assertEquals(View.VISIBLE, more.getVisibility());
		assertEquals(12, more.getAdapter().getCount());
		assertEquals("techweek", ((ArticleBean) ((GridAdapter) more.getAdapter()).items.get(0)).getWeihao());
		// Position 1 of the grid is the second account, geeklab; "shou" then folds the grid back
		// to GONE on a freshly built row.
		more.performItemClick(null, 1, 0);
		assertEquals("geeklab", runner.nextStarted().getStringExtra("weihao"));
		tech.findViewById(R.id.shou).performClick();
		assertEquals(View.GONE, search.accountAdapter.getView(5, null, rows).findViewById(R.id.pubs).getVisibility());

		// With runner.serverAnswers(500, null) in force, expanding row 6 ends in the
		// network-failure toast instead of a grid.
		runner.serverAnswers(500, null);
		search.accountAdapter.getView(6, null, rows).findViewById(R.id.more).performClick();
		runner.idle(1000);
		assertEquals("网络连接失败.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aKeywordListsAccountsAndArticlesAPageAtATime() {
		SearchMain search = runner.launch(SearchMain.class);
		// nothing holds the focus until the user touches the box: search, then a blank spot
		runner.touch(search.findViewById(R.id.search_ing), 0, 0);
		assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());
		runner.touch(search.findViewById(R.id.search_layout), 1, 1, 0, 0);
		assertFalse(search.isFinishing());
		search.searchEdit.setText("新");
		runner.touch(search.findViewById(R.id.search_ing), 0, 0);
		Intent results = runner.nextStarted();
		assertEquals("新", results.getStringExtra("context"));

		// The loop counts exactly what the StandInServer's swen search selects, articles whose
		// title or text holds the key, including the articles just added.
		runner.addArticles(5, "8", "新消息", 0);
		int matching = 0;
		for (StandInServer.Article article : runner.server.articles) {
			matching += article.title.contains("新") || article.text.contains("新") ? 1 : 0;
		}
		Search_two two = (Search_two) runner.follow(results);
		runner.idle(1000);
		runner.touch((View) two.findViewById(R.id.details_search_edit).getParent(), 1, 1, 0, 0);
		assertEquals(10, two.listAdapter.getCount());
		assertEquals(1, two.imageAdapter.getCount());
		// Clicking the last row of the list asks for the next page; matching > 10 shows a second
		// page was needed, so the equality proves the list grew past its first 10 rows.
		two.listView.getAdapter().getView(two.listView.getAdapter().getCount() - 1, null, two.listView).performClick();
		runner.idle(1000);
		assertEquals(true, matching > 10);
		assertEquals(matching, two.listAdapter.getCount());

		// A list item opens Content and a grid item opens PublicAccount.
		two.listView.performItemClick(null, 2, 0);
		assertEquals(Content.class.getName(), runner.nextStarted().getComponent().getClassName());
		((GridView) two.findViewById(R.id.search_details_gridView)).performItemClick(null, 0, 0);
		assertEquals(PublicAccount.class.getName(), runner.nextStarted().getComponent().getClassName());
	}

	@Test
	public void aSearchThatFailsSaysSo() {
		// With the server down, Search_two must hide its progress dialog and show the "no data"
		// toast rather than stay busy.
		runner.serverDown();
		Search_two two = runner.launch(Search_two.class,
				new Intent(RuntimeEnvironment.getApplication(), Search_two.class).putExtra("context", "新"));
		runner.idle(1000);
		assertFalse(two.progressHelper.isShowing());
		assertEquals("无数据..", ShadowToast.getTextOfLatestToast());
	}
}
