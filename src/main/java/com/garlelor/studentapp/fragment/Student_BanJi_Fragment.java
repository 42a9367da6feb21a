/*
 * Shows the class screen: a header title, three tab labels each with an underline view, and a
 * ViewPager of three child fragments. Tapping a label or swiping a page both restyle the labels,
 * so the highlighted tab always matches the page. The first inflation also posts a request for the
 * age-band list, and the JSON callback refills the shared Constans.nianLingDuan_items. On each
 * resume the stored token is checked, and an empty token either sends the tab host back to its
 * first tab or opens the login screen.
 */
package com.garlelor.studentapp.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlelor.studentapp.R;
import com.garlelor.studentapp.activity_DengRu.Student_DengRuActivity;
import com.garlelor.studentapp.bean.Student_NianLingDuanBean;
import com.garlelor.studentapp.fragment.BanJi.BanJi_DaiShengKeFragment;
import com.garlelor.studentapp.fragment.BanJi.BanJi_YiJieShuFragment;
import com.garlelor.studentapp.fragment.BanJi.BanJi_ZaiShangKeFragment;
import com.garlelor.studentapp.utils.Constans;
import com.garlelor.studentapp.utils.MyPostUtil;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.SPUtils;
import com.garlelor.studentapp.utils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Student_BanJi_Fragment extends Fragment implements View.OnClickListener,ViewPager.OnPageChangeListener, MyPostUtil.OnJsonResultListener {

	/**
	 * Root view, inflated once and then reused by every later onCreateView call. It is null until
	 * the first inflation.
	 */
	private View mLayout;
	private ViewPager mPage;

	/**
	 * Tab label ids. Index i matches pager page i and tvbg_Ids[i], and this array's length also
	 * sets the page count.
	 */
	private int[] tv_Ids=new int[] {R.id.tv_xueyuan_daishangke,R.id.tv_xueyuan_zaishangke,R.id.tv_xueyuan_yijieshu};
	/**
	 * Underline views that run parallel to tv_Ids, so both arrays must keep the same length and
	 * order.
	 */
	private int[] tvbg_Ids=new int[]{R.id.tv_xueyuan_daishangkebg,R.id.tv_xueyuan_zaishangkebg,R.id.tv_xueyuan_yijieshubg};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Reuse path: a view can have only one parent, so it is detached from its previous
		// container before being returned again. Adding a view that still has a parent throws
		// IllegalStateException.
		if (mLayout != null) {

			ViewGroup viewGroup = (ViewGroup) mLayout.getParent();
			if (viewGroup != null) viewGroup.removeView(mLayout);

		} else {

			// attachToRoot is false because the fragment framework adds the returned view itself.
			mLayout = inflater.inflate(R.layout.fragment_ban_ji, container, false);

			initiUI();

			initViewPage();

		}
		return mLayout;
	}
	/**
	 * 初始化UI(头部布局)
	 */
	private void initiUI() {

		TextView mTitle=(TextView) mLayout.findViewById(R.id.tv_titleitem);
		mTitle.setTextSize(16);
		mTitle.setText("我的班级");

		// Sets the initial styling with the first tab highlighted, which matches the pager's
		// default page 0.
		for (int i = 0; i < tv_Ids.length; i++) {
			TextView mTv=(TextView) mLayout.findViewById(tv_Ids[i]);
			TextView mTv_bg=(TextView) mLayout.findViewById(tvbg_Ids[i]);
			init_buttonOnclick(mTv);
			if (i==0) {
				mTv.setTextColor(Color.parseColor("#22bdf5"));
				mTv_bg.setBackgroundResource(R.drawable.nav_xian);

			}else {
				mTv.setTextColor(Color.parseColor("#999999"));
				mTv_bg.setBackgroundColor(getResources().getColor(R.color.color_zhao_beijing));
			}

		}

		// The age-band request is sent only on first inflation, because initiUI runs only then.
		getNianLing();
	}

	@Override
	public void onResume() {
		super.onResume();
		String uuid = SPUtils.getTK();
		// An empty token with islogin set switches to tab 0 and clears the flag. The next resume
		// with a still-empty token then takes the branch below and opens the login screen.
		if (uuid.equals("")&&Constans.islogin) {

			Constans.mTabHost.setCurrentTab(0);
			Constans.islogin=false;

		}else if(uuid.equals("")){

			// With an empty token and no flag, the login activity is started again on every resume
			// until a token is stored.
			Intent intent = new Intent(getActivity(), Student_DengRuActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * 加载ViewPage
	 */
	private void initViewPage() {
		mPage=(ViewPager) mLayout.findViewById(R.id.vp_xueyuan);

		// Uses the child fragment manager so the pages are owned by this fragment rather than the
		// activity.
		FragmentManager fm=getChildFragmentManager();

		mPage.setAdapter(new MyAdapter(fm));

		// Swipes reach onPageSelected through this listener, which keeps the labels in step with
		// the page.
		mPage.setOnPageChangeListener(this);
	}
	/**
	 * 监听
	 * @param mTv
	 */
	private void init_buttonOnclick(TextView mTv) {

		mTv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		//顺序查找
		int item = -1;
		// item stays -1 if the id is not in tv_Ids. Only the three labels register this listener,
		// so a match is expected.
		for (int i = 0; i < tv_Ids.length; i++) {
			if (tv_Ids[i] == v.getId()) item = i;
		}
		// When the page changes, this also fires onPageSelected, which repeats the same restyling.
		mPage.setCurrentItem(item);

		// The selected label gets blue text and the underline drawable, and the others get grey
		// text and the plain background color.
		for (int i = 0; i < tv_Ids.length; i++) {

			TextView mTv=(TextView) mLayout.findViewById(tv_Ids[i]);
			TextView mTv_bg=(TextView) mLayout.findViewById(tvbg_Ids[i]);
			if (i==item) {
				mTv.setTextColor(Color.parseColor("#22bdf5"));
				mTv_bg.setBackgroundResource(R.drawable.nav_xian);

			}else {
				mTv.setTextColor(Color.parseColor("#999999"));
				mTv_bg.setBackgroundColor(getResources().getColor(R.color.color_zhao_beijing));
			}

		}

	}
	@Override
	public void onPageScrollStateChanged(int state) {}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
	@Override
	public void onPageSelected(int position) {

		// Same styling as onClick, keyed by the selected page position instead of the tapped id.
		for (int i = 0; i < tv_Ids.length; i++) {

			TextView mTv=(TextView) mLayout.findViewById(tv_Ids[i]);
			TextView mTv_bg=(TextView) mLayout.findViewById(tvbg_Ids[i]);
			if (i==position) {
				mTv.setTextColor(Color.parseColor("#22bdf5"));
				mTv_bg.setBackgroundResource(R.drawable.nav_xian);

			}else {
				mTv.setTextColor(Color.parseColor("#999999"));
				mTv_bg.setBackgroundColor(getResources().getColor(R.color.color_zhao_beijing));
			}

		}

	}

	/**
	 * Maps each pager position to a new class-list fragment. FragmentPagerAdapter keeps fragments
	 * it has already created and calls getItem only for positions it has not built yet.
	 */
	class MyAdapter extends FragmentPagerAdapter{

		public MyAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {

			Fragment mfragment=null;

			switch (position) {
				case 0:
					//待上课
					mfragment=new BanJi_DaiShengKeFragment();
					break;
				case 1:
					//在上课
					mfragment=new BanJi_ZaiShangKeFragment();
					break;
				// Covers position 2, the last index while getCount returns 3.
				default:
					//已结束
					mfragment=new BanJi_YiJieShuFragment();
					break;
			}
			return mfragment;
		}

		@Override
		public int getCount() {
			// The page count is tied to the label array, so adding a page needs a label id, an
			// underline id and a case in getItem.
			return tv_Ids.length;
		}

	}

	private void getNianLing(){
		// 获取年龄段列表
		MyPostUtil creat = MyUtils.creat();
		String url="http://api.example/coach/web/queryWebAges";

		// Tag 2 routes the reply to case 2 in returnJsonResult, with this fragment as the
		// listener.
		creat.post(url, Student_BanJi_Fragment.this, 2, getActivity(), true);
	}


	@Override
	public void returnJsonResult(String strJson, int tag) {

		// On an empty response a toast is shown and the shared list is left as it was.
		if(MyUtils.isEmptyString(strJson))
		{
			// 数据为空
			ToastUtils.showCustomToast(getActivity(), "获取数据失败！");
		}
		else{

			switch (tag) {
				case 2:
					//年龄段
					try {
						JSONObject jsonObject=new JSONObject(strJson);

						// The list is cleared before state is checked, so a reply with state false
						// leaves it empty.
						Constans.nianLingDuan_items.clear();

						if (jsonObject.getBoolean("state")) {
							JSONArray jsonArray=jsonObject.getJSONArray("ages");
							// Each element of ages needs a string name and an int id. A missing
							// field throws JSONException, which is caught below and leaves only
							// the items added so far.
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonItem=jsonArray.getJSONObject(i);
								String name=jsonItem.getString("name");
								int id=jsonItem.getInt("id");

								Student_NianLingDuanBean item=new Student_NianLingDuanBean();

								item.setName(name);
								item.setId(id);

								Constans.nianLingDuan_items.add(item);

							}
						}

					} catch (JSONException e1) {
						e1.printStackTrace();
					}

					break;

				// Other tags are ignored.
				default:
					break;
			}

		}
	}

}
