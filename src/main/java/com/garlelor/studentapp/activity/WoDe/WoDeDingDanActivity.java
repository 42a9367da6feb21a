/*
 * Shows the orders for the stored token in a pull-to-refresh list split into four tabs, where each
 * tab code (1 to 4) picks one of three paged POST endpoints. onResume, tab clicks and pull
 * gestures reset or advance the shared page counter, then call common or a loader. Responses
 * return through returnJsonResult, which parses rows by tag into the shared dingDanBeans list and
 * refreshes MyAdapter. Responses only append, so the list must be cleared before any page-1
 * request. A static Constans.type of "2" or "4" forces that tab once on the next resume, and
 * tapping a row opens a detail screen chosen from its activity type and order type.
 */
package com.garlelor.studentapp.activity.WoDe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.garlelor.studentapp.R;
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
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的-->我的订单
 * */
public class WoDeDingDanActivity extends Activity implements OnClickListener, OnJsonResultListener {
	private PullToRefreshListView mListView;
	/**
	 * 1-based page number for the next request. All tabs share it, so every tab switch resets it
	 * to 1 and clears dingDanBeans.
	 */
	private int peagNo = 1;
	private int pageSize = 10;
	/**
	 * Rows from every page loaded so far for the current tab. Responses append to it, and
	 * MyAdapter reads it directly.
	 */
	private ArrayList<WoDeDingDanBeans> dingDanBeans = new ArrayList<WoDeDingDanBeans>();
	private MyAdapter adapter;
	TextView tv_classroom;
	TextView tv_ware;
	TextView tv_activity;
	TextView tv_outdoors;
	/**
	 * Current tab code: 1 is the classroom tab (getInfor), 2 the outdoors tab (getOtherOrder), and
	 * 3 and 4 use getOutWare with that code as its "type" parameter. It defaults to 1, matching
	 * the tab that initUI highlights.
	 */
	private int type = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_wo_de_ding_dan);
		initUI();
	}

	@Override
	protected void onResume() {
		// This also runs right after onCreate, so the first page is requested here. Returning from
		// a detail screen reloads from page 1 instead of appending to the old rows.
		peagNo = 1;
		dingDanBeans.clear();
		common();
		super.onResume();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * Loads the classroom tab. The tag 1 passed to post is what sends the response to the first
	 * parser in returnJsonResult.
	 */
	private void getInfor() {
		MyPostUtil creat = MyUtils.creat();
		creat.pS("token", SPUtils.getTK());
		creat.pS("pageNo", String.valueOf(peagNo));
		creat.pS("pageSize", String.valueOf(pageSize));
		creat.post("https://www.coach-app.example/coach/web/orderCoach", WoDeDingDanActivity.this, 1, this, true);
	}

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
		// BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next page.
		// returnJsonResult narrows this to PULL_FROM_START once the last page has arrived.
		mListView.setMode(Mode.BOTH);
		mListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Turns pull-up back on, since the last-page check may have switched it off.
				mListView.setMode(Mode.BOTH);
				peagNo = 1;
				dingDanBeans.clear();
				common();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// No upper bound is checked here; the mode switch in returnJsonResult stops
				// pull-up past totalpage. Example: with totalpage 3, requests go for pages 1, 2
				// and 3. After page 3 arrives, peagNo returns to 1 and pull-up is disabled.
				peagNo++;
				common();
			}
		});

		// setCompoundDrawables uses the drawable's own bounds, so they must be set first or the
		// underline does not appear. Every tab highlight in this class follows the same pattern.
		Drawable drawable = getResources().getDrawable(R.drawable.mydd_line_yellow);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		tv_classroom.setCompoundDrawables(null, null, null, drawable);
		tv_classroom.setTextColor(getResources().getColor(R.color.white));
	}

	/**
	 * A pending Constans.type of "2" or "4" switches to that tab, resets paging and loads it, then
	 * sets Constans.type to "0" so the override applies only once. Any other value reloads the
	 * current tab at the current peagNo.
	 */
	private void common() {
		if (Constans.type.equals("2")) {
			type = 2;
			Drawable drawabledoors = getResources().getDrawable(R.drawable.mydd_line_yellow);
			drawabledoors.setBounds(0, 0, drawabledoors.getMinimumWidth(), drawabledoors.getMinimumHeight());
			tv_outdoors.setCompoundDrawables(null, null, null, drawabledoors);
			tv_outdoors.setTextColor(getResources().getColor(R.color.white));
			tv_activity.setTextColor(getResources().getColor(R.color.color_order_text));
			tv_activity.setCompoundDrawables(null, null, null, null);
			tv_ware.setTextColor(getResources().getColor(R.color.color_order_text));
			tv_ware.setCompoundDrawables(null, null, null, null);
			tv_classroom.setTextColor(getResources().getColor(R.color.color_order_text));
			tv_classroom.setCompoundDrawables(null, null, null, null);
			peagNo = 1;
			dingDanBeans.clear();
			getOtherOrder();
			Constans.type = "0";
		} else if (Constans.type.equals("4")) {
			type = 4;
			Drawable drawable = getResources().getDrawable(R.drawable.mydd_line_yellow);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			tv_activity.setCompoundDrawables(null, null, null, drawable);
			tv_activity.setTextColor(getResources().getColor(R.color.white));
			tv_ware.setTextColor(getResources().getColor(R.color.color_order_text));
			tv_ware.setCompoundDrawables(null, null, null, null);
			tv_outdoors.setTextColor(getResources().getColor(R.color.color_order_text));
			tv_outdoors.setCompoundDrawables(null, null, null, null);
			tv_classroom.setTextColor(getResources().getColor(R.color.color_order_text));
			tv_classroom.setCompoundDrawables(null, null, null, null);
			type = 4;
			peagNo = 1;
			dingDanBeans.clear();
			getOutWare(4);
			Constans.type = "0";
		} else {
			if (type == 1) {
				getInfor();
			} else if (type == 2) {
				getOtherOrder();
			} else if (type == 3) {
				getOutWare(3);
			} else if (type == 4) {
				getOutWare(4);
			}
		}
	}

	/**
	 * The adapter is created and attached on the first response; later responses only notify it.
	 * It reads dingDanBeans live, so no copy is handed over.
	 */
	private void refreshAdapter() {
		if (mListView != null) {
			if (adapter == null) {
				adapter = new MyAdapter();
				mListView.setAdapter(adapter);

			} else {
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Each tab case moves the underline and white text to the tapped tab and greys the other
		// three. It then re-enables both pull directions and restarts paging at 1 with an empty
		// list before loading.
		switch (v.getId()) {
		case R.id.ima_title_back:
			finish();
			break;
		case R.id.tv_classroom:
			Drawable drawableclassroom = getResources().getDrawable(R.drawable.mydd_line_yellow);
			drawableclassroom.setBounds(0, 0, drawableclassroom.getMinimumWidth(), drawableclassroom.getMinimumHeight());
			tv_classroom.setCompoundDrawables(null, null, null, drawableclassroom);
			tv_classroom.setTextColor(getResources().getColor(R.color.white));
			tv_activity.setTextColor(getResources().getColor(R.color.color_order_text));
			tv_activity.setCompoundDrawables(null, null, null, null);
			tv_ware.setTextColor(getResources().getColor(R.color.color_order_text));
			tv_ware.setCompoundDrawables(null, null, null, null);
			tv_outdoors.setTextColor(getResources().getColor(R.color.color_order_text));
			tv_outdoors.setCompoundDrawables(null, null, null, null);
			mListView.setMode(Mode.BOTH);
			type = 1;
			peagNo = 1;
			dingDanBeans.clear();
			getInfor();
			break;
		case R.id.tv_ware:
			type = 3;
			Drawable drawableware = getResources().getDrawable(R.drawable.mydd_line_yellow);
			drawableware.setBounds(0, 0, drawableware.getMinimumWidth(), drawableware.getMinimumHeight());
			tv_ware.setCompoundDrawables(null, null, null, drawableware);
			tv_ware.setTextColor(getResources().getColor(R.color.white));
			tv_activity.setTextColor(getResources().getColor(R.color.color_order_text));
			tv_activity.setCompoundDrawables(null, null, null, null);
			tv_outdoors.setTextColor(getResources().getColor(R.color.color_order_text));
			tv_classroom.setTextColor(getResources().getColor(R.color.color_order_text));
			tv_outdoors.setCompoundDrawables(null, null, null, null);
			tv_classroom.setCompoundDrawables(null, null, null, null);
			mListView.setMode(Mode.BOTH);
			peagNo = 1;
			dingDanBeans.clear();
			getOutWare(3);
			break;
		case R.id.tv_activity:
			Drawable drawable = getResources().getDrawable(R.drawable.mydd_line_yellow);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			tv_activity.setCompoundDrawables(null, null, null, drawable);
			tv_activity.setTextColor(getResources().getColor(R.color.white));
			tv_ware.setTextColor(getResources().getColor(R.color.color_order_text));
			tv_ware.setCompoundDrawables(null, null, null, null);
			tv_outdoors.setTextColor(getResources().getColor(R.color.color_order_text));
			tv_outdoors.setCompoundDrawables(null, null, null, null);
			tv_classroom.setTextColor(getResources().getColor(R.color.color_order_text));
			tv_classroom.setCompoundDrawables(null, null, null, null);
			type = 4;
			peagNo = 1;
			dingDanBeans.clear();
			mListView.setMode(Mode.BOTH);
			getOutWare(4);
			break;

		case R.id.tv_outdoors:
			type = 2;
			Drawable drawabledoors = getResources().getDrawable(R.drawable.mydd_line_yellow);
			drawabledoors.setBounds(0, 0, drawabledoors.getMinimumWidth(), drawabledoors.getMinimumHeight());
			tv_outdoors.setCompoundDrawables(null, null, null, drawabledoors);
			tv_outdoors.setTextColor(getResources().getColor(R.color.white));
			tv_activity.setTextColor(getResources().getColor(R.color.color_order_text));
			tv_activity.setCompoundDrawables(null, null, null, null);
			tv_ware.setTextColor(getResources().getColor(R.color.color_order_text));
			tv_ware.setCompoundDrawables(null, null, null, null);
			tv_classroom.setTextColor(getResources().getColor(R.color.color_order_text));
			tv_classroom.setCompoundDrawables(null, null, null, null);
			peagNo = 1;
			dingDanBeans.clear();
			mListView.setMode(Mode.BOTH);
			getOtherOrder();
			break;

		default:
			break;
		}
	}

	/**
	 * Loads tab 3 or 4 (the values callers here pass). The parameter hides the field of the same
	 * name. The request uses tag 2, so it shares a parser with getOtherOrder.
	 */
	public void getOutWare(int type) {
		MyPostUtil creat = MyUtils.creat();
		creat.pS("token", SPUtils.getTK());
		creat.pS("pageNo", String.valueOf(peagNo));
		creat.pS("pageSize", String.valueOf(pageSize));
		creat.pS("type", String.valueOf(type));
		creat.post("https://www.coach-app.example/coach/web/userOrderWebPage", WoDeDingDanActivity.this, 2, this, true);
	}

	public void countTime() {
		Calendar instance = Calendar.getInstance();
		int mYear = instance.get(Calendar.YEAR);
		int mMonth = instance.get(Calendar.MONTH);
		int mDay = instance.get(Calendar.DAY_OF_MONTH);
		int mHour = instance.get(Calendar.MINUTE);
		int mMinue = instance.get(Calendar.HOUR);

	}

	/**
	 * Binds each row of dingDanBeans. getView and the row click handler take the bean straight
	 * from the list by position rather than through getItem.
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
			final WoDeDingDanBeans bean = dingDanBeans.get(position);
			if (convertView == null) {
				LayoutInflater layoutInflater = getLayoutInflater();
				convertView = layoutInflater.inflate(R.layout.wodedingdan_item, null);
			}
			TextView orderNum = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_wodedingdan_dingdanhao);
			TextView orderTime = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_wodedingdan_dingdanriqi);
			TextView orderState = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_wodedingdan_dingdanzhuangtai);
			TextView orderMoney = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_wodedingdan_feiyong);
			TextView orderNam = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_wodedingdan_xueyuanname);
			TextView orderClass = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_wodedingdan_banji);
			TextView tv_linkman = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_linkman);
			TextView tv_tel = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_tel);
			// Rows are recycled, so these lines restore defaults that a previous row may have
			// changed: the hidden contact fields, a hidden amount and the status colour.
			tv_linkman.setVisibility(View.GONE);
			tv_tel.setVisibility(View.GONE);
			orderMoney.setVisibility(View.VISIBLE);
			orderState.setTextColor(getResources().getColor(R.color.tixing_color));
			TextView outTime = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_wodedingdan_shixiaoshijian);
			orderNum.setText("订单号:" + bean.getOrdernumber());
			orderTime.setText(bean.getOrdertime());
			// The name prefix depends on order type: 1 labels a student, 4 a programme, 5 to 7
			// show the bare value, and all others get a generic name label.
			if (bean.getType() == 1) {
				orderNam.setText("学员: " + bean.getUname());
			} else if (bean.getType() == 4) {
				orderNam.setText("节目: " + bean.getUname());
			}else if (bean.getType() == 5||bean.getType() ==6||bean.getType() ==7) {
				orderNam.setText(bean.getUname());
			} else {
				orderNam.setText("姓名: " + bean.getUname());
			}
			orderClass.setText(bean.getCname());
			// activityType 1 and 2 mark group orders and put a gold or red badge to the right of
			// the class text. 0 clears the badge.
			if (bean.getActivityType() == 0) {
				orderClass.setCompoundDrawables(null, null, null, null);
			} else if (bean.getActivityType() == 1) {
				Drawable rightDrawable = getResources().getDrawable(R.drawable.bq_tuan_gold);
				rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
				orderClass.setCompoundDrawables(null, null, rightDrawable, null);
			} else if (bean.getActivityType() == 2) {
				Drawable rightDrawable = getResources().getDrawable(R.drawable.bq_tuan_red);
				rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
				orderClass.setCompoundDrawables(null, null, rightDrawable, null);
			}

			// Detail screen for types 1 to 3. The branches for types 4 to 7 declare their own
			// intent, which hides this one.
			final Intent intent = new Intent(WoDeDingDanActivity.this, DingDangXiangQingActivity.class);
			// paystatus 1 means awaiting payment and shows the 45-minute expiry text; 2 means paid
			// and 3 means ended. Any other value blanks both fields.
			switch (bean.getPaystatus()) {
			case 1:
				outTime.setText("45分钟失效");
				orderState.setText("待支付");
				break;
			case 2:
				orderState.setText("已支付");
				outTime.setText("");
				break;
			case 3:
				outTime.setText("");
				orderState.setText("已结束");
				break;

			default:
				outTime.setText("");
				orderState.setText("");
				break;
			}

			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Group orders go to OrderGroupCourseActivity whatever their order type. All
					// other orders are routed by type.
					if (bean.getActivityType() == 2 || bean.getActivityType() == 1) {
						Intent intent = new Intent(WoDeDingDanActivity.this, OrderGroupCourseActivity.class);
						String s = bean.getTuanState() + "";
						intent.putExtra("tuanState", bean.getTuanState());
						intent.putExtra("id", bean.getId());
						intent.putExtra("type", bean.getType());
						intent.putExtra("money", bean.getMoney());
						startActivity(intent);

					} else {
						if (bean.getType() == 1) {
							intent.putExtra("id", bean.getId());
							intent.putExtra("type", bean.getType());
							startActivity(intent);
						} else if (bean.getType() == 2) {
							Bundle bundle = new Bundle();
							// Types 2 and 3 pass the whole bean as a Serializable. This carries
							// the fields that only the tag 2 parser fills, such as the mobile and
							// product details.
							bundle.putSerializable("bean", bean);
							bundle.putInt("type", bean.getType());
							intent.putExtras(bundle);
							startActivity(intent);
						} else if (bean.getType() == 3) {
							Bundle bundle = new Bundle();
							bundle.putSerializable("bean", bean);
							bundle.putInt("type", bean.getType());
							intent.putExtras(bundle);
							startActivity(intent);
						} else if (bean.getType() == 4) {
							Intent intent = new Intent(WoDeDingDanActivity.this, Match_OrderDetail_Activity.class);
							Bundle args = new Bundle();
							// babyId and oid are filled only by the type 4 branch of the tag 2
							// parser. type and flag are fixed strings.
							args.putString("id", bean.getBabyId() + "");
							args.putString("orderId", bean.getOid());
							args.putString("type", "2");
							args.putString("flag", "1");
							args.putString("time", bean.getTime());
							args.putInt("paystatus", bean.getPaystatus());
							intent.putExtras(args);
							startActivity(intent);
						} else if (bean.getType() == 5) {
							Intent intent = new Intent(WoDeDingDanActivity.this, Talent_OrderDetail_Activity.class);
							intent.putExtra("type", "5");
							intent.putExtra("address", bean.getAddress());
							// For tag 2 rows, ordernumber holds the server's "oid", so it is sent
							// under the "oid" key.
							intent.putExtra("oid", bean.getOrdernumber());
							intent.putExtra("flag", "2");
							startActivity(intent);
						}else if (bean.getType() == 6||bean.getType() == 7) {
							// Types 6 and 7 both send type "6". They differ only through the
							// static Constans.isoutdoors flag, which is set before the activity
							// starts.
							Intent intent = new Intent(WoDeDingDanActivity.this, HomeStay_OrderDetail_Activity.class);
							intent.putExtra("type", "6");
							if (bean.getType() == 6) {
								Constans.isoutdoors = false;
							}else if (bean.getType() == 7) {
								Constans.isoutdoors = true;
							}
							intent.putExtra("address", bean.getAddress());
							intent.putExtra("oid", bean.getOrdernumber());
							intent.putExtra("flag", "2");
							startActivity(intent);
						}
					}

				}
			});

                    // Non-group rows show the plain amount. For group rows, tuanState 0 shows a
                    // deposit and 3 a total. tuanState 1 to 4 replace the status text set by the
                    // paystatus switch, and 1, 2 and 4 also hide the amount.
                    if (bean.getActivityType() != 1 && bean.getActivityType() != 2) {
			orderMoney.setText("￥" + String.valueOf(bean.getMoney()));
                    } else {
			if (bean.getTuanState().intValue() == 0) {
				orderState
						.setTextColor(getResources().getColor(R.color.tixing_color));
				orderMoney.setText("定金 : ￥" + String.valueOf(bean.getMoney()));
			} else if (bean.getTuanState().intValue() == 1) {
				orderState
						.setTextColor(getResources().getColor(R.color.tixing_color));
				orderState.setText("待定团价");
				orderMoney.setVisibility(View.GONE);
			} else if (bean.getTuanState().intValue() == 2) {
				orderState
						.setTextColor(getResources().getColor(R.color.tixing_color));
				orderState.setText("未支付尾款");
				orderMoney.setVisibility(View.GONE);
			} else if (bean.getTuanState().intValue() == 3) {
				orderState
						.setTextColor(getResources().getColor(R.color.tixing_color));
				orderState.setText("已完成");
				orderMoney.setText("总额: ￥" + String.valueOf(bean.getMoney()));
			} else if (bean.getTuanState().intValue() == 4) {
				orderState.setText("逾期未支付");
				orderState.setTextColor(getResources().getColor(R.color.c_rule));
				orderMoney.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

}

	/**
	 * 与后台交互返回
	 */
	@Override
	public void returnJsonResult(String json, int tag) {
		// Stops the pull indicator first, for either tag and even if parsing later fails.
		if (mListView != null) {
			mListView.onRefreshComplete();
		}
		switch (tag) {
		// Classroom orders. Every key is read with the strict getters, so a row missing any of
		// them throws and parsing stops at that row.
		case 1:
			try {
				JSONObject jsonObject = new JSONObject(json);
				JSONArray jsonArray = jsonObject.getJSONArray("rows");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object = jsonArray.getJSONObject(i);
					int id = object.getInt("id");
					String uname = object.getString("uname");
					int paystatus = object.getInt("paystatus");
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
				// Refreshed before the totalpage check, so the rows still show if that key is
				// missing.
				refreshAdapter();
				// Last page reached: peagNo goes back to 1 and pull-up stays disabled until
				// pull-down or a tab switch sets BOTH again.
				if (peagNo == jsonObject.getInt("totalpage")) {
					peagNo = 1;
					mListView.setMode(Mode.PULL_FROM_START);
				}
			} catch (JSONException e) {
				// On a parse failure for tag 1, rows added before the error stay in the list, and
				// the adapter is refreshed to show them.
				refreshAdapter();
				ToastUtils.showCustomToast(WoDeDingDanActivity.this, "数据加载失败！");
			}
			break;
		// getOutWare and getOtherOrder both use this tag, so each row is decoded by its own "type"
		// field. The key sets differ by type: 2 splits memo, 3 carries product and delivery
		// fields, 4 programme and contact fields, and 5 to 7 an address and memo.
		case 2:
			// 订单列表
			try {
				JSONObject jsonObject = new JSONObject(json);
				JSONArray jsonusArray = jsonObject.getJSONArray("rows");
				for (int i = 0; i < jsonusArray.length(); i++) {
					WoDeDingDanBeans bean = new WoDeDingDanBeans();
					JSONObject object = jsonusArray.getJSONObject(i);
					// The server's oid becomes ordernumber, and name becomes cname unless the type
					// 4 or type 5 branch replaces it.
					String ordernumber = object.getString("oid");
					String cname = object.getString("name");
					String ordertime = object.getString("time");
					int paystatus = object.getInt("paystatus");
					double money = object.getDouble("money");
					bean.setOrdertime(ordertime);
					int type = object.getInt("type");
					if (type == 2) {
						// The memo is split as "mobile;name". For "a;b", the mobile is a and the
						// name is b. A memo without ';' leaves the name empty.
						String[] arr = object.getString("memo").split(";");
						bean.setUname(arr.length > 1 ? arr[1] : "");
						bean.setMobile(arr[0]);
						bean.setCname(cname);
					} else if (type == 3) {
						String tel = object.getString("getTel");
						bean.setMobile(tel);
						String name = object.getString("getName");
						bean.setGetAddr(object.getString("getAddr"));
						bean.setGetCost(Double.parseDouble(object.getString("getCost")));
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
					} else if (type == 4) {
						String proName = object.getString("programName");
						bean.setCname(proName);
						String name = object.getString("name");
						String tel = object.getString("tel");
						bean.setMobile(tel);
						bean.setGetName(object.getString("linkman"));
						bean.setTime(object.getString("time"));
						bean.setUname(name);
						bean.setBabyId(object.getInt("babyId"));
						bean.setOid(object.getString("oid"));
					} else if (type == 5) {
						bean.setAddress(object.getString("address"));
						bean.setCname(object.getString("title"));
						bean.setUname(object.getString("memo"));
					} else if (type == 6||type == 7) {
						bean.setAddress(object.getString("address"));
						bean.setCname(cname);
						bean.setUname(object.getString("memo"));
					}
					// The common fields are set after the type branch for every row, including
					// types that have no branch.
					bean.setType(type);
					bean.setMoney(money);
					bean.setOrdernumber(ordernumber);
					bean.setPaystatus(paystatus);
					dingDanBeans.add(bean);
					// This check runs once per row, so a response with an empty "rows" array never
					// reaches it. When it does match, only pull-down stays enabled.
					if (peagNo == jsonObject.getInt("totalpage")) {
						peagNo = 1;
						mListView.setMode(Mode.PULL_FROM_START);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ToastUtils.showCustomToast(WoDeDingDanActivity.this, "数据加载失败！");
			}
			// Runs after both success and failure, so rows parsed before an error are still shown.
			refreshAdapter();
			break;
		default:
			break;
		}

	}

	/**
	 * Loads the outdoors tab on tag 2, the same response path as getOutWare, but sends no type
	 * parameter.
	 */
	public void getOtherOrder() {
		MyPostUtil creat = MyUtils.creat();
		creat.pS("token", SPUtils.getTK());
		creat.pS("pageNo", String.valueOf(peagNo));
		creat.pS("pageSize", String.valueOf(pageSize));
		creat.post("https://www.coach-app.example/coach/web/queryOtherOrderInteface", WoDeDingDanActivity.this, 2, this, true);
	}

}
