/*
 * Shows the static About Us page. onCreate removes the window title, which has to happen before
 * setContentView because Android rejects that request once content is set. initUI then labels the
 * header, sends clicks on the back arrow to onClick, and loads an HTML file bundled in the app's
 * assets into the WebView. The only click handled closes the screen.
 */
package com.garlelor.student.activity.XiTongSheZhi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.garlelor.studentapp.R;

/**
 * 系统设置——关于我们
 */
public class XiTongSheZhi_GuanYuWoMenActivity extends Activity implements
		OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_xi_tong_she_zhi__guan_yu_wo_men);
		initUI();
	}

	private void initUI() {
		TextView tv_title = (TextView) findViewById(R.id.tv_titleitem);
		tv_title.setText("关于我们");
		findViewById(R.id.ima_title_back).setOnClickListener(this);
		WebView web = (WebView) findViewById(R.id.webview);
		web.loadUrl("file:///android_asset/AboutUs.html");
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
