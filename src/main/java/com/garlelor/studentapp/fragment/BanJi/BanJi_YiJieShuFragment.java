/*
 * A fragment that fetches the signed-in user's class enrolments with state 3 from the server and
 * shows them in a pull-to-refresh list, one row per class. Each row shows course progress, age
 * groups and class or organisation labels, and has actions for details, classmates, summary, coach
 * evaluation, dialing, chat and a dialog with the class note. Data moves from onStart or a pull
 * gesture to getRequestCls, then through MyPostUtil back into returnJsonResult, which replaces
 * listBanJiBeans and refreshes MyAdapter. Every row listener reads that shared list by position.
 * creatDialog must run before any row can open the note dialog, so onCreateView calls it before
 * rows exist.
 */
package com.garlelor.studentapp.fragment.BanJi;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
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
import com.garlelor.studentapp.BanJi.BanJi_JiaoLian_PingJiaActivity;
import com.garlelor.studentapp.BanJi.BanJi_XiangqingActivity;
import com.garlelor.studentapp.BanJi.BanJi_XueYuanGuanLiActivtity;
import com.garlelor.studentapp.BanJi.BanJi_ZongJieActivity;
import com.garlelor.studentapp.GongJu.ILUtil;
import com.garlelor.studentapp.R;
import com.garlelor.studentapp.bean.WoDe_BanJiBean;
import com.garlelor.studentapp.utils.Constans;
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

