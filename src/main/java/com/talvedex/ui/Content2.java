/*
 * Displays one article and lets the user favorite it, vote on it, comment on it or share it.
 * onCreate reads the user id from SharedPrefs and the article id and share image from the
 * launching intent. It then starts three background jobs: the article load, a FavoriteChecker that
 * sets which favorite button is shown, and the comment load. Click handling swaps the favorite
 * buttons, gates voting on canVote, and builds an OnekeyShare dialog from the loaded article.
 * onResume registers netReceiver for network-reachable broadcasts, and onPause unregisters it, so
 * the two must stay paired.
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
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.baidu.mobstat.StatService;
import com.talvedex.R;
import com.talvedex.adapter.GridAdapter;
import com.talvedex.adapter.RecommendEssayAdapter;
import com.talvedex.bean.ArticleDetailBean;
import com.talvedex.bean.ArticleResult;
import com.talvedex.bean.ItemListBean;
import com.talvedex.config.Constants;
import com.talvedex.imgs.AsyncLoadTask;
import com.talvedex.net.ArticleFetcher;
import com.talvedex.net.EmptyHelper;
import com.talvedex.net.FeedXmlHandler;
import com.talvedex.net.HttpFetcher;
import com.talvedex.net.LoadingDialog;
import com.talvedex.net.NetworkUtil;
import com.talvedex.service.AccessNetStateService;
import com.talvedex.storage.SharedPrefs;
import com.talvedex.view.PressedDarkImageView;
import com.talvedex.view.PressedLightImageView;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class Content2 extends Activity implements View.OnClickListener {
	LoadingDialog loadingDialog;
	/**
	 * Stays null until something outside the shown methods assigns it, so the comment and share
	 * actions check it before calling getDetail().
	 */
	ArticleResult article;
	RecommendEssayAdapter commentAdapter;
	GridAdapter logoAdapter;
	InputStream inputStream;
	SharedPrefs prefs;
	ArrayList comments = new ArrayList();
	TextView goodCount, againstCount;
	private ImageView collectButton,collectedButton;
	private PressedDarkImageView backButton, commentButton;
	private PressedLightImageView goodButton, againstButton, shareButton;
	ArrayList unfavoriteReplies = new ArrayList();
	ArrayList relatedItems = new ArrayList();
	ArrayList tags = new ArrayList();
	WebView webView;
	String contentId;// 传过来的文章的id
	private String userId;
	String imgShare;
	ArticleDetailBean detailBean;

	ArticleFetcher session = null;

	boolean canVote = false;// 点赞和踩按钮防止重复点击的标记变量

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must come before setContentView, because Android rejects window
		// features once content has been added.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.content2);
		// Reads the user id from the preferences stored under Constants.userInfoKey; the favorite,
		// vote and load calls below all send this id.
		prefs = new SharedPrefs(this, Constants.userInfoKey);
		userId = prefs.getString(Constants.userIdKey);
		EmptyHelper.process("userid:" + userId);
		logoAdapter = new GridAdapter(this, R.drawable.ic_launcher);
		commentAdapter = new RecommendEssayAdapter(this);
		// initViews must run first, since it finds every button this method and FavoriteChecker
		// later change, and it creates the loading dialog that loadComments shows.
		initViews();
		initWebView();
		// The un-favorited button is the default until FavoriteChecker reports the real status.
		collectButton.setVisibility(View.VISIBLE);
		Intent intent = getIntent();
		// Both extras are read once here, and contentId is reused by every later request from this
		// screen.
		contentId = intent.getStringExtra("contentID");
		imgShare = intent.getStringExtra("imgShare");
		loadArticle(userId, contentId);// 展现文章的内容
		// The empty argument is ignored; doInBackground reads userId and contentId from the
		// activity instead.
		new FavoriteChecker().execute("");
		loadComments();// 展现对文章的评论
	}

	private void initWebView() {
		webView = (WebView) findViewById(R.id.webview);
		webView.setBackgroundColor(Color.parseColor("#fafafa"));
		webView.getSettings().setJavaScriptEnabled(true);//支持网页中的js
		webView.getSettings().setDefaultTextEncodingName("GBK");//设置编码格式
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//设置自适应屏幕
	}

	final void loadComments() {// 加载评论信息
		// Shown on the UI thread before the worker starts, because the thread cannot touch views
		// directly.
		loadingDialog.show();
		new CommentsLoadThread(this).start();
	}

	private void favorite(String uid, String cid) {// 调用加入收藏接口
		new FavoriteThread(this, uid, cid).start();
	}

	private void praise(String uid, String cid) {// 调用赞的接口
		new LikeThread(this, uid, cid).start();
	}

	private void oppose(String uid, String cid) {// 调用踩的接口
		new OpposeThread(this, uid, cid).start();
	}

	private void unfavorite(String uid, String cid) {// 调用取消收藏接口
		// Passes the same user and article ids as favorite() does, but to a ContentLoadThread.
		new ContentLoadThread(this, uid, cid).start();
	}

	// 初始化加载该页面的控件
	private void initViews() {
		// Created and shown here so that the dialog already exists when loadComments calls show()
		// again.
		loadingDialog = new LoadingDialog(this);
		loadingDialog.show();
		backButton = (PressedDarkImageView) findViewById(R.id.back);
		commentButton = (PressedDarkImageView) findViewById(R.id.comment);
		collectButton = (ImageView) findViewById(R.id.collection);
		collectedButton=(ImageView) findViewById(R.id.collection2);
		goodButton = (PressedLightImageView) findViewById(R.id.good);
		againstButton = (PressedLightImageView) findViewById(R.id.against);
		shareButton = (PressedLightImageView) findViewById(R.id.share);
		goodCount = (TextView) findViewById(R.id.good_number);
		againstCount = (TextView) findViewById(R.id.against_number);
		backButton.setOnClickListener(this);
		commentButton.setOnClickListener(this);
		collectButton.setOnClickListener(this);
		collectedButton.setOnClickListener(this);
		goodButton.setOnClickListener(this);
		againstButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.comment:
			// Needs both a network connection and a loaded article, since the next screen receives
			// the article's getId() value.
			if (NetworkUtil.isNetworkAvailable(this) && article != null) {
				Intent intent = new Intent(this, CommentHome.class);
				intent.putExtra("conID", article.getDetail().getId());
				this.startActivity(intent);
			} else {
				Toast.makeText(this.getApplicationContext(), "网络连接异常", Toast.LENGTH_SHORT).show();
			}break;
		case R.id.collection2:
			// The buttons swap at once, without waiting for the request thread's result; for
			// example, tapping collection hides it and shows collection2 before any reply arrives.
			unfavorite(userId,contentId);
			collectButton.setVisibility(View.VISIBLE);
			collectedButton.setVisibility(View.GONE);
			break;
		case R.id.collection:
			favorite(userId, contentId);
			collectButton.setVisibility(View.GONE);
			collectedButton.setVisibility(View.VISIBLE);
			break;
		case R.id.good:
			// Acts only when canVote is true.
			if (canVote) {
				praise(userId, contentId);
			} else {
				Toast.makeText(Content2.this, "不能重复操作", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.against:
			if (canVote) {
				oppose(userId, contentId);
			} else {
				Toast.makeText(Content2.this, "不能重复操作", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.share:
			// Unlike the comment action, this case does nothing visible when there is no network
			// or no loaded article.
			if (NetworkUtil.isNetworkAvailable(this) && article != null) {
				OnekeyShare oks = new OnekeyShare();
				 // 分享时Notification的图标和文字 
		        oks.setNotification(R.drawable.logo_app_mini, "微讯头条");
		        oks.setTitle(article.getDetail().getName()+"");
		        // The title link and the text link below are built from the same detail id, so
		        // both point to one page.
		        oks.setTitleUrl("http://203.0.113.10/weixin/weixinwen/gi?rt=h&id=" + article.getDetail().getId());
		        oks.setSite("微讯头条");
		        oks.setSiteUrl("http://www.shareapp.example");
		        // Tabs, line breaks and "&nbsp;" in the name become spaces so the shared text
		        // stays on one line.
		        String content = "【"+article.getDetail().getName().replaceAll("&nbsp;|\t|\r|\n", " ")+"】http://203.0.113.10/weixin/weixinwen/gi?rt=h&id=" + article.getDetail().getId();
		        oks.setText(content);
		        // The share image is attached only when the intent supplied a non-empty URL.
		        if (!imgShare.equals("")) {
		        	oks.setImageUrl(imgShare);
		        }
		        // 自定义的“复制链接”按钮
		        oks.setCustomerLogo(BitmapFactory.decodeResource(this.getResources(), R.drawable.logo_link), "复制链接", new CopyUrlClickListener(this));
				oks.setSilent(true); 
		        oks.show(Content2.this);
			}
			break;
		}
	}

	// 加载文章内容
	public ItemListBean fetchArticle(String userId, String articleId) {
		InputStream inputStream = null;
		SAXParserFactory spf = SAXParserFactory.newInstance();
		SAXParser sp;
		ItemListBean article = null;
		try {
			inputStream = new HttpFetcher(this)
					.fetchStream(Constants.baseUrl + "weixinwen/chkdc?rt=x" + "&userid=" + userId
							+ "&id=" + articleId);
			EmptyHelper.process(Constants.baseUrl + "weixinwen/chkdc?rt=x"
					+ "&userid=" + userId + "&id=" + articleId);
			if (inputStream == null) {
				return article;
			}

			// 不解析外部实体
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			sp = spf.newSAXParser();
			// Handler mode 13 delivers its result through getResultHolder(), which becomes the
			// return value.
			FeedXmlHandler contentHandler = new FeedXmlHandler(13);
			sp.parse(inputStream, contentHandler);
			article = contentHandler.getResultHolder();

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

		return article;
	}

	public void loadArticle(String userId, String articleId) {
		// Runs on a plain Thread that holds a reference to this activity through
		// ContentFetchRunnable.
		new Thread(new ContentFetchRunnable(Content2.this, userId, articleId)).start();
	}

	/**
	 * Field initializers run when the activity is constructed, so handler exists before onCreate
	 * starts any worker.
	 */
	Handler handler = new ContentDataHandler(this);
	ItemListBean contentResult = null;

	// 判断是否被该文章收藏过的接口调用的AsyncTask
	public class FavoriteChecker extends AsyncLoadTask<String, Integer, String> {
		/**
		 * Starts as "false", and queryStatus overwrites it only on a successful parse.
		 */
		String status = "false";
		String checkPath = "weixinwen/chkhcl?rt=x";

		@Override
		protected String doInBackground(String... params) {
			// Runs off the UI thread; it uses the userId and contentId fields that onCreate set
			// before calling execute.
			status = queryStatus(userId, contentId);
			return status;
		}

		@Override
		protected void onPostExecute(String response) {
			super.onPostExecute(response);

			// Only the exact string "true" marks the article as favorited. A null, "false" or any
			// other reply shows the plain favorite button.
			if (response != null && response.equals("true")) {
				Toast.makeText(Content2.this, "已收藏过", Toast.LENGTH_SHORT).show();
				collectedButton.setVisibility(View.VISIBLE);
				collectButton.setVisibility(View.GONE);
			} else {
				collectButton.setVisibility(View.VISIBLE);
				collectedButton.setVisibility(View.GONE);
			}
		}

		// 出错时返回当前的status
		public String queryStatus(String uid, String cid) {
			InputStream inputStream = null;
			try {
				inputStream = new HttpFetcher(Content2.this).fetchStream(Constants.baseUrl
						+ checkPath + "&userid=" + uid + "&id=" + cid);
				if (inputStream == null) {
					// A missing stream returns null rather than the current status, and
					// onPostExecute treats null as not favorited.
					return null;
				}
				SAXBuilder builder = new SAXBuilder();
				// 不加载外部实体
				builder.setEntityResolver(new EntityResolver() {
					@Override
					public InputSource resolveEntity(String publicId, String systemId) {
						return new InputSource(new StringReader(""));
					}
				});
				Document doc = builder.build(inputStream);

				Element root = doc.getRootElement();
				// JDOM returns null when the root has no message attribute, which also leads to
				// the not-favorited display.
				status = root.getAttributeValue("message");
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
			return status;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Must stay paired with the registration in onResume; Android fails when asked to
		// unregister a receiver that is not registered.
		StatService.onPause(this);
		// 释放资源
		unregisterReceiver(netReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		// 注册监听器
		IntentFilter filter = new IntentFilter(AccessNetStateService.NETWORK_REACHABLE_ACTION);
		registerReceiver(netReceiver, filter);
	}

	/**
	 * Created at construction, so it is non-null by the first onResume.
	 */
	BroadcastReceiver netReceiver = new NetStateReceiver(this);
}
