/*
 * Opens the second search screen for a tapped hot word. With a network, it copies the tag view's
 * tag into the search box, moves the cursor to the end and passes the box's text as the "context"
 * extra. Without a network a click does nothing.
 */
package com.talvedex.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talvedex.net.NetworkUtil;

class SearchTagClickListener implements View.OnClickListener {
    private final TextView tagView;
    private final SearchMain main;

    SearchTagClickListener(SearchMain main, TextView tagView) {
        this.main = main;
        this.tagView = tagView;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtil.isNetworkAvailable(main)) {
            main.searchEdit.setText(tagView.getTag() + "");
            main.searchEdit.setSelection(main.searchEdit.getText().length());
            Intent intent = new Intent(main, Search_two.class);
            intent.putExtra("context", main.searchEdit.getText().toString());
            main.startActivity(intent);
        }
    }
}
