/*
 * Sends one chat message as a multipart HTTP POST and delivers the server's reply back on the
 * thread that built the object. Callers construct it (which calls creat), add text and file parts
 * with pS and pF, then call send, which posts the shared httpPost and multiEntity from a worker
 * thread. The worker marks the message bean sent or failed and, on success, stores message types 4
 * and 5 in local tables. It then passes the raw reply through the Handler to returnJson, which
 * turns known error strings into toasts and handles an expired login before calling the listener.
 */
package com.garlelor.studentapp.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.garlelor.studentapp.bean.MsgBean;
import com.garlelor.studentapp.utils.JsonHttpUtil;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.SPUtils;
import com.garlelor.studentapp.utils.ToastUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.Charset;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class ChatPostUtil {

	private static final int MSG_SET_ALIAS = 1001;

	/**
	 * The request and its body are built by creat and filled by pS and pF; send posts them, and
	 * calling creat again starts a new request with no parts.
	 */
	private HttpPost httpPost;
	private MultipartEntity multiEntity;
	/**
	 * Set by send on the caller's thread and read later by returnJson through the Handler.
	 */
	private OnJsonResultListener listener;
	private Context context;
	private Activity activity;

	/* Handler处理返回数据 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// msg.obj carries the raw reply string produced by the worker thread in send.
			returnJson((String) msg.obj, context);
		}
	};

	public ChatPostUtil() {
		creat();
	}

	/** 创建Post请求 */
	public void creat() {
		// Replacing both objects discards any parts and URI from an earlier request.
		multiEntity = new MultipartEntity();
		httpPost = new HttpPost();
		// 标记接受JSON类型的结果
		if (!httpPost.containsHeader("Accept"))
			httpPost.addHeader("Accept", "application/json");
		// 标记结果采用gzip压缩
		if (!httpPost.containsHeader("Accept-Encoding"))
			httpPost.addHeader("Accept-Encoding", "gzip");
	}

	/** 添加一个StringBody */
	public void pS(String key, String value) {
		// An empty value leaves the key out of the body entirely rather than sending it blank.
		if (!MyUtils.isEmptyString(value)) {
			try {
				multiEntity
						.addPart(
								key,
								new StringBody(value, Charset
										.forName("UTF-8")));
			} catch (UnsupportedEncodingException e) {
			}
		}
	}

	/** 添加一个FileBody */
	public void pF(String key, File file) {
		// A null file leaves the key out of the body.
		if (file != null) {

			multiEntity.addPart(key, new FileBody(file));
		}
	}

	/** 发起一个POST请求 */
	public void send(final String url, OnJsonResultListener listener,
			final Context context, final MsgBean.MsgItemBean msgbean) {

		try {
			httpPost.setURI(new URI(url));
		} catch (URISyntaxException e) {
			// A malformed URL only shows a toast; the request below is still started.
			ToastUtils.showCustomToast(context, "请填写正确的访问地址！");
		}

		this.context = context;
		this.listener = listener;
		// The context must be an Activity, or this cast throws ClassCastException; returnJson
		// later checks that activity.
		this.activity = (Activity) context;

		new Thread(new Runnable() {
			@Override
			public void run() {
				// Blocking network call, so it runs off the UI thread.
				String reply = JsonHttpUtil.getInstance().getJsonData(httpPost,
						context, multiEntity);
				// The sending flag is cleared before the reply is parsed, whatever the outcome.
				msgbean.setSendIng(false);
				try {
					JSONObject js = new JSONObject(reply);
					// Only a JSON reply with "state" true counts as success; a missing key throws
					// and is treated as failure.
					if (js.getBoolean("state")) {
						if ("5".equals(msgbean.getTp())
								|| "4".equals(msgbean.getTp())) {
							
						}else if ("9".equals(msgbean.getTp())) {
						}
						// Runs for every message type on success, but saveToDB inserts a row only
						// for types 4 and 5.
						saveToDB(msgbean);
					} else {
						msgbean.setSendFail(true);
					}
				} catch (JSONException e1) {
					// Non-JSON replies, such as the plain error strings checked in returnJson,
					// mark the message as failed.
					msgbean.setSendFail(true);

				}
				// The reply is forwarded even on failure so returnJson can show the matching error
				// toast.
				Message msg = new Message();
				msg.obj = reply;
				handler.sendMessage(msg);

			}
		}).start();
	}

	private void saveToDB(MsgBean.MsgItemBean msgbean) {
		ContentValues args = new ContentValues();
		// Integer.valueOf requires the member, owner and message ids to be numeric strings, or it
		// throws NumberFormatException.
		args.put("memberid", Integer.valueOf(msgbean.getMemberId()));
		args.put("addtime", MyUtils.getSysTime());
		args.put("membername", msgbean.getName());
		args.put("headurl", msgbean.getHead());
		args.put("userid", Integer.valueOf(msgbean.getBelongId()));
		args.put("msgId", Integer.valueOf(msgbean.getMsgid()));
		args.put("msg", msgbean.getMsg());
		// This second put on "addtime" replaces the system time put above, so the row stores the
		// message's own time.
		args.put("addtime", msgbean.getTime());
		args.put("voicetime", msgbean.getVoiceTime());
		args.put("msgtype", msgbean.getMsgTp());
		args.put("type", msgbean.getTp());
		// Example: tp "4" goes to table mymsg and "5" to qunliao; any other number builds the
		// values but inserts nothing.
		switch (Integer.valueOf(msgbean.getTp())) {
		case 4:
			args.put("belongid", msgbean.getStuId());
			MyUtils.getDB().insert("mymsg", null, args);
			break;
		case 5:
			args.put("belongid", msgbean.getStuId());
			MyUtils.getDB().insert("qunliao", null, args);
			break;
		default:
			break;
		}
	}

	/** 处理返回JSON数据 */
	private void returnJson(String result, Context context) {
		
		// While the activity is finishing, no toast is shown and the listener is not called.
		if (activity.isFinishing()) {  
			
        } else {
        	// Each known error string gets its own toast and becomes null, so the listener
        	// receives null instead of the text.
        	if (TextUtils.isEmpty(result)) {
    			ToastUtils.showCustomToast(context, "请求数据失败！");
    			result = null;
    		} else if ("网络没连接".equals(result)) {
    			ToastUtils.showCustomToast(context, "网络没连接！");
    			result = null;
    		} else if ("服务器异常".equals(result)) {
    			ToastUtils.showCustomToast(context, "数据请求异常！");
    			result = null;
    		} else if ("请求超时".equals(result)) {
    			ToastUtils.showCustomToast(context, "请求超时!");
    			result = null;
    		} else if ("请求异常".equals(result)) {
    			ToastUtils.showCustomToast(context, "请求异常!");
    			result = null;
    		} else if ("参数异常".equals(result)) {
    			ToastUtils.showCustomToast(context, "请求服务器失败!");
    			result = null;
    		}
        	if (!TextUtils.isEmpty(result)) {
        		try {
        			JSONObject json = new JSONObject(result);
        			String msg = json.getString("msg");
        			// A "msg" equal to "请先登录系统" means the session ended: the stored token is
        			// cleared and the method returns without calling the listener.
        			if (!TextUtils.isEmpty(msg) && "请先登录系统".equals(msg)) {
        				SPUtils.setValues("token", "");
        				ToastUtils.showCustomToast(context, "请重新登录！");
        				toLogin();
        				return;
        			}
        		} catch (JSONException e1) {
        		}
        	}
        	// The listener gets either the raw JSON text or null after a reported error.
        	listener.returnJsonResult(result);
        }
	}

	private void toLogin() {
	}

	/**
	 * send overwrites this listener with its own argument.
	 */
	public void setOnResultListener(OnJsonResultListener listener) {
		this.listener = listener;
	}

	/** JSON数据的回调接口 */
	public interface OnJsonResultListener {
		public void returnJsonResult(String json);
	}

}
