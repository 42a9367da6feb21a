/*
 * Shows one red bag's details, chosen by the "rid" intent extra. initUI binds the header views and
 * calls redDetail, which posts the id under tag 1. returnJsonResult parses the reply into
 * WoDeHongBaoBeans, fills the threshold, validity and amount labels, and appends the bag's item
 * list to hongBao_ItemBeans. MyAdapter renders that list as rows. The back button clears
 * WXPayEntryActivity.flag before finishing.
 */
package com.garlelor.studentapp.red;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garlelor.studentapp.R;
import com.garlelor.studentapp.bean.WoDeHongBaoBeans;
import com.garlelor.studentapp.bean.WoDeHongBaoBeans.WoDeHongBao_ItemBeans;
import com.garlelor.studentapp.utils.MyPostUtil;
import com.garlelor.studentapp.utils.MyPostUtil.OnJsonResultListener;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.ToastUtils;
import com.garlelor.studentapp.wxapi.WXPayEntryActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RedBagDetailActivity extends Activity implements OnClickListener,OnJsonResultListener {
	ListView listView;
	TextView tv_conditionmoney,tv_time,tv_money;
	MyAdapter myAdapter;
	private int rid;
	/**
	 * Backing list for MyAdapter; each successful reply appends to it and nothing shown clears it.
	 */
	private ArrayList<WoDeHongBao_ItemBeans> hongBao_ItemBeans = new ArrayList<WoDeHongBao_ItemBeans>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title bar must be removed before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_red_bag_detail);
		listView = (ListView) findViewById(R.id.listview);

		initUI();
		super.onCreate(savedInstanceState);
	}
	public void initUI() {
		TextView tv_titleitem = (TextView) findViewById(R.id.tv_titleitem);
		ImageView ima_title_back = (ImageView) findViewById(R.id.ima_title_back);
		tv_conditionmoney = (TextView) findViewById(R.id.tv_conditionmoney);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_money = (TextView) findViewById(R.id.tv_money);
		
		ima_title_back.setOnClickListener(this);
		tv_titleitem.setText("红包详情");
		
		// Falls back to -1 when the extra is absent, and that value is still sent.
		rid = getIntent().getIntExtra("rid",-1);
		redDetail();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ima_title_back:
			// Clears this static flag before leaving.
			WXPayEntryActivity.flag = false;
			this.finish();
			break;

		default:
			break;
		}
	}
	public void redDetail(){
		MyPostUtil creat = MyUtils.creat();
		creat.pS("rid", String.valueOf(rid));
		// Tag 1 routes the reply to case 1 in returnJsonResult.
		creat.post("http://www.coachapp.example/coach/web/userRedBagDetail", this, 1, this, true);
	}
	@Override
	public void returnJsonResult(String json, int tag) {
		// An empty reply string is treated as a failed request.
		if (MyUtils.isEmptyString(json)) {
			ToastUtils.showCustomToast(this, "获取数据失败！");
		} else {
			switch (tag) {
			case 1:
				WoDeHongBaoBeans parseObject = JSON.parseObject(json,WoDeHongBaoBeans.class);
				// When state is false, the server message is shown; the "" + prefix turns a null
				// message into the text "null".
				if(parseObject.isState()){
					List<WoDeHongBao_ItemBeans> beans = parseObject.getRedBagList();
					// For example, a conditionMoney of 50 gives "满50可用".
					tv_conditionmoney.setText("满"+parseObject.getConditionMoney()+"可用");
					tv_time.setText("有效期:"+getDate(parseObject.getStartTime()) +" - "+getDate(parseObject.getEndTime()));
					tv_money.setText("￥"+parseObject.getMoney());
					hongBao_ItemBeans.addAll(beans);
					// The adapter is created on the first reply; later replies only notify it of
					// the changed list.
					if(myAdapter == null){
						myAdapter = new MyAdapter();
						listView.setAdapter(myAdapter);
					}else{
						myAdapter.notifyDataSetChanged();
					}
				}else{
					ToastUtils.showCustomToast(this, ""+parseObject.getMsg());
				}
				
				break;
			default:
				break;
			}
		}
	}
	/**
	 * Reduces "yyyy-MM-dd HH:mm:ss" text to its "yyyy-MM-dd" part, returning null for empty or
	 * unparsable input.
	 */
	public String getDate(String strDate){
		String formatDate = null;
		if(!TextUtils.isEmpty(strDate)){
			try {
				Date parse = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(strDate);
				formatDate = new SimpleDateFormat("yyyy-MM-dd").format(parse);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return formatDate;
	}
	/**
	 * Reads the outer hongBao_ItemBeans list directly, so every change to it must be followed by
	 * notifyDataSetChanged.
	 */
	class MyAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return hongBao_ItemBeans.size();
		}
		@Override
		public Object getItem(int position) {
			return hongBao_ItemBeans.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call; convertView is not reused.
			View view = getLayoutInflater().inflate(R.layout.item_user_red, null);
			TextView tv_project = (TextView)MyUtils.getViewFromVH(view, R.id.tv_project);
			TextView tv_teach = (TextView)MyUtils.getViewFromVH(view, R.id.tv_teach);
			WoDeHongBao_ItemBeans woDeHongBao_ItemBeans = hongBao_ItemBeans.get(position);
			tv_project.setText(woDeHongBao_ItemBeans.getPname());
			tv_teach.setText(woDeHongBao_ItemBeans.getUname());
			return view;
		}
		
	}

}
