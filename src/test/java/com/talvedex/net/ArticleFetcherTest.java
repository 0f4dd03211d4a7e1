package com.talvedex.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talvedex.StandIn;
import com.talvedex.bean.ArticleResult;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ArticleFetcherTest {
	private StandInServer server;

	@Before
	public void setUp() {
		server = StandIn.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void fetchesAnArticleWithItsRelatedArticlesAndAccounts() {
		ArticleResult result = new ArticleFetcher().fetchArticle("1007", RuntimeEnvironment.getApplication());
		assertEquals("新一代手机芯片发布", result.getDetail().getName());
		assertEquals("1007", result.getDetail().getLevel());
		assertEquals("科技周刊", result.getDetail().getType());
		assertTrue(result.getDetail().getStatus().contains("新芯片性能提升三成"));
		assertEquals("techweek", result.getDetail().getBrief());
		assertEquals(3, result.getItems().size());
		assertEquals(4, result.getExtras().size());
		assertEquals("103", result.getExtras().get(0).getSource());
		assertEquals("techweek", result.getExtras().get(0).getImageUrl());
	}

	@Test
	public void anUnknownArticleGivesNoResult() {
		assertNull(new ArticleFetcher().fetchArticle("999", RuntimeEnvironment.getApplication()));
	}
}
