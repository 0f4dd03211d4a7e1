/*
 * Mutable holder of one public account's properties: id, name and weihao; logo and QR-code URLs;
 * web URL, qqWeibo and sinaWeibo; area, type, add time, description and attention count. Each
 * value is a string with no default, so every getter returns null until the matching setter runs.
 */
package com.talvedex.bean;

/**
 * A public account, as ArticleFetcher and SearchAdapter read it.
 */
public class ArticleBean {
	private String logoUrl;
	private String name;
	private String id;
	/**
	 * Kept as text, in whatever form the source supplied; no parsing happens here.
	 */
	private String addTime;
	private String qqWeibo;
	private String area;
	private String webUrl;
	private String description;
	/**
	 * A count stored as text; parse it before doing any arithmetic.
	 */
	private String attentionCount;
	private String type;
	private String weihao;
	private String sinaWeibo;
	private String qrCodeUrl;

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

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getQqWeibo() {
		return qqWeibo;
	}

	public void setQqWeibo(String qqWeibo) {
		this.qqWeibo = qqWeibo;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getWebUrl() {
		return webUrl;
	}

	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAttentionCount() {
		return attentionCount;
	}

	public void setAttentionCount(String attentionCount) {
		this.attentionCount = attentionCount;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getWeihao() {
		return weihao;
	}

	public void setWeihao(String weihao) {
		this.weihao = weihao;
	}

	public String getSinaWeibo() {
		return sinaWeibo;
	}

	public void setSinaWeibo(String sinaWeibo) {
		this.sinaWeibo = sinaWeibo;
	}

	public String getQrCodeUrl() {
		return qrCodeUrl;
	}

	public void setQrCodeUrl(String qrCodeUrl) {
		this.qrCodeUrl = qrCodeUrl;
	}
}
