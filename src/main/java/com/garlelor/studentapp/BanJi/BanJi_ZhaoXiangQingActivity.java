/*
 * Shows one class's enrolment details, loaded by two chained POST requests, and lets a student
 * share it, chat with its coach, open related classes and either sign up or pay a group-buy
 * deposit. onCreate asks for the age-band list (tag 2); its handler fills nianLingDuan_items and
 * only then requests the class by the intent's "id" (tag 1), whose handler fills woDe_BanJiBean
 * and licls and calls initUI. Each request in this class names this activity as listener, so every
 * reply arrives in returnJsonResult and is dispatched on its tag. The deposit path chains further:
 * the button checks the group-buy window, fetches the user's students (tag 3), then posts an order
 * for the first student (tag 5). woDe_BanJiBean stays null until the tag 1 reply is parsed.
 */
package com.garlelor.studentapp.BanJi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.easemob.easeui.controller.EaseUI;
import com.easemob.easeui.domain.EaseUser;
import com.easemob.easeui.utils.EaseUserUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dormenex.chatuidemo.db.UserDao;
import com.garlelor.baidumap.MapDistanceUtil;
import com.garlelor.student.Picture.ImagePagerActivity;
import com.garlelor.student.zhuye.JiaoLianActivity;
import com.garlelor.studentapp.GongJu.CircleView;
import com.garlelor.studentapp.GongJu.GBLabelData;
import com.garlelor.studentapp.GongJu.GroupBuyView;
import com.garlelor.studentapp.GongJu.ILUtil;
import com.garlelor.studentapp.R;
import com.garlelor.studentapp.Student_MainActivity;
import com.garlelor.studentapp.activity.WoDe.OrderGroupCourseActivity;
import com.garlelor.studentapp.activity.WoDe.WoDeDingDanActivity;
import com.garlelor.studentapp.activity.WoDe.ZengJiaXueYuanShenFenActivity;
import com.garlelor.studentapp.activity.ZhaoJiaoLian.XueYuanLiJi_BaoMingActivity;
import com.garlelor.studentapp.activity_DengRu.Student_DengRuActivity;
import com.garlelor.studentapp.bean.Student_NianLingDuanBean;
import com.garlelor.studentapp.bean.Student_XiangQingBean;
import com.garlelor.studentapp.bean.WoDe_BanJiBean;
import com.garlelor.studentapp.bean.XueYuanShenFenBeans;
import com.garlelor.studentapp.bean.XueYuanShenFenBeans.XueYuanShenFen_ItemBeans;
import com.garlelor.studentapp.chat.ChatActivity;
import com.garlelor.studentapp.utils.Constans;
import com.garlelor.studentapp.utils.MyPostUtil;
import com.garlelor.studentapp.utils.MyPostUtil.OnJsonResultListener;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.SPUtils;
import com.garlelor.studentapp.utils.ToastUtils;
import com.garlelor.util.tool.ViewTool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 招班界面
 */
