/*
 * Shows one article's detail screen and the user's actions on it. onCreate reads the article id
 * and share image from the launching intent, sets up and hides the side panels, then starts three
 * loads side by side: a collection-status task, an article-detail thread and a data-refresh
 * thread. Collect, remove, like and dislike taps each start their own worker thread, while comment
 * and share wait for articleInfo to be loaded. fetchArticle and fetchComments do their download
 * and parse on the calling thread for the workers to use. A network-state receiver is registered
 * in onResume and unregistered in onPause.
 */
package com.talvedex.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.baidu.mobstat.StatService;
import com.talvedex.R;
import com.talvedex.adapter.GridAdapter;
import com.talvedex.adapter.RecommendEssayAdapter;
import com.talvedex.bean.ArticleDetailBean;
import com.talvedex.bean.BeanBase;
import com.talvedex.bean.ArticleResult;
import com.talvedex.bean.CommentPublicBean;
import com.talvedex.bean.ItemListBean;
import com.talvedex.config.Constants;
import com.talvedex.imgs.AsyncLoadTask;
import com.talvedex.net.ArticleFetcher;
import com.talvedex.net.FeedXmlHandler;
import com.talvedex.net.HttpFetcher;
import com.talvedex.net.LoadingDialog;
import com.talvedex.net.NetworkUtil;
import com.talvedex.storage.SharedPrefs;
import com.talvedex.service.AccessNetStateService;
import com.talvedex.view.PressedDarkImageView;
import com.talvedex.view.PressedLightImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.xml.sax.SAXException;

/*
 * 文章详情界面 
 */
public class Content extends Activity implements View.OnClickListener {
	/**
	 * Stays null until the article is loaded; the comment and share clicks check it, so before
	 * loading a comment tap shows the network-error toast even when the network is up.
	 */
	ArticleResult articleInfo = null;
	GridAdapter accountAdapter; // 公众号列表适配器
	RecommendEssayAdapter essayAdapter; // 推荐文章列表适配器
	WebView webView; // 内容显示的WebView
	private PressedDarkImageView backButton;
	PressedDarkImageView commentButton, oneKeyButton,
			scanButton;
	private PressedLightImageView goodButton, againstButton, shareButton;
	private ImageView collectionIcon, collectedIcon;
	RelativeLayout recommendLayout;
	GridView publicGrid;
	ListView essayList;
	TextView publicTab, informationTab;
	String contentId;
	/**
	 * Gates the like and dislike buttons; while false, each tap only shows the no-repeat toast and
	 * sends no request.
	 */
	boolean canVote = false;
	String userId;
	SharedPrefs settings;
	TextView goodCount, againstCount;
	/**
	 * Comes from the "imgShare" intent extra; sharing attaches an image only when this is not the
	 * empty string.
	 */
	String shareImageUrl; // 分享图片的URL
	ArticleDetailBean detail;
	CommentPublicBean commentList = null;
	ArrayList<BeanBase> collectReplies = new ArrayList<BeanBase>();
	ArrayList<BeanBase> praiseReplies = new ArrayList<BeanBase>();
	ArrayList<BeanBase> dislikeReplies = new ArrayList<BeanBase>();
	ArrayList<BeanBase> removeCollectReplies = new ArrayList<BeanBase>();
	ItemListBean articleDetail = null;
	ArticleFetcher networkSession = null;
	LoadingDialog loadingDialog;
	/**
	 * Set by fetchComments to the requested page before the request is made, so it changes even
	 * when that request fails.
	 */
	int currentPage;
	/**
	 * Default comment page size; fetchComments takes its own pageSize argument, which shadows this
	 * field inside that method.
	 */
	int pageSize = 5;

