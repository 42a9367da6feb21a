/*
 * Sets a new password for the number received in the phone extra. Both entries must be non-blank
 * and identical. The password is then hashed with MD5.hex_md5 and posted with the phone to
 * updateUserPwd under tag 1. A true state in the reply opens Student_DengRuActivity and finishes
 * this screen. The title bar's back view only finishes.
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
import com.garlelor.studentapp.utils.MD5;
import com.garlelor.studentapp.utils.MyPostUtil;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AnQuanWenTi_XiuGaiMiMaActivity extends Activity implements View.OnClickListener, MyPostUtil.OnJsonResultListener{
	private EditText mPsw;
	private EditText mPsw1;
	
	private String phone;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before setContentView, because Android rejects window features that are
		// requested after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_an_quan_wen_ti__xiu_gai_mi_ma);
		
		
		Intent intent = getIntent();
		// This is null if the starting Intent carried no phone extra, and it is posted as is.
		phone = intent.getStringExtra("phone");
		
		initUI();
	}

	private void initUI() {
		TextView title = (TextView)findViewById(R.id.tv_titleitem);
		title.setText("修改密码");
		 View back =findViewById(R.id.ima_title_back);
		back.setOnClickListener(this);
		
		mPsw = (EditText)findViewById(R.id.edt_xiugaimima_mima);
		mPsw1=(EditText)findViewById(R.id.edt_xiugaimima_querenmima);
		View view = findViewById(R.id.lay_xiugaimima_tijiao);
		view.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lay_xiugaimima_tijiao:
			setJson();
			break;
		case R.id.ima_title_back:
			finish();
			break;
		default:
			break;
		}
	}
	private void setJson() {
		String psw=mPsw.getText().toString();
		// Whitespace-only input is rejected, but the comparison and the hash use the untrimmed
		// text. So "abc " and "abc" count as different.
		if (TextUtils.isEmpty(psw.trim())) {
			ToastUtils.showCustomToast(AnQuanWenTi_XiuGaiMiMaActivity.this, "密码不能为空！");
			return;
		}
		
		String psw2=mPsw1.getText().toString();
		if (TextUtils.isEmpty(psw2.trim())) {
			ToastUtils.showCustomToast(AnQuanWenTi_XiuGaiMiMaActivity.this, "请输入确认密码！");
			return;
		}
		if (!psw.equals(psw2)) {
			ToastUtils.showCustomToast(AnQuanWenTi_XiuGaiMiMaActivity.this, "您输入的密码不一致！");
			return;
		}
		// Only this hex digest goes into the request; the typed password itself is never added.
		String hex_md5 = MD5.hex_md5(psw);
		MyPostUtil creat =MyUtils.creat();
		creat.pS("mobile", phone);
		creat.pS("pwd", hex_md5);
		creat.post("http://www.coach-platform.example/coach/web/updateUserPwd", this, 1, this, true);
	}
	@Override
	public void returnJsonResult(String result, int tag) {
		// Empty replies are ignored without a message, and only tag 1 is handled.
		if(MyUtils.isEmptyString(result))
			return;
		switch (tag) {
		case 1:
			try {
				JSONObject jsonObject =new JSONObject(result);
				// A missing or non-boolean state throws JSONException, which leads to the generic
				// failure toast.
				boolean state =jsonObject.getBoolean("state");
				if (state) {
					ToastUtils.showCustomToast(AnQuanWenTi_XiuGaiMiMaActivity.this, ""+jsonObject.getString("msg"));
					startActivity(new Intent(AnQuanWenTi_XiuGaiMiMaActivity.this,Student_DengRuActivity.class));
					finish();
				}else {
					ToastUtils.showCustomToast(AnQuanWenTi_XiuGaiMiMaActivity.this, ""+jsonObject.getString("msg"));
				}
				
			} catch (JSONException e) {
				ToastUtils.showCustomToast(AnQuanWenTi_XiuGaiMiMaActivity.this, "获取数据失败!");
			}
			break;
		default:
			break;
		}
	}
	
}
