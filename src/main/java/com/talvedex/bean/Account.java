/*
 * Plain holder for a public account's description, name, logo image source and weihao. Every field
 * is a string that stays null until its setter is called.
 */
package com.talvedex.bean;

/**
 * A public account (mode 9).
 */
public class Account {
	private String description;
	private String name;
	private String logoImgSrc;
	private String weihao;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLogoImgSrc() {
		return logoImgSrc;
	}

	public void setLogoImgSrc(String logoImgSrc) {
		this.logoImgSrc = logoImgSrc;
	}

	public String getWeihao() {
		return weihao;
	}

	public void setWeihao(String weihao) {
		this.weihao = weihao;
	}
}
