/*
 * Builds the message tab. onCreateView inflates once and reuses the layout when the view is
 * recreated. onResume either redirects when the token is empty or fires two posts, and
 * returnJsonResult routes the replies by tag: 1 fills the system-message header from msgClist, and
 * 2 refills msgList, sums unread counts and shows or hides the tab dot. A click on the header
 * passes msgClist to XiTongActivity; other rows pass their conversation fields to ChatActivity,
 * and a group row sets qunliao so the next onResume starts MessageService.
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlelor.student.receive.MessageService;
import com.garlelor.studentapp.GongJu.ILUtil;
import com.garlelor.studentapp.R;
import com.garlelor.studentapp.Student_MainActivity;
import com.garlelor.studentapp.activity_DengRu.Student_DengRuActivity;
import com.garlelor.studentapp.bean.ReMsgBeanList;
import com.garlelor.studentapp.chat.ChatActivity;
import com.garlelor.studentapp.chat.XiTongActivity;
import com.garlelor.studentapp.utils.Constans;
import com.garlelor.studentapp.utils.MyPostUtil;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息 tab：系统消息入口和会话列表（单聊、班级群聊），未读数显示在会话上，有未读时底部tab显示红点。
 * 从群聊回来时启动MessageService同步群聊消息。
 */
public class ConversationListFragment extends Fragment implements MyPostUtil.OnJsonResultListener, AdapterView.OnItemClickListener {
	private View mLayout;
	private ListView listview;
	private TextView tv_xitong_msg;
	private TextView tv_xitong_time;
	private XiaoXiAdapter adapter;
	private ImageLoader imageLoder;
	private DisplayImageOptions options;
	/**
	 * Raw JSON rows shared by the adapter and onItemClick. They are cleared and refilled in place
	 * so the adapter keeps seeing the same list.
	 */
	private List<JSONObject> msgList = new ArrayList<JSONObject>();
	/**
	 * Declared as ArrayList so it can be passed to putExtra as one Serializable extra.
	 */
	private ArrayList<ReMsgBeanList.ReMsgBean> msgClist = new ArrayList<ReMsgBeanList.ReMsgBean>();
	/**
	 * Set when a group chat row is opened, and cleared on the next onResume right after the sync
	 * is started.
	 */
	private boolean qunliao;// 点进了群聊

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mLayout != null) {
			// The kept layout must be detached from its old parent, or adding it to the new
			// container throws.
			if (mLayout.getParent() != null) ((ViewGroup) mLayout.getParent()).removeView(mLayout);
		} else {
			mLayout = inflater.inflate(R.layout.student_fragment_xiaoxi, container, false);
			listview = (ListView) mLayout.findViewById(R.id.listview);
			// The header occupies list position 0, which is why onItemClick subtracts one for
			// conversation rows.
			View head = inflater.inflate(R.layout.wodexiaoxi_item_head, listview, false);
			tv_xitong_msg = (TextView) head.findViewById(R.id.message);
			tv_xitong_time = (TextView) head.findViewById(R.id.time);
			listview.addHeaderView(head);
			imageLoder = ILUtil.getImageLoder();
			options = ILUtil.getOptionsRound();
			adapter = new XiaoXiAdapter();
			listview.setAdapter(adapter);
			listview.setOnItemClickListener(this);
		}
		return mLayout;
	}

	@Override
	public void onResume() {
		super.onResume();
		// With an empty token and Constans.islogin set, the tab host returns to tab 0 and the flag
		// is cleared. The next resume with no token therefore opens the login activity instead.
		if (SPUtils.getTK().equals("") && Constans.islogin) {
			Constans.mTabHost.setCurrentTab(0);
			Constans.islogin = false;
		} else if (SPUtils.getTK().equals("")) {
			startActivity(new Intent(getActivity(), Student_DengRuActivity.class));
		} else {
			if (qunliao) {// 从群聊回来，同步群聊消息
				qunliao = false;
				Constans.qunliao = "qunliao";
				getActivity().startService(new Intent(getActivity(), MessageService.class).setAction(Constans.UnRreadMsg));
			}
			// Both requests run on every resume, so the header and list refresh each time the tab
			// comes back into view.
			getXiTong();
			getMsgList();
		}
	}

	/** 系统消息 */
	private void getXiTong() {
		MyPostUtil creat = MyUtils.creat();
		creat.pS("token", SPUtils.getTK());
		// Tag 1 routes this reply to the system-message branch of returnJsonResult.
		creat.post(Constans.queryWebXtMsg, this, 1, getActivity(), false);
	}

	/** 会话列表 */
	private void getMsgList() {
		MyPostUtil creat = MyUtils.creat();
		creat.pS("token", SPUtils.getTK());
		// Tag 2 routes this reply to the conversation-list branch.
		creat.post(Constans.queryWebPageMsg, this, 2, getActivity(), false);
	}

	@Override
	public void returnJsonResult(String json, int tag) {
		// Replies that arrive after the fragment is detached are dropped, since both branches
		// touch views and getActivity().
		if (MyUtils.isEmptyString(json) || !isAdded()) {
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(json);
			// A false state returns before anything is cleared, so the previous lists and views
			// stay as they were.
			if (!jsonObject.getBoolean("state")) {
				return;
			}
			switch (tag) {
			case 1:
				// Cleared before refilling, and a null list from the parser leaves it empty.
				msgClist.clear();
				// The same reply string is parsed a second time with fastjson to get typed beans.
				List<ReMsgBeanList.ReMsgBean> list = JSON.parseObject(json, ReMsgBeanList.class).getMsgClist();
				if (list != null) {
					msgClist.addAll(list);
				}
				if (msgClist.size() > 0) {
					// Only the first entry is shown in the header.
					tv_xitong_msg.setText(msgClist.get(0).getContent());
					tv_xitong_time.setText(MyUtils.formatTime2(msgClist.get(0).getMsgtime()));
				} else {
					tv_xitong_msg.setText("暂无系统消息");
					tv_xitong_time.setText("");
				}
				break;
			case 2:
				msgList.clear();
				int unread = 0;
				// getJSONArray throws if "msgList" is missing, and getInt throws on a row without
				// "unread". The catch then leaves msgList partly filled; for example, a failure on
				// the third row keeps the first two.
				JSONArray arr = jsonObject.getJSONArray("msgList");
				for (int i = 0; i < arr.length(); i++) {
					msgList.add(arr.getJSONObject(i));
					// Sums unread over all rows. For example, rows with 2, 0 and 3 give 5, which
					// sends the dot broadcast.
					unread += arr.getJSONObject(i).getInt("unread");
				}
				adapter.notifyDataSetChanged();
				if (unread > 0) {
					// The broadcast is limited to this app's own package.
					getActivity().sendBroadcast(new Intent("systemdot").setPackage(getActivity().getPackageName()));
				} else if (Student_MainActivity.iv_dian != null) {
					Student_MainActivity.iv_dian.setVisibility(View.GONE);
				}
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is the header added in onCreateView.
		if (position == 0) {// 系统消息
			Intent intent = new Intent(getActivity(), XiTongActivity.class);
			intent.putExtra("msgClist", msgClist);
			startActivity(intent);
			return;
		}
		// Shifted by one for the header, so position 3 maps to msgList index 2.
		JSONObject item = msgList.get(position - 1);
		Bundle bundle = new Bundle();
		bundle.putString("title", item.optString("title"));
		bundle.putString("type", item.optString("type"));
		// optString and optInt return "" or 0 for missing keys instead of throwing, so a sparse
		// row still opens the chat.
		bundle.putInt("cid", item.optInt("cid"));
		bundle.putString("stuId", item.optString("stuId"));
		bundle.putString("jsid", item.optString("jsid"));
		// type 5 marks a group chat. The adapter uses the same test to append 群聊 to the title.
		if (item.optInt("type") == 5) {
			bundle.putString("badgview", "ql");
			qunliao = true;
		} else {
			bundle.putString("badgview", "dl");
			// Only single chats get jlId, phone, teaname and tp in the bundle.
			bundle.putInt("jlId", item.optInt("jlId"));
			bundle.putString("phone", item.optString("phone"));
			bundle.putString("teaname", item.optString("teaname"));
			bundle.putString("tp", item.optString("tp"));
		}
		startActivity(new Intent(getActivity(), ChatActivity.class).putExtras(bundle));
	}

	/**
	 * Inner, non-static adapter that reads the fragment's msgList, imageLoder and options
	 * directly.
	 */
	class XiaoXiAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return msgList.size();
		}

		@Override
		public Object getItem(int position) {
			return msgList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			if (view == null) {
				view = getActivity().getLayoutInflater().inflate(R.layout.xiaoxi_item, parent, false);
			}
			JSONObject item = msgList.get(position);
			ImageView iv_avatar = (ImageView) MyUtils.getViewFromVH(view, R.id.iv_avatar);
			TextView name = (TextView) MyUtils.getViewFromVH(view, R.id.name);
			TextView message = (TextView) MyUtils.getViewFromVH(view, R.id.message);
			TextView time = (TextView) MyUtils.getViewFromVH(view, R.id.time);
			TextView unread = (TextView) MyUtils.getViewFromVH(view, R.id.unread_msg_number);
			String head = item.optString("head");
			// An empty head path passes null instead of a URL; otherwise the path is joined to
			// IMGROOTHOST.
			imageLoder.displayImage(head.equals("") ? null : Constans.IMGROOTHOST + head, iv_avatar, options);
			name.setText(item.optInt("type") == 5 ? item.optString("title") + "群聊" : item.optString("title"));
			message.setText(item.optString("msg"));
			// An empty time shows blank rather than being passed to formatTime2.
			time.setText(item.optString("time").equals("") ? "" : MyUtils.formatTime2(item.optString("time")));
			int count = item.optInt("unread");
			unread.setText(String.valueOf(count));
			// The count text is always set and the badge hides at zero, so a recycled row never
			// keeps an old number.
			unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
			return view;
		}
	}
}
