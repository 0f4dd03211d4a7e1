/*
 * Fetches one page of hot essays on the thread running it, stores the result in account.hotData
 * and posts what 3, or -1 when the result is null. The handler reads hotData when the message
 * arrives, so nothing is sent with the message itself.
 */
package com.talvedex.ui;

import android.os.Looper;
import android.os.Message;

class PublicAccountHotTask implements Runnable {
    private final int page;
    private final int pageSize;
    private final String accountNo;
    private final PublicAccount account;

    PublicAccountHotTask(PublicAccount account, int page, int pageSize, String accountNo) {
        this.account = account;
        this.page = page;
        this.pageSize = pageSize;
        this.accountNo = accountNo;
    }

    @Override
    public void run() {
        Looper.prepare();
        account.hotData = account.fetchHotEssays(page, pageSize, accountNo);
        Message msg = Message.obtain();
        if (account.hotData != null) {
            msg.what = 3;
        } else {
            msg.what = -1;
        }
        account.handler.sendMessage(msg);
    }
}
