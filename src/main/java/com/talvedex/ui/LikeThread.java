package com.talvedex.ui;

/**
 * 赞: sends weixinwen/good for Content2 and reports to its handler as message 2.
 */
class LikeThread extends ArticleActionThread {

	LikeThread(Content2 content, String userId, String articleId) {
		// Message number 2 must match ContentDataHandler's case 2.
		super(content, "weixinwen/good", 2, userId, articleId);
	}
}
