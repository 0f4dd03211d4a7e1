package com.talvedex.ui;

/**
 * 踩: sends weixinwen/bad for Content2 and reports to its handler as message 3.
 */
class OpposeThread extends ArticleActionThread {

	OpposeThread(Content2 content, String userId, String articleId) {
		// Message number 3 must match ContentDataHandler's case 3.
		super(content, "weixinwen/bad", 3, userId, articleId);
	}
}
