package com.talvedex.ui;

import android.os.Looper;
import android.os.Message;

/**
 * Fetches the recommend list into recommendResult and posts what 1. On a null result it posts -1,
 * which the handler ignores apart from hiding the loading view.
 */
class RecommendLoadTask implements Runnable {
    private final String categoryId;
    private final String typeCode;
    private final String sortKey;
    private final RecommendFragment fragment;

    RecommendLoadTask(RecommendFragment fragment, String categoryId, String typeCode, String sortKey) {
        this.fragment = fragment;
        this.categoryId = categoryId;
        this.typeCode = typeCode;
        this.sortKey = sortKey;
    }

    @Override
    public void run() {
        Looper.prepare();
        fragment.recommendResult = fragment.fetchRecommendList(categoryId, typeCode, sortKey);
        Message msg = Message.obtain();
        if (fragment.recommendResult != null) {
            msg.what = 1;
        } else {
            msg.what = -1;
        }
        fragment.handler.sendMessage(msg);
    }
}
