/*
 * Shows a paged list of community classes fetched from the server, and opens a class's activity
 * screen when an item is tapped. Both onStart and pull-down clear the shared list, reset pageNo to
 * 1 and call getJson. Pull-up increments pageNo before calling it. returnJsonResult appends each
 * returned page to sheQuItemBeans, which MyAdapter reads directly, and then refreshes the adapter.
 * When the page just loaded equals the total reported by the server, pulling is disabled and
 * pageNo goes back to 1.
 */
package com.garlelor.studentapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlelor.studentapp.GongJu.ILUtil;
import com.garlelor.studentapp.R;
import com.garlelor.studentapp.activity.SheQu.Student_SheQuDongTaiActivity;
import com.garlelor.studentapp.activity_DengRu.Student_DengRuActivity;
import com.garlelor.studentapp.bean.Coach_SheQuBeans;
import com.garlelor.studentapp.utils.Constans;
import com.garlelor.studentapp.utils.MyPostUtil;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.SPUtils;
import com.garlelor.studentapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class Student_SheQuFragment extends Fragment implements
        MyPostUtil.OnJsonResultListener {
	private PullToRefreshListView lv_pull;
	/**
	 * Page to request next. It starts at 1 and is sent as text in getJson.
	 */
	private int pageNo;
	/**
	 * Fixed page size of 20, sent with every request.
	 */
	private int pageSize;
	/**
	 * Items gathered across all loaded pages. The adapter and the click handler both index into
	 * it, so it is cleared whenever pageNo is reset to 1.
	 */
	private ArrayList<Coach_SheQuBeans.Coach_SheQuItemBeans> sheQuItemBeans = new ArrayList<Coach_SheQuBeans.Coach_SheQuItemBeans>();
	private MyAdapter adapter;
	private View mLayout;
	private ImageLoader imageLoder;
	private DisplayImageOptions options;

	public Student_SheQuFragment() {
		super();
		pageNo = 1;
		pageSize = 20;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated layout is kept across view recreations. A view may only have one parent, so
		// it is detached from its old container before being returned again.
		if (mLayout != null) {
			ViewGroup parent = (ViewGroup) mLayout.getParent();
			if (parent != null) {
				parent.removeView(mLayout);
			}
		} else {
			imageLoder = ILUtil.getImageLoder();
			options = ILUtil.getOptionsRound();
			mLayout = inflater.inflate(R.layout.fragment_she_qu, container,
					false);
			initUI();
		}
		return mLayout;
	}

	@Override
	public void onResume() {
		super.onResume();
		String token = SPUtils.getTK();
		// With no saved token, a pending login flag switches the tab host back to the first tab
		// and clears the flag. Otherwise the login screen is opened.
		if (token.equals("") && Constans.islogin) {
			Constans.mTabHost.setCurrentTab(0);
			Constans.islogin = false;
		} else if (token.equals("")) {
			Intent intent = new Intent(getActivity(), Student_DengRuActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void onStart() {
		// Every start reloads from page 1 and discards what was loaded before, so the list matches
		// the server after returning from another screen.
		sheQuItemBeans.clear();
		pageNo = 1;
		getJson();
		super.onStart();
	}

	/** 初始化控件 */
	private void initUI() {
		TextView tv_titleitem = (TextView) mLayout.findViewById(R.id.tv_titleitem);
		tv_titleitem.setText("社区");

		lv_pull = (PullToRefreshListView) mLayout.findViewById(R.id.lv_pull);

		lv_pull.setOnItemClickListener(new AdapterView.OnItemClickListener() {
           
            //点击变跳转
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			    // Positions from the pull-to-refresh list count its header row, so one is
			    // subtracted. For example, the first item arrives as position 1 and maps to index
			    // 0.
			    Coach_SheQuBeans.Coach_SheQuItemBeans sheQuItemBean = sheQuItemBeans.get(position-1);
				Intent intent = new Intent();
				intent.setClass(getActivity(), Student_SheQuDongTaiActivity.class);
				intent.putExtra("tpid",sheQuItemBean.getId());
				intent.putExtra("claname",sheQuItemBean.getClaNm());
				startActivity(intent);
			}
		});

		// BOTH lets pull-down reload and pull-up load the next page.
		lv_pull.setMode(PullToRefreshBase.Mode.BOTH);

		lv_pull.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Re-enables both directions in case loading the last page had disabled pulling.
				lv_pull.setMode(PullToRefreshBase.Mode.BOTH);
				sheQuItemBeans.clear();
				pageNo=1;
				getJson();
			}

			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// The next page is appended to the existing items rather than replacing them.
				pageNo++;
				getJson();
			}
		});
		adapter = new MyAdapter();
		lv_pull.setAdapter(adapter);
	}

	/** 刷新Adapter */
	private void refreshAdapter() {
		// Does nothing before initUI has found the list view. The adapter is normally created
		// there, so this usually just notifies it.
		if (lv_pull != null) {
			if (adapter == null) {
				adapter = new MyAdapter();
				lv_pull.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
		}
	}
	
//请求社区列表
	private void getJson() {
		MyPostUtil util = MyUtils.creat();
		util.pS("token", SPUtils.getTK());
		util.pS("pageNo", "" + pageNo);
		util.pS("pageSize", "" + pageSize);
		// Tag 1 identifies this response in returnJsonResult, and this fragment receives the reply
		// as the listener.
		util.post("http://www.app.example/coach/web/queryWebClass", this, 1,
				getActivity(), true);
	}

	@Override
	public void returnJsonResult(String json, int tag) {
		if (lv_pull != null) {
			// Stops the refresh indicator first, so it ends even when the response is empty.
			lv_pull.onRefreshComplete();
		}
		if (MyUtils.isEmptyString(json)) {
			ToastUtils.showCustomToast(getActivity(), "获取数据失败");
		} else {
			switch (tag) {
			case 1:
				Coach_SheQuBeans sheQuBean = JSON.parseObject(json,
						Coach_SheQuBeans.class);
				if (sheQuBean.isState()) {
					List<Coach_SheQuBeans.Coach_SheQuItemBeans> beans = sheQuBean
							.getClist();
					// Items are added only when the state flag is true. An empty page leaves the
					// list unchanged, but the adapter is still refreshed.
					if (beans.size() > 0) {
						sheQuItemBeans.addAll(beans);
					}
				}
				refreshAdapter();
				// The total is compared with the page just requested. With a total of 3, loading
				// page 3 disables both pulls and resets pageNo to 1, so the next reload from
				// onStart begins at page 1.
				if(pageNo==sheQuBean.getTotal()){
					lv_pull.setMode(PullToRefreshBase.Mode.DISABLED);
					pageNo = 1;
				}
				break;
			}

		}
	}

	/** adapter */
	class MyAdapter extends BaseAdapter {

		/**
		 * The count follows the shared list directly. The click handler reads the list itself
		 * rather than calling getItem or getItemId.
		 */
		public int getCount() {
			return sheQuItemBeans.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A row is inflated only when the list has no recycled view to reuse.
			if (null == convertView) {
				convertView = getActivity().getLayoutInflater().inflate(
						R.layout.item_shequ, null);
			}
			Coach_SheQuBeans.Coach_SheQuItemBeans groupItem = sheQuItemBeans.get(position);
			MyUtils.getViewFromVH(convertView, R.id.rl_content);
			MyUtils.getViewFromVH(convertView, R.id.iv_ispublic);
			ImageView iv_grouphead = (ImageView) MyUtils.getViewFromVH(convertView,
					R.id.iv_grouphead);

			TextView tv_groupname = (TextView) MyUtils.getViewFromVH(convertView,
					R.id.tv_groupname);
			MyUtils.getViewFromVH(convertView, R.id.iv_ispingbi);

			TextView tv_time = (TextView) MyUtils.getViewFromVH(convertView,
					R.id.tv_time);
			TextView tv_membernum = (TextView) MyUtils.getViewFromVH(convertView,
					R.id.tv_membernum);
			TextView tv_groupdes = (TextView) MyUtils.getViewFromVH(convertView,
					R.id.tv_groupdes);

			tv_groupdes.setText("班级成员 : "+groupItem.getZsNum());
			tv_groupname.setText(groupItem.getClaNm());
			tv_time.setText(MyUtils.formatTime2(groupItem.getBeginDate()));

			// Class head images are loaded from the upload path with the stored file name
			// appended, and drawn with the round display options.
			imageLoder.displayImage(
					"http://www.app.example/coach/upload/" + groupItem.getClaHead(), iv_grouphead,
					options);
			return convertView;
		}

	}
}
