/*
 * Reloads the Content screen's data through content.refreshData on each broadcast it receives,
 * ignoring what the intent carries.
 */
package com.talvedex.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ContentRefreshReceiver extends BroadcastReceiver {
    private final Content content;

    ContentRefreshReceiver(Content content) {
        this.content = content;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        content.refreshData();
    }

}
