/*
 * Describes one account found by a mode 10 search with four strings: logo URL, name, id and
 * weihao. The getters and setters only store and return references, so unset fields read as null.
 */
package com.talvedex.bean;

/**
 * One account found by a search (mode 10).
 */
public class SummaryBean {
	private String logoUrl;
	private String name;
	private String id;
	private String weihao;

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getWeihao() {
		return weihao;
	}

	public void setWeihao(String weihao) {
		this.weihao = weihao;
	}
}
