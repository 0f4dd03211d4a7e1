/*
 * Shows a paged news list for the user whose id is stored in SharedPrefs. onCreate sets up the
 * views, reads the user id, attaches the adapter and calls loadNews for page 0 with pageSize 10.
 * loadNews records the page, shows the loading dialog and hands the arguments to NewsHomeLoadTask
 * on a new thread. NewsHomePageListener is registered as the list's refresh listener. fetchNews
 * requests and SAX-parses one page and returns a SearchListBean or null; it also writes the page
 * field and posts its toast to the UI thread.
 */
package com.talvedex.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.l.comm.widget.LPullListView;
import com.talvedex.R;
import com.talvedex.adapter.NewsListAdapter;
import com.talvedex.bean.SearchListBean;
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

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class NewsHome extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private PressedDarkImageView backButton;
	LPullListView listView;
	LoadingDialog loadingDialog;
	int page;
	/**
	 * Number of entries asked for per request, sent as the m parameter.
	 */
	int pageSize = 10;
	int pageCount;
	NewsListAdapter adapter;
	SearchListBean newsList = null;
	ImageView emptyView;

	SharedPrefs prefs;
	String userId;
	Handler handler = new NewsHomeHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.news_home);
		initViews();
		prefs = new SharedPrefs(this, Constants.userInfoKey);
		// The stored user id goes into every request as the userid parameter.
		userId = prefs.getString(Constants.userIdKey);
		EmptyHelper.process("userid:"+userId);
		adapter = new NewsListAdapter(this);
		listView.setAdapter(adapter);
		loadNews(userId, pageSize, page);
	}

	private void initViews() {
		loadingDialog = new LoadingDialog(this);
		loadingDialog.show();
		backButton = (PressedDarkImageView) findViewById(R.id.news_back);
		emptyView = (ImageView) findViewById(R.id.news_wu);
		listView = (LPullListView) findViewById(R.id.news_list);
		listView.setHeaderEnabled(true);
		listView.setFooterEnabled(true);
		listView.setRefreshListener(new NewsHomePageListener(NewsHome.this));
		backButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.news_back:
			this.finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter index is one below the list position, so tapping position 3 selects adapter
		// item 2 and position 0 gives -1.
		adapter.setSelectedPosition(position - 1);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Returns null when the network is down, when no stream comes back, or when parsing throws.
	 * The finally block closes the stream on every path. For userId "7", pageSize 10 and page 2
	 * the query ends in "user/gnn?rt=x&userid=7&m=10&page=2".
	 */
	public SearchListBean fetchNews(String userId, int pageSize, int page) {
		this.page = page;
		SearchListBean newsPage = null;
		InputStream newsStream = null;
		try {
			if (NetworkUtil.isNetworkAvailable(NewsHome.this)) {
				newsStream = new HttpFetcher(NewsHome.this)
						.fetchStream(Constants.baseUrl
								+ "user/gnn?rt=x" + "&userid=" + userId
								+ "&m=" + pageSize + "&page=" + page);
			} else {
				// Toast 只能在主线程显示
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(NewsHome.this, "网络连接失败.", Toast.LENGTH_LONG)
								.show();
					}
				});
				newsStream = null;
			}
			if (newsStream != null) {
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser saxParser = spf.newSAXParser();
				FeedXmlHandler handler = new FeedXmlHandler(1);
				saxParser.parse(newsStream, handler);
				newsPage = handler.getCommentPage();
				return newsPage;

			} else {
				return newsPage;
			}
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (newsStream != null) {
				try {
					newsStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return newsPage;
	}

	public void loadNews(String userId, int pageSize, int page) {
		// The field is set before the thread starts, so code running after this call sees the
		// requested page. fetchNews then sets it again from its own argument.
		this.page = page;
		loadingDialog.show();
		new Thread(new NewsHomeLoadTask(NewsHome.this, userId, pageSize,
				page)).start();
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
