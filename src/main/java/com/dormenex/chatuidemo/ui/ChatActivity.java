/*
 * Shows a one-to-one text conversation with the user whose chat id arrives as the "userId" extra,
 * and sends new text messages to that user. onCreate resolves the peer's profile once, first from
 * EaseUI's profile provider and then from EaseUserUtils.list, and connects the list to MsgAdapter.
 * Each onResume and each successful send call refresh, which reloads msgList from the SDK's stored
 * conversation and scrolls to the end. MsgAdapter picks a received or sent row layout per message
 * by comparing the sender with userId, and fills in the avatar, nickname and time.
 */
package com.dormenex.chatuidemo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.controller.EaseUI;
import com.easemob.easeui.domain.EaseUser;
import com.easemob.easeui.utils.EaseUserUtils;
import com.easemob.easeui.widget.chatrow.EaseChatRow;
import com.garlelor.studentapp.GongJu.ILUtil;
import com.garlelor.studentapp.R;
import com.garlelor.studentapp.utils.Constans;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 环信单聊：userId是对方的环信用户名，userName是显示的名字；对方头像、昵称取联系人资料
 */
public class ChatActivity extends Activity implements View.OnClickListener {
	/**
	 * Peer's chat id from the launching Intent; every lookup, send and row-type decision uses it,
	 * so the extra must be present.
	 */
	private String userId;
	/**
	 * Peer profile, which stays null when neither source knows the id; getView checks for null
	 * before reading it.
	 */
	private EaseUser user;
	private ListView message_list;
	private EditText et_sendmessage;
	/**
	 * Backing list for MsgAdapter; refresh replaces its contents in place, so the adapter keeps
	 * the same list object.
	 */
	private List<EMMessage> msgList = new ArrayList<EMMessage>();
	private MsgAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.em_activity_chat);
		userId = getIntent().getStringExtra("userId");
		if (EaseUI.getInstance().getUserProfileProvider() != null) {
			user = EaseUI.getInstance().getUserProfileProvider().getUser(userId);
		}
		// Falls back to the shared list when the provider returned nothing or returned a profile
		// for a different username; the fallback can still give null for an unknown id.
		if ((user == null || !userId.equals(user.getUsername())) && EaseUserUtils.list != null) {
			user = EaseUserUtils.list.get(userId);
		}
		((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("userName"));
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.btn_send).setOnClickListener(this);
		et_sendmessage = (EditText) findViewById(R.id.et_sendmessage);
		message_list = (ListView) findViewById(R.id.message_list);
		adapter = new MsgAdapter();
		message_list.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		refresh();
	}

	private void refresh() {
		msgList.clear();
		msgList.addAll(EMChatManager.getInstance().getMessages(userId));
		adapter.notifyDataSetChanged();
		// Jumps to the last row so the newest message is visible after each reload.
		message_list.setSelection(msgList.size() - 1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.btn_send:
			String msg = et_sendmessage.getText().toString();
			// Whitespace-only input is rejected, but a non-empty message is sent untrimmed, with
			// its spaces.
			if (TextUtils.isEmpty(msg.trim())) {
				ToastUtils.showCustomToast(this, "发送内容不能为空！");
				return;
			}
			// The input box is cleared and the list reloaded only on success, so after a failed
			// send the typed text is still there to retry.
			EMChatManager.getInstance().sendMessage(userId, msg, new EMCallBack() {
				@Override
				public void onSuccess() {
					et_sendmessage.setText("");
					refresh();
				}

				@Override
				public void onError(int code, String message) {
					ToastUtils.showCustomToast(ChatActivity.this, "发送失败");
				}

				@Override
				public void onProgress(int progress, String status) {
				}
			});
			break;
		}
	}

	/** 服务器上的相对路径加图片地址 */
	private static String toUrl(String path) {
		// Null or empty avatar paths become null, and the image loader gets no address to load.
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		// Addresses starting with "http" (https included) pass through; anything else is treated
		// as relative, e.g. "a/b.png" becomes Constans.IMGROOTHOST followed by "a/b.png".
		return path.startsWith("http") ? path : Constans.IMGROOTHOST + path;
	}

	/**
	 * Adapter over msgList with two row types, so recycled views are reused only for rows going
	 * the same direction.
	 */
	class MsgAdapter extends BaseAdapter {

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
		public int getViewTypeCount() {
			// Must equal the number of distinct values getItemViewType returns, here 0 and 1.
			return 2;
		}

		/** 0对方发的，1自己发的 */
		@Override
		public int getItemViewType(int position) {
			// Any message whose sender is not the peer, including the user's own, counts as sent.
			return userId.equals(msgList.get(position).getFrom()) ? 0 : 1;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			EMMessage msg = msgList.get(position);
			boolean received = getItemViewType(position) == 0;
			// A recycled view already has the right layout, because ListView only hands back views
			// of the same item type.
			if (view == null) {
				view = getLayoutInflater().inflate(received ? R.layout.ease_row_received_message
						: R.layout.ease_row_sent_message, parent, false);
			}
			ImageView iv_userhead = (ImageView) MyUtils.getViewFromVH(view, R.id.iv_userhead);
			TextView timestamp = (TextView) MyUtils.getViewFromVH(view, R.id.timestamp);
			TextView tv_chatcontent = (TextView) MyUtils.getViewFromVH(view, R.id.tv_chatcontent);
			// The message time in milliseconds is formatted as year-month-day hour:minute and then
			// passed through formatTime2 for display.
			timestamp.setText(MyUtils.formatTime2(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(msg.getMsgTime()))));
			tv_chatcontent.setText(msg.getText());
			if (received) {
				TextView tv_userid = (TextView) MyUtils.getViewFromVH(view, R.id.tv_userid);
				// The profile nickname is used when it is present; otherwise the "userName" extra
				// that is also shown in the title.
				tv_userid.setText(user != null && !TextUtils.isEmpty(user.getNick()) ? user.getNick() : getIntent().getStringExtra("userName"));
				ILUtil.getImageLoder().displayImage(user == null ? null : toUrl(user.getAvatar()), iv_userhead, ILUtil.getOptionsRound());
			} else {
				// Own rows show the avatar path held in EaseChatRow.head, resolved through toUrl
				// the same way as the peer's.
				ILUtil.getImageLoder().displayImage(toUrl(EaseChatRow.head), iv_userhead, ILUtil.getOptionsRound());
			}
			return view;
		}
	}
}