public class BanJi_ZhaoXiangQingActivity extends Activity implements
		OnClickListener, OnJsonResultListener, PlatformActionListener {
	/**
	 * Class detail parsed from the tag 1 reply; null until then, and read by initUI, DataPeople,
	 * the adapter, compareDate and the click handlers.
	 */
	private Student_XiangQingBean woDe_BanJiBean;
	private ImageLoader imageLoder;
	private DisplayImageOptions options;
	/**
	 * Age bands (id and name) from the tag 2 reply; class and row age ids are matched against
	 * these ids to build the age text.
	 */
	private ArrayList<Student_NianLingDuanBean> nianLingDuan_items = new ArrayList<Student_NianLingDuanBean>();
	private MyAdapter myAdapter;
	TextView tv_lijifabu, textview3;
	ImageView iv_yimantuan;
	private View popView;
	private PopupWindow popupWindow;
	/**
	 * Non-empty age ids split from the class's zsAges; initUI appends to it each time it runs.
	 */
	List<String> listages = new ArrayList<String>();
	ProgressBar progressBar;
	TextView tv_tishi_xinxi, keshi_daiyanzheng, keshi_tousu;
	/**
	 * Which action asked for the student list: the chat button sets 1, the deposit button sets 2;
	 * case 3 of returnJsonResult branches on it.
	 */
	private int sign = 0;
	RelativeLayout rl_dianji;
	TextView tv_loc_name;
	RelativeLayout rl_yanzheng;
	protected PlatformActionListener paListener;
	/**
	 * Single-element array holding the class cover URL, handed to the image pager when the
	 * thumbnail is tapped.
	 */
	String[] urls;
	/**
	 * Class id from the launching intent, set in geRequest (-1 when the extra is missing); used
	 * for the detail request and in every share link.
	 */
	int id;
	/**
	 * Intent extra, -1 when absent; the value 1 hides the chat button in initUI.
	 */
	int flag;
	ListView listview;
	TextView tv_time;
	TextView tv_price;
	private ScrollView scrollView;
	List<Map<String, String>> listMap = new ArrayList<Map<String, String>>();
	/**
	 * Related classes copied from the detail's claList, each given a distance in returnJsonResult
	 * before the adapter shows them.
	 */
	List<WoDe_BanJiBean> licls = new ArrayList<WoDe_BanJiBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// ShareSDK is initialised here, before any share platform is looked up in onClick.
		ShareSDK.initSDK(getApplicationContext());
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, so the no-title window is set
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.x_activity_class_detailinfo);
		flag = getIntent().getIntExtra("flag", -1);

		// Starts the load chain; the age list comes first because its handler is what sends the
		// class request, and initUI needs both replies.
		getNianLing();

	}

	/**
	 * Fills every view from woDe_BanJiBean; it is called only from the tag 1 handler, after
	 * nianLingDuan_items is filled and licls has its distances. It also builds the share popup and
	 * picks the signup button's text and state and the group-buy panel from activityType.
	 */
	private void initUI() {
		// 初始化popupwindow
		initPopupWindow();
		TextView mTitle = (TextView) findViewById(R.id.tv_title);
		mTitle.setText("班级详情");
		ImageView mBack = (ImageView) findViewById(R.id.ima_title_back);
		// 时间
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_price = (TextView) findViewById(R.id.tv_price);
		mBack.setOnClickListener(this);
		TextView tv_xingming = (TextView) findViewById(R.id.tv_xingming);
		ImageView iv_head = (ImageView) findViewById(R.id.iv_head);
		tv_xingming.setText(woDe_BanJiBean.getUname());
		ImageView iv_enjoy = (ImageView) findViewById(R.id.ima_title_share);
		iv_yimantuan = (ImageView) findViewById(R.id.iv_yimantuan); // 拼团图标
		iv_enjoy.setOnClickListener(this);
		ImageView iv = (ImageView) findViewById(R.id.thumbnail);

		LinearLayout r_zhuye = (LinearLayout) findViewById(R.id.r_zhuye);
		r_zhuye.setOnClickListener(this);
		tv_lijifabu = (TextView) findViewById(R.id.tv_lijifabu);
		tv_lijifabu.setOnClickListener(this);

		View iv_liaotian = findViewById(R.id.iv_liaotian);
		iv_liaotian.setOnClickListener(this);

		// With flag 1 the chat button is hidden and the share icon gets 48 px of right padding.
		if (flag == 1) {
			iv_liaotian.setVisibility(View.GONE);
			iv_enjoy.setPadding(0, 0, 48, 0);
		}

		TextView tv_banji_ming = (TextView) findViewById(R.id.project_area);

		// Coach name plus city and area; for type 5 isSelf later replaces this text with city and
		// area alone.
		tv_banji_ming.setText(woDe_BanJiBean.getUpname() + "教练"
				+ "          " + woDe_BanJiBean.getUcity() + " "
				+ woDe_BanJiBean.getUarea());

		ProgressBar pr_wodebanji = (ProgressBar) findViewById(R.id.pr_wodebanji);
		// Integer percent of enrolled over capacity, e.g. 7 of 20 gives 700 / 20 = 35; a zero
		// capacity gives 0 instead of dividing by zero.
		pr_wodebanji.setProgress(woDe_BanJiBean.getZsNum() == 0 ? 0 : woDe_BanJiBean.getBmnum() * 100
				/ woDe_BanJiBean.getZsNum());

		RatingBar rat = (RatingBar) findViewById(R.id.evaluate);
		// Converts the average star value to float through its string form.
		rat.setRating(Float.parseFloat(woDe_BanJiBean.getUavgstar() + ""));

		TextView tv_nianling = (TextView) findViewById(R.id.age_sex_exp);

		// Runs after project_area is set because for type 5 it overwrites that text.
		isSelf(tv_banji_ming, tv_nianling);
		TextView tv_wobanji_name = (TextView) findViewById(R.id.classname);
		tv_wobanji_name.setText(woDe_BanJiBean.getClaNm());

		TextView tv_wodebanji_jibie = (TextView) findViewById(R.id.server_range);

		// 年龄分割
		String[] arr = woDe_BanJiBean.getZsAges().split(",");
		for (int i = 0; i < arr.length; i++) {
			if (!TextUtils.isEmpty(arr[i])) {
				listages.add(arr[i]);
			}
		}
		// 项目 年龄
		String str = "";
		// For each age band, in nianLingDuan_items order, append its name up to the first '(' when
		// its id is among the class ids; e.g. a band {1, "Teen(12-15)"} and ids [1] give "Teen". A
		// non-numeric id makes parseInt throw.
		for (int i = 0; i < nianLingDuan_items.size(); i++) {
			for (int j = 0; j < listages.size(); j++) {
				if (nianLingDuan_items.get(i).getId() == Integer
						.parseInt(listages.get(j))) {
					str = str
							+ nianLingDuan_items.get(i).getName().split("\\(")[0]
							+ " ";
				}
			}
		}

		// Project name and the joined age names, trimmed of the trailing space.
		tv_wodebanji_jibie.setText(woDe_BanJiBean.getProName() + "   |   "
				+ str.trim());

		TextView tv_wodebanji_num = (TextView) findViewById(R.id.person_number);

		tv_wodebanji_num.setText("招生人数: " + woDe_BanJiBean.getZsNum() + "人");

		TextView tv_wodebanji_shengnum = (TextView) findViewById(R.id.tv_wodebanji_shengnum);
		// Spots remain while capacity minus enrolled is positive; zero or negative shows the full
		// label in the reminder colour.
		if (woDe_BanJiBean.getZsNum() - woDe_BanJiBean.getBmnum() > 0) {
			tv_wodebanji_shengnum.setText("正在招生");
		} else {

			tv_wodebanji_shengnum.setTextColor(getResources().getColor(
					R.color.tixing_color));
			tv_wodebanji_shengnum.setText("招生已满");
		}
		TextView tv_wodebanji_shijian = (TextView) findViewById(R.id.time);
		// 招生时间
		if (woDe_BanJiBean.getEnrolType() == 0) {
			tv_wodebanji_shijian.setText("招生时间: "
					+ woDe_BanJiBean.getBeginTime() + "-"
					+ woDe_BanJiBean.getEndTime());
		} else if (woDe_BanJiBean.getEnrolType() == 1) {
			tv_wodebanji_shijian.setText("招生时间: 常年招生");
		}
		// 费用
		TextView tv_banji_feiyong = (TextView) findViewById(R.id.money);

		tv_banji_feiyong.setText("￥" + woDe_BanJiBean.getApplyFree());

		// 课时总数
		TextView tv_keshi_zongshu = (TextView) findViewById(R.id.course_count);
		tv_keshi_zongshu.setText("课时总数:  " + woDe_BanJiBean.getCourseCount());

		// 课时单价
		TextView tv_keshi_danjia = (TextView) findViewById(R.id.course_unit_price);
		tv_keshi_danjia.setText("课时单价： ￥" + woDe_BanJiBean.getCoursePrice());

		// 场馆名称
		TextView tv_changguan_mingcheng = (TextView) findViewById(R.id.address_name);
		tv_changguan_mingcheng
				.setText("场馆名称: " + woDe_BanJiBean.getCgName());

		// 场馆地址
		TextView tv_changguan_dizhi = (TextView) findViewById(R.id.address);
		// With no city name only the venue address is shown; otherwise city, area and address are
		// joined.
		if (TextUtils.isEmpty(woDe_BanJiBean.getCnm())) {
			tv_changguan_dizhi.setText(woDe_BanJiBean.getCgAddress());
		} else {
			tv_changguan_dizhi.setText((woDe_BanJiBean.getCnm()) + " "
					+ woDe_BanJiBean.getAnm() + " - "
					+ woDe_BanJiBean.getCgAddress());
		}

		// 开课其他
		TextView tv_kaike_qita = (TextView) findViewById(R.id.course_remark);
		tv_kaike_qita.setText("  " + woDe_BanJiBean.getRemark());

		// Loader and rounded display options kept in fields because the list adapter's getView
		// reuses them.
		imageLoder = ILUtil.getImageLoder();
		options = ILUtil.getOptionsRound();

		imageLoder.displayImage("http://www.coachclass.example/coach/upload/" + woDe_BanJiBean.getClaHead(),
				iv, options);

		// Kept for the thumbnail click, which opens the image pager with this one URL.
		urls = new String[1];
		urls[0] = "http://www.coachclass.example/coach/upload/" + woDe_BanJiBean.getClaHead();

		imageLoder.displayImage("http://www.coachclass.example/coach/upload/" + woDe_BanJiBean.getUhead(), iv_head, options);
		LinearLayout l_ss = (LinearLayout) findViewById(R.id.l_ss);
		LinearLayout l = (LinearLayout) findViewById(R.id.l);
		listview = (ListView) findViewById(R.id.listview);

		// Tapping a related class opens a new copy of this activity for that class's id; no flag
		// extra is set, so the new copy reads -1.
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// 跳转到详情页面
				Intent intent = new Intent(BanJi_ZhaoXiangQingActivity.this,
						BanJi_ZhaoXiangQingActivity.class);
				Bundle bundle = new Bundle();
				// Row index arg2 maps onto claList, because licls was filled from claList in the
				// same order.
				bundle.putInt("id", woDe_BanJiBean.getClaList().get(arg2)
						.getId());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		iv.setOnClickListener(this);

		// The adapter is created once; a later initUI only refreshes it.
		if (myAdapter == null) {
			myAdapter = new MyAdapter();
			listview.setAdapter(myAdapter);
		} else {
			myAdapter.notifyDataSetChanged();
		}
		// Called after the adapter is attached so the list already has its rows.
		ViewTool.setListViewHeightBasedOnChildren(listview);

		// activityType 0 is a plain class: signup text, group-buy panel l_ss hidden, no badge on
		// the name. Types 1 and 2 are group buys with a gold or red badge, the deposit text, the
		// l_ss panel and the DataPeople progress; compareDate then greys the button outside the
		// group-buy window.
		if (woDe_BanJiBean.getActivityType() == 0) {
			tv_lijifabu.setVisibility(View.VISIBLE);
			tv_lijifabu.setText("立即报名");
			l_ss.setVisibility(View.GONE);
			l.setVisibility(View.VISIBLE);
			tv_wobanji_name.setCompoundDrawables(null, null, null, null);

		} else {
			// A deposit count equal to capacity marks the group full: greyed, unclickable button
			// and the full-group icon.
			if (woDe_BanJiBean.getZsNum() == woDe_BanJiBean.getEarnestNum()) {
				tv_lijifabu.setBackgroundColor(getResources().getColor(
						R.color.c_rule));
				iv_yimantuan.setVisibility(View.VISIBLE);
				tv_lijifabu.setClickable(false);
			}
			if (woDe_BanJiBean.getActivityType() == 1) {
				l.setVisibility(View.GONE);
				Drawable rightDrawable = getResources().getDrawable(
						R.drawable.bq_tuan_gold);
				// setCompoundDrawables draws nothing without bounds, so the bounds are set to the
				// drawable's minimum size.
				rightDrawable.setBounds(0, 0,
						rightDrawable.getMinimumWidth(),
						rightDrawable.getMinimumHeight());
				tv_wobanji_name.setCompoundDrawables(null, null, rightDrawable,
						null);
				tv_lijifabu.setText("支付定金");
			} else if (woDe_BanJiBean.getActivityType() == 2) {
				l.setVisibility(View.GONE);
				Drawable rightDrawable = getResources().getDrawable(
						R.drawable.bq_tuan_red);
				rightDrawable.setBounds(0, 0,
						rightDrawable.getMinimumWidth(),
						rightDrawable.getMinimumHeight());
				tv_wobanji_name.setCompoundDrawables(null, null, rightDrawable,
						null);
				tv_lijifabu.setText("支付定金");
			}
			// The return value is ignored here; only its effect on the button and icon matters.
			compareDate();
			l_ss.setVisibility(View.VISIBLE);

			// DataPeople writes to tv_time and tv_price, which were looked up at the top of
			// initUI.
			DataPeople();
		}
		// 设置图标
		if (woDe_BanJiBean.getVipStatus() == 1) { // vip
			Drawable rightDrawable = getResources().getDrawable(
					R.drawable.jl_vip_gold);
			rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(),
					rightDrawable.getMinimumHeight());
			tv_xingming.setCompoundDrawables(null, null, rightDrawable, null);
		}
		// Focus ends on the thumbnail once the list has been filled.
		iv.setFocusable(true);
		iv.setFocusableInTouchMode(true);
		iv.requestFocus();
	}

	/**
	 * Draws group-buy progress. levelMoneyStr holds ';'-separated "count,label" pairs, each turned
	 * into a GBLabelData, and earnestNum is placed against their counts. countpro is the step
	 * passed to GroupBuyView and also decides the layout weights of the r_people marker and the
	 * tv_empty spacer within 15 units.
	 */
	private void DataPeople() {
		GroupBuyView ssl = (GroupBuyView) findViewById(R.id.ssl);
		RelativeLayout r_people = (RelativeLayout) findViewById(R.id.r_people);
		CircleView tv_people = (CircleView) findViewById(R.id.tv_people);
		TextView tv_empty = (TextView) findViewById(R.id.tv_empty);
		int people = woDe_BanJiBean.getEarnestNum();
		List<GBLabelData> datas = new ArrayList<GBLabelData>();
		String levelMoneyStr = woDe_BanJiBean.getLevelMoneyStr();
		// Each segment needs a comma with an integer before it and text after it, or parseInt or
		// s[1] throws.
		String[] str = levelMoneyStr.split(";");
		boolean flag = true;
		int numpro = 0;
		int numpro1 = 0;
		int countpro = 0;
		// Finds the first count above or equal to people. For "5,a;10,b;20,c" and people 7: at
		// i=1, 10 > 7, so numpro1=1 and, since i<3, countpro=(1-1)*3+2=2. With people 10 the
		// second branch fires at i=1: countpro=1*3=3. With people 25, above the last count 20,
		// countpro becomes 20 and numpro1 stays 0.
		for (int i = 0; i < str.length; i++) {
			String[] s = str[i].split(",");
			datas.add(new GBLabelData(s[1], Integer.parseInt(s[0])));

			if ((Integer.parseInt(s[0]) > people) && flag) {
				numpro1 = i;
				flag = false;
				// Pairs at index 0 to 2 add 2 to the step base and later pairs add 1; people 0
				// gives countpro -1 at i=0, but then the marker is hidden.
				if (i < 3) {
					countpro = (numpro1 - 1) * 3 + 2;
				} else {
					countpro = (numpro1 - 1) * 3 + 1;
				}

			} else if ((Integer.parseInt(s[0]) >= people) && flag) {
				flag = false;
				numpro1 = i;
				countpro = numpro1 * 3;

			} else if (Integer.parseInt(str[str.length - 1].split(",")[0]) < people) {

				countpro = Integer
						.parseInt(str[str.length - 1].split(",")[0]);
				flag = false;
			}
		}
		// Labels and counts go to the view before the current count and step.
		ssl.setData(datas);
		ssl.setCurrentPeople(people, countpro);
		// Only a positive deposit count shows the marker; its weight depends on numpro1-1.
		// Continuing people 7: numpro1-1 is 0, so r_people gets weight 2+1=3.
		if (people > 0) {
			r_people.setVisibility(View.VISIBLE);
			int num = 15;
			for (int i = numpro - 1; i > 0; i--) {
			}
			if ((numpro1 - 1) == 0) {
				r_people.setLayoutParams(new LinearLayout.LayoutParams(0,
						LayoutParams.WRAP_CONTENT, countpro + 1));
			} else {
				if ((numpro1 - 1) < 2) {
					r_people.setLayoutParams(new LinearLayout.LayoutParams(0,
							LayoutParams.WRAP_CONTENT, countpro));
				} else {
					if ((numpro1 - 1) == 2) {
						r_people.setLayoutParams(new LinearLayout.LayoutParams(
								0, LayoutParams.WRAP_CONTENT, countpro + 1));
					} else {
						if ((numpro1 - 1) == 3) {
							if (countpro % 3 == 0) {
								r_people.setLayoutParams(new LinearLayout.LayoutParams(
										0, LayoutParams.WRAP_CONTENT, countpro + 1));
							} else {
								r_people.setLayoutParams(new LinearLayout.LayoutParams(
										0, LayoutParams.WRAP_CONTENT, countpro));
							}
							
						} else {
							r_people.setLayoutParams(new LinearLayout.LayoutParams(
									0, LayoutParams.WRAP_CONTENT, countpro - 3));
						}

					}
				}
			}

			// tv_empty takes what is left of the 15 units. For people 7, countpro 2 is not a
			// multiple of 3 and numpro1-1 is 0, giving 15-2+2=15; countpro 15 or more gives weight
			// 0.
			if (num - countpro > 0) {
				if (countpro % 3 == 0) {
					if ((numpro1 - 1) == 1) {
						tv_empty.setLayoutParams(new LinearLayout.LayoutParams(
								0, LayoutParams.WRAP_CONTENT, num - countpro-1));
					} else {
						tv_empty.setLayoutParams(new LinearLayout.LayoutParams(
								0, LayoutParams.WRAP_CONTENT, num - countpro));
					}
				}else {
					if ((numpro1 - 1) == 0) {
						tv_empty.setLayoutParams(new LinearLayout.LayoutParams(
								0, LayoutParams.WRAP_CONTENT, num - countpro+2));
					}else {
						tv_empty.setLayoutParams(new LinearLayout.LayoutParams(
								0, LayoutParams.WRAP_CONTENT, num - countpro-1));
					}
					
				}
				
			} else {
				tv_empty.setLayoutParams(new LinearLayout.LayoutParams(0,
						LayoutParams.WRAP_CONTENT, 0));
			}
			ssl.setVisibility(View.VISIBLE);
			tv_people.setBackgroundColor(getResources().getColor(
					R.color.tixing_color));
			// Counts above 99 show an ellipsis in 16sp bottom-aligned text instead of the number.
			if (people > 99) {
				tv_people.setTextSize(16);
				tv_people.setGravity(Gravity.BOTTOM);
				tv_people.setText(" ...");
			} else {
				tv_people.setText(people + "");
			}
		} else {
			r_people.setVisibility(View.GONE);
		}
		// The start time is cut to its date by getDate; the end date is shown as received.
		tv_time.setText(getDate(woDe_BanJiBean.getGbStartTime()) + " - "
				+ woDe_BanJiBean.getGbEndTime());
		tv_price.setText("￥" + woDe_BanJiBean.getEarnest());

	}

	/**
	 * Single callback for every request here, dispatched on the tag given to post: 1 class detail,
	 * 2 age list, 3 student list, 5 order creation. An empty body is ignored, so a failed step
	 * just ends the chain.
	 */
	@Override
	public void returnJsonResult(String json, int tag) {
		if (MyUtils.isEmptyString(json)) return;
		switch (tag) {
		case 1:
			woDe_BanJiBean = JSON.parseObject(json, Student_XiangQingBean.class);
			// licls mirrors claList; the adapter counts claList but binds licls, so both must keep
			// the same length.
			licls.addAll(woDe_BanJiBean.getClaList());

			// The loop variable shadows the field, so setDistance changes the list item, not the
			// class being shown.
			for (int i = 0; i < licls.size(); i++) {
				WoDe_BanJiBean woDe_BanJiBean = licls.get(i);
				// 计算距离
				if (Double.parseDouble(licls.get(i).getLatitude()) == 0
						&& Double.parseDouble(licls.get(i).getLongitude()) == 0) {
					woDe_BanJiBean.setDistance(999999999);

				} else {
					// Distance from the position kept in Constans, rounded to two decimals by
					// formatting and re-parsing, e.g. 3.14159 becomes 3.14; Locale.US keeps '.' as
					// the separator so parseDouble accepts the text.
					woDe_BanJiBean
							.setDistance(Double
									.parseDouble(String.format(Locale.US,
											"%.2f",
											MapDistanceUtil.getDistance(
													Constans.lat,
													Constans.lon,
													Double.parseDouble(licls
															.get(i)
															.getLatitude()),
													Double.parseDouble(licls
															.get(i)
															.getLongitude())))));
				}
			}
			initUI();
			break;
		case 2:
			try {
				JSONObject jsonObject = new JSONObject(json);
				// On state false nothing is added and no class request is sent, so the screen
				// stays unfilled.
				if (jsonObject.getBoolean("state")) {
					JSONArray jsonArray = jsonObject.getJSONArray("ages");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject object = jsonArray.getJSONObject(i);
						String name = object.getString("name");
						int id = object.getInt("id");
						Student_NianLingDuanBean bean = new Student_NianLingDuanBean();
						bean.setName(name);
						bean.setId(id);
						nianLingDuan_items.add(bean);
					}

					// The class request goes out only now, so initUI can map age ids to names.
					geRequest();
				}
			} catch (JSONException e) {
				ToastUtils.showCustomToast(this, "获取数据失败！");
			}

			break;
		case 3:
			XueYuanShenFenBeans parseObject = JSON.parseObject(json,
					XueYuanShenFenBeans.class);
			// On success the first student in stuList is used for chat or the order; an empty list
			// sends the user to add a student.
			if (parseObject.isState()) {
				List<XueYuanShenFen_ItemBeans> beans = parseObject.getStuList();
				if (beans.size() > 0) {
					if (sign == 1) {
						// 跳转到聊天
						Intent intent = new Intent(this, ChatActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("title", woDe_BanJiBean.getUname());

						bundle.putString("type", "4");
						bundle.putInt("cid", woDe_BanJiBean.getCid());
						// The chat screen gets the class and coach ids, the phone and the first
						// student's id, head and name.
						bundle.putString("stuId", beans.get(0).getStuId());
						bundle.putString("phone", woDe_BanJiBean.getClaMobile());
						bundle.putInt("jlId", woDe_BanJiBean.getUid());
						bundle.putString("badgview", "wu");
						bundle.putString("teaname", woDe_BanJiBean.getTeaname());
						bundle.putString("stuhead", beans.get(0).getHead());
						// 添加聊天的人名
						bundle.putString("menbername", beans.get(0).getName());
						// 聊天描述替换
						bundle.putString("tp", "xdj");

						intent.putExtras(bundle);
						startActivity(intent);
					} else if (sign == 2) {
						// Deposit path: create the order for the first student.
						getQueRen(beans.get(0).getStuId());
					}
				} else {
					// Opens the add-student screen, then toasts a reason worded for the current
					// sign.
					Intent intent = new Intent(this,
							ZengJiaXueYuanShenFenActivity.class);
					startActivity(intent);
					if (sign == 1) {
						ToastUtils
								.showCustomToast(this, "该用户名不存在学员，不能即时聊天，请您添加学员");
					} else if (sign == 2) {
						ToastUtils.showCustomToast(this, "该用户名不存在学员,请添加学员");
					}
				}
			} else {
				ToastUtils.showCustomToast(this, parseObject.getMsg() + "");
			}

			break;
		case 5:
			JSONObject jsonObject = null;
			try {
				// A parse failure toasts and leaves the case; the second try only guards the field
				// reads.
				jsonObject = new JSONObject(json);
			} catch (JSONException e1) {
				e1.printStackTrace();
				ToastUtils.showCustomToast(this, "获取数据失败！");
				break;
			}
			try {
				// A created order opens the group-course order screen with the returned money and
				// oid, then this screen closes.
				if (jsonObject.getBoolean("state")) {
					Intent intent = new Intent(this,
							OrderGroupCourseActivity.class);
					intent.putExtra("tuanState", 0);
					intent.putExtra("money", jsonObject.getDouble("money"));
					intent.putExtra("type", 1);
					intent.putExtra("flag", 1);
					intent.putExtra("id", jsonObject.getInt("oid"));
					startActivity(intent);

					finish();
				} else {
					// Failure messages are compared with fixed server texts; each match shows its
					// own toast, and any other text shows nothing.
					if (jsonObject.getString("msg").equals(
							"该学员在这个班级还有订单未支付!")) {
						ToastUtils.showCustomToast(this, "您已报名该项目，请及时付款!");
					} else if (jsonObject.getString("msg").equals("该学员还在这班级上课!")) {
						ToastUtils.showCustomToast(this, "您已成功报名该班级，不能重复报名!");

					} else if (jsonObject.getString("msg").equals(
							"该班级报名人数已满不能再报名了")) {
						// Class full: the button is greyed and made unclickable, as for a full
						// group in initUI.
						ToastUtils.showCustomToast(this, "该班级报名人数已满不能在报名了!");
						tv_lijifabu.setBackgroundColor(getResources().getColor(
								R.color.c_rule));
						tv_lijifabu.setClickable(false);
					} else if (jsonObject.getString("msg").equals(
							"该学员在这个班级已支付定金!")) {
						// Deposit already paid: the toast is followed by the order list screen.
						ToastUtils.showCustomToast(this, "您已经支付定金了，请留意支付尾款时间!");
						Intent intent = new Intent(this,
								WoDeDingDanActivity.class);
						startActivity(intent);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			break;
		default:
			break;
		}

	}

	/** 点击监听 */
	@Override
	public void onClick(View arg0) {

		// One handler for the title bar, chat, signup, thumbnail and coach row views, and for the
		// six buttons in the share popup.
		switch (arg0.getId()) {
		case R.id.ima_title_back:
			// When Constans.isflag is 1, back opens Student_MainActivity and resets the flag to 0
			// before finishing; onKeyDown repeats this for the back key.
			if (Constans.isflag == 1) {
				Intent intentMain = new Intent(this, Student_MainActivity.class);
				startActivity(intentMain);
				Constans.isflag = 0;
				finish();
			} else {
				finish();
			}
			break;
		case R.id.ima_title_share:
			popupWindow.setAnimationStyle(R.style.popWindow_animation);
			// Slides the share sheet up from the bottom of the screen.
			popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.iv_liaotian:
			// An empty stored token means no login, so the login screen opens instead of chat.
			if (SPUtils.getTK().equals("")) {
				Intent intentlogin = new Intent(this, Student_DengRuActivity.class);
				startActivity(intentlogin);
			} else {
				sign = 1;
				toChat();
			}

			break;
		// Each share builds its params from the class name and a web link on id; plain classes
		// (activityType 0) share the cover image and a new-term text, group buys a fixed group-buy
		// icon and text.
		case R.id.lay_share_QQ:
			Platform.ShareParams qq = new ShareParams();
			qq.setTitle(woDe_BanJiBean.getClaNm());
			qq.setTitleUrl("http://www.coachclass.example/coach/web/queryWebClassDetails?claid="
					+ id); // 标题的超链接
			if (woDe_BanJiBean.getActivityType() == 0) {
				qq.setText("新学期课程开始了,大家快来报名吧");
				qq.setImageUrl("http://www.coachclass.example/coach/upload/" + woDe_BanJiBean.getClaHead());
			} else {
				qq.setText("参加团购的培训课程可获得最高5000元的优惠大家一起来团吧");
				String icon = "http://www.coachclass.example/coach/resource/icon/icon_tuangou.jpg";
				qq.setImageUrl(icon);
			}
			Platform qqq = ShareSDK.getPlatform(this, QQ.NAME);
			qqq.setPlatformActionListener(this);
			qqq.share(qq);
			break;
		case R.id.lay_share_Qzone:
			Platform.ShareParams sp = new ShareParams();

			sp.setTitle(woDe_BanJiBean.getClaNm());
			sp.setTitleUrl("http://www.coachclass.example/coach/web/queryWebClassDetails?claid="
					+ id); // 标题的超链接
			if (woDe_BanJiBean.getActivityType() == 0) {
				sp.setText("新学期课程开始了,大家快来报名吧");
				sp.setImageUrl("http://www.coachclass.example/coach/upload/" + woDe_BanJiBean.getClaHead());
			} else {
				sp.setText("参加团购的培训课程可获得最高5000元的优惠大家一起来团吧");
				String icon = "http://www.coachclass.example/coach/resource/icon/icon_tuangou.jpg";
				sp.setImageUrl(icon);
			}
			sp.setSite("运动课堂");
			sp.setSiteUrl("http://www.coachclass.example/coach/web/queryWebClassDetails?claid=" + id);

			// The QZone share reports to paListener rather than to this activity.
			Platform qzone = ShareSDK.getPlatform(QZone.NAME);
			qzone.setPlatformActionListener(paListener); // 设置分享事件回调
			qzone.share(sp);
			break;
		case R.id.lay_share_weixin:
			Platform.ShareParams wechat = new ShareParams();
			wechat.setTitle(woDe_BanJiBean.getClaNm());
			if (woDe_BanJiBean.getActivityType() == 0) {
				wechat.setText("新学期课程开始了,大家快来报名吧");
				wechat.setImageUrl("http://www.coachclass.example/coach/upload/" + woDe_BanJiBean.getClaHead());
			} else {
				wechat.setText("参加团购的培训课程可获得最高5000元的优惠大家一起来团吧");
				String icon = "http://www.coachclass.example/coach/resource/icon/icon_tuangou.jpg";
				wechat.setImageUrl(icon);
			}

			// The WeChat link adds type=1 to the class URL and is shared as a web page.
			wechat.setUrl("http://www.coachclass.example/coach/web/queryWebClassDetails?claid=" + id
					+ "&type=1");
			wechat.setShareType(Platform.SHARE_WEBPAGE);
			Platform weixin = ShareSDK.getPlatform(this, Wechat.NAME);
			weixin.setPlatformActionListener(this); // 设置分享事件回调
			weixin.share(wechat);
			break;
		case R.id.lay_share_friend:
			Platform.ShareParams wechatMoments = new ShareParams();
			wechatMoments.setTitle(woDe_BanJiBean.getClaNm());
			if (woDe_BanJiBean.getActivityType() == 0) {
				wechatMoments.setText("新学期课程开始了,大家快来报名吧");
				wechatMoments.setImageUrl("http://www.coachclass.example/coach/upload/"
						+ woDe_BanJiBean.getClaHead());
			} else {
				wechatMoments.setText("参加团购的培训课程可获得最高5000元的优惠大家一起来团吧");
				String icon = "http://www.coachclass.example/coach/resource/icon/icon_tuangou.jpg";
				wechatMoments.setImageUrl(icon);
			}
			wechatMoments.setUrl("http://www.coachclass.example/coach/web/queryWebClassDetails?claid="
					+ id + "&type=1");
			wechatMoments.setShareType(Platform.SHARE_WEBPAGE);
			Platform weixinfriend = ShareSDK
					.getPlatform(this, WechatMoments.NAME);
			weixinfriend.setPlatformActionListener(this); // 设置分享事件回调
			weixinfriend.share(wechatMoments);
			break;
		case R.id.lay_share_weibo:
			Platform.ShareParams spweibo = new ShareParams();
			spweibo.setTitle(woDe_BanJiBean.getClaNm());
			spweibo.setTitleUrl("http://www.coachclass.example/coach/web/queryWebClassDetails?claid="
					+ id); // 标题的超链接
			if (woDe_BanJiBean.getActivityType() == 0) {
				spweibo.setText("新学期课程开始了,大家快来报名吧");
				spweibo.setImageUrl("http://www.coachclass.example/coach/upload/" + woDe_BanJiBean.getClaHead());
			} else {
				spweibo.setText("参加团购的培训课程可获得最高5000元的优惠大家一起来团吧");
				String icon = "http://www.coachclass.example/coach/resource/icon/icon_tuangou.jpg";
				spweibo.setImageUrl(icon);
			}
			spweibo.setSite("运动课堂");
			spweibo.setSiteUrl("http://www.coachclass.example/coach/web/queryWebClassDetails?claid="
					+ id);

			Platform weibo = ShareSDK.getPlatform(this, SinaWeibo.NAME);
			// Before each Weibo share the stored account is removed, cookies are cleared on
			// authorise and SSO is turned on.
			weibo.removeAccount();
			ShareSDK.removeCookieOnAuthorize(true);
			weibo.SSOSetting(true);
			weibo.setPlatformActionListener(this); // 设置分享事件回调
			weibo.share(spweibo);
			break;
		case R.id.lay_share_message:
			// Opens the messaging app with no recipient and the class name plus its link as the
			// body.
			Uri smsToUri = Uri.parse("smsto:");
			Intent mIntent = new Intent(android.content.Intent.ACTION_SENDTO,
					smsToUri);
			mIntent.putExtra(
					"sms_body",
					woDe_BanJiBean.getClaNm() + ":" + "http://www.coachclass.example/coach/web/" + "queryWebClassDetails"  + "?claid="+ id);
			startActivity(mIntent);

			break;
		case R.id.tv_lijifabu:
			String token = SPUtils.getTK();
			// Signup needs a login token and then a class city (getCnm) equal to the saved
			// locCity; otherwise a dialog names the saved city.
			if (token.equals("")) {
				Intent intent = new Intent(this, Student_DengRuActivity.class);
				startActivity(intent);
			} else {
				String city = woDe_BanJiBean.getCnm();
				if (city.equals(SPUtils.getSValues("locCity"))) {
					// Plain classes go to the signup form; group buys check the window with
					// compareDate and, when inside it, fetch the student list with sign 2 so
					// returnJsonResult can place the order.
					if (woDe_BanJiBean.getActivityType() == 0) {
						Intent intent = new Intent(this,
								XueYuanLiJi_BaoMingActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("id", woDe_BanJiBean.getCid());
						intent.putExtras(bundle);
						startActivity(intent);

					} else {
						boolean b = compareDate();
						if (b) {
							sign = 2;
							getJson();
						}
					}
				} else {
					createDialog();
					locInitDialog();

				}

			}

			break;
		case R.id.thumbnail:
			Intent intentpic = new Intent(this, ImagePagerActivity.class);
			intentpic.putExtra("image_urls", urls);
			intentpic.putExtra("image_index", 1);
			startActivity(intentpic);
			break;
		case R.id.r_zhuye:
			// Opens the coach profile with the coach's city and uid.
			Intent intent2 = new Intent(this, JiaoLianActivity.class);
			Bundle bundle2 = new Bundle();
			bundle2.putString("city", woDe_BanJiBean.getUcity());
			bundle2.putInt("id", woDe_BanJiBean.getUid());
			intent2.putExtras(bundle2);
			startActivity(intent2);
			break;
		default:
			break;
		}

	}

	/**
	 * The class id is read from the intent here, so id is set only after the age list has arrived.
	 */
	private void geRequest() {
		id = getIntent().getIntExtra("id", -1);
		MyPostUtil creat = MyUtils.creat();
		creat.pS("cid", String.valueOf(id));
		creat.post("http://www.coachclass.example/coach/web/queryWebClassByCid", BanJi_ZhaoXiangQingActivity.this,
				1, this, true);
	}

	/**
	 * Age list request with no parameters; its tag 2 reply calls geRequest.
	 */
	private void getNianLing() {
		MyPostUtil creat = MyUtils.creat();
		creat.post("http://www.coachclass.example/coach/web/queryWebAges", BanJi_ZhaoXiangQingActivity.this, 2,
				BanJi_ZhaoXiangQingActivity.this, true);
	}

	/**
	 * Fetches the logged-in user's students (tag 3) for the deposit or chat flow.
	 */
	private void getJson() {
		MyPostUtil create = MyUtils.creat();
		create.pS("token", SPUtils.getTK());
		create.post("http://www.coachclass.example/coach/web/userStuAllMessage", BanJi_ZhaoXiangQingActivity.this,
				3, this, true);
	}

	/*
	 * 初始化popup - window
	 */
	private void initPopupWindow() {
		// Inflates the share sheet and routes its six buttons to onClick.
		popView = getLayoutInflater().inflate(
				R.layout.student_share_layout, null);
		popView.findViewById(R.id.lay_share_weixin).setOnClickListener(this);
		popView.findViewById(R.id.lay_share_friend).setOnClickListener(this);
		popView.findViewById(R.id.lay_share_QQ).setOnClickListener(this);
		popView.findViewById(R.id.lay_share_Qzone).setOnClickListener(this);
		popView.findViewById(R.id.lay_share_weibo).setOnClickListener(this);
		popView.findViewById(R.id.lay_share_message).setOnClickListener(this);

		// The blank top area takes 3/5 of the screen height, e.g. 1920 px gives 1152, and tapping
		// it closes the sheet.
		View mKongBai = popView.findViewById(R.id.student_share_kongbai);
		WindowManager manager = this.getWindowManager();
		int height = manager.getDefaultDisplay().getHeight();
		mKongBai.getLayoutParams().height = height * 3 / 5;
		mKongBai.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		popupWindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		// A background drawable together with outside-touchable lets a tap outside the popup
		// dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
	}

	/**
	 * Rows for related classes; counts claList but binds licls, relying on the two lists matching.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return woDe_BanJiBean.getClaList().size();
		}

		@Override
		public Object getItem(int position) {
			return woDe_BanJiBean.getClaList().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int postion, View arg1, ViewGroup arg2) {
			// Inflates a row once and caches its views in a ViewHolderBanji tag; recycled rows
			// reuse it, so each branch below must set every visibility and text it relies on.
			ViewHolderBanji viewHolder = null;
			if (arg1 == null) {
				viewHolder = new ViewHolderBanji();
				arg1 = LayoutInflater.from(BanJi_ZhaoXiangQingActivity.this)
						.inflate(R.layout.student_fenleixingxi_item, null);
				viewHolder.tv_wobanji_name = (TextView) arg1
						.findViewById(R.id.tv_wobanji_name);
				viewHolder.ratingBar1 = (RatingBar) arg1
						.findViewById(R.id.ratingBar1);
				viewHolder.tv_nianling1 = (TextView) arg1
						.findViewById(R.id.tv_nianling1);
				viewHolder.tv_wodebanji_num = (TextView) arg1
						.findViewById(R.id.tv_wodebanji_num);
				viewHolder.pr_wodebanji = (ProgressBar) arg1
						.findViewById(R.id.pr_wodebanji);
				viewHolder.tv_wodebanji_shengnum = (TextView) arg1
						.findViewById(R.id.tv_wodebanji_shengnum);
				viewHolder.tv_wodebanji_shijian = (TextView) arg1
						.findViewById(R.id.tv_wodebanji_shijian);
				viewHolder.ima_wodebanji_zaizhaosheng = (ImageView) arg1
						.findViewById(R.id.ima_wodebanji_zaizhaosheng);
				viewHolder.tv_price = (TextView) arg1
						.findViewById(R.id.tv_price);
				viewHolder.tv_area = (TextView) arg1.findViewById(R.id.tv_area);
				//机构
				viewHolder.tv_jigou_name = (TextView) arg1
						.findViewById(R.id.tv_jigou_name);
				viewHolder.iv_organization_group = (ImageView) arg1
						.findViewById(R.id.iv_organization_group);
				viewHolder.iv_self_group = (ImageView) arg1
						.findViewById(R.id.iv_self_group);
				viewHolder.iv_mantuan = (ImageView) arg1.findViewById(R.id.iv_mantuan);
				arg1.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolderBanji) arg1.getTag();
			}
			WoDe_BanJiBean bean = licls.get(postion);
			// Reset first because a recycled row may still show the full-group icon.
			viewHolder.iv_mantuan.setVisibility(View.GONE);	
			// 999999999 is the no-location value set in returnJsonResult.
			if (bean.getDistance() == 999999999) {
				viewHolder.tv_wodebanji_shijian.setText("未知");
			} else {
				viewHolder.tv_wodebanji_shijian.setText(bean.getDistance()
						+ "km");
			}
			viewHolder.tv_wodebanji_num.setText(bean.getZsNum() + "人");

			// Enrolled count in coloured HTML while spots remain, else the full label; group-buy
			// branches below overwrite this with the deposit count.
			if (bean.getZsNum() - bean.getBmnum() > 0) {
				viewHolder.tv_wodebanji_shengnum.setText(Html
						.fromHtml("<font color='#666666'>已有</font><font color='#22bdf5'>"
								+ bean.getBmnum()
								+ "</font><font color='#666666'>人报名</font>"));
				viewHolder.tv_wodebanji_shengnum
						.setTextColor(getResources().getColor(R.color.textcolor_y));
			} else {
				viewHolder.tv_wodebanji_shengnum.setText("满员");
			}
			// Same zero-safe percent as initUI, e.g. 3 of 12 gives 25.
			viewHolder.pr_wodebanji
					.setProgress(bean.getZsNum() == 0 ? 0 : bean.getBmnum() * 100 / bean.getZsNum());
			viewHolder.tv_price.setText("￥" + bean.getApplyFree() + " / "
					+ bean.getCourseCount() + "课时");
			viewHolder.tv_area.setText(bean.getAnm() + " - "
					+ bean.getCgAddress());

			// type 1 rows show the class name as title; type 5 rows show it in tv_jigou_name with
			// the venue name as a smaller title. Each type sets its own badge for activityType 1
			// (gold) or 2 (red) and hides the other type's badge.
			if (bean.getType() == 1) {
				viewHolder.tv_wobanji_name.setText(bean.getClaNm());
				viewHolder.tv_wobanji_name.setTextColor(getResources().getColor(
						R.color.color_textcolor));
				viewHolder.tv_wobanji_name.setTextSize(14);

				viewHolder.tv_jigou_name.setVisibility(View.GONE);
				viewHolder.iv_organization_group.setVisibility(View.GONE);
				if (bean.getActivityType() == 1) {
					viewHolder.iv_self_group.setVisibility(View.VISIBLE);
					viewHolder.iv_self_group
							.setBackgroundResource(R.drawable.bq_tuan_gold);
					// For group buys the deposit count (earnestNum) replaces the enrolled count in
					// text and progress; reaching capacity shows the full-group icon.
					if (bean.getZsNum() - bean.getEarnestNum() > 0) {
						viewHolder.tv_wodebanji_shengnum
								.setText(Html
										.fromHtml("<font color='#666666'>已有</font><font color='#22bdf5'>"
												+ bean.getEarnestNum()
												+ "</font><font color='#666666'>人报名</font>"));
						viewHolder.tv_wodebanji_shengnum.setTextColor(getResources().getColor(R.color.textcolor_y));
					} else {
						viewHolder.iv_mantuan
								.setVisibility(View.VISIBLE);
						viewHolder.tv_wodebanji_shengnum.setText("满员");
					}

					viewHolder.pr_wodebanji.setProgress(bean.getZsNum() == 0 ? 0 : bean.getEarnestNum()
							* 100 / bean.getZsNum());

				} else if (bean.getActivityType() == 2) {
					viewHolder.iv_self_group.setVisibility(View.VISIBLE);
					viewHolder.iv_self_group
							.setBackgroundResource(R.drawable.bq_tuan_red);
					if (bean.getZsNum() - bean.getEarnestNum() > 0) {
						viewHolder.tv_wodebanji_shengnum
								.setText(Html
										.fromHtml("<font color='#666666'>已有</font><font color='#22bdf5'>"
												+ bean.getEarnestNum()
												+ "</font><font color='#666666'>人报名</font>"));
						viewHolder.tv_wodebanji_shengnum.setTextColor(getResources().getColor(R.color.textcolor_y));
					} else {
						viewHolder.iv_mantuan
								.setVisibility(View.VISIBLE);
						viewHolder.tv_wodebanji_shengnum.setText("满员");
					}
					viewHolder.pr_wodebanji.setProgress(bean.getZsNum() == 0 ? 0 : bean.getEarnestNum()
							* 100 / bean.getZsNum());

				} else {
					viewHolder.iv_self_group.setVisibility(View.GONE);
				}
			} else if (bean.getType() == 5) {
				viewHolder.tv_jigou_name.setVisibility(View.VISIBLE);
				viewHolder.tv_jigou_name.setText(bean.getClaNm());

				viewHolder.tv_wobanji_name.setText("机构名称: "+ bean.getCgName());
				viewHolder.tv_wobanji_name.setTextSize(10);
				viewHolder.tv_wobanji_name.setTextColor(getResources().getColor(
						R.color.textcolor_d));

				viewHolder.iv_self_group.setVisibility(View.GONE);
				if (bean.getActivityType() == 1) {

					viewHolder.iv_organization_group.setVisibility(View.VISIBLE);
					viewHolder.iv_organization_group
							.setBackgroundResource(R.drawable.bq_tuan_gold);
					if (bean.getZsNum() - bean.getEarnestNum() > 0) {
						viewHolder.tv_wodebanji_shengnum
								.setText(Html
										.fromHtml("<font color='#666666'>已有</font><font color='#22bdf5'>"
												+ bean.getEarnestNum()
												+ "</font><font color='#666666'>人报名</font>"));
						viewHolder.tv_wodebanji_shengnum.setTextColor(getResources().getColor(R.color.textcolor_y));
					} else {
						viewHolder.iv_mantuan
								.setVisibility(View.VISIBLE);
						viewHolder.tv_wodebanji_shengnum.setText("满员");
					}
					viewHolder.pr_wodebanji.setProgress(bean.getZsNum() == 0 ? 0 : bean.getEarnestNum()
							* 100 / bean.getZsNum());

				} else if (bean.getActivityType() == 2) {
					viewHolder.iv_organization_group.setVisibility(View.VISIBLE);
					viewHolder.iv_organization_group
							.setBackgroundResource(R.drawable.bq_tuan_red);
					if (bean.getZsNum() - bean.getEarnestNum() > 0) {
						viewHolder.tv_wodebanji_shengnum
								.setText(Html
										.fromHtml("<font color='#666666'>已有</font><font color='#22bdf5'>"
												+ bean.getEarnestNum()
												+ "</font><font color='#666666'>人报名</font>"));
						viewHolder.tv_wodebanji_shengnum.setTextColor(getResources().getColor(R.color.textcolor_y));
					} else {
						viewHolder.iv_mantuan
								.setVisibility(View.VISIBLE);
						viewHolder.tv_wodebanji_shengnum.setText("满员");
					}
					viewHolder.pr_wodebanji.setProgress(bean.getZsNum() == 0 ? 0 : bean.getEarnestNum()
							* 100 / bean.getZsNum());

				} else {
					viewHolder.iv_organization_group.setVisibility(View.GONE);
				}

			}

			// Same age-id matching as in initUI, done for each row against nianLingDuan_items.
			List<String> lisnianling = new ArrayList<String>();
			lisnianling.clear();
			// 年龄分割
			String[] arr = bean.getZsAges().split(",");
			for (int i = 0; i < arr.length; i++) {
				if (!TextUtils.isEmpty(arr[i])) {
					lisnianling.add(arr[i]);
				}
			}
			// 项目 年龄
			String str = "";
			for (int i = 0; i < nianLingDuan_items.size(); i++) {
				for (int j = 0; j < lisnianling.size(); j++) {
					if (nianLingDuan_items.get(i).getId() == Integer
							.parseInt(lisnianling.get(j))) {
						str = str
								+ nianLingDuan_items.get(i).getName()
										.split("\\(")[0] + " ";
					}
				}
			}
			viewHolder.tv_nianling1.setText(str.trim());
			// The row image is the class's small picture under the upload path.
			imageLoder.displayImage("http://www.coachclass.example/coach/upload/" + bean.getSmallPic(),
					viewHolder.ima_wodebanji_zaizhaosheng, options);
			return arg1;
		}

	}

	/**
	 * View cache stored in each list row's tag.
	 */
	class ViewHolderBanji {
		TextView tv_wobanji_name; // 开班名称
		RatingBar ratingBar1; // 评分
		TextView tv_nianling1; // 年龄分段

		TextView tv_wodebanji_num; // 招生人数

		ProgressBar pr_wodebanji; // 进度条

		TextView tv_wodebanji_shengnum; // 剩余名额

		TextView tv_wodebanji_shijian; // 距离

		ImageView ima_wodebanji_zaizhaosheng; // 图像

		TextView tv_price;

		TextView tv_area;
		
		TextView tv_jigou_name;
		
		ImageView iv_organization_group; // 机构团
		ImageView iv_self_group; // 个人团
		ImageView iv_mantuan;
	}

	/**
	 * The three share callbacks do nothing, so share success, failure and cancel give no feedback.
	 */
	@Override
	public void onCancel(Platform arg0, int arg1) {
	}

	@Override
	public void onComplete(Platform arg0, int arg1,
			HashMap<String, Object> arg2) {
	}

	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {
	}

	/**
	 * Fills the two %d slots with age and teaching years and the %s slot with the sex text.
	 */
	public void setUserInfo(TextView view, int age, String sex,
			int coachage) {

		view.setText(String.format("年龄：%d岁     |   性别：%s   |   教龄：%d年", age,
				sex, coachage));
	}

	/**
	 * type 1 shows age, sex and teaching years, with sex 1 or 2 choosing the text; any other sex
	 * value leaves the view unset. type 5 shows the describe text or a no-introduction
	 * placeholder, replaces project_area with city and area, and hides the certification view
	 * while keeping its space.
	 */
	private void isSelf(TextView tv_dizhi, TextView tv_nianling) {
		if (woDe_BanJiBean.getType() == 1) {
			if (woDe_BanJiBean.getUsex() == 1) {
				setUserInfo(tv_nianling, woDe_BanJiBean.getUage(), "男",
						woDe_BanJiBean.getUtage());
			} else if (woDe_BanJiBean.getUsex() == 2) {
				setUserInfo(tv_nianling, woDe_BanJiBean.getUage(), "女",
						woDe_BanJiBean.getUtage());
			}
		} else if (woDe_BanJiBean.getType() == 5) {
			if (TextUtils.isEmpty(woDe_BanJiBean.getDiscribe())) {
				tv_nianling.setText("暂无简介");
			} else {
				tv_nianling.setText("简介:" + woDe_BanJiBean.getDiscribe());
			}
			tv_dizhi.setText(woDe_BanJiBean.getUcity() + " "
					+ woDe_BanJiBean.getUarea());
			TextView textview5 = (TextView) findViewById(R.id.certification);
			textview5.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 日期转换
	 */
	public String getDate(String strDate) {
		// Converts "yyyy-MM-dd HH:mm:ss" to "yyyy-MM-dd", keeping only the date part; empty or
		// unparsable input returns null.
		String date = null;
		if (!TextUtils.isEmpty(strDate)) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date d;
			try {
				d = sdf.parse(strDate);
				SimpleDateFormat bartDateFormat = new SimpleDateFormat(
						"yyyy-MM-dd");
				date = bartDateFormat.format(d);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return date;
	}

	/**
	 * Returns true only when the bean's now value is strictly after gbStartTime and before the end
	 * of gbEndTime's day, so the device clock plays no part. gbEndTime is a bare date, so 23:59:59
	 * is appended to count that whole day. Before the start the button is greyed with its text
	 * cleared; after the end it is greyed with its text kept; in both cases the full-group icon
	 * shows.
	 */
	public boolean compareDate() {
		boolean b = false;
		Date date = null;
		Date date2 = null;
		Date date3 = null;
		try {
			date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.parse(woDe_BanJiBean.getGbStartTime());
			String endTime = woDe_BanJiBean.getGbEndTime() + " " + "23:59:59";
			date2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(endTime);
			date3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.parse(woDe_BanJiBean.getNow());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (date3.getTime() > date.getTime() && date3.getTime() < date2.getTime()) {
			tv_lijifabu.setVisibility(View.VISIBLE);
			b = true;
		} else {
			if(date3.getTime() < date.getTime()){
				tv_lijifabu.setVisibility(View.VISIBLE);
				tv_lijifabu.setBackgroundColor(getResources().getColor(R.color.c_rule));
				tv_lijifabu.setText("");
			}else {
				tv_lijifabu.setVisibility(View.VISIBLE);
				tv_lijifabu.setBackgroundColor(getResources().getColor(R.color.c_rule));
			}
			
			iv_yimantuan.setVisibility(View.VISIBLE);
		}
		return b;
	}

	/**
	 * Creates the order (tag 5) for this class and the given student, with kind fixed at 1.
	 */
	private void getQueRen(String stuid) {
		MyPostUtil creat = MyUtils.creat();
		creat.pS("token", SPUtils.getTK());
		creat.pS("cid", String.valueOf(woDe_BanJiBean.getCid()));
		creat.pS("kind", String.valueOf(1));
		creat.pS("stuid", stuid);
		creat.post("http://www.coachclass.example/coach/web/addWebClaOrder", BanJi_ZhaoXiangQingActivity.this,
				5, this, false);

	}
	
	/**
	 * The back key is always consumed (returns true) and handled like the title back button; other
	 * keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (Constans.isflag == 1) {
				Intent intentMain = new Intent(this, Student_MainActivity.class);
				startActivity(intentMain);
				Constans.isflag = 0;
				finish();
			} else {
				finish();
			}

		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}
	
	/**
	 * Coach profile for the chat UI, kept in a field so the provider below can return it.
	 */
	EaseUser user;
	private void toChat() {
		// With no loaded class or no chat username, chat cannot start, so only a toast is shown.
		if(woDe_BanJiBean==null ||TextUtils.isEmpty(woDe_BanJiBean.getHxUserName())){
			ToastUtils.showCustomToast(this, "暂无法咨询");
			return;
		}
		final Intent intent = new Intent();
		String hxusername= woDe_BanJiBean.getHxUserName();
		user=new EaseUser(hxusername);
		user.setAvatar("http://www.coachclass.example/coach/upload/" + woDe_BanJiBean.getUhead());
		user.setNick(woDe_BanJiBean.getUname());
		user.setPhone(woDe_BanJiBean.getClaMobile());
		EaseUI instance = EaseUI.getInstance();
		// Replaces the app-wide profile provider; it answers only for this coach and returns null
		// for any other username.
		instance.setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
					
					@Override
					public EaseUser getUser(String username) {
						if (user.getUsername().equals(username)) {
							return user;
						}
						return null;
					}
				});
		
	    // Saves the coach to the local contact store if the username is not already a key, then
	    // reloads EaseUserUtils.list from the store.
	    UserDao userDao = new UserDao(this);
		Map<String,EaseUser> localUsers=userDao.getContactList();
		Set<String> keys = localUsers.keySet();
		Iterator it = keys.iterator();
		boolean flag=false;
		while(it.hasNext()){
			String key = it.next().toString();
			if(key.equals(hxusername)){
				flag=true;
				break;
			}
		}
		if(!flag){
			userDao.saveContact(user);
		}
	    EaseUserUtils.list=userDao.getContactList();
		// Opens the chat screen with the coach's chat username and display name.
		intent.setClass(this, com.dormenex.chatuidemo.ui.ChatActivity.class);
		intent.putExtra("userId", woDe_BanJiBean.getHxUserName());
		intent.putExtra("userName", woDe_BanJiBean.getUname());
		startActivity(intent);

	}
	
	
	/**
	 * City-mismatch dialog; createDialog builds it and locInitDialog, which must run after it,
	 * shows it.
	 */
	private Dialog dloc;
	View viewloc;
	TextView textView2;

	private void createDialog() {
		LayoutInflater layoutInflater = this.getLayoutInflater();
		dloc = new Dialog(this, R.style.mydlgstyle);
		// The layout id is set and then replaced by a separately inflated copy, so textView2 and
		// tv_confirm belong to the view actually shown.
		dloc.setContentView(R.layout.loc_alert_item);
		viewloc = layoutInflater.inflate(R.layout.loc_alert_item, null);
		textView2 = (TextView) viewloc.findViewById(R.id.textView2);
		textView2.setText("您所选的城市【"+SPUtils.getSValues("locCity") + "】没有开设此课程");
		dloc.setContentView(viewloc);

	}

	private void locInitDialog() {
		// tv_confirm is looked up in the dialog's current content and only dismisses the dialog.
		dloc.findViewById(R.id.tv_confirm).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						dloc.dismiss();
					}
				});

		dloc.show();

	}
}
