package com.talvedex.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * An article as weixinwen/gi returns it: the article itself, three related articles and four
 * related public accounts. ArticleFetcher fills the three at once.
 */
public class ArticleResult {
	/**
	 * All three are final and created with the object, so the getters never return null and
	 * callers fill them in place.
	 */
	private final ArticleDetailBean detail = new ArticleDetailBean();
	private final List<ArticleDetailBean> items = new ArrayList<ArticleDetailBean>();
	private final List<ArticleBean> extras = new ArrayList<ArticleBean>();

	public ArticleDetailBean getDetail() {
		return detail;
	}

	public List<ArticleDetailBean> getItems() {
		return items;
	}

	public List<ArticleBean> getExtras() {
		return extras;
	}
}
