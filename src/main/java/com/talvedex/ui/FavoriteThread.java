package com.talvedex.ui;

/**
 * 加入收藏: sends weixinwen/collect for Content2 and reports to its handler as message 1.
 */
class FavoriteThread extends ArticleActionThread {

	FavoriteThread(Content2 content, String userId, String articleId) {
		// Message number 1 must match ContentDataHandler's case 1.
		super(content, "weixinwen/collect", 1, userId, articleId);
	}
}
