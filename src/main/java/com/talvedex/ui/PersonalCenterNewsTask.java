package com.talvedex.ui;

import android.os.Looper;
import android.os.Message;

import com.talvedex.bean.SearchListBean;

/**
 * Fills fragment.collectList, which backs the news tab, and posts what 4, or -1 if the result is
 * null.
 */
class PersonalCenterNewsTask implements Runnable {
    private final String keyword;
    private final int pageIndex;
    private final int pageSize;
    private final PersonalCenterFragment fragment;

    PersonalCenterNewsTask(PersonalCenterFragment fragment, String keyword, int pageIndex, int pageSize) {
        this.fragment = fragment;
        this.keyword = keyword;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }


    @Override
    public void run() {
        Looper.prepare();
        SearchListBean list = fragment.requestCollectList(keyword, pageIndex, pageSize);
        fragment.collectList = list;
        Message msg = Message.obtain();
        // The list and its page go with the message, so a later task cannot replace them first.
        msg.obj = list;
        msg.arg1 = pageSize;
        if (list != null) {
            msg.what = 4;
        } else {
            msg.what = -1;
        }
        fragment.handler.sendMessage(msg);
    }
}
