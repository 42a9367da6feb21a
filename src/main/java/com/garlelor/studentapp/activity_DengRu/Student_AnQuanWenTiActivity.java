/*
 * Completes a registration step. It receives the phone, password, code and session id from the
 * starting Intent and asks for two non-blank answers. It then posts everything, with type 3, to
 * the teaReg endpoint under tag 1. A true state in the reply opens Student_DengRuActivity, shows
 * msg and finishes; otherwise only msg is shown.
 */
package com.garlelor.studentapp.activity_DengRu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.garlelor.studentapp.R;
import com.garlelor.studentapp.utils.MyPostUtil;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Student_AnQuanWenTiActivity extends Activity implements
		View.OnClickListener, MyPostUtil.OnJsonResultListener {
	private EditText mWenTi_01;
	private EditText mWenTi_02;
	/**
	 * Filled from the Intent extras in onCreate and forwarded unchanged by getJson. A missing
	 * extra stays null.
	 */
	private String user;
	private String psw;
	private String yzm;
	private String yzxlh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android refuses window features requested after
		// content exists.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_student__an_quan_wen_ti);

		Intent intent = getIntent();
		user = intent.getStringExtra("user");
		// Each key must match the one the starting activity used, including the spelling
		// passworld.
		psw = intent.getStringExtra("passworld");
		yzm = intent.getStringExtra("yzm");
		yzxlh = intent.getStringExtra("yzxlh");
		initUI();
	}

	private void initUI() {
		TextView title = (TextView) findViewById(R.id.tv_titleitem);
		title.setText("设置安全问题");
		View back = findViewById(R.id.ima_title_back);
		back.setOnClickListener(this);
		mWenTi_01 = (EditText) findViewById(R.id.edt_anquanwenti_01);
		mWenTi_02 = (EditText) findViewById(R.id.edt_anquanwenti_02);
		findViewById(R.id.ima_anquanwenti_sure).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ima_title_back:
			finish();
			break;
		case R.id.ima_anquanwenti_sure:
			String wenti_01 = mWenTi_01.getText().toString();
			// Blank or whitespace-only answers are rejected here, but the text is sent untrimmed.
			if (TextUtils.isEmpty(wenti_01.trim())) {
				ToastUtils.showCustomToast(Student_AnQuanWenTiActivity.this,
						"问题一不能为空！");
				return;
			}
			String wenti_02 = mWenTi_02.getText().toString();
			if (TextUtils.isEmpty(wenti_02.trim())) {
				ToastUtils.showCustomToast(Student_AnQuanWenTiActivity.this,
						"问题二不能为空！");
			}else {
			getJson(wenti_01, wenti_02);
			}
			break;
		default:
			break;
		}
	}

	private void getJson(String wenti_1, String wenti_2) {
		MyPostUtil creat = MyUtils.creat();
		creat.pS("mobile", user);
		creat.pS("pwd", psw);
		creat.pS("code", yzm);
		// Type is fixed at 3. Every field except the two answers comes straight from the starting
		// Intent.
		creat.pS("type", String.valueOf(3));
		creat.pS("sessionId", yzxlh);
		creat.pS("isone", wenti_1);
		creat.pS("istwo", wenti_2);
		creat.post("http://www.coach-platform.example/coach/web/teaReg", this, 1, this, true);
	}

	@Override
	public void returnJsonResult(String result, int tag) {
		// An empty result returns without a message. Tags other than 1 fall to default and are
		// ignored.
		if (MyUtils.isEmptyString(result))
			return;
		switch (tag) {
		case 1:
			try {
				JSONObject jsonObject = new JSONObject(result);
				// A missing or non-boolean state throws JSONException, which shows the generic
				// failure toast.
				boolean state = jsonObject.getBoolean("state");
				if (state) {
					Intent intent = new Intent(Student_AnQuanWenTiActivity.this,
							Student_DengRuActivity.class);
					startActivity(intent);
					ToastUtils.showCustomToast(Student_AnQuanWenTiActivity.this,
							"" + jsonObject.getString("msg"));
					finish();
				} else {
					ToastUtils.showCustomToast(Student_AnQuanWenTiActivity.this,
							"" + jsonObject.getString("msg"));
				}
			} catch (JSONException e) {
				ToastUtils.showCustomToast(Student_AnQuanWenTiActivity.this,
						"获取数据失败!");
			}
			break;
		default:
			break;
		}

	}

}
