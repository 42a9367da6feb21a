/*
 * Lets the user pick a district of the current city and returns it to the caller. onCreate only
 * sets the layout and requests the districts for Constans.city. When the tag 1 reply has state
 * true, returnJsonResult fills lists with a "区域不限" entry followed by each area's anm value. Only
 * then does it call initUI to bind the title, back button and list. Tapping a row puts its text
 * under "quyu", sets RESULT_OK and finishes.
 */
package com.garlelor.studentapp.activity.FenLei;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garlelor.studentapp.R;
import com.garlelor.studentapp.utils.Constans;
import com.garlelor.studentapp.utils.MyPostUtil;
import com.garlelor.studentapp.utils.MyPostUtil.OnJsonResultListener;
import com.garlelor.studentapp.utils.MyUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XuanZeQuYuActivity extends Activity implements OnClickListener, OnJsonResultListener {

	private PullToRefreshListView mListView;
	private MyAdapter adapter;
	private boolean isCheck;
	private ImageView mIma;
	/**
	 * Row labels shared by the adapter and the click handler. Once a reply is handled, index 0 is
	 * the no-limit entry.
	 */
	List<String> lists = new ArrayList<>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_xuan_ze_qu_yu);
		getRequestQuYu();
	}
	private void initUI() {
		TextView mTitle = (TextView) findViewById(R.id.tv_titleitem);
		TextView tv_title_dingwei = (TextView) findViewById(R.id.tv_title_dingwei);
		// The header shows the same city name that the request sent as cnm.
		tv_title_dingwei.setText(Constans.city);
		mTitle.setText("选择区域");
		
		
		ImageView mBack = (ImageView) findViewById(R.id.ima_title_back);
		mBack.setOnClickListener(this);

		mListView = (PullToRefreshListView) findViewById(R.id.lv_teamworkcount);

		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, 
					View view,int position, long id) {
				Intent intent = new Intent();
				// The pull-to-refresh list puts a header row in front of the adapter's rows, so
				// click positions run one higher. Position 1 maps to lists.get(0), the no-limit
				// entry.
				intent.putExtra("quyu", lists.get(position-1));
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		adapter = new MyAdapter();
		mListView.setAdapter(adapter);
	}

	class MyAdapter extends BaseAdapter {
		private int count;

		@Override
		public int getCount() {
			// The row count comes straight from lists, so a reply with three areas gives four
			// rows.
			return lists.size();
		}

		@Override
		public Object getItem(int position) {
			return lists.get(position);
		}

		@Override
		public long getItemId(int position){
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = getLayoutInflater().inflate(R.layout.student_area_item, null);
			TextView mCicty = (TextView) view.findViewById(R.id.tv_area_cicty);
			view.findViewById(R.id.lay_area);
			mCicty.setText(lists.get(position));
			return view;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		// 返回
		case R.id.ima_title_back:
			finish();
			break;
			
		default:
			break;
		}
	}
	
	
	public void getRequestQuYu() {
		MyPostUtil creat = MyUtils.creat();
		creat.pS("cnm", Constans.city);
		// Tag 1 routes the reply to the parsing branch in returnJsonResult.
		creat.post("http://www.coachapp.example/coach/web/queryAreaForCnm", this, 1, this, true);
	}

	@Override
	public void returnJsonResult(String json, int tag) {
		switch (tag) {
		case 1:
			try {
				// Added before parsing, so it is in lists even when state is false or the JSON
				// fails to parse. In those cases initUI is not called and no adapter is bound.
				lists.add("区域不限");
				JSONObject obj = new JSONObject(json);
				boolean state=obj.getBoolean("state");
				if(state) {
					JSONArray array = obj.getJSONArray("areaList");
					for(int i=0;i<array.length();i++) {
						JSONObject itemobj = array.getJSONObject(i);
						lists.add(itemobj.getString("anm"));
					}
					// This is the only call to initUI, so the title, the back listener and the
					// list are set up only after a successful reply.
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
}
