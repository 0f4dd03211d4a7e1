/*
 * Keeps a live character counter under the feedback box. Before each change it stores the
 * CharSequence it receives in home.inputText. After the change it shows that text's length against
 * a limit of 500, in gray within the limit and in red with a leading minus sign above it.
 */
package com.talvedex.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.talvedex.R;

class FeedbackTextWatcher implements TextWatcher {
	final FeedbackHome home;
	
	// 记录输入框的选区位置
	private int selectionStart;
	private int selectionEnd;
	
	FeedbackTextWatcher(FeedbackHome home) {
		this.home = home;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start,
			int before, int count) {
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start,
			int count, int after) {
		home.inputText = s;
	}
	
	@Override
	public void afterTextChanged(Editable s) {

		selectionStart = home.editText.getSelectionStart();
		selectionEnd = home.editText.getSelectionEnd();

		// Example: 480 characters show "480/500" in gray, and 520 characters show "-520/500" in
		// red.
		if (home.inputText.length() <= 500) {
			home.countView.setText(home.inputText.length() + "/500");
			home.countView.setTextColor(home.getResources().getColor(R.color.gray));
		} else {
			home.countView.setText("-" + home.inputText.length() + "/500");
			home.countView.setTextColor(home.getResources().getColor(R.color.red));
		}
	}
}
