/*
 * Shows the areas of one city and returns the chosen one as a single "quyu" string. onCreate reads
 * the caller's "cnm" and "cid" extras, binds an empty list, then posts cid. returnJsonResult
 * appends each area from "areaList" to lists and calls initUI again, which only refreshes the
 * existing adapter. A tap joins city name, area name, city id and area id with commas, for example
 * "CityA,AreaB,3,17", and finishes with RESULT_OK.
 */
package com.garlelor.studentapp.activity.QieHuanChengShi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garlelor.studentapp.R;
import com.garlelor.studentapp.bean.WoDe_ChengShiBean;
import com.garlelor.studentapp.utils.MyPostUtil;
import com.garlelor.studentapp.utils.MyUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WoDe_ChengShiQuYuActivity extends Activity implements View.OnClickListener, MyPostUtil.OnJsonResultListener {
	private ListView listview;
	private Myadpter adapter;
	/**
	 * Areas parsed from the server; entries are appended, so every response adds to what is
	 * already shown.
	 */
	List<WoDe_ChengShiBean> lists = new ArrayList<WoDe_ChengShiBean>();
	private String city;
	String cnm;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_chengshi_quyu);
		city = getIntent().getStringExtra("cnm");
		initUI();
		getRequestQuYu();
	}
	private void initUI() {
		TextView mTitle = (TextView) findViewById(R.id.tv_title);
		listview = (ListView) findViewById(R.id.country_lvcountry);
		
		TextView mMore = (TextView) findViewById(R.id.tv_title_more);
		mMore.setVisibility(View.GONE);	
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// No header is added to this list, so arg2 indexes lists directly.
				Intent intent = new Intent();
				intent.putExtra("quyu", lists.get(arg2).getCnm()+","+lists.get(arg2).getAnm()+","+lists.get(arg2).getCid()+","+lists.get(arg2).getAid());
				setResult(RESULT_OK, intent);
				finish();
				
			}
		});
		
		mTitle.setText("选择区域");
		ImageView mBack = (ImageView) findViewById(R.id.ima_title_back);
		mBack.setOnClickListener(this);
		
		// The first call from onCreate creates the adapter over the empty list; the call after the
		// response only notifies it.
		if (adapter==null) {
			adapter = new Myadpter();
			listview.setAdapter(adapter);
		}
		else {
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void returnJsonResult(String json, int tag) {
		switch (tag) {
		case 1:
			try {
				JSONObject obj = new JSONObject(json);
				boolean state = obj.getBoolean("state");
				// When state is false nothing is added and the list stays empty. A JSONException
				// is printed, and any entries added before it stay in lists without a refresh.
				if (state) {
					JSONArray array = obj.getJSONArray("areaList");
					for (int i = 0; i < array.length(); i++) {
						JSONObject itemobj = array.getJSONObject(i);
						WoDe_ChengShiBean bean = new WoDe_ChengShiBean();
						String anm = itemobj.getString("anm");
						int aid = itemobj.getInt("aid");
						int cid = itemobj.getInt("cid");
						String cnm = itemobj.getString("cnm");
						bean.setCid(cid);
						bean.setCnm(cnm);
						bean.setAid(aid);
						bean.setAnm(anm);
						lists.add(bean);
					}
					initUI();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		
			
			break;
		default:
			break;
		}
		
	}
	/**
	 * Only the back arrow is handled; it finishes without setting a result.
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
	
	public void getRequestQuYu() {
		// A missing "cid" extra defaults to -1 and is sent as the string "-1".
		int cid = getIntent().getIntExtra("cid", -1);
		cnm = getIntent().getStringExtra("cnm");
		MyPostUtil creat = MyUtils.creat();
		creat.pS("cid", String.valueOf(cid));
		creat.post("http://www.sportsapp.example/coach/web/queryAreaForCity", this, 1, this, true);
		
	}
	
	/**
	 * Binds each area name into a wode_chengshi_item row.
	 */
	class Myadpter extends BaseAdapter{
	
		@Override
		public int getCount() {
			return lists.size();
		}
	
		@Override
		public Object getItem(int arg0) {
			return lists.get(arg0);
		}
	
		@Override
		public long getItemId(int arg0) {
			return arg0;
		}
	
		@Override
		public View getView(int arg0, View view, ViewGroup arg2) {
			ViewHolder viewHolder = null;
			// The holder caches the TextView in the view's tag so recycled rows skip findViewById.
			if (view == null) {
				viewHolder = new ViewHolder();
				view = LayoutInflater.from(WoDe_ChengShiQuYuActivity.this).inflate(
						R.layout.wode_chengshi_item, null);
				viewHolder.tvquhuo = (TextView) view.findViewById(R.id.cityName);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			} 
				
			viewHolder.tvquhuo.setText(lists.get(arg0).getAnm());
			return view; 
		}

		
		}
		class ViewHolder {
			
		TextView tvquhuo;
		
		}

		}
