/*
 * Calls ArticleFetcher.fetchArticle against the server the AppRunner rule starts and points the
 * app's addresses at. It checks the parsed detail, the related items and the accounts, a null
 * result for an id the server doesn't know, and a reply that carries only the article.
 */
package com.talvedex.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talvedex.AppRunner;
import com.talvedex.bean.ArticleResult;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ArticleFetcherTest {
	/**
	 * As a JUnit rule, the runner starts the server and redirects the app's addresses before each
	 * test, then stops the server after it.
	 */
	@Rule
	public final AppRunner runner = new AppRunner();

	@Test
	public void fetchesAnArticleWithItsRelatedArticlesAndAccounts() {
		ArticleResult result = new ArticleFetcher().fetchArticle("1007", RuntimeEnvironment.getApplication());
		assertEquals("新一代手机芯片发布", result.getDetail().getName());
		assertEquals("1007", result.getDetail().getId());
		assertEquals("科技周刊", result.getDetail().getAccountName());
		assertTrue(result.getDetail().getContent().contains("新芯片性能提升三成"));
		assertEquals("techweek", result.getDetail().getWeihao());
		// The counts 3 and 4, and the first extra's id 103 and weihao, come from the server's own
		// data for article 1007.
		assertEquals(3, result.getItems().size());
		assertEquals(4, result.getExtras().size());
		assertEquals("103", result.getExtras().get(0).getId());
		assertEquals("techweek", result.getExtras().get(0).getWeihao());
	}

	@Test
	public void anUnknownArticleGivesNoResult() {
		assertNull(new ArticleFetcher().fetchArticle("999", RuntimeEnvironment.getApplication()));
	}

	@Test
	public void anArticleWithNoRelatedPartsComesAlone() {
		// Replaces the server for this test with one that gives this body to every request.
		// Whatever the fetcher asks for, it then gets one item and no related parts, which must
		// come back as empty lists, not null.
		runner.serverAnswers(200, "<items message=\"success\"><item articlename=\"孤文\" id=\"5\"/></items>");
		ArticleResult result = new ArticleFetcher().fetchArticle("5", RuntimeEnvironment.getApplication());
		assertEquals("孤文", result.getDetail().getName());
		assertEquals(0, result.getItems().size());
		assertEquals(0, result.getExtras().size());
	}
}
