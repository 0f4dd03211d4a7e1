/*
 * Shows the comment list for one content item and lets a logged-in user post a comment. The
 * content id arrives as the conID intent extra. loadPage runs a CommentLoadTask on a new thread,
 * and fetchComments does the network fetch and XML parse and can be called off the main thread. A
 * saved platform code of -1 means no login: the edit box cannot take focus, and tapping it or send
 * leads to Login instead. Posting copies the user id, content id and text into fields and starts a
 * CommentThread.
 */
package com.talvedex.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.l.comm.widget.LPullListView;
import com.talvedex.R;
import com.talvedex.adapter.CommentAdapter;
import com.talvedex.bean.BeanBase;
import com.talvedex.bean.CommentPublicBean;
import com.talvedex.config.Constants;
import com.talvedex.net.EmptyHelper;
import com.talvedex.net.FeedXmlHandler;
import com.talvedex.net.HttpFetcher;
import com.talvedex.net.LoadingDialog;
import com.talvedex.net.NetworkUtil;
import com.talvedex.storage.SharedPrefs;
import com.talvedex.view.PressedDarkImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

/**
 * 评论界面
 */
public class CommentHome extends Activity implements TextWatcher,
		View.OnClickListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener {

	CommentAdapter adapter;
	CommentPublicBean result = null;
	private PressedDarkImageView backButton;
	private PressedDarkImageView sendButton; // 评论按钮
	LoadingDialog progressDialog;
	LPullListView listView; // 评论列表
	EditText commentEdit; // 文本框
	ImageView emptyView;
	SharedPrefs prefs;

	int pageCount;
	/**
	 * Comments requested per page, sent as the m query parameter.
	 */
	int pageSize = 10;
	private boolean firstLoad;
	String userId, commentContent, contentId;
	/**
	 * Page most recently requested; it starts at 0, so the first load asks for page 0.
	 */
	int page;

	/**
	 * The reply to the last posted comment, filled by CommentThread.
	 */
	ArrayList<BeanBase> comments = new ArrayList<BeanBase>();

	Handler handler = new CommentHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置软键盘模式
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		// Must follow requestWindowFeature, because Android rejects window feature requests once
		// content has been set.
		setContentView(R.layout.comment_home);

		firstLoad = true;
		// prefs must be ready before initViews, which reads the platform code from it.
		prefs = new SharedPrefs(this, Constants.userInfoKey);
		initViews();
		adapter = new CommentAdapter(this);
		userId = prefs.getString(Constants.userIdKey);
		listView.setAdapter(adapter);
		// 得到已显示的contentID
		Intent intent = getIntent();
		EmptyHelper.process("contentID:" + intent.getStringExtra("conID"));
		// A missing conID extra leaves contentId null, and it is then sent as the text null in the
		// request URL.
		contentId = intent.getStringExtra("conID");
		// This first call shows the loading dialog because firstLoad was just set.
		loadPage(page, pageSize, userId, contentId);
		EmptyHelper.process("page:" + page);
		EmptyHelper.process("sonid:" + userId);
		EmptyHelper.process("contentID:" + contentId);
	}

	// findViewById及setOnClickListener
	private void initViews() {

		// 等待收取评论列表的进度对话框
		progressDialog = new LoadingDialog(this);
		backButton = (PressedDarkImageView) findViewById(R.id.comment_back);
		sendButton = (PressedDarkImageView) findViewById(R.id.comment_ing);
		listView = (LPullListView) findViewById(R.id.comment_list);
		commentEdit = (EditText) findViewById(R.id.comment_edit);
		emptyView = (ImageView) findViewById(R.id.comment_wu);
		sendButton.setImageResource(R.drawable.write_btn);
		// 按下返回按钮
		backButton.setOnClickListener(this);
		// 按下发送按钮
		sendButton.setOnClickListener(this);
		// 点击列表项
		listView.setOnItemClickListener(this);
		commentEdit.addTextChangedListener(this);
		commentEdit.setOnClickListener(this);
		commentEdit.setOnEditorActionListener(this);
		listView.setHeaderEnabled(true); // listView 下拉刷新事件
		listView.setFooterEnabled(true); // listView 滑动到底部自动去刷新事件
		listView.setRefreshListener(new CommentLoadMoreListener(this));
		// With no saved login (-1) the box cannot take focus, so a tap cannot start editing and
		// only runs onClick.
		if (prefs.getIntOrDefault(Constants.platformKey, -1) == -1) {
			commentEdit.setFocusable(false);
		} else {
			commentEdit.setFocusableInTouchMode(true);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.comment_back:
			this.finish();
			break;

		// 按下写评论的编辑框
		case R.id.comment_edit:
			// Without a login the prompt toast is shown either way, but Login opens only when a
			// network is available; Login is given an empty comment extra.
			if (prefs.getIntOrDefault(Constants.platformKey, -1) == -1) {
				Toast.makeText(this, "请登陆后再评论", Toast.LENGTH_SHORT).show();
				if (NetworkUtil.isNetworkAvailable(CommentHome.this)) {
					Intent intent = new Intent(this, Login.class);
					intent.putExtra("comment", "");
					startActivity(intent);
				}
			} else {
				commentEdit.setFocusableInTouchMode(true);
			}
			break;

		// 按下发表按钮
		case R.id.comment_ing:
			// Unlike the edit box case, the toast is also skipped when offline, so a tap with
			// neither login nor network does nothing.
			if (prefs.getIntOrDefault(Constants.platformKey, -1) == -1) {
				if (NetworkUtil.isNetworkAvailable(CommentHome.this)) {
					Toast.makeText(this, "请登陆后再评论", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(this, Login.class);
					intent.putExtra("comment", "");
					startActivity(intent);
				}
			} else {
				if (commentEdit.getText().toString().equals("")
						|| commentEdit.getText() == null) {
					Toast.makeText(this, "请输入评论内容", Toast.LENGTH_SHORT).show();
				} else {
					// Read again at send time, so a login finished after onCreate is used.
					userId = prefs.getString(Constants.userIdKey);
					postComment(userId, contentId, commentEdit.getText()
							.toString());
				}
			}
			break;
		default:
			break;
		}
	}

	// 点击列表项时刷新适配器
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		adapter.notifyDataSetChanged();
	}

	/**
	 * 获取评论列表数据
	 */
	public CommentPublicBean fetchComments(int page, int pageSize,
			String userId, String contentId) {
		// Returns null when offline, when fetchStream gives no stream, or when parsing throws;
		// otherwise returns the page the parser built.
		CommentPublicBean replyPage = null;
		// Records the requested page even when the fetch then fails.
		this.page = page;
		if (!NetworkUtil.isNetworkAvailable(this)) {
			// Toast 只能在主线程显示
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(CommentHome.this, "网络连接失败", Toast.LENGTH_LONG).show();
				}
			});
			return replyPage;
		}
		InputStream in = null;
		try {
			// Example URL for page 2 with 10 per page: baseUrl +
			// weixinwen/getcbcid?rt=x&page=2&m=10&userid=<user>&id=<content>.
			HttpFetcher fetcher = new HttpFetcher(this);
			in = fetcher.fetchStream(Constants.baseUrl
					+ "weixinwen/getcbcid?rt=x" + "&page=" + page
					+ "&m=" + pageSize + "&userid=" + userId + "&id="
					+ contentId);
			if (in == null) {
				return replyPage;
			}

			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			FeedXmlHandler handler = new FeedXmlHandler(2);
			parser.parse(in, handler);
			replyPage = handler.getReplyPage();

		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The stream is closed on every path, including after a parse failure.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return replyPage;
	}

	/**
	 * 加载数据
	 */
	public void loadPage(int page, int pageSize, String userId, String contentId) {
		// Stored before the worker starts, so the field already holds the page being loaded.
		this.page = page;
		// 首次加载时显示进度对话框
		if (firstLoad) {
			progressDialog.show();
			firstLoad = false;
		}
		// The task gets this activity and the paging arguments, and the network work runs off the
		// main thread.
		new Thread(new CommentLoadTask(this, page, pageSize, userId, contentId))
				.start();
	}

	public void afterTextChanged(Editable s) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	// 输入内容后发表按钮变化
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Runs on every edit: any non-empty text switches the send button image, while text
		// emptied by deleting shows the prompt toast.
		if (commentEdit.getText() == null || commentEdit.getText().toString().equals("")) {
			Toast.makeText(this, "请输入评论内容", Toast.LENGTH_SHORT).show();
		} else {
			sendButton.setImageResource(R.drawable.send_btn);
		}
	}

	private void postComment(String userId, String contentId,
			String commentContent) {
		// The values go into fields because CommentThread is given only this activity; setting
		// them before start() makes them visible to the new thread.
		this.userId = userId;
		EmptyHelper.process("评论处userid：" + this.userId);
		this.contentId = contentId;
		this.commentContent = commentContent;
		progressDialog.show();
		new CommentThread(this).start();
	}

	// 点击空白处会把虚拟键盘隐藏掉
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = getCurrentFocus();
		// With no focused view there is no window token to hide the keyboard from, so the touch is
		// left unhandled.
		if (focus == null) {
			return false;
		}
		// Returns whether the keyboard was actually hidden, and that becomes the handled result of
		// the touch.
		return imm.hideSoftInputFromWindow(focus
				.getWindowToken(), 0);
	}

	// 提交回车发表评论
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// The enter key's down event submits. Returning false lets the default editor action still
		// run, and TextView then does not call this again for the key's up event.
		submitComment();
		return false;
	}

	/**
	 * Same empty check and post as the send button, but without the login check.
	 */
	public void submitComment() {
		if (commentEdit.getText().toString().equals("")
				|| commentEdit.getText() == null) {
			Toast.makeText(this, "请输入评论内容", Toast.LENGTH_SHORT).show();
		} else {
			userId = prefs.getString(Constants.userIdKey);
			postComment(userId, contentId, commentEdit.getText().toString());
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
}
