/*
 * Holds a search page's state string, page size and list of PageStyleBean articles.
 */
package com.talvedex.bean;

import java.util.List;

/**
 * A page of articles found by a search (mode 7).
 */
public class ArticleListBean {
	private String state;
	private int pageSize;
	/**
	 * Null until setArticles is called; the list is stored as given, not copied.
	 */
	private List<PageStyleBean> articles;

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public List<PageStyleBean> getArticles() {
		return articles;
	}

	public void setArticles(List<PageStyleBean> articles) {
		this.articles = articles;
	}
}
