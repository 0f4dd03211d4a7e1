/*
 * Activity that shows the article list for one subscription category, named by the "subName"
 * intent extra. That name picks the header logo and title images and forms the "p:"-prefixed type
 * sent with each request. loadNews starts a new thread running ListLoadRunnable, which has this
 * activity and its handler. fetchNews makes a blocking form POST and SAX-parses the XML reply into
 * a MainPublicBean, returning null on any failure. A row click marks the article as read, updates
 * the shared counters in RecommendFragment.itemCache and opens Content.
 */
package com.talvedex.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.l.comm.widget.LPullListView;
import com.talvedex.R;
import com.talvedex.adapter.MainListAdapter;
import com.talvedex.bean.MainBean;
import com.talvedex.bean.MainPublicBean;
import com.talvedex.base.BaseActivity;
import com.talvedex.config.Constants;
import com.talvedex.net.EmptyHelper;
import com.talvedex.net.FeedXmlHandler;
import com.talvedex.net.HttpFetcher;
import com.talvedex.net.LoadingDialog;
import com.talvedex.service.AccessNetStateService;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class ListHome extends BaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * Sent as the "m" parameter on every request.
	 */
	int pageSize = 10;
	/**
	 * Starts at 0, so the first request from onCreate asks for page 0; both loadNews and fetchNews
	 * overwrite it with the page they are given.
	 */
	int page;
	int totalPages;
	LPullListView listView;
	MainPublicBean newsList;
	MainListAdapter adapter;
	/**
	 * onCreate replaces this with the intent extra, so the default lasts only until then.
	 */
	String subName = "新闻微信";
	LoadingDialog loadingDialog;
	Handler handler = new ListHomeHandler(this);
	BroadcastReceiver networkReceiver = new ListHomeReceiver(this);
	private ImageView logoView;
	private ImageView titleView;
	/**
	 * loadNews sets this to true before its worker thread starts.
	 */
	boolean loading = false;
	/**
	 * While this is true, each loadNews call shows the loading dialog.
	 */
	boolean firstLoad;
	private long startTime;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.list_home);
		startTime = System.currentTimeMillis();
		firstLoad = true;
		subName = getIntent().getStringExtra("subName");
		initViews();
		// Example: a subName of "科技微信" is sent as type "p:科技微信".
		loadNews(page, pageSize, "p:" + subName);
	}

	void initViews() {
		loadingDialog = new LoadingDialog(this);
		loadingDialog.show();
		listView = (LPullListView) findViewById(R.id.list_home);
		logoView = (ImageView) findViewById(R.id.icon);
		titleView = (ImageView) findViewById(R.id.name);

		// This must come after the findViewById calls, because showLogo writes into logoView and
		// titleView.
		showLogo();
		adapter = new MainListAdapter(this);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(this);
		listView.setHeaderEnabled(true);
		listView.setFooterEnabled(true);
		listView.setRefreshListener(new ListHomePagingCallback(this));
	}

	/**
	 * subName is matched exactly against a fixed set of category names. A name outside the set
	 * leaves both image views as the layout defines them.
	 */
	private void showLogo() {
		if (subName.equals("新闻微信")) {
			logoView.setImageResource(R.drawable.logo_news);
			titleView.setImageResource(R.drawable.text_news);
		} else if (subName.equals("科技微信")) {
			logoView.setImageResource(R.drawable.logo_tech);
			titleView.setImageResource(R.drawable.text_tech);
		} else if (subName.equals("财经微信")) {
			logoView.setImageResource(R.drawable.logo_finance);
			titleView.setImageResource(R.drawable.text_finance);
		} else if (subName.equals("旅游微信")) {
			logoView.setImageResource(R.drawable.logo_travel);
			titleView.setImageResource(R.drawable.text_travel);
		} else if (subName.equals("搞笑微信")) {
			logoView.setImageResource(R.drawable.logo_fun);
			titleView.setImageResource(R.drawable.text_fun);
		} else if (subName.equals("吃货微信")) {
			logoView.setImageResource(R.drawable.logo_eater);
			titleView.setImageResource(R.drawable.text_eater);
		} else if (subName.equals("时尚微信")) {
			logoView.setImageResource(R.drawable.logo_fashion);
			titleView.setImageResource(R.drawable.text_fashion);
		} else if (subName.equals("语录微信")) {
			logoView.setImageResource(R.drawable.logo_saying);
			titleView.setImageResource(R.drawable.text_saying);
		} else if (subName.equals("创业商机")) {
			logoView.setImageResource(R.drawable.logo_business);
			titleView.setImageResource(R.drawable.text_business);
		} else if (subName.equals("体育微信")) {
			logoView.setImageResource(R.drawable.logo_sports);
			titleView.setImageResource(R.drawable.text_sports);
		} else if (subName.equals("红人微信")) {
			logoView.setImageResource(R.drawable.logo_hot);
			titleView.setImageResource(R.drawable.text_hot);
		} else if (subName.equals("明星八卦")) {
			logoView.setImageResource(R.drawable.logo_star);
			titleView.setImageResource(R.drawable.text_star);
		} else if (subName.equals("生活微信")) {
			logoView.setImageResource(R.drawable.logo_life);
			titleView.setImageResource(R.drawable.text_life);
		} else if (subName.equals("星座微信")) {
			logoView.setImageResource(R.drawable.logo_constellation);
			titleView.setImageResource(R.drawable.text_constellation);
		} else if (subName.equals("情感微信")) {
			logoView.setImageResource(R.drawable.logo_emotion);
			titleView.setImageResource(R.drawable.text_emotion);
		} else if (subName.equals("健康微信")) {
			logoView.setImageResource(R.drawable.logo_health);
			titleView.setImageResource(R.drawable.text_health);
		} else if (subName.equals("文化教育")) {
			logoView.setImageResource(R.drawable.logo_culture);
			titleView.setImageResource(R.drawable.text_culture);
		} else if (subName.equals("美女微信")) {
			logoView.setImageResource(R.drawable.logo_beauty);
			titleView.setImageResource(R.drawable.text_beauty);
		}
	}

	/**
	 * This blocks on the network, so it must run off the main thread. It returns null when the
	 * status is not 200 or when any exception occurs during the request or the parsing; the stream
	 * is closed in every case.
	 */
	public MainPublicBean fetchNews(int page, int pageSize, String tag) {
		MainPublicBean list = null;
		InputStream in = null;

		this.page = page;

		String httpUrl = Constants.baseUrl + "weixinwen/getn";
		HttpPost httpRequest = new HttpPost(httpUrl);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("rt", "x"));
		// Example: page 2, pageSize 10 and tag "p:X" are form-encoded in UTF-8 as rt=x, page=2,
		// m=10, type=p:X.
		params.add(new BasicNameValuePair("page", page + ""));
		params.add(new BasicNameValuePair("m", pageSize + ""));
		params.add(new BasicNameValuePair("type", tag + ""));

		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient client = new DefaultHttpClient();
			HttpResponse httpResponse = client.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse.getEntity());

				in = HttpFetcher.stringToStream(strResult);
			}
			// The body is already copied into a String, so shutting the client down here does not
			// affect the parsing that follows.
			client.getConnectionManager().shutdown();

			// in stays null only when the status was not 200, so a failed request returns null
			// without parsing.
			if (in == null)
				return list;

			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser saxParse = factory.newSAXParser();
			FeedXmlHandler handler = new FeedXmlHandler(3);
			saxParse.parse(in, handler);
			list = handler.getTagPage();

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			try {
				if (in != null)
					in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return list;
	}

	/**
	 * This method sets loading but does not check it, so a call made while a load is running
	 * starts a second thread.
	 */
	public void loadNews(int page, int pageSize, String tag) {
		this.page = page;
		if (firstLoad) {
			loadingDialog.show();
		}
		loading = true;
		new Thread(new ListLoadRunnable(this, page, pageSize, tag)).start();
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Iterator iterator = RecommendFragment.itemCache.keySet().iterator();

		// Store the first cached count plus one under this subscription
		if (iterator.hasNext()) {
			String str = (String) iterator.next();
			Integer tmp = (Integer) RecommendFragment.itemCache.get(str);
			RecommendFragment.itemCache.put(subName, tmp += 1);
		}

		// Position 0 opens nothing; any other position maps to items index position - 1, so
		// position 3 reads items.get(2).
		if (position != 0) {
			EmptyHelper.process("size:" + adapter.getItems().size());
			EmptyHelper.process("arg2:" + position);
			((MainBean) adapter.getItems().get(position - 1)).setFlag(true);
			adapter.notifyDataSetChanged();

			// For any row click this replaces the value stored above with the pre-incremented
			// shared selectedIndex, so the first-entry-plus-one value survives only when position
			// is 0.
			RecommendFragment.itemCache.put(subName, ++RecommendFragment.selectedIndex);
			Intent intent = new Intent(getApplication(), Content.class);
			intent.putExtra("contentID", ((MainBean) adapter.items.get(position - 1)).getId());
			// An image size of "0" sends an empty imgShare; otherwise the article's first image is
			// passed for sharing.
			if (!((MainBean) adapter.items.get(position - 1)).getImgSize().equals("0"))
				intent.putExtra("imgShare", ((MainBean) adapter.items.get(position - 1)).getImg0());
			else
				intent.putExtra("imgShare", "");

			startActivity(intent);
		}

	}

	protected void onPause() {
		super.onPause();
		StatService.onPause(this); // 统计时长
		// Register and unregister stay paired across onResume and onPause, so reachability
		// broadcasts arrive only while the list is in the foreground.
		unregisterReceiver(networkReceiver);
	}

	protected void onResume() {
		super.onResume();
		StatService.onResume(this); // 统计时长

		IntentFilter intentFilter = new IntentFilter(AccessNetStateService.NETWORK_REACHABLE_ACTION);
		registerReceiver(networkReceiver, intentFilter);
	}

	protected void onDestroy() {
		// The reported duration covers the whole time since onCreate, in milliseconds, labelled
		// with the category name.
		StatService.onEventDuration(this, "100001", subName, System.currentTimeMillis() - startTime); // 统计事件和时长
		super.onDestroy();
	}
}
