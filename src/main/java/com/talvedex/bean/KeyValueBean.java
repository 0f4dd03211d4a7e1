package com.talvedex.bean;

/**
 * One chkdc item: result as the key, tag as the value (mode 13).
 */
public class KeyValueBean {
	/**
	 * Both stay null until set.
	 */
	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
