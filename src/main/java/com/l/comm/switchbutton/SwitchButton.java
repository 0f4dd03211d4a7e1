/*
 * Draws a bitmap switch whose round thumb sits at the left end when checked and at the right end
 * when unchecked, and moves it by dragging, tapping or a timed slide. Touch events update position
 * and thumbLeft, which onDraw reads to shift the track and the thumb. A release or a tap starts an
 * animation that steps position every 16 ms through DelayedRunner until it reaches an end, then
 * posts setChecked. setChecked alone changes the checked field, snaps position to the matching end
 * and notifies the listeners. The end positions, speed and offset are computed once in init from
 * the bitmap sizes and the screen density.
 */
package com.l.comm.switchbutton;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.l.comm.widget.R;

/**
 * 一个开关控件
 */
public class SwitchButton extends CheckBox {
	private CompoundButton.OnCheckedChangeListener checkedListener;
	private CompoundButton.OnCheckedChangeListener extraListener;

	/**
	 * 每秒 animationSpeedDp * dp 像素的速度拉开
	 */
	private final float animationSpeedDp = 350;

	/**
	 * 顶部偏移量, 单位dp
	 */
	private final float offsetDp = 15;

	/**
	 * Animation speed in pixels per second, converted from animationSpeedDp once in init.
	 */
	private float animationSpeedPx; // 单位转换后的拉开速度, 即拉开时, 每秒速度
	private final int maxAlpha = 255;
	/**
	 * Layer alpha used by onDraw: 255 while enabled, 0x7F after setEnabled(false).
	 */
	private int alpha = maxAlpha;

	/**
	 * This field, not the CheckBox's own state, is what isChecked() and setChecked() use. It has no
	 * initializer, so the state that CheckBox's constructor sets through setChecked stays.
	 */
	private boolean checked;
	private float position; // 圆形指示器的中心横坐标
	private float uncheckedPosition; // 未选中时圆形的中心横坐标(右端)
	private float checkedPosition; // 选中时圆形的中心横坐标(左端)

	private boolean onUncheckedHalf; // 拖动中圆形过了中线到未选中一侧时为true, ACTION_UP时, 该值决定唯一状态

	private float touchStartPos; // 按下时圆形的起始位置

	// 画笔, 每个控件只有一个, 在每次draw中复用
	private Paint paint;
	private PorterDuffXfermode xfermode;

	// 圆形指示器的宽度, 初始化时从pressedBitmap中获取
	private float thumbWidth;
	// 指示圆形 position = thumbLeft + thumbWidth/2, 以position为准
	private float thumbLeft;
	/**
	 * Taken from the mask bitmap; onMeasure reports these and adds topOffset above and below the
	 * height.
	 */
	private float measuredWidth;
	private float measuredHeight;
	private ClickRunnable pendingClick;
	/**
	 * Upper bound in ms for a touch to count as a tap: the pressed-state duration plus the tap
	 * timeout.
	 */
	private int pressTimeout;
	private int touchSlop;
	private RectF layerRect;
	private Bitmap trackBitmap;
	/**
	 * Points at pressedBitmap while a finger is down and at unpressedBitmap otherwise.
	 */
	private Bitmap thumbBitmap;
	private Bitmap pressedBitmap;
	private Bitmap unpressedBitmap;
	private Bitmap frameBitmap;
	private Bitmap maskBitmap;

	private float downX;
	private float downY;

	// animating-related
	private boolean animating;
	private float animVelocity; // 动画向量, 在此实际为动画方向
	private float animStart; // 开始的圆形位置 = position;

	private float topOffset; // 绘制时的顶部偏移量
	private ViewParent parent;

