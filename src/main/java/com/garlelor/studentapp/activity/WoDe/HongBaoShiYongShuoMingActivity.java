/*
 * Displays the red packet usage instructions from a bundled HTML asset in a WebView, under a title
 * bar whose back arrow closes the screen.
 */
package com.garlelor.studentapp.activity.WoDe;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.garlelor.studentapp.R;

/**
 * 我的红包-使用说明
 * */
public class HongBaoShiYongShuoMingActivity extends Activity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_hong_bao_shi_yong_shuo_ming);
		intitUI();
	}

	private void intitUI() {
		TextView mTitle = (TextView) findViewById(R.id.tv_titleitem);
		mTitle.setText("红包使用说明");
		View mBack = findViewById(R.id.ima_title_back);
		mBack.setOnClickListener(this);
		 WebView webView = (WebView)findViewById(R.id.webview);
		 // The page comes from the app's assets folder, so no network is needed.
		 webView.loadUrl("file:///android_asset/hongbao.html");
		findViewById(R.id.ima_title_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ima_title_back:// 点击 返回
			finish();
			break;

		default:
			break;
		}
	}
}
