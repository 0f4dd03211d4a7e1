/*
 * Loads the article and a page of its comments on a worker thread and stores both on Content. It
 * then sends 0 to uiHandler, or -1 when the article is null.
 */
package com.talvedex.ui;

import android.os.Looper;
import android.os.Message;

import com.talvedex.net.ArticleFetcher;

class DataLoadThread extends Thread{

    private final Content content;

    DataLoadThread(Content content){
        this.content = content;

    }

    @Override
    public void run() {
        Looper.prepare();
        content.networkSession = new ArticleFetcher();
        content.articleInfo = content.networkSession.fetchArticle(content.contentId, content);
        // Comments are fetched even when the article fetch failed; ContentHandler case 0 reads
        // commentList.
        content.commentList = content.fetchComments(content.currentPage, content.pageSize, content.userId,
                content.contentId);
        Message msg = Message.obtain();
        if(content.articleInfo == null){
            msg.what = -1;
        } else {
            msg.what = 0;
        }
        content.uiHandler.sendMessage(msg);
    }
}
