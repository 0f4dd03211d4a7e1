/*
 * Tests for PublicAccount, opened for account "103" with WeChat id "techweek" after extra articles
 * are seeded. The tests check the header texts, the newest list and the hot list on pager page 1
 * with their footer load-more rows, and that rows open Content with their ids. Follow copies the
 * id and starts PromptAttentionHome, but only when the account's info loaded; an offline open
 * shows its own toast.
 */
package com.talvedex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.talvedex.AppRunner;
import com.talvedex.R;
import com.talvedex.bean.MainBean;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PublicAccountTest {
	@Rule
	public final AppRunner runner = new AppRunner();
	private PublicAccount account;

	@Before
	public void setUp() {
		// Seeded before open, so both lists have more rows than their first page shows.
		runner.addArticles(12, "7", "旧文", 6);
		account = open();
	}

	private PublicAccount open() {
		PublicAccount opened = runner.launch(PublicAccount.class, new Intent(RuntimeEnvironment.getApplication(),
				PublicAccount.class).putExtra("weixinID", "103").putExtra("weihao", "techweek"));
		runner.idle(1000);
		return opened;
	}


	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private String opened() {
		return runner.nextStarted().getStringExtra("contentID");
	}

	@Test
	public void headerNewestAndHotArticlesAndTheirRows() {
		assertEquals("科技周刊", text(account.getWindow().getDecorView(), R.id.public_name));
		assertEquals("techweek", text(account.getWindow().getDecorView(), R.id.public_number));
		assertEquals("一周科技要闻与评论。", text(account.getWindow().getDecorView(), R.id.brief));

		assertEquals(10, account.newAdapter.getCount());
		ListView newList = account.newList;
		// The last adapter position is the footer; clicking it loads the next page, taking the
		// count from 10 to 15.
		newList.getAdapter().getView(newList.getAdapter().getCount() - 1, null, newList).performClick();
		runner.idle(1000);
		assertEquals(15, account.newAdapter.getCount());

		((ViewPager) account.findViewById(R.id.vPager)).setCurrentItem(1);
		runner.idle(1500);
		ListView hotList = account.hotList;
		assertEquals(10, account.hotAdapter.getCount());
		assertEquals("711", ((MainBean) account.hotAdapter.getItem(0)).getId());
		assertEquals(account.getString(R.string.load_more),
				((TextView) hotList.getAdapter().getView(hotList.getAdapter().getCount() - 1, null, hotList)).getText().toString());
		hotList.getAdapter().getView(hotList.getAdapter().getCount() - 1, null, hotList).performClick();
		runner.idle(1000);
		assertEquals(15, account.hotAdapter.getCount());

		hotList.performItemClick(null, 0, 0);
		assertEquals("711", opened());
		newList.performItemClick(null, 0, 0);
		assertEquals(((MainBean) account.newAdapter.getItem(0)).getId(), opened());
	}

	@Test
	public void followCopiesTheWeChatId() {
		account.findViewById(R.id.follow).performClick();
		ClipboardManager clipboard = (ClipboardManager) account.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("techweek", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals(PromptAttentionHome.class.getName(), runner.nextStarted().getComponent().getClassName());
		// Nothing was shown on the hot page in this test, so its adapter is still empty.
		assertTrue(account.hotAdapter.isEmpty());
	}

	@Test
	public void withoutTheAccountsInfoFollowOnlyTellsTheUserAndOfflineLoadsSaySo() {
		// With the server down the account info never arrives, so follow only shows a toast, which
		// begins with a non-breaking space, and starts nothing.
		runner.serverDown();
		PublicAccount failed = open();
		runner.touch(failed.findViewById(R.id.follow), 0, 0);
		assertEquals("\u00a0网络连接异常.", ShadowToast.getTextOfLatestToast());
		assertNull(runner.nextStarted());

		runner.serverUp();
		// Offline and server down give different toasts: this one has no leading space and reads
		// differently.
		runner.offline();
		open();
		assertEquals("网络连接失败.", ShadowToast.getTextOfLatestToast());
	}
}
