/*
 * Shows a list of recommended items. onCreateView reads the stored user id, shows a loading dialog
 * and sets an adapter on the list. It then starts two background threads: one fetches the user
 * profile and one posts three category marks to the recommendation endpoint. The two fetch methods
 * block on the network, parse XML with FeedXmlHandler, and return null if anything fails, so code
 * that uses their results must expect null. A network-reachable receiver is registered in
 * onCreateView and removed in onDestroy. onResume reloads the recommendations when the network is
 * up and the adapter is still empty.
 */
package com.talvedex.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ListFragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.talvedex.R;
import com.talvedex.adapter.RecommendItemAdapter;
import com.talvedex.bean.FavoriteListBean;
import com.talvedex.bean.MainBean;
import com.talvedex.bean.MainPublicBean;
import com.talvedex.config.Constants;
import com.talvedex.net.EmptyHelper;
import com.talvedex.net.FeedXmlHandler;
import com.talvedex.net.HttpFetcher;
import com.talvedex.net.LoadingDialog;
import com.talvedex.net.NetworkUtil;
import com.talvedex.service.AccessNetStateService;
import com.talvedex.storage.SharedPrefs;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.xml.sax.SAXException;

public class RecommendFragment extends ListFragment {
	public static int selectedIndex = 0;
	Activity activity;
	private ListView listView;
	LoadingDialog loadingDialog;
	MainPublicBean recommendResult = null;
	SharedPrefs userPrefs;
	public boolean isLoading = false;
	public static HashMap itemCache = new HashMap();
	RecommendItemAdapter adapter;
	View footerView;
	/**
	 * The three category labels are sent as the three repeated "mark" parameters, both from
	 * onCreateView and again from onResume.
	 */
	String categoryOne = "科技微信";
	String categoryTwo = "财经微信";
	String categoryThree = "新闻微信";
	FavoriteListBean userProfile = null;
	String userId;
	/**
	 * The handler and the receiver both get this fragment. The receiver is registered in
	 * onCreateView and unregistered in onDestroy.
	 */
	Handler handler = new RecommendHandler(this);
	BroadcastReceiver networkReceiver = new RecommendReceiver(this);
	private int screenHeight;
	/**
	 * Set by newInstance, so it holds the most recently created fragment.
	 */
	private static RecommendFragment instance;
	/**
	 * Set true by startProfileLoad just before its thread starts.
	 */
	boolean isRefreshing = false;

	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(
			LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState
	){
		View view = inflater.inflate(R.layout.twofragment,null);
		DisplayMetrics metric = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenHeight = metric.heightPixels;
		listView = (ListView) view.findViewById(android.R.id.list);
		// Only a display exactly 1184 pixels tall gets a 12-pixel top padding; every other height
		// gets none.
		if (screenHeight == 1184) {
			listView.setPadding(0, 12, 0, 0);
		} else {
			listView.setPadding(0, 0, 0, 0);
		}
		//// footer初始化
		footerView = LayoutInflater.from(activity).inflate(R.layout.footer, null);
		// The footer is added here, before initData sets the adapter, because older ListView
		// versions require footers to be added before setAdapter. It starts hidden.
		listView.addFooterView(footerView);
		footerView.setVisibility(View.GONE);

		//init初始化数据
		initData();

		//发送了两个请求，其一用户的登陆信息，其二为推荐的内容
		startProfileLoad(userId);
		// This order matters: initData must run first, because it fills userId and creates the
		// loadingDialog that startRecommendLoad shows.
		startRecommendLoad(categoryOne, categoryTwo, categoryThree);

		//注册广播
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(AccessNetStateService.NETWORK_REACHABLE_ACTION);
		// The receiver is registered on the host activity, so onDestroy must unregister it through
		// that same activity.
		activity.registerReceiver(networkReceiver, intentFilter);
		return view;
	}
/*
 * 初始化数据
 */
	private void initData() {
		//获取shareperence中的数据
		userPrefs = new SharedPrefs(activity,
				Constants.userInfoKey);
		// The value read here is what startProfileLoad later passes to its background task.
		userId = userPrefs.getString(Constants.userIdKey);
		EmptyHelper.process("userid:" + userId);
		EmptyHelper.process("str1:" + categoryOne + "str2:" + categoryTwo + "str3:" + categoryThree);
		//开始显示对话框
		loadingDialog = new LoadingDialog(activity);
		// The dialog is shown here and shown again by startRecommendLoad right after.
		loadingDialog.show();
		//初始化listview中的adapter
		adapter = new RecommendItemAdapter(activity);
		listView.setAdapter(adapter);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}
	/**
	 * Each call replaces the static instance with the new fragment.
	 */
	public static RecommendFragment newInstance() {
		instance = new RecommendFragment();
		return instance;
	}

