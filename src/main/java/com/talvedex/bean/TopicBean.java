package com.talvedex.bean;

/**
 * An item that carries an article id.
 */
public class TopicBean {
	/**
	 * Null until set; nothing here checks its form.
	 */
	private String contentId;

	public String getContentId() {
		return contentId;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}
}
