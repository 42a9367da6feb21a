/*
 * Shows one order's details and takes its data from the "type" extra. For type 1 it posts the
 * order id to the server, and returnJsonResult fills the views when response id 1 arrives. For
 * types 2 and 3 initUI fills the views at once from a serialized WoDeDingDanBeans, and type 3 also
 * shows product fields. For an order awaiting payment, the pay button opens DingdanActivity_ZhiFu
 * with the order's fields and closes this screen. The delete button opens a confirmation dialog
 * whose delete request depends on type, and a successful response id 2 closes the activity.
 */
package com.garlelor.studentapp.activity.WoDe;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlelor.studentapp.GongJu.ILUtil;
import com.garlelor.studentapp.R;
import com.garlelor.studentapp.activity.DingDan.DingdanActivity_ZhiFu;
import com.garlelor.studentapp.bean.DingDanXiangQingBeans;
import com.garlelor.studentapp.bean.WoDeDingDanBeans;
import com.garlelor.studentapp.utils.MyPostUtil;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.SPUtils;
import com.garlelor.studentapp.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情
 * */
public class DingDangXiangQingActivity extends Activity implements
		View.OnClickListener, MyPostUtil.OnJsonResultListener {
	private TextView orderNum;// 订单号
	private TextView orderState;// 订单状态
	private TextView orderTime;// 订单时间
	private TextView orderMoney;// 报名费用
	private TextView orderCgMingCheng;// 场馆名称
	private TextView orderCost;// 实际费用
	private TextView orderNam;// 学员名称
	private TextView orderClassNam;// 班级名称
	private TextView orderAddress;// 场馆地址
	private TextView orderBeiZhu;// 备注
	/**
	 * Both are set in onCreate from ILUtil and are read only to load the type 3 product image.
	 */
	private DisplayImageOptions options;
	private ImageLoader imageLoder;
	private View orderPay;// 支付
	private View orderDel;// 删除订单
	// 传入的订单类型，决定界面内容和删除方式
	private int type;
	/**
	 * Order id from the "id" extra, 0 when absent; it is sent as "oid" by the detail request and
	 * the type 1 delete request.
	 */
	private int oid;
	private TextView tv_hongbao;
	private String stuID;
	private TextView course_count, course_unit_price;
	/**
	 * Assigned only for types 2 and 3; delOutDoor and the bean-based pay listener dereference it,
	 * so they rely on one of those types.
	 */
	WoDeDingDanBeans woDeDingDanBeans;
	View group_information;
	private TextView time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_ding_dang_xiang_qing);
		Intent intent = getIntent();
		// A missing "type" gives -1, and then neither the server request nor the bean branch in
		// initUI runs, so only the layout's static content appears.
		oid = intent.getIntExtra("id", 0);
		type = intent.getIntExtra("type", -1);
		imageLoder = ILUtil.getImageLoder();
		options = ILUtil.getOptionsRound();
		initUI();
		// Only type 1 is loaded from the server; initUI has already filled types 2 and 3 from the
		// bean, so no request is made for them.
		if (type == 1) {
			geRequest();
		}
	}

	/**
	 * 初始化界面
	 * */
	private void initUI() {
		TextView mTitle = (TextView) findViewById(R.id.tv_titleitem);
		mTitle.setText("订单详情");
		ImageView mBack = (ImageView) findViewById(R.id.ima_title_back);
		mBack.setOnClickListener(this);

		orderNum = (TextView) findViewById(R.id.tv_wodedingdan_dingdanhao);// 订单号
		// The bottom block is hidden for types 2 and 3.
		View view = findViewById(R.id.bottom);
		orderState = (TextView) findViewById(R.id.tv_wodedingdan_dingdanzhuangtai);// 订单状态
		// The status label is made visible for every type; its text is set later from the bean or
		// from the server response.
		orderState.setVisibility(View.VISIBLE);
		orderTime = (TextView) findViewById(R.id.tv_wodedingdan_dingdanriqi);// 订单时间
		orderCgMingCheng = (TextView) findViewById(R.id.address_name);// 场馆名称
		orderMoney = (TextView) findViewById(R.id.tv_zhifu_baomingfeiyong);// 报名费用
		orderCost = (TextView) findViewById(R.id.tv_zhifu_count);// 实际费用

		orderNam = (TextView) findViewById(R.id.tv_wodedingdan_xueyuanname);// 学员名称
		orderClassNam = (TextView) findViewById(R.id.tv_wodedingdan_banji);// 班级
		group_information = findViewById(R.id.group_information);
		LinearLayout l = (LinearLayout) findViewById(R.id.l);
		TextView tv_group_style = (TextView) findViewById(R.id.tv_group_style);
		TextView tv_group_name = (TextView) findViewById(R.id.tv_group_name);
		TextView tv_group_size = (TextView) findViewById(R.id.tv_group_size);
		TextView tv_group_num = (TextView) findViewById(R.id.tv_group_num);
		ImageView iv_head = (ImageView) findViewById(R.id.iv_head);
		TextView tv_zhifu_yangshi = (TextView) findViewById(R.id.tv_zhifu_yangshi);
		TextView tv_address = (TextView) findViewById(R.id.tv_address);
		TextView tv_name = (TextView) findViewById(R.id.tv_name);
		orderAddress = (TextView) findViewById(R.id.address);// 场馆地址
		orderBeiZhu = (TextView) findViewById(R.id.course_remark);// 备注
		orderPay = findViewById(R.id.lay_dingdanxiangqing_zhifu);// 支付
		orderDel = findViewById(R.id.lay_dingdanxiangqing_del);// 删除
		tv_hongbao = (TextView) findViewById(R.id.tv_zhifu_hongbaojine);// 红包金额
		// 课时总数
		course_count = (TextView) findViewById(R.id.course_count);
		// 课时单价
		course_unit_price = (TextView) findViewById(R.id.course_unit_price);
		// 招生时间
		time = (TextView) findViewById(R.id.time);
		findViewById(R.id.imageView1).setVisibility(View.GONE);

		// Types 2 and 3 need a WoDeDingDanBeans in the serializable "bean" extra, because every
		// line below calls its getters.
		if (type == 2 || type == 3) {
			woDeDingDanBeans = (WoDeDingDanBeans) getIntent()
					.getSerializableExtra("bean");
			view.setVisibility(View.GONE);

			// Type 3 is a product order: it reveals the product block and pickup address, relabels
			// the amount as product amount, and uses the phone and name rows for the buyer's
			// contact.
			if (type == 3) {
				l.setVisibility(View.VISIBLE);
				tv_address.setVisibility(View.VISIBLE);
				group_information.setVisibility(View.VISIBLE);
				tv_name.setText("产品金额");
				tv_group_style.setText("样式: " + woDeDingDanBeans.getTypeName());
				tv_address.setText(woDeDingDanBeans.getGetAddr());
				tv_group_name.setText(woDeDingDanBeans.getCname());
				tv_group_size.setText("尺码: " + woDeDingDanBeans.getSizeName());
				tv_group_num.setText("数量: x " + woDeDingDanBeans.getNums());
				orderNam.setText("电话:  " + woDeDingDanBeans.getMobile());
				orderClassNam.setText("姓名：" + woDeDingDanBeans.getUname());
				// Multiplication binds before string concatenation, so 2 items at 35 give "￥"
				// followed by 70 rather than "￥235".
				orderMoney.setText("￥"
						+ woDeDingDanBeans.getNums()
						* woDeDingDanBeans.getPrice());
				// getType 1 shows self-pickup and 2 shows the delivery cost; any other value
				// leaves the label as the layout defines it.
				if (woDeDingDanBeans.getGetType() == 1) {
					tv_zhifu_yangshi.setText("自取");
				} else if (woDeDingDanBeans.getGetType() == 2) {
					tv_zhifu_yangshi.setText("￥" + woDeDingDanBeans.getGetCost());
				}
				// The image path is the server's upload folder plus the bean's proUrl, loaded into
				// iv_head with the options from onCreate.
				imageLoder.displayImage("http://www.sports-school.example/coach/upload/"
						+ woDeDingDanBeans.getProUrl(), iv_head, options);
			}
			orderNum.setText("订单号:" + woDeDingDanBeans.getOrdernumber());
			orderTime.setText(woDeDingDanBeans.getOrdertime());
			// For type 2 the rows show the student, the class name and the bean's money as the
			// fee; type 3 set its own text above.
			if (type == 2) {
				orderNam.setText("学员:  " + woDeDingDanBeans.getUname());
				orderClassNam.setText(woDeDingDanBeans.getCname());
				orderMoney.setText("￥"
						+ String.valueOf(woDeDingDanBeans.getMoney()));
			}
			// For bean-based orders the red packet is shown as unusable, and the actual cost is
			// the bean's money.
			tv_hongbao.setText("不可用");// 红包金额
			orderCost.setText("￥" + String.valueOf(woDeDingDanBeans.getMoney()));
			// Paystatus 1 shows both buttons; any other value is labeled paid and hides only the
			// pay button, so the delete button keeps its layout visibility.
			if (woDeDingDanBeans.getPaystatus() == 1) {
				orderState.setText("待支付");
				orderPay.setVisibility(View.VISIBLE);
				orderDel.setVisibility(View.VISIBLE);
				orderPay.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// "sname" joins mobile and user name with a semicolon, e.g. "mobile;name".
						Intent intent = new Intent(
								DingDangXiangQingActivity.this,
								DingdanActivity_ZhiFu.class);
						intent.putExtra("orderId",
								woDeDingDanBeans.getOrdernumber());
						intent.putExtra("money", woDeDingDanBeans.getMoney());
						intent.putExtra("sname",
								woDeDingDanBeans.getMobile() + ";"
										+ woDeDingDanBeans.getUname());
						intent.putExtra("claName", woDeDingDanBeans.getCname());
						intent.putExtra("time",
								woDeDingDanBeans.getOrdertime());
						// The type is forwarded, and type 3 adds the product extras so the payment
						// screen can show size, style, quantity, pickup mode and price.
						intent.putExtra("type", type);
						if (type==3) {
							intent.putExtra("sizeName",
									woDeDingDanBeans.getSizeName());
							intent.putExtra("typeName",
									woDeDingDanBeans.getTypeName());
							intent.putExtra("nums", woDeDingDanBeans.getNums());
							intent.putExtra("proUrl",
									woDeDingDanBeans.getProUrl());
							intent.putExtra("getType",
									woDeDingDanBeans.getGetType());
							intent.putExtra("cname",
									woDeDingDanBeans.getCname());
							intent.putExtra("getCost",
									woDeDingDanBeans.getGetCost());
							intent.putExtra("price",
									woDeDingDanBeans.getPrice());
						}

						startActivity(intent);
						// Closing here means that going back from the payment screen does not
						// return to this unpaid view.
						finish();
					}
				});
				orderDel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showDialo();

					}
				});
			} else {// 已支付

				orderState.setText("已支付");
				orderPay.setVisibility(View.INVISIBLE);
			}
		}

	}

	/**
	 * 请求后台数据
	 * */
	private void geRequest() {
		getIntent().getIntExtra("oid", 0);
		// The token and oid are sent, and the reply comes back to returnJsonResult with response
		// id 1.
		MyPostUtil util = MyUtils.creat();
		util.pS("token", SPUtils.getTK());
		util.pS("oid", String.valueOf(oid));
		util.post("http://www.sports-school.example/coach/web/queryOrderId", this, 1, this,
				true);
	}

	/**
	 * 删除订单 type = 1
	 * */
	public void delOrder() {
		// Uses response id 2, the same as delOutDoor, so both deletions share one result handler.
		MyPostUtil util = MyUtils.creat();
		util.pS("token", SPUtils.getTK());
		util.pS("oid", String.valueOf(oid));
		util.post("http://www.sports-school.example/coach/web/deleteWebOrder", this,
				2, this, true);
	}

	/**
	 * 删除订单 type = 2 3
	 * */
	public void delOutDoor() {
		MyPostUtil util = MyUtils.creat();
		util.pS("token", SPUtils.getTK());
		// Bean-based orders are deleted by order number ("ornum") rather than by oid.
		util.pS("ornum", String.valueOf(woDeDingDanBeans.getOrdernumber()));
		util.post("http://www.sports-school.example/coach/web/delWebUserOrder", this,
				2, this, true);
	}

	@Override
	public void onClick(View v) {
		// Only the back arrow reaches this handler; the pay and delete views have their own
		// listeners.
		switch (v.getId()) {
		case R.id.ima_title_back:// 点击 返回 关闭
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void returnJsonResult(String result, int responseId) {
		// Results that MyUtils.isEmptyString flags are dropped and no message is shown.
		if (!MyUtils.isEmptyString(result)) {
			switch (responseId) {
			case 1:// 订单详情
				// fastjson maps the reply onto DingDanXiangQingBeans; when state is false, no view
				// is updated.
				final DingDanXiangQingBeans parseObjecg = JSON.parseObject(
						result, DingDanXiangQingBeans.class);
				if (parseObjecg.isState()) {
					orderNum.setText("订单号:" + parseObjecg.getOrdernumber());// 订单号
					orderTime.setText(parseObjecg.getOrdertime());
					// The fee shown is money plus the red packet amount, and the actual cost is
					// money alone; e.g. money 180 and rprice 20 show a fee of "￥200.0" and an
					// actual cost of 180.
					double price = parseObjecg.getMoney()
							+ parseObjecg.getRprice();
					orderMoney.setText("￥" + String.valueOf(price));// 报名费用
					orderCost.setText("￥"
							+ String.valueOf(parseObjecg.getMoney()));// 实际费用
					orderNam.setText("学员:  " + parseObjecg.getSname());// 学员名称
					orderClassNam.setText(parseObjecg.getClaname());// 班级名称
					orderAddress
							.setText("场馆地址 : " + parseObjecg.getAddress());// 场馆地址
					orderBeiZhu.setText(parseObjecg.getRemark());// 备注
					course_count.setText("课时总数:  " + parseObjecg.getCourseCount());// 课时总数
					course_unit_price.setText("课时单价:  "
							+ parseObjecg.getPrice());// 课时单价
					// EnrolType 0 shows a begin–end range; any other value is shown as year-round
					// enrolment.
					if (parseObjecg.getEnrolType() == 0) {
						time.setText("招生时间: " + parseObjecg.getBeginTime()
								+ " - " + parseObjecg.getEndTime());
					} else {
						time.setText("招生时间: 常年招生 ");
					}
					orderCgMingCheng.setText("场馆名称: " + parseObjecg.getCgName());

					// Rprice 0 reads as not used; otherwise the packet amount is shown.
					if (parseObjecg.getRprice() == 0) {
						tv_hongbao.setText("暂无使用");
					} else {
						tv_hongbao.setText("￥" + parseObjecg.getRprice());
					}
					stuID = parseObjecg.getSid();
					// 1 : 待支付 2：已支付 3: 已结束
					switch (parseObjecg.getPaystatus()) {
					case 1:// 待支付
						orderState.setText("待支付");
						orderPay.setVisibility(View.VISIBLE);
						orderDel.setVisibility(View.VISIBLE);
						orderPay.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								Intent intent = new Intent(
										DingDangXiangQingActivity.this,
										DingdanActivity_ZhiFu.class);
								intent.putExtra("orderId",
										parseObjecg.getOrdernumber());
								intent.putExtra("StuId", parseObjecg.getSid());
								// The payment screen gets the full fee (money plus rprice), not
								// the actual cost, with rid and rprice passed as separate extras.
								intent.putExtra("money",parseObjecg.getMoney()
										+ parseObjecg.getRprice());
								intent.putExtra("rid", parseObjecg.getRid());
								intent.putExtra("sname",
										parseObjecg.getSname());
								intent.putExtra("claName",
										parseObjecg.getClaname());
								intent.putExtra("time",
										parseObjecg.getOrdertime());
								intent.putExtra("type", type);
								intent.putExtra("rprice",
										parseObjecg.getRprice());
								intent.putExtra("oid", oid);
								startActivity(intent);
								finish();
							}
						});
						orderDel.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								showDialo();

							}
						});
						break;
					case 2:// 已支付

						orderState.setText("已支付");
						orderPay.setVisibility(View.INVISIBLE);
						break;
					case 3:// 已结束

						orderState.setText("已结束");
						orderPay.setVisibility(View.INVISIBLE);
						break;

					default:
						break;
					}
				}
				break;
			// A state of true closes the screen; false, a missing state or malformed JSON shows a
			// failure toast and keeps the screen open.
			case 2:// 删除订单
				try {
					JSONObject jsonObject = new JSONObject(result);
					boolean flag = jsonObject.getBoolean("state");
					if (flag) {
						finish();
					} else {
						ToastUtils
								.showCustomToast(
										DingDangXiangQingActivity.this,
										"获取数据失败！");
					}
				} catch (JSONException e) {
					ToastUtils.showCustomToast(DingDangXiangQingActivity.this,
							"获取数据失败！");
				}
				break;
			default:
				break;

			}
		}
	}

	@SuppressWarnings("deprecation")
	private void showDialo() {
		// The btn_confirm button only dismisses the dialog; btn_sure sends the delete request.
		final Dialog dlg = new Dialog(this, R.style.mydlgstyle);
		dlg.setContentView(R.layout.dialo_del);
		dlg.findViewById(R.id.btn_confirm).setOnClickListener(
				new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dlg.dismiss();
					}
				});
		dlg.findViewById(R.id.btn_sure).setOnClickListener(
				new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The endpoint is chosen by type, and the dialog closes at once; the
						// outcome arrives later in returnJsonResult case 2.
						if (type == 1) {
							delOrder();
						} else if (type == 2 || type == 3) {
							delOutDoor();
						}
						dlg.dismiss();
					}
				});
		dlg.show();
	}
}
