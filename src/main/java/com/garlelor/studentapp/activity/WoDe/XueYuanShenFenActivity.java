/*
 * Shows the signed-in user's students in a pull-to-refresh list, and from it the user can delete a
 * student after confirming, open the add screen or open a student's detail screen. Every list load
 * goes through getJson with tag 1, and the delete goes through getdelJson with tag 2. Both
 * responses come back to returnJsonResult, which branches on the tag. A tag-1 success replaces the
 * contents of shenFen_ItemBeans, the list that MyAdapter reads directly. A tag-2 success triggers
 * a new tag-1 load. A row's delete button stores that row's stuId in delId before the dialog
 * opens, and the dialog's confirm handler reads it from there.
 */
package com.garlelor.studentapp.activity.WoDe;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlelor.studentapp.GongJu.ILUtil;
import com.garlelor.studentapp.R;
import com.garlelor.studentapp.bean.XueYuanShenFenBeans;
import com.garlelor.studentapp.bean.XueYuanShenFenBeans.XueYuanShenFen_ItemBeans;
import com.garlelor.studentapp.utils.CircleImageView;
import com.garlelor.studentapp.utils.MyPostUtil;
import com.garlelor.studentapp.utils.MyPostUtil.OnJsonResultListener;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.SPUtils;
import com.garlelor.studentapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学员身份界面
 */
public class XueYuanShenFenActivity extends Activity implements OnClickListener, OnJsonResultListener {

