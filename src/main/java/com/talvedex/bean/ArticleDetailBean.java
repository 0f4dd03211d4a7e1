/*
 * Mutable holder for one article: its name, account name, content, id, tag, weihao, URL, QR-code
 * URL, image size and add time. It also carries four counts (comments, nice, bad, collects). Every
 * value, counts included, is a string that stays null until set.
 */
package com.talvedex.bean;

/**
 * An article, or a related article, as ArticleFetcher reads it.
 */
public class ArticleDetailBean {
	private String name;
	private String addTime;
	private String accountName;
	private String content;
	private String id;
	/**
	 * The four counts are strings as received; callers must parse them and allow for null.
	 */
	private String commentCount;
	private String niceCount;
	private String badCount;
	private String tag;
	private String collectCount;
	private String weihao;
	private String url;
	private String qrCodeUrl;
	/**
	 * Kept as text, unparsed; null until setImgSize runs.
	 */
	private String imgSize;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getCollectCount() {
		return collectCount;
	}

	public void setCollectCount(String collectCount) {
		this.collectCount = collectCount;
	}

	public String getWeihao() {
		return weihao;
	}

	public void setWeihao(String weihao) {
		this.weihao = weihao;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getQrCodeUrl() {
		return qrCodeUrl;
	}

	public void setQrCodeUrl(String qrCodeUrl) {
		this.qrCodeUrl = qrCodeUrl;
	}

	public String getImgSize() {
		return imgSize;
	}

	public void setImgSize(String imgSize) {
		this.imgSize = imgSize;
	}
}
