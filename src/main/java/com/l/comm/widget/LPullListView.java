/*
 * A ListView with a pull-down header and a pull-up footer. During a drag, each move resizes the
 * header or footer by the finger's raw-Y change divided by 1.8. On release, the list calls
 * onRefresh or onLoadMore when the view has passed its threshold height. It then springs the view
 * back with one Scroller, which computeScroll drives frame by frame; scrollTarget picks whether
 * the header or the footer follows it. The host ends each operation with refreshComplete or
 * finishLoadMore.
 */
package com.l.comm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import com.l.comm.callback.LoadMoreCallback;

public class LPullListView extends ListView implements OnScrollListener {

	/**
	 * -1 means no earlier sample, so the next event sets the baseline before any delta is taken.
	 */
	private float lastY = -1; // save event y
	private LoadMoreCallback refreshListener; // 回调支持

	private Scroller scroller; // used for scroll back

	private LListViewHeader header;
	private LListViewFooter footer;
	private int headerHeight;
	
	public LPullListView(Context context) {
		super(context);
		initView(context);
	}
	
	public LPullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private boolean headerEnabled = true; // 下拉刷新开关
	private boolean footerEnabled = false; // 自动加载开关
	private boolean loadingMore;// 正在加载
	private int footerHeight; // 底部加载的高度

	private void initView(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		super.setOnScrollListener(this);

		// init header view
		header = new LListViewHeader(context);
		headerHeight = header.getHeaderHeight();
		header.setGravity(Gravity.BOTTOM);
		// The left padding is 52 dp turned into pixels; at density 2 it becomes 104 px.
		float density = context.getResources().getDisplayMetrics().density;
		float padding = 52 * density;
		header.setPadding((int) padding, 0, 0, 0);
		addHeaderView(header);
		
		// init footer view
		footer = new LListViewFooter(context);
		footer.setPadding((int) padding, 0, 0, 0);
		footerHeight = footer.getFooterHeight();

		setHeaderEnabled(true);
		setFooterEnabled(true);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		this.adapter = adapter;
		// The guard keeps repeated setAdapter calls from stacking several footers, and the footer
		// is added before super.setAdapter so the list includes it.
		if(footerAdded == false){
			footerAdded = true;
			footer.setGravity(Gravity.TOP);
			this.addFooterView(footer);
		}
		super.setAdapter(adapter);
	}