	/**
	 * Created with the instance, so the handler exists before onCreate and before any worker
	 * thread starts.
	 */
	Handler uiHandler = new ContentHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.content);
		accountAdapter = new GridAdapter(this, R.drawable.ico);
		essayAdapter = new RecommendEssayAdapter(this);
		settings = new SharedPrefs(this, Constants.userInfoKey);
		userId = settings.getString(Constants.userIdKey);
		// Views must be bound before the WebView and adapters are set up, because bindAdapters
		// uses publicGrid and essayList.
		bindViews();
		initWebView();
		bindAdapters();
		Intent intent = getIntent();
		contentId = intent.getStringExtra("contentID");
		shareImageUrl = intent.getStringExtra("imgShare");
		// The uncollected icon is shown by default until the status task answers;
		// showCollectionState then shows exactly one of the two icons.
		collectionIcon.setVisibility(View.VISIBLE);
		// The single empty-string argument is ignored; the task reads the userId and contentId
		// fields, so it must start after both have been read.
		new CollectionStatusTask().execute(new String[] { "" });
		startFetchDetail(userId, contentId);
		refreshData();
	}

	private void initWebView() {
		webView = (WebView) findViewById(R.id.webview);
		webView.setBackgroundColor(Color.parseColor("#fafafa"));
		webView.getSettings().setJavaScriptEnabled(true);
		// Pages without a declared charset are decoded as GBK.
		webView.getSettings().setDefaultTextEncodingName("GBK");
		// Single-column layout makes wide content fit the screen width instead of scrolling
		// sideways.
		webView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	}

	private void bindViews() {
		loadingDialog = new LoadingDialog(this);
		// The dialog appears at once and refreshData shows it again before its load starts.
		loadingDialog.show();
		recommendLayout = (RelativeLayout) findViewById(R.id.rcmd);
		essayList = (ListView) findViewById(R.id.essay);
		publicGrid = (GridView) findViewById(R.id.pubAccount);
		backButton = (PressedDarkImageView) findViewById(R.id.back);
		commentButton = (PressedDarkImageView) findViewById(R.id.comment);
		oneKeyButton = (PressedDarkImageView) findViewById(R.id.onekey);
		scanButton = (PressedDarkImageView) findViewById(R.id.scan);
		publicTab = (TextView) findViewById(R.id.tv_public);
		informationTab = (TextView) findViewById(R.id.tv_information);
		publicTab.setOnClickListener(this);
		informationTab.setOnClickListener(this);
		// The recommendation area, the one-key and scan buttons and both lists start hidden.
		recommendLayout.setVisibility(View.GONE);
		oneKeyButton.setVisibility(View.GONE);
		scanButton.setVisibility(View.GONE);
		publicGrid.setVisibility(View.GONE);
		essayList.setVisibility(View.GONE);
		// The public tab starts black, the active colour used by the tv_public click, though its
		// grid stays hidden until a tab is tapped.
		publicTab.setTextColor(getResources().getColor(R.color.black));
		informationTab.setTextColor(getResources().getColor(R.color.gray));
		collectionIcon = (ImageView) findViewById(R.id.collection);
		collectedIcon = (ImageView) findViewById(R.id.collection2);
		goodButton = (PressedLightImageView) findViewById(R.id.good);
		againstButton = (PressedLightImageView) findViewById(R.id.against);
		shareButton = (PressedLightImageView) findViewById(R.id.share);
		goodCount = (TextView) findViewById(R.id.good_number);
		againstCount = (TextView) findViewById(R.id.against_number);
		backButton.setOnClickListener(this);
		commentButton.setOnClickListener(this);
		oneKeyButton.setOnClickListener(this);
		scanButton.setOnClickListener(this);
		collectionIcon.setOnClickListener(this);
		collectedIcon.setOnClickListener(this);
		goodButton.setOnClickListener(this);
		againstButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		publicGrid.setOnItemClickListener(new AccountClickListener(this));
		essayList.setOnItemClickListener(new ContentClickListener(this));
	}

	private void bindAdapters() {
		publicGrid.setAdapter(accountAdapter);
		essayList.setAdapter(essayAdapter);
	}

	final void refreshData() {
		// Each call shows the dialog and starts a fresh DataLoadThread.
		loadingDialog.show();
		new DataLoadThread(this).start();
	}

	// 收藏文章
	private void addCollection(String userId, String articleId) {
		new CollectThread(this, userId, articleId).start();
	}

	// 点赞文章
	private void likeArticle(String userId, String articleId) {
		new PraiseThread(this, userId, articleId).start();
	}

	// 点踩文章
	private void dislikeArticle(String userId, String articleId) {
		new DislikeThread(this, userId, articleId).start();
	}

	// 移除收藏文章
	private void removeCollection(String userId, String articleId) {
		new RemoveCollectThread(this, userId, articleId).start();
	}

	// 请求 chkdc 接口并解析返回的xml，无网络或无数据时返回null
	public ItemListBean fetchArticle(String userId, String articleId) {
		ItemListBean queryResult = null;
		InputStream inputStream = null;
		try {
			if (NetworkUtil.isNetworkAvailable(this)) {
				HttpFetcher httpFetcher = new HttpFetcher(this);
				// The query carries rt=x plus the user id and article id; both ids are joined into
				// the URL as given.
				inputStream = httpFetcher.fetchStream(Constants.baseUrl + "weixinwen/chkdc?rt=x"
						+ "&userid=" + userId + "&id=" + articleId);
			} else
				inputStream = null;
			if (inputStream == null)
				return queryResult;
			SAXParser parser = SAXParserFactory.newInstance().newSAXParser();

			FeedXmlHandler parserType = new FeedXmlHandler(13);
			parser.parse(inputStream, parserType);
			// getResultHolder supplies the result for this parser type; the finally block closes
			// the stream on success and on failure.
			queryResult = parserType.getResultHolder();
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
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
		return queryResult;
	}

	// 开启一个线程，请求文章详细信息
	public void startFetchDetail(String userId, String articleId) {
		new Thread(new ArticleLoadThread(this, userId, articleId)).start();
	}

	// 事件监听函数
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.onekey:
			// detail must already be set here, since its weihao is copied to the clipboard before
			// PromptAttentionHome is opened.
			ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			clipboard.setText(detail.getWeihao());
			startActivity(new Intent(this, PromptAttentionHome.class));
			break;
		case R.id.scan:
			startActivity(new Intent(this, TwoCodeHome.class));
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
			break;

		case R.id.tv_public:
			essayList.setVisibility(View.GONE);
			publicGrid.setVisibility(View.VISIBLE);
			publicTab.setTextColor(getResources().getColor(R.color.black));
			informationTab.setTextColor(getResources().getColor(R.color.gray));
			break;

		case R.id.tv_information:
			publicGrid.setVisibility(View.GONE);
			essayList.setVisibility(View.VISIBLE);
			publicTab.setTextColor(getResources().getColor(R.color.gray));
			informationTab.setTextColor(getResources().getColor(R.color.black));
			break;

		case R.id.comment:
			// The comment screen gets the loaded article's own id, not the contentId extra.
			if (NetworkUtil.isNetworkAvailable(this) && articleInfo != null) {
				Intent intent = new Intent(this, CommentHome.class);
				intent.putExtra("conID", articleInfo.getDetail().getId());
				startActivity(intent);
			} else {
				Toast.makeText(getApplicationContext(), "\u00a0网络连接异常", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.collection2:
			// The icons swap at once, without waiting for the remove thread's result; with no
			// network the tap does nothing and shows no message.
			if (NetworkUtil.isNetworkAvailable(this)) {
				removeCollection(userId, contentId);
				collectionIcon.setVisibility(View.VISIBLE);
				collectedIcon.setVisibility(View.GONE);
			}
			break;
		case R.id.collection:
			// Same optimistic swap as removal, in the other direction.
			if (NetworkUtil.isNetworkAvailable(this)) {
				addCollection(userId, contentId);
				collectionIcon.setVisibility(View.GONE);
				collectedIcon.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.good:
			// With no network, like and dislike taps do nothing and show no message.
			if (NetworkUtil.isNetworkAvailable(this)) {
				if (canVote) {
					likeArticle(userId, contentId);
				} else {
					Toast.makeText(this, "不能重复操作", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.against:
			if (NetworkUtil.isNetworkAvailable(this)) {
				if (canVote) {
					dislikeArticle(userId, contentId);
				} else {
					Toast.makeText(this, "不能重复操作", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.share:
			if (NetworkUtil.isNetworkAvailable(this) && articleInfo != null) {
				OnekeyShare oks = new OnekeyShare();
				oks.setNotification(R.drawable.logo_app_mini, "微讯头条");
				oks.setTitle(String.valueOf(articleInfo.getDetail().getName()));
				oks.setTitleUrl("http://203.0.113.10/weixin/weixinwen/gi?rt=h&id="
						+ articleInfo.getDetail().getId());
				oks.setSite("微讯头条");
				oks.setSiteUrl("http://www.newsapp.example");
				// The title has &nbsp;, tab, CR and LF replaced by spaces, so "A&nbsp;B\nC"
				// becomes "【A B C】" followed by the article link.
				oks.setText("【"
						+ articleInfo
								.getDetail()
								.getName()
								.replaceAll("&nbsp;|\t|\r|\n",
										" ")
						+ "】"
						+ "http://203.0.113.10/weixin/weixinwen/gi?rt=h&id="
						+ articleInfo.getDetail().getId());
				if (!shareImageUrl.equals(""))
					oks.setImageUrl(shareImageUrl);
				// Adds a custom "copy link" entry to the share panel, handled by CopyUrlListener.
				oks.setCustomerLogo(BitmapFactory.decodeResource(
						this.getResources(), R.drawable.logo_link), "复制链接",
						new CopyUrlListener(this));
				// Silent mode is switched on for the share panel.
				oks.setSilent(true);
				oks.show(this);
			}
			break;
		}
	}

	// 获取文章的评论信息
	public CommentPublicBean fetchComments(int page, int pageSize,
			String userId, String articleId) {
		CommentPublicBean replyPage = null;
		InputStream inputStream = null;
		// Records the page even if no data comes back.
		currentPage = page;
		try {
			if (NetworkUtil.isNetworkAvailable(this)) {
				HttpFetcher httpFetcher = new HttpFetcher(this);
				inputStream = httpFetcher.fetchStream(Constants.baseUrl + "weixinwen/getcbcid?rt=x"
						+ "&page=" + page + "&m=" + pageSize + "&userid=" + userId + "&id=" + articleId);
			} else
				inputStream = null;
			if (inputStream == null)
				return replyPage;
			SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
			FeedXmlHandler parserType = new FeedXmlHandler(2);
			parser.parse(inputStream, parserType);
			// Null is returned on the same no-network, null-stream and exception paths as in
			// fetchArticle.
			replyPage = parserType.getReplyPage();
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
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
		return replyPage;
	}

	public class ListHeightHelper {
		/**
		 * Sets the list's height to the full height of all its rows, e.g. three 100px rows with a
		 * 2px divider give 300 + 2 × 2 = 304. The list's adapter must be a RecommendEssayAdapter,
		 * or the cast throws.
		 */
		public void fitListHeight(ListView listView) {
			RecommendEssayAdapter listAdapter = (RecommendEssayAdapter) listView
					.getAdapter();
			if (listAdapter == null) {
				return;
			}
			int totalHeight = 0;
			int count = listAdapter.getCount();
			for (int i = 0; i < count; i++) {
				// A new row view is built for each position with no recycled view, so every row is
				// measured from scratch.
				View listItem = listAdapter.getView(i, null, listView);
				// measure(0, 0) passes UNSPECIFIED for both dimensions, so each row reports its
				// natural height.
				listItem.measure(0, 0); // 计算子项的宽高
				totalHeight += listItem.getMeasuredHeight(); // 累计总高度
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			int dividerHeight = listView.getDividerHeight();
			// Rows are separated by count − 1 dividers, one fewer than the number of rows.
			params.height = totalHeight
					+ (listAdapter.getCount() - 1) * dividerHeight;
			listView.setLayoutParams(params);
		}
	}

	// 异步操作，查询是否收藏过文章
	public class CollectionStatusTask extends AsyncLoadTask {

		/**
		 * Returned unchanged, as "false", when the request or parse throws, so a failed check
		 * shows the uncollected icon.
		 */
		String statusMessage = "false";
		String statusUrlPath = "weixinwen/chkhcl?rt=x";

		@Override
		protected Object doInBackground(Object... params) {
			// The params are ignored by fetchCollectionStatus, which uses the outer userId and
			// contentId.
			return this.fetchCollectionStatus((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			this.showCollectionState((String) result);
		}

		// 请求是否收藏过文章的结果
		protected String fetchCollectionStatus(String... params) {
			statusMessage = requestStatusMessage(userId, contentId);
			return statusMessage;
		}

		public String requestStatusMessage(String userId, String articleId) {
			String Message = null;
			InputStream inputStream = null;
			try {
				// Returns null when there is no network or no stream, which showCollectionState
				// also treats as not collected.
				if (NetworkUtil.isNetworkAvailable(Content.this)) {
					HttpFetcher httpFetcher = new HttpFetcher(Content.this);
					inputStream = httpFetcher.fetchStream(Constants.baseUrl + statusUrlPath + "&userid="
							+ userId + "&id=" + articleId);
					if (inputStream != null) {
						SAXBuilder builder = new SAXBuilder();// 获取解析xml类
						Document doc = builder.build(inputStream);// 解析xml
						Element collectElement = doc.getRootElement();
						// The answer is the root element's "message" attribute; if the attribute
						// is absent, JDOM gives null.
						statusMessage = collectElement
								.getAttributeValue("message");
					} else {
						return Message;
					}
				} else {
					return Message;
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JDOMException e) {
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
			return statusMessage;
		}

		// 更新UI
		protected void showCollectionState(String result) {
			super.onPostExecute(result);
			// Only the exact string "true" shows the collected icon; null, "false" or any other
			// value shows the uncollected one.
			if (result != null && result.equals("true")) {
				collectedIcon.setVisibility(View.VISIBLE);
				collectionIcon.setVisibility(View.GONE);
			} else {
				collectionIcon.setVisibility(View.VISIBLE);
				collectedIcon.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		// Unregistering is paired with the registration in onResume; unregistering a receiver that
		// is not registered throws IllegalArgumentException.
		unregisterReceiver(netStateReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		IntentFilter filter = new IntentFilter(
				AccessNetStateService.NETWORK_REACHABLE_ACTION);
		// The receiver only hears the network-reachable action while the activity is in the
		// foreground.
		this.registerReceiver(netStateReceiver, filter);
	}

	/**
	 * Built with this activity at construction, so the same receiver object is registered and
	 * unregistered on each resume and pause.
	 */
	BroadcastReceiver netStateReceiver = new ContentRefreshReceiver(Content.this);
}
