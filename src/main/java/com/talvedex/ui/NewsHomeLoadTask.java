/*
 * Fetches one page of news on the thread that runs it and reports to NewsHome's handler: what 0
 * with the list, or -1 when the fetch returned null. arg1 carries the page in both cases, so the
 * handler can clear the list for page 0 or roll back a page that failed.
 */
package com.talvedex.ui;

import android.os.Looper;
import android.os.Message;

import com.talvedex.bean.SearchListBean;

class NewsHomeLoadTask implements Runnable {
    private final String userId;
    private final int pageSize;
    private final int page;
    private final NewsHome newsHome;

    NewsHomeLoadTask(NewsHome newsHome, String userId, int pageSize, int page) {
        this.newsHome = newsHome;
        this.userId = userId;
        this.pageSize = pageSize;
        this.page = page;
    }

    @Override
    public void run() {
        Looper.prepare();
        SearchListBean list = newsHome.fetchNews(userId, pageSize, page);
        newsHome.newsList = list;
        Message msg = Message.obtain();
        // The list and its page go with the message, so a later task cannot replace them first.
        msg.obj = list;
        msg.arg1 = page;
        if (list != null) {
            msg.what = 0;
        } else {
            msg.what = -1;
        }
        newsHome.handler.sendMessage(msg);
    }
}
