/*
 * Binds a list of FullArticleBean rows, each showing four account icons and names plus a
 * collapsible grid of further accounts, and fetches that grid's contents from the server. Tapping
 * more runs ExpandClickListener, which sets loadKey, itemVisibility and expandedPosition and calls
 * startLoading. LoadThread then calls fetchPage in the background, and RefreshHandler, through
 * handler, caches a GridAdapter per row in subAdapters and rebinds. createItemView reads
 * itemVisibility and subAdapters on every bind, so those fields, together with results, are the
 * state shared with the listener, thread and handler classes.
 */
package com.talvedex.adapter;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talvedex.R;
import com.talvedex.base.ImageListAdapter;
import com.talvedex.bean.ArticleBean;
import com.talvedex.bean.FullArticleBean;
import com.talvedex.config.Constants;
import com.talvedex.imgs.ImageCache;
import com.talvedex.imgs.ImageLoader;
import com.talvedex.net.HttpFetcher;
import com.talvedex.net.NetworkUtil;
import com.talvedex.ui.SearchMain;
import com.talvedex.view.MyGridView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class SearchAdapter extends ImageListAdapter<FullArticleBean> {

	/**
	 * Used as the Context for intents, image loading, network checks and toasts, and for scrolling
	 * the list.
	 */
	SearchMain searchActivity;

	/**
	 * Holds the views of one search_item layout in the row's tag, so recycled rows skip
	 * findViewById.
	 */
	public static class ViewHolder {
		public ImageView bar;
		public ImageView more, collapse;
		public ImageView icon0, icon0Frame;
		public TextView name0;
		public ImageView icon1, icon1Frame;
		public TextView name1;
		public ImageView icon2, icon2Frame;
		public TextView name2;
		public ImageView icon3, icon3Frame;
		public TextView name3;
		public MyGridView pubs;
	}

	/**
	 * Per-row visibility of the grid and collapse button, indexed by list position. All 17 slots
	 * start GONE, and ExpandClickListener leaves at most one VISIBLE.
	 */
	int[] itemVisibility = new int[17];
	/**
	 * page and mode are passed unchanged to startLoading by ExpandClickListener and sent as the
	 * page and m form fields.
	 */
	int page = 0;
	int mode = 36;

	String loadKey;
	/**
	 * Row whose grid was just loaded. createItemView attaches the new adapter once for this row,
	 * then resets the value to -1.
	 */
	int expandedPosition = -1;
	/**
	 * selectedPosition decides whether scrolling happens before or after loading. pageSize is
	 * filled from the response's pagesize attribute and defaults to 1.
	 */
	int selectedPosition, pageSize;
	/**
	 * Maps a row position, as a boxed Integer, to the GridAdapter built for it. Entries are kept
	 * after the row is collapsed.
	 */
	HashMap subAdapters = new HashMap();

	/**
	 * Written by LoadThread with the latest fetched accounts and read by RefreshHandler; starts as
	 * the constructor's list.
	 */
	List results;

	public SearchAdapter(SearchMain searchActivity, List list) {
		super(searchActivity);
		this.searchActivity = searchActivity;
		this.results = list;
		// Must run before any bind, because createItemView uses imageLoader.
		initImageLoader();
		for (int i = 0; i < 17; i++) {
			itemVisibility[i] = View.GONE;
		}
	}

	/**
	 * 
	 * 初始化ImageLoader<BR>
	 */
	private void initImageLoader() {
		// Names the cache "img" and sets its memory size percent to 0.25. The loader uses
		// R.drawable.ico as its loading image and no fade-in.
		ImageCache.ImageCacheConfig conf = new ImageCache.ImageCacheConfig(
				searchActivity, "img");
		conf.setMemCacheSizePercent(0.25f);

		imageLoader = new ImageLoader(searchActivity, 0, 0);
		imageLoader.setImageFadeIn(false);
		imageLoader.setLoadingImage(R.drawable.ico);
		imageLoader.setCacheConfig(conf);
	}

	@Override
	public View createItemView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// A recycled view already carries its ViewHolder in its tag.
		if (view != null) {
			holder = (ViewHolder) view.getTag();
		} else {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.search_item, null);
			holder.bar = (ImageView) view.findViewById(R.id.bar);
			holder.more = (ImageView) view.findViewById(R.id.more);
			holder.collapse = (ImageView) view.findViewById(R.id.shou);
			holder.icon0 = (ImageView) view.findViewById(R.id.icon0);
			holder.name0 = (TextView) view.findViewById(R.id.name0);
			holder.icon1 = (ImageView) view.findViewById(R.id.icon1);
			holder.name1 = (TextView) view.findViewById(R.id.name1);
			holder.icon2 = (ImageView) view.findViewById(R.id.icon2);
			holder.name2 = (TextView) view.findViewById(R.id.name2);
			holder.icon3 = (ImageView) view.findViewById(R.id.icon3);
			holder.name3 = (TextView) view.findViewById(R.id.name3);

			holder.icon0Frame = (ImageView) view.findViewById(R.id.icon0_frame);
			holder.icon1Frame = (ImageView) view.findViewById(R.id.icon1_frame);
			holder.icon2Frame = (ImageView) view.findViewById(R.id.icon2_frame);
			holder.icon3Frame = (ImageView) view.findViewById(R.id.icon3_frame);

			holder.pubs = (MyGridView) view.findViewById(R.id.pubs);

			view.setTag(holder);
		}
		holder.bar.setImageResource(items.get(position).getIconRes());
		holder.more.setImageResource(R.drawable.more_btn);

		imageLoader.loadImage(items.get(position).getImg0(), holder.icon0);
		imageLoader.loadImage(items.get(position).getImg1(), holder.icon1);
		imageLoader.loadImage(items.get(position).getImg2(), holder.icon2);
		imageLoader.loadImage(items.get(position).getImg3(), holder.icon3);

		holder.name0.setText(items.get(position).getName0());
		holder.name1.setText(items.get(position).getName1());
		holder.name2.setText(items.get(position).getName2());
		holder.name3.setText(items.get(position).getName3());

		// Listeners are recreated on every bind, so they carry this row's position rather than
		// that of the view's previous row.
		holder.icon0Frame.setOnClickListener(new Account0ClickListener(
				this, position));
		holder.icon1Frame.setOnClickListener(new Account1ClickListener(
				this, position));
		holder.icon2Frame.setOnClickListener(new Account2ClickListener(
				this, position));
		holder.icon3Frame.setOnClickListener(new Account3ClickListener(
				this, position));

		holder.more.setOnClickListener(new ExpandClickListener(this, position));
		holder.collapse.setOnClickListener(new CollapseClickListener(this, position));

		// The collapse button and the grid follow itemVisibility, while more shows exactly when
		// the row is not expanded.
		holder.collapse.setVisibility(itemVisibility[position]);
		holder.more.setVisibility(itemVisibility[position] == View.VISIBLE ? View.GONE
				: View.VISIBLE);
		holder.pubs.setVisibility(itemVisibility[position]);

		// Right after RefreshHandler caches a new adapter, the expanded row gets it and refreshes
		// it once. Resetting expandedPosition stops later binds from repeating this.
		if (position == expandedPosition
				&& subAdapters.get(position) != null) {
			holder.pubs
					.setAdapter((GridAdapter) subAdapters.get(position));
			((GridAdapter) subAdapters.get(position))
					.notifyDataSetChanged();
			expandedPosition = -1;
		}

		// Any row with a cached adapter gets it back on each bind, since a recycled grid may still
		// hold another row's adapter.
		if (subAdapters.get(position) != null) {
			holder.pubs
					.setAdapter((GridAdapter) subAdapters.get(position));
		}

		// The holder, not the row, is captured, so taps read whatever adapter the grid has at that
		// moment.
		holder.pubs.setOnItemClickListener(new InnerItemClickListener(this, holder));

		return view;
	}
	
	/**
	 * Runs on LoadThread and blocks. It POSTs rt, page, m and type as a UTF-8 form and, on status
	 * 200, turns each child of the XML root into an ArticleBean, with missing attributes set to
	 * "". With no network it returns the new FullArticleBean without adding accounts. I/O and XML
	 * errors are printed, and whatever was parsed so far is returned.
	 */
	public FullArticleBean fetchPage(int page, int mode, String loadKey) {

		FullArticleBean full = new FullArticleBean();
		List<ArticleBean> accounts = full.getAccounts();
		
		String url = Constants.baseUrl + "/weixinhao/getsometp";

		HttpPost post = new HttpPost(url);

		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("rt", "x"));
		nvps.add(new BasicNameValuePair("page", page + ""));
		nvps.add(new BasicNameValuePair("m", mode + ""));
		nvps.add(new BasicNameValuePair("type", loadKey));
		try {
			if (NetworkUtil.isNetworkAvailable(searchActivity)) {
				post.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));
				DefaultHttpClient client = new DefaultHttpClient();
				HttpResponse response = client.execute(post);
				// 判断是够请求成功
				if (response.getStatusLine().getStatusCode() == 200) {
					// 获得响应的字符串
					String strResult = EntityUtils.toString(response
							.getEntity());
					InputStream stream = HttpFetcher
							.stringToStream(strResult);
					SAXReader saxReader = new SAXReader();

					Document doc = saxReader.read(stream);
					Element root = doc.getRootElement();

					// A non-numeric pagesize throws NumberFormatException, which is not caught
					// here and reaches LoadThread's catch.
					pageSize = Integer.parseInt(root.attributeValue("pagesize", "1"));
					List subs = root.elements();
					for (int i = 0; i < subs.size(); i++) {
						Element sub = (Element) subs.get(i);
						ArticleBean bean = new ArticleBean();
						bean.setId(sub.attributeValue("id", ""));
						bean.setAddTime(sub.attributeValue("addtime", ""));
						bean.setQqWeibo(sub.attributeValue("qqweibo", ""));
						bean.setArea(sub.attributeValue("area", ""));
						bean.setWebUrl(sub.attributeValue("weburl", ""));
						bean.setDescription(sub.attributeValue("description", ""));
						bean.setName(sub.attributeValue("name", ""));
						bean.setLogoUrl(sub.attributeValue("logoimgsr", ""));
						bean.setAttentionCount(sub.attributeValue("attentioncount", ""));
						bean.setType(sub.attributeValue("type", ""));
						bean.setWeihao(sub.attributeValue("weihao", ""));
						bean.setSinaWeibo(sub.attributeValue("sinaweibo", ""));
						bean.setQrCodeUrl(sub.attributeValue("img2src", ""));

						accounts.add(bean);
					}
				} else {
					// Toast 只能在主线程显示
					searchActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(searchActivity, "网络连接失败.", Toast.LENGTH_LONG).show();
						}
					});
				}
				// Releases the client's connections after any response, whether or not it was 200.
				client.getConnectionManager().shutdown();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (DocumentException e) {
			e.printStackTrace();
		}

		return full;
	}

	/**
	 * Each call starts a new thread and neither waits for nor stops earlier ones.
	 */
	final void startLoading(int page, int mode, String type) {
		new LoadThread(this, page, mode, type).start();
	}

	/**
	 * Created on the thread that constructs the adapter, whose Looper then runs
	 * RefreshHandler.handleMessage.
	 */
	Handler handler = new RefreshHandler(this);
}
