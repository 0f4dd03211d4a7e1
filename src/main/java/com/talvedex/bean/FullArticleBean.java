package com.talvedex.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The search page (config/searchPage.xml): its nine category blocks as related beans, each with
 * four accounts (img, name, hao and haoID k in the fields below), its bar icon as pageCount, and
 * the accounts that "more" loads as images.
 */
public class FullArticleBean {
	private int pageCount;
	private String sourceName;
	private String sourceUrl;
	private String title;
	private String subtitle;
	private String coverImage;
	private String publishTime;
	private String updateTime;
	private String author;
	private String rating;
	private String pageUrl;
	private String summary;
	private String content;
	private String thumbnail;
	private String ranking;
	private String extraInfo;
	private String hits;
	private String shareUrl;
	private String commentCount;
	private String note;
	private String haoDescription2;
	private String tagNames;
	private String category;
	private String location;
	private String haoId3;
	private String haoDescription3;
	private final List<FullArticleBean> related = new ArrayList<FullArticleBean>();
	private final List<ArticleBean> images = new ArrayList<ArticleBean>();

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public String getSourceName() {
		return sourceName;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public String getSourceUrl() {
		return sourceUrl;
	}

	public void setSourceUrl(String sourceUrl) {
		this.sourceUrl = sourceUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getCoverImage() {
		return coverImage;
	}

	public void setCoverImage(String coverImage) {
		this.coverImage = coverImage;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getRating() {
		return rating;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	public String getPageUrl() {
		return pageUrl;
	}

	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public String getRanking() {
		return ranking;
	}

	public void setRanking(String ranking) {
		this.ranking = ranking;
	}

	public String getExtraInfo() {
		return extraInfo;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public String getHits() {
		return hits;
	}

	public void setHits(String hits) {
		this.hits = hits;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getHaoDescription2() {
		return haoDescription2;
	}

	public void setHaoDescription2(String haoDescription2) {
		this.haoDescription2 = haoDescription2;
	}

	public String getTagNames() {
		return tagNames;
	}

	public void setTagNames(String tagNames) {
		this.tagNames = tagNames;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getHaoId3() {
		return haoId3;
	}

	public void setHaoId3(String haoId3) {
		this.haoId3 = haoId3;
	}

	public String getHaoDescription3() {
		return haoDescription3;
	}

	public void setHaoDescription3(String haoDescription3) {
		this.haoDescription3 = haoDescription3;
	}

	public List<FullArticleBean> getRelated() {
		return related;
	}

	public List<ArticleBean> getImages() {
		return images;
	}
}
