/*
 * Opens the PublicAccount screen for an account tapped in the Content screen's account list. It
 * passes that account's id and weihao as extras.
 */
package com.talvedex.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class AccountClickListener implements
        AdapterView.OnItemClickListener {
    private final Content content;

    AccountClickListener(Content content) {
        this.content = content;

    }

    public void onItemClick(AdapterView parent, View view,
                            int position, long id) {
        // The tapped position indexes articleInfo's extras list directly, so the list shown must
        // hold the same items in the same order.
        Intent intent = new Intent(content.getApplication(),
                PublicAccount.class);
        intent.putExtra("weixinID", content.articleInfo
                .getExtras().get(position).getId());
        intent.putExtra("weihao", content.articleInfo.getExtras()
                .get(position).getWeihao());
        content.startActivity(intent);
    }


}
