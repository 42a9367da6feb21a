/*
 * Shows an order's number, date, class, fee and red packet, and starts payment for it. Order
 * details arrive as intent extras. For course orders (type 1) the student and red packet rows open
 * picker screens whose results, returned with result code 1, replace stuId, sname or hongbao and
 * refresh the shown text. Confirming posts the order with the fee minus the red packet to the
 * prepay endpoint; the reply goes to WeiXinPayActivity.sendPayReq, which opens WeChat, and this
 * screen closes once that request is sent.
 */
package com.garlelor.studentapp.activity.DingDan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.math.BigDecimal;

import com.garlelor.student.guide.WeiXinPayActivity;
import com.garlelor.studentapp.R;
import com.garlelor.studentapp.activity.ZhaoJiaoLian.GengHuanbaoMingXueyuanActivity;
import com.garlelor.studentapp.activity.ZhaoJiaoLian.XuanZeHongBaoActivity;
import com.garlelor.studentapp.utils.Constans;
import com.garlelor.studentapp.utils.MyPostUtil;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.SPUtils;
import com.garlelor.studentapp.utils.ToastUtils;

/**
 * 订单支付：显示订单，课程订单（type 1）可以更换报名学员、使用红包，确认后微信支付
 */
public class DingdanActivity_ZhiFu extends Activity implements View.OnClickListener, MyPostUtil.OnJsonResultListener {
	/**
	 * Request codes that onActivityResult uses to tell the two pickers' results apart.
	 */
	private static final int REQUEST_XUEYUAN = 1;
	private static final int REQUEST_HONGBAO = 2;
	private String orderId;
	private String stuId;
	private String sname;
	private String claName;
	private double money;// 报名费用
	private double hongbao;// 红包金额
	/**
	 * 1 marks a course order; any other value, including the default 0, gets the contact layout
	 * with no red packet.
	 */
	private int type;
	private int oid;
	private TextView tv_xueyuan;
	private TextView tv_hongbao;
	private TextView tv_count;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_dingdan_activity__zhi_fu);
		Intent intent = getIntent();
		orderId = intent.getStringExtra("orderId");
		money = intent.getDoubleExtra("money", 0);
		stuId = intent.getStringExtra("StuId");
		sname = intent.getStringExtra("sname");
		claName = intent.getStringExtra("claName");
		type = intent.getIntExtra("type", 0);
		oid = intent.getIntExtra("oid", 0);
		// A red packet may already be applied to the order; its amount starts the total and the
		// picker can replace it.
		hongbao = intent.getDoubleExtra("rprice", 0);
		initUI();
	}

	private void initUI() {
		((TextView) findViewById(R.id.tv_titleitem)).setText("订单支付");
		findViewById(R.id.ima_title_back).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_wodedingdan_dingdanhao)).setText("订单号:" + orderId);
		((TextView) findViewById(R.id.tv_wodedingdan_dingdanriqi)).setText(getIntent().getStringExtra("time"));
		((TextView) findViewById(R.id.tv_wodedingdan_banji)).setText(claName);
		((TextView) findViewById(R.id.tv_zhifu_baomingfeiyong)).setText("￥" + money);
		tv_xueyuan = (TextView) findViewById(R.id.tv_wodedingdan_xueyuanname);
		tv_hongbao = (TextView) findViewById(R.id.tv_zhifu_hongbaojine);
		tv_count = (TextView) findViewById(R.id.tv_zhifu_count);
		View r_xueyuan = findViewById(R.id.r_xueyuan);
		View lay_hongbao = findViewById(R.id.lay_zhifu_hongbao);
		// Only course orders let the user change the student or pick a red packet; other orders
		// hide the red packet row and leave the student row without a click handler.
		if (type == 1) {
			r_xueyuan.setOnClickListener(this);
			lay_hongbao.setOnClickListener(this);
		} else {
			lay_hongbao.setVisibility(View.GONE);
		}
		findViewById(R.id.lay_zhifu_querenzhifu).setOnClickListener(this);
		showXueYuan();
		showMoney();
	}

	private void showXueYuan() {
		if (type == 1) {
			tv_xueyuan.setText("学员: " + sname);
		} else {
			// For other orders sname may hold several names joined by semicolons, shown separated
			// by spaces.
			tv_xueyuan.setText("联系人: " + sname.replace(";", " "));
		}
	}

	private void showMoney() {
		// Zero means no red packet; any other amount is shown as a deduction.
		tv_hongbao.setText(hongbao == 0 ? "不使用" : "-￥" + hongbao);
		// BigDecimal.valueOf uses each double's shortest decimal form, so 0.3 minus 0.1 shows 0.2
		// instead of 0.19999999999999998, and toPlainString avoids exponent notation.
		tv_count.setText("￥" + BigDecimal.valueOf(money).subtract(BigDecimal.valueOf(hongbao)).toPlainString());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ima_title_back:
			finish();
			break;
		case R.id.r_xueyuan:// 更换学员
			Intent xueyuan = new Intent(this, GengHuanbaoMingXueyuanActivity.class);
			xueyuan.putExtra("stuId", stuId);
			startActivityForResult(xueyuan, REQUEST_XUEYUAN);
			break;
		case R.id.lay_zhifu_hongbao:// 选择红包
			Intent hongbaoIntent = new Intent(this, XuanZeHongBaoActivity.class);
			hongbaoIntent.putExtra("oid", oid);
			startActivityForResult(hongbaoIntent, REQUEST_HONGBAO);
			break;
		case R.id.lay_zhifu_querenzhifu:// 微信支付
			MyPostUtil post = MyUtils.creat();
			post.pS("token", SPUtils.getTK());
			post.pS("body", claName);
			post.pS("out_trade_no", orderId);
			// Recomputed from the current money and hongbao with the same formula as showMoney, so
			// the amount sent matches the total on screen.
			post.pS("total_fee", BigDecimal.valueOf(money).subtract(BigDecimal.valueOf(hongbao)).toPlainString());
			if (type == 1) {
				// The chosen student is sent only for course orders, the same case in which it can
				// be changed.
				post.pS("stuId", stuId);
			}
			post.post(Constans.callWeiXinPaySucceed, this, 1, this, true);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Pickers report success with result code 1, not RESULT_OK (-1); a back press gives
		// RESULT_CANCELED (0) and keeps the current choice.
		if (resultCode != 1 || data == null) {
			return;
		}
		if (requestCode == REQUEST_XUEYUAN) {
			stuId = data.getStringExtra("id");
			sname = data.getStringExtra("name");
			showXueYuan();
		} else if (requestCode == REQUEST_HONGBAO) {
			// A missing result extra resets the red packet to 0, which shows as no red packet and
			// restores the full fee.
			hongbao = data.getDoubleExtra("result", 0);
			showMoney();
		}
	}

	@Override
	public void returnJsonResult(String json, int tag) {
		if (MyUtils.isEmptyString(json)) {
			ToastUtils.showCustomToast(this, "获取数据失败！");
			return;
		}
		// A refused or malformed reply shows a toast inside sendPayReq and keeps this screen open
		// for another try.
		if (WeiXinPayActivity.sendPayReq(this, json)) {
			finish();
		}
	}
}
