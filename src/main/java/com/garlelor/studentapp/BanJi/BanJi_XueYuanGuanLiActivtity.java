/*
 * Lists the members of one class and lets the user open a one-to-one chat with any member except
 * the one whose uid matches the "stuId" extra. onCreate builds the pull-to-refresh list and its
 * adapter, then posts the member request. The reply comes back through returnJsonResult with tag
 * 1, which replaces the member list and refreshes the adapter. Pull-down and pull-up both repeat
 * that same request. Tapping a row calls toChat, which registers the member with the chat
 * library's profile provider, saves them as a local contact if they are not already stored, and
 * starts ChatActivity.
 */
package com.garlelor.studentapp.BanJi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.easeui.controller.EaseUI;
import com.easemob.easeui.domain.EaseUser;
import com.easemob.easeui.utils.EaseUserUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dormenex.chatuidemo.db.UserDao;
import com.dormenex.chatuidemo.ui.ChatActivity;
import com.garlelor.studentapp.GongJu.ILUtil;
import com.garlelor.studentapp.R;
import com.garlelor.studentapp.bean.WoDe_BanJiChengYuanBean;
import com.garlelor.studentapp.utils.MyPostUtil;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.SPUtils;
import com.garlelor.studentapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BanJi_XueYuanGuanLiActivtity extends Activity implements View.OnClickListener, MyPostUtil.OnJsonResultListener{

	/**
	 * Backing list read by MyAdapter on every call; returnJsonResult swaps in a new list object,
	 * and the adapter picks it up because it reads this field rather than holding its own copy.
	 */
	List<WoDe_BanJiChengYuanBean> liBanJiChengYuanBeanjis = new ArrayList<WoDe_BanJiChengYuanBean>();
	private MyAdapter adapter;
	PullToRefreshListView mListView;
	private ImageLoader imageLoder;
	private DisplayImageOptions options;
	private Dialog dlgm;
	//chat-----------
	private String stuId ;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_banji_listview);

		// Runs before the request so the list view and adapter already exist when the reply
		// arrives.
		initUI();

		// The dialog is only built here; it is shown only when initDialog is called.
		creatDialog();

		getRequestChengYuan();
	}

	private void  initUI(){
		TextView mTitle = (TextView) findViewById(R.id.tv_title);
		TextView tv_title_more = (TextView) findViewById(R.id.tv_title_more);
		stuId = getIntent().getStringExtra("stuId");
		tv_title_more.setVisibility(View.INVISIBLE);
		mTitle.setText("查看同学");
		ImageView mBack = (ImageView) findViewById(R.id.ima_title_back);
		mBack.setOnClickListener(this);
		imageLoder=ILUtil.getImageLoder();
		options=ILUtil.getOptionsRound();
		initPullToRefreshList();
	}

	private void creatDialog() {
		dlgm = new Dialog(this, R.style.mydlgstyle);
		dlgm.setContentView(R.layout.dialog_daishangxueyuan_tixing);
	}

	private void initPullToRefreshList(){

		mListView = (PullToRefreshListView) findViewById(R.id.lv_teamworkcount);
		// BOTH turns on both pull gestures; both handlers send the same full request, so pulling
		// up reloads the whole list rather than adding a page.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 下拉刷新
				mListView.setMode(PullToRefreshBase.Mode.BOTH);
				getRequestChengYuan();

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 上拉时重新请求数据
				getRequestChengYuan();
			}
		});
		// Set before any data arrives, so the list shows zero rows until the first successful
		// reply.
		adapter=new MyAdapter();
		mListView.setAdapter(adapter);

	}

	/**
	 * 初始化Dialog
	 */
	private void initDialog() {

		// Both buttons only dismiss the dialog; neither starts any other action.
		dlgm.findViewById(R.id.dialog_daishangkexueyuan_quxiao)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dlgm.dismiss();

					}
				});

		dlgm.findViewById(R.id.dialog_daishangkexueyuan_queding)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dlgm.dismiss();
					}
				});

		dlgm.show();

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
	 * 获得班级成员
	 */
	public void getRequestChengYuan(){



		MyPostUtil creat = MyUtils.creat();
		// A missing "id" extra falls back to -1, which is then sent as the string "-1".
		int id=getIntent().getIntExtra("id", -1);
		creat.pS("token", SPUtils.getTK());
		creat.pS("claId", String.valueOf(id));
		// Tag 1 routes the reply to case 1 of returnJsonResult on this activity.
		creat.post("http://www.sportclass.example/coach/web/queryClaMember", this,
				1, this, true);
	}

	@Override
	public void returnJsonResult(String json, int tag) {

		// Stopping the refresh indicator before parsing means it also stops when the reply has a
		// false state or fails to parse.
		if (mListView != null) {
			mListView.onRefreshComplete();
		}

		switch (tag) {
		case 1:

			try {
				JSONObject obj = new JSONObject(json);
				// getBoolean throws JSONException if "state" is missing or not a boolean; the
				// catch below then leaves the current list unchanged.
				boolean state = obj.getBoolean("state");
				if (state) {
					// The whole list is replaced, so a refresh never duplicates members.
					liBanJiChengYuanBeanjis = WoDe_BanJiChengYuanBean.parseWoDe_BanJiChengYuanBean(json);
					if (adapter==null) {
						adapter = new MyAdapter();
						mListView.setAdapter(adapter);
					}else {
						adapter.notifyDataSetChanged();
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


	/**实现一对一聊天功能**/
	private void toChat(WoDe_BanJiChengYuanBean woDe_BanJiBean) {
		// Without a chat user name there is nobody to open a chat with, so the user sees a toast
		// and nothing else happens.
		if (woDe_BanJiBean == null|| TextUtils.isEmpty(woDe_BanJiBean.getHxUserName())) {
			ToastUtils.showCustomToast(this,"暂无法咨询");
			return;
		}
		Intent intent = new Intent();
		String hxusername = woDe_BanJiBean.getHxUserName();// 环信的名称
		EaseUser user = new EaseUser(hxusername);
		// The display nickname falls back to the mobile number when the user name is empty.
		if(TextUtils.isEmpty(woDe_BanJiBean.getUserName())){
			user.setNick(woDe_BanJiBean.getStuMobile());
		}else{
			user.setNick(woDe_BanJiBean.getUserName());
		}
		user.setAvatar("http://www.sportclass.example/coach/upload/" + woDe_BanJiBean.getUserHead());//2.头像

		user.setPhone(woDe_BanJiBean.getStuMobile());
		EaseUI easeUI = EaseUI.getInstance();
		// The provider is replaced on every call and answers only for this member's chat user
		// name, returning null for any other.
		easeUI.setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {

			@Override
			public EaseUser getUser(String username) {
				if (user.getUsername().equals(username)) {
					return user;
				}
				return null;
			}
		});
		UserDao userDao = new UserDao(this);// 存储数据库
		Map<String, EaseUser> localUsers = userDao.getContactList();
		// Scans the stored contacts' keys for this chat user name so the contact is saved only
		// once.
		Iterator<?> s = localUsers.keySet().iterator();
		boolean flag = false;
		while (s.hasNext()) {
			String key = s.next().toString();
			if (key.equals(hxusername)) {
				flag = true;
				break;
			}
		}
		if (!flag) {
			userDao.saveContact(user);// 存储数据库
		}
		// Reloaded after the possible save so the shared list includes the contact just added.
		EaseUserUtils.list = userDao.getContactList();
		intent.setClass(this, ChatActivity.class);
		intent.putExtra("userId", woDe_BanJiBean.getHxUserName());
		// ChatActivity receives getName as its title, not the nickname chosen above.
		intent.putExtra("userName", woDe_BanJiBean.getName());
		startActivity(intent);
	}

	class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return liBanJiChengYuanBeanjis.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Each newly inflated row gets one ViewHolder stored as its tag; a recycled row reuses
			// it and skips the findViewById lookups.
			if (convertView==null) {
				convertView=getLayoutInflater().inflate(R.layout.banji_xueshengguanli_item, null);
				viewHolder=new ViewHolder();
				viewHolder.ima_wodexueyuan_daishangke_touxiang = ((ImageView) convertView
						.findViewById(R.id.ima_wodexueyuan_daishangke_touxiang));
				viewHolder.tv_banjixueyuan_name=(TextView)convertView.findViewById(R.id.tv_banjixueyuan_name);
				viewHolder.tv_banjixueyuan_sex=(TextView)convertView.findViewById(R.id.tv_banjixueyuan_sex);
				viewHolder.tv_banjixueyuan_xuehao=(TextView)convertView.findViewById(R.id.tv_banjixueyuan_xuehao);
				//chat-----------
				viewHolder.iv_tongxue_xiaoxin = (ImageView) convertView.findViewById(R.id.iv_tongxue_xiaoxin);
				convertView.setTag(viewHolder);
			}else {
				viewHolder=(ViewHolder) convertView.getTag();
			}

			// 当列表位置与当前登录的用户UID相同时，隐藏chat。
			if (stuId.equals(liBanJiChengYuanBeanjis.get(position).getUid()+"")) {
				viewHolder.iv_tongxue_xiaoxin.setVisibility(View.GONE);
			} else {
				viewHolder.iv_tongxue_xiaoxin.setVisibility(View.VISIBLE);
			}
			// The listener is set again on every bind so that a recycled row uses its current
			// position; a tap on the row whose uid matches stuId does nothing.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(stuId.equals(liBanJiChengYuanBeanjis.get(position).getUid()+"")==false){

						toChat(liBanJiChengYuanBeanjis.get(position));
					}
				}
			});

			viewHolder.tv_banjixueyuan_name.setText(liBanJiChengYuanBeanjis.get(position).getName());
			viewHolder.tv_banjixueyuan_xuehao.setText(liBanJiChengYuanBeanjis.get(position).getMemberId()+"");

			// The head value is passed to the loader as given; toChat instead prefixes the upload
			// path to getUserHead.
			imageLoder.displayImage(liBanJiChengYuanBeanjis.get(position).getHead(), viewHolder.ima_wodexueyuan_daishangke_touxiang, options);


			return convertView;
		}

	}


	/**
	 * Holds one row's child views so getView can refill a recycled row without searching its
	 * layout again.
	 */
	class ViewHolder{

		ImageView ima_wodexueyuan_daishangke_touxiang;
		TextView tv_banjixueyuan_name;
		TextView tv_banjixueyuan_sex;
		TextView tv_banjixueyuan_xuehao;
		ImageView iv_tongxue_xiaoxin;
	}

}
