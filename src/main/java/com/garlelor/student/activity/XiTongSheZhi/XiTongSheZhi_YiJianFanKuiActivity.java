/*
 * Collects free-text feedback and posts it to the server. Tapping the submit area runs getRequest,
 * which refuses empty text with a toast and otherwise sends the token, the text and a fixed type.
 * returnJsonResult handles the reply, thanking the user and closing the screen only when the JSON
 * field state is true.
 */
package com.garlelor.student.activity.XiTongSheZhi;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlelor.studentapp.R;
import com.garlelor.studentapp.utils.MyPostUtil;
import com.garlelor.studentapp.utils.MyPostUtil.OnJsonResultListener;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.SPUtils;
import com.garlelor.studentapp.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统设置——意见反馈
 */
public class XiTongSheZhi_YiJianFanKuiActivity extends Activity implements OnClickListener, OnJsonResultListener {
	private EditText edt_text;
	private RelativeLayout r_tijiao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_xi_tong_she_zhi__yi_jian_fan_kui);
		initUI();
	}

	private void initUI() {
		TextView tv_title = (TextView) findViewById(R.id.tv_titleitem);
		tv_title.setText("意见反馈");
		findViewById(R.id.ima_title_back).setOnClickListener(this);
		edt_text = (EditText) findViewById(R.id.edt_text);
		r_tijiao = (RelativeLayout) findViewById(R.id.r_tijiao);
		r_tijiao.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ima_title_back:
			this.finish();
			break;
		case R.id.r_tijiao:
			getRequest();
			break;

		default:
			break;
		}

	}

	private void getRequest() {
		MyPostUtil post = MyUtils.creat();
		// The token is added before the emptiness check, but nothing is sent on the empty branch,
		// so that builder is simply dropped.
		post.pS("token", SPUtils.getSValues("token"));
		if (TextUtils.isEmpty(edt_text.getText().toString())) {
			ToastUtils.showCustomToast(this, "反馈内容不能为空");
		} else {
			post.pS("content", edt_text.getText().toString());
			// The type value is fixed at 3 for every feedback sent from this screen.
			post.pS("type", String.valueOf(3));
			// Tag 1 is the only tag returnJsonResult acts on, and the reply comes back through
			// this activity's returnJsonResult.
			post.post("http://www.app-server.example/coach/web/addWebOpinion", this, 1, this, true);
		}
	}

	@Override
	public void returnJsonResult(String json, int tag) {
		// A reply that MyUtils.isEmptyString rejects is ignored without a message, and a false
		// state or unparsable JSON leaves the screen open with the text intact so the user can try
		// again.
		if (!MyUtils.isEmptyString(json)) {
			switch (tag) {
			case 1:
				try {
					boolean state = new JSONObject(json).getBoolean("state");
					if (state) {
						ToastUtils.showCustomToast(this, "谢谢您的反馈");
						this.finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}

		}

	}
}
