/*
 * Shows a paged, filterable list of classes and institutions for one project, opened with the
 * string extras "xiangmu" and "proid". Start-up is a chain of three posts through MyPostUtil, all
 * answered in returnJsonResult by tag. Tag 2 fills the age list and then asks for areas, tag 3
 * fills the area list and then asks for the first page, and tag 1 appends each page to listBeans.
 * The popups, the pull-to-refresh list and the adapter click handlers share one set of filter
 * fields (pageNo, revtp, pritp, teachingTp, classType, discountType, pos, areaId). getRequset
 * reads these, plus the labels of tv_xiangmu, tv_nianling and tv_quyu, to decide which parameters
 * to send. A filter change resets pageNo to 1, clears listBeans and posts again, while the
 * distance sort only reorders the rows already loaded.
 */
package com.garlelor.studentapp.activity.ZhaoJiaoLian;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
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
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlelor.baidumap.MapDistanceUtil;
import com.garlelor.studentapp.BanJi.BanJi_ZhaoXiangQingActivity;
import com.garlelor.studentapp.GongJu.ILUtil;
import com.garlelor.studentapp.R;
import com.garlelor.studentapp.Student_MainActivity;
import com.garlelor.studentapp.activity.FenLei.Student_XiangMuFenLeiActivity;
import com.garlelor.studentapp.activity.SouSuo.SouSuoActivity;
import com.garlelor.studentapp.bean.Student_NianLingDuanBean;
import com.garlelor.studentapp.bean.WoDe_BanJiBean;
import com.garlelor.studentapp.bean.WoDe_ChengShiBean;
import com.garlelor.studentapp.fragment.Student_ShouYeFragment;
import com.garlelor.studentapp.utils.Constans;
import com.garlelor.studentapp.utils.MyPostUtil;
import com.garlelor.studentapp.utils.MyPostUtil.OnJsonResultListener;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.SPUtils;
import com.garlelor.studentapp.utils.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找教练界面
 */
