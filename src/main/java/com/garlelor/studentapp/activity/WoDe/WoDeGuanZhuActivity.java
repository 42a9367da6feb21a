/*
 * Shows two pages in a ViewPager under a row of tab labels that mirror the current page. Tapping a
 * label moves the pager, and swiping fires onPageSelected. Both paths recolour the labels with the
 * same loop, so the highlighted tab follows the visible page. The back image closes the screen.
 */
package com.garlelor.studentapp.activity.WoDe;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.garlelor.studentapp.R;
import com.garlelor.studentapp.fragment.SaiShiZhiBoFragment;
import com.garlelor.studentapp.fragment.WoDeGuanZhu_Fragment;

import java.util.Arrays;

public class WoDeGuanZhuActivity extends FragmentActivity implements OnPageChangeListener,OnClickListener{

	/**
	 * These are parallel arrays: index i pairs a tab label with the view that carries its
	 * underline, and i is also the pager's page number.
	 */
	private int[] tv_Ids = {R.id.tv_wodeguanzhu, R.id.tv_saishizhibo};
	private int[] tvbg_Ids = {R.id.tv_wodeguanzhubg, R.id.tv_saishizhibobg};
	private ViewPager mPage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.activity_guan_zhu);
		initUI();
		initViewPage();
	}
	private void initViewPage() {
		mPage = (ViewPager) findViewById(R.id.vp_wodeguanzhu);
		FragmentManager fm= getSupportFragmentManager();
		MyAdapter adapter = new MyAdapter(fm);
		mPage.setAdapter(adapter);
		mPage.setOnPageChangeListener(this);
	}
	
	private void initUI() {
		TextView tv_title =(TextView) findViewById(R.id.tv_titleitem);
		tv_title.setText("我的关注");
		findViewById(R.id.ima_title_back).setOnClickListener(this);
		// Tab 0 starts blue with the underline drawable and the rest start grey on the plain
		// background, matching the pager's first page.
		for(int i = 0 ; i < tv_Ids.length ; i++) {
			TextView mTv = (TextView) findViewById(tv_Ids[i]);
			TextView mTv_bg = (TextView) findViewById(tvbg_Ids[i]);
			mTv.setOnClickListener(this);
			if(i == 0){
				mTv.setTextColor(Color.parseColor("#22bdf5"));
				mTv_bg.setBackgroundResource(R.drawable.nav_xian);
			}else{
				mTv.setTextColor(Color.parseColor("#999999"));
				mTv_bg.setBackgroundColor(getResources().getColor(R.color.color_zhao_beijing));
			}
		}
	}
	
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.ima_title_back:
			finish();
			break;
		default:
			// The clicked label's index in tv_Ids is its page number. Moving the pager there also
			// fires onPageSelected when the page changes, and that repeats the loop below.
			int position = Arrays.binarySearch(tv_Ids,v.getId());
			mPage.setCurrentItem(position);
			for(int i = 0 ; i < tv_Ids.length ; i++) {
				TextView mTv = (TextView) findViewById(tv_Ids[i]);
				TextView mTv_bg = (TextView) findViewById(tvbg_Ids[i]);
				if(i == position){
					mTv.setTextColor(Color.parseColor("#22bdf5"));
					mTv_bg.setBackgroundResource(R.drawable.nav_xian);
				}else{
					mTv.setTextColor(Color.parseColor("#999999"));
					mTv_bg.setBackgroundColor(getResources().getColor(R.color.color_zhao_beijing));
				}
			}
			break;
		}
		
	}
	
	/**
	 * Index 0 gets WoDeGuanZhu_Fragment and every other index gets SaiShiZhiBoFragment. The count
	 * comes from tv_Ids, so the number of pages always equals the number of tabs.
	 */
	class MyAdapter extends FragmentPagerAdapter{

		public MyAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int arg0) {
			Fragment fragment ;
			switch (arg0) {
			case 0:
				fragment =  new WoDeGuanZhu_Fragment();
				break;
			default:
				fragment = new SaiShiZhiBoFragment();
			break;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return tv_Ids.length;
		}
		
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	/**
	 * arg0 is the new page index. Its label turns blue with the underline and every other label
	 * reverts to grey.
	 */
	@Override
	public void onPageSelected(int arg0) {
		for(int i = 0 ; i < tv_Ids.length ; i++) {
			TextView mTv = (TextView) findViewById(tv_Ids[i]);
			TextView mTv_bg = (TextView) findViewById(tvbg_Ids[i]);
			if(i == arg0){
				mTv.setTextColor(Color.parseColor("#22bdf5"));
				mTv_bg.setBackgroundResource(R.drawable.nav_xian);
			}else{
				mTv.setTextColor(Color.parseColor("#999999"));
				mTv_bg.setBackgroundColor(getResources().getColor(R.color.color_zhao_beijing));
			}
		}
	}
}
