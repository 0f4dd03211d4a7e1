/*
 * Holds a reply's state and message as strings; both stay null until set.
 */
package com.talvedex.bean;

/**
 * A reply's state and message (FeedXmlHandler mode 8).
 */
public class BeanBase {
	private String state;
	private String message;

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
