/*
 * Lets the user pick a city, or go on to pick an area within a city, and returns the choice to the
 * calling screen through setResult. onCreate only sets the layout and posts the city-list request.
 * The views are wired in initUI, which runs from returnJsonResult once the response is parsed into
 * listchengshis. The global Constans.chengshi_flag chooses the mode: "chengshi" matches the tapped
 * city against openCityList and returns city, id and cid, while "chenshiquyu" starts
 * WoDe_ChengShiQuYuActivity with request code 1 and forwards its "quyu" extra from
 * onActivityResult. A header row holding the located city, a search box and a hot-city grid sits
 * above the sorted list.
 */
package com.garlelor.studentapp.activity.QieHuanChengShi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlanex.handle.SideBar;
import com.norlanex.handle.SortAdapter;
import com.garlelor.studentapp.R;
import com.garlelor.studentapp.bean.OpenCityBeanList;
import com.garlelor.studentapp.bean.WoDe_ChengShiBean;
import com.garlelor.studentapp.utils.Constans;
import com.garlelor.studentapp.utils.MyPostUtil;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.ToastUtils;
import com.garlelor.util.tool.ViewTool;

import java.util.ArrayList;
import java.util.List;

public class QieHuanChengShiActivity extends Activity implements View.OnClickListener, MyPostUtil.OnJsonResultListener {
	private ListView sortListView;
	private SideBar sideBar;
	private TextView dialog;
	private SortAdapter adapter;
	private Context context = this;
	EditText et_soso;
	LinearLayout l;
	/**
	 * Full city list from the server; it is replaced, not appended to, on each response.
	 */
	List<WoDe_ChengShiBean> listchengshis = new ArrayList<WoDe_ChengShiBean>();
	/**
	 * Search matches, rebuilt from listchengshis on every text change.
	 */
	List<WoDe_ChengShiBean> listFilterCity = new ArrayList<WoDe_ChengShiBean>();
	/**
	 * True while the search box holds text; it tells the item click handler to index
	 * listFilterCity instead of listchengshis.
	 */
	private boolean isSearch = false;
	private RelativeLayout r_hot_city,r12,r13,r14;
	MyItemAdapter myItemAdapter;
	/**
	 * Open cities shown in the hot-city grid and used to map a tapped city name to its id and cid;
	 * in "chengshi" mode it is replaced by the list passed in the intent.
	 */
	List<OpenCityBeanList.OpenCityBean> openCityList = new ArrayList<OpenCityBeanList.OpenCityBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_qie_huan_cheng_shi);
		// No views are set up here; initUI waits for the city list so the adapters are built over
		// the parsed data.
		getRequestCity();
	}

	/**
	 * Called from returnJsonResult after listchengshis has been filled.
	 */
	private void initUI() {
		TextView mTitle = (TextView) findViewById(R.id.tv_titleitem);
		mTitle.setText("选择城市");

		ImageView mBack = (ImageView) findViewById(R.id.ima_title_back);
		mBack.setOnClickListener(this);

		initView();
	}

	private void initView() {
		
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);

		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// getPositionForSection gives an adapter index, and the header added below shifts
				// list positions, so the header count is added. For example, a letter starting at
				// adapter index 5 with one header selects list position 6.
				int position = adapter.getPositionForSection(s.charAt(0));
				// -1 means no city starts with that letter, so the list is left where it is.
				if (position != -1) {
					sortListView.setSelection(position + sortListView.getHeaderViewsCount());
				}
			}
		});

		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		View mHead = getLayoutInflater()
				.inflate(R.layout.qiehuanchengshilv_head_item, null);
		r_hot_city = (RelativeLayout) mHead.findViewById(R.id.r_hot_city);
		r12 = (RelativeLayout) mHead.findViewById(R.id.r12);
		r13 =(RelativeLayout) mHead.findViewById(R.id.r13);
		r14 = (RelativeLayout) findViewById(R.id.r14);
		l = (LinearLayout) mHead.findViewById(R.id.l);
		et_soso = (EditText) mHead.findViewById(R.id.et_soso);
		TextView view1 =  (TextView) mHead.findViewById(R.id.textView1);
		GridView gridview = (GridView) mHead.findViewById(R.id.gridview);
		TextView tv_city = (TextView) mHead.findViewById(R.id.tv_city);
		tv_city.setText(Constans.locCity);
		// The header occupies list position 0, which is why the item handlers below read entry
		// position - 1.
		sortListView.addHeaderView(mHead);
		
		
		
		
		// listView的点击定位页面
		mHead.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (Constans.chengshi_flag.equals("chengshi")) {//选择城市的标志
					
					for (int i = 0; i < openCityList.size(); i++) {
						
						// The open city's name must contain the located name. The toast fires only
						// when the last entry also fails to match, so it shows once after the
						// whole list has been checked.
						if (openCityList.get(i).getCityName().contains(Constans.locCity)) {
							Intent intent = new Intent();
							intent.putExtra("city", Constans.locCity);
							intent.putExtra("id", openCityList.get(i).getId());
							intent.putExtra("cid",openCityList.get(i).getCid());
							setResult(RESULT_OK, intent);
							finish();
							return;
						}else{
							if (i == openCityList.size()-1) {
								ToastUtils.showCustomToast(QieHuanChengShiActivity.this, "该城市暂未开通!");
								return;
							}
						}
						
					}
				}
				else if (Constans.chengshi_flag.equals("chenshiquyu")) {//选择区域的标志
					
					Intent intent = new Intent(QieHuanChengShiActivity.this,
							WoDe_ChengShiQuYuActivity.class);
					// Only the first city whose name contains the located name is used; if none
					// matches, the tap does nothing.
					for (int i=0;i<listchengshis.size();i++) {
						if (listchengshis.get(i).getCnm().contains(Constans.locCity)) {
							intent.putExtra("cid",
									listchengshis.get(i).getCid());
							intent.putExtra("cnm", Constans.locCity);
							startActivityForResult(intent, 1);
							return;
						}
					}
				}
			}
		});
		// service返回的城市列表的点击定位页面
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// In search mode the list shows listFilterCity, so position - 1 indexes that list.
				if (isSearch) {
					// Area mode is checked first; any other flag value falls through to open-city
					// matching.
					if (Constans.chengshi_flag.equals("chenshiquyu")) {//选择区域的标志
						Intent intent = new Intent(QieHuanChengShiActivity.this,WoDe_ChengShiQuYuActivity.class);
						intent.putExtra("cid", listFilterCity.get(position - 1).getCid());
						intent.putExtra("cnm", listFilterCity.get(position - 1).getCnm());
						startActivityForResult(intent, 1);
						return;
					}

					for (int i = 0; i < openCityList.size(); i++) {
						// Matching runs the other way from the header: the tapped name must
						// contain the open city's name, e.g. "Xiamen City" matches an open city
						// named "Xiamen".
						if (listFilterCity.get(position - 1).getCnm().contains(openCityList.get(i).getCityName())) {
							Intent intent = new Intent();
							intent.putExtra("city", openCityList.get(i).getCityName());
							intent.putExtra("id", openCityList.get(i).getId());
							intent.putExtra("cid",openCityList.get(i).getCid());

							setResult(RESULT_OK, intent);
							finish();
							return;
						}else{
							// Same last-entry rule for the toast as in the header handler.
							if (i == openCityList.size()-1) {
								ToastUtils.showCustomToast(QieHuanChengShiActivity.this, "该城市暂未开通!");
								return;
							}
						}
					}
					
				} else {
					// Outside search, position - 1 indexes the full listchengshis.
					if (Constans.chengshi_flag.equals("chengshi")) {//选择城市的标志
						
						
						for (int i = 0; i < openCityList.size(); i++) {
							
							if (listchengshis.get(position - 1).getCnm().contains(openCityList.get(i).getCityName())) {
								Intent intent = new Intent();
								intent.putExtra("city", openCityList.get(i).getCityName());
								intent.putExtra("id", openCityList.get(i).getId());
								intent.putExtra("cid",openCityList.get(i).getCid());
								setResult(RESULT_OK, intent);
								finish();
								return;
							}else{
								if (i == openCityList.size()-1) {
									ToastUtils.showCustomToast(QieHuanChengShiActivity.this, "该城市暂未开通!");
									return;
								}
							}
							
						}
					}
					else if (Constans.chengshi_flag.equals("chenshiquyu")) {//选择区域的标志
						// Request code 1 is what onActivityResult checks to forward the area
						// result.
						Intent intent = new Intent(QieHuanChengShiActivity.this,WoDe_ChengShiQuYuActivity.class);
						intent.putExtra("cid", listchengshis.get(position - 1).getCid());
						listchengshis.get(position - 1).getCid();
						intent.putExtra("cnm", listchengshis.get(position - 1).getCnm());
						startActivityForResult(intent, 1);
					}
				}
			}
		});
		
		// 当为选择城市时显示热门城市
		if (Constans.chengshi_flag.equals("chengshi")) {//选择城市的标志
			// Both modes bind the full list with false as the third argument; the search watcher
			// swaps in listFilterCity with true.
			adapter = new SortAdapter(context, listchengshis,false);
			r_hot_city.setVisibility(View.VISIBLE);
			sortListView.setAdapter(adapter);
			
			r12.setVisibility(View.VISIBLE);
			r13.setVisibility(View.VISIBLE);
		
			// Replaces the field's default list with the one the caller passed. MyItemAdapter
			// reads this field on every call, so the grid shows the passed list.
			openCityList = (List<OpenCityBeanList.OpenCityBean>) getIntent().getSerializableExtra("openCityList");
			// On the first initUI the grid adapter is created; later calls only refresh it.
			if (myItemAdapter==null) {
				myItemAdapter = new MyItemAdapter();
				gridview.setAdapter(myItemAdapter);
			}
			else {
				myItemAdapter.notifyDataSetChanged();
			}
			ViewTool.setGrideViewHeightBasedOnChildren(gridview);
			

			
		} else {//选择区域的标志
			adapter = new SortAdapter(context, listchengshis,false);
			sortListView.setAdapter(adapter);
		}

		// 搜索框的搜索
		et_soso.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Each change rebuilds the filter by plain substring match on the city name and
				// installs a new adapter, hiding the layout l and the side bar while results are
				// shown.
				if (!TextUtils.isEmpty(et_soso.getText().toString())) {
					l.setVisibility(View.GONE);
					sideBar.setVisibility(View.GONE);
					listFilterCity.clear();
					for (int i = 0; i < listchengshis.size(); i++) {
						if (listchengshis.get(i).getCnm()
								.contains(et_soso.getText().toString())) {
							listFilterCity.add(listchengshis.get(i));
						}
					}
					isSearch = true;
					adapter = new SortAdapter(context, listFilterCity,true);
					sortListView.setAdapter(adapter);
				} else {
					// Clearing the text restores the full list and the side bar and resets
					// isSearch, so clicks index listchengshis again.
					isSearch = false;
					l.setVisibility(View.VISIBLE);
					sideBar.setVisibility(View.VISIBLE);
					adapter = new SortAdapter(context, listchengshis,false);
					sortListView.setAdapter(adapter);
				}
				// Focus is requested again after each adapter swap so typing can continue in the
				// box.
				et_soso.setFocusable(true);
				et_soso.setFocusableInTouchMode(true);
				et_soso.requestFocus();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	/**
	 * Posts the city-list request; the response arrives in returnJsonResult, whose case 1 parses
	 * it.
	 */
	public void getRequestCity() {
		MyPostUtil creat = MyUtils.creat();
		creat.post("http://www.sportsapp.example/coach/web/queryAllCitys", this, 1, this, true);
		
	}

	/**
	 * Only the title back arrow is registered here; it finishes without calling setResult.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ima_title_back:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void returnJsonResult(String json, int tag) {
		switch (tag) {
		case 1:
			listchengshis = WoDe_ChengShiBean.parseWoDe_ChengShiBean(json);
			initUI();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the area screen uses request code 1. Its "quyu" string is passed straight back to
		// this screen's caller, and no city extras are sent on this path.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			Intent intent = new Intent();
			String quyu = data.getStringExtra("quyu");
			intent.putExtra("quyu", quyu);
			setResult(RESULT_OK, intent);

			finish();
		}
	}

	/**
	 * Grid of open cities; a tap returns city, id and cid directly, with no name matching.
	 */
	class MyItemAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return openCityList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return openCityList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_city, null);
			}
			TextView childTile = (TextView) MyUtils.getViewFromVH(convertView,
					R.id.xiaoqiu_tvitem);
			final OpenCityBeanList.OpenCityBean openCityBean = openCityList.get(position);
			childTile.setText(openCityBean.getCityName());
			
			// The listener is set on every bind, so a reused cell always returns the bean at its
			// current position.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("city", openCityBean.getCityName());
					intent.putExtra("id", openCityBean.getId());
					intent.putExtra("cid",openCityBean.getCid());
					setResult(RESULT_OK, intent);
					finish();
				}
			});

			return convertView;
		}
		
	}
	
}
