/*
 * Search screen. onCreate hides the title bar, wires the views and listeners, and sets the account
 * list adapter. It starts two background loads: hot words through SearchKeyLoader, and the
 * search-page configuration through SearchTask, which can call loadSearchPage. A search is
 * submitted by the search button or any editor action. It checks that the text is not empty and
 * the network is up, then opens Search_two with the keyword under "context". Touching the field
 * shows the hot-word group and the clear button hides it. The network receiver is registered in
 * onResume and unregistered in onPause.
 */
package com.talvedex.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.talvedex.config.Constants;
import com.talvedex.R;
import com.talvedex.adapter.SearchAdapter;
import com.talvedex.bean.FullArticleBean;
import com.talvedex.net.ArticleFetcher;
import com.talvedex.net.HttpFetcher;
import com.talvedex.net.LoadingDialog;
import com.talvedex.net.NetworkUtil;
import com.talvedex.service.AccessNetStateService;
import com.talvedex.view.MyViewGroup;
import com.talvedex.view.PressedDarkImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class SearchMain extends Activity implements TextWatcher, View.OnClickListener,
		View.OnTouchListener, TextView.OnEditorActionListener {
	EditText searchEdit;                                 // 搜索框
	private RelativeLayout searchLayout;                 // 搜索栏
	LoadingDialog loadingDialog;                              //数据进度条
	private PressedDarkImageView returnButton;           //返回按钮
	private PressedDarkImageView searchButton;           //搜索按钮
	private PressedDarkImageView clearButton;            //删除按钮
	private String[] gridBooks;                          // 主体文件中gridView名字
	FullArticleBean searchPage;
	private String[] searchBooks;                        // 搜索列表文件名字
	private MyViewGroup hotWordGroup;                    //热门搜索关键词布局
	private List results = new ArrayList();
	String keyword = "";
	private ListView accountListView;
	int selectedIndex;
	List accountList;
	SearchAdapter accountAdapter;
	ArticleFetcher searchTracker = null;
	/**
	 * Both the handler and the receiver get this activity; the receiver is only registered between
	 * onResume and onPause.
	 */
	Handler handler = new SearchHandler(this);
	BroadcastReceiver networkReceiver = new SearchReceiver(this);


	//创建时绑定实体
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/*requestWindowFeature()方法是用来隐藏Android每个界面上方的应用程序标题栏。
		*Android界面默认是有标题的，为了隐藏这个标题栏可以通过添加 requestWindowFeature(Window.FEATURE_NO_TITLE
		* )一句代码实现，但是这个方法必须在调用 setContentView()之前执行。
		* */
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.search);
		// ADJUST_RESIZE shrinks the layout when the keyboard opens, and STATE_HIDDEN keeps the
		// keyboard closed when the screen first appears.
		getWindow().setSoftInputMode(                 //设定软键盘显示状态
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// 初始化界面
		initViews();
		//初始化搜索中的微信公众账号
		initAccountList();
		//添加书籍
		gridBooks = getResources().getStringArray(R.array.gridview_book);
		// The search-page load started next relies on initViews having already created
		// loadingDialog.
		searchBooks = getResources().getStringArray(R.array.search_book);
		//加载加载搜索模型
		startSearchLoad();
	}


	/**
	 * @param n
	 * @decription 滑动到指定行 n为当前item位置
	 */
	public void scrollToPosition(int n) {

		// From API 11 on, row n is scrolled to the top over 300 ms. Older versions only have
		// smoothScrollToPosition, which just brings its target into view.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

			accountListView.smoothScrollToPositionFromTop(n, 0, 300);

		} else {

			int firstItemPosition = accountListView.getFirstVisiblePosition();
			int lastItemPosition = accountListView.getLastVisiblePosition();

			if (n < firstItemPosition) {

				accountListView.smoothScrollToPosition(n);

			} else {

				// To move n upward, the target is set past the last visible row. For example, with
				// first 5, last 12 and n 8, the target is 12 + 8 - 5 - 2 = 13.
				accountListView.smoothScrollToPosition(lastItemPosition
						+ n - firstItemPosition - 2);

			}
		}

	}

	/*
	* 初始化组件
	*
	* */

	private void initViews() {
		loadingDialog = new LoadingDialog(this);
		// The dialog is first shown here; startHotWordLoad and startSearchLoad each call show
		// again.
		loadingDialog.show();
		// 初始搜索框
		searchLayout = (RelativeLayout) findViewById(R.id.search_layout);
		// 初始后退按钮
		returnButton = (PressedDarkImageView) findViewById(R.id.search_return);
		// 初始搜索按钮
		searchButton = (PressedDarkImageView) findViewById(R.id.search_ing);
		// 初始搜索编辑框
		searchEdit = (EditText) findViewById(R.id.search_edit);
		// 初始清除按钮
		clearButton = (PressedDarkImageView) findViewById(R.id.img_cose);
		//获取热词容器
		hotWordGroup = (MyViewGroup) findViewById(R.id.myviewgroup_view);
		//隐藏热词容器
		hotWordGroup.setVisibility(View.GONE);
		// 设置监听
		returnButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		// Touch shows the hot words, the text watcher toggles the clear button, and the editor
		// action submits the search.
		searchEdit.setOnTouchListener(this);
		searchEdit.addTextChangedListener(this);
		searchEdit.setOnEditorActionListener(this);
		// This comes last because the loader needs hotWordGroup and loadingDialog, which are
		// assigned above.
		startHotWordLoad();

	}

	/**
	 * 列出来账号搜索内容
	 */

	private void initAccountList() {
		accountListView = (ListView) findViewById(R.id.pub_accounts);
		accountAdapter = new SearchAdapter(SearchMain.this, accountList);
		accountListView.setAdapter(accountAdapter);
	}

