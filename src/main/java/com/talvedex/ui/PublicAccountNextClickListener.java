package com.talvedex.ui;

import android.view.View;
import android.widget.Toast;

/**
 * Loads the next page of newest essays. newPage is pre-incremented, so with pageCount 2 one
 * click loads page 1 and the next click hides the view.
 */
class PublicAccountNextClickListener implements View.OnClickListener {
    private final PublicAccount account;

    PublicAccountNextClickListener(PublicAccount account) {
        this.account = account;
    }

    @Override
    public void onClick(View v) {
        if (++account.newPage < account.pageCount) {
            account.loadNewEssays(account.newPage, account.pageSize, account.accountNo);
            account.newLoadMore.setVisibility(View.VISIBLE);
        } else {
            account.newLoadMore.setVisibility(View.GONE);
            Toast.makeText(account, "没有更多了", Toast.LENGTH_SHORT).show();
        }
    }
}
