/*
 * On click, copies the URL of the article shown on the content screen to the clipboard and
 * confirms with a short toast. It uses the older text-only android.text.ClipboardManager, which is
 * why the deprecation warning is suppressed.
 */
package com.talvedex.ui;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.talvedex.R;

class CopyUrlClickListener implements OnClickListener {
	final Content2 content;
	
	CopyUrlClickListener(Content2 content) {
		this.content = content;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View view) {
		ClipboardManager cmb = (ClipboardManager) content.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(content.detailBean.getUrl());
		Toast.makeText(content, R.string.copy_article_url, Toast.LENGTH_SHORT).show();
	}
}
