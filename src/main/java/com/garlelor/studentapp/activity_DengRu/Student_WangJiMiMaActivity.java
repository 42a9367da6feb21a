/*
 * Shows the password-recovery screen. It has a title bar with a back arrow, a row of tab labels,
 * and a ViewPager with one fragment page per tab. Tapping a tab moves the pager, and swiping the
 * pager fires onPageSelected. Both paths recolor the tabs so that the label and underline at the
 * current index are highlighted. With the single tab listed, the pager holds one
 * ShouJiZhaoHuiFragment page.
 */
package com.garlelor.studentapp.activity_DengRu;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlelor.studentapp.R;

import java.util.Arrays;

public class Student_WangJiMiMaActivity extends FragmentActivity implements
		View.OnClickListener, ViewPager.OnPageChangeListener {
	/**
	 * Set in initViewPage, which onCreate calls before any click or page callback can use it.
	 */
	private ViewPager mPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_student__wang_ji_mi_ma);
		initUI();
		//初始化布局
		initViewPage();
	}
	/**
	 * Tab label ids. tvbg_Ids must hold the matching underline view at the same index, and the
	 * length of this array sets the page count in MyAdapter.
	 */
	private int[] tv_Ids = {
			R.id.tv_wangjimima_shoujizhaohui
		};
	
	private int[] tvbg_Ids ={
		R.id.tv_wangjimima_shoujizhaohuibg
	};
	private void initUI() {
		TextView mText = (TextView) findViewById(R.id.tv_titleitem);
		mText.setText("忘记密码");
		ImageView mBack = (ImageView) findViewById(R.id.ima_title_back);
		mBack.setOnClickListener(this);
		// The initial state highlights index 0, which matches the page the ViewPager shows first.
		for (int i = 0; i < tv_Ids.length; i++) {
			TextView mTv = (TextView) findViewById(tv_Ids[i]);
			TextView mTv_bg = (TextView) findViewById(tvbg_Ids[i]);
			init_buttonOnclick(mTv);
			if(i == 0){
				mTv.setTextColor(Color.parseColor("#7eb830"));
				mTv_bg.setBackgroundResource(R.drawable.nav_xian);
			}else{
				mTv.setTextColor(Color.parseColor("#bbbbbb"));
				mTv_bg.setBackgroundColor(Color.WHITE);
			}
		}
	}

	private void init_buttonOnclick(TextView mTv) {
		mTv.setOnClickListener(this);
	}
	//初始化Fragment页面
	private void initViewPage() {
		mPage = (ViewPager) findViewById(R.id.vp_wangjimima);
		FragmentManager fm = getSupportFragmentManager();
		MyAdapter adapter = new MyAdapter(fm);
		mPage.setAdapter(adapter);
		mPage.setOnPageChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		// binarySearch needs tv_Ids sorted, and a one-element array always is. For a view not in
		// tv_Ids, such as the back arrow, it returns a negative value, so no tab matches in the
		// loop below.
		int item = Arrays.binarySearch(tv_Ids, v.getId());
		mPage.setCurrentItem(item);
		for (int i = 0; i < tv_Ids.length; i++) {
			TextView mTv = (TextView) findViewById(tv_Ids[i]);
			TextView mTv_bg = (TextView) findViewById(tvbg_Ids[i]);
			if(i == item){
				mTv.setTextColor(Color.parseColor("#7eb830"));
				mTv_bg.setBackgroundResource(R.drawable.nav_xian);
			}else{
				mTv.setTextColor(Color.parseColor("#bbbbbb"));
				mTv_bg.setBackgroundColor(Color.WHITE);
			}
		}
		// Only the back arrow has a case here, because tab clicks were already handled above.
		switch (v.getId()) {
		case R.id.ima_title_back:
			finish();
			break;
		}
	}
	//页面切换适配器
	class MyAdapter extends FragmentPagerAdapter {

		public MyAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Positions past 0 return null. getCount keeps the pager from asking for them while
			// tv_Ids has one entry.
			Fragment fragment = null;
			switch (position) {
			case 0:
				fragment = new ShouJiZhaoHuiFragment();
				break;
			default:
				break;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return tv_Ids.length;
		}
	}

	// 页面监听
	@Override
	public void onPageScrollStateChanged(int position) {
	}

	@Override
	public void onPageScrolled(int position, float arg1, int arg2) {
	}

	/**
	 * Runs after both swipes and setCurrentItem, keeping the highlighted tab in step with the page
	 * shown.
	 */
	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < tv_Ids.length; i++) {
			TextView mTv = (TextView) findViewById(tv_Ids[i]);
			TextView mTv_bg = (TextView) findViewById(tvbg_Ids[i]);
			if(i == position){
				mTv.setTextColor(Color.parseColor("#7eb830"));
				mTv_bg.setBackgroundResource(R.drawable.nav_xian);
			}else{
				mTv.setTextColor(Color.parseColor("#bbbbbb"));
				mTv_bg.setBackgroundColor(Color.WHITE);
			}
		}
	}
}