	public void setHeaderEnabled(boolean headerEnabled) {
		this.headerEnabled = headerEnabled;
		if (!this.headerEnabled) {
			header.setVisibility(View.INVISIBLE);
		} else {
			header.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Enabling clears loadingMore and puts the footer back into its ready state, so a load left
	 * unfinished cannot block the next pull or click.
	 */
	public void setFooterEnabled(boolean footerEnabled) {
		this.footerEnabled = footerEnabled;
		if (!this.footerEnabled) {
			footer.hide(); // 不显示
			footer.setOnClickListener(null); // 设置不可点击加载更多
		} else {
			loadingMore = false;
			footer.setState(LListViewFooter.STATE_READY);
			footer.setOnClickListener(new FooterClickListener(this));
		}
	}

	/**
	 * Call only after setAdapter, because it reads the adapter's item count to choose the footer
	 * state.
	 */
	public void refreshComplete(){
		
		if(headerRefreshing){
			headerRefreshing = false;
			springBackHeader();
		}
		itemCount = adapter.getCount();
		if(itemCount > 0){
			footer.setState(LListViewFooter.STATE_READY);
		}else{
			footer.setState(3);
		}
	}
	
	private boolean headerRefreshing = false;
	private boolean footerAdded = false;
	private ListAdapter adapter = null;
	private int itemCount = 0;
	
	private void pullFooter(float delta) {
		Log.v("tag", "更新footer view height");
		// The footer grows by the damped delta; it is then marked ready once it reaches
		// footerHeight and default below that.
		int height = (int) delta + footer.getContainerHeight();
		footer.setContainerHeight(height);
		if (footerEnabled && !loadingMore) {
			if (footer.getContainerHeight() >= footerHeight) {
				footer.setState(LListViewFooter.STATE_READY);
			} else {
				footer.setState(LListViewFooter.STATE_DEFAULT);
			}
		}
		// Keeps the last row, the footer, in view while it grows.
		setSelection(totalItemCount - 1); // 滚到最后
	}

	private void springBackFooter() {

		
		// Example with footerHeight 60: height 40 contracts to 0, and height 90 while loading
		// scrolls by -30 back to 60.
		int height = footer.getContainerHeight();
		// if not exceed footer height; a footer with no height has nothing to spring back and
		// leaves the one Scroller that header and footer share to the header's animation
		if (height > 0 && (height < footerHeight || !loadingMore)) {
			// fully contract to final
			int finalHeight = height * -1;
			scrollTarget = SCROLL_FOOTER;
			scroller.startScroll(0, height, 0, finalHeight, 300);
		} else {
			// fully display
			if (height > footerHeight) { // 回弹过头
				// 回弹
				scrollTarget = SCROLL_FOOTER;
				scroller.startScroll(0, height, 0, -(height - footerHeight), 300);
			}
		}

		invalidate();
	}
	

	private void pullHeader(float delta) {
		int height = (int) delta + header.getVisibleHeight();
		header.setVisibleHeight(height);
		if (headerEnabled && !headerRefreshing) {
			// 未处于刷新状态，更新箭头
			if (header.getVisibleHeight() >= headerHeight) {
				header.setState(LListViewHeader.STATE_READY);
			} else {
				header.setState(LListViewHeader.STATE_PULL);
			}
		}
		// Keeps the header row on screen while it grows.
		setSelection(0); // scroll to top each time
	}
	// 滚动回弹轴
	private static final int SCROLL_HEADER = 0;
	private static final int SCROLL_FOOTER = 1;
	private int scrollTarget;
	
	private void springBackHeader() {

		int height = header.getVisibleHeight();

		// Example with headerHeight 100: while refreshing, height 150 scrolls by -50 to 100, and a
		// height of exactly 100 stays put. When not refreshing, any height contracts to 0.
		if (!(height < headerHeight) && headerRefreshing) {
			// 回弹过头
			if (height > headerHeight) {
				// 回弹
				scrollTarget = SCROLL_HEADER;
				scroller.startScroll(0, height, 0, -(height - headerHeight), 300);
			}

		} else {
			// fully contract to final
			int finalHeight = height * -1;
			scrollTarget = SCROLL_HEADER;
			scroller.startScroll(0, height, 0, finalHeight, 300);
		}

		invalidate();
	}

	/**
	 * Reached through the footer click and skips the height threshold that the touch path uses.
	 */
	final void startLoadMore() {
		loadingMore = true;
		footer.setState(LListViewFooter.STATE_REFRESHING);
		if (refreshListener != null) {
			refreshListener.onLoadMore();
		}
	}
	
	/**
	 * The footer springs back only if a load was running.
	 */
	public void finishLoadMore(){
		footer.hide();
		if(loadingMore ){
			loadingMore = false;
			springBackFooter();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (lastY == -1) {
			lastY = event.getRawY();
		}

		// The event is always passed to super at the end, so the list's own scrolling and clicks
		// keep working alongside the pull handling.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getRawY();
			break;
		case MotionEvent.ACTION_UP:
			lastY = -1; // reset
			// 伸展开header和footer的弹簧拉伸片
			if (getFirstVisiblePosition() == 0) {
				// invoke refresh
				if(headerEnabled){
					// Releasing with the header at least headerHeight tall starts a refresh, unless
					// one is running. springBackHeader then holds it at headerHeight until
					// refreshComplete.
					if (!headerRefreshing && header.getVisibleHeight() >= headerHeight) {
						headerRefreshing = true;
						header.setState(LListViewHeader.STATE_REFRESHING);
						if (refreshListener != null) {
							refreshListener.onRefresh();
						}
					}
				}
					//伸缩到位置
				if(headerEnabled){
					springBackHeader();
				}
			}
			// totalItemCount comes from onScroll and counts the header and footer rows, so this is
			// true when the footer row is on screen.
			if (getLastVisiblePosition() == totalItemCount - 1) {
				// invoke load more
				if(footerEnabled){
					if (!loadingMore && footer.getContainerHeight() >= footerHeight) {
						loadingMore = true;
						footer.setState(LListViewFooter.STATE_REFRESHING);
						if (refreshListener != null) {
							refreshListener.onLoadMore();
						}
					}
				}
				//伸缩到位置
				if(footerEnabled){
					springBackFooter();
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// A positive delta means the finger moved down. An 18 px downward move grows the
			// header by 10 px.
			final float deltaY = event.getRawY() - lastY;
			lastY = event.getRawY();

			// The header is taken first. Once it is partly open, it keeps following the finger in
			// both directions until it closes.
			if (headerEnabled && (getFirstVisiblePosition() == 0)
					&& (header.getVisibleHeight() > 0 || deltaY > 0)) {
				// the first item is showing, header has shown or pull down.
				pullHeader(deltaY / 1.8f); // 系数为一个调节因素
			} else if (footerEnabled && !loadingMore
					&& (getLastVisiblePosition() == totalItemCount - 1)
					&& deltaY < 0) { // 上拉
				Log.v("tag", "正在上拉..");
				if(footer.getContainer().getVisibility() != View.VISIBLE){
					footer.show();
				}
				// An upward drag gives a negative delta, so it is negated to grow the footer.
				pullFooter(-deltaY / 1.8f);
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void computeScroll() {
		 // Each frame sets the target view's height to the scroller's current Y, and
		 // postInvalidate asks for the next frame until the animation ends.
		 if (scroller.computeScrollOffset()) {
			 if(scrollTarget == SCROLL_HEADER){
				header.setVisibleHeight(scroller.getCurrY());
			 }
			 if(scrollTarget == SCROLL_FOOTER){
				 // The footer is made visible before its height is animated.
				 if(footer.getVisibility() != View.VISIBLE){
						footer.setVisibility(View.VISIBLE);
				 }
				 footer.setContainerHeight(scroller.getCurrY());
			 }
	            postInvalidate();
	        }
	        super.computeScroll();
	}
	
	public void setRefreshListener(LoadMoreCallback refreshListener) {
		this.refreshListener = refreshListener;
	}
	
	private int totalItemCount;
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Cached here because onTouchEvent and pullFooter need the row count, including header and
		// footer, to find the last position.
		this.totalItemCount = totalItemCount;
		
	}

}
