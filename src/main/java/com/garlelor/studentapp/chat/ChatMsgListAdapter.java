/*
 * Renders a chat history and sends queued outgoing messages. The constructor and refresh both scan
 * the list, clearing each needSend flag before calling sendMsg; the send callback only redraws.
 * getView picks the right-hand or left-hand half of each row by comparing the saved login id with
 * the message's memberId or userid. showContent and toUrl then fill in the text, image or voice
 * placeholder.
 */
package com.garlelor.studentapp.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlelor.studentapp.GongJu.ILUtil;
import com.garlelor.studentapp.R;
import com.garlelor.studentapp.bean.MsgBean;
import com.garlelor.studentapp.utils.Constans;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.SPUtils;

import java.io.File;
import java.util.List;

/**
 * 聊天消息列表：自己的消息在右，别人的在左。
 * 列表里等待发送（needSend）的消息由这里发到服务器（ChatPostUtil：成功后存进本地库），
 * 发送中显示进度，失败时显示"发送失败"。
 */
public class ChatMsgListAdapter extends BaseAdapter {
	/**
	 * Held by reference. refresh swaps the reference rather than copying the list, so the caller's
	 * list is what getView reads.
	 */
	private List<MsgBean.MsgItemBean> msgList;
	private Context context;
	/** ChatActivity传入"0"；列表不读它 */
	private String flag;

	/**
	 * Sends any queued messages at once, so creating the adapter can start network requests.
	 */
	public ChatMsgListAdapter(List<MsgBean.MsgItemBean> msgList, Context context, String flag) {
		this.msgList = msgList;
		this.context = context;
		this.flag = flag;
		sendQueued();
	}

	/** 换成新的消息列表并刷新，其中等待发送的消息随即发出 */
	public void refresh(List<MsgBean.MsgItemBean> msgList) {
		this.msgList = msgList;
		sendQueued();
		notifyDataSetChanged();
	}

	/** 发出列表里等待发送的消息 */
	private void sendQueued() {
		// Walks the current list, which must not be null.
		for (MsgBean.MsgItemBean msgBean : msgList) {
			if (msgBean.isNeedSend()) {
				// The flag is cleared before sending so a later refresh with the same bean objects
				// does not send the message twice.
				msgBean.setNeedSend(false);
				sendMsg(msgBean);
			}
		}
	}

