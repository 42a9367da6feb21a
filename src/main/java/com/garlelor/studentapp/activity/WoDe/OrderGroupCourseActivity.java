/*
 * Loads one group-purchase order by the id passed in the intent and fills the order fields from
 * the reply. The intent's tuanState then decides whether the pay row is shown. Tapping that row
 * hands the order number, student, class, time, the intent's money and type to
 * DingdanActivity_ZhiFu and closes this screen. onClick reads the order that returnJsonResult
 * stores, so paying needs a reply to have been parsed first.
 */
package com.garlelor.studentapp.activity.WoDe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garlelor.studentapp.R;
import com.garlelor.studentapp.activity.DingDan.DingdanActivity_ZhiFu;
import com.garlelor.studentapp.bean.DingDanXiangQingBeans;
import com.garlelor.studentapp.utils.Constans;
import com.garlelor.studentapp.utils.MyPostUtil;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.SPUtils;
import com.garlelor.studentapp.utils.ToastUtils;

/**
 * 团购课程订单：按团状态显示订单，未付定金或未付尾款时去支付
 */
public class OrderGroupCourseActivity extends Activity implements View.OnClickListener, MyPostUtil.OnJsonResultListener {
	private int tuanState;// 0 定金 1 待定团价 2 未支付尾款 3 已完成 4 已逾期
	private int id;
	private int type;
	/**
	 * Amount from the intent, not from the order reply. It is both the figure displayed and the
	 * one forwarded for payment.
	 */
	private double money;
	private DingDanXiangQingBeans order;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_order_group_course);
		Intent intent = getIntent();
		tuanState = intent.getIntExtra("tuanState", 0);
		id = intent.getIntExtra("id", 0);
		type = intent.getIntExtra("type", 1);
		money = intent.getDoubleExtra("money", 0);
		((TextView) findViewById(R.id.tv_titleitem)).setText("团购订单");
		findViewById(R.id.ima_title_back).setOnClickListener(this);
		findViewById(R.id.lay_dingdanxiangqing_zhifu).setOnClickListener(this);
		MyPostUtil post = MyUtils.creat();
		post.pS("token", SPUtils.getTK());
		post.pS("oid", String.valueOf(id));
		post.post(Constans.queryOrderIdURL, this, 1, this, true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ima_title_back:
			finish();
			break;
		case R.id.lay_dingdanxiangqing_zhifu:
			Intent intent = new Intent(this, DingdanActivity_ZhiFu.class);
			intent.putExtra("orderId", order.getOrdernumber());
			intent.putExtra("money", money);
			intent.putExtra("StuId", order.getSid());
			intent.putExtra("sname", order.getSname());
			intent.putExtra("claName", order.getClaname());
			intent.putExtra("time", order.getOrdertime());
			intent.putExtra("type", type);
			intent.putExtra("oid", id);
			startActivity(intent);
			// Finishing here means that going back from the payment screen skips this order page.
			finish();
			break;
		}
	}

	@Override
	public void returnJsonResult(String json, int tag) {
		if (MyUtils.isEmptyString(json)) {
			ToastUtils.showCustomToast(this, "获取数据失败！");
			return;
		}
		order = JSON.parseObject(json, DingDanXiangQingBeans.class);
		// A reply with state false shows its msg. The "" + turns a null msg into the text null
		// rather than passing null.
		if (!order.isState()) {
			ToastUtils.showCustomToast(this, "" + order.getMsg());
			return;
		}
		((TextView) findViewById(R.id.tv_wodedingdan_dingdanhao)).setText("订单号:" + order.getOrdernumber());
		((TextView) findViewById(R.id.tv_wodedingdan_dingdanriqi)).setText(order.getOrdertime());
		((TextView) findViewById(R.id.tv_wodedingdan_banji)).setText(order.getClaname());
		((TextView) findViewById(R.id.tv_wodedingdan_xueyuanname)).setText("学员: " + order.getSname());
		TextView state = (TextView) findViewById(R.id.tv_wodedingdan_dingdanzhuangtai);
		TextView feiyong = (TextView) findViewById(R.id.tv_wodedingdan_feiyong);
		// The default label is the total, and state 0 overwrites it with the deposit label. Java
		// prints a double such as 200 as 200.0, so the text reads ￥200.0.
		feiyong.setText("总额: ￥" + money);
		boolean pay = false;
		switch (tuanState) {
		case 0:
			feiyong.setText("定金: ￥" + money);
			// In state 0 the pay row appears only when paystatus is 1. Any other value is shown as
			// paid.
			pay = order.getPaystatus() == 1;
			state.setText(pay ? "待支付" : "已支付");
			break;
		case 1:
			state.setText("待定团价");
			break;
		case 2:
			state.setText("未支付尾款");
			pay = true;
			break;
		case 3:
			state.setText("已完成");
			break;
		case 4:
			state.setText("已逾期");
			break;
		}
		// Any tuanState outside 0 to 4 leaves the state text as the layout sets it and hides the
		// pay row, since pay stays false.
		findViewById(R.id.lay_dingdanxiangqing_zhifu).setVisibility(pay ? View.VISIBLE : View.GONE);
	}
}
