package com.talvedex.bean;

/**
 * An item that carries an article id, as title.
 */
public class TopicBean {
	private String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
