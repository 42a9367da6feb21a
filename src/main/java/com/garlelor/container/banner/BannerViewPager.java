/*
 * Adds auto-advance to ViewPager. startTimer posts a self-rescheduling Runnable that moves one
 * page forward every INTERVAL and wraps back to page 0. A page listener copies every page change
 * onto an optional DotSetView. Detaching from the window removes the pending Runnable, which stops
 * the timer.
 */
package com.garlelor.container.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.garlelor.container.common.DotSetView;

/**
 * 自动轮播的ViewPager：startTimer后每隔一段时间翻到下一页（最后一页后回到第一页），翻页时更新圆点
 */
public class BannerViewPager extends ViewPager {
	/** 翻页间隔(ms) */
	private static final long INTERVAL = 3000;
	private DotSetView dotSetView;

	private Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			// With no adapter or only one page the move is skipped but the Runnable still
			// reschedules; with 3 pages the order is 0, 1, 2, 0.
			if (getAdapter() != null && getAdapter().getCount() > 1) {
				setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
			}
			postDelayed(this, INTERVAL);
		}
	};

	public BannerViewPager(Context context) {
		this(context, null);
	}

	public BannerViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		addOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				if (dotSetView != null) {
					dotSetView.setCurrent(position);
				}
			}
		});
	}

	/** 设置与之联动的圆点 */
	public void setDotSetView(DotSetView dotSetView) {
		this.dotSetView = dotSetView;
		// Syncs the dots with the page already showing, since onPageSelected only fires on later
		// changes.
		dotSetView.setCurrent(getCurrentItem());
	}

	/** 开始自动翻页（再次调用时重新计时） */
	public void startTimer() {
		// Removing first keeps at most one pending Runnable, so repeated calls restart the
		// countdown instead of speeding up paging.
		removeCallbacks(mRunnable);
		postDelayed(mRunnable, INTERVAL);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(mRunnable);
		super.onDetachedFromWindow();
	}
}
