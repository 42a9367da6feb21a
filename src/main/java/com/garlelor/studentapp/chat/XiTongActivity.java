/*
 * Displays system notices as a pull-to-refresh chat list. The list first comes from the "msgClist"
 * intent extra; a pull in either direction clears it and requests the notices again with
 * MyPostUtil under tag 1. returnJsonResult parses a successful reply with fastjson into
 * ReMsgBeanList and swaps in its list. The inner adapter reads the msgClist field directly, so
 * every reassignment must be followed by notifyDataSetChanged. Each notice is drawn as an incoming
 * bubble with a fixed icon and a label chosen by its type.
 */
package com.garlelor.studentapp.chat;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garlelor.studentapp.R;
import com.garlelor.studentapp.bean.ReMsgBeanList;
import com.garlelor.studentapp.utils.CircleImageView;
import com.garlelor.studentapp.utils.MyPostUtil;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class XiTongActivity extends Activity implements View.OnClickListener,MyPostUtil.OnJsonResultListener {

	private PullToRefreshListView lv_pull;
	XiTongAdapter xiTongAdapter;
	/**
	 * initUI replaces this list with the intent extra, so the launcher must supply "msgClist" or
	 * getCount will throw on a null list.
	 */
	List<ReMsgBeanList.ReMsgBean> msgClist = new ArrayList<ReMsgBeanList.ReMsgBean>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		initUI();
	}
	
	private void initUI() {
		TextView ima_title_back = (TextView) findViewById(R.id.tv_title);
		TextView tv_title_more = (TextView) findViewById(R.id.tv_title_more);
		ImageView mBack = (ImageView) findViewById(R.id.ima_title_back);
		RelativeLayout rl_change=(RelativeLayout) findViewById(R.id.rl_change);
		lv_pull = (PullToRefreshListView) findViewById(R.id.lv_pull);
		
		rl_change.setVisibility(View.GONE);
		// Unchecked cast: the extra must be a serialized List of ReMsgBean.
		msgClist = (List<ReMsgBeanList.ReMsgBean>) getIntent().getSerializableExtra("msgClist");
		mBack.setOnClickListener(this);
		tv_title_more.setVisibility(View.GONE);
		ima_title_back.setText("系统消息");
		
		// On the first call the adapter is null, so it is created and attached here.
		if (xiTongAdapter == null) {
			xiTongAdapter = new XiTongAdapter();
			lv_pull.setAdapter(xiTongAdapter);
		} else {
			xiTongAdapter.notifyDataSetChanged();
		}
		
		lv_pull.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// Both pull directions do the same full reload: the rows are emptied first and
				// refilled when the reply arrives, with no paging.
				msgClist.clear();
				xiTongAdapter.notifyDataSetChanged();
				getXiTong();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				msgClist.clear();
				xiTongAdapter.notifyDataSetChanged();
				getXiTong();
			}
		});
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

	/**
	 * 获取系统消息
	 * */
	private void getXiTong() {
		MyPostUtil p = MyUtils.creat();
		p.pS("token", SPUtils.getTK());
		// Tag 1 selects the parsing branch in returnJsonResult.
		p.post("http://www.sportsapp.example/coach/web/queryWebXtMsg", this, 1, this, true);
	}

	@Override
	public void returnJsonResult(String json, int tag) {
		// The refresh indicator is stopped before the empty check, so a failed request also ends
		// the animation.
		if(lv_pull!=null){
			lv_pull.onRefreshComplete();
		}
		// On an empty reply the list stays as cleared by the pull.
		if (MyUtils.isEmptyString(json))
			return;

		switch (tag) {
			case 1:
				try {
					JSONObject js = new JSONObject(json);
					// When "state" is false the list stays empty; a missing "state" throws
					// JSONException, which is only logged.
					if(js.getBoolean("state")){
						ReMsgBeanList remsgList=JSON.parseObject(json, ReMsgBeanList.class);
						// The parsed list replaces the field, so the adapter reads the new list
						// once it is notified.
						msgClist=remsgList.getMsgClist();
						xiTongAdapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
		}
	}
	
	
	
	
	
	class XiTongAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return msgClist.size();
		}

		@Override
		public Object getItem(int pos) {
			return msgClist.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			// The row position doubles as the item id.
			return pos;
		}

		@Override
		public View getView(int pos, View view, ViewGroup parent) {
			if (view == null) {
				// Recycled rows are reused, so every field below must be set again for each row.
				view = getLayoutInflater().inflate(R.layout.chat_items, null);
			}
			View rlchatOther = (View) MyUtils.getViewFromVH(view, R.id.rl_chat_other);
			View rlchatMine = (View) MyUtils.getViewFromVH(view, R.id.rl_chat_mine);

			
			CircleImageView otherHead = (CircleImageView) MyUtils.getViewFromVH(view, R.id.iv_head_other);
			CircleImageView myHead = (CircleImageView) MyUtils.getViewFromVH(view, R.id.iv_head_mine);
			TextView other_name = (TextView) MyUtils.getViewFromVH(view, R.id.tv_other_name);
			TextView mineTV = (TextView) MyUtils.getViewFromVH(view, R.id.ccptv_other);
			ImageView iv_chat_mine = (ImageView) MyUtils.getViewFromVH(view, R.id.iv_chat_mine);
			// Every row hides the "mine" side and shows only the other-party bubble, with the
			// system icon as its head image.
			iv_chat_mine.setVisibility(View.GONE);
			
			((View)MyUtils.getViewFromVH(view, R.id.pb_mine)).setVisibility(View.VISIBLE);
			
			rlchatMine.setVisibility(View.GONE);
			myHead.setVisibility(View.GONE);
			
			otherHead.setImageResource(R.drawable.xx_xtxx);
			ReMsgBeanList.ReMsgBean item=msgClist.get(pos);
				rlchatOther.setVisibility(View.VISIBLE);
				TextView tv_time = (TextView)MyUtils.getViewFromVH(view, R.id.tv_time);
				// Type 1, 2 and 3 map to the labels 系统通知, 财务通知 and 开课通知; any other type sets
				// neither name nor text, so the row keeps what the recycled view held.
				if(item.getType()==1){
					other_name.setText("系统通知");
					mineTV.setText(item.getContent());
					
					
				}else if(item.getType()==2){
					other_name.setText("财务通知");
					mineTV.setText(item.getContent());
					
				}else if(item.getType()==3){
					other_name.setText("开课通知");
					mineTV.setText(item.getContent());
					
				}
				// The time is set for every row whatever its type, using MyUtils.formatTime2 on
				// the message time.
				tv_time.setText(MyUtils.formatTime2(item.getMsgtime()));
			return view;
		}
	}
	
	

}
