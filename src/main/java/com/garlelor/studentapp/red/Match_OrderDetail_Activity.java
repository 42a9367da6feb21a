/*
 * Loads one event sign-up order on open and fills the detail layout from the reply. The order is
 * read through eventProgramOrderDetail by orderId, or through getEventProgramOrder by event id and
 * type. Both requests use tag 1 and the same handler, which parses the reply into Order and shows
 * the pay row only when paystatus is 1. That row opens WeiXinPayActivity with the order's id,
 * program name and money.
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
import com.garlelor.studentapp.bean.Order;
import com.garlelor.studentapp.utils.Constans;
import com.garlelor.studentapp.utils.MyPostUtil;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.SPUtils;
import com.garlelor.studentapp.utils.ToastUtils;

/**
 * 赛事报名订单：flag "0" 从赛事网页来（id 赛事、type），读该赛事的报名订单；
 * flag "1" 从我的订单来，按orderId读订单。待支付时去微信支付
 */
public class Match_OrderDetail_Activity extends Activity implements View.OnClickListener, MyPostUtil.OnJsonResultListener {
	/**
	 * Null until a reply arrives. The pay row that reads it stays hidden until then.
	 */
	private Order order;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_dingdan_xiangqing);
		((TextView) findViewById(R.id.tv_titleitem)).setText("赛事订单");
		findViewById(R.id.ima_title_back).setOnClickListener(this);
		findViewById(R.id.lay_dingdanxiangqing_zhifu).setOnClickListener(this);
		// Hidden until a pending order is loaded, so the pay click is only reachable after order
		// is set.
		findViewById(R.id.lay_dingdanxiangqing_zhifu).setVisibility(View.GONE);
		// This screen only ever hides the delete row.
		findViewById(R.id.lay_dingdanxiangqing_del).setVisibility(View.GONE);
		// Used without a null check, so callers must pass extras.
		Bundle bundle = getIntent().getExtras();
		MyPostUtil post = MyUtils.creat();
		post.pS("token", SPUtils.getTK());
		// Any flag other than "1", including none, takes the event-id path.
		if ("1".equals(bundle.getString("flag"))) {
			post.pS("id", bundle.getString("orderId"));
			post.post(Constans.eventProgramOrderDetail, this, 1, this, true);
		} else {
			post.pS("eid", bundle.getString("id"));
			post.pS("type", bundle.getString("type"));
			post.post(Constans.getEventProgramOrder, this, 1, this, true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ima_title_back:
			finish();
			break;
		case R.id.lay_dingdanxiangqing_zhifu:// 微信支付
			Intent intent = new Intent(this, WeiXinPayActivity.class);
			intent.putExtra("orderId", order.getOrderId());
			intent.putExtra("orderName", order.getProgramName());
			intent.putExtra("totalFee", order.getMoney() + "");
			intent.putExtra("flag", true);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void returnJsonResult(String json, int tag) {
		if (MyUtils.isEmptyString(json)) {
			ToastUtils.showCustomToast(this, "获取数据失败！");
			return;
		}
		order = JSON.parseObject(json, Order.class);
		// A false state shows the server's msg in a toast, and the views keep their layout
		// defaults. The "" + prefix turns a null msg into the text "null".
		if (!order.isState()) {
			ToastUtils.showCustomToast(this, "" + order.getMsg());
			return;
		}
		((TextView) findViewById(R.id.tv_wodedingdan_dingdanhao)).setText("订单号:" + order.getOrderId());
		((TextView) findViewById(R.id.tv_wodedingdan_dingdanriqi)).setText(order.getTime());
		((TextView) findViewById(R.id.tv_wodedingdan_banji)).setText(order.getName());
		((TextView) findViewById(R.id.tv_program)).setText(order.getProgramName());
		((TextView) findViewById(R.id.tv_num)).setText(order.getNums() + "");
		((TextView) findViewById(R.id.tv_group)).setText(order.getGroupName());
		((TextView) findViewById(R.id.tv_institution)).setText(order.getReferee());
		((TextView) findViewById(R.id.tv_wodedingdan_xueyuanname)).setText("联系人: " + order.getLinkman());
		((TextView) findViewById(R.id.tv_wodedingdan_feiyong)).setText("联系电话: " + order.getTel());
		((TextView) findViewById(R.id.tv_linkman)).setText("报名费用");
		((TextView) findViewById(R.id.tv_tel)).setText("￥" + order.getMoney());
		// Any paystatus other than 1 is shown as paid here; there is no separate ended state.
		boolean pay = order.getPaystatus() == 1;
		((TextView) findViewById(R.id.tv_wodedingdan_dingdanzhuangtai)).setText(pay ? "待支付" : "已支付");
		findViewById(R.id.lay_dingdanxiangqing_zhifu).setVisibility(pay ? View.VISIBLE : View.GONE);
	}
}
