/*
 * Handles payment callbacks delivered through IWXAPI and also serves as a paged order list with
 * four tabs. Each tab click sets `type`, resets `peagNo` to 1, clears the shared `dingDanBeans`
 * list and posts a request. The response comes back in returnJsonResult, where the request tag
 * picks a parser that appends beans and refreshes MyAdapter. Pull-down restarts at page 1, pull-up
 * increments `peagNo`, and both go through common(), which is also where onResume reloads page 1
 * each time the screen returns. Tapping a row opens a detail screen chosen by the row's
 * activityType and type.
 */
package com.garlelor.studentapp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.garlelor.studentapp.R;
import com.garlelor.studentapp.activity.WoDe.DingDangXiangQingActivity;
import com.garlelor.studentapp.activity.WoDe.OrderGroupCourseActivity;
import com.garlelor.studentapp.bean.WoDeDingDanBeans;
import com.garlelor.studentapp.red.HomeStay_OrderDetail_Activity;
import com.garlelor.studentapp.red.Match_OrderDetail_Activity;
import com.garlelor.studentapp.red.Talent_OrderDetail_Activity;
import com.garlelor.studentapp.utils.Constans;
import com.garlelor.studentapp.utils.MyPostUtil;
import com.garlelor.studentapp.utils.MyPostUtil.OnJsonResultListener;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.SPUtils;
import com.garlelor.studentapp.utils.ToastUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付回调,
 * 同时展示订单列表
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler,
		OnJsonResultListener, OnClickListener {

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

	/**
	 * Created in onCreate and used there and in onNewIntent to hand incoming intents to
	 * onReq/onResp, with this activity as the handler.
	 */
	private IWXAPI api;
	/**
	 * Backs MyAdapter directly. It is cleared before each page-1 load and appended to by every
	 * response, so pulled-up pages accumulate.
	 */
	private ArrayList<WoDeDingDanBeans> dingDanBeans = new ArrayList<WoDeDingDanBeans>();
	private PullToRefreshListView mListView;
	private MyAdapter adapter;
	// pageNo(当前页) pageSize(每页几行)
	private int peagNo = 1;
	/**
	 * Sent as pageSize with every request; with 10, page 3 asks for rows 21–30.
	 */
	private int pageSize = 10;
	/**
	 * Active tab: 1 calls getInfor, 2 calls getOtherOrder, and 3 or 4 call getOutWare with that
	 * value. common() reads it on every refresh and resume.
	 */
	private int type = 1;
	/**
	 * Static, so it outlives this instance. Set true on a successful payment in onResp and set
	 * false in common()'s default branch; this class never reads it.
	 */
	public static boolean flag = false;
	/**
	 * Tab labels. The selected one gets the yellow underline drawable and white text; the other
	 * three get color_order_text and no drawable.
	 */
	TextView tv_outdoors, tv_ware, tv_classroom, tv_activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or Android throws when the feature is requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_wo_de_ding_dan);

		// The second argument is the app id the SDK checks callbacks against.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");

		// If this launch carries a payment result, the SDK routes it to onResp here. That happens
		// before initUI, and onResp only shows a toast.
		api.handleIntent(getIntent(), this);
		initUI();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent() calls see this one, not the launch
		// intent.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	/**
	 * Binds views and listeners and highlights the classroom tab to match the default type 1. It
	 * loads no data itself; onResume, which follows onCreate, starts the first request.
	 */
	private void initUI() {

		findViewById(R.id.ima_title_back).setOnClickListener(this);
		mListView = (PullToRefreshListView) findViewById(R.id.lv_wodepingjia);
		tv_outdoors = (TextView) findViewById(R.id.tv_outdoors);
		tv_activity = (TextView) findViewById(R.id.tv_activity);
		tv_ware = (TextView) findViewById(R.id.tv_ware);
		tv_classroom = (TextView) findViewById(R.id.tv_classroom);

		tv_classroom.setOnClickListener(this);
		tv_ware.setOnClickListener(this);
		tv_activity.setOnClickListener(this);
		tv_outdoors.setOnClickListener(this);

		// BOTH enables pull-down and pull-up. A response switches to PULL_FROM_START after the
		// last page to stop load-more, and each tab click or pull-down restores BOTH.
		mListView.setMode(Mode.BOTH);
		// 刷新
		mListView
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {
					// 下拉刷新
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Restores pull-up, which may have been turned off when the last page of
						// the previous load arrived.
						mListView.setMode(Mode.BOTH);
						peagNo = 1;
						dingDanBeans.clear();
						common();
					}

					// 上拉加载更多
					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// The list is not cleared, so the next page is appended. For example, at
						// page 2 this requests pageNo 3.
						peagNo++;
						common();
					}
				});
		// setCompoundDrawables draws using the drawable's bounds, so the bounds must be set first
		// or the underline has zero size.
		Drawable drawable = getResources().getDrawable(R.drawable.mydd_line_yellow);
		drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
		tv_classroom.setCompoundDrawables(null,null,null,drawable);
		tv_classroom.setTextColor(getResources().getColor(R.color.white));
	}

	/**
	 * Dispatcher shared by pull-to-refresh and onResume. A non-default Constans.type switches tabs
	 * once; otherwise it refetches the current type at the current peagNo.
	 */
	private void common() {
		// One-shot override from shared state: "2" selects the outdoors tab with type 2 and "4"
		// the activity tab with type 4. Each then writes "0" back, so later calls take the default
		// branch.
		if(Constans.type.equals("2")){
			type = 2;
			Drawable drawabledoors = getResources().getDrawable(R.drawable.mydd_line_yellow);
			drawabledoors.setBounds(0,0,drawabledoors .getMinimumWidth(),drawabledoors.getMinimumHeight());
			tv_outdoors.setCompoundDrawables(null,null,null,drawabledoors);
			tv_outdoors.setTextColor(getResources().getColor(R.color.white));
			tv_activity.setTextColor(getResources().getColor(
					R.color.color_order_text));
			tv_activity.setCompoundDrawables(null,null,null,null);
			tv_ware.setTextColor(getResources().getColor(
					R.color.color_order_text));
			tv_ware.setCompoundDrawables(null,null,null,null);
			tv_classroom.setTextColor(getResources().getColor(
					R.color.color_order_text));
			tv_classroom.setCompoundDrawables(null,null,null,null);
			// Reset here because a pull-up may have already incremented peagNo before arriving in
			// this branch.
			peagNo = 1;

			dingDanBeans.clear();
			getOtherOrder();
			Constans.type = "0";
		}else if(Constans.type.equals("4")){
			type = 4;
			Drawable drawable = getResources().getDrawable(R.drawable.mydd_line_yellow);
			drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
			tv_activity.setCompoundDrawables(null,null,null,drawable);
			tv_activity.setTextColor(getResources().getColor(R.color.white));
			tv_ware.setTextColor(getResources().getColor(
					R.color.color_order_text));
			tv_ware.setCompoundDrawables(null,null,null,null);
			tv_outdoors.setTextColor(getResources().getColor(
					R.color.color_order_text));
			tv_outdoors.setCompoundDrawables(null,null,null,null);
			tv_classroom.setTextColor(getResources().getColor(
					R.color.color_order_text));
			tv_classroom.setCompoundDrawables(null,null,null,null);
			type = 4;
			peagNo = 1;

			dingDanBeans.clear();
			getOutWare(4);
			Constans.type = "0";
		}else {
			// Uses whatever peagNo the caller left: 1 after a pull-down or resume, or the
			// incremented page after a pull-up. A type outside 1–4 sends no request.
			if (type == 1) {
				getInfor();
			} else if (type == 2) {
				getOtherOrder();
			} else if (type == 3) {
				getOutWare(3);
			}else if (type == 4) {
				getOutWare(4);
			}
			flag = false;
		}
		
	}

	@Override
	protected void onResume() {
		// Every return to the foreground reloads from page 1, so statuses changed on a detail or
		// payment screen are refetched. This is also the first load after onCreate.
		peagNo = 1;
		dingDanBeans.clear();
		common();
		super.onResume();
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);
		// Only errCode is compared below: 0 counts as success, -1 as failure, and any other value
		// is reported as cancelled.
		int errorCode = resp.errCode;
		// 5: 微信支付结果
		if(resp.getType() == 5){
			if (resp.errCode == 0) {
				flag = true;
				ToastUtils.showCustomToast(this, "您已经支付成功");
			} else if (resp.errCode == -1) {
				ToastUtils.showCustomToast(this, "对不起，支付失败");
			} else {
				ToastUtils.showCustomToast(this, "您取消支付");
			}
		}
	}

	// 获取订单
	public void getOutWare(int type) {
		// The method's `type` parameter shadows the field and is what gets sent. Tag 2 routes the
		// reply to the same parser that getOtherOrder uses.
		MyPostUtil post = MyUtils.creat();
		post.pS("token", SPUtils.getTK());
		post.pS("pageNo", String.valueOf(peagNo));
		post.pS("pageSize", String.valueOf(pageSize));
		post.pS("type", String.valueOf(type));
		post.post("http://www.sportsapp.example/coach/web/userOrderWebPage", this, 2, this, true);
	}

	// 获取订单
	private void getInfor() {
		// Classroom orders take no type parameter; tag 1 selects the first parser in
		// returnJsonResult.
		MyPostUtil post = MyUtils.creat();
		post.pS("token", SPUtils.getTK());
		post.pS("pageNo", String.valueOf(peagNo));
		post.pS("pageSize", String.valueOf(pageSize));
		post.post("http://www.sportsapp.example/coach/web/orderCoach", this, 1, this, true);
	}

	// 处理订单数据
	@Override
	public void returnJsonResult(String json, int tag) {
		// Stops the pull indicator before parsing, so it also stops when parsing fails.
		if (mListView != null) {
			mListView.onRefreshComplete();
		}
		switch (tag) {
		case 1:
			try {
				JSONObject jsonObject = new JSONObject(json);
				// Any missing key throws JSONException, which skips the remaining rows but keeps
				// those already added.
				JSONArray jsonArray = jsonObject.getJSONArray("rows");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object = jsonArray.getJSONObject(i);
					int id = object.getInt("id");
					String uname = object.getString("uname");
					int paystatus = object.getInt("paystatus");
					// Local `type` is the row's own type and shadows the activity's tab field.
					int type = object.getInt("type");
					String ordertime = object.getString("ordertime");
					double money = object.getDouble("money");
					String ordernumber = object.getString("ordernumber");
					String cname = object.getString("cname");
					int rprice = object.getInt("rprice");

					WoDeDingDanBeans bean = new WoDeDingDanBeans();
					bean.setId(id);
					bean.setUname(uname);
					bean.setPaystatus(paystatus);
					bean.setOrdertime(ordertime);
					bean.setRprice(rprice);
					bean.setMoney(money);
					bean.setTuanState(object.getInt("tuanState"));
					bean.setType(type);
					bean.setOrdernumber(ordernumber);
					bean.setActivityType(object.getInt("activityType"));
					bean.setCname(cname);

					dingDanBeans.add(bean);

				}

				// Refreshes before the last-page check, so this page shows even if totalpage is
				// missing and the check throws.
				refreshAdapter();

				// When the page just loaded equals totalpage, peagNo goes back to 1 and pull-up is
				// turned off. With totalpage 3, loading page 3 does this; with totalpage 1, the
				// first load does.
				if (peagNo == jsonObject.getInt("totalpage")) {
					peagNo = 1;
					mListView.setMode(Mode.PULL_FROM_START);

				}
			} catch (JSONException e) {
				// Still refreshes, so a list cleared before the request is redrawn as empty or
				// partial.
				refreshAdapter();
				ToastUtils.showCustomToast(this, "数据加载失败！");
			}
			break;
		case 2:
			try {
				JSONObject jsonObject = new JSONObject(json);

				// Serves both getOutWare and getOtherOrder, and the field names differ from tag 1:
				// oid becomes ordernumber, name becomes cname, time becomes ordertime.
				JSONArray jsonusArray = jsonObject.getJSONArray("rows");
				for (int i = 0; i < jsonusArray.length(); i++) {
					WoDeDingDanBeans bean = new WoDeDingDanBeans();

					JSONObject object = jsonusArray.getJSONObject(i);

					String ordernumber = object.getString("oid");
					String cname = object.getString("name");
					String ordertime = object.getString("time");
					int paystatus = object.getInt("paystatus");
					double money = object.getDouble("money");

					bean.setOrdertime(ordertime);
					// The row type decides which extra fields are read; a type outside 2–7 gets
					// only the common fields.
					int type = object.getInt("type");
					
					if (type == 2) {
						// memo holds mobile and name separated by ';'. "a;b" gives mobile "a" and
						// uname "b"; "a" alone gives uname "".
						String[] arr = object.getString("memo").split(";");
						bean.setUname(arr.length > 1 ? arr[1] : "");
						bean.setMobile(arr[0]);
						bean.setCname(cname);
					} else if (type == 3) {
						String tel = object.getString("getTel");
						bean.setMobile(tel);
						String name = object.getString("getName");
						bean.setGetAddr(object.getString("getAddr"));
						bean.setGetCost(Double.parseDouble(object
								.getString("getCost")));
						bean.setGetType(object.getInt("getType"));
						bean.setProId(object.getInt("proId"));
						bean.setProType(object.getInt("proType"));
						bean.setProSize(object.getInt("proSize"));
						bean.setNums(object.getInt("nums"));
						bean.setProUrl(object.getString("proUrl"));
						bean.setTypeName(object.getString("typeName"));
						bean.setSizeName(object.getString("sizeName"));
						bean.setGetCost(object.getDouble("getCost"));
						bean.setPrice(object.getDouble("price"));
						bean.setUname(name);
						bean.setCname(cname);
					} else if (type==4) {
						// Type 4 rows keep babyId and oid because the row click passes them to
						// Match_OrderDetail_Activity.
						String proName = object.getString("programName");
						bean.setCname(proName);
						String name = object.getString("name");
						String tel = object.getString("tel");
						bean.setMobile(tel);
						bean.setGetName(object.getString("linkman"));
						bean.setUname(name);
						bean.setBabyId(object.getInt("babyId"));
						bean.setOid(object.getString("oid"));
					}else if (type==5) {
						bean.setAddress(object.getString("address"));
						bean.setCname(object.getString("title"));
						bean.setUname(object.getString("memo"));
					}else if (type==6 || type == 7) {
						bean.setAddress(object.getString("address"));
						bean.setCname(cname);
						bean.setUname(object.getString("memo"));
					}

					// The common fields are set for every row after the type-specific ones.
					bean.setType(type);
					bean.setMoney(money);
					bean.setOrdernumber(ordernumber);
					bean.setPaystatus(paystatus);
					dingDanBeans.add(bean);

					// Checked once per row, but it depends only on peagNo and totalpage. With an
					// empty rows array it never runs, and pull-up stays enabled.
					if (peagNo == jsonObject.getInt("totalpage")) {
						peagNo = 1;
						mListView.setMode(Mode.PULL_FROM_START);

					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
				ToastUtils.showCustomToast(this, "数据加载失败！");
			}
			// Runs on both success and failure, after the catch.
			refreshAdapter();
			break;
		default:
			break;
		}
	}

	/**
	 * adapter.notifyDataSetChanged() 或者 new MyAdapter()
	 */
	private void refreshAdapter() {
		// The adapter is created and attached on the first response; later responses only notify
		// it of changes.
		if (mListView != null) {
			if (adapter == null) {
				adapter = new MyAdapter();
				mListView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Reads dingDanBeans directly. getItem and getItemId are stubs, and row clicks use the bean
	 * captured in getView.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return dingDanBeans.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Final so the row's click listener captures this exact bean.
			final WoDeDingDanBeans bean = dingDanBeans.get(position);
			// Recycled rows keep the previous row's state, so visibility, colors and drawables are
			// reset on every bind below.
			if (convertView == null) {
				LayoutInflater layoutInflater = getLayoutInflater();
				convertView = layoutInflater.inflate(R.layout.wodedingdan_item,
						null);
			}
			TextView tv_dingdanhao = (TextView) MyUtils.getViewFromVH(
					convertView, R.id.tv_wodedingdan_dingdanhao);
			TextView tv_dingdanriqi = (TextView) MyUtils.getViewFromVH(
					convertView, R.id.tv_wodedingdan_dingdanriqi);
			TextView tv_zhufengshuxiang = (TextView) MyUtils.getViewFromVH(
					convertView, R.id.tv_wodedingdan_dingdanzhuangtai);
			TextView tv_feiyong = (TextView) MyUtils.getViewFromVH(convertView,
					R.id.tv_wodedingdan_feiyong);
			TextView tv_daipingjia = (TextView) MyUtils.getViewFromVH(
					convertView, R.id.tv_wodedingdan_xueyuanname);
			TextView tv_banji = (TextView) MyUtils.getViewFromVH(convertView,
					R.id.tv_wodedingdan_banji);
			TextView tv_linkman = (TextView) MyUtils.getViewFromVH(
					convertView, R.id.tv_linkman);
			TextView tv_tel = (TextView) MyUtils.getViewFromVH(convertView,
					R.id.tv_tel);
			// Link man and phone are always hidden in this list; the fee view is made visible
			// again because some group states hide it.
			tv_linkman.setVisibility(View.GONE);
			tv_tel.setVisibility(View.GONE);
			tv_feiyong.setVisibility(View.VISIBLE);
			tv_zhufengshuxiang.setTextColor(getResources().getColor(R.color.tixing_color));
			TextView tip = (TextView) MyUtils.getViewFromVH(convertView,
					R.id.tv_wodedingdan_shixiaoshijian);
			tv_dingdanhao.setText("订单号:" + bean.getOrdernumber());
			tv_dingdanriqi.setText(bean.getOrdertime());
			// Name prefix by type: 1 student, 4 programme, 5–7 no prefix, anything else a plain
			// name label.
			if (bean.getType() == 1) {
				tv_daipingjia.setText("学员: " + bean.getUname());
			}else if (bean.getType() == 4) {
				tv_daipingjia.setText("节目: " + bean.getUname());
			} else if(bean.getType() == 5||bean.getType()==6||bean.getType()==7){
				tv_daipingjia.setText(bean.getUname());
			}else {
				tv_daipingjia.setText("姓名: " + bean.getUname());
			}
			tv_banji.setText(bean.getCname());
			// activityType 1 shows the gold group badge and 2 the red one. Any other nonzero value
			// leaves whatever drawable the recycled view already had.
			if(bean.getActivityType() == 0){
				tv_banji.setCompoundDrawables(null,null,null,null);
			}else if (bean.getActivityType() == 1) {
				Drawable rightDrawable = getResources().getDrawable(R.drawable.bq_tuan_gold);
				rightDrawable.setBounds(0,0,rightDrawable.getMinimumWidth(),rightDrawable.getMinimumHeight());
				tv_banji.setCompoundDrawables(null,null,rightDrawable,null);
			} else if (bean.getActivityType() == 2) {
				Drawable rightDrawable = getResources().getDrawable(R.drawable.bq_tuan_red);
				rightDrawable.setBounds(0,0,rightDrawable.getMinimumWidth(),rightDrawable.getMinimumHeight());
				tv_banji.setCompoundDrawables(null,null,rightDrawable,null);
			}
			// Detail intent for types 1–3, built on every bind and used only if the row is tapped.
			final Intent intent = new Intent(WXPayEntryActivity.this,
					DingDangXiangQingActivity.class);
			// paystatus 1 means awaiting payment, with a 45-minute expiry tip; 2 is paid and 3 is
			// ended; other values are blank. Group orders may overwrite the status text further
			// down.
			switch (bean.getPaystatus()) {
			case 1:
				tip.setText("45分钟失效");
				tv_zhufengshuxiang.setText("待支付");
				break;
			case 2:
				tv_zhufengshuxiang.setText("已支付");
				tip.setText("");
				break;
			case 3:
				tip.setText("");
				tv_zhufengshuxiang.setText("已结束");
				break;
			default:
				tip.setText("");
				tv_zhufengshuxiang.setText("");
				break;
			}

			// Group orders (activityType 1 or 2) always open OrderGroupCourseActivity whatever
			// their type; other rows are routed by type, and types outside 1–7 do nothing.
			convertView.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(bean.getActivityType() == 2 || bean.getActivityType() == 1){
						Intent intent1 = new Intent(WXPayEntryActivity.this,OrderGroupCourseActivity.class);
						String tuanState = bean.getTuanState() + "";
						intent1.putExtra("tuanState",bean.getTuanState());
						intent1.putExtra("id", bean.getId());
						intent1.putExtra("type", bean.getType());
						intent1.putExtra("money", bean.getMoney());
						startActivity(intent1);
					}else {
						if (bean.getType() == 1) {
							intent.putExtra("id", bean.getId());
							intent.putExtra("type", bean.getType());
							startActivity(intent);
						} else if (bean.getType()==2||bean.getType()==3) {
							Bundle bundle=new Bundle();
							// Passes the whole bean; putSerializable requires WoDeDingDanBeans to
							// be Serializable.
							bundle.putSerializable("bean", bean);
							bundle.putInt("type",bean.getType());
							intent.putExtras(bundle);
							startActivity(intent);
						} else if (bean.getType() == 4) {
							Intent intent1 = new Intent(WXPayEntryActivity.this,
									Match_OrderDetail_Activity.class);
							Bundle bundle = new Bundle();
							// All values are strings except paystatus; type "2" and flag "1" are
							// fixed for this screen.
							bundle.putString("id", bean.getBabyId()+"");
							bundle.putString("orderId", bean.getOid());
							bundle.putString("type", "2");
							bundle.putString("flag", "1");
							bundle.putString("time", bean.getTime());
							bundle.putInt("paystatus", bean.getPaystatus());
							intent1.putExtras(bundle);
							startActivity(intent1);
						}else if (bean.getType()==5) {
							Intent intent1 = new Intent(WXPayEntryActivity.this,
									Talent_OrderDetail_Activity.class);
							intent1.putExtra("type", "5");
							intent1.putExtra("address", bean.getAddress());
							intent1.putExtra("oid", bean.getOrdernumber());
							intent1.putExtra("flag", "2");
							startActivity(intent1);
						}else if (bean.getType() == 6 || bean.getType() == 7) {

								Intent intent1 = new Intent(
										WXPayEntryActivity.this,
										HomeStay_OrderDetail_Activity.class);
								// Constans.isoutdoors is static shared state read by the next
								// screen: type 6 sets false, 7 sets true. The intent's type extra
								// is "6" for both.
								if (bean.getType() == 6) {
									Constans.isoutdoors = false;
								}else if (bean.getType() == 7){
									Constans.isoutdoors = true;
								}
								intent1.putExtra("type", "6");
								intent1.putExtra("address", bean.getAddress());
								intent1.putExtra("oid",
										bean.getOrdernumber());
								intent1.putExtra("flag", "2");
								startActivity(intent1);

						}
					}

				}
			});
			// 团购订单按团状态显示金额和状态
			if (bean.getActivityType() == 1 || bean.getActivityType() == 2) {

				// tuanState 0 shows the deposit and keeps the paystatus text; 1 and 2 replace the
				// status and hide the fee; 3 shows the total; 4 marks overdue in c_rule color.
				// Other values leave the fee text from a recycled row.
				if (bean.getTuanState() == 0) {
					tv_zhufengshuxiang.setTextColor(getResources().getColor(
							R.color.tixing_color));
					tv_feiyong.setText("定金 : ￥" + String.valueOf(bean.getMoney()));
				} else if (bean.getTuanState() == 1) {
					tv_zhufengshuxiang.setTextColor(getResources().getColor(
							R.color.tixing_color));
					tv_zhufengshuxiang.setText("待定团价");
					tv_feiyong.setVisibility(View.GONE);
				} else if (bean.getTuanState() == 2) {
					tv_zhufengshuxiang.setTextColor(getResources().getColor(
							R.color.tixing_color));
					tv_zhufengshuxiang.setText("未支付尾款");
					tv_feiyong.setVisibility(View.GONE);
				} else if (bean.getTuanState() == 3) {
					tv_zhufengshuxiang.setTextColor(getResources().getColor(
							R.color.tixing_color));
					tv_zhufengshuxiang.setText("已完成");
					tv_feiyong.setText("总额: ￥"
							+ String.valueOf(bean.getMoney()));
				} else if (bean.getTuanState() == 4) {
					tv_zhufengshuxiang.setText("已逾期");
					tv_zhufengshuxiang.setTextColor(getResources().getColor(
							R.color.c_rule));
					tv_feiyong.setVisibility(View.GONE);
				}
			} else {
				// Non-group rows show the plain amount.
				tv_feiyong.setText("￥" + String.valueOf(bean.getMoney()));
			}
			return convertView;
		}
	}

	@Override
	public void onClick(View v) {
		// Each tab branch highlights its label, restores Mode.BOTH, sets type, resets to page 1,
		// clears the list and requests. The list stays empty until the reply arrives.
		switch (v.getId()) {
		case R.id.ima_title_back:
			finish();
			break;
		case R.id.tv_classroom:
			Drawable drawableclassroom = getResources().getDrawable(R.drawable.mydd_line_yellow);
			drawableclassroom.setBounds(0,0,drawableclassroom.getMinimumWidth(),drawableclassroom.getMinimumHeight());
			tv_classroom.setCompoundDrawables(null,null,null,drawableclassroom);
			tv_classroom.setTextColor(getResources().getColor(R.color.white));
			tv_activity.setTextColor(getResources().getColor(
					R.color.color_order_text));
			tv_activity.setCompoundDrawables(null,null,null,null);
			tv_ware.setTextColor(getResources().getColor(
					R.color.color_order_text));
			tv_ware.setCompoundDrawables(null,null,null,null);
			tv_outdoors.setTextColor(getResources().getColor(
					R.color.color_order_text));
			tv_outdoors.setCompoundDrawables(null,null,null,null);
			mListView.setMode(Mode.BOTH);
			// Classroom tab; matches the highlight set in initUI.
			type = 1;
			peagNo = 1;
			dingDanBeans.clear();
			getInfor();
			break;

			case R.id.tv_ware:
			mListView.setMode(Mode.BOTH);
			// Ware tab uses getOutWare with 3.
			type = 3;
			Drawable drawableware = getResources().getDrawable(R.drawable.mydd_line_yellow);
			drawableware.setBounds(0,0,drawableware.getMinimumWidth(),drawableware.getMinimumHeight());
			tv_ware.setCompoundDrawables(null,null,null,drawableware);
			tv_ware.setTextColor(getResources().getColor(R.color.white));
			tv_activity.setTextColor(getResources().getColor(
					R.color.color_order_text));
			tv_activity.setCompoundDrawables(null,null,null,null);
			tv_outdoors.setTextColor(getResources().getColor(
					R.color.color_order_text));
			tv_classroom.setTextColor(getResources().getColor(
					R.color.color_order_text));
			tv_outdoors.setCompoundDrawables(null,null,null,null);
			tv_classroom.setCompoundDrawables(null,null,null,null);
			peagNo = 1;
			dingDanBeans.clear();
			getOutWare(3);
			break;

			case R.id.tv_activity:
				mListView.setMode(Mode.BOTH);
				Drawable drawable = getResources().getDrawable(R.drawable.mydd_line_yellow);
				drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
				tv_activity.setCompoundDrawables(null,null,null,drawable);
				tv_activity.setTextColor(getResources().getColor(R.color.white));
				tv_ware.setTextColor(getResources().getColor(
						R.color.color_order_text));
				tv_ware.setCompoundDrawables(null,null,null,null);
				tv_outdoors.setTextColor(getResources().getColor(
						R.color.color_order_text));
				tv_outdoors.setCompoundDrawables(null,null,null,null);
				tv_classroom.setTextColor(getResources().getColor(
						R.color.color_order_text));
				tv_classroom.setCompoundDrawables(null,null,null,null);
				// Activity tab uses getOutWare with 4, the same as Constans.type "4" in common().
				type = 4;
				peagNo = 1;
				dingDanBeans.clear();
				getOutWare(4);
				break;
			case R.id.tv_outdoors:
				mListView.setMode(Mode.BOTH);
				// Outdoors tab; the same selection that Constans.type "2" triggers in common().
				type = 2;
				Drawable drawabledoors = getResources().getDrawable(R.drawable.mydd_line_yellow);
				drawabledoors.setBounds(0,0,drawabledoors .getMinimumWidth(),drawabledoors.getMinimumHeight());
				tv_outdoors.setCompoundDrawables(null,null,null,drawabledoors);
				tv_outdoors.setTextColor(getResources().getColor(R.color.white));
			tv_activity.setTextColor(getResources().getColor(
					R.color.color_order_text));
			tv_activity.setCompoundDrawables(null,null,null,null);
				tv_ware.setTextColor(getResources().getColor(
						R.color.color_order_text));
				tv_ware.setCompoundDrawables(null,null,null,null);
			tv_classroom.setTextColor(getResources().getColor(
					R.color.color_order_text));
			tv_classroom.setCompoundDrawables(null,null,null,null);
			peagNo = 1;
			dingDanBeans.clear();
			getOtherOrder();
				break;
			default:
				break;
		}
	}

	public void getOtherOrder() {
		// Outdoors orders; tag 2 shares the second parser with getOutWare, so rows are read by
		// their own type field.
		MyPostUtil post = MyUtils.creat();
		post.pS("token", SPUtils.getTK());
		post.pS("pageNo", String.valueOf(peagNo));
		post.pS("pageSize", String.valueOf(pageSize));
		post.post("http://www.sportsapp.example/coach/web/queryOtherOrderInteface", this, 2, this,
				true);
	}
}