/*
* 加载搜索模型
* */
	final FullArticleBean loadSearchPage() {
		// Fetches the search-page XML over the network, blocking the thread, and parses it with
		// dom4j. Each of the first nine root children becomes one related entry. Missing
		// attributes default to "".
		HttpFetcher httpFetch = new HttpFetcher(this);
		InputStream is = httpFetch
				.fetchStream(Constants.baseUrl + "config/searchPage.xml");
		FullArticleBean fullPage = new FullArticleBean();
		SAXReader saxReader = new SAXReader();
		try {
			Document doc = saxReader.read(is);
			Element root = doc.getRootElement();
			List listRelated = fullPage.getRelated();

			List rootappList = root.elements();
			// The icon is chosen by position alone: child 0 gets the hot icon and child 8 gets the
			// fashion icon, so the XML order decides which icon each entry gets.
			for (int i = 0; i < 9; ++i) {
				Element element = (Element) rootappList.get(i);
				FullArticleBean relatedpageBean = new FullArticleBean();
				switch (i) {
				case 0:
					relatedpageBean.setIconRes(R.drawable.search_hot);
					break;
				case 1:
					relatedpageBean.setIconRes(R.drawable.search_news);
					break;
				case 2:
					relatedpageBean.setIconRes(R.drawable.search_fun);
					break;
				case 3:
					relatedpageBean.setIconRes(R.drawable.search_life);
					break;
				case 4:
					relatedpageBean.setIconRes(R.drawable.search_saying);
					break;
				case 5:
					relatedpageBean.setIconRes(R.drawable.search_tech);
					break;
				case 6:
					relatedpageBean.setIconRes(R.drawable.search_star);
					break;
				case 7:
					relatedpageBean.setIconRes(R.drawable.search_hotstar);
					break;
				case 8:
					relatedpageBean.setIconRes(R.drawable.search_fashion);
					break;
				}

				// The type is read from the attribute named "typr".
				relatedpageBean.setType(element.attributeValue("typr",
						""));
				relatedpageBean.setRealName(element.attributeValue("realname",
						""));
				relatedpageBean.setName(element.attributeValue("name", ""));
				relatedpageBean.setKeys(element.attributeValue("keys", ""));
				relatedpageBean.setSize(element.attributeValue("size", ""));
				// Each entry carries four slots, 0 to 3. Each slot has an image, name, hao, haoID
				// and haoDescription attribute.
				relatedpageBean.setImg0(element.attributeValue("img0", ""));
				relatedpageBean.setName0(element.attributeValue("name0", ""));
				relatedpageBean.setHao0(element.attributeValue("hao0", ""));
				relatedpageBean.setHaoId0(element.attributeValue("haoID0", ""));
				relatedpageBean.setHaoDescription0(element.attributeValue("haoDescription0",
						""));

				relatedpageBean.setImg1(element.attributeValue("img1", ""));
				relatedpageBean.setName1(element.attributeValue("name1", ""));
				relatedpageBean.setHao1(element.attributeValue("hao1", ""));
				relatedpageBean.setHaoId1(element.attributeValue("haoID1", ""));
				relatedpageBean.setHaoDescription1(element.attributeValue("haoDescription1",
						""));

				relatedpageBean.setImg2(element.attributeValue("img2", ""));
				relatedpageBean.setName2(element.attributeValue("name2", ""));
				relatedpageBean.setHao2(element.attributeValue("hao2", ""));
				relatedpageBean.setHaoId2(element.attributeValue("haoID2", ""));
				relatedpageBean.setHaoDescription2(element.attributeValue("haoDescription2",
						""));

				relatedpageBean.setImg3(element.attributeValue("img3", ""));
				relatedpageBean.setName3(element.attributeValue("name3", ""));
				relatedpageBean.setHao3(element.attributeValue("hao3", ""));
				relatedpageBean.setHaoId3(element.attributeValue("haoID3", ""));
				relatedpageBean.setHaoDescription3(element.attributeValue("haoDescription3",
						""));

				// Entries are appended in document order to the list that getRelated returns.
				listRelated.add(relatedpageBean);
			}

		} catch (DocumentException e) {
			// On a parse error, the page is still returned with whatever entries were added before
			// the failure.
			e.printStackTrace();
		} finally {
			// The stream is closed whether parsing succeeded or threw.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return fullPage;
	}

	final void startSearchLoad() {
		loadingDialog.show();
		// SearchTask gets this activity and runs on its own thread.
		new Thread(new SearchTask(this)).start();
	}

	/*
	* 提交搜索
	* */
	public void submitSearch() {
		// The keyboard is hidden afterwards whether or not a search was actually started.
		openSearchResults();
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
	}

	// 点击其他位置时隐藏软键盘
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The return value is whether hiding the keyboard succeeded, so a touch is reported as
		// consumed only when the keyboard was actually hidden.
		return ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.search_return:
				finish();
				break;
			case R.id.img_cose:
				// Clearing the text also hides the hot-word group, which onTouch shows again on
				// the next touch of the field.
				searchEdit.setText("");
				clearButton.setVisibility(View.GONE);
				hotWordGroup.setVisibility(View.GONE);
				break;
			case R.id.search_ing:
				submitSearch();
				break;
		}

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	// 搜索框内容改变执行
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Empty text hides the clear button and any other text shows it.
		if (searchEdit.getText().toString().equals("") || searchEdit.getText() == null) {
			clearButton.setVisibility(View.GONE);
		} else {
			clearButton.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Every editor action, including the enter key, submits. Returning true marks the action
		// as handled.
		submitSearch();
		return true;
	}
	/*
	* 搜索成功之后跳转视图
	*
	* */
	public void openSearchResults() {
		// Empty text shows a toast. With no network, nothing happens. Otherwise Search_two is
		// started.
		if (searchEdit.getText().toString().equals("")
				|| searchEdit.getText() == null) {
			Toast.makeText(SearchMain.this, "请输入搜索关键词", Toast.LENGTH_SHORT)
					.show();
		} else {
			if (NetworkUtil.isNetworkAvailable(SearchMain.this)) {
				Intent searchIntent = new Intent(SearchMain.this,
						Search_two.class);
				// REORDER_TO_FRONT brings an existing Search_two in the task to the front instead
				// of creating a new one, and that activity receives this intent with the new
				// keyword.
				searchIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				searchIntent.putExtra("context", searchEdit.getText().toString());
				startActivity(searchIntent);
			}
		}
	}
	/**
	 * 添加热字
	 * @param text
	 */
	public void addHotWord(String text,int i) {
		// The word is also stored as the view's tag. It is inserted at index i, so the caller
		// decides the order. Clicks are handled by SearchTagClickListener.
		final TextView textView = new TextView(this);
		textView.setText(text);
		textView.setTextSize(17);
		textView.setTag(text);
		//设置背景
		textView.setBackgroundResource(R.drawable.broder);
		//添加热词
		hotWordGroup.addView(textView,i);
		//设置文字点击时发生的事件
		textView.setOnClickListener(new SearchTagClickListener(SearchMain.this,textView));

	}

	@Override
	public boolean onTouch(View arg0, MotionEvent event) {
		// Returning false lets the EditText still handle the touch normally, taking focus and
		// placing the cursor.
		hotWordGroup.setVisibility(View.VISIBLE);
		return false;
	}
//异步加载的方式
	private void startHotWordLoad() {
		loadingDialog.show();
		// SearchKeyLoader is a thread, started directly here.
		new SearchKeyLoader(this).start();
	}
/*
* 系统的生命周期
* */
	@Override
	protected void onPause() {
		super.onPause();
		// 百度统计
		StatService.onPause(this);
		// This pairs with the registration in onResume, so the receiver only listens while the
		// screen is in the foreground.
		unregisterReceiver(networkReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The statistics calls are paired, onResume here with onPause above, for each visible
		// period.
		StatService.onResume(this);
		// 监听网络状态变化
		IntentFilter intentFilter = new IntentFilter(AccessNetStateService.NETWORK_REACHABLE_ACTION);
		registerReceiver(networkReceiver, intentFilter);
	
	}
}
