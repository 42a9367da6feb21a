/*
 * Shows a paged, pull-to-refresh list of VIP classes that can be filtered by project, age band and
 * area, and sorted in ascending or descending order. onCreate asks for the age bands and the first
 * page of classes. All server replies come back through returnJsonResult, keyed by tag: 1 for
 * classes, 2 for ages and 3 for areas. The area request is sent only after the age reply succeeds.
 * Every filter or sort change sets pageNo back to 1, clears vipClaList and requests again. One
 * PopupWindow serves both the age and area pickers, and each time it opens, its adapter and click
 * listener are replaced. The filter bar exists twice, once fixed in the layout and once as a list
 * header, and scrolling switches which one is visible.
 */
package com.garlelor.student.vipcourse;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlelor.student.guide.AdverActivity;
import com.garlelor.studentapp.BanJi.BanJi_ZhaoXiangQingActivity;
import com.garlelor.studentapp.GongJu.ILUtil;
import com.garlelor.studentapp.R;
import com.garlelor.studentapp.activity.FenLei.Student_XiangMuFenLeiActivity;
import com.garlelor.studentapp.activity.SouSuo.SearchActivity;
import com.garlelor.studentapp.bean.Student_NianLingDuanBean;
import com.garlelor.studentapp.bean.VipClaList;
import com.garlelor.studentapp.bean.Vipcourse;
import com.garlelor.studentapp.bean.WoDe_ChengShiBean;
import com.garlelor.studentapp.fragment.Student_ShouYeFragment;
import com.garlelor.studentapp.utils.Constans;
import com.garlelor.studentapp.utils.MyPostUtil;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.SPUtils;
import com.garlelor.studentapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VipCourseActivity extends Activity implements View.OnClickListener, MyPostUtil.OnJsonResultListener {
	private PullToRefreshListView listview_PullToRefresh;
	/**
	 * position_age and position_area hold the index of the row picked in the popup. They stay -1
	 * until a pick is made, and while they are -1 the popup adapters highlight row 0.
	 */
	int position_project = -1;
	int position_age = -1;
	int position_area = -1;
	int position_sort = -1;
	private View view;// 年龄段，区域
	private ImageLoader imageLoder;
	private DisplayImageOptions options;

	/**
	 * These placeholder labels double as "no filter" markers: getVipRequest compares the current
	 * strings against them to decide whether to send a filter parameter, so changing the text
	 * changes what is sent.
	 */
	private String string_current_age = "年龄";
	private String string_current_area = "区域";
	private String string_current_pname = "项目";
	
	private ListView listView_PopupWindow;// 年龄段，区域
	private TextView mTV_project_first, mTV_age_first, mTV_area_first,mTV_sort_first;// 项目，年龄段，区域，置顶一级
	private TextView mTV_project_second, mTV_age_second, mTV_area_second,mTV_sort_second;// 项目，年龄段，区域，置顶二级
	private TextView TextView_sort_first;
	private PopupWindow popWin;// 选择年龄段、区域的弹出框
	ImageView iv_state,iv_stateTop;// 排序箭头的变化
	private ImageView mImageView_back;
	private int pageNo = 1;
	/** 每页条目 ***/
	private int pageSize = 10;
	
	/**
	 * Sort direction, always "asc" or "desc". It is sent as freeIndex and flipped on each sort
	 * click.
	 */
	private String state ;
	
	/** 年龄真实ID */
	private int age;
	/** 区域真实ID */
	private int areaId;
	/** 项目真实ID */
	private int proid;
	
	/** 年龄段，集合 **/
	private ArrayList<Student_NianLingDuanBean> nianLingDuan_items = new ArrayList<Student_NianLingDuanBean>();
	private ArrayList<WoDe_ChengShiBean> listQuyu = new ArrayList<WoDe_ChengShiBean>();
	private View view_project_first,view_project_second;
	private View view_age_first,view_age_second;
	private View view_area_first,view_area_second;
	private View view_sort_first,view_sort_second;
	
	private AgeAdpter ageAdpter;
	private QuYuAdpter quyuadapt;
	MyAdapt adapter;
	Vipcourse vipcourse;
	List<VipClaList> vipClaList = new ArrayList<VipClaList>();
	private View headview;
	private View item_filter;
	private View vipcourse_filter;
	/**
	 * Stays true until the first successful class reply, so the header views are added to the list
	 * only once.
	 */
	private boolean flag = true;
	/**
	 * Set only when the advert and in-list filter headers were added; the scroll listener swaps
	 * filter bars only in that case.
	 */
	private boolean isHave = false;
	ImageView mImageView;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_vipcourse);
		imageLoder = ILUtil.getImageLoder();
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_xuanzhuang)
				.showImageForEmptyUri(R.drawable.ic_xuanzhuang).showImageOnFail(R.drawable.ic_xuanzhuang)
				.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		// Must be set before getVipRequest below, because the request sends it as freeIndex.
		state = "asc";
		initUI();
		getNianLing();
		getVipRequest();
		 // Builds popWin during onCreate so it exists before any age or area click can reach
		 // onClick.
		 popupWindow();
		
	}

	/************************************* 初始化界面 *************************************/
	private void initUI() {
		init_find_listener(); // View以及监听事件
		init_headview();
		init_PullToRefreshListView();// PullToRefreshListVie的初始化
		listener_PullToRefreshListView();// 监听事件
	}

	/** 当前页面View以及监听事件 **/
	private void init_find_listener() {
		mImageView_back = (ImageView) findViewById(R.id.ima_title_back);
		mImageView_back.setOnClickListener(this);
		TextView tv_titleitem = (TextView) findViewById(R.id.tv_titleitem);
		ImageView ima_peilian_share = (ImageView) findViewById(R.id.ima_peilian_share);
		ima_peilian_share.setImageResource(R.drawable.search);
		ima_peilian_share.setOnClickListener(this);
		tv_titleitem.setText("Vip课程");
		// Fixed filter bar outside the list. It becomes visible when there is no advert, or when
		// the in-list copy scrolls away.
		vipcourse_filter = findViewById(R.id.view);
		
		view_project_first = findViewById(R.id.lay_zhaojianlian_xiangmu);
		view_project_first.setOnClickListener(this);
		mTV_project_first = (TextView) findViewById(R.id.tv_xiangmu);
		view_age_first = findViewById(R.id.lay_zhaojiaolian_age);
		view_age_first.setOnClickListener(this);
		mTV_age_first = (TextView) findViewById(R.id.tv_nianling);
		view_area_first = findViewById(R.id.lay_zhaojianlian_quyu);
		view_area_first.setOnClickListener(this);
		mTV_area_first = (TextView) findViewById(R.id.tv_quyu);
		view_sort_first = findViewById(R.id.lay_zhaojianlian_paixun);
		iv_stateTop = (ImageView) findViewById(R.id.iv_state);
		view_sort_first.setOnClickListener(this);
		mTV_sort_first = (TextView) findViewById(R.id.tv_paixun);
	}

	private void init_headview() {
		// Both headers are only inflated here. returnJsonResult attaches them to the list, and
		// only when the first reply carries at least one advert.
		headview = this.getLayoutInflater().inflate(R.layout.item_image, null);
		item_filter = this.getLayoutInflater().inflate(R.layout.item_vipcourse_filter, null);
		mImageView = (ImageView) headview.findViewById(R.id.img_wallper);
		mImageView.setOnClickListener(this);
		view_project_second = item_filter.findViewById(R.id.lay_zhaojianlian_xiangmu);
		view_project_second.setOnClickListener(this);
		mTV_project_second = (TextView) item_filter.findViewById(R.id.tv_xiangmu);
		view_age_second = item_filter.findViewById(R.id.lay_zhaojiaolian_age);
		view_age_second.setOnClickListener(this);
		mTV_age_second = (TextView) item_filter.findViewById(R.id.tv_nianling);
		view_area_second = item_filter.findViewById(R.id.lay_zhaojianlian_quyu);
		view_area_second.setOnClickListener(this);
		mTV_area_second = (TextView) item_filter.findViewById(R.id.tv_quyu);
		view_sort_second = item_filter.findViewById(R.id.lay_zhaojianlian_paixun);
		view_sort_second.setOnClickListener(this);
		mTV_sort_second = (TextView) item_filter.findViewById(R.id.tv_paixun);
		// iv_state is the sort arrow in the in-list bar and iv_stateTop the one in the fixed bar;
		// a sort click updates both so they agree.
		iv_state = (ImageView) item_filter.findViewById(R.id.iv_state);
		
	}

	/*** 初始化PullToRefreshListView */
	private void init_PullToRefreshListView() {
		listview_PullToRefresh = (PullToRefreshListView) findViewById(R.id.lv);
		// BOTH turns on pull-up paging. returnJsonResult narrows this to PULL_FROM_START once the
		// last page has arrived.
		listview_PullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
		// During onCreate adapter is still null, so this path creates it and binds it to the list.
		if (adapter == null) {
			adapter = new MyAdapt();
			listview_PullToRefresh.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	/*** 加载更多事件 */
	private void listener_PullToRefreshListView() {
		listview_PullToRefresh.getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (isHave) {
					// firstVisibleItem counts header views. With the advert image at index 0 and
					// the filter header at index 1, the fixed bar appears once the image has
					// scrolled off, e.g. when firstVisibleItem is 1.
					if (firstVisibleItem >= 1) {
						item_filter.setVisibility(View.GONE);
						vipcourse_filter.setVisibility(View.VISIBLE);
					} else {
						item_filter.setVisibility(View.VISIBLE);
						vipcourse_filter.setVisibility(View.GONE);
					}
				}
			}
		});
		

		listview_PullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down restarts at page 1 with an emptied list and turns pull-up back on,
				// since reaching the last page may have switched it off.
				listview_PullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
				pageNo = 1;
				vipClaList.clear();
				adapter.notifyDataSetChanged();
				getVipRequest();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-up asks for the next page; returnJsonResult appends its rows instead of
				// replacing them.
				pageNo++;
				getVipRequest();
			}
		});
	}
	

	/***** 点击年龄或者区域的PopupWindow ****/
	private void popupWindow() {
		// The popup is created only once. The true argument makes it focusable, so touches outside
		// it dismiss it.
		if (null == view) {
			view = this.getLayoutInflater().inflate(R.layout.student_fenlei_nianningduan, null);
			listView_PopupWindow = (ListView) view.findViewById(R.id.listview);
			
			popWin = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			popWin.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_white_efef));
		}
	}
	
	private void some_age() {
		// The age and area pickers share listView_PopupWindow, so the listener is set again each
		// time the age popup opens.
		listView_PopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Both popup row layouts use the tv_nianling id, so the picked label is read from
				// the row that was clicked.
				TextView mTV = (TextView) view.findViewById(R.id.tv_nianling);
				position_age = position;
				 ageAdpter.notifyDataSetChanged();
				 string_current_age = mTV.getText().toString();
					// Row 0 is the "年龄不限" entry with id 0, added in returnJsonResult, so the
					// indexes match nianLingDuan_items.
					age = nianLingDuan_items.get(position_age).getId();
					pageNo = 1;
					vipClaList.clear();
					adapter.notifyDataSetChanged();
					getVipRequest();
					listview_PullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
					mTV_age_first.setText(string_current_age);
					mTV_age_second.setText(string_current_age);
					popWin.dismiss();
			}
		});
		// A new adapter is set each time; it repaints the highlight from position_age.
		ageAdpter = new AgeAdpter();
		listView_PopupWindow.setAdapter(ageAdpter);
		ageAdpter.notifyDataSetChanged();
	}

	private void some_area() {
		listView_PopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TextView mTV = (TextView) view.findViewById(R.id.tv_nianling);
				position_area = position;
				quyuadapt.notifyDataSetChanged();
				string_current_area = mTV.getText().toString();
				// For row 0, areaId may be taken from the placeholder bean, but getVipRequest
				// ignores it because the label is then "区域不限".
				areaId = listQuyu.get(position).getAid();
				mTV_area_first.setText(string_current_area);
				mTV_area_second.setText(string_current_area);
				listview_PullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
				pageNo = 1;
				vipClaList.clear();
				adapter.notifyDataSetChanged();
				getVipRequest();
				popWin.dismiss();
			}
		});
		quyuadapt = new QuYuAdpter();
		listView_PopupWindow.setAdapter(quyuadapt);
		quyuadapt.notifyDataSetChanged();
	}

	/***** 当前页面的数据请求 ****/
	private void getNianLing() {
		MyPostUtil creat = MyUtils.creat();
		// The reply comes back as tag 2.
		creat.post("http://www.coachapp.example/coach/web/queryWebAges", this, 2, this, true);
	}
	
	public void getRequestQuYu() {
		MyPostUtil creat = MyUtils.creat();
		// The city id is read from a static field on Student_ShouYeFragment; the class request
		// uses it too.
		creat.pS("openCityId", String.valueOf(Student_ShouYeFragment.openCityId));
		creat.post("http://www.coachapp.example/coach/web/queryAreaForOpenCityId", this, 3, this, true);
	}

	/*** 点击事件 **/
	@Override
	public void onClick(View v) {
		// The fixed bar and the in-list bar use the same view ids, so each case below handles
		// clicks from both copies.
		switch (v.getId()) {
		case R.id.ima_title_back:
			finish();
			break;
		case R.id.lay_zhaojianlian_xiangmu: // 项目
			Intent intent = new Intent(VipCourseActivity.this, Student_XiangMuFenLeiActivity.class);
			intent.putExtra("id", Student_ShouYeFragment.openCityId);
			Constans.IsXiangmu = false;
			// Request code 5 is matched in onActivityResult to apply the chosen project.
			startActivityForResult(intent, 5);
			break;
		case R.id.lay_zhaojiaolian_age: // 年龄
			// isShown is true only while the in-list bar is attached and visible, so the popup
			// hangs under whichever bar is on screen.
			if(item_filter.isShown()){
				popWin.showAsDropDown(view_age_second, 2, 28);
			}else{
				popWin.showAsDropDown(view_age_first, 2, 28);
			}
			some_age();
			break;
		case R.id.lay_zhaojianlian_quyu: // 区域
			if(item_filter.isShown()){
				popWin.showAsDropDown(view_area_second, 2, 28);
			}
			else{
			popWin.showAsDropDown(view_area_first, 2, 28);
			}
			some_area();
			break;
		case R.id.lay_zhaojianlian_paixun: // 排序
			// Flips the direction and sets the arrow image in both bars, then reloads from page 1
			// in the new order.
			if (state.equals("asc")) {
				state = "desc";
				iv_stateTop.setImageResource(R.drawable.fl_xl);
				iv_state.setImageResource(R.drawable.fl_xl);
				
			} else if (state.equals("desc")) {
				state ="asc" ;
				iv_stateTop.setImageResource(R.drawable.ico_xf_up);
				iv_state.setImageResource(R.drawable.ico_xf_up);
			}
			pageNo = 1;
			listview_PullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
			vipClaList.clear();
			adapter.notifyDataSetChanged();
			getVipRequest();
			break;
		case R.id.img_wallper: //跳转到广告界面
			// mImageView is clickable only after it was added as a header, which needs a non-empty
			// advert list, so index 0 exists here. An empty link means the click does nothing.
			if (!MyUtils.isEmptyString(vipcourse.getAdveList().get(0).getAdvertLink())) {
				Intent it = new Intent(this, AdverActivity.class);
				it.putExtra("title", vipcourse.getAdveList().get(0).getAdvertTitle());
				it.putExtra("url", vipcourse.getAdveList().get(0).getAdvertLink());
				startActivity(it);
			}
			break;
			
		case R.id.ima_peilian_share: //搜索
			Intent intent1 = new Intent(this, SearchActivity.class);
			startActivity(intent1);
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 5) {
			if(null!=data){
				String  xiangmu = data.getStringExtra("pName");
				// proid arrives as a string extra and is parsed; a non-numeric value throws
				// NumberFormatException.
				proid = Integer.parseInt(data.getStringExtra("proid"));
				string_current_pname = xiangmu;
				mTV_project_first.setText(xiangmu);
				mTV_project_second.setText(xiangmu);
				pageNo = 1;
				listview_PullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
				vipClaList.clear();
				adapter.notifyDataSetChanged();
				getVipRequest();
			}
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void returnJsonResult(String json, int tag) {
		// An empty reply is ignored entirely, including the refresh-complete call.
		if (!MyUtils.isEmptyString(json)) {
			if(listview_PullToRefresh!=null){
				listview_PullToRefresh.onRefreshComplete();
			}
			switch (tag) {
			case 1:
				vipcourse = JSON.parseObject(json, Vipcourse.class);
				// Only the result "1" is used. Rows are appended, so a new filter must clear
				// vipClaList before it sends a request.
				if (vipcourse.getResult().equals("1")) {
					vipClaList.addAll(vipcourse.getVipClaList());
					// Header views are added at most once, on the first successful reply. Without
					// adverts the fixed bar is simply shown.
					if (flag) {
						if(vipcourse.getAdveList().size()>0){
						listview_PullToRefresh.getRefreshableView().addHeaderView(headview);
						listview_PullToRefresh.getRefreshableView().addHeaderView(item_filter);
						imageLoder.displayImage("http://www.coachapp.example/coach/upload/" + vipcourse.getAdveList().get(0).getAdvertPic(), mImageView, options);
						isHave = true;
						}else{
							vipcourse_filter.setVisibility(View.VISIBLE);
						}
						
						flag = false;
					}
					// Reaching the last page, e.g. pageNo 3 of totalPage 3, turns off pull-up and
					// sets pageNo back to 1; a later pull-down starts from page 1 again.
					if (pageNo == vipcourse.getTotalPage()) {
						pageNo = 1;
						listview_PullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
					if (adapter == null) {
						adapter = new MyAdapt();
						listview_PullToRefresh.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
				}
				break;
			case 2:
				try {
					JSONObject jsonObject = new JSONObject(json);
					Student_NianLingDuanBean beanAge = new Student_NianLingDuanBean();
					// A "年龄不限" row with id 0 goes first so that popup index 0 means no age filter.
					// The list is never cleared here, so this relies on the ages being requested
					// only once.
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
						// Areas are requested only when the age reply has state true.
						getRequestQuYu();
					}
				} catch (JSONException e) {
					ToastUtils.showCustomToast(VipCourseActivity.this, "获取数据失败！");
				}
				break;
			case 3:
				try {
					WoDe_ChengShiBean woDe_ChengShiBean = new WoDe_ChengShiBean();
					// The "区域不限" placeholder goes at index 0 whether or not the area list parses.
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
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;

			}
		}
	}

	private void getVipRequest() {
		MyPostUtil creat = MyUtils.creat();
		creat.pS("token", SPUtils.getTK());
		creat.pS("cityId", String.valueOf(Student_ShouYeFragment.openCityId));
		// age is always sent. It is 0 when nothing or the "年龄不限" row was picked, and the chosen
		// band id otherwise.
		if (string_current_age.equals("年龄") || string_current_age.equals("年龄不限")) {
			creat.pS("age", String.valueOf(0));
		} else {
			creat.pS("age", String.valueOf(age));
		}

		// proId is sent only after a project has been picked in onActivityResult.
		if (string_current_pname.equals("项目")) {
		} else {
			creat.pS("proId", String.valueOf(proid));
		}
		creat.pS("pageNo", String.valueOf(pageNo));
		creat.pS("pageSize", String.valueOf(pageSize));
		if (string_current_area.equals("区域") || string_current_area.equals("区域不限")) {

		} else {
			creat.pS("areaId", String.valueOf(areaId));
		}
		// freeIndex carries the sort direction held in state.
		creat.pS("freeIndex", state);
		// The reply comes back as tag 1.
		creat.post("http://www.coachapp.example/coach/web/queryVipClassForList", this, 1, this, true);
	}

	/************************************** 适配器 ************************************/

	
	/*** 适配器 ***/
	class MyAdapt extends BaseAdapter {

		@Override
		public int getCount() {
			return vipClaList.size();
		}

		@Override
		public Object getItem(int position) {
			return vipClaList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call, ignoring convertView, so no visibility or
			// background carries over from a recycled row.
			View view = getLayoutInflater().inflate(R.layout.item_vipcourse, null);
			final ImageView mpreview_image = (ImageView) MyUtils.getViewFromVH(view, R.id.preview_image);
			final TextView mtv_subtitle = (TextView) MyUtils.getViewFromVH(view, R.id.tv_subtitle);
			final TextView mtv_title = (TextView) MyUtils.getViewFromVH(view, R.id.tv_title);
			final TextView mtv_price = (TextView) MyUtils.getViewFromVH(view, R.id.tv_price);
			final ImageView mImageView_Groupon = (ImageView) MyUtils.getViewFromVH(view, R.id.img_Groupon);
			final VipClaList bean = vipClaList.get(position);
			imageLoder.displayImage("http://www.coachapp.example/coach/upload/" + bean.getClaHead(), mpreview_image, options);
			mtv_subtitle.setText(bean.getPname());
			mtv_title.setText(bean.getClaNm());
			mtv_price.setText("￥"+bean.getApplyFree());
			// activityType 0 hides the badge, 1 shows the gold badge and 2 the red one; any other
			// value leaves the layout default.
			Integer type = bean.getActivityType();
			if(type==0){
				mImageView_Groupon.setVisibility(View.GONE);
			}else if(type==1){
				mImageView_Groupon.setBackgroundResource(R.drawable.bq_tuan_gold);
			}else if(type==2){
				mImageView_Groupon.setBackgroundResource(R.drawable.bq_tuan_red);
			}
				
				view.setOnClickListener(new View.OnClickListener() {
			
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(VipCourseActivity.this, BanJi_ZhaoXiangQingActivity.class);
					Bundle bundle = new Bundle();
					// Passes the class id to the detail screen under the key "id".
					bundle.putInt("id", bean.getId());
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
			return view;
		}
	}
	class AgeAdpter extends BaseAdapter {

		@Override
		public int getCount() {
			return nianLingDuan_items.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the bean; the click handlers read beans
			// straight from nianLingDuan_items.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			View view1 = getLayoutInflater().inflate(R.layout.nianling_item, null);
			TextView mTV = (TextView) view1.findViewById(R.id.tv_nianling);
			String name = nianLingDuan_items.get(position).getName();
			mTV.setText(name);
			mTV.setTextColor(getResources().getColor(R.color.textcolor_g));
			// Highlights the picked row, or row 0 ("年龄不限") before anything is picked.
			if (position_age != -1) {
				if (position_age == position) {
					mTV.setTextColor(getResources().getColor(R.color.textcolor_y));
				} else {
					mTV.setTextColor(getResources().getColor(R.color.textcolor_g));
				}
			} else {
				if (position == 0) {
					mTV.setTextColor(getResources().getColor(R.color.textcolor_y));
				}
			}
			return view1;
		}
	}

	class QuYuAdpter extends BaseAdapter {

		@Override
		public int getCount() {
			return listQuyu.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, as in AgeAdpter; the area handler indexes listQuyu directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			View view1 = getLayoutInflater().inflate(R.layout.nianling_item, null);
			TextView mTV = (TextView) view1.findViewById(R.id.tv_nianling);
			mTV.setText(listQuyu.get(position).getAnm());
			mTV.setTextColor(getResources().getColor(R.color.textcolor_g));
			// Same highlight rule as the age popup: the picked row, or the "区域不限" row 0 before any
			// pick.
			if (position_area != -1) {
				if (position_area == position) {
					mTV.setTextColor(getResources().getColor(R.color.textcolor_y));
				} else {
					mTV.setTextColor(getResources().getColor(R.color.textcolor_g));
				}
			} else {
				if (position == 0) {
					mTV.setTextColor(getResources().getColor(R.color.textcolor_y));
				}
			}
			return view1;
		}
	}
}
