/*
 * Shows a feedback form with an edit field, a count view, a back button and a send button. Both
 * the send button and the keyboard's editor action check the typed text: it must be non-empty and,
 * as measured on inputText, at most 500 characters. When both hold, the text goes to a new
 * FeedbackSubmitThread and the keyboard is hidden; otherwise a short toast explains the problem.
 * Touches that no child view handles also hide the keyboard, and onPause/onResume are reported to
 * StatService.
 */
package com.talvedex.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.talvedex.R;
import com.talvedex.net.EmptyHelper;
import com.talvedex.view.PressedDarkImageView;

import java.util.ArrayList;

/**
 * 用户反馈界面
 */
public class FeedbackHome extends Activity implements View.OnClickListener,
		TextView.OnEditorActionListener {
	/**
	 * Holds the text that is sent, and supplies the window token that both keyboard-hiding paths
	 * pass to InputMethodManager.
	 */
	EditText editText;
	TextView countView;
	private ImageView sendButton;
	private PressedDarkImageView backButton;
	ArrayList items = new ArrayList();
	Handler handler = new FeedbackHandler(this);
	CharSequence inputText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.feedback_home);
		// initViews must come after setContentView, because its findViewById calls look views up
		// in the feedback_home layout.
		initViews();
	}
	/**
	 * Built when the activity is constructed, before onCreate, and attached to editText only
	 * inside initViews.
	 */
	private TextWatcher textWatcher = new FeedbackTextWatcher(this);

	private void initViews() {
		editText = (EditText) this.findViewById(R.id.feedback_edit);
		backButton = (PressedDarkImageView) this.findViewById(R.id.feedback_back);
		sendButton = (ImageView) this.findViewById(R.id.feedback_send);
		countView = (TextView) this.findViewById(R.id.feedback_count);
		editText.addTextChangedListener(textWatcher);
		editText.setOnEditorActionListener(this);
		backButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.feedback_back:
			this.finish();
			break;
		case R.id.feedback_send:
			// The send path reads the field's current text; EmptyHelper.process is called with
			// marker strings at each stage of the check, so the shared submitFeedback path skips
			// these calls.
			String text = editText.getText().toString();
			EmptyHelper.process("content" + text);
			if (text.length() > 0) {
				EmptyHelper.process("content1");
				// The limit is measured on inputText, not on text: a length of 500 sends, 501
				// shows the over-limit toast.
				if (inputText.length() <= 500) {
					EmptyHelper.process("content2");
					// sendFeedback only starts a thread and returns at once, so the keyboard is
					// hidden without waiting for the submission.
					sendFeedback(text);
					hideKeyboard();
					
				} else {
					Toast.makeText(getApplicationContext(), "输入字数超出限制", Toast.LENGTH_SHORT)
							.show();
				}
			} else
				Toast.makeText(getApplicationContext(), "请输入您的意见或建议", Toast.LENGTH_SHORT)
						.show();
			break;
		}
	}

	private void sendFeedback(String text) {
		// Each call starts a separate thread with the given text, so two valid presses start two
		// submissions.
		new FeedbackSubmitThread(FeedbackHome.this, text).start();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent runs only for touches no view consumed; the event counts as
		// handled exactly when the hide request reports true.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		return imm.hideSoftInputFromWindow(editText.getWindowToken(),
				0);
	}

	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	/**
	 * Runs for every editor action, and for the enter key's down and up events. It hides the
	 * keyboard first, then applies the same empty and length checks as the send button, once per
	 * press. Returning true consumes the action.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
			hideKeyboard();
			submitFeedback();
		}
		return true;
	}

	/**
	 * Same empty and 500-character checks as the send button, without the EmptyHelper markers; it
	 * is called from onEditorAction.
	 */
	public void submitFeedback() {
		String text = editText.getText().toString();

		if (text.length() > 0) {
			if (inputText.length() <= 500) {
				sendFeedback(text);
				hideKeyboard();
			} else {
				Toast.makeText(getApplicationContext(), "输入字数超出限制", Toast.LENGTH_SHORT).show();
			}
		} else
			Toast.makeText(getApplicationContext(), "请输入您的意见或建议", Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The StatService pause and resume calls are paired with the matching lifecycle callbacks.
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
	
}
