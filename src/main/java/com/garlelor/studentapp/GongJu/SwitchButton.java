/*
 * Draws an on/off toggle: slideX, in pixels, sets where the knob is drawn, while isOpened picks
 * the track color. Each finger lift flips the state through onChange and then reports the new
 * state to the listener. onChange alone, used to set the state from code, never calls the
 * listener. The track and knob come from optional layout drawables, falling back to a colored
 * rounded track and a white circle.
 */
package com.garlelor.studentapp.GongJu;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.garlelor.studentapp.R;
import com.garlelor.studentapp.utils.MyUtils;

/**
 * 开关按钮：点一下在开、关之间切换，并回调OnOpenedListener。
 * onChange(x)把滑块放到离左边x dp处（0为关，46为开），不回调监听。
 */
public class SwitchButton extends View {
	/** 滑块能走的距离(dp) */
	private static final int SLIDE_DP = 46;
	/**
	 * Default height; the default width is the slide distance plus one height, so the square knob
	 * fits at both ends: 46 + 26 = 72dp.
	 */
	private static final int HEIGHT_DP = 26;
	private static final int OPEN_COLOR = 0xff4cd964;
	private static final int CLOSE_COLOR = 0xffcccccc;
	private static final int SLIDE_COLOR = 0xffffffff;

	private boolean isOpened;
	/**
	 * Kept in pixels, converted from dp in the constructor and in onChange, and only clamped again
	 * when drawing.
	 */
	private int slideX;// 滑块离左边的距离(px)
	private Drawable slideButton;
	private Drawable switchBackground;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnOpenedListener listener;

	public SwitchButton(Context context) {
		this(context, null);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton);
		// Starts opened unless the layout sets isOpened to false.
		isOpened = a.getBoolean(R.styleable.SwitchButton_isOpened, true);
		slideButton = a.getDrawable(R.styleable.SwitchButton_slide_button);
		switchBackground = a.getDrawable(R.styleable.SwitchButton_switch_background);
		a.recycle();
		slideX = isOpened ? dp(SLIDE_DP) : 0;
		setClickable(true);
	}

	private int dp(int dp) {
		return (int) MyUtils.getPXfromDP(dp, getContext());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int h = dp(HEIGHT_DP);
		// resolveSize lets an exact or smaller layout size win over the 72 by 26 dp default.
		setMeasuredDimension(resolveSize(dp(SLIDE_DP) + h, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		// The knob's left edge is capped at width minus height, so in a view narrower than 72dp
		// the knob still ends flush right instead of overflowing.
		int max = Math.max(w - h, 0);
		int x = Math.min(slideX, max);
		if (switchBackground != null) {
			switchBackground.setBounds(0, 0, w, h);
			switchBackground.draw(canvas);
		} else {
			mPaint.setColor(isOpened ? OPEN_COLOR : CLOSE_COLOR);
			canvas.drawRoundRect(new RectF(0, 0, w, h), h / 2f, h / 2f, mPaint);
		}
		if (slideButton != null) {
			slideButton.setBounds(x, 0, x + h, h);
			slideButton.draw(canvas);
		} else {
			mPaint.setColor(SLIDE_COLOR);
			// The radius is 2px less than half the height, leaving a thin ring of track color
			// around the white knob.
			canvas.drawCircle(x + h / 2f, h / 2f, h / 2f - 2, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// The state flips before the listener runs, so onChecked receives the new state; a
			// lift after a drag also toggles, since only ACTION_UP is checked.
			onChange(isOpened ? 0 : SLIDE_DP);
			if (listener != null) {
				listener.onChecked(this, isOpened);
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 把滑块放到离左边x dp处：过一半算开
	 */
	public void onChange(int x) {
		// x is clamped to 0..46 dp before converting: onChange(60) puts the knob at 46dp and
		// onChange(-5) at 0.
		slideX = dp(Math.max(0, Math.min(x, SLIDE_DP)));
		// Opened when x is at least half the slide: 23 or more opens, 22 closes; the unclamped x
		// gives the same answer, so 60 opens and -5 closes.
		isOpened = x * 2 >= SLIDE_DP;
		invalidate();
	}

	public void setOnCheckChangedListener(OnOpenedListener listener) {
		this.listener = listener;
	}

	/** 开关状态改变的监听 */
	public interface OnOpenedListener {
		void onChecked(View v, boolean isOpened);
	}
}
