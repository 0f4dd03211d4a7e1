/*
 * Tests for ListHome, the paged article list for one subscription named by the subName extra.
 * Extra articles are seeded before each test so the tech list fills exactly two pages.
 * pullUpAtTheEnd scrolls with touches until the footer shows and then drags once more to ask for
 * the next page. The tests cover paging to the last page, opening a row with its share-image URL,
 * a pull-down refresh on a short list, and retrying a page whose load failed.
 */
package com.talvedex.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import com.l.comm.widget.LListViewHeader;
import com.l.comm.widget.LPullListView;
import com.talvedex.AppRunner;
import com.talvedex.R;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListHomeTest {
	@Rule
	public final AppRunner runner = new AppRunner();

	@Before
	public void setUp() {
		// Seeded before any screen opens, so the first load already counts these articles in its
		// pages.
		runner.addArticles(14, "9", "旧文章", 6);
	}


	private ListHome open(String subName) {
		return runner.launch(ListHome.class,
				new Intent(RuntimeEnvironment.getApplication(), ListHome.class).putExtra("subName", subName));
	}

	/** The finger scrolls to the end, then pulls the footer up. */
	private void pullUpAtTheEnd(ListView list) {
		// Each drag moves half a list height upward; the cap of 10 ends the loop even if the last
		// row never becomes visible.
		for (int drag = 0; drag < 10 && list.getLastVisiblePosition() < list.getCount() - 1; drag++) {
			runner.touch(list, -list.getHeight() / 2, 200);
		}
		// This extra drag, made with the footer on screen, is the pull-up that requests the next
		// page.
		runner.touch(list, -list.getHeight() / 2, 200);
		runner.idle(500);
	}

	@Test
	public void pagesUntilTheLastAndOpensARow() {
		ListHome listHome = open("科技微信");
		ListView list = (ListView) listHome.findViewById(R.id.list_home);
		// One page is 10 rows, and the server reports 2 pages.
		assertEquals(10, listHome.adapter.getCount());
		assertEquals(2, listHome.totalPages);

		pullUpAtTheEnd(list);
		assertEquals(20, listHome.adapter.getCount());
		assertEquals("旧文章13", ((com.talvedex.bean.MainBean) listHome.adapter.items.get(19)).getArticlename());

		// The last adapter position is the footer; clicking it on the last page shows a toast and
		// adds no rows.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
		runner.idle(1000);
		assertEquals("已经是最后一页", ShadowToast.getTextOfLatestToast());
		assertEquals(20, listHome.adapter.getCount());

		// Position 0 is the pull header, so position 1 is the first article, 1007.
		list.performItemClick(null, 1, 0);
		Intent content = runner.nextStarted();
		assertEquals(Content.class.getName(), content.getComponent().getClassName());
		assertEquals("1007", content.getStringExtra("contentID"));
		// The share image is built as the server url, then "/weixin/img/a", then the id and
		// "_0.png".
		assertEquals(runner.server.url() + "/weixin/img/a1007_0.png", content.getStringExtra("imgShare"));
	}

	@Test
	public void aPullDownOnAShortListRefreshesItAndClosesItsHeader() {
		ListHome listHome = open("语录微信");
		LPullListView list = listHome.listView;
		// short: the footer row shows
		assertEquals(list.getCount() - 1, list.getLastVisiblePosition());
		LListViewHeader header = (LListViewHeader) list.getChildAt(0);
		// Drags from the first row down three header heights; runner.frames plays the release
		// animation until the header has shrunk to 0.
		runner.touch(list.getChildAt(1), header.getHeaderHeight() * 3, 0);
		runner.frames(listHome, 1000);
		assertEquals(0, header.getVisibleHeight());
		assertEquals(3, listHome.adapter.getCount());
	}

	@Test
	public void aPageThatFailedToLoadIsAskedForAgain() {
		ListHome listHome = open("科技微信");
		// The failed load must leave the count at 10 and must not mark the page as loaded, so the
		// second pull after serverUp fetches it and reaches 20.
		runner.serverDown();
		pullUpAtTheEnd(listHome.listView);
		assertEquals(10, listHome.adapter.getCount());
		runner.serverUp();
		pullUpAtTheEnd(listHome.listView);
		assertEquals(20, listHome.adapter.getCount());
	}
}
