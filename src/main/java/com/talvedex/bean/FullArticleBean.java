/*
 * Mutable holder for a search-page block. Each block has a name, type, keys and size, an icon
 * resource, and four account slots numbered 0 to 3. The related list nests further blocks of the
 * same type, and accounts holds ArticleBean rows. Both lists are created empty, are final and have
 * no setters, so callers fill them through their getters.
 */
package com.talvedex.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The search page (config/searchPage.xml): its nine category blocks as related beans, each with
 * four accounts (imgk, namek, haok, haoIdk and haoDescriptionk below), its bar icon as iconRes, and
 * the accounts that "more" loads as accounts.
 */
public class FullArticleBean {
	/**
	 * An int resource id that reads 0 until setIconRes runs.
	 */
	private int iconRes;
	private String type;
	private String realName;
	private String name;
	private String keys;
	private String size;
	/**
	 * Slot 0 of four. Each slot is the five fields img, name, hao, haoId and haoDescription ending
	 * in the same digit, 0 to 3, and every field stays null until set.
	 */
	private String img0;
	private String name0;
	private String hao0;
	private String haoId0;
	private String haoDescription0;
	/**
	 * Slot 1, laid out the same way as slot 0.
	 */
	private String img1;
	private String name1;
	private String hao1;
	private String haoId1;
	private String haoDescription1;
	/**
	 * Slot 2, laid out the same way as slot 0.
	 */
	private String img2;
	private String name2;
	private String hao2;
	private String haoId2;
	private String haoDescription2;
	/**
	 * Slot 3, the last slot; there is no fifth.
	 */
	private String img3;
	private String name3;
	private String hao3;
	private String haoId3;
	private String haoDescription3;
	/**
	 * Created once and never replaced, so getRelated never returns null and additions through it
	 * are kept.
	 */
	private final List<FullArticleBean> related = new ArrayList<FullArticleBean>();
	/**
	 * Same rule as related: a fixed, initially empty list that callers append to through
	 * getAccounts.
	 */
	private final List<ArticleBean> accounts = new ArrayList<ArticleBean>();

	public int getIconRes() {
		return iconRes;
	}

	public void setIconRes(int iconRes) {
		this.iconRes = iconRes;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getKeys() {
		return keys;
	}

	public void setKeys(String keys) {
		this.keys = keys;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getImg0() {
		return img0;
	}

	public void setImg0(String img0) {
		this.img0 = img0;
	}

	public String getName0() {
		return name0;
	}

	public void setName0(String name0) {
		this.name0 = name0;
	}

	public String getHao0() {
		return hao0;
	}

	public void setHao0(String hao0) {
		this.hao0 = hao0;
	}

	public String getHaoId0() {
		return haoId0;
	}

	public void setHaoId0(String haoId0) {
		this.haoId0 = haoId0;
	}

	public String getHaoDescription0() {
		return haoDescription0;
	}

	public void setHaoDescription0(String haoDescription0) {
		this.haoDescription0 = haoDescription0;
	}

	public String getImg1() {
		return img1;
	}

	public void setImg1(String img1) {
		this.img1 = img1;
	}

	public String getName1() {
		return name1;
	}

	public void setName1(String name1) {
		this.name1 = name1;
	}

	public String getHao1() {
		return hao1;
	}

	public void setHao1(String hao1) {
		this.hao1 = hao1;
	}

	public String getHaoId1() {
		return haoId1;
	}

	public void setHaoId1(String haoId1) {
		this.haoId1 = haoId1;
	}

	public String getHaoDescription1() {
		return haoDescription1;
	}

	public void setHaoDescription1(String haoDescription1) {
		this.haoDescription1 = haoDescription1;
	}

	public String getImg2() {
		return img2;
	}

	public void setImg2(String img2) {
		this.img2 = img2;
	}

	public String getName2() {
		return name2;
	}

	public void setName2(String name2) {
		this.name2 = name2;
	}

	public String getHao2() {
		return hao2;
	}

	public void setHao2(String hao2) {
		this.hao2 = hao2;
	}

	public String getHaoId2() {
		return haoId2;
	}

	public void setHaoId2(String haoId2) {
		this.haoId2 = haoId2;
	}

	public String getHaoDescription2() {
		return haoDescription2;
	}

	public void setHaoDescription2(String haoDescription2) {
		this.haoDescription2 = haoDescription2;
	}

	public String getImg3() {
		return img3;
	}

	public void setImg3(String img3) {
		this.img3 = img3;
	}

	public String getName3() {
		return name3;
	}

	public void setName3(String name3) {
		this.name3 = name3;
	}

	public String getHao3() {
		return hao3;
	}

	public void setHao3(String hao3) {
		this.hao3 = hao3;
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

	public List<ArticleBean> getAccounts() {
		return accounts;
	}
}
