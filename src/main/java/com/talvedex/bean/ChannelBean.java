/*
 * Extends TopicBean with what a favourite row shows: title, account image and name, content add
 * time, comment and good counts, cid and img0. Every added field is a string starting null. Unlike
 * MainBean's image fields, img0 here is not preset to empty, so callers must check for null.
 */
package com.talvedex.bean;

/**
 * One favourite (mode 4); its article id is the inherited contentId.
 */
public class ChannelBean extends TopicBean {
	private String title;
	private String haoImgSrc;
	private String haoName;
	private String contentAddTime;
	/**
	 * Counts are kept as text; parse them before comparing or adding.
	 */
	private String commentCount;
	private String goodCount;
	private String cid;
	private String img0;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getHaoImgSrc() {
		return haoImgSrc;
	}

	public void setHaoImgSrc(String haoImgSrc) {
		this.haoImgSrc = haoImgSrc;
	}

	public String getHaoName() {
		return haoName;
	}

	public void setHaoName(String haoName) {
		this.haoName = haoName;
	}

	public String getContentAddTime() {
		return contentAddTime;
	}

	public void setContentAddTime(String contentAddTime) {
		this.contentAddTime = contentAddTime;
	}

	public String getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}

	public String getGoodCount() {
		return goodCount;
	}

	public void setGoodCount(String goodCount) {
		this.goodCount = goodCount;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getImg0() {
		return img0;
	}

	public void setImg0(String img0) {
		this.img0 = img0;
	}
}
