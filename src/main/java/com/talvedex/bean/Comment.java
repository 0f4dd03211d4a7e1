/*
 * Holds three strings for one news item: nickname, id and contentId. All three stay null until
 * their setters run.
 */
package com.talvedex.bean;

/**
 * One news item of the user (mode 1).
 */
public class Comment {
	private String nickname;
	private String id;
	private String contentId;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContentId() {
		return contentId;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}
}
