/*
 * Builds a load-more footer whose inner container holds an arrow or spinner beside a title line
 * and a time line, and shows progress through three states. init measures the footer once, stores
 * that height and hides the content with a negative top padding; a list then grows the visible
 * part through setContainerHeight. setState swaps the arrow and the spinner, rotates the arrow,
 * and updates the texts and the stored load time. A call with the state already held changes
 * nothing.
 */
package com.l.comm.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.l.comm.util.CommonUtils;

/**
 * 列表底部加载更多的footer
 */
public class LListViewFooter extends LinearLayout {
	private LinearLayout container;

	private ProgressBar progressBar;
	private ImageView arrowView;
	private TextView titleView; // 提示信息
	private TextView timeView; // 刷新时间

	private int footerHeight; // footer(refresh)伸展的container高度, 即偏移量

	private Animation rotateUp;
	private Animation rotateDown;

	private final int animDuration = 300;// 旋转时间

	/**
	 * Null until the first STATE_DEFAULT or STATE_READY stores the current time.
	 */
	private String lastLoadTime = null;
	private Context context;

	private Bitmap cachedBitmap = null;

	public LListViewFooter(Context context) {
		super(context);
		init(context);
	}

	public LListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.HORIZONTAL);
		container.setGravity(Gravity.CENTER);
		container.setPadding(0, 5, 0, 5);
		// 该布局中三个组件
		FrameLayout layout = new FrameLayout(context);
		arrowView = new ImageView(context);
		arrowView.setImageResource(R.drawable.arrow_footer);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progressBar.setVisibility(View.GONE);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		lp.width = 30;
		lp.height = 30;
		// Arrow and spinner share one FrameLayout and the same 30 by 30 params, so they overlap
		// and setState shows one at a time.
		layout.addView(arrowView, lp);
		layout.addView(progressBar, lp);
		// 该布局中组件
		LinearLayout textLayout = new LinearLayout(context);
		titleView = new TextView(context);
		timeView = new TextView(context);
		textLayout.setOrientation(LinearLayout.VERTICAL);
		textLayout.setGravity(Gravity.CENTER_VERTICAL);
		textLayout.setPadding(12, 0, 0, 0);

		textLayout.addView(titleView, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		textLayout.addView(timeView, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		titleView.setTextColor(Color.rgb(126, 126, 126));
		timeView.setTextColor(Color.rgb(126, 126, 126));
		titleView.setTextSize(15);
		timeView.setTextSize(14);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp2.gravity = Gravity.CENTER;
		lp2.bottomMargin = 5;
		lp2.topMargin = 5;
		LinearLayout contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.HORIZONTAL);
		contentLayout.setGravity(Gravity.CENTER);

		contentLayout.addView(layout, lp2);
		contentLayout.addView(textLayout, lp2);
		LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp3.gravity = Gravity.BOTTOM;
		container.addView(contentLayout, lp3);
		addView(container, lp3);// 组合

		// 先测量, 以获取footer高度
		CommonUtils.measureView(this);

		// Read right after the explicit measure, because the view has not been laid out yet during
		// construction.
		footerHeight = getMeasuredHeight();
		// A top padding of minus the full height pushes the content above the container's top
		// edge, so nothing shows at first.
		container.setPadding(0, -1 * footerHeight, 0, 0);// 首次不显示

		// Both rotations pivot on the arrow's centre and keep their end angle through fillAfter,
		// so the arrow stays flipped after rotateUp until rotateDown or clearAnimation.
		rotateUp = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateUp.setDuration(animDuration);
		rotateUp.setFillAfter(true);
		rotateDown = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateDown.setDuration(animDuration);
		rotateDown.setFillAfter(true);
		// state starts at -1, so this first call is never taken as a repeat and sets up the
		// default texts.
		setState(STATE_DEFAULT);// 恢复本状态
	}

	public static final int STATE_DEFAULT = 0;
	public static final int STATE_READY = 1;
	public static final int STATE_REFRESHING = 4;

	private int state = -1;

	public void setState(int state) { // 0 默认, 1 松开加载, 4 加载中...
		// A repeated state returns before any view change, so a repeated READY does not restart
		// the rotation.
		if (state == this.state) {
			Log.v("tag", "两次状态相同..");
			return;
		} else {
			// REFRESHING hides the arrow and shows the spinner; the other states do the opposite,
			// and INVISIBLE keeps the hidden view's slot.
			if (state == STATE_REFRESHING) { // 显示进度
				Log.v("tag", "正在刷新,转圈..");
				arrowView.clearAnimation();
				arrowView.setVisibility(View.INVISIBLE);
				progressBar.setVisibility(View.VISIBLE);
			} else { // 显示箭头图片
				Log.v("tag", "未刷新,不转圈..");
				arrowView.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.INVISIBLE);
			}
		}
		switch (state) {
			case STATE_READY:
				if (this.state != STATE_READY) {
					arrowView.clearAnimation(); // 载入动画...
					arrowView.startAnimation(rotateUp);
					titleView.setText("松开加载更多");
					// Shows the previous load time, then stores now, so a following REFRESHING
					// shows the moment READY was entered.
					timeView.setText("上次加载时间：" + lastLoadTime);
					lastLoadTime = CommonUtils.getTime(CommonUtils.TIME_FORMAT);
				}
				break;
			case STATE_DEFAULT:
				// From READY the arrow rotates back and from REFRESHING its animation is cleared;
				// the title keeps what the previous state set.
				if (this.state == STATE_READY)
					arrowView.startAnimation(rotateDown);
				if (this.state == STATE_REFRESHING)
					arrowView.clearAnimation();// 取消箭头旋转
				// lastLoadTime不一定有
				if (lastLoadTime == null) {
					// The first DEFAULT stores now and labels it the load time; later ones show
					// the stored value as the previous load time.
					lastLoadTime = CommonUtils.getTime(CommonUtils.TIME_FORMAT);
					timeView.setText("加载时间：" + lastLoadTime);
				} else {
					timeView.setText("上次加载时间：" + lastLoadTime);
				}
				break;
			case STATE_REFRESHING:
				titleView.setText("正在加载...");
				timeView.setText("本次加载时间：" + lastLoadTime);
				break;
			default:
				break;
		}
		// Recorded last, because the switch above compares against the old state to pick
		// animations.
		this.state = state;
	}

	// 设置container显示我们称(refresh)高度
	public void setContainerHeight(int height) {
		// Negative heights are clamped, so a list passing -15 gets 0.
		if (height < 0)
			height = 0;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container.getLayoutParams();
		lp.height = height;
		// Setting the params again requests a new layout; changing lp.height alone does not.
		container.setLayoutParams(lp);// 需要重新设定
	}

	// 获取container可见高度
	public int getContainerHeight() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container.getLayoutParams();
		// Returns the params height, which is WRAP_CONTENT (-2) until setContainerHeight is first
		// called.
		return lp.height;
	}

	// 除了提供监听手势外, 当外部组件需更改时才使用
	public LinearLayout getContainer() {
		return container;
	}

	// 获取初始化时测量的footer高度
	public int getFooterHeight() {
		return footerHeight;
	}

	// 设置背景颜色
	@Override
	public void setBackgroundColor(int color) {
		// Colours only the inner container, not the footer itself.
		container.setBackgroundColor(color);
	}

	public void show() {
		container.setVisibility(View.VISIBLE);
	}

	public void hide() {
		// GONE removes the container from layout, so the footer takes no space until show.
		container.setVisibility(View.GONE);
	}
}
