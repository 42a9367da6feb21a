/*
 * Shows a web page whose address and title arrive as the "url" and "title" Intent extras, with
 * JavaScript enabled and links kept inside the WebView. The back button finishes the screen, and
 * the WebView is destroyed together with the activity.
 */
package com.garlelor.student.guide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.garlelor.studentapp.R;

/**
 * 广告页：标题栏加广告链接的网页
 */
public class AdverActivity extends Activity implements View.OnClickListener {
	private WebView webView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_gengxin_webview);
		findViewById(R.id.ima_title_back).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_titleitem)).setText(getIntent().getStringExtra("title"));
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient makes followed links load in this WebView instead of being handed
		// to a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ima_title_back:
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		webView.destroy();
		super.onDestroy();
	}
}
