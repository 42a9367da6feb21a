package com.garlelor.student.receive;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.garlelor.studentapp.bean.MsgBean;
import com.garlelor.studentapp.bean.MsgBean.MsgItemBean;
import com.garlelor.studentapp.utils.Constans;
import com.garlelor.studentapp.utils.JsonHttpUtil;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.SPUtils;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.Charset;
import java.util.List;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageService extends IntentService {
	public MessageService() {
		super("MessageService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String action = intent.getAction();
		if (Constans.UnRreadMsg.equals(action)) {
			if (Constans.qunliao.equals("qunliao")) {
				getMsgidList();
			} else if (Constans.qunliao.equals("danliao")) {
				getMsgFromServer();
			}
		}

	}

	private void getMsgFromServer() {
		MultipartEntity multiEntity = new MultipartEntity();
		HttpPost httpPost = new HttpPost();
		if (!httpPost.containsHeader("Accept")) {
			httpPost.addHeader("Accept", "application/json");
		}

		if (!httpPost.containsHeader("Accept-Encoding")) {
			httpPost.addHeader("Accept-Encoding", "gzip");
		}
		try {
			multiEntity.addPart("token",
					new StringBody(SPUtils.getTK(), Charset.forName("UTF-8")));
		} catch (UnsupportedEncodingException e1) {
		}
		if (Constans.qunliao.equals("onlyqunliao")) {
			try {
				multiEntity.addPart("msgid", new StringBody(clamsgid + "",
						Charset.forName("UTF-8")));
			} catch (UnsupportedEncodingException e1) {
			}
		}
		try {
			httpPost.setURI(new URI("http://www.coach-api.example/coach/web/queryWebPageChatMsg"));
		} catch (URISyntaxException e) {
		}
		String json = JsonHttpUtil.getInstance().getJsonDataForServiec(
				httpPost, multiEntity);
		Log.e("json", json + "");
		if (!MyUtils.isEmptyString(json)) {
			try {
				JSONObject jsonobj = new JSONObject(json);
				boolean state = jsonobj.getBoolean("state");

				if (state) {
					toChatActivity(json);
				} else {
					SPUtils.setBoolean("hasurmsg", false);
					String msg = jsonobj.getString("msg");
					if ("请先登录系统".equals(msg)) {
					}
				}
			} catch (JSONException e) {
			}
		}
	}

	private void toChatActivity(String json) {
		MsgBean MsgBean = JSON.parseObject(json, MsgBean.class);
		if (MsgBean != null && MsgBean.isState()) {
			List<MsgItemBean> msgList = MsgBean.getCmlist();
			if (msgList != null && msgList.size() > 0) {
				for (int i = 0; i < msgList.size(); i++) {
					MsgItemBean msgItemBean = msgList.get(i);
					if (msgItemBean != null) {
						Intent intentread = new Intent();
						intentread.putExtra("receiveid",
								msgItemBean.getMsgid() + "");
						intentread.setAction(Constans.chatMsg);
						sendBroadcast(intentread);
						toDB(msgItemBean);
						if (Constans.qunliao.equals("onlyqunliao")) {
							if (i == msgList.size() - 1) {
								Intent intent = new Intent();
								msgItemBean.setMsgTp("1");// 内部传递（1：为服务端返回，0：为用户发送）
								intent.putExtra("chatBean", msgItemBean);
								intent.putExtra("type", msgItemBean.getMtype() + "");
								intent.putExtra("receiveid",
										msgItemBean.getMsgid() + "");
								intent.setAction(Constans.chatMsg);
								sendBroadcast(intent);
							}
						} else {
							Intent intent = new Intent();
							msgItemBean.setMsgTp("1");// 内部传递（1：为服务端返回，0：为用户发送）
							intent.putExtra("chatBean", msgItemBean);
							intent.putExtra("type", msgItemBean.getMtype() + "");
							intent.putExtra("receiveid",
									msgItemBean.getUserid() + "");
							intent.setAction(Constans.chatMsg);
							sendBroadcast(intent);
						}
					}

				}
				if (Constans.qunliao.equals("danliao")) {
					getMsgidList();
				}
			}
		}
	}

	private void toDB(MsgItemBean msgItemBean) {

		ContentValues values = new ContentValues();
		if (msgItemBean.getSname().equals("")) {
			values.put("membername", msgItemBean.getName());
		} else {
			values.put("membername", msgItemBean.getSname());
		}
		if (msgItemBean.getShead().equals("")) {
			values.put("headurl", msgItemBean.getHead());
		} else {
			values.put("headurl", msgItemBean.getShead());
		}
		values.put("userid", SPUtils.getSValues("id"));
		values.put("memberid", msgItemBean.getUserid());
		values.put("belongid", msgItemBean.getJsid());
		values.put("msgtype", msgItemBean.getMsgTp());
		values.put("type", msgItemBean.getMtype());

		values.put("msg", msgItemBean.getMsg());
		values.put("msgId", msgItemBean.getMsgid());
		values.put("voicetime", msgItemBean.getVoiceTime());
		values.put("addtime", msgItemBean.getTime());

		if (Constans.qunliao.equals("onlyqunliao")) {
			MyUtils.getDB().insert("qunliao", null, values);
		} else {
			MyUtils.getDB().insert("mymsg", null, values);
		}
	}

	private static final int MSG_SET_ALIAS = 1001;
	int clamsgid;

	private void getMsgidList() {
		MultipartEntity multiEntity = new MultipartEntity();
		HttpPost httpPost = new HttpPost();
		if (!httpPost.containsHeader("Accept")) {
			httpPost.addHeader("Accept", "application/json");
		}

		if (!httpPost.containsHeader("Accept-Encoding")) {
			httpPost.addHeader("Accept-Encoding", "gzip");
		}
		try {
			multiEntity.addPart("token",
					new StringBody(SPUtils.getTK(), Charset.forName("UTF-8")));
		} catch (UnsupportedEncodingException e1) {
		}
		try {
			httpPost.setURI(new URI("http://www.coach-api.example/coach/web/queryWebMsgIsread"));
		} catch (URISyntaxException e) {
		}
		String json = JsonHttpUtil.getInstance().getJsonDataForServiec(
				httpPost, multiEntity);
		Log.e("json", json + "");
		if (!MyUtils.isEmptyString(json)) {
			try {
				JSONObject jsonobj = new JSONObject(json);
				if (Constans.qunliao.equals("qunliao")) {
					Constans.qunliao = "onlyqunliao";
					MyUtils.getDB().execSQL("delete from qunliao");
					JSONArray arr = jsonobj.getJSONArray("msgClist");

					for (int i = 0; i < arr.length(); i++) {
						JSONObject ob = arr.getJSONObject(i);
						clamsgid = ob.getInt("id");
						getMsgFromServer();
					}
					return;
				}
				if (Constans.qunliao.equals("danliao")) {
					boolean state = jsonobj.getBoolean("state");
					if (state) {
						JSONArray arr = jsonobj.getJSONArray("msglist");

						for (int i = 0; i < arr.length(); i++) {
							JSONObject ob = arr.getJSONObject(i);
							int msgid = ob.getInt("id");
							GaiZhuangTai(msgid + "");
						}
					}
				}

			} catch (JSONException e) {
			}
		}
	}

	private void GaiZhuangTai(String id) {
		MultipartEntity multiEntity = new MultipartEntity();
		HttpPost httpPost = new HttpPost();
		if (!httpPost.containsHeader("Accept")) {
			httpPost.addHeader("Accept", "application/json");
		}

		if (!httpPost.containsHeader("Accept-Encoding")) {
			httpPost.addHeader("Accept-Encoding", "gzip");
		}
		try {
			multiEntity.addPart("token",
					new StringBody(SPUtils.getTK(), Charset.forName("UTF-8")));
			multiEntity.addPart("msgid", new StringBody(id, Charset
					.forName("UTF-8")));
		} catch (UnsupportedEncodingException e1) {
		}
		try {
			httpPost.setURI(new URI(Constans.updateWebChat));
		} catch (URISyntaxException e) {
		}
		String json = JsonHttpUtil.getInstance().getJsonDataForServiec(
				httpPost, multiEntity);
		Log.e("json", json + "");
		if (!MyUtils.isEmptyString(json)) {
			try {
				JSONObject jsonobj = new JSONObject(json);
				jsonobj.getBoolean("state");
			} catch (JSONException e) {
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
