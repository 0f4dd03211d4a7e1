/*
 * Builds the pull-to-refresh header in code: an arrow or small spinner next to a status label,
 * inside a container whose height is the header's visible height. The constructor measures the
 * full height first and then collapses the container to 0. Afterwards setVisibleHeight follows the
 * pull, and setState switches between the arrow and the spinner. The arrow rotates up on entering
 * READY and back down when READY returns to PULL.
 */
package com.l.comm.widget;

import android.content.Context;
import android.graphics.Color;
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
 * 列表顶部下拉刷新的header, the counterpart of LListViewFooter. Its visible height starts at 0 and
 * follows the pull.
 */
public class LListViewHeader extends LinearLayout {
	public static final int STATE_PULL = 0;
	public static final int STATE_READY = 1;
	public static final int STATE_REFRESHING = 2;

	private LinearLayout container;
	private ImageView arrowView;
	private ProgressBar progressBar;
	private TextView titleView;
	private int headerHeight;
	/**
	 * -1 matches no state, so the constructor's setState(STATE_PULL) is not skipped by the
	 * equality check.
	 */
	private int state = -1;
	private Animation rotateUp;
	private Animation rotateDown;

	public LListViewHeader(Context context) {
		super(context);
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.HORIZONTAL);
		container.setGravity(Gravity.CENTER);
		container.setPadding(0, 10, 0, 10);
		FrameLayout layout = new FrameLayout(context);
		arrowView = new ImageView(context);
		arrowView.setImageResource(R.drawable.arrow_header);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progressBar.setVisibility(View.GONE);
		// One centred 30×30 slot is shared by both views, so the arrow and the spinner swap places
		// in the same spot.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(30, 30, Gravity.CENTER);
		layout.addView(arrowView, lp);
		layout.addView(progressBar, lp);
		titleView = new TextView(context);
		titleView.setTextColor(Color.rgb(126, 126, 126));
		titleView.setTextSize(15);
		titleView.setPadding(12, 0, 0, 0);
		container.addView(layout);
		container.addView(titleView);
		addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		// 先测量, 以获取header高度, then hide it until pulled
		CommonUtils.measureView(this);
		// Read while the container still wraps its content, so this is the full header height that
		// getHeaderHeight reports later.
		headerHeight = getMeasuredHeight();
		setVisibleHeight(0);

		rotateUp = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateUp.setDuration(300);
		// fillAfter keeps the arrow pointing up after the animation ends, until rotateDown or
		// clearAnimation.
		rotateUp.setFillAfter(true);
		rotateDown = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateDown.setDuration(300);
		rotateDown.setFillAfter(true);
		setState(STATE_PULL);
	}

	public int getHeaderHeight() {
		return headerHeight;
	}

	public int getVisibleHeight() {
		// The container's layout-param height: the last value given to setVisibleHeight, which is
		// never negative.
		return container.getLayoutParams().height;
	}

	public void setVisibleHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container.getLayoutParams();
		// Negative pulls clamp to 0; for example, -15 becomes 0 and the header is fully hidden.
		lp.height = Math.max(height, 0);
		container.setLayoutParams(lp);
	}

	public void setState(int state) { // 0 下拉刷新, 1 松开刷新, 2 刷新中
		// Repeated calls with the same state return here, so a continued drag does not restart the
		// arrow animation on every move.
		if (state == this.state) {
			return;
		}
		boolean refreshing = state == STATE_REFRESHING;
		// Drops any rotation kept by fillAfter before the next state sets its own.
		arrowView.clearAnimation();
		arrowView.setVisibility(refreshing ? View.INVISIBLE : View.VISIBLE);
		progressBar.setVisibility(refreshing ? View.VISIBLE : View.INVISIBLE);
		if (state == STATE_READY) {
			arrowView.startAnimation(rotateUp);
			titleView.setText("松开刷新");
		} else if (refreshing) {
			titleView.setText("正在刷新...");
		} else {
			// Only READY to PULL animates the arrow back down; from REFRESHING the arrow just
			// reappears unrotated.
			if (this.state == STATE_READY) {
				arrowView.startAnimation(rotateDown);
			}
			titleView.setText("下拉刷新");
		}
		this.state = state;
	}
}
