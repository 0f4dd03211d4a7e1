package com.talvedex.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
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
		runner.addArticles(14, "9", "旧文章", 6);
	}


	@Test
	public void pagesUntilTheLastAndOpensARow() {
		ListHome listHome = runner.launch(ListHome.class,
				new Intent(RuntimeEnvironment.getApplication(), ListHome.class).putExtra("subName", "科技微信"));
		ListView list = (ListView) listHome.findViewById(R.id.list_home);
		assertEquals(10, listHome.adapter.getCount());
		assertEquals(2, listHome.totalPages);

		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
		runner.idle(1000);
		assertEquals(20, listHome.adapter.getCount());
		assertEquals("旧文章13", ((com.talvedex.bean.MainBean) listHome.adapter.items.get(19)).getArticlename());

		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
		runner.idle(1000);
		assertEquals("已经是最后一页", ShadowToast.getTextOfLatestToast());
		assertEquals(20, listHome.adapter.getCount());

		list.performItemClick(null, 1, 0);
		Intent content = runner.nextStarted();
		assertEquals(Content.class.getName(), content.getComponent().getClassName());
		assertEquals("1007", content.getStringExtra("contentID"));
		assertEquals(runner.server.url() + "/weixin/img/a1007_0.png", content.getStringExtra("imgShare"));
	}
}
