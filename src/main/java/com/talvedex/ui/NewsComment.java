/*
 * Shows the comments of one news item in a pull-to-load list, one page per request. onCreate reads
 * the item id from the "newsID" extra, sets up the views and adapter, then calls loadComments for
 * page 0 with ten entries per page. loadComments shows the loading dialog and starts a thread
 * running NewsCommentLoadRunnable with this activity and the paging arguments, while
 * NewsCommentPagingCallback is registered as the list's refresh listener. fetchComments does the
 * request and SAX parse and returns a CommentPublicBean or null.
 */
package com.talvedex.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.l.comm.widget.LPullListView;
import com.talvedex.R;
import com.talvedex.adapter.CommentAdapter;
import com.talvedex.bean.CommentPublicBean;
import com.talvedex.config.Constants;
import com.talvedex.net.EmptyHelper;
import com.talvedex.net.FeedXmlHandler;
import com.talvedex.net.HttpFetcher;
import com.talvedex.net.LoadingDialog;
import com.talvedex.net.NetworkUtil;
import com.talvedex.view.PressedDarkImageView;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class NewsComment extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private PressedDarkImageView backButton;
	String newsId;
	int totalCount;
	/**
	 * Starts at 0, so the first request asks for page 0.
	 */
	int page;
	CommentAdapter commentAdapter;
	LPullListView listView;
	LoadingDialog loadingDialog;

	CommentPublicBean comments = null;
	ImageView emptyView;
	Handler handler = new NewsCommentHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Keeps the keyboard hidden on entry and resizes the window when it opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.newscomment_home);
		// A missing extra leaves newsId null, which string concatenation writes into the request
		// as "null".
		newsId = getIntent().getStringExtra("newsID");
		initViews();
		commentAdapter = new CommentAdapter(this);
		listView.setAdapter(commentAdapter);
		loadComments(newsId, 10, page);
	}

	private void initViews() {
		loadingDialog = new LoadingDialog(this);
		loadingDialog.show();
		backButton = (PressedDarkImageView) findViewById(R.id.comment_back);
		listView = (LPullListView) findViewById(R.id.comment_list);
		emptyView = (ImageView) findViewById(R.id.comment_wu);
		backButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		// Paging is driven from the footer only, with the header disabled.
		listView.setHeaderEnabled(false);
		listView.setFooterEnabled(true);
		listView.setRefreshListener(new NewsCommentPagingCallback(this));
	}

	/**
	 * Returns null when the network is down, when no stream comes back, or when parsing throws.
	 * The finally block closes the stream on every path, including the early returns. For newsId
	 * "42", pageSize 10 and page 0 the query is baseUrl + "user/cnn?rt=x&id=42&m=10&page=0".
	 */
	public CommentPublicBean fetchComments(String newsId, int pageSize, int page) {

		CommentPublicBean commentPage = null;
		InputStream commentStream = null;
		try {
			if (NetworkUtil.isNetworkAvailable(NewsComment.this)) {
				commentStream = new HttpFetcher(NewsComment.this)
						.fetchStream(Constants.baseUrl
								+ "user/cnn?rt=x" + "&id=" + newsId + "&m="
								+ pageSize + "&page=" + page);
			} else {
				Toast.makeText(NewsComment.this, "网络连接失败.", Toast.LENGTH_LONG)
						.show();
				commentStream = null;
			}
			if (commentStream != null) {
				EmptyHelper.process("url:"+Constants.baseUrl+ "user/cnn?rt=x" + "&id=" + newsId + "&m="
						+ pageSize + "&page=" + page);
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser saxParser = spf.newSAXParser();
				FeedXmlHandler handler = new FeedXmlHandler(2);
				saxParser.parse(commentStream, handler);
				commentPage = handler.getReplyPage();
				return commentPage;

			} else {
				return commentPage;

			}
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (commentStream != null) {
				try {
					commentStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return commentPage;
	}

	public void loadComments(final String newsId, final int pageSize,
			final int page) {
		// The dialog is shown again for every page load, not only the first.
		loadingDialog.show();
		new Thread(new NewsCommentLoadRunnable(this, newsId, pageSize,
				page)).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comment_back:
			this.finish();
			break;

		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position is not used; a tap only redraws the rows.
		commentAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onPause(){
        super.onPause();
        StatService.onPause(this);
    }

	@Override
    protected void onResume(){
        super.onResume();
        StatService.onResume(this);
    }

}