public class BanJi_YiJieShuFragment extends Fragment implements MyPostUtil.OnJsonResultListener{
	private View mLayout;
	PullToRefreshListView mListView;
	/**
	 * Rows come from this list, and it is swapped for a freshly parsed one on every tag 1
	 * response. The adapter and all click handlers read the field itself rather than a copy, so
	 * they always see the latest list.
	 */
	List<WoDe_BanJiBean> listBanJiBeans =new ArrayList<WoDe_BanJiBean>();
	private MyAdapter adapter;
	private ImageLoader imageLoder;
	private DisplayImageOptions options;
	int pos;
	/**
	 * Row index read by the tag 3 response branch to build the evaluation screen's extras, so it
	 * must point at the intended row before isExist's answer arrives.
	 */
	int evapos;
	private Dialog dlgm;
	/**
	 * Text view inside the note dialog that receives the clicked row's note just before initDialog
	 * shows the dialog.
	 */
	TextView txt;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// The inflated layout is kept across view re-creation. It is detached from any previous
		// parent so the framework can attach it again without an "already has a parent" failure.
		if(null != mLayout){
			ViewGroup parent = (ViewGroup)mLayout.getParent();
			if(null != parent){
				parent.removeView(mLayout);
			}
		}else{
			// Listeners, image loader, dialog and refresh mode are set up only on first inflation,
			// because a reused layout already carries them.
			mLayout = inflater.inflate(R.layout.activity_student_banji, container, false);
			 mListView=(PullToRefreshListView) mLayout.findViewById(R.id.lv_teamworkcount);
			 mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
						Intent intent = new Intent(getActivity(),BanJi_XiangqingActivity.class);
						Bundle bundle = new Bundle();
						// The pull-to-refresh list reports positions one ahead of the data index,
						// so 1 is subtracted. Tapping the first data row gives arg2 = 1 and reads
						// index 0.
						bundle.putString("stuId", listBanJiBeans.get(arg2-1).getStuId());
						bundle.putInt("id", listBanJiBeans.get(arg2-1).getId());
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});
			 imageLoder=ILUtil.getImageLoder();
				options=ILUtil.getOptionsRound();
				creatDialog();
				// BOTH enables pull-down and pull-up. Both gestures call the same full request, so
				// pulling up reloads the whole list rather than adding a page.
				mListView.setMode(PullToRefreshBase.Mode.BOTH);
				
				mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
						mListView.setMode(PullToRefreshBase.Mode.BOTH);
						getRequestCls();
					}
					@Override
					public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
						getRequestCls();
					}
				});
		}
		return mLayout;
	}
	@Override
	public void onStart() {
		// The list is requested on every start, including a return from any screen opened from a
		// row, so edits made there show up without a manual refresh.
		getRequestCls();
		super.onStart();
	}
	
	private void creatDialog() {
		// The dialog's content view is set twice. The second call, with the separately inflated
		// view v, replaces the first, so txt and the hidden buttons belong to the view that is
		// actually shown.
		dlgm = new Dialog(getActivity(), R.style.mydlgstyle);
		dlgm.setContentView(R.layout.dialog_daishangxueyuan_tixing);
		View v = getActivity().getLayoutInflater().inflate(
				R.layout.dialog_daishangxueyuan_tixing, null);
		txt=(TextView) v.findViewById(R.id.textView2);
		 TextView tv=(TextView) v.findViewById(R.id.textView1);
		TextView dialog_daishangkexueyuan_queding = (TextView) v.findViewById(R.id.dialog_daishangkexueyuan_queding);
		TextView dialog_daishangkexueyuan_quxiao = (TextView) v.findViewById(R.id.dialog_daishangkexueyuan_quxiao);
		 // Both buttons are hidden, so the dialog is a read-only note viewer.
		 dialog_daishangkexueyuan_queding.setVisibility(View.GONE);
		 dialog_daishangkexueyuan_quxiao.setVisibility(View.GONE);
		 tv.setText("异常原因");
		dlgm.setContentView(v);
	}
	
	/**
	 * Attaches dismiss handlers to both dialog buttons and shows the dialog. Callers set txt
	 * first, so the note is already in place when it appears.
	 */
	private void initDialog() {
		dlgm.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dlgm.dismiss();
					}
				});
		dlgm.findViewById(R.id.dialog_daishangkexueyuan_queding).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dlgm.dismiss();
					}

				});
		dlgm.show();
	}
	
	
	/**
	 * Posts the saved token with state 3. Tag 1 routes the reply to the list-loading branch of
	 * returnJsonResult.
	 */
	public void getRequestCls() {
		MyPostUtil creat = MyUtils.creat();
		creat.pS("token", SPUtils.getTK());
		creat.pS("state", String.valueOf(3));
		creat.post("http://www.sportsclass.example/coach/web/queryStuCla", this, 1,getActivity(), true);
								
	}
	@Override
	public void returnJsonResult(String json, int tag) {
		// Refresh completion runs before any parsing, so the pull indicator stops on empty and
		// failing replies as well as on success.
		if(mListView!=null){
			mListView.onRefreshComplete();
		}
		// An empty reply shows a failure toast and leaves the current list and adapter unchanged.
		if (MyUtils.isEmptyString(json)) {
			ToastUtils.showCustomToast(getActivity(), "获取数据失败！");
			
		} else {
			JSONObject obj;
			switch (tag) {
			case 1:
					// The parse key selects which part of the JSON becomes the row list. The
					// result replaces the field wholesale rather than merging into it.
					listBanJiBeans=WoDe_BanJiBean.parseWoDe_BanJiBean(json, "yijieshangke");
					// The adapter is created once, on the first successful reply, and only
					// notified after that. Because it reads listBanJiBeans on every call,
					// notifying is enough after the field is reassigned.
					if (adapter==null) {
						adapter=new MyAdapter();
						mListView.setAdapter(adapter);
					}else{
						adapter.notifyDataSetChanged();
					}
				break;
			case 2:
				// A tag 2 reply only triggers a fresh list request, so the rows reflect whatever
				// that call changed on the server.
				getRequestCls();
				break;
			case 3:
			
				// Tag 3 answers isExist. When state is true, a result of 0 opens the evaluation
				// screen for row evapos, and any other result shows the already-evaluated toast.
				// When state is false nothing happens, and malformed JSON is only logged.
				try {
					obj = new JSONObject(json);
					boolean state = obj.getBoolean("state");
					if (state) {
						Intent intent = new Intent(getActivity(),BanJi_JiaoLian_PingJiaActivity.class);
						if (obj.getInt("result")==0) {
							Bundle bundle = new Bundle();
							bundle.putInt("id",listBanJiBeans.get(evapos).getJlId());
							bundle.putInt("claId", listBanJiBeans.get(evapos).getId());
							bundle.putString("stuNo", listBanJiBeans.get(evapos).getStuId());
							intent.putExtras(bundle);
							startActivity(intent);
						}else {
							 ToastUtils.showCustomToast(getActivity(), "您已经评价过了!");
						}
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				
				
				break;
			default:
				break;
			}
		}
	}
	/**
	 * Asks the server whether this student has already evaluated class claId. The reply comes back
	 * with tag 3.
	 */
	public void isExist(String stuNo,int claId) {
		MyPostUtil creat = MyUtils.creat();
		creat.pS("token", SPUtils.getTK());
		creat.pS("stuNo", stuNo);
		creat.pS("claId", String.valueOf(claId));
		
		creat.post("http://www.sportsclass.example/coach/web/existStuEvaluation", this,3,getActivity(), true);
	}
	
	
	/**
	 * Opens a chat with the row's teacher, or shows a toast when the row is null or has no chat
	 * user name. Before starting the chat it registers a profile provider and makes sure the
	 * teacher is stored as a local contact.
	 */
	private void toChat(final WoDe_BanJiBean woDe_BanJiBean) {
		if (woDe_BanJiBean==null||TextUtils.isEmpty(woDe_BanJiBean.getTeahxUserName())) {
			ToastUtils.showCustomToast(getActivity(), "暂无法咨询");
		}else {
			Intent intent = new Intent();
			final String hxusername = woDe_BanJiBean.getTeahxUserName();
			final EaseUser user = new EaseUser(hxusername);
			user.setAvatar("http://www.sportsclass.example/coach/upload/"+woDe_BanJiBean.getTeahead());
			user.setNick(woDe_BanJiBean.getTeaname());
			user.setPhone(woDe_BanJiBean.getClaMobile());
			EaseUI easeUI = EaseUI.getInstance();
			// The provider answers only for this teacher's user name and returns null for any
			// other. It replaces whatever provider EaseUI had before.
			easeUI.setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
				@Override
				public EaseUser getUser(String username) {
					if (hxusername.equals(username)) {
						return user;
					}
					return null;
				}
			});
			UserDao userDao = new UserDao(getActivity());
			Map<String, EaseUser> localUsers = userDao.getContactList();
			Iterator<String> it = localUsers.keySet().iterator();
			boolean flag = false;
			// Linear scan of the stored contact keys for the teacher's name. The contact is saved
			// only when no key matches, which avoids duplicate rows in the local database.
			while (it.hasNext()) {
				String key = it.next().toString();
				if (key.equals(hxusername)) {
					flag = true;
					break;
				}
			}
			if (!flag) {
				userDao.saveContact(user);// 保存到数据库
			}
			// The in-memory contact cache is reloaded after a possible save, so it includes the
			// teacher who was just added.
			EaseUserUtils.list = userDao.getContactList();// 保存集合，把本地数据库缓存到内存当中
			
			intent.setClass(getActivity(), ChatActivity.class);
			intent.putExtra("userId", woDe_BanJiBean.getTeahxUserName());
			intent.putExtra("userName", woDe_BanJiBean.getTeaname());
			startActivity(intent);
		}
		
	}
	
	
	/**
	 * Binds each enrolment to a row. Every field and listener is set again on each call, so
	 * recycled views do not keep the previous row's data or position.
	 */
	class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return listBanJiBeans.size();
		}

		@Override
		public Object getItem(int position) {
			return listBanJiBeans.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position is used as its id, since the list is replaced wholesale and has no
			// stable ids.
			return position;
		}

		@SuppressLint("ResourceAsColor") @Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Views are looked up once per new row and cached in a ViewHolder stored as the view's
			// tag. Later calls with a recycled view only read that tag back.
			if (convertView == null) {
				convertView = getActivity().getLayoutInflater().inflate(R.layout.banji_yijieshu_item, null);
				viewHolder = new ViewHolder();
				viewHolder.tv_wobanji_name=(TextView) convertView.findViewById(R.id.tv_wobanji_name);
				viewHolder.tv_wodebanji_jibie=(TextView) convertView.findViewById(R.id.tv_wodebanji_jibie);
				viewHolder.tv_wodebanji_num=(TextView) convertView.findViewById(R.id.tv_wodebanji_num);
				viewHolder.ima_wodebanji_zaizhaosheng=(ImageView) convertView.findViewById(R.id.ima_wodebanji_zaizhaosheng);
				viewHolder.iv_wodebanji_quanlia=(ImageView) convertView.findViewById(R.id.iv_wodebanji_quanliao);
				viewHolder.tv_keshi_guanli=(TextView) convertView.findViewById(R.id.tv_keshi_guanli);
				viewHolder.progressBar=(ProgressBar) convertView.findViewById(R.id.pro_wodebanji);
				viewHolder.tv_chakan_xiaojie=(TextView) convertView.findViewById(R.id.tv_chakan_xiaojie);
				viewHolder.tv_xueyuan_mingzi=(TextView) convertView.findViewById(R.id.tv_xueyuan_mingzi);
				viewHolder.tv_wodebanji_shengnum=(TextView) convertView.findViewById(R.id.tv_wodebanji_shengnum);
				viewHolder.tv_chakan_tongxue=(TextView) convertView.findViewById(R.id.tv_chakan_tongxue);
				viewHolder.tv_pingjia_jiaolian=(TextView) convertView.findViewById(R.id.tv_pingjia_jiaolian);
				viewHolder.tv_zhengchang=(TextView) convertView.findViewById(R.id.tv_zhengchang);
				viewHolder.tv_feizhengchang=(TextView) convertView.findViewById(R.id.tv_feizhengchang);
				viewHolder.ima_bajixueyuan_daishangke_faxinxi=(ImageView) convertView.findViewById(R.id.ima_bajixueyuan_daishangke_faxinxi);
				viewHolder.ima_wodexueyuan_daishangke_dadianhua=(ImageView) convertView.findViewById(R.id.ima_wodexueyuan_daishangke_dadianhua);
				viewHolder.tv_jigou_name=(TextView) convertView.findViewById(R.id.tv_jigou_name);
				viewHolder.iv_organization_group=(ImageView) convertView.findViewById(R.id.iv_organization_group);
				viewHolder.iv_self_group=(ImageView) convertView.findViewById(R.id.iv_self_group);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// State 1 hides the classmates and summary links and turns the evaluate label into the
			// overdue-unpaid text. Every other state shows both links and restores the evaluate
			// text.
			if (listBanJiBeans.get(position).getStuClaState()==1) {
				viewHolder.tv_chakan_tongxue.setVisibility(View.GONE);
				viewHolder.tv_chakan_xiaojie.setVisibility(View.GONE);
				viewHolder.tv_pingjia_jiaolian.setTextColor(getResources().getColor(R.color.tv_color_pess));
				viewHolder.tv_pingjia_jiaolian.setText("逾期未支付");
			}else {
				viewHolder.tv_chakan_tongxue.setVisibility(View.VISIBLE);
				viewHolder.tv_chakan_xiaojie.setVisibility(View.VISIBLE);
				viewHolder.tv_pingjia_jiaolian.setText("评价教练");
			}
		
			// The note link is shown only for state 0 rows whose note differs from the
			// normal-completion text. It is hidden in every other case so recycled rows do not
			// keep it.
			if (listBanJiBeans.get(position).getStuClaState()==0) {
				if (listBanJiBeans.get(position).getNote().equals("正常结课")) {
					viewHolder.tv_feizhengchang.setVisibility(View.GONE);
				}else {
					viewHolder.tv_feizhengchang.setVisibility(View.VISIBLE);
				}
	
			}else {
				viewHolder.tv_feizhengchang.setVisibility(View.GONE);
			}
			// The listener captures this call's final position, so the dialog shows the note of
			// the row that was tapped.
			viewHolder.tv_feizhengchang.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					txt.setText(listBanJiBeans.get(position).getNote());
					initDialog();
					
				}
			});
			viewHolder.tv_xueyuan_mingzi.setText(listBanJiBeans.get(position).getStuname());
			// Remaining lessons = courseCount − completeCount. With 10 and 4 it shows "剩6课时", and
			// any result of zero or less shows the completed text.
			if ((listBanJiBeans.get(position).getCourseCount()-listBanJiBeans.get(position).getCompleteCount())>0) {
				viewHolder.tv_wodebanji_shengnum.setText("剩"+(listBanJiBeans.get(position).getCourseCount()-listBanJiBeans.get(position).getCompleteCount())+"课时");
			}else {
				viewHolder.tv_wodebanji_shengnum.setText("已完成");
			}
			
			// Progress percent uses integer division and is 0 when courseCount is 0, which avoids
			// dividing by zero. 4 of 10 gives 40, and 3 of 7 gives 300/7 = 42.
			int pronum=listBanJiBeans.get(position).getCourseCount()==0?0:(listBanJiBeans.get(position).getCompleteCount()*100)/listBanJiBeans.get(position).getCourseCount();
			viewHolder.tv_chakan_tongxue.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(getActivity(),BanJi_XueYuanGuanLiActivtity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("id", listBanJiBeans.get(position).getId());
					bundle.putString("stuId", listBanJiBeans.get(position).getStuId());
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
			
			viewHolder.ima_wodexueyuan_daishangke_dadianhua.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// An empty mobile string shows a toast. Otherwise ACTION_DIAL opens the dialer
					// with the number filled in, without placing the call.
					if (!listBanJiBeans.get(position).getClaMobile().equals("")) {
						String phone = listBanJiBeans.get(position).getClaMobile();
						Uri uri = Uri.parse("tel:"+ phone);
						Intent intent = new Intent(Intent.ACTION_DIAL, uri);
						startActivity(intent);
					}else {
						ToastUtils.showCustomToast(getActivity(), "该学员无提供号码");
					}
				}
			});
			
			viewHolder.ima_bajixueyuan_daishangke_faxinxi.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					toChat(listBanJiBeans.get(position));
				}
			});
			viewHolder.progressBar.setProgress(pronum);
			
			// Type 1 puts the class name in the main title and hides the organisation views. Type
			// 5 moves the class name to the organisation line and shows the organisation name in
			// smaller text. For both types, activityType 1 or 2 picks the gold or red badge and
			// any other value hides it. Other type values set none of these views.
			if (listBanJiBeans.get(position).getType()==1) {
				viewHolder.tv_wobanji_name.setText(listBanJiBeans.get(position).getClaNm());
				viewHolder.tv_wobanji_name.setTextColor(getResources().getColor(R.color.color_textcolor));
				viewHolder.tv_wobanji_name.setTextSize(14);
				viewHolder.tv_jigou_name.setVisibility(View.GONE);
				viewHolder.iv_organization_group.setVisibility(View.GONE);
				
				if (listBanJiBeans.get(position).getActivityType()==1) {
					viewHolder.iv_self_group.setVisibility(View.VISIBLE);
					viewHolder.iv_self_group.setBackgroundResource(R.drawable.bq_tuan_gold);
				} else if (listBanJiBeans.get(position).getActivityType()==2) {
					viewHolder.iv_self_group.setVisibility(View.VISIBLE);
					viewHolder.iv_self_group.setBackgroundResource(R.drawable.bq_tuan_red);
				}else {
					viewHolder.iv_self_group.setVisibility(View.GONE);
				}
				
				
			}else if (listBanJiBeans.get(position).getType()==5) {//5：机构班
				viewHolder.tv_jigou_name.setVisibility(View.VISIBLE);
				viewHolder.tv_jigou_name.setText(listBanJiBeans.get(position).getClaNm());
				viewHolder.iv_self_group.setVisibility(View.GONE);
				if (listBanJiBeans.get(position).getActivityType()==1) {
					viewHolder.iv_organization_group.setVisibility(View.VISIBLE);
					viewHolder.iv_organization_group.setBackgroundResource(R.drawable.bq_tuan_gold);
				} else if (listBanJiBeans.get(position).getActivityType()==2) {
					viewHolder.iv_organization_group.setVisibility(View.VISIBLE);
					viewHolder.iv_organization_group.setBackgroundResource(R.drawable.bq_tuan_red);
				} else {
					viewHolder.iv_organization_group.setVisibility(View.GONE);
				}
				
				viewHolder.tv_wobanji_name.setText("机构名称: "+listBanJiBeans.get(position).getCgName());
				viewHolder.tv_wobanji_name.setTextSize(10);
				viewHolder.tv_wobanji_name.setTextColor(getResources().getColor(R.color.textcolor_d));
				
			}
			
			List<String> lisnianling=new ArrayList<String>();
			lisnianling.clear();
			// zsAges is a comma-separated list of age-group ids. Empty pieces are dropped, so
			// "1,,3" yields ["1","3"].
			String[] strssnianling=listBanJiBeans.get(position).getZsAges().split(",");
			for (int i = 0; i < strssnianling.length; i++) {
				if (!TextUtils.isEmpty(strssnianling[i])) {
					lisnianling.add(strssnianling[i]);
				}
			}
			String names="";
			 // Each id is matched against Constans.nianLingDuan_items, and the matched name is cut
			 // at its first "(" and followed by a space. Names follow the order of the items list,
			 // not the order in zsAges. A non-numeric piece makes Integer.parseInt throw
			 // NumberFormatException.
			 for (int i = 0; i < Constans.nianLingDuan_items.size(); i++) {
					for (int j = 0; j < lisnianling.size(); j++) {
						if (Constans.nianLingDuan_items.get(i).getId()==Integer.parseInt(lisnianling.get(j))) {
							names=names+Constans.nianLingDuan_items.get(i).getName().split("\\(")[0]+" ";
						}
					}
				
				}
			 // For state 0, the evaluate label's colour shows whether the coach has been
			 // evaluated: start 0 gives one colour and any other value the pressed colour.
			 if (listBanJiBeans.get(position).getStuClaState()==0) {
				 if (listBanJiBeans.get(position).getStart()==0){//0:未评论；1：已评论
						viewHolder.tv_pingjia_jiaolian.setTextColor(getResources().getColor(R.color.textcolor_y));
					}else {
						viewHolder.tv_pingjia_jiaolian.setTextColor(getResources().getColor(R.color.tv_color_pess));
					}
			}
			
			// A final copy lets the summary click handler pass the computed age names to the next
			// screen.
			final String ages=names;
			viewHolder.tv_wodebanji_jibie.setText(names);
			viewHolder.tv_wodebanji_num.setText(""+listBanJiBeans.get(position).getCourseCount());
			// The thumbnail URL is the upload base path plus the row's small picture name,
			// displayed with the round options from ILUtil.
			imageLoder.displayImage("http://www.sportsclass.example/coach/upload/"+listBanJiBeans.get(position).getSmallPic(), viewHolder.ima_wodebanji_zaizhaosheng, options);
		
				viewHolder.tv_pingjia_jiaolian.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// Evaluation opens only for state 0 rows that are not yet evaluated. It
						// passes the coach id, class id and student id, and a row that is already
						// evaluated gets a toast. Taps on rows in other states do nothing.
						if (listBanJiBeans.get(position).getStuClaState()==0) {
							if (listBanJiBeans.get(position).getStart()==0){//0:未评论；1：已评论
								Intent intent = new Intent(getActivity(),BanJi_JiaoLian_PingJiaActivity.class);
								Bundle bundle = new Bundle();
								bundle.putInt("id",listBanJiBeans.get(position).getJlId());
								bundle.putInt("claId", listBanJiBeans.get(position).getId());
								bundle.putString("stuNo", listBanJiBeans.get(position).getStuId());
								intent.putExtras(bundle);
								startActivity(intent);
							} else {
								ToastUtils.showCustomToast(getActivity(), "您已经评价过了!");
							}
						}
					}
				});
				viewHolder.tv_chakan_xiaojie.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// The summary screen receives the class and student ids, head image,
						// project name, the age names built above and the activity type.
						Intent intent = new Intent(getActivity(),BanJi_ZongJieActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("id", listBanJiBeans.get(position).getId());
						bundle.putString("stuId", listBanJiBeans.get(position).getStuId());
						bundle.putString("head", listBanJiBeans.get(position).getClaHead());
						bundle.putString("proName", listBanJiBeans.get(position).getProName());
						bundle.putString("ages", ages);
						bundle.putInt("activityType", listBanJiBeans.get(position).getActivityType());
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});
			return convertView;
		}
	
	}
	/**
	 * Holder for one row's child views, created once per inflated row and reused through the view
	 * tag.
	 */
	class ViewHolder {
		TextView tv_wobanji_name;
		TextView tv_wodebanji_jibie;
		TextView tv_wodebanji_num;
		TextView tv_wodebanji_shengnum;
		TextView tv_xueyuan_mingzi;
		TextView tv_chakan_tongxue;
		TextView tv_chakan_xiaojie;
		TextView tv_keshi_guanli;
		TextView tv_pingjia_jiaolian;
		TextView tv_jigou_name;
		TextView tv_zhengchang,tv_feizhengchang;
		ImageView ima_wodebanji_zaizhaosheng,iv_wodebanji_quanlia;
		ImageView ima_bajixueyuan_daishangke_faxinxi;
		ImageView ima_wodexueyuan_daishangke_dadianhua;
		ImageView iv_organization_group;
		ImageView iv_self_group;
		ProgressBar progressBar;
	}

}