	private ImageLoader imageLoder;
	private DisplayImageOptions options;
	private PullToRefreshListView mListView;
	/**
	 * Backing list for MyAdapter, whose getCount uses its size; a successful tag-1 response clears
	 * it and refills it from the server.
	 */
	private ArrayList<XueYuanShenFen_ItemBeans> shenFen_ItemBeans = new ArrayList<XueYuanShenFen_ItemBeans>();
	private MyAdapter adapter;
	/**
	 * Holds the stuId of the last row whose delete button was tapped; the dialog reads it only
	 * when the user confirms.
	 */
	private String delId;//删除的学员ID

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题栏
		setContentView(R.layout.activity_xue_yuan_shen_fen);
		imageLoder = ILUtil.getImageLoder();
		options = ILUtil.getOptionsRound();
		initUI();
		getJson();
	}
	
	/**
	 *确认删除该学员提示
	 */
	private void showDialo() {
		final Dialog dlg = new Dialog(XueYuanShenFenActivity.this, R.style.mydlgstyle);
		dlg.setContentView(R.layout.dialo_del);
		// btn_confirm only dismisses the dialog without deleting anything; btn_sure is the button
		// that sends the delete request.
		View btn_confirm = dlg.findViewById(R.id.btn_confirm);
		btn_confirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		View btn_sure = dlg.findViewById(R.id.btn_sure);
		btn_sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reads the delId field rather than a captured value, so it deletes whichever
				// row's button set the field last.
				getdelJson(delId);
				
				dlg.dismiss();
			}
		});
		dlg.show();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs each time the activity comes back to the foreground, for example after returning
		// from the detail screen, so edits made there show up in the list.
		getJson();
	}
	//初始化UI
	private void initUI() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("学员身份");
		findViewById(R.id.ima_title_back).setOnClickListener(this);
		TextView tv_add = (TextView)findViewById(R.id.tv_title_more);
		tv_add.setText("添加");
		tv_add.setOnClickListener(this);
		mListView = (PullToRefreshListView) findViewById(R.id.lv_xueyuanshenfen);
		// In BOTH mode, pulling down and pulling up both call getJson and reload the whole list;
		// there is no paging.
		mListView.setMode(Mode.BOTH);
		mListView.setOnRefreshListener(new OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				getJson();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				getJson();
			}
		});
	}
	
	/**
	 *刷新ListView 
	 */
	private void refreshAdapter(){
		// On the first call this creates the adapter and attaches it; later calls only notify the
		// adapter, because it reads shenFen_ItemBeans live.
		if(mListView != null){
			if(adapter == null){
				adapter = new MyAdapter();
				mListView.setAdapter(adapter);
			}else{
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	// 获取学员身份信息
	private void getJson() {
		MyPostUtil creat = MyUtils.creat();
		creat.pS("token", SPUtils.getTK());
		// Tag 1 sends the response to the list-loading branch of returnJsonResult.
		creat.post("http://www.sportsclub.example/coach/web/userStuAllMessage", this, 1, this,true);
	}
	
	// 删除
	private void getdelJson(String stuId) {
		MyPostUtil creat = MyUtils.creat();
		creat.pS("token", SPUtils.getTK());
		creat.pS("stuId", stuId);
		// Tag 2 sends the response to the delete branch of returnJsonResult.
		creat.post("http://www.sportsclub.example/coach/web/deleteStuMessage", this, 2, XueYuanShenFenActivity.this,true);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ima_title_back:
			finish();
			break;
		case R.id.tv_title_more:
			Intent intent = new Intent(XueYuanShenFenActivity.this,ZengJiaXueYuanShenFenActivity.class);
			startActivity(intent);
			// The list is closed after the add screen opens, so it is no longer on the back stack
			// under that screen.
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void returnJsonResult(String result, int tag) {
		// Stops the refresh indicator for every response, including empty or failed ones, before
		// any branching.
		if (mListView != null)
			mListView.onRefreshComplete();
		if (MyUtils.isEmptyString(result)) {
			ToastUtils.showCustomToast(XueYuanShenFenActivity.this, "获取数据失败！");
		}else{
			switch (tag) {
			case 1:
				XueYuanShenFenBeans parseObject = JSON.parseObject(result, XueYuanShenFenBeans.class);
				// When state is false, a toast shows msg and the method returns without touching
				// the list, so the old rows stay on screen.
				if(parseObject.isState()){
					shenFen_ItemBeans.clear();
					List<XueYuanShenFen_ItemBeans> beans = parseObject.getStuList();
					shenFen_ItemBeans.addAll(beans);
				}else{
					ToastUtils.showCustomToast(XueYuanShenFenActivity.this, ""+parseObject.getMsg());
					return;
				}
				// 修改列表数据
				refreshAdapter();
				break;

			case 2:
				try {
					JSONObject jsonObject = new JSONObject(result);
					if(jsonObject.getBoolean("state")){
						// The deleted row is still in shenFen_ItemBeans here, so refreshAdapter
						// redraws the old data; the row disappears only when the new tag-1
						// response replaces the list.
						getJson();
						refreshAdapter();
					}else{
						ToastUtils.showCustomToast(XueYuanShenFenActivity.this, ""+jsonObject.getString("msg"));
					}
					// Returns on both outcomes; only a JSONException falls through to the failure
					// toast.
					return;
				} catch (JSONException e) {
					ToastUtils.showCustomToast(XueYuanShenFenActivity.this, "获取数据失败！");
				}
				break;
				
			default:
				break;
			}
			
		}
	}

	/**
	 * getItem returns null and getItemId returns 0, so the row click handlers capture each row's
	 * bean directly instead of looking it up by position.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return shenFen_ItemBeans.size();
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
		public View getView(int position, View convertView, ViewGroup arg2) {
				// The bean is final so that the listeners created below keep this row's data.
				final XueYuanShenFen_ItemBeans bean = shenFen_ItemBeans.get(position);
			if(convertView==null){
				// Recycled rows are reused when available, and a new row is inflated only when
				// convertView is null.
				convertView = getLayoutInflater().inflate(R.layout.item_xueyuanshenfen, null);
			}
			CircleImageView mTouXiang = MyUtils.getViewFromVH(convertView,R.id.item_xueyuan_iv_infor_head);//头像
			TextView Num = MyUtils.getViewFromVH(convertView,R.id.item_tv_xueyuanshenfen_xuehao);//学号
			TextView Name = MyUtils.getViewFromVH(convertView,R.id.item_tv_xueyuanshenfen_name);//名字
			ImageView del = MyUtils.getViewFromVH(convertView,R.id.item_ima_xueyuanshenfen_del);//删除
			
			imageLoder.displayImage("http://www.sportsclub.example/coach/upload/" + bean.getSmallPic(),mTouXiang, options);
			Num.setText("学号: "+bean.getStuId());
			Name.setText(bean.getName());
			// Both listeners are replaced on every bind, so a recycled row acts on its current
			// bean and not on the bean it showed before.
			del.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					delId = bean.getStuId();
					showDialo();
				}
			});
			convertView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(XueYuanShenFenActivity.this, XueYuanXiangQingActivity.class);
					// The detail screen reads this "stuId" extra in its onCreate to request the
					// student's record.
					intent.putExtra("stuId", bean.getStuId());
					startActivity(intent);
					
				}
			});
			return convertView;
		}
	}
}
