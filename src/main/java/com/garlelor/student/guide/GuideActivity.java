/*
 * Hosts a JavaScript-enabled page from the "url" extra and routes calls from the page to app
 * screens. One JsFenXiang object is registered under seven JavaScript names and forwards calls to
 * webviewClick. The handled callbacks open the group-buy screen, the add/edit step screen, the
 * dialer, the login screen or AdverActivity, or finish this screen; the rest do nothing. Each
 * instance adds itself to the static guideActivityList on create and removes itself on destroy,
 * and the back key walks back through the page history before leaving.
 */
package com.garlelor.student.guide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garlelor.student.js.JsFenXiang;
import com.garlelor.student.step.AddStepActivity;
import com.garlelor.studentapp.R;
import com.garlelor.studentapp.activity_DengRu.Student_DengRuActivity;
import com.garlelor.studentapp.activity_DengRu.Student_GroupActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页入口的网页（成长脚步、调查问卷、拼团购买、户外活动），网页通过JsFenXiang调用app
 */
public class GuideActivity extends Activity {
	/** 打开着的网页页面，添加脚步成功后全部关闭，再打开新的成长页 */
	public static List<Activity> guideActivityList = new ArrayList<Activity>();
	private WebView webView;
	/**
	 * One bridge object sits behind all registered names, so a call reaches the same listener
	 * whichever name the page used.
	 */
	private JsFenXiang jsFenXiang = new JsFenXiang();

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guide);
		guideActivityList.add(this);
		webView = (WebView) findViewById(R.id.webView1);
		webView.getSettings().setJavaScriptEnabled(true);
		// The page reaches the bridge only through one of these seven names.
		String[] names = { "JSCollect", "JSfxyljk", "JSactive", "JStalent", "JSToLogin", "EventProgramPay", "JSshare" };
		for (int i = 0; i < names.length; i++) {
			webView.addJavascriptInterface(jsFenXiang, names[i]);
		}
		webView.setWebViewClient(new WebViewClient());
		// Set before the page loads, so calls made by the page early on already find a listener.
		jsFenXiang.setWvClientClickListener(new webviewClick());
		// getExtras() is used directly, so the Intent must carry extras including "url".
		webView.loadUrl(getIntent().getExtras().getString("url"));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the previous page while there is history; only on the first page does it
		// leave the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Removing here keeps the static list from holding destroyed activities.
		guideActivityList.remove(this);
		webView.destroy();
		super.onDestroy();
	}

	/** 打开添加/编辑脚步页面，guId为0时是添加 */
	private void openStep(String guId) {
		Intent intent = new Intent(GuideActivity.this, AddStepActivity.class);
		intent.putExtra("guId", guId);
		startActivity(intent);
	}

	public class webviewClick implements JsFenXiang.wvClientClickListener {

		@Override
		public void wvHasClickEnvent() {
			// Lets the page close this screen.
			finish();
		}

		@Override
		public void wvHasClickResult(String a, String b, String c) {
		}

		@Override
		public void wvHasOutDoors(String a, String b) {
		}

		@Override
		public void wvHasGroup(String proid, String num, String price, String name, String size, String type,
				String protype, String getCost) {
			// All eight page values are passed on unchanged as string extras under the same names.
			Intent intent = new Intent(GuideActivity.this, Student_GroupActivity.class);
			intent.putExtra("proid", proid);
			intent.putExtra("num", num);
			intent.putExtra("price", price);
			intent.putExtra("name", name);
			intent.putExtra("size", size);
			intent.putExtra("type", type);
			intent.putExtra("protype", protype);
			intent.putExtra("getCost", getCost);
			startActivity(intent);
		}

		@Override
		public void wvCollect(String id) {
		}

		@Override
		public void toPayEventProgramOrder(String orderId) {
		}

		@Override
		public void addStep() {
			openStep("0");
		}

		@Override
		public void stepEnjoy(String type, String title, String url, String content) {
		}

		@Override
		public void jSactiveRegsiter(String result, String babyname, String babysex, String babyage,
				String activityId, String activenName, String address, String organizer, String babyid,
				String activityName) {
		}

		@Override
		public void talentEnjoy(String title, String url, String content) {
		}

		@Override
		public void JSstudyTourActiveRegsiter(String result, String babyname, String linkTel, String adultNum,
				String childNum, String activeName, String startTime, String endTime, String ageRangeStart,
				String ageRangeEnd, String meetingPlace, String organizer, String babyId, String activityId,
				int type) {
		}

		@Override
		public void JScompetition(String type, String id, String title) {
		}

		@Override
		public void JStel(String tel) {
			// ACTION_DIAL only fills in the dialer, and the user still places the call, so no call
			// permission is needed.
			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
		}

		@Override
		public void studyTourShare(String activityName, String url, String content, String id, String tp) {
		}

		@Override
		public void openDetail(String url) {
		}

		@Override
		public void editStep(String id) {
			// The page's id goes through unchanged, so an id of "0" opens add mode as well.
			openStep(id);
		}

		@Override
		public void stepChat() {
		}

		@Override
		public void signMatch(String matchId, String type, String state) {
		}

		@Override
		public void JsForwardLogin() {
			// The login screen replaces this one, which finishes right after starting it.
			startActivity(new Intent(GuideActivity.this, Student_DengRuActivity.class));
			finish();
		}

		@Override
		public void gotoShare(String shareInfo) {
		}

		@Override
		public void gotoAdvertUrl(String title, String url) {
			// Opens the given address in AdverActivity, with the title shown in its bar.
			Intent intent = new Intent(GuideActivity.this, AdverActivity.class);
			intent.putExtra("title", title);
			intent.putExtra("url", url);
			startActivity(intent);
		}

		@Override
		public void redirectVoteActiveDetail(String url, String params) {
		}
	}
}
