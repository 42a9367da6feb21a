/*
 * Shows the service agreement. It sets the title text, wires the back arrow to finish(), and loads
 * a bundled HTML page into a WebView.
 */
package com.garlelor.studentapp.activity_DengRu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.garlelor.studentapp.R;

public class Student_XieYiActivity extends Activity implements View.OnClickListener{
	private WebView webView;
	private TextView tv_title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_gengxin_webview);
		initUI();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ima_title_back:
			finish();
			break;
		}
	}
	private void initUI() {
		findViewById(R.id.ima_title_back).setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_titleitem);
		tv_title.setText("服务协议");
		webView = (WebView) findViewById(R.id.webview);
		webView.loadUrl("file:///android_asset/student_Agreement.html");
	}
}
