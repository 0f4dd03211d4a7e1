/*
 * Mutable holder of one comment. It keeps the nickname, user id, image source, content, its own id
 * and the article's contentid, plus add time, nicecount and haddone. Every value is a string that
 * starts null, so callers check before parsing or displaying.
 */
package com.talvedex.bean;

/**
 * One comment on an article (mode 2).
 */
public class CommentBean {
	private String nickname;
	private String addtime;
	/**
	 * A count kept as text; parse it before incrementing, and allow for null.
	 */
	private String nicecount;
	private String contentid;
	private String content;
	private String imgsrc;
	private String id;
	private String userid;
	private String haddone;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getNicecount() {
		return nicecount;
	}

	public void setNicecount(String nicecount) {
		this.nicecount = nicecount;
	}

	public String getContentid() {
		return contentid;
	}

	public void setContentid(String contentid) {
		this.contentid = contentid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImgsrc() {
		return imgsrc;
	}

	public void setImgsrc(String imgsrc) {
		this.imgsrc = imgsrc;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getHaddone() {
		return haddone;
	}

	public void setHaddone(String haddone) {
		this.haddone = haddone;
	}
}
