/*
 * Copies the current article's URL to the clipboard and shows a short confirmation toast.
 */
package com.talvedex.ui;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.talvedex.R;

class CopyUrlListener implements View.OnClickListener {

    private final Content content;

    CopyUrlListener(Content content) {
        this.content = content;

    }

    @Override
    public void onClick(View view) {
        ClipboardManager cmb = (ClipboardManager) content.getSystemService(Context.CLIPBOARD_SERVICE);
        // content.detail is assigned in ContentHandler case 0, so this works only after the
        // article has been shown.
        String url = content.detail.getUrl();
        cmb.setText(url);
        Toast.makeText(content, R.string.copy_article_url,
                Toast.LENGTH_SHORT).show();
    }
}
