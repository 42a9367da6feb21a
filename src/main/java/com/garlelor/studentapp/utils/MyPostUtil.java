/*
 * Sends multipart POST requests for one screen and hands the reply string to a listener on the
 * thread that built the instance. Callers add parts with pS and pF, then call post, which runs
 * JsonHttpUtil on a new thread and passes the result through handler to returnJson. returnJson
 * turns known error strings into a toast and a null result. When the reply's msg asks for login,
 * it opens the login screen or a relogin dialog, whose confirm button calls doPost and saves the
 * new token and id. The static isShow and shownOn fields are shared by all instances so only one
 * relogin dialog is open at a time.
 */
package com.garlelor.studentapp.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garlelor.student.application.StudentApplication;
import com.garlelor.studentapp.R;
import com.garlelor.studentapp.activity_DengRu.Student_DengRuActivity;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPostUtil {
	/**
	 * Made in creat and filled by pS and pF; post never clears them, so added parts stay for later
	 * posts until creat runs again.
	 */
	private HttpPost httpPost;
	private MultipartEntityBuilder multiEntity;
	private Context context;
	private OnJsonResultListener listener;
	private int tag;
	private Dialog progressDialog;
	private Activity activity;
	private static final int MSG_SET_ALIAS = 1001;
	private Dialog dlgm;
	TextView tvt;
	TextView quxiao;

	/**
	 * Bound to the Looper of the thread that constructs this object, so it must be built on a
	 * thread with a Looper, normally the main one, for returnJson to run there.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String result = (String) msg.obj;
			returnJson(result, context);
		}
	};
	/**
	 * Handles the relogin reply from initDialog; when state is true the returned token and id are
	 * saved for later requests, an empty reply shows a failure toast, and malformed JSON is only
	 * logged.
	 */
	private Handler handler1 = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				try {
					String sresult = (String) msg.obj;
					if (TextUtils.isEmpty(sresult)) {
						ToastUtils.showCustomToast(context, "请求数据失败！");
						return;
					}
					JSONObject json = new JSONObject(sresult);
					boolean state = json.getBoolean("state");
					if (state) {
						SPUtils.setValues("token", json.getString("token"));
						SPUtils.setValues("id", json.getString("id"));
					}
				} catch (Exception e) {

					e.printStackTrace();
				}

			}

		}

	};
	/**
	 * isShow stays false while a relogin dialog is open; shownOn is the activity showing it, so
	 * another screen may show a new one once that activity is finishing.
	 */
	private static boolean isShow = true;
	private static Activity shownOn;

	public MyPostUtil() {
		creat();
	}

	/**
	 * 初始化
	 */
	public void creat() {
		multiEntity = MultipartEntityBuilder.create();
		multiEntity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
		multiEntity.setCharset(Charset.forName("UTF-8"));
		httpPost = new HttpPost();
	}

	/**
	 * 添加请求简单的参数
	 * 
	 * @param key
	 * @param value
	 */
	public void pS(final String key, final String value) {
		// Values that MyUtils.isEmptyString treats as blank, such as "", "  " or "null", are
		// dropped; others are sent both as a UTF-8 text part and as a header of the same name.
		if (!MyUtils.isEmptyString(value)) {
			multiEntity.addTextBody(key, value,
					ContentType.TEXT_PLAIN.withCharset("UTF-8"));
			httpPost.addHeader(key, value);
		}
	}

	/**
	 * 添加请求文件参数
	 * 
	 * @param key
	 * @param file
	 */
	public void pF(final String key, final File file) {
		if (file != null) {
			multiEntity.addBinaryBody(key, file);
		}
	}

	/**
	 * 执行post操作
	 * 
	 * @param url
	 * @param listener
	 * @param tag
	 * @param context
	 * @param isOpenPB
	 */
	public void post(String url, final OnJsonResultListener listener, int tag,
			final Context context, final boolean isOpenPB) {
		try {
			httpPost.setURI(new URI(url));
		} catch (URISyntaxException use) {
			ToastUtils.showCustomToast(context, "请填写正确的访问地址！");
		}
		this.context = context;
		this.listener = listener;
		this.tag = tag;
		// The context is cast to Activity here and in creatDialogLoginOut, so callers must pass an
		// Activity; its isFinishing state later decides whether a result is delivered.
		this.activity = (Activity) context;
		// 设置dlgm
		creatDialogLoginOut();
		if (isOpenPB && !activity.isFinishing()) {
			progressDialog = creatDialog(context);
		}

		// The request blocks, so it runs off the calling thread; an empty result is reported by
		// returnJson as a failed request.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String jsonData = "";
				if (isOpenPB) {
					jsonData = JsonHttpUtil.getInstance().getJsonData(httpPost,
							context, progressDialog, multiEntity);
				} else {
					jsonData = JsonHttpUtil.getInstance().getJsonData(httpPost,
							context, multiEntity);
				}
				Message msg = new Message();
				msg.obj = jsonData;
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 创建progressDialog
	 * 
	 * @param context
	 * @return progressDialog
	 */
	private Dialog creatDialog(final Context context) {
		// A title-less, transparent dialog holding only a ProgressBar, not dismissable by touching
		// outside, shown before it is returned.
		Dialog progressDialog = new Dialog(context);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ProgressBar pb = new ProgressBar(context);
		progressDialog.setContentView(pb);
		progressDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		progressDialog.setCanceledOnTouchOutside(false);
		if (progressDialog != null)
			progressDialog.show();
		return progressDialog;
	}

	// 处理返回结果，异常信息以Toast提示
	private void returnJson(String result, final Context context) {
		// While the activity is finishing nothing is reported and the listener is never called.
		if (!activity.isFinishing()) {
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
			// A reply that is not JSON or has no msg throws JSONException, which is ignored, so
			// the raw string still reaches the listener.
			if (!TextUtils.isEmpty(result)) {
				try {
					String msg = new JSONObject(result).getString("msg");
					if ("请先登录系统".equals(msg)) {
						if (Constans.isExit) {
							// 如果之前是退出状态，退出到登录页面
							toLogin();
							Constans.isExit = false;
						} else {
							// isShow is tested first, so shownOn is only read once a dialog has
							// set it; a further login-required reply while that dialog is up on a
							// live activity is dropped.
							if (isShow || shownOn.isFinishing()) {
								dlgm.setCancelable(false);
								dlgm.setCanceledOnTouchOutside(false);
								initDialog();
								isShow = false;
								shownOn = activity;
							}
						}
						// A login-required reply never reaches the listener.
						return;
					}
				} catch (JSONException e) {
				}
			}
			// tag comes back as what, so one listener can tell several requests apart.
			listener.returnJsonResult(result, tag);
		}
	}

	private void toLogin() {
		SPUtils.setBoolean("isCheck", false);
		StudentApplication.getI().exit();
		context.startActivity(new Intent(context, Student_DengRuActivity.class));
	}

	public interface OnJsonResultListener {
		/**
		 * 
		 * @param result
		 *            服务器返回的Json字符串
		 * @param what
		 *            post请求的类型（主要针对一个页面有多个请求）
		 */
		public void returnJsonResult(String result, int what);
	}

	/**
	 * 设置post请求返回监听器
	 * 
	 * @param listener
	 */
	public void setOnResultListener(OnJsonResultListener listener) {
		// post overwrites this field with its own listener argument.
		this.listener = listener;
	}

	// 创建登录失效时提示重新登录的对话框
	private void creatDialogLoginOut() {
		dlgm = new Dialog(context, R.style.mydlgstyle);
		dlgm.setContentView(R.layout.dialog_daishangxueyuan_tixing);
		LayoutInflater layoutInflater = ((Activity) context)
				.getLayoutInflater();
		View view = layoutInflater.inflate(
				R.layout.dialog_daishangxueyuan_tixing, null);
		tvt = (TextView) view.findViewById(R.id.textView2);
		quxiao = (TextView) view
				.findViewById(R.id.dialog_daishangkexueyuan_quxiao);
		quxiao.setText("退出");
		TextView queding = (TextView) view
				.findViewById(R.id.dialog_daishangkexueyuan_queding);
		queding.setText("重新登录");
		tvt.setText("网络异常,请重新检查网络\r\n是否重新登录?");

		dlgm.setContentView(view);
	}

	/**
	 * Both buttons reset isShow before dismissing, so a later login-required reply can show the
	 * dialog again.
	 */
	private void initDialog() {
		dlgm.findViewById(R.id.dialog_daishangkexueyuan_quxiao)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (quxiao.getText().equals("退出")) {
							toLogin();
						}
						isShow = true;
						dlgm.dismiss();
					}
				});
		dlgm.findViewById(R.id.dialog_daishangkexueyuan_queding)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// If doPost throws, msg.obj stays null and handler1 shows the failure
						// toast; what is set to 1 either way.
						new Thread() {
							public void run() {
								Message msg = new Message();
								try {
									String data = doPost();
									msg.obj = data;
								} catch (Exception e) {
									e.printStackTrace();
								}
								msg.what = 1;
								handler1.sendMessage(msg);

							};

						}.start();

						isShow = true;
						dlgm.dismiss();

					}

				});
		dlgm.show();
	}

	/**
	 * Logs in again synchronously with the mobile number and password saved in SPUtils and a fixed
	 * type of 3, as a UTF-8 form, so it must run off the main thread. Returns the body for HTTP
	 * 200, null for other statuses, and lets network exceptions reach the caller.
	 */
	public static String doPost() throws Exception {
		String result = null;
		HttpClient httpClient = new DefaultHttpClient();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		HttpPost httpPost = new HttpPost("http://www.coachapp.example/coach/web/teaLogin");

		params.add(new BasicNameValuePair("pwd", SPUtils.getSValues("psw")));
		params.add(new BasicNameValuePair("mobile", SPUtils
				.getSValues("mobile")));
		params.add(new BasicNameValuePair("type", String.valueOf(3)));
		if (params != null) {
			HttpEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
			httpPost.setEntity(entity);
		}
		HttpResponse httpResp = httpClient.execute(httpPost);
		if (httpResp.getStatusLine().getStatusCode() == 200) {
			/* 读取内容 */
			result = EntityUtils.toString(httpResp.getEntity(), "UTF-8");
		} else {
			Log.i("HttpPost", "HttpPost方式请求失败");
		}
		return result;
	}

}
