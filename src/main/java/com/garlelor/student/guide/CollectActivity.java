/*
 * Hosts a web page whose JavaScript drives sharing, sign-up screens and navigation, and moves
 * HTML5 video into a full-screen layer with sensor-driven orientation. onCreate builds the UI and
 * then loads the "url" intent extra. Off Wi-Fi it may first show a dialog whose buttons come back
 * through onClick. After each page finishes loading, the JsFenXiang bridge gets a webviewClick
 * listener. Its callbacks fill the share fields and open a bottom popup, whose buttons in onClick
 * turn those fields into ShareSDK parameters or an SMS intent. The accelerometer listener is
 * registered in onResume, removed in onPause, and acts only while full-screen video shows.
 */
package com.garlelor.student.guide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.garlelor.student.application.StudentApplication;
import com.garlelor.student.js.JsFenXiang;
import com.garlelor.studentapp.R;
import com.garlelor.studentapp.activity.WoDe.WoDeDingDanActivity;
import com.garlelor.studentapp.activity_DengRu.Student_DengRuActivity;
import com.garlelor.studentapp.red.HomeStay_OrderDetail_Activity;
import com.garlelor.studentapp.red.Match_OrderDetail_Activity;
import com.garlelor.studentapp.red.Talent_OrderDetail_Activity;
import com.garlelor.studentapp.utils.Constans;
import com.garlelor.studentapp.utils.SPUtils;
import com.garlelor.studentapp.utils.ToastUtils;

import java.util.HashMap;

public class CollectActivity extends Activity implements OnClickListener,PlatformActionListener,SensorEventListener   {
	private PopupWindow popupWindow;
	/**
	 * Article id stored by wvCollect; used only by the fallback share branch, which builds article
	 * links.
	 */
	private String artid;
	/**
	 * Picks the share branch in onClick: "1" talent test, "2" study tour, "3" data parsed by
	 * gotoShare, anything else an article. onClick calls equals on it, so each share callback sets
	 * it before showing the popup.
	 */
	private String type;
	private String activityName;
	/**
	 * Image file name appended to the upload path when sharing, not the page address; common()
	 * uses its own local url.
	 */
	private String url;
	private String content;
	/**
	 * Study-tour id and kind from studyTourShare, sent as the id and kind query parameters of the
	 * tour link.
	 */
	private String id;
	private String kind;
	private View popView;
	WebView webView;
	SensorManager sensorManager;
	/**
	 * True only between onShowCustomView and onHideCustomView; onSensorChanged ignores events
	 * while it is false.
	 */
	private boolean isState;
	private Dialog SwitchButton_dialog;
	/**
	 * Query string gathered from "b;" segments in gotoShare. When empty, shareLink is used alone;
	 * otherwise it follows a "?".
	 */
	private String shareParameter;
	private String shareDesc;
	private String shareTitle;
	private String shareLink;
	private String shareImgUrl;
	/**
	 * One bridge object registered under seven JavaScript names, so calls through any of them
	 * reach the same listener.
	 */
	private JsFenXiang jsFenXiang = new JsFenXiang();
	/**
	 * Full-screen container that holds the video view handed over by onShowCustomView.
	 */
	private FrameLayout video_fullView;
	private View xCustomView;
	private WebChromeClient.CustomViewCallback xCustomViewCallback;

	DefaultWebChromeClient defaultWebChromeClient;
	/**
	 * Cleared by the back key and wvHasClickEnvent, set again by gotoAdvertUrl; onPause reloads
	 * the page only while it is false.
	 */
	private boolean flag = true;
	/**
	 * Layout include hidden by common() as soon as the page starts loading.
	 */
	View view;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ShareSDK is initialised here because every share button in onClick asks it for a
		// platform.
		ShareSDK.initSDK(this);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏，一定要放在setContentView之前
		setContentView(R.layout.activity_huo_dong_xiang_qing);
		initUI();
		
