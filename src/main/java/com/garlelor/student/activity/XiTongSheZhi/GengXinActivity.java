/*
 * Checks for a newer app version. onCreate shows the installed versionName and posts a query to
 * the server, and returnJsonResult compares the returned versionName with the installed one. When
 * they differ, the download link is shown, and tapping it opens the returned webUrl in whatever
 * app handles a view Intent; when they match, only a message is shown. The returned versionName is
 * also stored through SPUtils under "versionName".
 */
package com.garlelor.student.activity.XiTongSheZhi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garlelor.studentapp.R;
import com.garlelor.studentapp.utils.Constans;
import com.garlelor.studentapp.utils.MyPostUtil;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.SPUtils;
import com.garlelor.studentapp.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查更新：向服务器查最新版本，和本机版本比较
 */
public class GengXinActivity extends Activity implements View.OnClickListener, MyPostUtil.OnJsonResultListener {
	private TextView tv_tishi;
	private View tv_xiazai;
	/**
	 * Set only by a successful response, and the download button stays hidden until then, so its
	 * click handler always finds it set.
	 */
	private String webUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_geng_xin);
		((TextView) findViewById(R.id.tv_titleitem)).setText("检查更新");
		findViewById(R.id.ima_title_back).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_gengxin_banben)).setText("当前版本: " + getVersionName());
		tv_tishi = (TextView) findViewById(R.id.tv_gengxin_tishi);
		tv_xiazai = findViewById(R.id.tv_gengxin_xiazai);
		tv_xiazai.setOnClickListener(this);
		tv_xiazai.setVisibility(View.GONE);
		MyPostUtil post = MyUtils.creat();
		post.pS("type", String.valueOf(1));
		post.pS("os", String.valueOf(1));
		post.post(Constans.getLastAppVersion, this, 1, this, true);
	}

	private String getVersionName() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			// An unknown package gives an empty string, which then differs from any non-empty
			// server version.
			return "";
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ima_title_back:
			finish();
			break;
		case R.id.tv_gengxin_xiazai:// 下载新版本
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));
			break;
		}
	}

	@Override
	public void returnJsonResult(String json, int tag) {
		// An empty reply gets the same failure toast as a reply that can't be parsed.
		if (MyUtils.isEmptyString(json)) {
			ToastUtils.showCustomToast(this, "获取数据失败！");
			return;
		}
		try {
			JSONObject object = new JSONObject(json);
			// A false state shows the server's msg; optString gives empty text when msg is absent.
			if (!object.getBoolean("state")) {
				ToastUtils.showCustomToast(this, object.optString("msg"));
				return;
			}
			String versionName = object.getString("versionName");
			webUrl = object.getString("webUrl");
			SPUtils.setValues("versionName", versionName);
			// This is an exact string comparison, not a version ordering, so e.g. "2.0" and
			// "2.0.0" count as different.
			if (versionName.equals(getVersionName())) {
				tv_tishi.setText("已是最新版本");
			} else {
				tv_tishi.setText("发现新版本: " + versionName);
				tv_xiazai.setVisibility(View.VISIBLE);
			}
		} catch (JSONException e) {
			ToastUtils.showCustomToast(this, "获取数据失败！");
		}
	}
}
