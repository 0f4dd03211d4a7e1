package com.talvedex.ui;

import android.os.Looper;
import android.os.Message;

import com.talvedex.bean.SearchListBean;

/**
 * Fills fragment.newsList, which backs the news tab, and posts what 4, or -1 if the result is
 * null.
 */
class PersonalCenterNewsTask implements Runnable {
    private final String userId;
    private final int pageSize;
    private final int page;
    private final PersonalCenterFragment fragment;

    PersonalCenterNewsTask(PersonalCenterFragment fragment, String userId, int pageSize, int page) {
        this.fragment = fragment;
        this.userId = userId;
        this.pageSize = pageSize;
        this.page = page;
    }


    @Override
    public void run() {
        Looper.prepare();
        SearchListBean list = fragment.requestNewsList(userId, pageSize, page);
        fragment.newsList = list;
        Message msg = Message.obtain();
        // The list and its page go with the message, so a later task cannot replace them first.
        msg.obj = list;
        msg.arg1 = page;
        if (list != null) {
            msg.what = 4;
        } else {
            msg.what = -1;
        }
        fragment.handler.sendMessage(msg);
    }
}