		// Off Wi-Fi, the stored "isOpen" value decides: empty or "Yes" shows the mobile-data
		// dialog, and any other value such as "No" loads straight away. On Wi-Fi the page always
		// loads directly.
		if (!StudentApplication.isWifi(CollectActivity.this)) {
			String value = SPUtils.getSValues("isOpen");
			if (TextUtils.isEmpty(value)) {
				// 显示对话框
				creatDialog();
			} else {
				if (!TextUtils.isEmpty(value)) {
					if (value.equals("Yes")) {
						creatDialog();
					} else {
						common();
					}
				}

			}
		} else {
			common();
		}
	}
	/**
	 * Loads the page named by the "url" extra; the launching intent must carry extras, or
	 * getExtras() returns null.
	 */
	private void common() {
		String url = getIntent().getExtras().getString("url");
		view.setVisibility(View.GONE);
		webView.loadUrl(url);
	}
	/**
	 * Sets up the WebView, the video container, the sensor service and the share popup; onResume
	 * and onClick depend on all of these.
	 */
	@SuppressLint("SetJavaScriptEnabled") private void initUI() {
		view = findViewById(com.easemob.easeui.R.id.include1);
		webView = (WebView) findViewById(R.id.webView1);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(jsFenXiang, "JSCollect");
		webView.addJavascriptInterface(jsFenXiang, "JSfxyljk");
		webView.addJavascriptInterface(jsFenXiang, "JSactive");
		webView.addJavascriptInterface(jsFenXiang, "JStalent");
		webView.addJavascriptInterface(jsFenXiang, "JSToLogin");
		webView.addJavascriptInterface(jsFenXiang, "EventProgramPay");
		webView.addJavascriptInterface(jsFenXiang, "JSshare");
		webView.setWebViewClient(new webviewClient());
		// This plain client is replaced two lines down, because a WebView keeps only the last
		// chrome client set; DefaultWebChromeClient is the one that handles full-screen video.
		webView.setWebChromeClient(new WebChromeClient());
		//html视频全屏
		video_fullView = (FrameLayout) findViewById(R.id.video_fullView);
		defaultWebChromeClient = new DefaultWebChromeClient();
		webView.setWebChromeClient(defaultWebChromeClient);

		//sensor管理器
		sensorManager = (SensorManager) getSystemService(this.SENSOR_SERVICE);
		initPopupWindow();
	}
	/**
	 * Listens to the accelerometer at the fastest rate and resumes the WebView and its timers,
	 * which onPause paused. The screen is locked to portrait unless landscape is already
	 * requested, as it is during full-screen video.
	 */
	@Override protected void onResume() {
		//添加监听
		sensorManager.registerListener(this,

				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),

				SensorManager.SENSOR_DELAY_FASTEST);
		webView.onResume();
		webView.resumeTimers();

		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){

			//让布局变为竖

			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		}
		super.onResume();
	}
	/**
	 * Six share buttons route to onClick. The blank area above them is sized to three fifths of
	 * the display height and dismisses the popup when tapped; for example, a 1920-pixel display
	 * gives 1152 pixels.
	 */
	private void initPopupWindow() {

		popView = getLayoutInflater().inflate(R.layout.student_share_layout, null);
		popView.findViewById(R.id.lay_share_weixin).setOnClickListener(this);
		popView.findViewById(R.id.lay_share_friend).setOnClickListener(this);
		popView.findViewById(R.id.lay_share_QQ).setOnClickListener(this);
		popView.findViewById(R.id.lay_share_Qzone).setOnClickListener(this);
		popView.findViewById(R.id.lay_share_weibo).setOnClickListener(this);
		popView.findViewById(R.id.lay_share_message).setOnClickListener(this);
		View mKongBai = popView.findViewById(R.id.student_share_kongbai);
		WindowManager manager = getWindowManager();
		Display display = manager.getDefaultDisplay();
		int height = display.getHeight();
		mKongBai.getLayoutParams().height = height * 3 / 5;
		mKongBai.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

		// Full width, height wrapping the share panel; the popup is shown at the bottom by the
		// webviewClick share callbacks.
		popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		popupWindow.setFocusable(true);
		// A background drawable combined with outside-touchable is what lets a touch outside the
		// popup dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
	}
	@Override
	public void onClick(View v) {

		// Handles two kinds of click: the mobile-data dialog (exit, or continue loading) and the
		// share buttons, which read the fields filled by the share callbacks.
		switch (v.getId()) {
		case R.id.queding_gb:
			SwitchButton_dialog.dismiss();
			finish();
			break;
		case R.id.quxiao_gb:
			SwitchButton_dialog.dismiss();
			common();
			break;
		// For type "3", the title link is shareLink plus "?" and shareParameter when the parameter
		// is present; for example, link ".../x" with parameter "a=1&" gives ".../x?a=1&".
		case R.id.lay_share_QQ:
			Platform.ShareParams qq = new Platform.ShareParams();
			if (type.equals("1")) {
				qq.setTitle(activityName);
				qq.setText(content);
				qq.setImageUrl("http://www.campus-share.example/coach/upload/" + url);
				qq.setTitleUrl("http://www.campus-share.example/coach/web/queryGeniusViewInteface?type=1&activeType=1");
			} else if (type.equals("2")) {
				qq.setTitle(activityName);
				qq.setText(content);
				qq.setImageUrl("http://www.campus-share.example/coach/upload/" + url);
				qq.setTitleUrl("http://www.campus-share.example/coach/web/toStudyTourDetail?type=1&id="
						+ id + "&kind=" + kind);
			} else if (type.equals("3")) {
				qq.setTitle(shareTitle);
				qq.setText(shareDesc);
				qq.setImageUrl(shareImgUrl);
				if (TextUtils.isEmpty(shareParameter))
					qq.setTitleUrl(shareLink);
				else
					qq.setTitleUrl(shareLink + "?" +shareParameter);
			} else {
				qq.setTitle("教体艺");
				qq.setImageUrl("http://www.campus-share.example/coach/resource/icon/icon_student.png");
				qq.setTitleUrl("http://www.campus-share.example/coach/web/getWebArticle?artid="
						+ artid + "&tp=1");
			}

			Platform qqq = ShareSDK.getPlatform(this, QQ.NAME);
			qqq.setPlatformActionListener(this); // 设置分享事件回调
			// 执行图文分享
			qqq.share(qq);
			break;
		// Qzone gets the same link as both title URL and site URL. Unlike the other platforms, it
		// is looked up without a context.
		case R.id.lay_share_Qzone:
			Platform.ShareParams sp = new Platform.ShareParams();
			if (type.equals("1")) {
				sp.setTitle(activityName);
				sp.setTitleUrl("http://www.campus-share.example/coach/web/queryGeniusViewInteface?type=1&activeType=1");
				sp.setImageUrl("http://www.campus-share.example/coach/upload/" + url);
				sp.setSiteUrl("http://www.campus-share.example/coach/web/queryGeniusViewInteface?type=1&activeType=1");
			} else if (type.equals("2")) {
				sp.setTitle(activityName);
				sp.setTitleUrl("http://www.campus-share.example/coach/web/toStudyTourDetail?type=1&id="
						+ id + "&kind=" + kind);
				sp.setImageUrl("http://www.campus-share.example/coach/upload/" + url);
				sp.setSiteUrl("http://www.campus-share.example/coach/web/toStudyTourDetail?type=1&id="
						+ id + "&kind=" + kind);
				sp.setSite("教体艺");
			} else if (type.equals("3")) {
				sp.setTitle(shareTitle);
				if (TextUtils.isEmpty(shareParameter))
				sp.setTitleUrl(shareLink);
				else
				sp.setTitleUrl(shareLink + "?" +shareParameter);
				sp.setImageUrl(shareImgUrl);
				if (TextUtils.isEmpty(shareParameter)) 
					sp.setSiteUrl(shareLink);
				else
					sp.setSiteUrl(shareLink + "?"  + shareParameter);
				sp.setSite("教体艺");
			} else {
				sp.setTitle("教体艺");
				sp.setTitleUrl("http://www.campus-share.example/coach/web/getWebArticle?artid="
						+ artid + "&tp=1");
				sp.setImageUrl("http://www.campus-share.example/coach/resource/icon/icon_student.png");
				sp.setSite("教体艺");
				sp.setSiteUrl("http://www.campus-share.example/web/appDownload?cid=350200");
			}
			Platform qzone = ShareSDK.getPlatform(QZone.NAME);
			qzone.setPlatformActionListener(this); // 设置分享事件回调
			qzone.share(sp);

			break;
		// SHARE_WEBPAGE makes WeChat send a link card built from the title, text, image and url.
		case R.id.lay_share_weixin:
			Platform.ShareParams wechat = new Platform.ShareParams();
			if (type.equals("1")) {
				wechat.setTitle(activityName);
				wechat.setText(content);
				wechat.setImageUrl("http://www.campus-share.example/coach/upload/" + url);
				wechat.setUrl("http://www.campus-share.example/coach/web/queryGeniusViewInteface?type=1&activeType=1");
			} else if (type.equals("2")) {
				wechat.setTitle(activityName);
				wechat.setText(content);
				wechat.setImageUrl("http://www.campus-share.example/coach/upload/" + url);
				wechat.setUrl("http://www.campus-share.example/coach/web/toStudyTourDetail?type=1&id="
						+ id + "&kind=" + kind);
			} else if (type.equals("3")) {
				wechat.setTitle(shareTitle);
				wechat.setText(shareDesc);
				wechat.setImageUrl(shareImgUrl);
				if (TextUtils.isEmpty(shareParameter))
				wechat.setUrl(shareLink);
				else
				wechat.setUrl(shareLink + "?" +shareParameter);
			} else {
				wechat.setTitle("教体艺");
				wechat.setImageUrl("http://www.campus-share.example/coach/resource/icon/icon_student.png");
				wechat.setUrl("http://www.campus-share.example/coach/web/getWebArticle?artid="
						+ artid + "&tp=1");
			}
			
			wechat.setShareType(Platform.SHARE_WEBPAGE);
			Platform weixin = ShareSDK.getPlatform(this, Wechat.NAME);
			weixin.setPlatformActionListener(this); // 设置分享事件回调
			// 执行图文分享
			weixin.share(wechat);

			break;
		// Same fields as the WeChat branch, but sent to WeChat Moments.
		case R.id.lay_share_friend:
			Platform.ShareParams wechatMoments = new Platform.ShareParams();
			if (type.equals("1")) {
				wechatMoments.setTitle(activityName);
				wechatMoments.setText(content);
				wechatMoments.setImageUrl("http://www.campus-share.example/coach/upload/" + url);
				wechatMoments.setUrl("http://www.campus-share.example/coach/web/queryGeniusViewInteface?type=1&activeType=1");
			} else if (type.equals("2")) {
				wechatMoments.setTitle(activityName);
				wechatMoments.setText(content);
				wechatMoments.setImageUrl("http://www.campus-share.example/coach/upload/" + url);
				wechatMoments.setUrl("http://www.campus-share.example/coach/web/toStudyTourDetail?type=1&id="
						+ id + "&kind=" + kind);
			} else if (type.equals("3")) {
				wechatMoments.setTitle(shareTitle);
				wechatMoments.setText(shareDesc);
				wechatMoments.setImageUrl(shareImgUrl);
				if (TextUtils.isEmpty(shareParameter))
					wechatMoments.setUrl(shareLink);
				else
					wechatMoments.setUrl(shareLink + "?" +shareParameter);
			} else {
				wechatMoments.setTitle("教体艺");
				wechatMoments.setImageUrl("http://www.campus-share.example/coach/resource/icon/icon_student.png");
				wechatMoments.setUrl("http://www.campus-share.example/coach/web/getWebArticle?artid="
						+ artid + "&tp=1");
			}
			
			wechatMoments.setShareType(Platform.SHARE_WEBPAGE);
			Platform weixinfriend = ShareSDK.getPlatform(this,
					WechatMoments.NAME);
			weixinfriend.setPlatformActionListener(this); // 设置分享事件回调
			// 执行图文分享
			weixinfriend.share(wechatMoments);

			break;
		// Weibo reads siteUrl, not url, for the shared link. For the fallback branch it also gets
		// a title URL and site name.
		case R.id.lay_share_weibo:

			Platform.ShareParams spweibo = new Platform.ShareParams();
			if (type.equals("1")) {
				spweibo.setTitle(activityName);
				spweibo.setText(content);
				spweibo.setImageUrl("http://www.campus-share.example/coach/upload/" + url);
				spweibo.setSiteUrl("http://www.campus-share.example/coach/web/queryGeniusViewInteface?type=1&activeType=1");
			} else if (type.equals("2")) {
				spweibo.setTitle(activityName);
				spweibo.setText(content);
				spweibo.setImageUrl("http://www.campus-share.example/coach/upload/" + url);
				spweibo.setSiteUrl("http://www.campus-share.example/coach/web/toStudyTourDetail?type=1&id="
						+ id + "&kind=" + kind);
			} else if (type.equals("3")) {
				spweibo.setTitle(shareTitle);
				spweibo.setText(shareDesc);
				spweibo.setImageUrl(shareImgUrl);
				if (TextUtils.isEmpty(shareParameter))
				spweibo.setSiteUrl(shareLink);
				else	
				spweibo.setSiteUrl(shareLink + "?" +shareParameter);
			} else {
				spweibo.setTitle("教体艺");
				spweibo.setTitleUrl("http://www.campus-share.example/coach/web/getWebArticle?artid="
						+ artid + "&tp=1");
				spweibo.setImageUrl("http://www.campus-share.example/coach/resource/icon/icon_student.png");
				spweibo.setSite("教体艺");
				spweibo.setSiteUrl("http://www.campus-share.example/web/appDownload?cid=350200");
			}
			
			Platform weibo = ShareSDK.getPlatform(this, SinaWeibo.NAME);
			// Clears the stored Weibo account and asks ShareSDK to drop cookies on authorization,
			// with SSO on, so every share authorizes again.
			weibo.removeAccount();
			ShareSDK.removeCookieOnAuthorize(true);
			weibo.SSOSetting(true);
			weibo.setPlatformActionListener(this); // 设置分享事件回调

			// 执行图文分享
			weibo.share(spweibo);

			break;
		case R.id.lay_share_message:

			// Opens the SMS composer with no recipient, and the body is a label followed by the
			// link. For type "2" the label depends on Constans.isoutdoors, which
			// JSstudyTourActiveRegsiter sets.
			Uri smsToUri = Uri.parse("smsto:");
			Intent mIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
			if (type.equals("1")) {
				mIntent.putExtra("sms_body", "天赋测评详情"
						+ "http://www.campus-share.example/coach/web/queryGeniusViewInteface?type=1&activeType=1");
			} else if (type.equals("2")) {
				if (Constans.isoutdoors) {
					mIntent.putExtra("sms_body", "分享详情" + "http://www.campus-share.example/coach/web/"
							+ "toStudyTourDetail?type=1&id=" + id + "&kind="
							+ kind);
				} else {
					mIntent.putExtra("sms_body", "游学详情" + "http://www.campus-share.example/coach/web/"
							+ "toStudyTourDetail?type=1&id=" + id + "&kind="
							+ kind);
				}
			} else if (type.equals("3")) {
				if (TextUtils.isEmpty(shareParameter))
				mIntent.putExtra("sms_body", shareTitle + shareLink);
				else
				mIntent.putExtra("sms_body", shareTitle + shareLink + "?" +shareParameter);
			} else {
				mIntent.putExtra("sms_body", "文章详情" + "http://www.campus-share.example/coach/web/"
						+ "getWebArticle?artid=" + artid + "&tp=1");
			}

			startActivity(mIntent);
			break;
		default:
			break;
		}
	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see cn.sharesdk.framework.PlatformActionListener#onCancel(cn.sharesdk.framework
	 * .Platform, int)
	 */
	@Override
	public void onCancel(Platform platform, int action) {

	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cn.sharesdk.framework.PlatformActionListener#onComplete(cn.sharesdk.framework
	 * .Platform, int, java.util.HashMap)
	 */
	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> arg2) {

	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see cn.sharesdk.framework.PlatformActionListener#onError(cn.sharesdk.framework
	 * .Platform, int, java.lang.Throwable)
	 */
	@Override
	public void onError(Platform platform, int action, Throwable t) {

	}
	/**
	 * On API 11 and above the WebView is paused and, if flag is false, reloaded. The timers are
	 * then paused and the sensor listener removed, so no orientation changes happen while in the
	 * background.
	 */
	@Override protected void onPause() {
		if (Build.VERSION.SDK_INT >= 11) {
			webView.onPause();
			if (!flag) {
				webView.reload();
			}
		}
		webView.pauseTimers();
		sensorManager.unregisterListener(this);
		super.onPause();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	/**
	 * Clears the full-screen container, blanks and stops the page, and detaches both clients
	 * before destroying the WebView and dropping the reference.
	 */
	@Override protected void onDestroy() {
		super.onDestroy();
		super.onDestroy();
		video_fullView.removeAllViews();
		webView.loadUrl("about:blank");
		webView.stopLoading();
		webView.setWebChromeClient(null);
		webView.setWebViewClient(null);
		webView.destroy();
		webView = null;

	}
	/**
	 * Works only during full-screen video. Axis readings are taken as absolute values. Landscape
	 * is requested when |x|>=6 and either |z|<=6 or |y|>=6, and portrait when |z|<=6 and either
	 * |x|<=3 or |y|<=3. For example, x=9.5, y=0.5, z=2 gives landscape; x=0.3, y=9.6, z=1 gives
	 * portrait; x=4.5, y=4.5, z=7 matches neither and keeps the current orientation.
	 */
	@Override public void onSensorChanged(SensorEvent event) {
		if (isState) {
			int sensorType = event.sensor.getType();
			//values[0]:X轴，values[1]：Y轴，values[2]：Z轴
			float[] values = event.values;
			float valueX = values[0];
			float valueY = values[1];
			float valueZ = values[2];
			valueX = Math.abs(valueX);
			valueY = Math.abs(valueY);
			valueZ = Math.abs(valueZ);

			if ((valueX >= 6 && valueZ <= 6) || (valueX >= 6 && valueY >= 6)) {

				if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE){

					//让布局变为横

					this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

				}
			} else if ((valueX <= 3 && valueZ <= 6) || (valueZ <= 6 && valueY <= 3)) {

				//获取当前的横竖方向
				if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)

				{

					//让布局变为竖

					this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

				}

			}
		}
	}
	@Override public void onAccuracyChanged(Sensor sensor, int i) {

	}
	/**
	 * Attaches a fresh webviewClick to the bridge each time a page finishes loading, so bridge
	 * callbacks reach this activity only after the first load completes.
	 */
	class webviewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			jsFenXiang.setWvClientClickListener(new webviewClick());
		}
	}
	/**
	 * Receives the page's JavaScript calls through JsFenXiang. Callbacks with empty bodies are
	 * ignored here.
	 */
	public class webviewClick implements JsFenXiang.wvClientClickListener {

		@Override
		public void wvHasClickEnvent() {
			// Clears flag before finishing, so the onPause that follows reloads the page.
			flag = false;
			finish();
		}
		@Override
		public void wvHasClickResult(String str, String pid, String pId) {

		}
		@Override
		public void wvHasOutDoors(String type, String url) {

		}
		@Override
		public void wvHasGroup(String proid, String num, String price, String name,
				String size, String type, String protype, String getCost) {

		}

		@Override
		public void wvCollect(String id) {
			// article share is handled by the default branch of onClick
			type = "";
			popupWindow.setAnimationStyle(R.style.popWindow_animation);
			popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
			artid = id;
		}
		@Override public void toPayEventProgramOrder(String orderId) {

		}
		@Override public void addStep() {

		}

		@Override
		public void stepEnjoy(String type, String title, String url, String content) {

		}

		@Override
		public void jSactiveRegsiter(String result, String babyname,
				String babysex, String babyage, String activityId,
				String activenName, String address, String organizer,
				String babyid, String activityName) {
			// "-1" shows a network error; "1" opens the talent order detail with the sign-up
			// fields; "2" shows the unpaid notice and opens the order list with Constans.type "2".
			// Any other result does nothing.
			if (result.equals("-1"))
				ToastUtils.showCustomToast(CollectActivity.this, "网络异常!");
			else if (result.equals("1")) {
				Intent it = new Intent(CollectActivity.this,
						Talent_OrderDetail_Activity.class);
				it.putExtra("babyname", babyname);
				it.putExtra("babysex", babysex);
				it.putExtra("babyage", babyage);
				it.putExtra("activeId", activityId);
				it.putExtra("activeName", activenName);
				it.putExtra("address", address);
				it.putExtra("tel", organizer);
				it.putExtra("babyid", babyid);
				it.putExtra("title", activityName);
				it.putExtra("flag", "1");
				startActivity(it);
			} else if (result.equals("2")) {
				Intent intent = new Intent(CollectActivity.this,
						WoDeDingDanActivity.class);
				ToastUtils.showCustomToast(CollectActivity.this, "该宝贝已报该天赋测评活动，未支付金额!");
				Constans.type = "2";// 跳到待付款
				startActivity(intent);
			}
		}

		@Override
		public void talentEnjoy(String title, String url, String content) {
			// Talent share: stores title, image name and text, then opens the popup with type "1".
			type = "1";
			activityName = title;// 活动名称
			CollectActivity.this.url = url;// 需要分享的图片
			CollectActivity.this.content = content;// 内容
			popupWindow.setAnimationStyle(R.style.popWindow_animation);
			popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
		}

		@Override
		public void JSstudyTourActiveRegsiter(String result, String babyname,
				String linkTel, String adultNum, String childNum,
				String activeName, String startTime, String endTime,
				String ageRangeStart, String ageRangeEnd, String meetingPlace,
				String organizer, String babyId, String activityId, int type) {
			// Same result codes as jSactiveRegsiter, with the study-tour order screen. A type of 2
			// or 3 sets Constans.isoutdoors, which the SMS label later reads; other values leave
			// it unchanged.
			if (result.equals("-1"))
				ToastUtils.showCustomToast(CollectActivity.this, "网络异常!");
			else if (result.equals("1")) {
				Intent it = new Intent(CollectActivity.this,
						HomeStay_OrderDetail_Activity.class);
				it.putExtra("babyname", babyname);
				it.putExtra("linkTel", linkTel);
				it.putExtra("adultNum", adultNum);
				it.putExtra("kidNum", childNum);
				it.putExtra("activeName", activeName);
				it.putExtra("startDate", startTime);
				it.putExtra("endDate", endTime);
				it.putExtra("ageRangeStart", ageRangeStart);
				it.putExtra("ageRangeEnd", ageRangeEnd);
				it.putExtra("origin", meetingPlace);
				it.putExtra("organizer", organizer);
				it.putExtra("babyId", babyId);
				it.putExtra("activityId", activityId);
				it.putExtra("flag", "1");
				if (type == 2) {
					Constans.isoutdoors = false;
				} else if (type == 3) {
					Constans.isoutdoors = true;
				}
				startActivity(it);
			} else if (result.equals("2")) {
				Intent intent = new Intent(CollectActivity.this,
						WoDeDingDanActivity.class);
				ToastUtils.showCustomToast(CollectActivity.this, "该宝贝已报游学活动，未支付金额!");
				Constans.type = "2";// 跳到待付款
				startActivity(intent);
			}
		}

		@Override
		public void JScompetition(String type, String title, String name) {
		}

		@Override
		public void JStel(String tel) {
			// ACTION_DIAL only opens the dialer with the number filled in; it does not place the
			// call.
			Uri uri = Uri.parse("tel:" + tel);
			Intent intent = new Intent(Intent.ACTION_DIAL, uri);
			startActivity(intent);
		}

		@Override
		public void studyTourShare(String activityName, String url,
				String content, String id, String tp) {
			// Study-tour share: stores the fields that feed the type "2" links, then opens the
			// popup.
			type = "2";
			CollectActivity.this.activityName = activityName;// 活动名称
			CollectActivity.this.url = url;// 需要分享的图片
			CollectActivity.this.id = id;
			CollectActivity.this.content = content;// 内容
			kind = tp;// 活动类型
			popupWindow.setAnimationStyle(R.style.popWindow_animation);
			popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);

		}
		@Override
		public void openDetail(String url) {

		}
		@Override
		public void editStep(String post) {

		}

		@Override
		public void stepChat() {

		}

		@Override
		public void signMatch(String matchId, String type, String state) {
			// State "0" opens the match order detail with id, type and flag "0"; state "1" opens
			// the order list with Constans.type "4"; any other state does nothing.
			if (state.equals("0")) {
				Intent intent = new Intent(CollectActivity.this,
						Match_OrderDetail_Activity.class);
				Bundle bundle = new Bundle();
				bundle.putString("id", matchId);
				bundle.putString("type", type);
				bundle.putString("flag", "0");
				intent.putExtras(bundle);
				startActivity(intent);
			} else if (state.equals("1")) {
				Constans.type = "4";
				Intent intent = new Intent(CollectActivity.this,
						WoDeDingDanActivity.class);
				startActivity(intent);
			}
		}

		@Override
		public void JsForwardLogin() {
			// Opens the login screen and closes this page.
			Intent intent = new Intent(CollectActivity.this, Student_DengRuActivity.class);
			startActivity(intent);
			finish();
		}

		@Override
		public void gotoShare(String shareInfo) {
			// Locks portrait, then splits the data on "%jty%". "a;" segments carry title, imgUrl,
			// desc or link (the link is appended to the fixed base path), and each "b;" segment is
			// appended to shareParameter followed by "&". For example,
			// "a;title=Hi%jty%a;link=p/q%jty%b;x=1%jty%b;y=2" gives title "Hi", a link ending
			// "p/q" and parameters "x=1&y=2&". Only shareParameter is reset, so a missing key
			// keeps the value from the previous share.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			shareParameter = "";
			String[] s = shareInfo.split("%jty%");
			type = "3";
			for (int i = 0; i < s.length; i++) {
				if(s[i].startsWith("a")) {
					if(s[i].contains("a;title=")) {
						shareTitle = s[i].split("a;title=", -1)[1];
					} else if (s[i].contains("a;imgUrl=")) {
						shareImgUrl = s[i].split("imgUrl=", -1)[1];
					} else if (s[i].contains("a;desc=")) {
						shareDesc = s[i].split("a;desc=", -1)[1];
					} else if (s[i].contains("a;link=")) {
						shareLink = "http://www.campus-share.example/coach/web/" + s[i].split("a;link=", -1)[1];
					}
				} else if (s[i].startsWith("b")) {
					shareParameter += s[i].split("b;", -1)[1] + "&";
				}
			}
			
			popupWindow.setAnimationStyle(R.style.popWindow_animation);
			popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
		}

		@Override
		public void gotoAdvertUrl(String title, String url) {
			Intent intent = new Intent(CollectActivity.this,AdverActivity.class);
			// Sets flag so the onPause triggered by the new screen does not reload this page.
			flag = true;
			intent.putExtra("title", title);
			intent.putExtra("url", url);
			startActivity(intent);
		}

		@Override
		public void redirectVoteActiveDetail(String url, String params) {
			Class<?> c;
			// Does nothing unless the current page exists and its host equals the host of the
			// launching "url" extra.
			if (webView.getUrl() == null || !TextUtils.equals(Uri.parse(webView.getUrl()).getHost(),
					Uri.parse(getIntent().getExtras().getString("url")).getHost())) {
				return;
			}
			try {
				// The url argument is a class name loaded by reflection. Params like "id=5;mode"
				// become string extras id="5" and mode="" (a key without "=" gets an empty value).
				// An unknown class only prints the stack trace and keeps this screen open.
				c = Class.forName(url);
				Intent intent = new Intent(CollectActivity.this,c);
				String[] p = params.split(";");
				for (int i = 0; i < p.length; i++) {
					String[] s = p[i].split("=", -1);
					intent.putExtra(s[0] + "", s.length > 1 ? s[1] : "");
				}
				startActivity(intent);
				finish();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}

		}

	}
	/**
	 * The inflated view passed to the second setContentView is the one whose texts are set and
	 * whose buttons go to onClick. The dialog cannot be cancelled, so only "continue" (which loads
	 * the page) or "exit" (which finishes) closes it.
	 */
	private void creatDialog() {
		SwitchButton_dialog = new Dialog(this, R.style.mydlgstyle);
		SwitchButton_dialog.setContentView(R.layout.switchbutton_dialog);
		LayoutInflater layoutInflater = this.getLayoutInflater();
		View view = layoutInflater.inflate(R.layout.switchbutton_dialog, null);
		TextView quxiao = (TextView) view.findViewById(R.id.quxiao_gb);
		TextView queding = (TextView) view.findViewById(R.id.queding_gb);
		TextView neirong = (TextView) view.findViewById(com.easemob.easeui.R.id.textView1);
		neirong.setText("您正在使用移动网络,继续观看可能会被运营商收取流量费用");
		queding.setText("退出观看");
		quxiao.setText("继续观看");
		SwitchButton_dialog.setContentView(view);
		quxiao.setOnClickListener(this);
		queding.setOnClickListener(this);
		SwitchButton_dialog.setCancelable(false);
		SwitchButton_dialog.setCanceledOnTouchOutside(false);// 点击dialog外部，让dialog不消失
		SwitchButton_dialog.show();
	}

	public boolean inCustomView() {
		// True while a full-screen video view sits in the container.
		return (xCustomView != null);
	}

	//call this to hide the custom video view
	@SuppressLint("NewApi") public void hideCustomView() {
		// Delegates to onHideCustomView, which returns at once when no video view is held.
		defaultWebChromeClient.onHideCustomView();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back clears flag. During full-screen video it only closes the video and consumes the
		// key. Otherwise it blanks the page and finishes, then still passes the key to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			flag = false;
			if (inCustomView()) {
				hideCustomView();
				return true;
			}
			webView.loadUrl("about:blank");
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Moves WebView video into video_fullView, switching orientation and enabling sensor handling
	 * while it shows.
	 */
	private class DefaultWebChromeClient extends WebChromeClient {

		@Override
		public void onShowCustomView(View view,
				CustomViewCallback customViewCallback) {
			isState = true;
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

			webView.setVisibility(View.INVISIBLE);

			// Only one custom view is held at a time; a second request is reported hidden at once
			// and nothing is added.
			if (xCustomView != null) {
				customViewCallback.onCustomViewHidden();
			} else {
				video_fullView.addView(view);
				xCustomView = view;
				xCustomViewCallback = customViewCallback;
				video_fullView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onHideCustomView() {

			// Undoes onShowCustomView: portrait, view removed and dropped, container hidden,
			// WebView callback told, sensor handling stopped.
			if (xCustomView == null)// 不是全屏播放状态
				return;

			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

			xCustomView.setVisibility(View.GONE);
			video_fullView.removeView(xCustomView);
			xCustomView = null;
			video_fullView.setVisibility(View.GONE);
			xCustomViewCallback.onCustomViewHidden();
			isState = false;
			// Show the webview
			webView.setVisibility(View.VISIBLE);
		}

		private View xprogressvideo;

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}

	}

}
