/*
 * Shows a looping image banner: a ViewPager with 9000 pages that starts at page 3000. Each page
 * shows one of three images, picked by position mod 3, and three indicator dots are lit by the
 * same modulo. A Handler runnable advances one page after 3 seconds and then every 10 seconds, but
 * skips the step while the user is dragging, which is tracked through the scroll state.
 * onDestroyView removes the runnable.
 */
package com.garlelor.studentapp.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garlelor.studentapp.GongJu.ChildViewPager;
import com.garlelor.studentapp.R;
import com.garlelor.studentapp.utils.ToastUtils;

public class Student_BannerFragment extends Fragment implements
		ViewPager.OnPageChangeListener {
	private ChildViewPager mViewPager;

	/**
	 * The images to cycle through; the pages repeat this array by position modulo its length.
	 */
	private int[] imgRes = new int[] { R.drawable.bandefault,R.drawable.bandefault,
			R.drawable.bandefault };
	/**
	 * Indicator dot ids, parallel to imgRes.
	 */
	private int[] imgIDs = new int[] { R.id.imageView1, R.id.imageView2, R.id.imageView3 };
	/**
	 * The large count lets the user swipe in either direction for a long time. Starting at 3000, a
	 * multiple of 3, shows image 0 first.
	 */
	private final int viewCount = 9000;//页数

	private View view;

	public Student_BannerFragment() {
	}

	/**
	 * 创建ViewPage
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.student_banner,
				null);// 获得layout

		mViewPager = (ChildViewPager) view.findViewById(R.id.viewpager_banner);// 获得ViewPager主体

		mViewPager.setOnSingleTouchListener(new ChildViewPager.OnSingleTouchListener() {

			@Override
			public void onSingleTouch() {
				ToastUtils.showCustomToast(getActivity(), "oiiuu");
			}
		});

		ImageView imageView = (ImageView) view.findViewById(R.id.imageView1);// 获得小圆点

		mViewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
		mViewPager.setOnPageChangeListener(this);
		mViewPager.setCurrentItem(3000);
		AutoScroll();
		return view;
	}
	/**
	 * Set true on state 1 (dragging) and false on state 0 (idle). State 2 (settling) leaves it
	 * unchanged.
	 */
	private boolean isScroll;
	private Handler mHandler=new Handler();
	private Runnable mRunnable;
	private void AutoScroll() {
		mRunnable=new Runnable() {
			
			@Override
			public void run() {
				if (!isScroll) {
					int currentItem = mViewPager.getCurrentItem();
					mViewPager.setCurrentItem(currentItem+1);
				}
				// The runnable reposts itself even when a step is skipped, so the loop runs until
				// removeCallbacks stops it.
				mHandler.postDelayed(this, 10000);
			}
		};
		// First automatic advance happens after 3000 ms.
		mHandler.postDelayed(mRunnable, 3000);
	}

	@Override
	public void onDestroyView() {

		// Stops the loop so the runnable no longer moves mViewPager once the view is gone.
		mHandler.removeCallbacks(mRunnable);
		super.onDestroyView();
	}


	class MyAdapter extends FragmentPagerAdapter {

		public MyAdapter(FragmentManager fm) {
			super(fm);

		}

		/**
		 * 获得每页Fragment
		 */
		@Override
		public Fragment getItem(int position) {
			// Example: position 3004 gives 3004 % 3 = 1, so the second image is shown.
			int it = position % imgRes.length;

			Fragment fragment = Student_BannerItemFragment.newInstance(imgRes[it]);

			return fragment;
		}

		/**
		 * 页数
		 */
		@Override
		public int getCount() {

			return viewCount;
		}

		/**
		 * 实例化页面
		 */
		@Override
		public Object instantiateItem(View container, int position) {

			ToastUtils.showCustomToast(getActivity(), "oiiuu");
			return position;
		}

	}

	// 监听滚动
	@Override
	public void onPageScrollStateChanged(int state) {


		switch (state) {

			case 0:

				isScroll=false;
				break;
			case 1:
				isScroll=true;
				break;
		}

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	// 滚动的时候小圆点亮灭改变
	@Override
	public void onPageSelected(int position) {

		// Uses the same modulo as getItem, so dot i is lit exactly when image i is showing.
		int img = (position) % imgRes.length;

		for (int i = 0; i < imgIDs.length; i++) {
			ImageView imgView = (ImageView) view.findViewById(imgIDs[i]);
			if (img == i) {
				imgView.setImageResource(R.drawable.banner_d);

			} else {
				imgView.setImageResource(R.drawable.banner_d2);
			}

		}
	}

}
