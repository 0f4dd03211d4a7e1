/*
 * Shows one public account's page: a header with its icon, name, number and brief, then a two-tab
 * pager of its newest and hottest essays, each tab a list with a hidden load-more footer. onCreate
 * wires the views, then starts background threads for the account info and the first page of new
 * essays. The fetch methods do the blocking HTTP request and SAX parse, and return null when
 * offline or on failure. Choosing a tab, by tap or swipe, slides the green indicator, and only
 * when that slide ends does switchTab show the tab's cached list or load page 0 for it. newData,
 * hotData, accountInfo and the page counters are the state these steps share.
 */
package com.talvedex.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.talvedex.R;
import com.talvedex.adapter.EssayListAdapter;
import com.talvedex.adapter.MyPagerAdapter;
import com.talvedex.bean.MainBean;
import com.talvedex.bean.MainPublicBean;
import com.talvedex.bean.TagListBean;
import com.talvedex.config.Constants;
import com.talvedex.imgs.ImageCache;
import com.talvedex.imgs.ImageLoader;
import com.talvedex.net.EmptyHelper;
import com.talvedex.net.FeedXmlHandler;
import com.talvedex.net.HttpFetcher;
import com.talvedex.net.LoadingDialog;
import com.talvedex.net.NetworkUtil;
import com.talvedex.view.PressedDarkImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class PublicAccount extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private ImageView greenBg;
    private ViewPager essayPager;
    /**
     * Holds exactly two inflated pages: new essays at index 0 and hot essays at index 1. Pager
     * positions and tab ids are mapped to each other by these indices.
     */
    private List pageViews;
    private PressedDarkImageView backButton, followButton;
    private TextView newEssayTab, hotEssayTab;
    ImageView publicIcon;
    TextView publicName, publicNumber, briefText, newLoadMore, hotLoadMore;
    ImageLoader imageLoader;
    String weixinId, accountNo;
    /**
     * The last parsed page for each tab. While one is null, switchTab treats that tab as never
     * loaded and fetches page 0 for it.
     */
    MainPublicBean newData = null, hotData = null;
    /**
     * Header data for the account. The follow button refuses to act until this is non-null and
     * holds at least one tag.
     */
    TagListBean accountInfo = null;
    EssayListAdapter newAdapter, hotAdapter;
    ListView newList, hotList;
    ImageView newCircleIcon, hotCircleIcon;

    String sortType;
    /**
     * The constructor fixes pageSize at 10. newPage and hotPage record the page each load method
     * last requested for its tab.
     */
    int pageSize, newPage, hotPage, pageCount;
    /**
     * footerHeight is re-read from the new-tab footer on every height fit. bgWidth and
     * screenHeight decide how far the indicator slides.
     */
    private int footerHeight, bgWidth, screenHeight;

    /**
     * Distance in pixels between the indicator's two resting places, set to the width of the
     * indicator bitmap.
     */
    private int tabOffset = 0;
    private boolean newPageReady, hotPageReady;

    /**
     * A tab resource id, not a pager index. It starts at 0 and becomes the new-essay id in
     * initViews; onPageSelected relies on that value to choose an animation.
     */
    int currentTabId = 0;

    private ScrollView scrollView;

    LoadingDialog loadingDialog;

    /**
     * Bound to this activity through PublicAccountHandler and created with the instance, before
     * onCreate runs.
     */
    Handler handler = new PublicAccountHandler(this);

    /**
     * Defaults that must hold before onCreate: the new tab selected, no data cached and ten essays
     * per page.
     */
    public PublicAccount() {
	tabOffset = 0;
	currentTabId = 0;
	sortType = "NEW";
	newData = null;
	hotData = null;
	pageSize = 10;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// Must come before setContentView, because window features cannot be requested once content is
	// set.
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.wx_public_account);
	newPageReady = hotPageReady = true;

	scrollView = (ScrollView) findViewById(R.id.scroll);
	DisplayMetrics dm = new DisplayMetrics();
	getWindowManager().getDefaultDisplay().getMetrics(dm);
	// The raw pixel height is compared later with 960 and 1800 to pick the indicator offset, and
	// is passed to both adapters.
	screenHeight = dm.heightPixels;

	// Order matters here. initViews creates the loading dialog that loadAccountInfo and
	// loadNewEssays show, and initPager creates the two lists the adapters are set on below.
	initViews();
	initPager();
	initBackground();
	initImageLoader();

	Intent intent = getIntent();
	weixinId = intent.getStringExtra("weixinID");
	accountNo = intent.getStringExtra("weihao");
	// The account info and page 0 of the new essays load in parallel on separate threads. newPage
	// still holds its default of 0 at this point.
	loadAccountInfo(weixinId);
	loadNewEssays(newPage, pageSize, accountNo);

	// Each tab gets its own adapter, so switching tabs keeps both lists' items apart.
	newAdapter = new EssayListAdapter(PublicAccount.this, screenHeight);
	hotAdapter = new EssayListAdapter(PublicAccount.this, screenHeight);
	newList.setAdapter(newAdapter);
	hotList.setAdapter(hotAdapter);

	backButton = (PressedDarkImageView) this.findViewById(R.id.back);
	backButton.setOnClickListener(this);
    }

    private void initViews() {
	// The dialog is shown at once and stays up through the first loads; each load method shows it
	// again.
	loadingDialog = new LoadingDialog(this);
	loadingDialog.show();
	publicIcon = (ImageView) super.findViewById(R.id.public_icon);
	publicName = (TextView) super.findViewById(R.id.public_name);
	publicNumber = (TextView) super.findViewById(R.id.public_number);
	briefText = (TextView) super.findViewById(R.id.brief);
	followButton = (PressedDarkImageView) super.findViewById(R.id.follow);

	newEssayTab = (TextView) super.findViewById(R.id.new_essay);
	hotEssayTab = (TextView) super.findViewById(R.id.hot_essay);

	// Marks the new tab as current, so the first page change animates from the correct side.
	currentTabId = R.id.new_essay;
	newEssayTab.setOnClickListener(new TabClickListener());
	hotEssayTab.setOnClickListener(new TabClickListener());
	followButton.setOnClickListener(this);

    }

    /**
     * Builds the two pages, their lists and their load-more footers. It must run before onCreate
     * sets the adapters.
     */
    private void initPager() {

	essayPager = (ViewPager) super.findViewById(R.id.vPager);
	essayPager.setOffscreenPageLimit(0);

	pageViews = new ArrayList<View>();
	LayoutInflater inflater = getLayoutInflater();

	View newEssayView = inflater.inflate(R.layout.new_essay, null);
	pageViews.add(newEssayView);

	View hotEssayView = inflater.inflate(R.layout.hot_essay, null);
	pageViews.add(hotEssayView);

	MyPagerAdapter adapter = new MyPagerAdapter(pageViews);
	essayPager.setAdapter(adapter);
	essayPager.setCurrentItem(0);
	essayPager.setOnPageChangeListener(new MyOnPageChangeListener());

	// Both page layouts use the same id for the circle icon, so each lookup is scoped to its own
	// inflated page.
	newList = (ListView) newEssayView.findViewById(R.id.new_essay_list);
	hotList = (ListView) hotEssayView.findViewById(R.id.hot_essay_list);
	newCircleIcon = (ImageView) newEssayView.findViewById(R.id.circle_ic);
	hotCircleIcon = (ImageView) hotEssayView.findViewById(R.id.circle_ic);
	newList.setOnItemClickListener(this);
	hotList.setOnItemClickListener(this);
	// The circle icons stay hidden until switchTab finds a non-empty list for that tab.
	newCircleIcon.setVisibility(View.GONE);
	hotCircleIcon.setVisibility(View.GONE);

	// 添加加载更多按钮
	newLoadMore = new TextView(PublicAccount.this);
	hotLoadMore = new TextView(PublicAccount.this);
	AbsListView.LayoutParams params = new AbsListView.LayoutParams(
		AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
	newLoadMore.setLayoutParams(params);
	newLoadMore.setText(R.string.load_more);
	newLoadMore.setTextSize(18f);
	newLoadMore.setGravity(Gravity.CENTER);
	newLoadMore.setTextColor(0xff000000);
	newLoadMore.setBackgroundColor(0x26cc99);
	newLoadMore.setPadding(0, 0, 0, 10);
	hotLoadMore.setText(R.string.load_more);
	hotLoadMore.setTextSize(18f);
	hotLoadMore.setGravity(Gravity.CENTER);
	// The footers are added before onCreate calls setAdapter, which is the order older ListView
	// versions require for footers.
	newList.addFooterView(newLoadMore);
	hotList.addFooterView(hotLoadMore);
	// Both footers start hidden, and each carries its own click listener bound to this activity.
	newLoadMore.setVisibility(View.GONE);
	hotLoadMore.setVisibility(View.GONE);
	newLoadMore.setOnClickListener(new PublicAccountNextClickListener(
		PublicAccount.this));
	hotLoadMore
		.setOnClickListener(new PublicAccountHotClickListener(
			PublicAccount.this));
    }

    /**
     * Reads the indicator bitmap only for its width, which becomes the slide distance.
     */
    private void initBackground() {
	greenBg = (ImageView) super.findViewById(R.id.green_bg);
	Bitmap bgImg = BitmapFactory.decodeResource(getResources(),
		R.drawable.green_bg_img);
	// Example: a 200-pixel-wide bitmap gives a tabOffset of 200, and the image matrix is
	// translated 200 pixels to the right.
	bgWidth = bgImg.getWidth();

	tabOffset = bgWidth;
	Matrix matrix = new Matrix();
	matrix.postTranslate(tabOffset, 0);
	greenBg.setImageMatrix(matrix);
    }

    /**
     * Blocks on the request and the parse, so it belongs on a worker thread. It returns null when
     * offline (after posting a toast to the UI thread), when the fetcher yields no stream, or when
     * parsing or I/O fails; the exceptions are only printed.
     */
    public TagListBean fetchAccountInfo(String weixinId) {
	InputStream in = null;

	TagListBean myFeed = null;

	try {

	    if (NetworkUtil.isNetworkAvailable(PublicAccount.this)) {

		HttpFetcher hf = new HttpFetcher(PublicAccount.this);
		in = hf.fetchStream(Constants.baseUrl + "/weixinhao/getobi?rt=x"
			+ "&id=" + weixinId);

		if (in != null) {
		    SAXParserFactory factory = SAXParserFactory.newInstance();
		    SAXParser parser = factory.newSAXParser();
		    FeedXmlHandler handler = new FeedXmlHandler(9);

		    parser.parse(in, handler);
		    in.close();

		    myFeed = handler.getAccountPage();
		}
	    } else {
		// Toast 只能在主线程显示
		runOnUiThread(new Runnable() {
		    @Override
		    public void run() {
			Toast.makeText(PublicAccount.this, "网络连接失败.", Toast.LENGTH_LONG)
				.show();
		    }
		});
	    }

	} catch (ParserConfigurationException e) {
	    e.printStackTrace();
	} catch (SAXException e) {
	    e.printStackTrace();
	} catch (IOException e) {
	    e.printStackTrace();
	}
	return myFeed;
    }

    /**
     * Returns at once: it shows the dialog and runs the task on a new thread.
     */
    public void loadAccountInfo(String weixinId) {

	loadingDialog.show();
	new Thread(new PublicAccountInfoTask(PublicAccount.this, weixinId)).start();

    }

    /**
     * Fetches one page of the "new" essays (pageSize items on page `page`) for the given account number.
     */
    public MainPublicBean fetchNewEssays(int page, int pageSize, String weixinhao) {
	InputStream in = null;

	// Fails the same ways as fetchAccountInfo: null when offline, when no stream comes back, or on
	// a parse or I/O error.
	MainPublicBean myFeed = null;

	try {

	    if (NetworkUtil.isNetworkAvailable(PublicAccount.this)) {

		HttpFetcher hf = new HttpFetcher(PublicAccount.this);
		in = hf.fetchStream(Constants.baseUrl
			+ "/weixinwen/gshtp?rt=x" + "&page=" + page + "&m=" + pageSize
			+ "&weihao=" + weixinhao);

		if (in != null) {
		    SAXParserFactory factory = SAXParserFactory.newInstance();
		    SAXParser parser = factory.newSAXParser();
		    FeedXmlHandler handler = new FeedXmlHandler(12);

		    parser.parse(in, handler);
		    in.close();

		    myFeed = handler.getRankPage();
		}
	    } else {
		// Toast 只能在主线程显示
		runOnUiThread(new Runnable() {
		    @Override
		    public void run() {
			Toast.makeText(PublicAccount.this, "网络连接失败.", Toast.LENGTH_LONG)
				.show();
		    }
		});
	    }

	} catch (ParserConfigurationException e) {
	    e.printStackTrace();
	} catch (SAXException e) {
	    e.printStackTrace();
	} catch (IOException e) {
	    e.printStackTrace();
	}
	return myFeed;
    }

    /**
     * Records the requested page before the thread starts, so newPage reflects the request even if
     * the fetch fails.
     */
    public void loadNewEssays(int page, int pageSize, String weixinhao) {
	newPage = page;
	loadingDialog.show();
	new Thread(new PublicAccountNewsTask(PublicAccount.this, page, pageSize,
		weixinhao)).start();
    }

    /**
     * Makes the same request and parse as fetchNewEssays against a different path, so both tabs
     * parse into the same MainPublicBean shape. It returns null on the same failures.
     */
    public MainPublicBean fetchHotEssays(int page, int pageSize, String weixinhao) {
	InputStream in = null;

	MainPublicBean myFeed = null;

	try {

	    if (NetworkUtil.isNetworkAvailable(PublicAccount.this)) {

		HttpFetcher hf = new HttpFetcher(PublicAccount.this);
		in = hf.fetchStream(Constants.baseUrl
			+ "/weixinwen/gswlp?rt=x" + "&page=" + page + "&m=" + pageSize
			+ "&weihao=" + weixinhao);

		if (in != null) {
		    SAXParserFactory factory = SAXParserFactory.newInstance();
		    SAXParser parser = factory.newSAXParser();
		    FeedXmlHandler handler = new FeedXmlHandler(12);

		    parser.parse(in, handler);
		    in.close();

		    myFeed = handler.getRankPage();
		}
	    } else {
		// Toast 只能在主线程显示
		runOnUiThread(new Runnable() {
		    @Override
		    public void run() {
			Toast.makeText(PublicAccount.this, "网络连接失败.", Toast.LENGTH_LONG)
				.show();
		    }
		});
	    }

	} catch (ParserConfigurationException e) {
	    e.printStackTrace();
	} catch (SAXException e) {
	    e.printStackTrace();
	} catch (IOException e) {
	    e.printStackTrace();
	}
	return myFeed;
    }

    /**
     * Works like loadNewEssays, but records hotPage instead.
     */
    public void loadHotEssays(int page, int pageSize, String weixinhao) {
	hotPage = page;
	loadingDialog.show();
	new Thread(new PublicAccountHotTask(PublicAccount.this, page, pageSize,
		weixinhao)).start();
    }

    /**
     * Runs when the indicator slide ends. A tab with cached data just shows its list and toggles
     * its circle icon by emptiness. A tab that was never loaded has its adapter cleared and page 0
     * requested. Either way, the pager is then resized to that tab's list.
     */
    private void switchTab(int id) {
	switch (id) {
	case R.id.new_essay:
	    sortType = "NEW";
	    newEssayTab.setTextColor(0xffffffff);
	    if (newData != null) {
		// An empty but non-null page counts as loaded: nothing is refetched, and only the icon is
		// hidden.
		if (newData.getMainList().size() == 0) {
		    newCircleIcon.setVisibility(View.GONE);
		} else {
		    newCircleIcon.setVisibility(View.VISIBLE);
		}
		newList.setVisibility(View.VISIBLE);
		hotList.setVisibility(View.GONE);
	    } else {
		// Clearing first keeps stale rows from showing while page 0 loads.
		newAdapter.clearItems();
		loadNewEssays(0, pageSize, accountNo);
	    }
	    // Fits the height now, using whatever rows the adapter holds at this moment.
	    new ListHeightFitter().fitListHeight(newList);
	    break;
	case R.id.hot_essay:
	    sortType = "HOT";
	    hotEssayTab.setTextColor(0xffffffff);
	    if (hotData != null) {
		if (hotData.getMainList().size() == 0) {
		    hotCircleIcon.setVisibility(View.GONE);
		} else {
		    hotCircleIcon.setVisibility(View.VISIBLE);
		}
		newList.setVisibility(View.GONE);
		hotList.setVisibility(View.VISIBLE);
	    } else {
		hotAdapter.clearItems();
		loadHotEssays(0, pageSize, accountNo);
	    }
	    new ListHeightFitter().fitListHeight(hotList);
	    break;
	}

    }

    /**
     * Tapping a tab only moves the pager. The selection logic lives in the page-change listener,
     * so taps and swipes share one path.
     */
    public class TabClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
	    switch (v.getId()) {
	    case R.id.new_essay:
		essayPager.setCurrentItem(0);
		break;
	    case R.id.hot_essay:
		essayPager.setCurrentItem(1);
		break;
	    }
	}
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {

	    int id;
	    if (position == 0)
		id = R.id.new_essay;
	    else if (position == 1)
		id = R.id.hot_essay;
	    else
		id = R.id.new_essay;

	    Animation anim = null;

	    switch (id) {
	    case R.id.new_essay:
		hotEssayTab.setTextColor(0xff000000);
		// The extra 50 or 154 pixels apply only at exactly these two screen heights; any other
		// height slides by tabOffset alone.
		if (currentTabId == R.id.hot_essay) {
		    if (screenHeight == 960)
			anim = new TranslateAnimation(tabOffset + 50, 0, 0, 0);
		    else if (screenHeight == 1800)
			anim = new TranslateAnimation(tabOffset + 154, 0, 0, 0);
		    else
			anim = new TranslateAnimation(tabOffset, 0, 0, 0);
		} else if (currentTabId == R.id.new_essay) {
		    anim = new TranslateAnimation(0, 0, 0, 0);
		}
		break;
	    case R.id.hot_essay:
		newEssayTab.setTextColor(0xff000000);
		if (currentTabId == R.id.new_essay) {
		    if (screenHeight == 960)
			anim = new TranslateAnimation(0, tabOffset + 50, 0, 0);
		    else if (screenHeight == 1800)
			anim = new TranslateAnimation(0, tabOffset + 154, 0, 0);
		    else
			anim = new TranslateAnimation(0, tabOffset, 0, 0);
		} else if (currentTabId == R.id.hot_essay) {
		    anim = new TranslateAnimation(tabOffset, tabOffset, 0, 0);
		}
		break;
	    }

	    // Updated before the slide ends, so PageAnimationListener reads the newly chosen tab.
	    currentTabId = id;
	    // Fill-after keeps the indicator at its end position once the 250 ms slide finishes.
	    anim.setFillAfter(true);
	    anim.setDuration(250);
	    greenBg.startAnimation(anim);
	    anim.setAnimationListener(new PageAnimationListener(this));
	}
    }

    /**
     * Images use a cache named danmei_img with a memory-cache percent of 0.25, the ico drawable as
     * a placeholder and no fade-in.
     */
    private void initImageLoader() {
	ImageCache.ImageCacheConfig config = new ImageCache.ImageCacheConfig(PublicAccount.this,
		"danmei_img");
	config.setMemCacheSizePercent(0.25f);
	imageLoader = new ImageLoader(PublicAccount.this, 0, 0);
	imageLoader.setImageFadeIn(false);
	imageLoader.setLoadingImage(R.drawable.ico);
	imageLoader.setCacheConfig(config);
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.back:
	    finish();
	    break;
	case R.id.follow:
	    // Without a network, or before the account's info has loaded, the user only gets a toast and
	    // nothing is copied or opened.
	    if (!NetworkUtil.isNetworkAvailable(PublicAccount.this) || accountInfo == null
		    || accountInfo.getTags().isEmpty()) {
		Toast.makeText(getApplicationContext(), "\u00a0网络连接异常.",
			Toast.LENGTH_SHORT).show();
	    } else {
		ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		// Needs accountInfo to be loaded and to hold at least one account; its WeChat id (weihao)
		// is what gets copied.
		cmb.setPrimaryClip(ClipData.newPlainText("ArticleUrl",
			accountInfo.getTags().get(0).getWeihao()));
		startActivity(new Intent(PublicAccount.this,
			PromptAttentionHome.class));
	    }
	    break;
	}
    }

    /**
     * When the tab indicator's slide ends, the tab it moved to (currentTabId) is switched in.
     */
    class PageAnimationListener implements Animation.AnimationListener {
	PageAnimationListener(MyOnPageChangeListener pageListener) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	    switchTab(currentTabId);
	}
    }

    /**
     * Sums each row's measured height, the footer height and the dividers. It then applies that
     * height to the pager through the list's layout params object.
     */
    public class ListHeightFitter {
	public void fitListHeight(ListView listView) {
	    ListAdapter adapter = listView.getAdapter();
	    if (adapter == null) {
		return;
	    }
	    // The new-tab footer's height is used for both lists. It is 0 before that footer has been
	    // laid out.
	    footerHeight = newLoadMore.getHeight();
	    int totalHeight = 0;
	    int count = adapter.getCount();
	    for (int i = 0; i < count; i++) {
		View listItem = adapter.getView(i, null, listView);
		// measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height whatever
		// the width.
		listItem.measure(0, 0);
		totalHeight += listItem.getMeasuredHeight();
	    }

	    ViewGroup.LayoutParams params = listView.getLayoutParams();
	    // Example: three rows of 100 px, a 2 px divider and a 60 px footer give 60 + 300 + 2*2 =
	    // 364.
	    params.height = footerHeight + totalHeight
		    + (listView.getDividerHeight() * (adapter.getCount() - 1));

	    // The list's own params object is handed to the pager, so the two now share it.
	    essayPager.setLayoutParams(params);
	}
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	// The bound check skips taps on positions beyond the loaded items, such as the load-more
	// footer row.
	if (parent == hotList && position < hotAdapter.items.size()) {
	    EmptyHelper.process("HOT size:" + hotAdapter.items.size());
	    EmptyHelper.process("HOT arg2:" + position);
	    ((MainBean) hotAdapter.getItem(position)).setFlag(true);
	    // Sets the tapped essay's flag and refreshes the list before opening it.
	    hotAdapter.notifyDataSetChanged();

	    // Content2 receives the essay id and its first image for sharing, or an empty string when
	    // there is no image.
	    Intent intent = new Intent(getApplication(), Content2.class);
	    EmptyHelper.process("arg2:" + position);
	    intent.putExtra("contentID",
		    ((MainBean) hotAdapter.items.get(position)).getId());
	    if (((MainBean) hotAdapter.items.get(position)).getImg0() != null) {
		intent.putExtra("imgShare",
			((MainBean) hotAdapter.items.get(position)).getImg0());
	    } else {
		intent.putExtra("imgShare", "");
	    }
	    startActivity(intent);
	} else if (parent == newList && position < newAdapter.items.size()) {
	    EmptyHelper.process("NEW size:" + newAdapter.items.size());
	    EmptyHelper.process("NEW arg2:" + position);
	    ((MainBean) newAdapter.getItem(position)).setFlag(true);
	    newAdapter.notifyDataSetChanged();

	    Intent intent = new Intent(getApplication(), Content2.class);
	    intent.putExtra("contentID",
		    ((MainBean) newAdapter.items.get(position)).getId());
	    if (((MainBean) newAdapter.items.get(position)).getImg0() != null) {
		intent.putExtra("imgShare",
			((MainBean) newAdapter.items.get(position)).getImg0());
	    } else {
		intent.putExtra("imgShare", "");
	    }
	    startActivity(intent);
	}
    }

    @Override
    protected void onPause() {
	super.onPause();
	// Paired with the call in onResume, so the stats service can time this page.
	StatService.onPause(this);
    }

    @Override
    protected void onResume() {
	super.onResume();
	StatService.onResume(this);
    }
}
