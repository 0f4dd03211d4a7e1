/*
 * Mutable holder of one list row's article: id, author, article name, add time, image size,
 * comment and nice counts as strings, three image URLs and a flag. Only the image URLs have a
 * default; the other strings start null and the flag starts false.
 */
package com.talvedex.bean;

/**
 * One article row of a list (modes 3, 6, 12). The image URLs start empty, as the adapters compare them with "".
 */
public class MainBean {
	private String id;
	private String author;
	private String imgSize;
	private String addTime;
	/**
	 * Preset to "", so an image never set compares equal to "" rather than being null; setting
	 * null explicitly breaks that.
	 */
	private String img0 = "";
	private String img1 = "";
	private String img2 = "";
	private String commentCount;
	private String articlename;
	private String niceCount;
	/**
	 * False until setFlag(true) is called.
	 */
	private boolean flag;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getImgSize() {
		return imgSize;
	}

	public void setImgSize(String imgSize) {
		this.imgSize = imgSize;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getImg0() {
		return img0;
	}

	public void setImg0(String img0) {
		this.img0 = img0;
	}

	public String getImg1() {
		return img1;
	}

	public void setImg1(String img1) {
		this.img1 = img1;
	}

	public String getImg2() {
		return img2;
	}

	public void setImg2(String img2) {
		this.img2 = img2;
	}

	public String getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}

	public String getArticlename() {
		return articlename;
	}

	public void setArticlename(String articlename) {
		this.articlename = articlename;
	}

	public String getNiceCount() {
		return niceCount;
	}

	public void setNiceCount(String niceCount) {
		this.niceCount = niceCount;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}
}
