package com.talvedex.ui;

import android.os.Looper;
import android.os.Message;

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
        // The shared field is overwritten before the message is sent, and the handler reads the
        // field, not the message.
        fragment.collectList = fragment.requestCollectList(keyword, pageIndex, pageSize);
        Message msg = Message.obtain();
        if (fragment.collectList != null) {
            msg.what = 4;
        } else {
            msg.what = -1;
        }
        fragment.handler.sendMessage(msg);
    }
}