	public SwitchButton(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.checkboxStyle);
	}

	public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// init runs after the super constructor, so any setChecked made there saw both end
		// positions at zero; init recomputes position from checked.
		init(context);
	}

	private void init(Context context) {
		paint = new Paint();
		paint.setColor(android.graphics.Color.WHITE);

		Resources resource = context.getResources();
		pressTimeout = ViewConfiguration.getPressedStateDuration() + ViewConfiguration.getTapTimeout();
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		trackBitmap = BitmapFactory.decodeResource(resource, R.drawable.bottom);
		pressedBitmap = BitmapFactory.decodeResource(resource, R.drawable.btn_pressed);
		unpressedBitmap = BitmapFactory.decodeResource(resource, R.drawable.btn_unpressed);
		frameBitmap = BitmapFactory.decodeResource(resource, R.drawable.frame);
		maskBitmap = BitmapFactory.decodeResource(resource, R.drawable.mask);

		thumbBitmap = unpressedBitmap;

		thumbWidth = pressedBitmap.getWidth();
		measuredWidth = maskBitmap.getWidth();
		measuredHeight = maskBitmap.getHeight();

		// checkedPosition is the thumb centre at the left edge and uncheckedPosition the centre at the
		// right edge. A 100 px mask and 40 px thumb give 20 and 80.
		checkedPosition = thumbWidth / 2;
		uncheckedPosition = measuredWidth - thumbWidth / 2;
		position = checked ? checkedPosition : uncheckedPosition;

		thumbLeft = thumbLeftFor(position);

		// 初始化 拉开速度
		float density = getResources().getDisplayMetrics().density;
		// Rounded to a whole pixel: with density 1.5, 350 * 1.5 + 0.5 = 525.5, which truncates to
		// 525.
		animationSpeedPx = (int) (animationSpeedDp * density + 0.5f);
		// 初始化顶部偏移量offset
		topOffset = (int) (offsetDp * density + 0.5f);

		layerRect = new RectF(0, topOffset, maskBitmap.getWidth(), maskBitmap.getHeight() + topOffset);
		// SRC_IN keeps later pixels only where the layer already holds mask pixels, which clips
		// the sliding track to the mask's shape.
		xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
	}

	/**
	 * 当enabled设置false时, 设置透明度
	 * @see android.widget.CompoundButton
	 */
	@Override
	public void setEnabled(boolean enabled) {
		alpha = enabled ? maxAlpha : 0x7F;
		super.setEnabled(enabled);
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}

	private void postSetChecked(boolean checked) {
		// Applies the state 10 ms later on the view's own queue, after the last animation step has
		// been drawn.
		postDelayed(new SetCheckedRunnable(this, checked), 10);
	}

	/**
	 * 此处通过避免 checked = !checked;来重复赋值, 全局管理position/checked的事件触发
	 */
	@Override
	public void setChecked(boolean checked) {
		if (this.checked == checked) {
			return;
		}
		this.checked = checked; // 是否唯一的地方, 若不变化不触发该赋值
		// 并且反应到position
		position = this.checked ? checkedPosition : uncheckedPosition;

		thumbLeft = thumbLeftFor(position);
		invalidate();

		// If a listener calls setChecked, the nested call still updates checked and position but
		// does not notify again.
		if (!notifying) {
			notifying = true;
			if (checkedListener != null) {
				checkedListener.onCheckedChanged(this, this.checked);
			}
			if (extraListener != null) {
				extraListener.onCheckedChanged(this, this.checked);
			}
			notifying = false;
		}
	}

	private boolean notifying;

	@Override
	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		// Kept locally and not passed to CheckBox, so only this class's setChecked calls it.
		checkedListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();

		float x = event.getX();
		float y = event.getY();

		float deltaX = Math.abs(x - downX);
		float deltaY = Math.abs(y - downY);

		switch (action) {
			case MotionEvent.ACTION_DOWN:
				// 与父容器, 事件拦截 与 否
				requestParentNoIntercept();
				downX = x;
				downY = y;
				thumbBitmap = pressedBitmap;

				// A drag starts from the end that matches the current state, not from where an
				// animation may have left the thumb.
				touchStartPos = checked ? checkedPosition : uncheckedPosition;

				break;
			case MotionEvent.ACTION_MOVE:
				position = touchStartPos + x - downX;

				// With ends 20 and 80, a drag to 95 clamps to 80; the half test below is 80 + (20
				// - 80) / 2 = 50, so any position above 50 is the unchecked half.
				if (position >= uncheckedPosition) {
					position = uncheckedPosition;
				}
				if (position <= checkedPosition) {
					position = checkedPosition;
				}

				// 过半程, true
				onUncheckedHalf = position > uncheckedPosition + (checkedPosition - uncheckedPosition) / 2;

				thumbLeft = thumbLeftFor(position);
				break;
			case MotionEvent.ACTION_UP:
				thumbBitmap = unpressedBitmap;
				long time = event.getEventTime() - event.getDownTime();
				// A tap needs both movements under the touch slop and the press shorter than
				// pressTimeout; anything else is handled as a drag release.
				boolean click = deltaY < touchSlop && deltaX < touchSlop && time < pressTimeout;
				if (click) {
					if (pendingClick == null) {
						pendingClick = new ClickRunnable();
					}
					// post fails when the view has no attached queue, and the click then runs at
					// once.
					if (!post(pendingClick)) {
						performClick();
					}
				} else {
					startAnimation(!onUncheckedHalf);
				}
				break;
		}

		invalidate();
		// The gesture is consumed only while enabled, but the state and thumb updates above run
		// either way.
		return isEnabled();
	}

	@Override
	public boolean performClick() {
		// Does not call super.performClick, so a click animates toward the opposite state and
		// setChecked runs only when the animation ends.
		startAnimation(!checked);
		return true;
	}

	private void requestParentNoIntercept() {
		parent = getParent();
		if (parent != null) {
			parent.requestDisallowInterceptTouchEvent(true);
		}
	}

	private float thumbLeftFor(float position) {
		// 根据position确定thumbLeft
		return position - thumbWidth / 2;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Everything drawn until restore goes into one offscreen layer blended with alpha, so a
		// disabled switch fades as a single image.
		canvas.saveLayerAlpha(layerRect, alpha, Canvas.ALL_SAVE_FLAG);

		canvas.drawBitmap(maskBitmap, 0, topOffset, paint);

		paint.setXfermode(xfermode); // 下底
		// 移动下底
		canvas.drawBitmap(trackBitmap, thumbLeft, topOffset, paint);

		// 上面
		paint.setXfermode(null);
		canvas.drawBitmap(frameBitmap, 0, topOffset, paint);
		canvas.drawBitmap(thumbBitmap, thumbLeft, topOffset, paint);
		canvas.restore();
	}

	// 从Bitmap中获取的响应高宽, 偏移一个offset(位于容器内中间)
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the parent's specs; a 40 px mask with a 23 px offset reports a height of 40 + 2
		// * 23 = 86.
		setMeasuredDimension((int) measuredWidth, (int) (measuredHeight + 2 * topOffset));
	}

	/**
	 * 开始动画
	 */
	private void startAnimation(boolean checked) {
		animating = true;
		// The sign of the velocity sets the direction. Its magnitude is always animationSpeedPx.
		animVelocity = checked ? -animationSpeedPx : animationSpeedPx;
		// Starts from the current drag or rest position; the first step runs synchronously and the
		// rest follow through DelayedRunner.
		animStart = position;
		// 提交动画
		new AnimationRunnable().run();
	}

	/**
	 * 停止动画
	 */
	private void stopAnimation() {
		animating = false;
	}

	/**
	 * 动画步骤action, 每16毫秒移动一步
	 */
	private void animationStep() {
		// Assumes 16 ms between steps, matching DelayedRunner's delay; at 700 px/s each step moves
		// 11.2 px.
		float timeDelta = 16 / 1000.f;
		animStart += animVelocity * timeDelta;

		// Reaching either end stops the loop, clamps to that end and posts the matching state;
		// between the ends only position changes.
		if (animStart <= checkedPosition) {
			stopAnimation();
			animStart = checkedPosition;
			postSetChecked(true);
		} else if (animStart >= uncheckedPosition) {
			stopAnimation();
			animStart = uncheckedPosition;
			postSetChecked(false);
		}
		setThumbPosition(animStart);
	}

	private void setThumbPosition(float position) {
		this.position = position;
		thumbLeft = thumbLeftFor(this.position);
		invalidate();
	}

	private final class ClickRunnable implements Runnable {
		@Override
		public void run() {
			SwitchButton.this.performClick();
		}
	}

	private final class AnimationRunnable implements Runnable {
		@Override
		public void run() {
			// Checked before each step, so stopAnimation ends the chain at the next scheduled run.
			if (animating) {
				SwitchButton.this.animationStep();
				DelayedRunner.schedule(this);
			}
		}
	}

}
