/*
 * Fetches an article's detail for a user off the UI thread and stores it in content.articleDetail.
 * It then signals uiHandler with 5 on success, or with -1 when the fetch returns null.
 */
package com.talvedex.ui;

import android.os.Looper;
import android.os.Message;

class ArticleLoadThread implements Runnable{

    private final String articleId;
    private final String userId;
    private final Content content;

    ArticleLoadThread(Content content, String articleId, String userId){
        this.content = content;
        this.articleId = articleId;
        this.userId = userId;
    }

    @Override
    public void run() {
        // Looper.prepare throws if the thread already has a Looper, so this must run on a fresh
        // thread.
        Looper.prepare();
        content.articleDetail = content.fetchArticle(articleId, userId);
        Message msg = Message.obtain();
        if(content.articleDetail != null){
            msg.what = 5;
        } else {
            msg.what = -1;
        }
        content.uiHandler.sendMessage(msg);
    }
}
