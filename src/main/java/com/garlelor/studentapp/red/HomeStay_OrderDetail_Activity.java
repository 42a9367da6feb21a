/*
 * Shows a study-tour or outdoor-activity order and moves it from sign-up to payment. Two fields
 * hold the state. While both oid and order are null, the button posts the sign-up with tag 1. A
 * successful tag 1 reply stores oid and calls getOrder, whose tag 2 reply fills the views and
 * keeps the button visible only while paystatus is 1; with order loaded, the button opens
 * WeiXinPayActivity. A failed order read clears order, so the next press retries the read.
 */
package com.garlelor.studentapp.red;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garlelor.student.guide.WeiXinPayActivity;
import com.garlelor.studentapp.R;
import com.garlelor.studentapp.bean.OrderDetailBean;
import com.garlelor.studentapp.utils.Constans;
import com.garlelor.studentapp.utils.MyPostUtil;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.SPUtils;
import com.garlelor.studentapp.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游学/户外活动订单（Constans.isoutdoors为true时是户外活动）：flag "1" 从活动网页报名来，
 * 显示报名信息，提交后生成订单；flag "2" 从我的订单来，按oid读订单。待支付时去微信支付
 */
public class HomeStay_OrderDetail_Activity extends Activity implements View.OnClickListener, MyPostUtil.OnJsonResultListener {
	/**
	 * Comes from the intent when opening an existing order, or from the sign-up reply. Non-null
	 * with a null order means the sign-up already went through.
	 */
	private String oid;
	/**
	 * Non-null only after a reply with an order number. Its presence switches the button from
	 * submitting to paying.
	 */
	private OrderDetailBean order;
	private TextView tv_submit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_order_homestay);
		((TextView) findViewById(R.id.tv_titleitem)).setText(Constans.isoutdoors ? "户外活动订单" : "游学订单");
		findViewById(R.id.ima_title_back).setOnClickListener(this);
		tv_submit = (TextView) findViewById(R.id.tv_order_submit);
		tv_submit.setOnClickListener(this);
		Intent intent = getIntent();
		// Any flag other than "1", including a missing one, takes the order-lookup path.
		if ("1".equals(intent.getStringExtra("flag"))) {
			setText(R.id.tv_order_title, intent.getStringExtra("activeName"));
			setText(R.id.tv_order_name, "主办方: " + intent.getStringExtra("organizer"));
			// Intent extras are joined by string concatenation, so a missing extra prints as
			// "null".
			setText(R.id.tv_order_time, intent.getStringExtra("startDate") + " - " + intent.getStringExtra("endDate"));
			setText(R.id.tv_order_baby, "宝贝: " + intent.getStringExtra("babyname") + "（适合"
					+ intent.getStringExtra("ageRangeStart") + "-" + intent.getStringExtra("ageRangeEnd") + "岁）");
			setText(R.id.tv_order_people, "成人" + intent.getStringExtra("adultNum") + "人 儿童"
					+ intent.getStringExtra("kidNum") + "人");
			setText(R.id.tv_order_address, "集合地点: " + intent.getStringExtra("origin"));
			setText(R.id.tv_order_tel, "联系电话: " + intent.getStringExtra("linkTel"));
			setText(R.id.tv_order_state, "待提交");
			tv_submit.setText("提交订单");
		} else {
			// The address is only set here. The order reply does not overwrite it, and the sign-up
			// path shows origin in the same view.
			setText(R.id.tv_order_address, "地址: " + intent.getStringExtra("address"));
			tv_submit.setVisibility(View.GONE);
			oid = intent.getStringExtra("oid");
			getOrder();
		}
	}

	private void setText(int id, String text) {
		((TextView) findViewById(id)).setText(text);
	}

	private void getOrder() {
		MyPostUtil post = MyUtils.creat();
		post.pS("token", SPUtils.getTK());
		post.pS("oid", oid);
		// Tag 2 routes the reply to the order branch. It is used both on open and after a sign-up.
		post.post(Constans.queryStudyTourActiveOrderInteface, this, 2, this, true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ima_title_back:
			finish();
			break;
		case R.id.tv_order_submit:
			// Checked in this order so a sign-up that succeeded but whose order read failed is not
			// posted again.
			if (order == null && oid != null) {// 订单已提交，重新读取订单
				getOrder();
			} else if (order == null) {// 提交报名
				Intent intent = getIntent();
				MyPostUtil post = MyUtils.creat();
				post.pS("token", SPUtils.getTK());
				post.pS("babyId", intent.getStringExtra("babyId"));
				post.pS("activityId", intent.getStringExtra("activityId"));
				post.pS("linkTel", intent.getStringExtra("linkTel"));
				post.pS("adultNum", intent.getStringExtra("adultNum"));
				post.pS("kidNum", intent.getStringExtra("kidNum"));
				// "7" is sent for outdoor activities and "6" otherwise, following
				// Constans.isoutdoors.
				post.pS("type", Constans.isoutdoors ? "7" : "6");
				post.post(Constans.addOtherActiveOrderInteface, this, 1, this, true);
			} else {// 微信支付
				Intent intent = new Intent(this, WeiXinPayActivity.class);
				intent.putExtra("orderId", order.getOrderNumber());
				intent.putExtra("orderName", order.getTitle());
				// totalFee is sent as the string form of actualMoney.
				intent.putExtra("totalFee", order.getActualMoney() + "");
				intent.putExtra("flag", true);
				startActivity(intent);
			}
			break;
		}
	}

	@Override
	public void returnJsonResult(String json, int tag) {
		// An empty reply only shows a toast. oid and order stay as they were, so the next press
		// repeats the same step.
		if (MyUtils.isEmptyString(json)) {
			ToastUtils.showCustomToast(this, "获取数据失败！");
			return;
		}
		switch (tag) {
		case 1:// 提交报名
			try {
				JSONObject object = new JSONObject(json);
				if (object.getBoolean("state")) {
					// getString throws if "oid" is missing. The catch then shows a toast and oid
					// stays null, so the next press submits again.
					oid = object.getString("oid");
					getOrder();
				} else {
					ToastUtils.showCustomToast(this, object.optString("msg"));
				}
			} catch (JSONException e) {
				ToastUtils.showCustomToast(this, "获取数据失败！");
			}
			break;
		case 2:// 订单
			order = JSON.parseObject(json, OrderDetailBean.class);
			// A reply without an order number is treated as a failed read.
			if (order.getOrderNumber() == null) {
				// Reset to null so onClick retries getOrder instead of opening payment with empty
				// fields.
				order = null;
				ToastUtils.showCustomToast(this, "获取数据失败！");
				return;
			}
			setText(R.id.tv_order_number, "订单号:" + order.getOrderNumber());
			setText(R.id.tv_order_title, order.getTitle());
			setText(R.id.tv_order_name, "联系人: " + order.getName());
			setText(R.id.tv_order_time, order.getTime() + " - " + order.getEndTime());
			setText(R.id.tv_order_baby, "宝贝: " + order.getBabyName());
			setText(R.id.tv_order_tel, "联系电话: " + order.getMobile());
			setText(R.id.tv_order_money, "￥" + order.getActualMoney());
			// paystatus 1 shows as pending and 2 as paid; any other value shows as ended.
			setText(R.id.tv_order_state, order.getPaystatus() == 1 ? "待支付" : order.getPaystatus() == 2 ? "已支付" : "已结束");
			tv_submit.setText("立即支付");
			// The button stays visible only while paystatus is 1, even if it was shown earlier as
			// the submit button.
			tv_submit.setVisibility(order.getPaystatus() == 1 ? View.VISIBLE : View.GONE);
			break;
		}
	}
}
