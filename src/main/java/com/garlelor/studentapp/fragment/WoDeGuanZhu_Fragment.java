/*
 * Shows a paged, pull-to-refresh list of the coaches the user follows, fetched by POST from the
 * server, and opens a coach detail screen when a row is tapped. onStart and a pull-down both reset
 * the page counter to 1, clear the shared row list and request the first page. A pull-up
 * increments the counter and requests the next page. returnJsonResult appends each page's rows to
 * guanZhu_ItemBeans, refreshes MyAdapter, and switches the list to pull-down-only once the current
 * page equals the total page count reported by the server.
 */
package com.garlelor.studentapp.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlelor.student.zhuye.JiaoLianActivity;
import com.garlelor.studentapp.GongJu.ILUtil;
import com.garlelor.studentapp.R;
import com.garlelor.studentapp.bean.WoDeGuanZhuBeans;
import com.garlelor.studentapp.utils.CircleImageView;
import com.garlelor.studentapp.utils.MyPostUtil;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.SPUtils;
import com.garlelor.studentapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class WoDeGuanZhu_Fragment extends Fragment implements MyPostUtil.OnJsonResultListener {

	/**
	 * Created lazily by refreshAdapter on its first call and only notified on later calls.
	 */
	private MyAdapter adapter;
	private ImageLoader imageLoder;
	private DisplayImageOptions options;
	private PullToRefreshListView mListView;
	/**
	 * 1-based page number sent with each request; it is reset to 1 on start, on pull-down and on
	 * reaching the last page, and stepped back after an empty response.
	 */
	private int peagNo=1;
	private int pageSize=10;
	private TextView mGone;
	/**
	 * Rows accumulated across pages and read by MyAdapter by position; it is cleared whenever page
	 * 1 is requested again.
	 */
	private ArrayList<WoDeGuanZhuBeans.WoDeGuanZhu_ItemBeans> guanZhu_ItemBeans=new 
			ArrayList(); 
	/**
	 * Inflated once and reused, so the list, listener and loader setup survive view re-creation.
	 */
	private View mLayout;
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// A View can have only one parent, so the cached layout is detached from its old container
		// before being returned; otherwise adding it to the new container would throw.
		if (mLayout != null) {
			ViewGroup parent = (ViewGroup) mLayout.getParent();
			if (parent != null) parent.removeView(mLayout);
		} else {
			mLayout = inflater.inflate(R.layout.activity_wo_de_guan_zhu,container, false);
			imageLoder = ILUtil.getImageLoder();
			options = ILUtil.getOptionsRound();
			mLayout.findViewById(R.id.lay_titlebar).setVisibility(View.GONE);
			mGone = (TextView) mLayout.findViewById(R.id.tv_wodeguanzhu_gone);
			mListView = (PullToRefreshListView) mLayout.findViewById(R.id.lv_wodeguanzhu);
			// BOTH enables pull-down refresh and pull-up load-more.
			mListView.setMode(PullToRefreshBase.Mode.BOTH);
			mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

				@Override
				public void onPullDownToRefresh(PullToRefreshBase refreshView) {
					// Restores pull-up, because returnJsonResult may have narrowed the mode to
					// PULL_FROM_START after the last page.
					mListView.setMode(PullToRefreshBase.Mode.BOTH);

					peagNo = 1;
					// Clearing before the request keeps stale rows off screen while waiting and
					// stops the new page-1 rows being appended after old ones.
					guanZhu_ItemBeans.clear();
					refreshAdapter();
					getInfor();
				}

				@Override
				public void onPullUpToRefresh(PullToRefreshBase refreshView) {
					// Requests the next page; if the response comes back empty, returnJsonResult
					// undoes this increment.
					peagNo++;
					getInfor();
				}
			});
		}
		return mLayout;
	}
	@Override
	public void returnJsonResult(String json, int tag) {
		// Stops the refresh indicator first, so it ends on every outcome, including failure.
		if(mListView != null){
			mListView.onRefreshComplete();
		}
		if (MyUtils.isEmptyString(json)) {
			// Rolls the page back so the next pull-up retries it: for example, if page 3 fails,
			// peagNo goes back to 2, and the next pull-up requests page 3 again.
			if (peagNo > 1) peagNo--;
			ToastUtils.showCustomToast(getActivity(), "获取数据失败！");
			return;
		}

		switch (tag) {
		case 1:
			WoDeGuanZhuBeans woDeGuanZhuBeans = JSON.parseObject(json, WoDeGuanZhuBeans.class);
			if (woDeGuanZhuBeans.isState()) {
				List<WoDeGuanZhuBeans.WoDeGuanZhu_ItemBeans> rows = woDeGuanZhuBeans.getRows();
				// The empty-state text appears only when this page is empty and nothing was loaded
				// before; an empty later page leaves the existing rows visible.
				if (rows.size()==0 && guanZhu_ItemBeans.isEmpty()) {
					mGone.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
					return;
				}
				mGone.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
				guanZhu_ItemBeans.addAll(rows);
				refreshAdapter();
				// For example, with a total of 3, after the third page loads peagNo equals 3, so
				// it is reset and pull-up is disabled until a pull-down restores BOTH.
				if (peagNo == woDeGuanZhuBeans.getTotalpage()) {
					peagNo = 1;
					mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
			} else {
				ToastUtils.showCustomToast(getActivity(), woDeGuanZhuBeans.getMsg() + "");
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onStart() {
		// Reloads from page 1 each time the fragment starts, replacing whatever was shown before.
		peagNo=1;
		guanZhu_ItemBeans.clear();
		refreshAdapter();
		getInfor(); 
		super.onStart();
	}
	    //请求网络数据
	private void getInfor() {
		// Sends token, page number and page size under tag 1; the response arrives in
		// returnJsonResult through this fragment as listener.
		MyPostUtil myPostUtil = MyUtils.creat();
		myPostUtil.pS("token", SPUtils.getTK());
		myPostUtil.pS("peagNo", String.valueOf(peagNo));
		myPostUtil.pS("pageSize", String.valueOf(pageSize));
		myPostUtil.post("http://www.coach-service.example/coach/web/focusCoach", this, 1, getActivity(), true);
	}
	
	private void refreshAdapter() {
		// Stays null until onCreateView has run, so calls made earlier do nothing.
		if (mListView == null)
			return;

		if (adapter == null) {
			adapter = new MyAdapter();
			mListView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}
	class MyAdapter extends android.widget.BaseAdapter{

		@Override
		public int getCount() {
			return guanZhu_ItemBeans.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			WoDeGuanZhuBeans.WoDeGuanZhu_ItemBeans itemBeans= guanZhu_ItemBeans.get(position);
			
			// Reuses a recycled row when one is given; the child views are looked up through
			// MyUtils.getViewFromVH.
			if (convertView == null) {
				LayoutInflater inflater = getActivity().getLayoutInflater();
				convertView = inflater.inflate(R.layout.wode_guanzhu_item, null);
			}
			TextView tv_wodeguanzhu_name = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_wodeguanzhu_name);
			TextView tv_wodeguanzhu_class = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_wodeguanzhu_class);
			TextView tv_wodeguanzhu_city = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_wodeguanzhu_city);
			TextView tv_wodeguanzhu_age = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_wodeguanzhu_age);
			TextView tv_wodeguanzhu_sex = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_wodeguanzhu_sex);
			TextView tv_wodeguanzhu_jiaoling = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_wodeguanzhu_jiaoling);
			RatingBar rb_wodeguanzhu_star = (RatingBar) MyUtils.getViewFromVH(convertView, R.id.rb_wodeguanzhu_star);
			ImageView imageView2 = (ImageView) MyUtils.getViewFromVH(convertView, R.id.imageView2);
			TextView tv_wodepingjia_name2 = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_wodeguanzhu_name2);
			CircleImageView ima_wodeguanzhu_head = (CircleImageView) MyUtils.getViewFromVH(convertView,R.id.ima_wodeguanzhu_head);

			tv_wodeguanzhu_name.setText(itemBeans.getUname());
			tv_wodeguanzhu_class.setText(itemBeans.getPname()+"教练"+"    ");
			tv_wodeguanzhu_city.setText(itemBeans.getCity()+"  "+itemBeans.getArea());
			tv_wodeguanzhu_age.setText("年龄:"+itemBeans.getAge()+"岁"+"     |");
			// A sex value of 1 shows 男; any other value shows 女.
			if (itemBeans.getSex()==1) {
				tv_wodeguanzhu_sex.setText("性别:男"+"      |");
			} else {
				tv_wodeguanzhu_sex.setText("性别:女"+"       |");
			}
			// Type 5 rows hide the sex, teaching-years and city fields, the icon and the second
			// name, then reuse the age field for the description and the class field for city and
			// area.
			if (itemBeans.getType() == 5) {
				tv_wodeguanzhu_sex.setVisibility(View.GONE);
				tv_wodeguanzhu_jiaoling.setVisibility(View.GONE);
				tv_wodeguanzhu_city.setVisibility(View.GONE);
				imageView2.setVisibility(View.INVISIBLE);
				tv_wodepingjia_name2.setVisibility(View.INVISIBLE);
				if (TextUtils.isEmpty(itemBeans.getDiscribe())) {
					tv_wodeguanzhu_age.setText("暂无简介");
				} else {
					tv_wodeguanzhu_age.setText("简介:"+itemBeans.getDiscribe());
				}
				tv_wodeguanzhu_class.setText(itemBeans.getCity()+"  "+itemBeans.getArea());
			} else {
				// These are made visible again because a recycled row may last have shown a type 5
				// item with these views hidden.
				tv_wodeguanzhu_sex.setVisibility(View.VISIBLE);
				tv_wodeguanzhu_jiaoling.setVisibility(View.VISIBLE);
				tv_wodeguanzhu_city.setVisibility(View.VISIBLE);
				imageView2.setVisibility(View.VISIBLE);
				tv_wodepingjia_name2.setVisibility(View.VISIBLE);
			}
			tv_wodeguanzhu_jiaoling.setText("教龄:"+itemBeans.getTage()+"年"+"  ");	
			rb_wodeguanzhu_star.setRating((float)itemBeans.getStare());
			// The listener is set again on every bind so it captures this row's position; it
			// passes the area under "city" and beid under "id".
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(getActivity(),JiaoLianActivity.class);
					Bundle bundle =new Bundle();
					bundle.putString("city", guanZhu_ItemBeans.get(position).getArea());
					bundle.putInt("id", guanZhu_ItemBeans.get(position).getBeid());
					
					intent.putExtras(bundle);
					startActivity(intent);
					
				}
			});
			imageLoder.displayImage(itemBeans.getSmallPic(),ima_wodeguanzhu_head, options);
			//是否vip
			int vipFlag = itemBeans.getIsVip();
			
			// setCompoundDrawables needs explicit bounds, hence setBounds from the drawable's
			// minimum size. The else branch clears the badge so a recycled row does not keep it.
			if(vipFlag==1){
				Drawable img=getResources().getDrawable(R.drawable.jl_vip_gold);
				img.setBounds(0, 0,img.getMinimumWidth(), img.getMinimumHeight());
				tv_wodeguanzhu_name.setCompoundDrawables(null,null,img,null);	
			} else {
				tv_wodeguanzhu_name.setCompoundDrawables(null,null,null,null);
			}
			return convertView;
		}
		
	}
	
}
