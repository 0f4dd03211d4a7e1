/*
 * Fetches one page of the newest essays, stores it in account.newData and posts what 2, or -1 on a
 * null result. As with the hot task, only the message code is sent, and the handler reads the
 * shared field.
 */
package com.talvedex.ui;

import android.os.Looper;
import android.os.Message;

class PublicAccountNewsTask implements Runnable {
    private final int page;
    private final int pageSize;
    private final String accountNo;
    private final PublicAccount account;

    PublicAccountNewsTask(PublicAccount account, int page, int pageSize, String accountNo) {
        this.account = account;
        this.page = page;
        this.pageSize = pageSize;
        this.accountNo = accountNo;
    }

    @Override
    public void run() {
        Looper.prepare();
        account.newData = account.fetchNewEssays(page, pageSize, accountNo);
        Message msg = Message.obtain();
        if (account.newData != null) {
            msg.what = 2;
        } else {
            msg.what = -1;
        }
        account.handler.sendMessage(msg);
    }
}
