/*
 * TextView that paints a filled circle behind its text, centered, with a diameter equal to the
 * smaller of width and height; setBackgroundColor sets the circle's color rather than the view
 * background, and the circle starts transparent.
 */
package com.garlelor.studentapp.GongJu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 圆形背景的文字（如团购人数）：setBackgroundColor设的是圆的颜色
 */
public class CircleView extends TextView {
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleView(Context context) {
		this(context, null);
	}

	public CircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(Color.TRANSPARENT);
	}

	@Override
	public void setBackgroundColor(int color) {
		mPaint.setColor(color);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float r = Math.min(getWidth(), getHeight()) / 2f;
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, mPaint);
		// Called after the circle is drawn so the text sits on top of it.
		super.onDraw(canvas);
	}
}