	private void sendMsg(MsgBean.MsgItemBean msgBean) {
		// A fresh ChatPostUtil per message. The bean itself is handed to send so its sending state
		// can be updated there.
		ChatPostUtil creat = new ChatPostUtil();
		creat.pS("token", SPUtils.getTK());
		creat.pS("msgid", String.valueOf(msgBean.getMsgid()));
		creat.pS("type", msgBean.getTp());
		creat.pS("sid", msgBean.getStuId());
		creat.pS("jsid", msgBean.getJsid());
		creat.pS("receiveid", String.valueOf(msgBean.getBelongId()));
		creat.pS("msgtp", msgBean.getMsgTp());
		// msgtp "1" sends the text in msg. Any other value treats msg as a local file path,
		// uploaded under "file" together with the voice length, so image and voice messages must
		// hold a path at this point.
		if ("1".equals(msgBean.getMsgTp())) {
			creat.pS("msg", msgBean.getMsg());
		} else {
			creat.pF("file", new File(msgBean.getMsg()));
			creat.pS("voicetime", msgBean.getVoiceTime());
		}
		creat.send(Constans.addWebChatMsg, new ChatPostUtil.OnJsonResultListener() {
			@Override
			public void returnJsonResult(String json) {
				// 发送状态（sendIng、sendFail）已由ChatPostUtil改好
				notifyDataSetChanged();
			}
		}, context, msgBean);
	}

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
		// Positions double as ids, so ids are not stable across refresh.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			// Rows are recycled for both sides, so every branch below sets the visibility of both
			// halves and of the status views.
			view = LayoutInflater.from(context).inflate(R.layout.chat_items, null);
		}
		View rlchatOther = (View) MyUtils.getViewFromVH(view, R.id.rl_chat_other);
		View rlchatMine = (View) MyUtils.getViewFromVH(view, R.id.rl_chat_mine);
		ImageView otherHead = (ImageView) MyUtils.getViewFromVH(view, R.id.iv_head_other);
		ImageView myHead = (ImageView) MyUtils.getViewFromVH(view, R.id.iv_head_mine);
		TextView other_name = (TextView) MyUtils.getViewFromVH(view, R.id.tv_other_name);
		TextView otherTV = (TextView) MyUtils.getViewFromVH(view, R.id.ccptv_other);
		TextView mineTV = (TextView) MyUtils.getViewFromVH(view, R.id.ccptv_mine);
		ImageView iv_chat_other = (ImageView) MyUtils.getViewFromVH(view, R.id.iv_chat_other);
		ImageView iv_chat_mine = (ImageView) MyUtils.getViewFromVH(view, R.id.iv_chat_mine);
		View pb_mine = (View) MyUtils.getViewFromVH(view, R.id.pb_mine);
		View tv_send_fail = (View) MyUtils.getViewFromVH(view, R.id.tv_send_fail);
		TextView tv_time = (TextView) MyUtils.getViewFromVH(view, R.id.tv_time);

		MsgBean.MsgItemBean item = msgList.get(position);
		// An empty or null time shows blank instead of being passed to formatTime2.
		tv_time.setText(TextUtils.isEmpty(item.getTime()) ? "" : MyUtils.formatTime2(item.getTime()));
		String myId = SPUtils.getSValues("id");
		// A message counts as mine if either memberId or userid matches the saved id; for example,
		// id "12" with memberId 12 gives the right-hand layout.
		boolean isMine = myId.equals(String.valueOf(item.getMemberId()))
				|| myId.equals(String.valueOf(item.getUserid()));
		// Prefers shead and falls back to head when shead is empty.
		String head = TextUtils.isEmpty(item.getShead()) ? item.getHead() : item.getShead();
		if (isMine) {
			rlchatOther.setVisibility(View.GONE);
			rlchatMine.setVisibility(View.VISIBLE);
			ILUtil.getImageLoder().displayImage(toUrl(head), myHead, ILUtil.getOptionsRound());
			showContent(item, mineTV, iv_chat_mine);
			// Progress and failure views exist only on the mine side and are reset on every bind
			// from the bean's current flags.
			pb_mine.setVisibility(item.isSendIng() ? View.VISIBLE : View.GONE);
			tv_send_fail.setVisibility(item.isSendFail() ? View.VISIBLE : View.GONE);
		} else {
			rlchatMine.setVisibility(View.GONE);
			rlchatOther.setVisibility(View.VISIBLE);
			ILUtil.getImageLoder().displayImage(toUrl(head), otherHead, ILUtil.getOptionsRound());
			// The name falls back from sname to name, mirroring the head choice above.
			other_name.setText(TextUtils.isEmpty(item.getSname()) ? item.getName() : item.getSname());
			showContent(item, otherTV, iv_chat_other);
		}
		return view;
	}

	/** 1文字 2图片 3语音 */
	private void showContent(MsgBean.MsgItemBean item, TextView tv, ImageView iv) {
		// Only msgtp "2" shows the image. "3" shows a voice placeholder, and every other value,
		// including "1", falls through to plain text.
		if ("2".equals(item.getMsgTp())) {
			tv.setVisibility(View.GONE);
			iv.setVisibility(View.VISIBLE);
			ILUtil.getImageLoder().displayImage(toUrl(item.getMsg()), iv, ILUtil.getOptionsSquere());
		} else {
			iv.setVisibility(View.GONE);
			tv.setVisibility(View.VISIBLE);
			if ("3".equals(item.getMsgTp())) {
				// For example, voiceTime "5" displays as [语音] 5 followed by a double quote.
				tv.setText("[语音] " + item.getVoiceTime() + "\"");
			} else {
				tv.setText(item.getMsg());
			}
		}
	}

	/** 服务器上的相对路径加图片地址，本地文件加file://；空时为null（显示默认图） */
	private String toUrl(String path) {
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		// Anything starting with http, including https, is treated as a full URL and passed
		// through unchanged.
		if (path.startsWith("http")) {
			return path;
		}
		// The local-file check runs before the host prefix, so a path that still exists on the
		// device loads from disk; for example, "a/b.jpg" not on disk becomes IMGROOTHOST +
		// "a/b.jpg".
		if (new File(path).exists()) {
			return "file://" + path;
		}
		return Constans.IMGROOTHOST + path;
	}
}
