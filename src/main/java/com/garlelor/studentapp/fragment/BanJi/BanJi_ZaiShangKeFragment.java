/*
 * Shows a pull-to-refresh list of a student's classes fetched from the server, with a row per
 * class and buttons for group chat, lesson management, dialing and one-to-one chat. onStart and
 * both pull gestures call getRequestCls, which posts the token and state; the server reply comes
 * back through returnJsonResult with tag 1. That method replaces listBanJiBeans, creates the
 * adapter once, and notifies it on later loads. MyAdapter and every click handler read that shared
 * list field by index. The inflated layout is cached in mLayout, so views and listeners are built
 * once per fragment instance.
 */
package com.garlelor.studentapp.fragment.BanJi;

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
import com.garlelor.studentapp.BanJi.BanJi_KeiShiActivity;
import com.garlelor.studentapp.BanJi.BanJi_XiangqingActivity;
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

/**
 * 在上课的班级Fragment
 */
public class BanJi_ZaiShangKeFragment extends Fragment implements
		MyPostUtil.OnJsonResultListener {
	/**
	 * Set once in onCreateView and used by getView to load each row's picture with the rounded
	 * display options.
	 */
	private ImageLoader imageLoder;
	private DisplayImageOptions options;
	/**
	 * Replaced wholesale on each successful load rather than mutated; the adapter and click
	 * handlers read this field when they run, so they always see the latest list.
	 */
	List<WoDe_BanJiBean> listBanJiBeans = new ArrayList<WoDe_BanJiBean>();
	PullToRefreshListView mListView;
	private MyAdapter adapter;
	private View mLayout;

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// The layout is built only on the first call; later calls reuse the cached view tree, so
		// the listeners and the refresh mode set below are installed just once.
		if (this.mLayout == null) {

			mLayout = inflater.inflate(
					R.layout.activity_student_banji, container, false);
			mListView = (PullToRefreshListView) mLayout
					.findViewById(R.id.lv_teamworkcount);

			mListView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int arg2, long arg3) {
							Intent intent = new Intent(getActivity(),
									BanJi_XiangqingActivity.class);
							Bundle bundle = new Bundle();
							// The clicked position is reduced by one because the pull-to-refresh
							// list counts its header row, so tapping the first class arrives as 1
							// and maps to index 0.
							bundle.putString("stuId", listBanJiBeans.get(
									arg2 - 1).getStuId());
							bundle.putInt("id",
									listBanJiBeans.get(arg2 - 1).getId());
							intent.putExtras(bundle);
							startActivity(intent);
						}
					});

			imageLoder = ILUtil.getImageLoder();
			options = ILUtil.getOptionsRound();
			// BOTH enables pull-down and pull-up gestures; both of them trigger the same full
			// reload.
			mListView.setMode(PullToRefreshBase.Mode.BOTH);
			mListView
					.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

						@Override
						public void onPullDownToRefresh(
								PullToRefreshBase<ListView> refreshView) {
							// The mode is reset to BOTH before reloading, so pulling down restores
							// both gestures.
							mListView.setMode(PullToRefreshBase.Mode.BOTH);
							getRequestCls();
						}

						@Override
						public void onPullUpToRefresh(
								PullToRefreshBase<ListView> refreshView) {
							// Pull-up reloads the whole list rather than fetching a further page,
							// since the request carries no paging parameter.
							getRequestCls();
						}
					});

		} else {
			// A view can have only one parent, so the cached layout is detached from its previous
			// container first; otherwise adding it again would throw IllegalStateException.
			ViewGroup v = (ViewGroup) mLayout.getParent();
			if (v != null) v.removeView(mLayout);
		}
		return mLayout;
	}

	@Override
	public void onStart() {

		// Reloads on every start, so coming back from the detail, lesson or chat screens shows
		// fresh data.
		getRequestCls();

		super.onStart();
	}

	/**
	 * Posts the session token with state 2 and tag 1; the reply is delivered asynchronously to
	 * returnJsonResult, which fills the list.
	 */
	public void getRequestCls() {
		// 设置网络请求的参数并请求网络
		MyPostUtil request = MyUtils.creat();
		SPUtils.getTK();
		request.pS("token", SPUtils.getTK());
		request.pS("state", String.valueOf(2));
		request.post("http://coach-server.example/coach/web/queryStuCla", this, 1,
				getActivity(), true);
	}

	@Override
	public void returnJsonResult(String json, int tag) {
		// Ends the refresh spinner before the result is checked, so it also stops when the request
		// fails.
		if (mListView != null)
			mListView.onRefreshComplete();

		// On an empty reply the previous list stays on screen and only a toast is shown.
		if (MyUtils.isEmptyString(json)) {
			ToastUtils.showCustomToast(getActivity(), "获取数据失败！");
		} else {
			switch (tag) {
			case 1:

				// The parsed list replaces the field's reference, which is why the adapter reads
				// the field instead of keeping its own copy.
				listBanJiBeans = WoDe_BanJiBean.parseWoDe_BanJiBean(json,
						"zaishangke");

				// The adapter is attached on the first successful load; afterwards notifying it is
				// enough because it reads the replaced field.
				if (adapter == null) {
					adapter = new MyAdapter();
					mListView.setAdapter(adapter);
				} else
					adapter.notifyDataSetChanged();
				break;
			case 2:
				getRequestCls();
				break;
			}
		}
	}

	/**
	 * 跳转到聊天页面
	 * 
	 * @param banjiBean
	 */
	private void toChat(WoDe_BanJiBean banjiBean) {
		// A chat user name is required to open a conversation; without it the user only sees a
		// toast.
		if (banjiBean == null
				|| TextUtils.isEmpty(banjiBean.getTeahxUserName())) {
			ToastUtils.showCustomToast(getActivity(), "暂无法咨询");
			return;
		}
		Intent intent = new Intent();
		final String hxusername = banjiBean.getTeahxUserName();
		// Builds the chat profile from the bean: avatar URL is the upload prefix plus teahead,
		// nickname is teaname, phone is claMobile.
		final EaseUser user = new EaseUser(hxusername);
		user.setAvatar("http://coach-server.example/coach/upload/"
				+ banjiBean.getTeahead());
		user.setNick(banjiBean.getTeaname());
		user.setPhone(banjiBean.getClaMobile());
		// Installs a process-wide provider that knows only this one user and returns null for any
		// other name, so each call replaces the provider set by the previous call.
		EaseUI.getInstance().setUserProfileProvider(
				new EaseUI.EaseUserProfileProvider() {

					@Override
					public EaseUser getUser(String username) {
						if (hxusername.equals(username)) {
							return user;
						}
						return null;
					}
				});
		UserDao userdao = new UserDao(getActivity());
		boolean contactSaved = false;
		Map<String, EaseUser> list = userdao.getContactList();
		// Scans the stored contact names and saves the user only when absent, so repeated chats
		// never insert duplicates.
		Iterator it = list.keySet().iterator();
		while (it.hasNext()) {
			String obj = it.next().toString();
			if (obj.equals(hxusername)) {
				contactSaved = true;
				break;
			}
		}
		if (!contactSaved) {
			userdao.saveContact(user);
		}
		// Reloads the contact map after a possible save so the shared list includes this user.
		EaseUserUtils.list = userdao.getContactList();

		intent.setClass(getActivity(), ChatActivity.class);
		// The chat screen is keyed by the chat user name, with the teacher name as its display
		// name.
		intent.putExtra("userId", banjiBean.getTeahxUserName());
		intent.putExtra("userName", banjiBean.getTeaname());
		startActivity(intent);
	}

	/*
	 * 班级列表适配器
	 */
	class MyAdapter extends BaseAdapter {

		public int getCount() {
			// Counts the current list field, so the count follows each replaced list.
			return listBanJiBeans.size();

		}

		public Object getItem(int position) {
			return listBanJiBeans.get(position);
		}

		public long getItemId(int position) {
			// Row ids are simply positions.
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder viewHolder = null;
			// A new row inflates its views once and caches them in a ViewHolder tag; recycled rows
			// reuse those lookups.
			if (convertView == null) {
				convertView = getActivity().getLayoutInflater().inflate(
						R.layout.banji_zaishangke_item, null);
				viewHolder = new ViewHolder();
				viewHolder.tv_wobanji_name = (TextView) convertView
						.findViewById(R.id.tv_wobanji_name);
				viewHolder.tv_wodebanji_jibie = (TextView) convertView
						.findViewById(R.id.tv_wodebanji_jibie);
				viewHolder.tv_wodebanji_num = (TextView) convertView
						.findViewById(R.id.tv_wodebanji_num);
				viewHolder.ima_wodebanji_zaizhaosheng = (ImageView) convertView
						.findViewById(R.id.ima_wodebanji_zaizhaosheng);
				viewHolder.iv_wodebanji_quanlia = (ImageView) convertView
						.findViewById(R.id.iv_wodebanji_quanliao); // 圈聊天
				viewHolder.tv_keshi_guanli = (TextView) convertView
						.findViewById(R.id.tv_keshi_guanli);
				// 进度条
				viewHolder.progressBar = (ProgressBar) convertView
						.findViewById(R.id.pro_wodebanji);

				viewHolder.tv_xueyuan_mingzi = (TextView) convertView
						.findViewById(R.id.tv_xueyuan_mingzi);
				viewHolder.tv_wodebanji_shengnum = (TextView) convertView
						.findViewById(R.id.tv_wodebanji_shengnum);
				viewHolder.ima_bajixueyuan_daishangke_faxinxi = (ImageView) convertView
						.findViewById(R.id.ima_bajixueyuan_daishangke_faxinxi);
				viewHolder.ima_wodexueyuan_daishangke_dadianhua = (ImageView) convertView
						.findViewById(R.id.ima_wodexueyuan_daishangke_dadianhua);

				viewHolder.tv_jigou_name = (TextView) convertView
						.findViewById(R.id.tv_jigou_name);
				viewHolder.iv_organization_group = (ImageView) convertView
						.findViewById(R.id.iv_organization_group);
				viewHolder.iv_self_group = (ImageView) convertView
						.findViewById(R.id.iv_self_group);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// 圈聊天
			viewHolder.iv_wodebanji_quanlia
					.setOnClickListener(new View.OnClickListener() {

						// Listeners are reattached on every getView, so a recycled row's buttons
						// act on its current position; the list entry is looked up only when
						// clicked.
						public void onClick(View arg0) {
							Intent intent = new Intent(getActivity(),
									com.garlelor.studentapp.chat.ChatActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("title", listBanJiBeans.get(
									position).getClaNm());
							bundle.putString("type", "5");
							bundle.putInt("cid",
									listBanJiBeans.get(position).getId());
							bundle.putString("stuId",
									listBanJiBeans.get(position).getStuId());
							bundle.putString("badgview", "wu"); // 没有小气泡
							bundle.putString("stuhead", listBanJiBeans.get(
									position).getStuhead());// 头像
							intent.putExtras(bundle);
							startActivity(intent);

						}
					});
			// 跳转到课时界面
			viewHolder.tv_keshi_guanli.setOnClickListener(new View.OnClickListener() {

				public void onClick(View arg0) {
					// Opens lesson management with the class id, its activity type and the student
					// id.
					int id = listBanJiBeans.get(position).getId();
					Intent intent = new Intent(getActivity(),
							BanJi_KeiShiActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("id", id);
					bundle.putInt("activityType",
							listBanJiBeans.get(position).getActivityType());
					bundle.putString("stuId", listBanJiBeans.get(position)
							.getStuId()); // 学员班级
					// 跳转课时管理界面
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
			// 打电话
			viewHolder.ima_wodexueyuan_daishangke_dadianhua
					.setOnClickListener(new View.OnClickListener() {

						public void onClick(View arg0) {
							// Only an empty string counts as no number; otherwise the number is
							// passed as a tel: URI.
							if (!listBanJiBeans.get(position).getClaMobile()
									.equals("")) { // 提供了号码
								String mobile = listBanJiBeans.get(position)
										.getClaMobile();

								Uri data = Uri.parse("tel:" + mobile);
								// The DIAL action only opens the dialer with the number filled in
								// and does not place the call.
								Intent dailIntent = new Intent(
										"android.intent.action.DIAL", data);
								startActivity(dailIntent);
							} else { // 没提供号码
								ToastUtils.showCustomToast(getActivity(),
										"该学员无提供号码");
							}

						}
					});
			// 聊天
			viewHolder.ima_bajixueyuan_daishangke_faxinxi
					.setOnClickListener(new View.OnClickListener() {

						public void onClick(View arg0) {
							toChat(listBanJiBeans.get(position));
						}
					});
			// 学员名字
			viewHolder.tv_xueyuan_mingzi.setText("学员: "
					+ listBanJiBeans.get(position).getStuname());
			// 剩余课时
			if ((listBanJiBeans.get(position).getCourseCount() - listBanJiBeans
					.get(position).getCompleteCount()) > 0) {
				// Remaining lessons are courseCount minus completeCount, e.g. 10 and 3 shows
				// "剩7课时"; zero or less shows "已完成".
				viewHolder.tv_wodebanji_shengnum.setText("剩"
						+ (listBanJiBeans.get(position).getCourseCount() - listBanJiBeans
								.get(position).getCompleteCount()) + "课时");
			} else {
				viewHolder.tv_wodebanji_shengnum.setText("已完成");
			}
			// 进度条
			int pronum = listBanJiBeans.get(position).getCourseCount() == 0 ? 0
					: listBanJiBeans.get(position).getCompleteCount() * 100
					/ listBanJiBeans.get(position).getCourseCount();
			// Progress is an integer percentage, e.g. 3 of 8 lessons gives 300/8 = 37; a course
			// count of 0 gives 0 instead of dividing by zero.
			viewHolder.progressBar.setProgress(pronum);

			// Type 1 shows the class name in the main field at size 14 and badges iv_self_group;
			// type 5 moves the class name to tv_jigou_name, shows cgName at size 10 and badges
			// iv_organization_group.
			if (listBanJiBeans.get(position).getType() == 1) {
				viewHolder.tv_wobanji_name.setText(listBanJiBeans
						.get(position).getClaNm());
				viewHolder.tv_wobanji_name.setTextColor(getResources()
						.getColor(R.color.color_textcolor));
				viewHolder.tv_wobanji_name.setTextSize(14);
				viewHolder.tv_jigou_name.setVisibility(View.GONE);
				viewHolder.iv_organization_group.setVisibility(View.GONE);
				// Activity type 1 shows the gold badge, 2 the red one, and any other value hides
				// it.
				if (listBanJiBeans.get(position).getActivityType() == 1) {
					viewHolder.iv_self_group.setVisibility(View.VISIBLE);
					viewHolder.iv_self_group
							.setBackgroundResource(R.drawable.bq_tuan_gold);
				} else if (listBanJiBeans.get(position).getActivityType() == 2) {
					viewHolder.iv_self_group.setVisibility(View.VISIBLE);
					viewHolder.iv_self_group
							.setBackgroundResource(R.drawable.bq_tuan_red);
				} else {
					viewHolder.iv_self_group.setVisibility(View.GONE);
				}
			} else if (listBanJiBeans.get(position).getType() == 5) {
				viewHolder.tv_jigou_name.setVisibility(View.VISIBLE);
				viewHolder.tv_jigou_name.setText(listBanJiBeans.get(position).getClaNm());
				viewHolder.iv_self_group.setVisibility(View.GONE);
				if (listBanJiBeans.get(position).getActivityType() == 1) {
					viewHolder.iv_organization_group.setVisibility(View.VISIBLE);
					viewHolder.iv_organization_group
							.setBackgroundResource(R.drawable.bq_tuan_gold);
				} else if (listBanJiBeans.get(position).getActivityType() == 2) {
					viewHolder.iv_organization_group.setVisibility(View.VISIBLE);
					viewHolder.iv_organization_group
							.setBackgroundResource(R.drawable.bq_tuan_red);
				} else {
					viewHolder.iv_organization_group.setVisibility(View.GONE);
				}
				viewHolder.tv_wobanji_name.setText("机构名称: "
						+ listBanJiBeans.get(position).getCgName());
				viewHolder.tv_wobanji_name.setTextSize(10);
				viewHolder.tv_wobanji_name.setTextColor(getResources().getColor(
						R.color.textcolor_d));
			}

			// 班级学员的年龄段
			List<String> lisnianling = new ArrayList<String>();
			lisnianling.clear();
			// zsAges holds comma-separated age-group ids; empty pieces are dropped, so "1,,3,"
			// yields 1 and 3.
			String[] arr = listBanJiBeans.get(position).getZsAges().split(",");
			for (int i = 0; i < arr.length; i++) {
				if (!TextUtils.isEmpty(arr[i]))
					lisnianling.add(arr[i]);
			}

			String str = "";

			// Because the outer loop runs over Constans.nianLingDuan_items, labels appear in that
			// list's order rather than zsAges order, each cut before its first "(" and followed by
			// a space.
			for (int i = 0; i < Constans.nianLingDuan_items.size(); i++) {
				for (int j = 0; j < lisnianling.size(); j++) {
					if (Constans.nianLingDuan_items.get(i).getId() == Integer
							.parseInt(lisnianling.get(j))) {

						str += Constans.nianLingDuan_items.get(i).getName()
								.split("\\(")[0]
								+ " ";
					}
				}
			}
			viewHolder.tv_wodebanji_jibie.setText(str);
			// Commit state 0 colours the lesson-management text with textcolor_g and 1 with
			// textcolor_y; other values keep the existing colour.
			if (listBanJiBeans.get(position).getCourseCommitState() == 0) {
				viewHolder.tv_keshi_guanli.setTextColor(getResources().getColor(
						R.color.textcolor_g));
			} else if (listBanJiBeans.get(position).getCourseCommitState() == 1) {
				viewHolder.tv_keshi_guanli.setTextColor(getResources().getColor(
						R.color.textcolor_y));
			}

			// Concatenating with "" turns the integer course count into text for setText.
			viewHolder.tv_wodebanji_num.setText(""
					+ listBanJiBeans.get(position).getCourseCount());
			// The row picture URL is the upload prefix plus smallPic.
			imageLoder.displayImage(
					"http://coach-server.example/coach/upload/"
							+ listBanJiBeans.get(position).getSmallPic(),
					viewHolder.ima_wodebanji_zaizhaosheng, options);
			return convertView;
		}

	}

	/**
	 * Holds one row's view references so getView skips findViewById for recycled rows; it is
	 * stored as the row's tag.
	 */
	class ViewHolder {
		TextView tv_wobanji_name;
		TextView tv_wodebanji_jibie;
		TextView tv_jigou_name;
		TextView tv_wodebanji_num;
		ImageView ima_wodebanji_zaizhaosheng;
		ImageView iv_wodebanji_quanlia; // 圈聊天
		TextView tv_keshi_guanli;
		ProgressBar progressBar;
		TextView tv_xueyuan_mingzi;
		TextView tv_wodebanji_shengnum;
		ImageView ima_bajixueyuan_daishangke_faxinxi;// 发信息
		ImageView ima_wodexueyuan_daishangke_dadianhua;// 打电话
		ImageView iv_organization_group;
		ImageView iv_self_group;
	}
}
