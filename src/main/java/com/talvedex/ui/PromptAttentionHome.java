package com.talvedex.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.talvedex.R;

/**
 * Opened after an account's WeChat id was copied: it tells what was copied and how to follow the
 * account.
 */
public class PromptAttentionHome extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; Android throws if a window feature is requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.prompt_attention);
		// The clipboard is only read here. Its current text fills the prompt_attention format.
		CharSequence copied = ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).getText();
		((TextView) findViewById(R.id.prompt_text)).setText(getString(R.string.prompt_attention, copied));
		findViewById(R.id.prompt_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Back is the only view wired to this listener.
		finish();
	}
}
