/*
 * Shows an activity's name and end time taken from the launching intent. Each tap of the claim
 * button posts the stored token and the activity id. The reply only produces a toast, with the
 * reply's msg or a failure notice, and leaves the screen unchanged.
 */
package com.garlelor.studentapp.activity.WoDe;

import android.app.Activity;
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
 * 红包活动详情：标题是活动名称，显示截止时间，参加活动领取红包
 */
public class HuoDongXiangQingActivity extends Activity implements View.OnClickListener, MyPostUtil.OnJsonResultListener {
	/**
	 * Activity id from the intent extra "id". It is 0 when the extra is absent, and that 0 is then
	 * sent as actid.
	 */
	private int id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_hong_bao_huo_dong);
		id = getIntent().getIntExtra("id", 0);
		((TextView) findViewById(R.id.tv_titleitem)).setText(getIntent().getStringExtra("titleName"));
		findViewById(R.id.ima_title_back).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_huodong_shijian)).setText("活动时间截至:" + getIntent().getStringExtra("endtime"));
		findViewById(R.id.tv_huodong_lingqu).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ima_title_back:
			finish();
			break;
		case R.id.tv_huodong_lingqu:// 领取红包
			MyPostUtil post = MyUtils.creat();
			post.pS("token", SPUtils.getTK());
			post.pS("actid", String.valueOf(id));
			post.post(Constans.temActivityURL, this, 1, this, true);
			break;
		}
	}

	@Override
	public void returnJsonResult(String json, int tag) {
		if (MyUtils.isEmptyString(json)) {
			ToastUtils.showCustomToast(this, "获取数据失败！");
			return;
		}
		try {
			// The msg text is shown whatever the reply's state says, so the server's wording
			// covers both success and refusal. A reply without msg, or one that is not JSON, ends
			// in the failure toast in the catch.
			ToastUtils.showCustomToast(this, new JSONObject(json).getString("msg"));
		} catch (JSONException e) {
			ToastUtils.showCustomToast(this, "获取数据失败！");
		}
	}
}
