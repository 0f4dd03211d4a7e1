/*
 * Shows the signed-in user's favorites as a paged pull list and opens a tapped item in Content.
 * onCreate loads the first page on a worker thread; fetchFavorites performs the blocking fetch and
 * SAX parse and returns null when offline or on error. Edit mode is a static flag on
 * FavoritesAdapter that the adapter reads when rows are redrawn. Tapping finish sends a delete
 * request with the adapter's text, then removes every row whose entry in the shared
 * AppState.finishedTasks list is false and rebuilds that list with one true per remaining row.
 */
package com.talvedex.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.l.comm.widget.LPullListView;
import com.talvedex.R;
import com.talvedex.adapter.FavoritesAdapter;
import com.talvedex.bean.ChannelBean;
import com.talvedex.bean.TopicListBean;
import com.talvedex.config.Constants;
import com.talvedex.net.AppState;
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
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class FavoriteHome extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	ImageView emptyView;
	/**
	 * Rows requested per page; page is never assigned here, so the first request asks for page 0.
	 */
	int pageSize = 10;
	int lastPage;
	FavoritesAdapter favAdapter;
	TopicListBean favoriteResult = null;
	private PressedDarkImageView backButton;
	private TextView finishText;
	private TextView editText;
	LPullListView listView;
	int page;
	List favorites = new ArrayList();
	SharedPrefs prefs;
	String deleteMessage = "";
	String userId;
	Handler handler = new FavoriteHandler(this);
	LoadingDialog loadingDialog;
	private ImageView syncIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.favorites_home);
		prefs = new SharedPrefs(this, Constants.userInfoKey);
		// prefs must already exist, because initViews reads the platform key from it.
		initViews();
		userId = prefs.getString(Constants.userIdKey);
		EmptyHelper.process("uid:" + userId);
		favAdapter = new FavoritesAdapter(this);
		listView.setAdapter(favAdapter);
		// debugFlag is static and shared by every instance, so it is reset here; otherwise a
		// screen left in edit mode would reopen in it.
		FavoritesAdapter.debugFlag = false;
		loadFavorites(userId, pageSize, page);// 打开我的收藏页面就应该调用我的收藏接口
	}

	private void initViews() {
		loadingDialog = new LoadingDialog(this);
		loadingDialog.show();
		emptyView = (ImageView) findViewById(R.id.fav_wu);
		backButton = (PressedDarkImageView) findViewById(R.id.fav_back);
		editText = (TextView) findViewById(R.id.fav_edit);
		finishText = (TextView) findViewById(R.id.fav_finsh);
		listView = (LPullListView) findViewById(R.id.fav_list);
		syncIcon = (ImageView) findViewById(R.id.sync);
		
		// The sync icon appears only when getIntOrDefault yields -1, the default passed here.
		if (prefs.getIntOrDefault(Constants.platformKey, -1) == -1) {
			syncIcon.setVisibility(View.VISIBLE);
		} else {
			syncIcon.setVisibility(View.GONE);
		}
		backButton.setOnClickListener(this);
		editText.setOnClickListener(this);
		finishText.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		listView.setHeaderEnabled(true);
		listView.setFooterEnabled(true);
		// Pull-to-refresh and load-more are both enabled, and PageLoadListener handles them with a
		// reference to this activity.
		listView.setRefreshListener(new PageLoadListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fav_back:
			finish();
			break;
		case R.id.fav_finsh:
			// 发一个请求服务器，不然本地没做处理
			finishText.setVisibility(View.GONE);
			editText.setVisibility(View.VISIBLE);
			// Sends the adapter's text as the favorite id together with the current page and a
			// page size of 10, equal to pageSize.
			requestPage(page, 10, favAdapter.getText());
			// finishedTasks is indexed in step with the rows shown, every page loaded; a false at
			// index i removes row i.
			List shown = new ArrayList(favAdapter.getItems());
			for (int i = 0; i < AppState.finishedTasks.size(); i++) {
				if (!AppState.finishedTasks.get(i)) {
					favAdapter.getItems().remove(shown.get(i));
				}
			}
			AppState.finishedTasks.clear();
			// Rebuilds the flags to match the rows still shown; for example, with only A left the
			// list becomes [true].
			for (int i = 0; i < favAdapter.getItems().size(); i++) {
				AppState.finishedTasks.add(true);
			}
			FavoritesAdapter.debugFlag = false;
			favAdapter.notifyDataSetChanged();
			break;
		case R.id.fav_edit:
			if (favAdapter != null && listView != null) {
				// Setting the static flag alone changes nothing on screen; notifyDataSetChanged
				// makes the adapter redraw its rows in edit mode.
				FavoritesAdapter.debugFlag = true;
				favAdapter.notifyDataSetChanged();
			}
			finishText.setVisibility(View.VISIBLE);
			editText.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(FavoriteHome.this, Content.class);
		// Positions are offset by one with the header row enabled, so position 1 maps to items
		// index 0.
		intent.putExtra("contentID", ((ChannelBean) favAdapter.items.get(position - 1)).getContentId());
		intent.putExtra("imgShare", ((ChannelBean) favAdapter.items.get(position - 1)).getImg0());
		this.startActivity(intent);
	}

	// 分页获取我的收藏
	public TopicListBean fetchFavorites(String userId, int pageSize, int page) {
		InputStream inputStream = null;
		SAXParserFactory spf = SAXParserFactory.newInstance();
		SAXParser sp;
		TopicListBean articles = null;
		try {
			if (NetworkUtil.isNetworkAvailable(FavoriteHome.this)) {
				inputStream = new HttpFetcher(this).fetchStream(Constants.baseUrl
						+ "/weixinwen/getuc?rt=x" + "&userid=" + userId + "&m=" + pageSize + "&page=" + page);
			} else {
				// Toast 只能在主线程显示
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(FavoriteHome.this, "网络连接失败.", Toast.LENGTH_LONG).show();
					}
				});
				inputStream = null;
			}
			if (inputStream == null) {
				return articles;
			}

			// 不解析外部实体
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			sp = spf.newSAXParser();
			// Handler mode 4 yields the page through getContentPage().
			FeedXmlHandler contentHandler = new FeedXmlHandler(4);
			sp.parse(inputStream, contentHandler);
			articles = contentHandler.getContentPage();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return articles;
	}

	public void loadFavorites(String userId, int pageSize, int page) {
		loadingDialog.show();
		// The dialog is shown on the calling UI thread before the worker starts, and the page is
		// requested with the given size and page number.
		new Thread(new FavoritePageRunnable(FavoriteHome.this, userId, pageSize, page)).start();
	}

	public void requestPage(int page, int pageSize, String favoriteId) {
		// Runs the delete request on its own thread; the list removal in onClick does not wait for
		// it to finish.
		new DeleteFavoriteThread(this, page, pageSize, favoriteId).start();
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
