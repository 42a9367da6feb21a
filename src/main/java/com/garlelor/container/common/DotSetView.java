/*
 * Draws a horizontal row of count dots centred in the view and highlights the one at index
 * current. Each dot uses the selected or normal drawable from the XML attributes when one is set,
 * and otherwise a filled circle in a fixed colour. setCount triggers both a new measure and a
 * redraw because the width depends on count, while setCurrent only redraws.
 */
package com.garlelor.container.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.garlelor.studentapp.R;

/**
 * 一排圆点（轮播图的页码）：当前页用selected，其余用normal；没设这两个属性时画实心圆点
 */
public class DotSetView extends View {
	private static final int NORMAL_COLOR = 0xffcccccc;
	private static final int SELECTED_COLOR = 0xffff9900;
	private Drawable normal;
	private Drawable selected;
	private int count;
	private int current;
	private int dotSize;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public DotSetView(Context context) {
		this(context, null);
	}

	public DotSetView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DotSetView);
		normal = a.getDrawable(R.styleable.DotSetView_normal);
		selected = a.getDrawable(R.styleable.DotSetView_selected);
		a.recycle();
		// 8dp converted to pixels, e.g. 16 px at density 2.0.
		dotSize = (int) (8 * getResources().getDisplayMetrics().density);
	}

	/** 圆点个数 */
	public void setCount(int count) {
		this.count = count;
		requestLayout();
		invalidate();
	}

	/** 当前页 */
	public void setCurrent(int current) {
		this.current = current;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Each dot and each gap is one dot wide, so count dots need 2*count-1 widths; e.g. 3 dots
		// at 16 px need 80 px plus padding.
		int w = count > 0 ? dotSize * (2 * count - 1) : 0;
		setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(dotSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 圆点整体居中，点与点之间空一个点宽
		int left = (getWidth() - dotSize * (2 * count - 1)) / 2;
		int top = (getHeight() - dotSize) / 2;
		for (int i = 0; i < count; i++) {
			// Each step moves two dot widths, one for the dot and one for the gap.
			int x = left + i * dotSize * 2;
			// A current outside 0..count-1 highlights no dot.
			Drawable d = i == current ? selected : normal;
			if (d != null) {
				d.setBounds(x, top, x + dotSize, top + dotSize);
				d.draw(canvas);
			} else {
				// The fallback is chosen per dot, so setting only one of the two drawables mixes
				// drawables with coloured circles.
				mPaint.setColor(i == current ? SELECTED_COLOR : NORMAL_COLOR);
				canvas.drawCircle(x + dotSize / 2f, top + dotSize / 2f, dotSize / 2f, mPaint);
			}
		}
	}
}
