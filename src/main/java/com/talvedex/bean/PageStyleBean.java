/*
 * Holds one mode 7 search hit as fourteen string fields, each with a getter and setter that only
 * store and return the reference. Nothing is parsed or validated. Values reach the caller exactly
 * as they were set, and any field stays null until its setter runs.
 */
package com.talvedex.bean;

/**
 * One article found by a search (mode 7).
 */
public class PageStyleBean {
	private String id;
	/**
	 * Kept as the text it was set with, in whatever form the producer used; no parsing happens
	 * here.
	 */
	private String addTime;
	private String name;
	/**
	 * Held under the name weihao as given; no rule is placed on its value.
	 */
	private String weihao;
	private String articleName;
	private String content;
	/**
	 * All four counts below are strings, not numbers, so arithmetic needs parsing first, and null
	 * or non-numeric text must be handled by the caller.
	 */
	private String commentCount;
	private String niceCount;
	private String badCount;
	private String collectCount;
	private String tag;
	private String url;
	/**
	 * img0 and imgSize are separate strings with no link enforced between them; either may be set
	 * without the other.
	 */
	private String img0;
	private String imgSize;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getWeihao() {
		return weihao;
	}

	public void setWeihao(String weihao) {
		this.weihao = weihao;
	}

	public String getArticleName() {
		return articleName;
	}

	public void setArticleName(String articleName) {
		this.articleName = articleName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}

	public String getNiceCount() {
		return niceCount;
	}

	public void setNiceCount(String niceCount) {
		this.niceCount = niceCount;
	}

	public String getBadCount() {
		return badCount;
	}

	public void setBadCount(String badCount) {
		this.badCount = badCount;
	}

	public String getCollectCount() {
		return collectCount;
	}

	public void setCollectCount(String collectCount) {
		this.collectCount = collectCount;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImg0() {
		return img0;
	}

	public void setImg0(String img0) {
		this.img0 = img0;
	}

	public String getImgSize() {
		return imgSize;
	}

	public void setImgSize(String imgSize) {
		this.imgSize = imgSize;
	}
}
