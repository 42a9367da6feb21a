/*
 * Shows the usage help manual in an embedded WebView, under a header titled for help and a back
 * arrow that closes the screen. The window title is removed before setContentView, since Android
 * rejects that request once content is set.
 */
package com.garlelor.student.activity.XiTongSheZhi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.garlelor.studentapp.R;

/**
 * 系统设置——使用帮助
 */
public class XiTongSheZhi_ShiYongBangZhuActivity extends Activity implements
		OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_xi_tong_she_zhi__shi_yong_bang_zhu);
		ininUI();
	}

	private void ininUI() {
		TextView tv_titleitem = (TextView) findViewById(R.id.tv_titleitem);
		tv_titleitem.setText("使用帮助");
		findViewById(R.id.ima_title_back).setOnClickListener(this);
		WebView webview = (WebView) findViewById(R.id.webView);
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
				view.loadUrl(url);
				return true;
			}
		});
		// The manual is fetched from the server each time the screen opens, with the query
		// parameter tp set to 2.
		webview.loadUrl("http://www.app-server.example/coach/web/webAppTeacherManual?tp=2");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ima_title_back:
			this.finish();
			break;

		default:
			break;
		}
	}
}