	/**
	 * Builds a form POST to the recommendation endpoint and blocks until the response is parsed,
	 * so it must run off the main thread. It returns null when the network is unavailable, when
	 * the status is not 200, or when parsing throws.
	 */
	public MainPublicBean fetchRecommendList(String str1, String str2,
			String str3) {

		MainPublicBean recommendResult = null;
		HttpPost httpPost = new HttpPost(Constants.baseUrl
				+ "weixinwen/getrm");
		List<NameValuePair> params = new ArrayList<NameValuePair>();        //构建请求
		params.add(new BasicNameValuePair("rt", "x"));
		// All three values share the name "mark", and the form entity keeps the duplicates, giving
		// a body like rt=x&mark=a&mark=b&mark=c. The + "" turns a null argument into the text
		// "null".
		params.add(new BasicNameValuePair("mark", str1 + ""));
		params.add(new BasicNameValuePair("mark", str2 + ""));
		params.add(new BasicNameValuePair("mark", str3 + ""));
		InputStream is = null;
		try {
			if (NetworkUtil.isNetworkAvailable(activity)) {
				httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));          //发送post请求
				DefaultHttpClient client = new DefaultHttpClient();
				HttpResponse response = client.execute(httpPost);
				// Only a 200 response is read into a stream; any other status leaves is null, so
				// the method returns null.
				if (response.getStatusLine().getStatusCode() == 200) {
					String xml = EntityUtils.toString(response.getEntity());
					is = HttpFetcher.stringToStream(xml);
				}
				// The connection manager is shut down after the body has been copied into a
				// string, whatever the status was.
				client.getConnectionManager().shutdown();
			}
			if (is != null) {
				SAXParserFactory factory = SAXParserFactory.newInstance();
				SAXParser parser = factory.newSAXParser();
				// The handler is built with 6 and read through getHotPage; fetchUserProfile uses
				// 11 and getMessagePage.
				FeedXmlHandler feedXmlHandler = new FeedXmlHandler(6);
				parser.parse(is, feedXmlHandler);
				recommendResult = feedXmlHandler.getHotPage();
			}
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The stream is closed in finally whether parsing succeeded or threw.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return recommendResult;
	}
/*
* 请求数据
* */
	public void startRecommendLoad(String str1, String str2,
			String str3) {
		Log.e("ABC", "ABC");
		loadingDialog.show();
		// RecommendLoadTask gets this fragment and the three marks, and runs on a new thread so
		// the network call stays off the main thread.
		new Thread(new RecommendLoadTask(this, str1, str2, str3)).start();
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		EmptyHelper.process("getList.size:" + adapter.getItems().size());
		EmptyHelper.process("position:" + position);
		// The footer is added after the items, so a position equal to the item count is the footer
		// row and the click is ignored. For example, with 10 items, rows 0 to 9 are items and row
		// 10 is the footer.
		if(position == adapter.getItems().size()){

		}else{
			((MainBean) adapter.getItems().get(position)).setFlag(true);
			adapter.notifyDataSetChanged();
			Intent intent = new Intent(activity, Content.class);
			intent.putExtra("contentID",((MainBean) adapter.getItems().get(position)).getId());
			// imgShare gets img0 unless imgSize is "0", in which case it gets an empty string.
			if(!((MainBean) adapter.getItems().get(position)).getImgSize().equals("0")){
				intent.putExtra("imgShare",((MainBean) adapter.getItems().get(position)).getImg0());
			}else{
				intent.putExtra("imgShare","");
			}
			startActivity(intent);

		}
	}

	/**
	 * Fetches the profile with a GET. For user id 42 the URL is baseUrl +
	 * "/user/gbrh?rt=x&userid=42". Like fetchRecommendList, it blocks and returns null if any step
	 * fails.
	 */
	public FavoriteListBean fetchUserProfile(String userId) {
		InputStream is = null;
		FavoriteListBean profile = null;
		try {
			HttpFetcher httpFetch = new HttpFetcher(activity);
			String res = Constants.baseUrl 
					+ "/user/gbrh?rt=x";

			res += "&userid=" + userId;
			is = httpFetch.fetchStream(res);
			// A null stream from HttpFetcher skips parsing, so profile stays null.
			if (is != null) {
				SAXParserFactory factory = SAXParserFactory.newInstance();
				SAXParser parser = factory.newSAXParser();
				FeedXmlHandler feedXmlHandler = new FeedXmlHandler(11);
				parser.parse(is, feedXmlHandler);
				//获取的是FavoriteListBean
				profile = feedXmlHandler.getMessagePage();
			}
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return profile;
	}

	public void startProfileLoad(String userId) {
		// The flag is set before the thread starts, so it is already true while the task runs.
		isRefreshing = true;
		new Thread(new RecommendTask(this, userId)).start();
	}


	
	@Override
	public void onDestroy() {
		// This pairs with the registration in onCreateView, on the same activity.
		activity.unregisterReceiver(networkReceiver);
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		EmptyHelper.process("onResume");
		// With no network, resuming does nothing. Otherwise an empty list is reloaded.
		if (NetworkUtil.isNetworkAvailable(getActivity())) {
			EmptyHelper.process("onResume2");
			EmptyHelper.process("listView.getCount():" + listView.getCount());
			// The list always holds its footer row, so only the adapter's count tells an empty list.
			if (adapter.getCount() == 0) {
				EmptyHelper.process("onResume3");
				startRecommendLoad( categoryOne, categoryTwo, categoryThree);
			}
		} 
	}
	

}
