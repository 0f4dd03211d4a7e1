/*
 * Holds one page of comments with the reply's state, message and page size. The CommentBean list
 * stays null until setComments runs.
 */
package com.talvedex.bean;

import java.util.List;

/**
 * A page of comments (mode 2).
 */
public class CommentPublicBean {
	private String state;
	/**
	 * A primitive, so it reads 0 when never set, unlike the string fields.
	 */
	private int pageSize;
	private String message;
	private List<CommentBean> comments;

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

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public List<CommentBean> getComments() {
		return comments;
	}

	public void setComments(List<CommentBean> comments) {
		this.comments = comments;
	}
}
