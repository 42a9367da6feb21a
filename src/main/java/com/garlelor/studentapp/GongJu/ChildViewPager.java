/*
 * ViewPager for use inside a scrolling parent: on each down and move event it asks the parent not
 * to intercept touches, and when a finger lifts close to where it went down it reports a tap to
 * the listener.
 */
package com.garlelor.studentapp.GongJu;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 嵌在可滚动父控件里的ViewPager：滑动时不让父控件拦截，轻点时回调OnSingleTouchListener
 */
public class ChildViewPager extends ViewPager {
	private PointF downP = new PointF();
	private OnSingleTouchListener onSingleTouchListener;

	public ChildViewPager(Context context) {
		super(context);
	}

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent arg0) {
		switch (arg0.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downP.set(arg0.getX(), arg0.getY());
			// Requested on down and again on every move, so the parent stays out of the whole
			// drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_UP:
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			// A tap means both axes moved less than the system touch slop; with a slop of 16px, a
			// 10px drift still counts and a 20px one does not.
			if (Math.abs(arg0.getX() - downP.x) < slop && Math.abs(arg0.getY() - downP.y) < slop) {
				onSingleTouch();
			}
			break;
		default:
			break;
		}
		// The event still goes to ViewPager, so paging works and a tap does not stop normal
		// handling.
		return super.onTouchEvent(arg0);
	}

	private void onSingleTouch() {
		if (onSingleTouchListener != null) {
			onSingleTouchListener.onSingleTouch();
		}
	}

	/** 轻点（单击）监听 */
	public interface OnSingleTouchListener {
		public void onSingleTouch();
	}

	public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
		this.onSingleTouchListener = onSingleTouchListener;
	}
}