public class ZhaoJiaoLianActivity extends Activity implements OnClickListener,
		OnJsonResultListener {
	public static ZhaoJiaoLianActivity zhaoJiaoLianActivity;
	private PullToRefreshListView mListView;
	private MyAdapter adapter;
	private View mXiangMu;
	private View mAge;
	private View mQuYu;
	private View view;
	private View viewLeiXing;
	private View viewPaixun;
	private View viewFangshi;
	private TextView tv_nianling;
	private PopupWindow popWin;
	private PopupWindow popview;
	private PopupWindow popFangShi;
	private PopupWindow popLeiXing;
	private TextView tv_haoping;

	private TextView tv_paixun;
	private TextView tv_xuefei;
	private TextView tv_juli;
	private TextView tv_moren;
	private TextView tv_shangmen;
	private TextView tv_buxian;
	private TextView tv_daodian;
	private TextView tv_fangshi;
	TextView tv_filter;
	private ListView listView;
	NianLingAdpter nianLingAdpter;
	LinearLayout layout;
	/**
	 * Id of the age range last picked in the age popup, sent as aid only while tv_nianling shows a
	 * real range name.
	 */
	private int pos;
	/**
	 * Aid of the area last picked in the area popup. It is kept when "区域不限" is picked, but is then
	 * not sent because tv_quyu reads "区域".
	 */
	private int areaId;
	private PopupWindow popQuyu;
	private View viewQuYu;
	ImageView ima_shouye_soushuo;
	ListView ListViewQuyu;
	QuYuAdpter quYuAdpter;
	TextView tv_quyu;

	TextView tv_xiangmu;
	/**
	 * Holds every page loaded so far. Each change that resets pageNo to 1 also clears it, so page
	 * 1 always lands in an empty list.
	 */
	List<WoDe_BanJiBean> listBeans = new ArrayList<WoDe_BanJiBean>();
	/**
	 * 1 asks the server for the 好评 ordering and 0 for none. It is sent with every list request.
	 */
	private int revtp = 0;
	/**
	 * Each ordering option sets pritp together with revtp, so at most one of the two is non-zero
	 * at a time.
	 */
	private int pritp = 0;// 0默认 2学费
	/**
	 * Teaching mode filter: 0 for "不限" (left out of the request), 1 for "到店", 2 for "上门".
	 */
	private int teachingTp = 0;
	/**
	 * At 0 the parameter is left out of the request entirely.
	 */
	private int classType = 0;// 课程类型 不限0 普通课程 1 体验课程 2
	/**
	 * 1-based page number. Pull-up adds one and the returned rows are appended to listBeans.
	 */
	private int pageNo = 1; // 页码
	/**
	 * Option texts shown by FilterAdapter. way() and type() refill it in place, so its contents
	 * follow filterFlag.
	 */
	List<String> list = new ArrayList<String>();// 存储筛选内容
	private PopupWindow popFilter;
	private View mFilter;
	private TextView tv_way;
	private TextView tv_leixing;
	private int filterFlag = 1;// 筛选标识类型 1 上课方式 2 课程类型
	private ListView listviewFilter;
	FilterAdapter filterAdapter;
	private TextView tv_type;
	private TextView tv_leixing_buxian;
	private TextView tv_leixing_changgui;
	private TextView tv_leixing_tiyan;

	private ImageLoader imageLoder;
	private DisplayImageOptions options;
	private ArrayList<Student_NianLingDuanBean> nianLingDuan_items = new ArrayList<Student_NianLingDuanBean>();
	private ArrayList<WoDe_ChengShiBean> listQuyu = new ArrayList<WoDe_ChengShiBean>();
	int proid;
	/**
	 * Last choices made in the filter popup, compared with each FilterAdapter row to pick its
	 * highlight. Both start at "不限" to match the first row.
	 */
	String sWay = "不限";
	String sType = "不限";
	private View mIma_04;
	private View mIma_08;
	private View mIma_13;
	private View mIma_16;
	private View mIma_19;
	private View mIma_23;
	private int isfinish = 0;
	/**
	 * The filter popup also sets 0 for ordinary and trial courses, which is then sent as is.
	 */
	private int discountType = 3;  // 1 团购课程，为3时不传该参数
	ImageView iv_haoping;
	ImageView iv_feiyong;
	
	/**
	 * getNianLing must run after initUI, because the chain of replies it starts writes to
	 * tv_nianling, tv_quyu, tv_xiangmu and mListView, which initUI looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or the framework throws.
		requestWindowFeature( Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_zhao_jiao_lian);
		initUI();
		getNianLing();

	}

	private void initUI() {
		// The popups are built before the entry-mode branch below, so tv_type already exists when
		// that branch hides it.
		showPaixun();
		// 次刷选放在这里（筛选框）
		showFangshi();
		showLeiXing();
		showFilter();
		// Both extras are read as strings. A "proid" that is absent or not numeric makes
		// Integer.parseInt throw, and the screen does not open.
		String xiangmu = getIntent().getExtras().getString("xiangmu");
		proid = Integer.parseInt(getIntent().getExtras().getString("proid"));
		TextView mTitle = (TextView) findViewById(R.id.tv_titleitem);
		mTitle.setText("找教练");
		ImageView mBack = (ImageView) findViewById(R.id.ima_title_back);
		tv_quyu = (TextView) findViewById(R.id.tv_quyu);
		mBack.setOnClickListener(this);
		mXiangMu = findViewById(R.id.lay_zhaojianlian_xiangmu);
		layout = (LinearLayout) findViewById(R.id.linearLayout1);
		RelativeLayout lay_zhaojianlian_paixun = (RelativeLayout) findViewById(R.id.lay_zhaojianlian_paixun);
		RelativeLayout lay_zhaojianlian_leixing = (RelativeLayout) findViewById(R.id.lay_zhaojianlian_leixing);
		RelativeLayout lay_zhaojianlian_filter = (RelativeLayout) findViewById(R.id.lay_zhaojianlian_filter);
		lay_zhaojianlian_filter.setOnClickListener(this);
		tv_leixing = (TextView) findViewById(R.id.tv_leixing);

		lay_zhaojianlian_leixing.setOnClickListener(this);
		lay_zhaojianlian_paixun.setOnClickListener(this);
		tv_paixun = (TextView) findViewById(R.id.tv_paixun);
		tv_fangshi = (TextView) findViewById(R.id.tv_fangshi);
		tv_filter = (TextView) findViewById(R.id.tv_Filter);
		RelativeLayout lay_zhaojianlian_fangshi = (RelativeLayout) findViewById(R.id.lay_zhaojianlian_fangshi);
		lay_zhaojianlian_fangshi.setOnClickListener(this);
		ima_shouye_soushuo = (ImageView) findViewById(R.id.ima_shouye_soushuo);
		ima_shouye_soushuo.setVisibility(View.VISIBLE);
		ima_shouye_soushuo.setOnClickListener(this);
		tv_xiangmu = (TextView) findViewById(R.id.tv_xiangmu);
		tv_xiangmu.setText(xiangmu);
		mAge = findViewById(R.id.lay_zhaojiaolian_age);
		tv_nianling = (TextView) findViewById(R.id.tv_nianling);
		mQuYu = findViewById(R.id.lay_zhaojianlian_quyu);
		mXiangMu.setOnClickListener(this);
		mAge.setOnClickListener(this);
		mQuYu.setOnClickListener(this);
		// 获取listview
		mListView = (PullToRefreshListView) findViewById(R.id.lv_teamworkcount);
		mListView.setMode(Mode.BOTH);// 上拉和下拉均可刷新
		mListView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(ZhaoJiaoLianActivity.this,
						BanJi_ZhaoXiangQingActivity.class);
				Bundle bundle = new Bundle();
				// The position given here is one ahead of the listBeans index, so a tap on
				// position 1 opens listBeans.get(0). The class id is passed on as "id".
				bundle.putInt("id", listBeans.get(position - 1).getId());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		mListView.setOnRefreshListener(new OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// Pull-down restarts from page 1 with an empty list. Setting Mode.BOTH again keeps
				// pull-up loading available for later pages.
				mListView.setMode(Mode.BOTH);
				pageNo = 1;// pageNo归为1
				listBeans.clear();
				getRequset();

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// Pull-up asks for the next page without clearing listBeans, so returnJsonResult
				// appends the new rows after the loaded ones.
				pageNo = pageNo + 1;
				getRequset();
			}
		});
		iv_feiyong = (ImageView) findViewById(R.id.iv_feiyong);
		// Entry mode "项目" opens the trial-class screen: the type tab is hidden and classType is
		// fixed at 2. Entry mode "团购课程" relabels tv_xiangmu to "项目", which makes getRequset drop
		// proid, and sets discountType to 1.
		if (xiangmu.equals("项目")) {
			lay_zhaojianlian_leixing.setVisibility(View.GONE);
			mTitle.setText("体验课");
			tv_type.setVisibility(View.GONE);
			classType=2;//默认课程类型为体验课程
		} else if(xiangmu.equals("团购课程")){
			lay_zhaojianlian_leixing.setVisibility(View.GONE);
			mTitle.setText("团购课程");
			tv_xiangmu.setText("项目");
			tv_type.setVisibility(View.GONE);
			discountType=1;

		}
		// Loader and round-corner options used by MyAdapter for each row's thumbnail.
		imageLoder = ILUtil.getImageLoder();
		options = ILUtil.getOptionsRound();
	}

	@Override
	public void onClick(View v) {
		// Single click handler for the title bar, the tab headers and the rows inside the sort,
		// mode, type and filter popups, chosen by view id. Option rows other than 距离 change one
		// filter field and recolour the options (textcolor_y for the chosen one, textcolor_x for
		// the rest). They then relabel the tab, dismiss the popup and post a fresh page 1.
		switch (v.getId()) {
		// The two tabs inside the filter popup only refill its list. Nothing is requested until a
		// row is picked.
		case R.id.tv_way:
			way();
			break;
		case R.id.tv_type:
			type();
			break;
		case R.id.tv_buxian:
			pageNo = 1;
			teachingTp = 0;
			tv_buxian.setTextColor(getResources().getColor(R.color.textcolor_y));
			tv_shangmen.setTextColor(getResources().getColor(R.color.textcolor_x));
			tv_daodian.setTextColor(getResources().getColor(R.color.textcolor_x));
			listBeans.clear();
			tv_fangshi.setText("方式");
			popFangShi.dismiss();
			getRequset();
			break;
		case R.id.tv_daodian:
			pageNo = 1;
			teachingTp = 1;
			tv_buxian.setTextColor(getResources().getColor(R.color.textcolor_x));
			tv_shangmen.setTextColor(getResources().getColor(R.color.textcolor_x));
			tv_daodian.setTextColor(getResources().getColor(R.color.textcolor_y));
			listBeans.clear();
			tv_fangshi.setText("到店");
			popFangShi.dismiss();
			getRequset();
			break;
		case R.id.tv_shangmen:
			pageNo = 1;
			tv_buxian.setTextColor(getResources().getColor(R.color.textcolor_x));
			tv_shangmen.setTextColor(getResources().getColor(R.color.textcolor_y));
			tv_daodian.setTextColor(getResources().getColor(R.color.textcolor_x));
			teachingTp = 2;
			listBeans.clear();
			tv_fangshi.setText("上门");
			popFangShi.dismiss();
			getRequset();
			break;
		// 学费 ordering sends pritp 2 with revtp 0 as a new page 1.
		case R.id.tv_xuefei:
			revtp = 0;
			pritp = 2;
			tv_haoping
					.setTextColor(getResources().getColor(R.color.textcolor_x));
			tv_moren.setTextColor(getResources().getColor(R.color.textcolor_x));
			tv_xuefei
					.setTextColor(getResources().getColor(R.color.textcolor_y));
			tv_juli.setTextColor(getResources().getColor(R.color.textcolor_x));
			tv_paixun.setText("学费");
			pageNo = 1;
			listBeans.clear();
			popview.dismiss();
			getRequset();
			break;
		// 距离 sends no request and only reorders the rows already in listBeans through Pai. Because
		// tv_paixun now reads "距离", later pages are sorted again as they arrive in
		// returnJsonResult.
		case R.id.tv_juli:
			tv_haoping
					.setTextColor(getResources().getColor(R.color.textcolor_x));
			tv_moren.setTextColor(getResources().getColor(R.color.textcolor_x));
			tv_xuefei.setTextColor(getResources().getColor(R.color.textcolor_x));
			tv_juli.setTextColor(getResources().getColor(R.color.textcolor_y));
			tv_paixun.setText("距离");
			popview.dismiss();
			Pai();
			break;
		case R.id.tv_leixing_buxian:
			pageNo = 1;
			classType = 0;
			tv_leixing_buxian.setTextColor(getResources().getColor(R.color.textcolor_y));
			tv_leixing_tiyan.setTextColor(getResources().getColor(R.color.textcolor_x));
			tv_leixing_changgui.setTextColor(getResources().getColor(R.color.textcolor_x));
			listBeans.clear();
			tv_leixing.setText("类型");
			popLeiXing.dismiss();
			getRequset();
			break;
		case R.id.tv_leixing_changgui:
			pageNo = 1;
			classType = 1;
			tv_leixing_buxian.setTextColor(getResources()
					.getColor(R.color.textcolor_x));
			tv_leixing_tiyan.setTextColor(getResources()
					.getColor(R.color.textcolor_x));
			tv_leixing_changgui.setTextColor(getResources().getColor(
					R.color.textcolor_y));
			listBeans.clear();
			tv_leixing.setText("常规课");
			popLeiXing.dismiss();
			getRequset();
			break;
		case R.id.tv_leixing_tiyan:
			pageNo = 1;
			classType = 2;
			tv_leixing_buxian.setTextColor(getResources()
					.getColor(R.color.textcolor_x));
			tv_leixing_tiyan.setTextColor(getResources().getColor(
					R.color.textcolor_y));
			tv_leixing_changgui.setTextColor(getResources().getColor(
					R.color.textcolor_x));
			listBeans.clear();
			tv_leixing.setText("体验课");
			popLeiXing.dismiss();
			getRequset();
			break;
		// Default ordering sends revtp 0 and pritp 0 and restores the tab label "排序".
		case R.id.tv_moren:
			tv_haoping
					.setTextColor(getResources().getColor(R.color.textcolor_x));
			tv_xuefei.setTextColor(getResources().getColor(R.color.textcolor_x));
			tv_juli.setTextColor(getResources().getColor(R.color.textcolor_x));
			revtp = 0;
			pritp = 0;
			tv_moren.setTextColor(getResources()
					.getColor(R.color.textcolor_y));
			pageNo = 1;
			tv_paixun.setText("排序");
			listBeans.clear();
			popview.dismiss();
			getRequset();
			break;

		// 好评 ordering sends revtp 1 with pritp 0.
		case R.id.tv_haoping:
			tv_haoping
					.setTextColor(getResources().getColor(R.color.textcolor_y));
			tv_xuefei.setTextColor(getResources().getColor(R.color.textcolor_x));
			tv_juli.setTextColor(getResources().getColor(R.color.textcolor_x));
			revtp = 1;
			pritp = 0;
			tv_moren.setTextColor(getResources().getColor(R.color.textcolor_x));
			pageNo = 1;
			tv_paixun.setText("好评");
			listBeans.clear();
			popview.dismiss();
			getRequset();
			break;
		case R.id.ima_title_back:/* 返回 */
			// When Constans.isflag is 1 the main screen is started before this one finishes;
			// otherwise the screen just closes. Constans.IsXiangmu is set back to true in both
			// cases, as in onKeyDown.
			Constans.IsXiangmu = true;
			if(Constans.isflag==1){
				Intent intent=new Intent(ZhaoJiaoLianActivity.this,Student_MainActivity.class);
				startActivity(intent);
				finish();
			}else{
				finish();
			}
			
			break;
		case R.id.lay_zhaojianlian_xiangmu:
			// Opens the project picker with request code 5 and the current city id, and clears
			// Constans.IsXiangmu first. The picked project is read in onActivityResult.
			Intent intent = new Intent(ZhaoJiaoLianActivity.this,
					Student_XiangMuFenLeiActivity.class);
			intent.putExtra("id", Student_ShouYeFragment.openCityId);
			Constans.IsXiangmu = false;
			startActivityForResult(intent, 5);
			break;
		case R.id.lay_zhaojiaolian_age:
			// The age popup only opens when the list holds more than the "年龄不限" placeholder. That
			// only happens after a successful tag 2 reply, which is also where popWin gets built,
			// so popWin is not null here.
			if (nianLingDuan_items.size() > 1) {
				/* 年龄段 */
				if (popWin.isShowing()) {
					popWin.dismiss();
				} else {
					popWin.showAsDropDown(layout, 2, 2);
				}
			}
			break;
		case R.id.lay_zhaojianlian_quyu:
			// Same guard as the age popup: more than the "区域不限" placeholder means the tag 3 reply
			// succeeded and popQuyu exists.
			if (listQuyu.size() > 1) {
				/* 区域 */
				if (popQuyu.isShowing()) {
					popQuyu.dismiss();
				} else {
					popQuyu.showAsDropDown(layout, 2, 2);
				}
			}
			break;
		case R.id.lay_zhaojianlian_paixun:
			/* 排序 */
			if (popview.isShowing()) {
				popview.dismiss();
			} else {
				popview.showAsDropDown(layout, 2, 2);
			}
			break;
		case R.id.lay_zhaojianlian_fangshi:
			/* 方式 */
			if (popFangShi.isShowing()) {
				popFangShi.dismiss();
			} else {
				popFangShi.showAsDropDown(layout, 2, 2);
			}
			break;
		case R.id.lay_zhaojianlian_leixing:
			/* 类型 */
			if (popLeiXing.isShowing()) {
				popLeiXing.dismiss();
			} else {
				popLeiXing.showAsDropDown(layout, 2, 2);
			}
			break;
		case R.id.lay_zhaojianlian_filter:
			// Toggles the filter popup, dimming the window to alpha 0.7 while it shows;
			// closePopupWindow restores full alpha. Either way the list is then refilled for the
			// tab used last, so reopening shows the same tab.
			if(popFilter.isShowing()){
				closePopupWindow();
			}
			else{
				WindowManager.LayoutParams params  = getWindow().getAttributes();
				//透明度值  
				params.alpha = 0.7f; 	
				getWindow().setAttributes(params);
				popFilter.showAsDropDown(layout,2,2);
			} 
			if(filterFlag==1){
				way();//上课方式为默认筛选
			}else if(filterFlag==2){
				type();
			}
			
			break; 
		case R.id.lay_nianlingduan_4:
			mIma_04.setBackgroundResource(R.drawable.xz);
			mIma_08.setBackgroundResource(R.drawable.xz2);
			mIma_13.setBackgroundResource(R.drawable.xz2);
			mIma_16.setBackgroundResource(R.drawable.xz2);
			mIma_19.setBackgroundResource(R.drawable.xz2);
			mIma_23.setBackgroundResource(R.drawable.xz2);
			break; 
		case R.id.ima_shouye_soushuo:
			startActivity(new Intent(ZhaoJiaoLianActivity.this,SouSuoActivity.class));
			break;
		default:
			break;
		}

	}

	/**
	 * 类型筛选
	 */
	private void type() {
		// Refills the shared list with the four type options and marks the type tab active.
		// FilterAdapter reads list and filterFlag, so both are set before it redraws. The adapter
		// is created and attached on first use and only notified after that.
		list.clear();
		list.add("不限");
		list.add("普通课程");
		list.add("体验课程");
		list.add("团购课程");
		filterFlag = 2;
		tv_type.setBackgroundColor(getResources().getColor(
				R.color.color_zhao_beijing));
		tv_way.setBackgroundColor(getResources().getColor(
				R.color.white));
		tv_type.setTextColor(getResources().getColor(R.color.textcolor_y));
		tv_way.setTextColor(getResources().getColor(R.color.textcolor_g));
		if (filterAdapter == null) {
			filterAdapter = new FilterAdapter();
			listviewFilter.setAdapter(filterAdapter);
		} else {
			filterAdapter.notifyDataSetChanged();
		}
		
	}

	/**
	 * 方式筛选
	 */
	private void way() {
		// Same as type(), but with the three teaching-mode options and filterFlag 1.
		list.clear();
		list.add("不限");
		list.add("到店");
		list.add("上门");
		filterFlag = 1;
		tv_way.setTextColor(getResources().getColor(R.color.textcolor_y));
		tv_type.setTextColor(getResources().getColor(R.color.textcolor_g));
		tv_way.setBackgroundColor(getResources().getColor(
				R.color.color_zhao_beijing));
		tv_type.setBackgroundColor(getResources().getColor(
				R.color.white));
		if (filterAdapter == null) {
			filterAdapter = new FilterAdapter();
			listviewFilter.setAdapter(filterAdapter);
		} else {
			filterAdapter.notifyDataSetChanged();
		}
		
	}

	private void showAge() {
		// Builds the age popup around nianLingDuan_items and is called from the tag 2 reply once
		// that list is filled. The empty BitmapDrawable background together with
		// setOutsideTouchable lets a touch outside close the popup.
		view = this.getLayoutInflater().inflate(
				R.layout.student_fenlei_nianningduan, null);
		listView = (ListView) view.findViewById(R.id.listview);
		popWin = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		popWin.setBackgroundDrawable(new BitmapDrawable());
		popWin.setOutsideTouchable(true);
		if (nianLingAdpter == null) {
			nianLingAdpter = new NianLingAdpter();
			listView.setAdapter(nianLingAdpter);
		} else {
			nianLingAdpter.notifyDataSetChanged();
		}
	}

	private void showPaixun() {
		// Builds the sort popup. tv_moren starts highlighted, matching revtp and pritp both
		// starting at 0.
		viewPaixun = this.getLayoutInflater().inflate(
				R.layout.activity_paixun_item, null);
		popview = new PopupWindow(viewPaixun, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		tv_haoping = (TextView) viewPaixun.findViewById(R.id.tv_haoping);
		tv_moren = (TextView) viewPaixun.findViewById(R.id.tv_moren);
		tv_moren.setTextColor(getResources().getColor(R.color.textcolor_y));
		tv_moren.setOnClickListener(this);
		tv_haoping.setOnClickListener(this);
		tv_juli = (TextView) viewPaixun.findViewById(R.id.tv_juli);
		tv_juli.setOnClickListener(this);
		tv_xuefei = (TextView) viewPaixun.findViewById(R.id.tv_xuefei);
		tv_xuefei.setOnClickListener(this);
		popview.setBackgroundDrawable(new BitmapDrawable());
		popview.setOutsideTouchable(true);
	}

	private void showFangshi() {
		// Builds the teaching-mode popup. tv_buxian starts highlighted, matching teachingTp 0.
		viewFangshi = this.getLayoutInflater().inflate(
				R.layout.activity_fangshi_item, null);
		popFangShi = new PopupWindow(viewFangshi, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		tv_daodian = (TextView) viewFangshi.findViewById(R.id.tv_daodian);
		tv_shangmen = (TextView) viewFangshi.findViewById(R.id.tv_shangmen);
		tv_buxian = (TextView) viewFangshi.findViewById(R.id.tv_buxian);
		tv_buxian.setTextColor(getResources().getColor(R.color.textcolor_y));
		tv_daodian.setOnClickListener(this);
		tv_shangmen.setOnClickListener(this);
		tv_buxian.setOnClickListener(this);
		popFangShi.setBackgroundDrawable(new BitmapDrawable());
		popFangShi.setOutsideTouchable(true);
	}

	private void showFilter() {
		// Builds the combined filter popup with its way and type tabs and listviewFilter. The list
		// itself is filled later by way() or type().
		mFilter = this.getLayoutInflater().inflate(
				R.layout.activity_discover, null);
		popFilter = new PopupWindow(mFilter, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		tv_way = (TextView) mFilter.findViewById(R.id.tv_way);
		tv_type = (TextView) mFilter.findViewById(R.id.tv_type);
		tv_way.setOnClickListener(this);
		tv_type.setOnClickListener(this);
		listviewFilter = (ListView) mFilter.findViewById(R.id.listviewfilter);
		// Any touch that reaches the popup's root view closes it and restores the window alpha.
		// Returning false lets the touch go on to its normal handling.
		mFilter.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				closePopupWindow();
				return false;
			}
		});
	}

	private void showLeiXing() {
		// Builds the course-type popup. tv_leixing_buxian starts highlighted, matching classType
		// 0.
		viewLeiXing = this.getLayoutInflater().inflate(
				R.layout.activity_leixing_item, null);
		popLeiXing = new PopupWindow(viewLeiXing, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		tv_leixing_buxian = (TextView) viewLeiXing
				.findViewById(R.id.tv_leixing_buxian);
		tv_leixing_changgui = (TextView) viewLeiXing
				.findViewById(R.id.tv_leixing_changgui);
		tv_leixing_tiyan = (TextView) viewLeiXing
				.findViewById(R.id.tv_leixing_tiyan);
		tv_leixing_buxian.setTextColor(getResources().getColor(
				R.color.textcolor_y));
		tv_leixing_changgui.setOnClickListener(this);
		tv_leixing_tiyan.setOnClickListener(this);
		tv_leixing_buxian.setOnClickListener(this);
		popLeiXing.setBackgroundDrawable(new BitmapDrawable());
		popLeiXing.setOutsideTouchable(true);

	}

	private void getNianLing() {
		// Starts the start-up chain; the age list comes back with tag 2 in returnJsonResult.
		MyPostUtil util = MyUtils.creat();
		util.post("http://www.coachapp.example/coach/web/queryWebAges",
				 this, 2, this, true);

	}

	/**
	 * 区域
	 */
	private void showQuYu() {
		// Builds the area popup around listQuyu, reusing the age popup layout, and is called from
		// the tag 3 reply.
		viewQuYu = this.getLayoutInflater().inflate(
				R.layout.student_fenlei_nianningduan, null);
		ListViewQuyu = (ListView) viewQuYu.findViewById(R.id.listview);
		popQuyu = new PopupWindow(viewQuYu, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		popQuyu.setBackgroundDrawable(new BitmapDrawable());
		popQuyu.setOutsideTouchable(true);
		if (quYuAdpter == null) {
			quYuAdpter = new QuYuAdpter();
			ListViewQuyu.setAdapter(quYuAdpter);
		} else {
			quYuAdpter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result code other than 0 is handled. Request 5 takes the picked project from "pName"
		// and "proid" and reloads from page 1; a null Intent is ignored for it.
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != 0) {
			if (requestCode == 5) {
				if (data == null)
					return;
				String xiangmu = data.getStringExtra("pName");
				proid = Integer.parseInt(data.getStringExtra("proid"));
				tv_xiangmu.setText(xiangmu);
				pageNo = 1;
				listBeans.clear();
				getRequset();
			}
			// Request 2 only acts on RESULT_OK and takes the area label from "quyu". areaId is not
			// changed here, so the area parameter depends on the values already held.
			if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
				String quyu = data.getStringExtra("quyu");
				tv_quyu.setText(quyu);
				pageNo = 1;
				listBeans.clear();
				getRequset();
			}

		}
	}

	@Override
	public void returnJsonResult(String json, int tag) {
		// Single callback for all three posts, told apart by tag. A reply that
		// MyUtils.isEmptyString rejects is dropped; any other reply first ends the pull-to-refresh
		// indicator.
		if(!MyUtils.isEmptyString(json)){
			if (mListView != null) {
				mListView.onRefreshComplete();
			}
			switch(tag){
			case 1:
				// Tag 1 is a page of classes. The new rows are appended, then distances are
				// recomputed for every row loaded so far.
				List<WoDe_BanJiBean> listBean = WoDe_BanJiBean.parseWoDe_BanJiBean(json);
				listBeans.addAll(listBean);
				for (int i = 0; i < listBeans.size(); i++) {
					WoDe_BanJiBean woDe_BanJiBean = listBeans.get(i);
					// Rows whose latitude and longitude are both 0 get 999999999. getView shows
					// that value as "未知", and it puts those rows last under the distance sort.
					if (Double.parseDouble(listBeans.get(i).getLatitude()) == 0
							&& Double.parseDouble(listBeans.get(i)
									.getLongitude()) == 0) {
						woDe_BanJiBean.setDistance(999999999);
					} else {
						// Distance from Constans.lat and Constans.lon, rounded to two decimals by
						// formatting and reparsing, so 3.14159 becomes "3.14" and then 3.14.
						// Locale.US keeps the decimal separator a dot so parseDouble accepts it.
						woDe_BanJiBean
								.setDistance(Double.parseDouble(String
										.format(Locale.US, "%.2f",
												MapDistanceUtil.getDistance(
														Constans.lat,
														Constans.lon,
														Double.parseDouble(listBeans
																.get(i)
																.getLatitude()),
														Double.parseDouble(listBeans
																.get(i)
																.getLongitude())))));
					}
				}
				// Under the 距离 ordering the whole list, old and new rows together, is sorted
				// again. Otherwise rows keep the order in which they were received.
				if (tv_paixun.getText().toString().equals("距离")) {
					Pai();
				} else {
					if (adapter == null) {
						adapter = new MyAdapter();
						mListView.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
				}
				break;
			case 2: 
				try {
					// Tag 2 is the age ranges. Once the reply parses as JSON, the "年龄不限"
					// placeholder with id 0 is added first, before state is checked.
					JSONObject jsonObject = new JSONObject(json);
					Student_NianLingDuanBean beanAge = new Student_NianLingDuanBean();
					beanAge.setId(0);
					beanAge.setName("年龄不限");
					nianLingDuan_items.add(beanAge);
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
						// Only a successful age reply continues the chain. The areas are requested
						// next, and the first page only after them, so nianLingDuan_items is
						// filled before MyAdapter maps age ids to names.
						showAge();
						getRequestQuYu();
					}
				} catch (JSONException e1) {
					ToastUtils.showCustomToast(ZhaoJiaoLianActivity.this, "获取数据失败！");
				}
				break;
			case 3:
				try {
					// Tag 3 is the areas of the current city, headed by a "区域不限" placeholder with
					// no aid. The area popup is built and the first page requested only when state
					// is true; on a false state or a JSON error no page is requested from here.
					WoDe_ChengShiBean woDe_ChengShiBean = new WoDe_ChengShiBean();
					woDe_ChengShiBean.setAnm("区域不限");
					listQuyu.add(woDe_ChengShiBean);
					JSONObject obj = new JSONObject(json);
					if (obj.getBoolean("state")) {
						JSONArray array = obj.getJSONArray("areaList");
						for (int i = 0; i < array.length(); i++) {
							WoDe_ChengShiBean bean = new WoDe_ChengShiBean();
							JSONObject itemobj = array.getJSONObject(i);
							String anm = itemobj.getString("anm");
							int aid = itemobj.getInt("aid");
							bean.setAid(aid);
							bean.setAnm(anm);
							listQuyu.add(bean);
						}

						showQuYu();
						getRequset();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
		}
		
	}

	/**
	 * 获取列表数据
	 */
	private void getRequset() {
		// Callers clear listBeans before calling, so notifying here empties the visible list while
		// the new page loads.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		// Posts one list request with tag 1. Optional filters are left out at their neutral value:
		// proid while tv_xiangmu reads "项目", aid while tv_nianling reads "年龄" or "年龄不限", and area
		// while tv_quyu reads "区域" or "区域不限". teachingTp and classType are left out at 0 and
		// discountType at 3. token, pageNo, openCityId, revtp and pritp are sent every time.
		MyPostUtil util = MyUtils.creat();
		util.pS("token", SPUtils.getTK());
		if (!tv_xiangmu.getText().toString().equals("项目")) {
			util.pS("proid",
					String.valueOf(proid));
		}
		if (!tv_nianling.getText().toString().equals("年龄")
				&& !tv_nianling.getText().toString().equals("年龄不限")) {
			util.pS("aid",
					String.valueOf(pos));
		}
		if (!tv_quyu.getText().toString().equals("区域")
				&& !tv_quyu.getText().toString().equals("区域不限")) {
			util.pS("area",
					String.valueOf(areaId));
		}
		if (teachingTp != 0) {
			util.pS("teachingTp",
					String.valueOf(teachingTp));
		}
		if (classType != 0) {
			util.pS("classType",
					String.valueOf(classType));
		}
		util.pS("pageNo", String.valueOf(pageNo));
		if(discountType !=3){
			util.pS("discountType",
					String.valueOf(discountType));
		}
		util.pS("openCityId",
				String.valueOf(Student_ShouYeFragment.openCityId));
		util.pS("revtp", String.valueOf(revtp));
		util.pS("pritp",
				String.valueOf(pritp));
		util.post("http://www.coachapp.example/coach/web/queryWebFindCla",
				this, 1, this, true);

	}

	private void Pai() {
		// Sorts listBeans in place by ascending distance and redraws, so rows at 999999999 end up
		// last. The adapter is created here if no page has been shown yet.
		if (listBeans != null) {
			Collections.sort(listBeans, new Comparator<WoDe_BanJiBean>() {

				@Override
				public int compare(WoDe_BanJiBean arg0, WoDe_BanJiBean arg1) {
					Double double0 = new Double(arg0.getDistance());
					Double double1 = new Double(arg1.getDistance());
					return double0.compareTo(double1);
				}
			});
		}
		if (adapter == null) {
			adapter = new MyAdapter();
			mListView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}

	}

	public void getRequestQuYu() {
		// Asks for the areas of Student_ShouYeFragment.openCityId; the reply arrives with tag 3.
		MyPostUtil util = MyUtils.creat();
		util.pS("openCityId",
				String.valueOf(Student_ShouYeFragment.openCityId));
		util.post("http://www.coachapp.example/coach/web/queryAreaForOpenCityId", this, 3, this, true);

	}

	/**
	 * Row adapter over listBeans for the main list. Each row shows distance, enrolment, progress,
	 * rating, price, place, ages and a thumbnail, and its layout depends on the row's type and
	 * activity type.
	 */
	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return listBeans.size();
		}

		@Override
		public Object getItem(int position) {
			return listBeans.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int postion, View view, ViewGroup arg2) {
			ViewHolderBanji viewHolder = null;
			if (view == null) {
				viewHolder = new ViewHolderBanji();
				view = LayoutInflater.from(ZhaoJiaoLianActivity.this).inflate(
						R.layout.student_fenleixingxi_item, null);
				viewHolder.tv_wobanji_name = (TextView) view
						.findViewById(R.id.tv_wobanji_name);
				viewHolder.ratingBar1 = (RatingBar) view
						.findViewById(R.id.ratingBar1);
				viewHolder.tv_nianling1 = (TextView) view
						.findViewById(R.id.tv_nianling1);
				viewHolder.tv_wodebanji_num = (TextView) view
						.findViewById(R.id.tv_wodebanji_num);
				viewHolder.pr_wodebanji = (ProgressBar) view
						.findViewById(R.id.pr_wodebanji);
				viewHolder.tv_wodebanji_shengnum = (TextView) view
						.findViewById(R.id.tv_wodebanji_shengnum);
				viewHolder.tv_wodebanji_shijian = (TextView) view
						.findViewById(R.id.tv_wodebanji_shijian);
				viewHolder.ima_wodebanji_zaizhaosheng = (ImageView) view
						.findViewById(R.id.ima_wodebanji_zaizhaosheng);
				viewHolder.tv_price = (TextView) view
						.findViewById(R.id.tv_price);
				viewHolder.tv_area = (TextView) view.findViewById(R.id.tv_area);
				viewHolder.tv_jigou_name = (TextView) view
						.findViewById(R.id.tv_jigou_name);
				viewHolder.iv_organization_group = (ImageView) view
						.findViewById(R.id.iv_organization_group);
				viewHolder.iv_self_group = (ImageView) view
						.findViewById(R.id.iv_self_group);
				viewHolder.iv_mantuan = (ImageView) view
						.findViewById(R.id.iv_mantuan);

				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolderBanji) view.getTag();
			}
			// Row views are recycled, so the 满团 badge is hidden first and only shown again by the
			// branches below.
			viewHolder.iv_mantuan.setVisibility(View.GONE);
			// 处理距离
			if (listBeans.get(postion).getDistance() == 999999999) {
				viewHolder.tv_wodebanji_shijian.setText("未知");
			} else {
				viewHolder.tv_wodebanji_shijian.setText(listBeans.get(postion)
						.getDistance() + "km");
			}

			/* 招生中数量的处理 */
			viewHolder.tv_wodebanji_num.setText(listBeans.get(postion)
					.getZsNum() + "人");
			// Spare places (zsNum minus bmnum above 0) show the sign-up count; otherwise the row
			// reads "满员". For example, zsNum 20 with bmnum 7 shows 7.
			if (listBeans.get(postion).getZsNum().intValue()
					- listBeans.get(postion).getBmnum() > 0) {
				viewHolder.tv_wodebanji_shengnum
						.setText(Html
								.fromHtml("<font color='#666666'>已有</font><font color='#22bdf5'>"
										+ listBeans.get(postion).getBmnum()
										+ "</font><font color='#666666'>人报名</font>"));
				viewHolder.tv_wodebanji_shengnum.setTextColor(getResources()
						.getColor(R.color.textcolor_y));
			} else {
				viewHolder.tv_wodebanji_shengnum.setText("满员");
			}
			/* 招生进度 */
			viewHolder.pr_wodebanji.setProgress(listBeans.get(postion).getZsNum().intValue() == 0 ? 0 : listBeans.get(postion)
					.getBmnum()
					* 100
					/ listBeans.get(postion).getZsNum().intValue());
			// avgstar is turned into text and parsed as a float for the rating bar.
			viewHolder.ratingBar1.setRating(Float.parseFloat(listBeans.get(
					postion).getAvgstar()
					+ ""));
			/* 学费 */
			viewHolder.tv_price.setText("￥"
					+ listBeans.get(postion).getApplyFree() + " / "
					+ listBeans.get(postion).getCourseCount() + "课时");
			/* 地区 */
			viewHolder.tv_area.setText(listBeans.get(postion).getCgArea()
					+ " - " + listBeans.get(postion).getCgAddress());
			/*
			 * 判断type 如果是1 显示为班级 若为5 显示为机构
			 */
			if (listBeans.get(postion).getType() == 1) {
				viewHolder.tv_wobanji_name.setText(listBeans.get(postion)
						.getClaNm());
				viewHolder.tv_wobanji_name.setTextColor(getResources()
						.getColor(R.color.color_textcolor));
				viewHolder.tv_wobanji_name.setTextSize(14);
				viewHolder.tv_jigou_name.setVisibility(View.GONE);
				viewHolder.iv_organization_group.setVisibility(View.GONE);
				/* 判断一下团购课程的活动类型 1 金色标签 2 红色标签 */
				if(listBeans.get(postion).getActivityType()==1){
					viewHolder.iv_self_group.setVisibility(View.VISIBLE);
					viewHolder.iv_self_group.setBackgroundResource(R.drawable.bq_tuan_gold);
					if (listBeans.get(postion).getZsNum().intValue()
							- listBeans.get(postion).getEarnestNum() > 0) {
						viewHolder.tv_wodebanji_shengnum
								.setText(Html
										.fromHtml("<font color='#666666'>已有<"
												+ "/font><font color='#22bdf5'>"
												+ listBeans.get(postion)
														.getEarnestNum()
												+ "</font><font color='#666666'>人报名</font>"));
						viewHolder.tv_wodebanji_shengnum.setTextColor(getResources()
								.getColor(R.color.textcolor_y));
						/* 未满员但已过团购截止时间时显示满团 */

						if (!compareDate(listBeans.get(postion).getNow(),listBeans.get(postion).getGbEndTime())) {
							viewHolder.iv_mantuan.setVisibility(View.VISIBLE);
						}
					} else {
						viewHolder.iv_mantuan.setVisibility(View.VISIBLE);
						viewHolder.tv_wodebanji_shengnum.setText("满员");
					}
					viewHolder.pr_wodebanji.setProgress(listBeans.get(postion).getZsNum().intValue() == 0 ? 0 : listBeans.get(postion).getEarnestNum()
							* 100/ listBeans.get(postion).getZsNum().intValue());
				}else if(listBeans.get(postion).getActivityType()==2){
					viewHolder.iv_self_group.setVisibility(View.VISIBLE);
					viewHolder.iv_self_group.setBackgroundResource(R.drawable.bq_tuan_red);
					if (listBeans.get(postion).getZsNum().intValue()
							- listBeans.get(postion).getEarnestNum() > 0) {
						viewHolder.tv_wodebanji_shengnum
								.setText(Html
										.fromHtml("<font color='#666666'>已有<"
												+ "/font><font color='#22bdf5'>"
												+ listBeans.get(postion)
														.getEarnestNum()
												+ "</font><font color='#666666'>人报名</font>"));
						viewHolder.tv_wodebanji_shengnum.setTextColor(getResources()
								.getColor(R.color.textcolor_y));
						/* 未满员但已过团购截止时间时显示满团 */
						if (!compareDate(listBeans.get(postion).getNow(),listBeans.get(postion).getGbEndTime())) {
							viewHolder.iv_mantuan.setVisibility(View.VISIBLE);
						}
					} else {
						viewHolder.iv_mantuan.setVisibility(View.VISIBLE);
						viewHolder.tv_wodebanji_shengnum.setText("满员");
					}
					viewHolder.pr_wodebanji.setProgress(listBeans.get(postion).getZsNum().intValue() == 0 ? 0 : listBeans.get(postion).getEarnestNum()
							* 100 / listBeans.get(postion).getZsNum().intValue());
				}else{
					viewHolder.iv_self_group.setVisibility(View.GONE);
				}
			} else if (listBeans.get(postion).getType() == 5) {
				// Type 5 rows put claNm in tv_jigou_name and the cgName line in the smaller title,
				// and use the organisation tag instead of the self tag. The earnestNum rules for
				// activity types 1 and 2 are the same as for type 1.
				viewHolder.tv_jigou_name.setVisibility(View.VISIBLE);
				viewHolder.tv_jigou_name.setText(listBeans.get(postion)
						.getClaNm());
				viewHolder.tv_wobanji_name.setText("机构名称: "
						+ listBeans.get(postion).getCgName());
				viewHolder.tv_wobanji_name.setTextSize(10);
				viewHolder.tv_wobanji_name.setTextColor(getResources()
						.getColor(R.color.textcolor_d));
				viewHolder.iv_self_group.setVisibility(View.GONE);
				if(listBeans.get(postion).getActivityType()==1){
					viewHolder.iv_organization_group.setVisibility(View.VISIBLE);
					viewHolder.iv_organization_group.setBackgroundResource(R.drawable.bq_tuan_gold);
					if (listBeans.get(postion).getZsNum().intValue()
							- listBeans.get(postion).getEarnestNum() > 0) {
						viewHolder.tv_wodebanji_shengnum
								.setText(Html
										.fromHtml("<font color='#666666'>已有<"
												+ "/font><font color='#22bdf5'>"
												+ listBeans.get(postion)
														.getEarnestNum()
												+ "</font><font color='#666666'>人报名</font>"));
						viewHolder.tv_wodebanji_shengnum.setTextColor(getResources()
								.getColor(R.color.textcolor_y));
						/* 未满员但已过团购截止时间时显示满团 */

						if (!compareDate(listBeans.get(postion).getNow(),
								listBeans.get(postion).getGbEndTime())) {
							viewHolder.iv_mantuan.setVisibility(View.VISIBLE);
						}
					} else {
						viewHolder.iv_mantuan.setVisibility(View.VISIBLE);
						viewHolder.tv_wodebanji_shengnum.setText("满员");
					}
					viewHolder.pr_wodebanji.setProgress(listBeans.get(postion).getZsNum().intValue() == 0 ? 0 : listBeans.get(postion).getEarnestNum()
							* 100/ listBeans.get(postion).getZsNum().intValue());
				}else if(listBeans.get(postion).getActivityType()==2){
					viewHolder.iv_organization_group.setVisibility(View.VISIBLE);
					viewHolder.iv_organization_group.setBackgroundResource(R.drawable.bq_tuan_red);
					if (listBeans.get(postion).getZsNum().intValue()
							- listBeans.get(postion).getEarnestNum() > 0) {
						viewHolder.tv_wodebanji_shengnum
								.setText(Html
										.fromHtml("<font color='#666666'>已有<"
												+ "/font><font color='#22bdf5'>"
												+ listBeans.get(postion)
														.getEarnestNum()
												+ "</font><font color='#666666'>人报名</font>"));
						viewHolder.tv_wodebanji_shengnum.setTextColor(getResources()
								.getColor(R.color.textcolor_y));
						/* 未满员但已过团购截止时间时显示满团 */
						if (!compareDate(listBeans.get(postion).getNow(),
								listBeans.get(postion).getGbEndTime())) {
							viewHolder.iv_mantuan.setVisibility(View.VISIBLE);
						}
					} else {
						viewHolder.iv_mantuan.setVisibility(View.VISIBLE);
						viewHolder.tv_wodebanji_shengnum.setText("满员");
					}
					viewHolder.pr_wodebanji.setProgress(listBeans.get(postion).getZsNum().intValue() == 0 ? 0 : listBeans.get(postion).getEarnestNum()
							* 100 / listBeans.get(postion).getZsNum().intValue());
				}else{
					viewHolder.iv_organization_group.setVisibility(View.GONE);
				}
			}

			 //处理年龄的显示
			 List<String> lisnianling = new ArrayList<String>();
			 lisnianling.clear();
			 // zsAges is a comma-separated list of age ids. Empty pieces, such as the one after a
			 // trailing comma, are skipped, and every other piece goes through Integer.parseInt.
			 String []arr = listBeans.get(postion).getZsAges().split(",");
			 for (int i = 0; i < arr.length; i++) {
					if (arr[i].length() > 0) {
						lisnianling.add(arr[i]);
					}
			}
			 // Names are collected in nianLingDuan_items order, cut before the first "(" and
			 // joined with spaces, so zsAges "5,3," gives the two names in list order, not in
			 // zsAges order. Ids with no match in the age list add nothing.
			 String str = "";
			 for (int i = 0; i <nianLingDuan_items.size(); i++) {
				 for (int j = 0; j < lisnianling.size(); j++) {
					if (nianLingDuan_items.get(i).getId()==Integer.parseInt(lisnianling.get(j))) {
						str = str+nianLingDuan_items.get(i).getName().split("\\(")[0]+" ";
					}

				}
			 }
			 viewHolder.tv_nianling1.setText(str.trim());
			// The smallPic path is appended to the upload base address and loaded with the round
			// options.
			imageLoder.displayImage("http://www.coachapp.example/coach/upload/"
					+ listBeans.get(postion).getSmallPic(),
					viewHolder.ima_wodebanji_zaizhaosheng, options);
			return view;
		}
	}

	/**
	 * Rows of the age popup over nianLingDuan_items, each with its own click listener.
	 */
	class NianLingAdpter extends BaseAdapter {

		@Override
		public int getCount() {
			return nianLingDuan_items.size();
		}

		@Override
		public Object getItem(int position) {
			return nianLingDuan_items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (view == null) {
				viewHolder = new ViewHolder();
				view = LayoutInflater.from(ZhaoJiaoLianActivity.this).inflate(
						R.layout.nianling_item, null);
				viewHolder.tv_nianling = (TextView) view
						.findViewById(R.id.tv_nianling);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			// A row is highlighted when its name equals the tab label or contains it. With the
			// label "年龄" the "年龄不限" row contains it, so the placeholder is the highlighted row
			// before any choice.
			if (!tv_nianling.getText()
					.toString()
					.equals(nianLingDuan_items.get(position).getName())
					&& !nianLingDuan_items.get(position).getName()
							.contains(tv_nianling.getText().toString())) {
				viewHolder.tv_nianling.setTextColor(getResources().getColor(
						R.color.textcolor_x));
			} else {
				viewHolder.tv_nianling.setTextColor(getResources().getColor(
						R.color.textcolor_y));
			}
			viewHolder.tv_nianling.setText(nianLingDuan_items.get(position)
					.getName());
			// Picking "年龄不限" puts the tab back to "年龄", and any other row shows its own name.
			// Either way the list reloads from page 1.
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// 拿到id穿到服务器 (判断是否为年龄不限)
					if (nianLingDuan_items.get(position).getName()
							.equals("年龄不限")) {
						tv_nianling.setText("年龄");
					} else {
						tv_nianling.setText(nianLingDuan_items.get(position)
								.getName());
					}

					// pos takes the row's id, which is 0 for the placeholder. getRequset leaves
					// aid out whenever the label is "年龄", so that 0 is not sent.
					pos = nianLingDuan_items.get(position).getId();
					popWin.dismiss();
					pageNo = 1;
					listBeans.clear();
					getRequset();

				}
			});
			return view;
		}

	}

	/**
	 * Holds the single label of an age, area or filter row; all three popup adapters share it.
	 */
	class ViewHolder {
		TextView tv_nianling;
	}

	/**
	 * Cached views of one class row, stored as the row view's tag so recycled rows skip
	 * findViewById.
	 */
	class ViewHolderBanji {
		TextView tv_wobanji_name;// 名字
		RatingBar ratingBar1;// 评价
		TextView tv_nianling1;// 年龄
		TextView tv_wodebanji_num;// 人数
		ProgressBar pr_wodebanji;
		TextView tv_wodebanji_shengnum;
		TextView tv_wodebanji_shijian;
		ImageView ima_wodebanji_zaizhaosheng;
		TextView tv_price;// 学费
		TextView tv_area;
		TextView tv_jigou_name;
		private ImageView iv_organization_group;
		private ImageView iv_self_group;
		private ImageView iv_mantuan;

	}

	/**
	 * Rows of the area popup over listQuyu. They are highlighted by the same equals-or-contains
	 * rule as the age rows, but against tv_quyu.
	 */
	class QuYuAdpter extends BaseAdapter {

		@Override
		public int getCount() {
			return listQuyu.size();
		}

		@Override
		public Object getItem(int position) {
			return listQuyu.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (view == null) {
				viewHolder = new ViewHolder();
				view = LayoutInflater.from(ZhaoJiaoLianActivity.this).inflate(
						R.layout.nianling_item, null);
				viewHolder.tv_nianling = (TextView) view
						.findViewById(R.id.tv_nianling);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			if (!tv_quyu.getText().toString()
					.equals(listQuyu.get(position).getAnm())
					&& !listQuyu.get(position).getAnm()
							.contains(tv_quyu.getText().toString())) {
				viewHolder.tv_nianling.setTextColor(getResources().getColor(
						R.color.textcolor_x));
			} else {
				viewHolder.tv_nianling.setTextColor(getResources().getColor(
						R.color.textcolor_y));
			}
			viewHolder.tv_nianling.setText(listQuyu.get(position).getAnm());
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The placeholder only resets the label to "区域" and leaves areaId as it was,
					// so getRequset omits area. Any other row stores its aid and shows its name.
					if (listQuyu.get(position).getAnm().equals("区域不限")) {
						tv_quyu.setText("区域");
					} else {
						// 拿到id穿到服务器
						areaId = listQuyu.get(position).getAid();
						tv_quyu.setText(listQuyu.get(position).getAnm());
					}

					popQuyu.dismiss();
					pageNo = 1;
					listBeans.clear();
					getRequset();

				}
			});
			return view;
		}

	}
	/**
	 * Rows of the filter popup over the shared list. What a row means depends on filterFlag at the
	 * time it is drawn and clicked.
	 */
	class FilterAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row view is inflated on every call, so convertView is not reused.
			ViewHolder viewHolder = new ViewHolder();// 相当于一个容器
			convertView = LayoutInflater.from(ZhaoJiaoLianActivity.this)
					.inflate(R.layout.nianling_item, null);
			viewHolder.tv_nianling = (TextView) convertView
					.findViewById(R.id.tv_nianling);
			convertView.setTag(viewHolder);
			viewHolder.tv_nianling.setBackgroundColor(getResources().getColor(
					R.color.color_zhao_beijing));
			viewHolder.tv_nianling.setText(list.get(position));
			// The row matching sWay or sType, for the tab in use, is drawn in textcolor_y and the
			// rest in textcolor_g.
			if(filterFlag ==1){//方式
				if(sWay.equals(list.get(position))){
					viewHolder.tv_nianling.setTextColor(getResources()
							.getColor(R.color.textcolor_y));
				}else{
					viewHolder.tv_nianling.setTextColor(getResources()
							.getColor(R.color.textcolor_g));
				}
			}else if(filterFlag ==2){//类型
				if(sType.equals(list.get(position))){
					viewHolder.tv_nianling.setTextColor(getResources()
							.getColor(R.color.textcolor_y));
				}else{
					viewHolder.tv_nianling.setTextColor(getResources()
							.getColor(R.color.textcolor_g));
				}
			}
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// 拿到id穿到服务器
					pageNo = 1;
					// Mode rows map "不限", "到店" and "上门" to teachingTp 0, 1 and 2.
					if(filterFlag == 1){
						
						if (list.get(position).equals("不限")) {
							teachingTp = 0;
						} else if (list.get(position).equals("到店")) {
							teachingTp = 1;
						} else if (list.get(position).equals("上门")) {
							teachingTp = 2;
						}
						sWay = list.get(position);
					}else if(filterFlag == 2){
						// Type rows set classType and discountType together. "不限" gives 0 and 3,
						// so neither is sent; "普通课程" gives 1 and 0; "体验课程" gives 2 and 0; "团购课程"
						// gives classType 1 with discountType 1.
						if (list.get(position).equals("不限")) {
							classType = 0;
							discountType = 3;
						} else if (list.get(position).equals("普通课程")) {
							discountType = 0;
							classType = 1;
						} else if (list.get(position).equals("体验课程")) {
							discountType = 0;
						classType = 2;
						} else if (list.get(position).equals("团购课程")) {
							discountType = 1;
							classType =1;
						}
						sType =  list.get(position);
					}
					// As with the other popup options, a pick clears the list, closes the popup
					// with the dimming undone and asks for page 1.
					listBeans.clear(); 
					closePopupWindow();
					getRequset();

				}
			});
		
			return convertView;
		}
		
	}
	private void closePopupWindow() {
		// Acts only while the filter popup is showing, so a second call does nothing. The window
		// alpha set when it opened goes back to 1.
		if (popFilter.isShowing()) {
			popFilter.dismiss();
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.alpha = 1f;
			getWindow().setAttributes(params);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key gets the same handling as the title back button and is consumed by
		// returning true; other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Constans.IsXiangmu = true;
			if(Constans.isflag==1){
				Intent intent=new Intent(ZhaoJiaoLianActivity.this,Student_MainActivity.class);
				startActivity(intent);
				finish();
			}else{
				finish();
			}
			
		
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	/**
	 * Returns true while nowTime1 is not later than the last second of the endTime1 day. endTime1
	 * must be a "yyyy-MM-dd" date, since a time of day is appended to it, and nowTime1 must
	 * already carry a time in "yyyy-MM-dd HH:mm:ss" form.
	 */
	@SuppressLint("SimpleDateFormat")
	public boolean compareDate(String nowTime1,String endTime1) {
		Date now = null;
        Date end = null;
        try {
        	endTime1 = endTime1 + " "
					+ "23:59:59";  // 将结束的时间补全为当天最晚的时间
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            end = format.parse(endTime1);
            now = format.parse(nowTime1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return now.getTime() <= end.getTime();
    }
}
