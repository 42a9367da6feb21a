/*
 * Shows either a WeChat payment screen or an article web page, chosen by the boolean extra flag.
 * In payment mode, tapping the pay button posts the order's name, id and fee with the saved token
 * to the server's prepay endpoint. returnJsonResult receives the reply and hands it to sendPayReq,
 * which builds a PayReq from the reply's fields and sends it to the WeChat app; the screen closes
 * only when that request was sent. sendPayReq is static, so the order payment screen reuses the
 * same parsing and launch step.
 */
package com.garlelor.student.guide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.garlelor.studentapp.Constants;
import com.garlelor.studentapp.R;
import com.garlelor.studentapp.utils.Constans;
import com.garlelor.studentapp.utils.MyPostUtil;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.SPUtils;
import com.garlelor.studentapp.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付：flag为true时支付订单（orderId、orderName、totalFee）；
 * 否则显示文章网页（type、id、title），网页里可以付费
 */
public class WeiXinPayActivity extends Activity implements View.OnClickListener, MyPostUtil.OnJsonResultListener {
	private String orderId;
	private String orderName;
	private String totalFee;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_weixin_pay);
		findViewById(R.id.ima_title_back).setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.tv_titleitem);
		WebView webView = (WebView) findViewById(R.id.webview);
		Bundle bundle = getIntent().getExtras();
		// The extras must at least carry flag; in payment mode the three order strings are kept in
		// fields because onClick reads them later to build the request.
		if (bundle.getBoolean("flag")) {
			orderId = bundle.getString("orderId");
			orderName = bundle.getString("orderName");
			totalFee = bundle.getString("totalFee");
			title.setText("微信支付");
			webView.setVisibility(View.GONE);
			((TextView) findViewById(R.id.tv_pay_name)).setText(orderName);
			((TextView) findViewById(R.id.tv_pay_money)).setText("￥" + totalFee);
			findViewById(R.id.tv_pay_weixin).setOnClickListener(this);
		} else {
			title.setText(bundle.getString("title"));
			findViewById(R.id.lay_weixin_pay).setVisibility(View.GONE);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setWebViewClient(new WebViewClient());
			// The article id, type and stored token go into the query string, so the page itself
			// knows the signed-in user when it offers payment; JavaScript is enabled above so the
			// page's scripts run.
			webView.loadUrl(Constans.getWebArticle + "?artid=" + bundle.getString("id") + "&tp="
					+ bundle.getString("type") + "&token=" + SPUtils.getTK());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ima_title_back:
			finish();
			break;
		case R.id.tv_pay_weixin:
			MyPostUtil post = MyUtils.creat();
			post.pS("token", SPUtils.getTK());
			post.pS("body", orderName);
			post.pS("out_trade_no", orderId);
			post.pS("total_fee", totalFee);
			// The reply arrives in returnJsonResult with tag 1; the screen stays open until that
			// reply leads to a sent payment request.
			post.post(Constans.callWeiXinPaySucceed, this, 1, this, true);
			break;
		}
	}

	@Override
	public void returnJsonResult(String json, int tag) {
		// An empty reply only shows a toast and returns, so the user can tap pay again.
		if (MyUtils.isEmptyString(json)) {
			ToastUtils.showCustomToast(this, "获取数据失败！");
			return;
		}
		if (sendPayReq(this, json)) {
			finish();
		}
	}

	/**
	 * 用服务器预下单的结果调起微信支付，支付结果由wxapi.WXPayEntryActivity接收
	 *
	 * @return 是否已调起
	 */
	public static boolean sendPayReq(Context context, String json) {
		try {
			JSONObject object = new JSONObject(json);
			// A false state means the server refused the prepay; its msg is shown, which optString
			// turns into an empty string if missing, and false keeps the caller open.
			if (!object.getBoolean("state")) {
				ToastUtils.showCustomToast(context, object.optString("msg"));
				return false;
			}
			PayReq req = new PayReq();
			// Every field uses getString, so a reply missing any of the seven keys throws
			// JSONException and ends in the toast below instead of sending a partial request.
			req.appId = object.getString("appid");
			req.partnerId = object.getString("partnerid");
			req.prepayId = object.getString("prepayid");
			req.packageValue = object.getString("package");
			req.nonceStr = object.getString("noncestr");
			req.timeStamp = object.getString("timestamp");
			req.sign = object.getString("sign");
			// The result only says whether the request was handed to the WeChat app, not whether
			// the user paid.
			return WXAPIFactory.createWXAPI(context, Constants.APP_ID).sendReq(req);
		} catch (JSONException e) {
			ToastUtils.showCustomToast(context, "获取数据失败！");
			return false;
		}
	}
}
