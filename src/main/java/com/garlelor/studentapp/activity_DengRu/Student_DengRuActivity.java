/*
 * Signs a user in with a phone number and password, posting an MD5 hex of the password to the
 * server and routing on the JSON reply. The password is kept in shared preferences as its hash
 * plus the plain-text length. When the remember box was ticked, the field shows a run of "1"
 * characters of that length, and Login sends the stored hash instead of reading the field. A
 * TextWatcher, armed by the isClear flag in onResume, wipes that stored pair once the user changes
 * the field's length, so the next Login hashes whatever is typed. Replies come back to
 * returnJsonResult under request code 1.
 */
package com.garlelor.studentapp.activity_DengRu;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.garlelor.student.application.StudentApplication;
import com.garlelor.studentapp.R;
import com.garlelor.studentapp.Student_MainActivity;
import com.garlelor.studentapp.activity.WoDe.JiBenZiLiaoAddActivity;
import com.garlelor.studentapp.utils.Constans;
import com.garlelor.studentapp.utils.MD5;
import com.garlelor.studentapp.utils.MyPostUtil;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.SPUtils;
import com.garlelor.studentapp.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class Student_DengRuActivity extends Activity implements
		View.OnClickListener, MyPostUtil.OnJsonResultListener {
	private EditText mUser;
	private EditText mPsw;
	private CheckBox mRember;
	private SQLiteDatabase db;
	private Cursor cursor;
	/**
	 * Mirrors the remember checkbox. The listener writes it to the isCheck preference on every
	 * toggle, including the setChecked(true) made while restoring state below, since the listener
	 * is attached first.
	 */
	private boolean isCheck;
	/**
	 * Armed in onResume and disarmed after the watcher performs one wipe, so a remembered password
	 * is discarded at most once per resume.
	 */
	private boolean isClear;
	private static final int MSG_SET_ALIAS = 1001;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_student__deng_ru);
		initUI();
	}

	private void initUI() {
		Constans.islogin = true;
		findViewById(R.id.ima_title_back).setOnClickListener(this);
		findViewById(R.id.tv_zhuce).setOnClickListener(this);
		TextView wangji = (TextView) findViewById(R.id.tv_dengru_wangjimima);
		wangji.setOnClickListener(this);
		findViewById(R.id.lay_dengru_dengru).setOnClickListener(this);
		mRember = (CheckBox) findViewById(R.id.cb_dengru_rember);
		mUser = (EditText) findViewById(R.id.edt_dengru_zhanghao);
		mPsw = (EditText) findViewById(R.id.edt_dengru_mima);
		wangji.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		wangji.getPaint().setAntiAlias(true);
		// Prefills the account field with the phone number saved by the last Login attempt.
		mUser.setText(SPUtils.getSValues("mobile"));
		mRember.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				if (isChecked) {
					isCheck = true;
					SPUtils.setBoolean("isCheck", isCheck);
				} else {
					isCheck = false;
					SPUtils.setBoolean("isCheck", isCheck);
				}
			}
		});
		// Restoring: the stored hash goes into the field first, then is replaced by the
		// placeholder when a length was saved, e.g. a saved length of 6 shows 111111; parseInt
		// throws if the saved length is not numeric.
		boolean remember = SPUtils.getBoolean("isCheck");
		if (remember) {
			mRember.setChecked(true);
			mPsw.setText(SPUtils.getSValues("psw"));
			String length = SPUtils.getSValues("length");
			String placeholder = "";
			if(!TextUtils.isEmpty(length)){
				int n = Integer.parseInt(length);
				// placeholder text of the stored password's length
				for (int i = 0; i < n; i++) {
					placeholder += 1;
				}
				mPsw.setText(placeholder);
			}
		} else {
			mRember.setChecked(false);
			// Not remembering: the stored hash and length are reset so that Login must hash the
			// typed text.
			SPUtils.setValues("psw", "");
			SPUtils.setValues("length", String.valueOf(0));
			mPsw.setText(SPUtils.getSValues(""));
		}

		mPsw.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {


				// Example: saved length 6, field shows 111111; deleting one character makes the
				// length 5, so the stored hash and length are reset and the field is emptied. The
				// setText re-enters this method, but the saved length is then 0, so the n>0 test
				// stops a second wipe. An edit that keeps the length unchanged leaves the stored
				// hash in place.
				String length = SPUtils.getSValues("length");
				if(!TextUtils.isEmpty(length)){
					int n = Integer.parseInt(length);
					if (n != mPsw.length() && isClear && n>0) {
						SPUtils.setValues("length", String.valueOf(0));
						SPUtils.setValues("psw", "");
						isClear = false;
						mPsw.setText("");
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
          int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}

		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ima_title_back:
				finish();
				break;
			case R.id.tv_dengru_wangjimima:
				startActivity(new Intent(this, Student_WangJiMiMaActivity.class));
				break;
			case R.id.lay_dengru_dengru:
				Login();
				break;
			case R.id.tv_zhuce:
				startActivity(new Intent(this, Student_ZhuCeMainActivity.class));
				break;

		}
	}
	@Override
	protected void onResume() {
		// Re-arms the one-time wipe each time this screen returns to the foreground, for example
		// after an activity started from onClick closes.
		isClear = true;
		super.onResume();
	}
	/**
	 * Reads the password field only when no hash is stored; otherwise the remembered hash is sent
	 * unchanged. A new hash and the plain length are saved for initUI and the watcher to use
	 * later, then mobile, type 3 and pwd are posted with request code 1 so the reply reaches
	 * returnJsonResult here.
	 */
	private void Login() {
		String mobile = mUser.getText().toString();
		if (TextUtils.isEmpty(mobile.trim())) {
			ToastUtils.showCustomToast(this, "用户名不能为空！");
		} else {
			if (TextUtils.isEmpty(SPUtils.getSValues("psw"))) {
				String str = mPsw.getText().toString();
				if (TextUtils.isEmpty(str.trim())) {
					ToastUtils.showCustomToast(this, "密码不能为空！");
					return;
				}
				SPUtils.setValues("psw", MD5.hex_md5(str));
				SPUtils.setValues("length", String.valueOf(str.length()));
			}
			SPUtils.setValues("mobile", mobile);
			String psw = SPUtils.getSValues("psw");

			MyPostUtil temp = MyUtils.creat();
			temp.pS("mobile", mobile);
			temp.pS("type",String.valueOf(3));
			temp.pS("pwd", psw);
			temp.post("http://www.coachapp.example/coach/web/teaLogin",this,1,this,true);


		}
	}

	/**
	 * Empty replies are ignored. On state true the existing Student_MainActivity instance is
	 * finished and the user fields are copied to preferences. flag then picks either
	 * Student_MainActivity, after storing the hx credentials and posting the hxLogin event, or
	 * JiBenZiLiaoAddActivity, and this screen finishes in both cases.
	 */
	@Override
	public void returnJsonResult(String json, int what) {
		if(MyUtils.isEmptyString(json)){
			return;
		}
		switch (what){
			case 1 :
				try {
					JSONObject jsondata = new JSONObject(json);
					boolean statu = jsondata.getBoolean("state");
					if(statu){
						StudentApplication.getI().finishActivity(Student_MainActivity.getInstance());
						SPUtils.setValues("id", jsondata.getString("id"));
						SPUtils.setValues("name", jsondata.getString("name"));
						SPUtils.setValues("head", jsondata.getString("head"));
						SPUtils.getSValues("head");
						SPUtils.setValues("type", jsondata.getString("type"));
						SPUtils.setValues("token", jsondata.getString("token"));
						SPUtils.setValues("state", jsondata.getString("state"));
						SPUtils.setValues("msg", jsondata.getString("msg"));
						boolean flag = jsondata.getBoolean("flag");
						if(flag){
							SPUtils.setValues("hxUserName", jsondata.getString("hxUserName"));
							SPUtils.setValues("hxPassword", jsondata.getString("hxPassword"));

							EventBus.getDefault().post("hxLogin");
							Intent intent = new Intent(Student_DengRuActivity.this, Student_MainActivity.class);
							intent.putExtra("name", jsondata.getString("name"));
							intent.putExtra("head", jsondata.getString("head"));
							startActivity(intent);
							finish();
						}else{
							Intent intent = new Intent();
							intent.setClass(Student_DengRuActivity.this,JiBenZiLiaoAddActivity.class);
							intent.putExtra("name", jsondata.getString("name"));
							intent.putExtra("head", jsondata.getString("head"));
							startActivity(intent);
							finish();
						}
					}else {
						// A rejected login clears the stored hash and length so the next attempt
						// hashes the field again.
						SPUtils.setValues("length", String.valueOf(0));
						SPUtils.setValues("psw", "");
						ToastUtils.showCustomToast(this,""+jsondata.getString("msg"));
					}
				} catch (JSONException e) {
					// Reached on malformed JSON or any missing key, including one read after some
					// preferences were already written; those earlier writes are kept.
					SPUtils.setValues("length", String.valueOf(0));
					SPUtils.setValues("psw", "");
					SPUtils.setBoolean("islogin",false);
					ToastUtils.showCustomToast(this,"登陆失败！");
				}
				break;

			default:
				break;
		}

	}
}
