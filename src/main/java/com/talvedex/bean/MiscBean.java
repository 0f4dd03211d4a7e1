/*
 * Carries one recommended app for mode 5 as five plain string fields with getters and setters that
 * only store and return references, without checks. Any field stays null until its setter is
 * called, so readers must allow for null.
 */
package com.talvedex.bean;

/**
 * One recommended app (mode 5).
 */
public class MiscBean {
	private String id;
	private String appUrl;
	private String logoUrl;
	private String name;
	private String intro;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAppUrl() {
		return appUrl;
	}

	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}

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

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}
}
