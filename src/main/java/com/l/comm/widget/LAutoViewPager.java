/*
 * Shows a paged strip of images with a row of indicator dots at the bottom centre, loading each
 * image by URL or showing a placeholder for an empty URL. imageUrls sets the page count;
 * rebuildIndicators creates one page ImageView and one dot per URL, the adapter hands those views
 * to the ViewPager by position, and onPageSelected moves the lit dot. A single-thread scheduler
 * runs autoScrollTask at a fixed rate while the view is attached and is shut down on detach. A
 * click on any page reports the selected page to the item click listener.
 */
package com.l.comm.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.l.comm.imagefetcher.ImageFetcher;
import com.l.comm.imagefetcher.ImageFetcherFactory;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 自动滚动组件
 */
public class LAutoViewPager extends FrameLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {
	/********************************** 内部类 ********************************/
	public interface OnAutoItemClickListener {
		void onItemClick(int position);
	}

	/**
	 * Pages are the prebuilt ImageViews in imageViews, one per position, so the same view comes
	 * back whenever a position is recreated.
	 */
	public class AutoViewPagerAdapter extends PagerAdapter {

		public void setPrimaryItem(ViewGroup container, int position, Object object) {
			super.setPrimaryItem(container, position, object);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Detaches the view for this position; it stays in imageViews for reuse.
			container.removeView(imageViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The returned view itself is the page key, which isViewFromObject compares by
			// identity.
			container.addView(imageViews.get(position), 0);
			// An empty URL shows the launcher icon directly; any other URL goes to the fetcher
			// with that icon as placeholder.
			if (imageUrls.get(position).equals("")) {
				imageViews.get(position).setImageResource(R.drawable.ic_launcher);
			} else {
				imageFetcher.loadImage(imageUrls.get(position), imageViews.get(position), R.drawable.ic_launcher);
			}
			return imageViews.get(position);
		}

		@Override
		public int getCount() {
			return imageUrls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	/**********************************成员变量********************************/
	int currentPage = 0;
	FrameLayout.LayoutParams layoutParams;
	Handler handler;

	ViewPager viewPager;

	private final ArrayList<ImageView> imageViews = new ArrayList<ImageView>();
	final ArrayList<String> imageUrls = new ArrayList<String>();

	private final ArrayList<ImageView> indicatorViews = new ArrayList<ImageView>();
	private OnAutoItemClickListener itemClickListener; // 外部自定义点击监听

	private ScheduledExecutorService scheduler;

	private FragmentActivity activity;
	/**
	 * Index of the lit dot, so onPageSelected can switch it off before lighting the new one.
	 */
	private int currentIndex = 0;

	private AutoViewPagerAdapter adapter;

	private LinearLayout indicatorLayout;

	/**
	 * Handed to the scheduler, so it runs on the scheduler's thread, not the UI thread.
	 */
	private Runnable autoScrollTask = new AutoScrollTask(this);
	private ImageFetcher imageFetcher;

	/**********************************构造********************************/
	public LAutoViewPager(Context context) {
		super(context);
		// The context must be a FragmentActivity, or this cast throws ClassCastException; the
		// fetcher and all child views are built from it.
		this.activity = (FragmentActivity) context;
		initViews();
	}

	public LAutoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.activity = (FragmentActivity) context;
		initViews();
	}

	public LAutoViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.activity = (FragmentActivity) context;
		initViews();
	}

	/**********************************初始化********************************/

	private void initViews() {
		layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		handler = new PagerHandler(this);
		imageFetcher = ImageFetcherFactory.getImageFetcher(activity);

		viewPager = new ViewPager(activity);

		indicatorLayout = new LinearLayout(activity);
		indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
		/******************************************************/
		imageUrls.clear();
		// One empty URL gives a single placeholder page and one dot.
		imageUrls.add("");

		// Runs before the adapter is attached, because getCount and instantiateItem read imageUrls
		// and imageViews by index.
		rebuildIndicators();

		adapter = new AutoViewPagerAdapter();

		addView(viewPager, layoutParams);

		FrameLayout.LayoutParams indicatorParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		indicatorParams.gravity = Gravity.CENTER | Gravity.BOTTOM;
		addView(indicatorLayout, indicatorParams);

		// 两个时间有区别int delay, int period, TimeUnit unit
		scheduler = Executors.newScheduledThreadPool(1);
		// First run after 10 seconds, then every 16 seconds on the scheduler thread.
		scheduler.scheduleAtFixedRate(autoScrollTask, 10, 16, TimeUnit.SECONDS);

		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
	}

	private void rebuildIndicators() {
		int size = imageUrls.size();
		// Clearing both lists and the dot row first makes each call rebuild from scratch instead
		// of appending.
		imageViews.clear();
		indicatorViews.clear();
		indicatorLayout.removeAllViews();

		for (int i = 0; i < size; i++) {
			ImageView iv = new ImageView(activity);
			iv.setOnClickListener(this);
			iv.setAdjustViewBounds(true);
			iv.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			imageViews.add(iv);
			// 指示点
			ImageView imageDot = new ImageView(activity);
			// Dots are 12 by 12 raw pixels with 16 px margins on the top, right and bottom, not
			// scaled by density.
			LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(12, 12);
			dotParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
			dotParams.setMargins(0, 16, 16, 16);
			indicatorViews.add(imageDot);
			imageDot.setImageResource(R.drawable.bubble_off);
			indicatorLayout.addView(imageDot, dotParams);
		}
	}

	// 滚动切换时触发事件
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int index) {
		currentPage = index;
		// With no earlier selection, currentIndex is 0, so the first dot is switched off.
		indicatorViews.get(currentIndex).setImageResource(R.drawable.bubble_off);
		indicatorViews.get(index).setImageResource(R.drawable.bubble_on);

		currentIndex = index;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Starts the auto-scroll again when the pager comes back after onDetachedFromWindow.
		if (scheduler.isShutdown()) {
			scheduler = Executors.newScheduledThreadPool(1);
			scheduler.scheduleAtFixedRate(autoScrollTask, 10, 16, TimeUnit.SECONDS);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Ends the auto-scroll thread, which would otherwise hold the pager and its activity.
		scheduler.shutdown();
		super.onDetachedFromWindow();
	}

	/**********************************协议触发********************************/
	// 点击监听
	public void onClick(View view) {
		if (itemClickListener != null) {
			// Every page ImageView shares this listener, so the index reported is the selected
			// page, not one taken from the clicked view.
			itemClickListener.onItemClick(currentPage);
		} else {
			Log.v("tag", "未设置AutoItemClickListener");
		}
	}

}
