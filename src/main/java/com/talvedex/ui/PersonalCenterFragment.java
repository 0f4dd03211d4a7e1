/*
 * Shows a personal-center screen with two tabs, "my news" and "favorites", whose lists are fetched
 * as XML from the server and parsed with SAX. onCreateView must run first because it finds the
 * views. It then places the tab indicator and selects the news tab. Each onResume registers the
 * network receiver and calls setupList. setupList reads the user id and the saved login platform
 * from preferences, builds fresh adapters, starts loading page data for the current tab on a
 * worker thread, and starts the avatar thread. Tab clicks swap adapters, reload, and slide the
 * indicator line.
 */
package com.talvedex.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ListFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.l.comm.widget.LPullListView;
import com.talvedex.R;
import com.talvedex.adapter.FavoritesAdapter;
import com.talvedex.adapter.NewsListAdapter;
import com.talvedex.bean.ChannelBean;
import com.talvedex.bean.Comment;
import com.talvedex.bean.SearchListBean;
import com.talvedex.bean.TopicListBean;
import com.talvedex.config.Constants;
import com.talvedex.net.EmptyHelper;
import com.talvedex.net.FeedXmlHandler;
import com.talvedex.net.HttpFetcher;
import com.talvedex.net.NetworkUtil;
import com.talvedex.service.AccessNetStateService;
import com.talvedex.storage.SharedPrefs;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class PersonalCenterFragment extends ListFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	LPullListView listView;
	NewsListAdapter newsAdapter;
	FavoritesAdapter collectAdapter;
	/**
	 * Page index sent with news requests; loadNewsAsync and requestNewsList both overwrite it with
	 * the page last asked for.
	 */
	int newsPage;
	int collectPage; //收藏的分页索引

	Activity activity;
	int newsPageCount;
    int collectPageCount;
	View footerView;
	/**
	 * Static, so it always points at the view inflated by the most recent onCreateView of any
	 * instance.
	 */
	public static ImageView favEmptyView;
	ImageView newsEmptyView;
	ImageView avatarImage;
	private ImageView indicatorLine;
	private RelativeLayout userLayout;
	private ImageView newsButton;
	private ImageView collectButton;
	private int screenHeight;
	private int indicatorWidth;
	public boolean isLoading = false;
	String userId = "";
	/**
	 * Holds the view id of the selected tab, R.id.news_btn or R.id.collect_btn. setupList uses it
	 * to pick the adapter to load, and onClick uses it to pick where the indicator animation
	 * starts.
	 */
	int currentTab = 0;
	/**
	 * Equals the indicator bitmap width once initIndicator has run, and is the base distance for
	 * every indicator slide.
	 */
	private int tabOffset = 0;
	Animation indicatorAnimation = null;
	private static PersonalCenterFragment instance;
	public TopicListBean collectList = null;
	SearchListBean newsList = null;
	int pageSize = 10;
	String deleteMessage = "";
	TextView nameText;
	SharedPrefs prefs;
	boolean isNewsTab = true;
	/**
	 * Static and reset on each setupList. Non-null means the stored platform key is 0 (QZone) or 1
	 * (SinaWeibo), which sends a click on the user area to account management instead of login.
	 */
	static Platform sharePlatform; //用于分享的第三方SDK接口
	/*异步处理*/
	Handler handler = new PersonalCenterHandler(this);
	/*监听网络变化*/
	BroadcastReceiver networkReceiver = new PersonalCenterReceiver(this);
	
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// ShareSDK is initialised before any ShareSDK.getPlatform call in setupList, which runs
		// later from onResume.
		ShareSDK.initSDK(getActivity());
		View v = inflater.inflate(R.layout.threefragment, null);
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		// Kept only to choose between the fixed indicator offsets in onClick.
		screenHeight = dm.heightPixels;

		avatarImage = (ImageView) v.findViewById(R.id.img_ico);
		nameText = (TextView) v.findViewById(R.id.tv_name);
		userLayout = (RelativeLayout) v.findViewById(R.id.users);
		newsButton = (ImageView) v.findViewById(R.id.news_btn);
		collectButton = (ImageView) v.findViewById(R.id.collect_btn);
		listView = (LPullListView) v.findViewById(android.R.id.list);
		// 初始化 listView
		footerView = LayoutInflater.from(activity).inflate(R.layout.footer,
				null);
		// The footer is attached but hidden, so it still occupies the last list position, which
		// onItemClick skips.
		listView.addFooterView(footerView);
		footerView.setVisibility(View.GONE);

		userLayout.setOnClickListener(this);
		newsButton.setOnClickListener(this);
		collectButton.setOnClickListener(this);
		indicatorLine = (ImageView) v.findViewById(R.id.line_green);
		favEmptyView = (ImageView) v.findViewById(R.id.fav_wu);
		newsEmptyView = (ImageView) v.findViewById(R.id.news_wu);
		favEmptyView.setVisibility(View.GONE);
		newsEmptyView.setVisibility(View.VISIBLE);
		// With this default, the first setupList loads the news list and the news empty image
		// starts visible.
		currentTab = R.id.news_btn; //默认显示我的新闻
		initIndicator();
		

		return v;
	}


	private void setupList() {
		prefs = new SharedPrefs(getActivity(), Constants.userInfoKey);
		// Read again on each resume, so a login or logout done in another activity takes effect on
		// return.
		userId = prefs.getStringOrDefault(Constants.userIdKey, "");
		collectAdapter = new FavoritesAdapter(getActivity());
		newsAdapter = new NewsListAdapter(getActivity());
		// New adapters are created on every call, so only the adapter of the current tab is
		// attached and filled. The other stays empty until its tab is clicked.
		if (currentTab == R.id.news_btn) { //默认显示我的新闻
			listView.setAdapter(newsAdapter);
			loadNewsAsync(userId, pageSize, newsPage);
		} else if (currentTab == R.id.collect_btn) {
			listView.setAdapter(collectAdapter);
			loadCollectAsync(userId, pageSize, collectPage);
		}
		listView.setOnItemClickListener(this);

		// Pull header and footer start disabled and are only switched on by a tab click in
		// onClick.
		listView.setHeaderEnabled(false);
		listView.setFooterEnabled(false);
		// 分页监听
		listView.setRefreshListener(new PersonalCenterPager(this));
		if (prefs.getIntOrDefault(Constants.platformKey, -1) == 0) {
			sharePlatform = ShareSDK.getPlatform(getActivity(), QZone.NAME);
		} else if (prefs.getIntOrDefault(Constants.platformKey, -1) == 1) {
			sharePlatform = ShareSDK.getPlatform(getActivity(),
					SinaWeibo.NAME);
		} else {
			sharePlatform = null;
		}
		// Started on every setupList, so each resume launches one more avatar loader.
		new AvatarLoadThread(this).start();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() { //刚进入此Activity时或从二级Activity返回时会回调
		super.onResume();
		IntentFilter filter = new IntentFilter();
		filter.addAction(AccessNetStateService.NETWORK_REACHABLE_ACTION);
		activity.registerReceiver(networkReceiver, filter);
		// Because this runs on every resume, returning from a detail screen rebuilds the adapters
		// and reloads the current tab from the page index already stored.
		setupList();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Registered again by onResume.
		activity.unregisterReceiver(networkReceiver);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public static PersonalCenterFragment newInstance() {
		// The static field keeps only the latest instance, and each call replaces the previous
		// one.
		instance = new PersonalCenterFragment();
		return instance;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.users:
			if (sharePlatform != null) {
				Intent intent = new Intent(getActivity(), AccountManagement.class);
				getActivity().startActivity(intent);
			} else {
				Intent intent = new Intent(getActivity(), Login.class);
				getActivity().startActivity(intent);
			}
			break;
		case R.id.news_btn:
			listView.setHeaderEnabled(true);
			listView.setFooterEnabled(true);
			isNewsTab = true;
			favEmptyView.setVisibility(View.GONE);
			if (listView != null) {
				// Both adapters are emptied so neither tab shows rows left over from the other
				// before the new load finishes.
				collectAdapter.clearItems();
				newsAdapter.clearItems();
			}
			listView.setAdapter(newsAdapter);
			loadNewsAsync(userId, pageSize, newsPage);
			if (currentTab == R.id.collect_btn) {
				// The start x depends on the previous tab, because fill-after leaves the line
				// where the last animation ended and each new animation states its own start.
				// Moving back from favorites always ends at 0.
				if (screenHeight == 960) {
					indicatorAnimation = new TranslateAnimation(tabOffset + 50, 0,
							0, 0);
				} else if (screenHeight == 1800) {
					indicatorAnimation = new TranslateAnimation(tabOffset, 0, 0,
							0);
				} else {
					indicatorAnimation = new TranslateAnimation(tabOffset, 0, 0,
							0);
				}
			} else if (currentTab == R.id.news_btn) {
				indicatorAnimation = new TranslateAnimation(0, 0, 0, 0);
			}
			// currentTab is updated only after the animation is chosen, since the choice depends
			// on the previous tab.
			currentTab = R.id.news_btn;
			indicatorAnimation.setFillAfter(true);
			indicatorAnimation.setDuration(250);
			indicatorLine.startAnimation(indicatorAnimation);
			break;
		case R.id.collect_btn:
			listView.setHeaderEnabled(true);
			listView.setFooterEnabled(true);
			isNewsTab = false;
			newsEmptyView.setVisibility(View.GONE);
			if (listView != null) {
				collectAdapter.clearItems();
				newsAdapter.clearItems();
			}
			listView.setAdapter(collectAdapter);
			loadCollectAsync(userId, pageSize, collectPage);
			if (currentTab == R.id.news_btn) {
				if (screenHeight == 960) {
					// Example: with a 100 px wide indicator bitmap, tabOffset is 100, so on a 960
					// px high display the line slides from 0 to 170. On 1800 px it slides to 280,
					// and on other heights it slides to 100.
					indicatorAnimation = new TranslateAnimation(0, tabOffset + 70,
							0, 0);
				} else if (screenHeight == 1800) {
					indicatorAnimation = new TranslateAnimation(0,
							tabOffset + 180, 0, 0);
				} else {
					indicatorAnimation = new TranslateAnimation(0, tabOffset, 0,
							0);
				}
			} else if (currentTab == R.id.collect_btn) {
				// Clicking favorites again re-runs the slide from tabOffset to the same end
				// offsets used when coming from news.
				if (screenHeight == 1800) {
					indicatorAnimation = new TranslateAnimation(tabOffset,
							tabOffset + 180, 0, 0);
				} else if (screenHeight == 960) {
					indicatorAnimation = new TranslateAnimation(tabOffset,
							tabOffset + 70, 0, 0);
				} else {
					indicatorAnimation = new TranslateAnimation(tabOffset,
							tabOffset, 0, 0);
				}
			}
			currentTab = R.id.collect_btn;
			indicatorAnimation.setFillAfter(true);
			indicatorAnimation.setDuration(250);
			indicatorLine.startAnimation(indicatorAnimation);
			break;
		default:
			break;
		}

	}

	/**
	 * 初始化底部滑动条
	 */
	private void initIndicator() {
		indicatorWidth = BitmapFactory.decodeResource(getResources(),
				R.drawable.line1_img_green).getWidth(); // 获取滑动条的宽度
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

		// The indicator is shifted right by one full bitmap width as its starting point.
		tabOffset = indicatorWidth;

		/* 设置初始状态 */
		Matrix indicatorMatrix = new Matrix();
		indicatorMatrix.postTranslate(tabOffset, 0);
		// The matrix only takes effect if the ImageView's scale type is matrix, which the layout
		// must provide.
		indicatorLine.setImageMatrix(indicatorMatrix);// 设置原始点
	}

	/**
	 * Returns null when the network check fails, when the fetch yields no stream, or when parsing
	 * throws. The stream is closed in finally in every case where it was opened.
	 */
	public TopicListBean requestCollectList(String userId, int pageSize, int page) {
		TopicListBean collectList = null;
		InputStream is = null;
		try {
			// Without a network a long toast is shown and no request is made.
			if (NetworkUtil.isNetworkAvailable(getActivity())) {
				String url = Constants.baseUrl + "/weixinwen/getuc?rt=x"
						+ "&userid=" + userId + "&m=" + pageSize + "&page=" + page;
				HttpFetcher fetcher = new HttpFetcher(getActivity());
				is = fetcher.fetchStream(url);
			} else {
				Toast.makeText(getActivity(), "网络连接失败.", Toast.LENGTH_LONG).show();
				is = null;
			}
			if (is != null) {
				SAXParserFactory factory = SAXParserFactory.newInstance();
				SAXParser parser = factory.newSAXParser();
				// The handler is built with mode 4 and read through getContentPage, while
				// requestNewsList uses mode 1 and getCommentPage.
				FeedXmlHandler handler = new FeedXmlHandler(4);
				parser.parse(is, handler);
				collectList = handler.getContentPage();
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
		return collectList;
	}

	/**
	 * 收藏文章的列表异步调用
	 */
	public void loadCollectAsync(final String uid, final int pageSize,
			final int page) {
		// Runs a PersonalCenterCollectTask with the given user, page size and page on a new
		// thread, and returns at once.
		new Thread(new PersonalCenterCollectTask(this, uid, pageSize, page)).start();
	}

	/**
	 * 获取我的新闻的列表信息
	 * 
	 * @param uid
	 *            用户id
	 * @param page
	 *            第几页
	 */
	public SearchListBean requestNewsList(String uid, int pageSize, int page) {
		// The stored page index is updated before the request, even if the request fails.
		newsPage = page;
		SearchListBean articleList = null;
		InputStream is = null;
		try {
			if (NetworkUtil.isNetworkAvailable(activity)) {
				// Example: user "u1", pageSize 10, page 0 gives baseUrl +
				// "user/gnn?rt=x&userid=u1&m=10&page=0".
				String url = Constants.baseUrl + "user/gnn?rt=x&userid=" + uid
						+ "&m=" + pageSize + "&page=" + page;
				HttpFetcher fetcher = new HttpFetcher(activity);
				is = fetcher.fetchStream(url);
			} else {
				Toast.makeText(activity, "网络连接失败.", Toast.LENGTH_LONG).show();
				is = null;
			}
			if (is != null) {
				SAXParserFactory factory = SAXParserFactory.newInstance();
				SAXParser parser = factory.newSAXParser();
				FeedXmlHandler handler = new FeedXmlHandler(1);
				parser.parse(is, handler);
				articleList = handler.getCommentPage();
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
		return articleList;
	}

	public void loadNewsAsync(final String uid, final int pageSize,
			final int page) {
		newsPage = page;
		// Each call starts a separate thread, so rapid tab clicks can run several loads at the
		// same time.
		new Thread(new PersonalCenterNewsTask(this, uid, pageSize, page)).start();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions are one ahead of adapter items. Position 0 and position size + 1 are
		// skipped. Example: with 3 items, positions 1 to 3 open items 0 to 2, while positions 0
		// and 4 do nothing.
		if (currentTab == R.id.news_btn && position != 0
				&& position != (newsAdapter.getItems().size() + 1)) {
			EmptyHelper.process("list.size:" + newsAdapter.items.size());
			EmptyHelper.process("getList.size:" + newsAdapter.getItems().size());
			EmptyHelper.process("arg2:" + position);
			// The clicked row is marked selected and redrawn before the comment screen opens.
			newsAdapter.setSelectedPosition(position - 1);
			newsAdapter.notifyDataSetChanged();

			Intent intent = new Intent(activity, NewsComment.class);
			intent.putExtra("newsID", ((Comment) newsAdapter.items.get(position - 1)).getId());
			startActivity(intent);
		} else if (currentTab == R.id.collect_btn && position != 0
				&& position != (collectAdapter.getItems().size() + 1)) {
			EmptyHelper.process("list.size:" + collectAdapter.items.size());
			EmptyHelper.process("getList.size:" + collectAdapter.getItems().size());
			EmptyHelper.process("arg2:" + position);
			Intent intent = new Intent(activity, Content.class);
			intent.putExtra("contentID", ((ChannelBean) collectAdapter.items.get(position - 1))
					.getContentId());
			// When the favorite has no image, an empty string is sent as "imgShare", so the extra
			// is present either way.
			if (((ChannelBean) collectAdapter.items.get(position - 1)).getImg0() != null) {
				intent.putExtra("imgShare",
						((ChannelBean) collectAdapter.items.get(position - 1)).getImg0());
			} else {
				intent.putExtra("imgShare", "");
			}
			startActivity(intent);
		}
	}
}
