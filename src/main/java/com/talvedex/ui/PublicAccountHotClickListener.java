package com.talvedex.ui;

import android.view.View;
import android.widget.Toast;

/**
 * Loads the next page of hot essays. hotPage is pre-incremented, so it grows on every click, even
 * past pageCount.
 */
class PublicAccountHotClickListener implements View.OnClickListener {
    private final PublicAccount account;

    PublicAccountHotClickListener(PublicAccount account) {
        this.account = account;
    }

    @Override
    public void onClick(View v) {
        if (++account.hotPage < account.pageCount) {
            account.loadHotEssays(account.hotPage, account.pageSize, account.accountNo);
            account.hotLoadMore.setVisibility(View.VISIBLE);
        } else {
            account.hotLoadMore.setVisibility(View.GONE);
            Toast.makeText(account, "没有更多了", Toast.LENGTH_SHORT).show();
        }
    }
}
