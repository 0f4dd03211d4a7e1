package com.talvedex.ui;

import android.os.Looper;
import android.os.Message;

import com.talvedex.bean.SearchListBean;

/**
 * Fetches one page on the calling thread, stores it on NewsHome and posts what 0 or -1 to its
 * handler.
 */
class NewsHomeLoadTask implements Runnable {
    private final String keyword;
    private final int pageIndex;
    private final int pageSize;
    private final NewsHome newsHome;

    NewsHomeLoadTask(NewsHome newsHome, String keyword, int pageIndex, int pageSize) {
        this.newsHome = newsHome;
        this.keyword = keyword;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    public void run() {
        // Looper.prepare throws if this thread already has a looper, so each task needs a fresh
        // thread.
        Looper.prepare();
        SearchListBean list = newsHome.fetchNews(keyword, pageIndex, pageSize);
        newsHome.newsList = list;
        Message msg = Message.obtain();
        // The list and its page go with the message, so a later task cannot replace them first.
        // The page is fetchNews's third argument.
        msg.obj = list;
        msg.arg1 = pageSize;
        if (list != null) {
            msg.what = 0;
        } else {
            msg.what = -1;
        }
        newsHome.handler.sendMessage(msg);
    }
}
