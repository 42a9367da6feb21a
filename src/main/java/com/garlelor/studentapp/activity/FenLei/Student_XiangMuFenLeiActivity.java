/*
 * Lets the student pick a project from a two-level list the server returns for one city. onCreate
 * builds the views, then posts the city id taken from the launching intent. The JSON reply comes
 * back through returnJsonResult with tag 1 and is parsed by setDate into parent groups. Each
 * parent row shows its title above a grid of child projects. Tapping a child opens
 * ZhaoJiaoLianActivity with the project name and id, or hands them back to the caller with result
 * code 5, depending on the shared Constans.IsXiangmu flag.
 */
package com.garlelor.studentapp.activity.FenLei;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garlelor.studentapp.GongJu.ComputeHeightGrideView;
import com.garlelor.studentapp.R;
import com.garlelor.studentapp.activity.ZhaoJiaoLian.ZhaoJiaoLianActivity;
import com.garlelor.studentapp.bean.XiangMuFenLeiBeans;
import com.garlelor.studentapp.bean.XiangMuFenLei_ChildBeans;
import com.garlelor.studentapp.bean.XiangMuFenLei_ParentBeans;
import com.garlelor.studentapp.utils.Constans;
import com.garlelor.studentapp.utils.MyPostUtil;
import com.garlelor.studentapp.utils.MyPostUtil.OnJsonResultListener;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动:选择项目
 * 
 */

public class Student_XiangMuFenLeiActivity extends Activity implements OnJsonResultListener, OnClickListener {

	private ListView mListView;
	/**
	 * Holds the parent groups from every successful reply; setDate appends to it and MyAdapter
	 * reads it by position.
	 */
	private ArrayList<XiangMuFenLei_ParentBeans> parentBeans=new ArrayList<XiangMuFenLei_ParentBeans>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_student__xiang_mu_fen_lei);
		initUI();
		// A missing "id" extra yields -1, which is still sent, as openCityId "-1".
		int id = getIntent().getIntExtra("id", -1);
		
		// initUI must run first so that mListView exists when the reply sets its adapter.
		getProject(id);
	}

	public void getProject(int id) {
		MyPostUtil creat = MyUtils.creat();
		// Both parameters are sent as strings, and type is fixed at 2. The tag 1 passed to post is
		// the value returnJsonResult switches on.
		creat.pS("openCityId", String.valueOf(id));
		creat.pS("type", String.valueOf(2));
		creat.post("http://www.coachapp.example/coach/web/queryOpenCityProject", this, 1, this, false);

	}

	private void initUI() {
		TextView mProject = (TextView) findViewById(R.id.tv_titleitem);
		mProject.setText("选择项目");

		ImageView mBack = (ImageView) findViewById(R.id.ima_title_back);
		mBack.setOnClickListener(this);

		mListView = (ListView) findViewById(R.id.lv_xiangmufenlei);

	}

	@Override
	public void returnJsonResult(String json, int tag) {
		// An empty reply is dropped with no message, and any tag other than 1 is ignored.
		if(!MyUtils.isEmptyString(json)){
			switch (tag) {
			case 1:
				setDate(json);
				break;

			default:
				break;
			}
		}
	}

	private void setDate(String json) {
		XiangMuFenLeiBeans bean = JSON.parseObject(json, XiangMuFenLeiBeans.class);
		// When state is false, the server's msg is shown in a toast and the list keeps whatever it
		// already had.
		if(bean.isState()) {
			List<XiangMuFenLei_ParentBeans> parents=bean.getKindList();
			parentBeans.addAll(parents);
			// A new adapter is set after appending, so the list redraws from the full contents of
			// parentBeans.
			mListView.setAdapter(new MyAdapter());
		}else {
			ToastUtils.showCustomToast(this, " "+bean.getMsg());
		}
	}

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

	 class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return parentBeans.size();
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
			// Each call inflates a new row and builds a new child adapter, so every parent row
			// fills its grid from that parent's own child list.
			XiangMuFenLei_ParentBeans parentBean = parentBeans.get(position);
			
			View view=getLayoutInflater().inflate(R.layout.item_gvxiangmufenlei, null);
			TextView parTitle = (TextView) view.findViewById(R.id.tv_xiangmufeilei_parent);
			ComputeHeightGrideView gv_items = (ComputeHeightGrideView) view.findViewById(R.id.gv_items);
			gv_items.setAdapter(new MyItemAdapter(parentBean.getChildList()));
			
			parTitle.setText(parentBean.getPname());
			return view;
		}
		
	}
	
	class MyItemAdapter extends BaseAdapter{

		private List<XiangMuFenLei_ChildBeans> childList;
		
		public MyItemAdapter(List<XiangMuFenLei_ChildBeans> childList) {
			this.childList = childList;
		}

		@Override
		public int getCount() {
			// The size of the child list sets how many cells that parent's grid shows.
			return childList.size();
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
			// Declared final so the click listener below can read it after getView returns.
			final XiangMuFenLei_ChildBeans xiangMuFenLei_ChildBeans = childList.get(position);
			
			View view=getLayoutInflater().inflate(R.layout.xiaoqiugv_item, null);
			TextView childTile = (TextView) view.findViewById(R.id.xiaoqiu_tvitem);
			childTile.setText(xiangMuFenLei_ChildBeans.getPname());
			
			childTile.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The shared flag picks the flow. When it is true, the coach search screen
					// starts. When it is false, the choice goes back to the activity that started
					// this one.
					if(Constans.IsXiangmu){
						Bundle bundle = new Bundle();
						Intent intent = new Intent(Student_XiangMuFenLeiActivity.this,ZhaoJiaoLianActivity.class);
						bundle.putString("xiangmu",xiangMuFenLei_ChildBeans.getPname());
						// The numeric pid becomes text by concatenation with an empty string, so
						// both branches pass proid as a String.
						bundle.putString("proid",xiangMuFenLei_ChildBeans.getPid()+"");
						intent.putExtras(bundle);
						startActivity(intent);
					}else {
						Intent intent = new Intent();
						intent.putExtra("pName", xiangMuFenLei_ChildBeans.getPname());
						intent.putExtra("proid", xiangMuFenLei_ChildBeans.getPid()+"");
						// A caller must match result code 5 in onActivityResult to read pName and
						// proid.
						setResult(5, intent);
						finish();
					}
				}
			});
			
			return view;
		}
		
	}
}
