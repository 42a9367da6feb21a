/*
 * Registers a student by phone number in two server round trips. getYanZheng checks the number,
 * starts a two-minute resend countdown and posts a code request; returnJsonResult with tag 1 then
 * keeps the returned sessionId and code. Next checks the number, compares the typed code with that
 * stored code, and checks both passwords and the agreement box. getJson then posts the MD5 of the
 * password, and a successful tag 2 reply opens the login activity and closes this one. The
 * remaining countdown is kept in Constans.stu_Time, so reopening the screen resumes it through
 * DownTime.
 */
package com.garlelor.studentapp.activity_DengRu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlelor.student.application.StudentApplication;
import com.garlelor.studentapp.R;
import com.garlelor.studentapp.Student_MainActivity;
import com.garlelor.studentapp.utils.Constans;
import com.garlelor.studentapp.utils.MD5;
import com.garlelor.studentapp.utils.MyPostUtil;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.SPUtils;
import com.garlelor.studentapp.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Student_ZhuCeMainActivity extends Activity implements
		View.OnClickListener, MyPostUtil.OnJsonResultListener {
	private CheckBox mAgree;
	private EditText mUser, mYanZhengMa, mPsw, mPsw2;
	private View mGetYZM;
	private TextView mJiShi;
	/**
	 * The countdown that locks the code button. It is created in startTime or DownTime and
	 * cancelled on failed code replies.
	 */
	private MyCount mc;
	/**
	 * yzxlh holds the sessionId from the code reply and is sent back on registration. code is the
	 * server's verification code, which Next compares with the typed value. Both stay null until a
	 * tag 1 reply succeeds.
	 */
	private String yzxlh,code;//验证吗流水号
	/**
	 * Mirrors the agreement checkbox and stays false until the user ticks it.
	 */
	private boolean ischeck;
	private TextView tv_xieyi;
	RelativeLayout r_denglu;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_student__zhu_ce_main);
		initUI();
	}

	private void initUI() {
		TextView mTitle = (TextView) findViewById(R.id.tv_titleitem);
		mTitle.setText("注册");
		findViewById(R.id.ima_title_back).setOnClickListener(this);
		mGetYZM = findViewById(R.id.lay_zhuce_huoquyanzhengma);
		mGetYZM.setOnClickListener(this);
		findViewById(R.id.tv_zhuce_queding).setOnClickListener(this);
		mJiShi = (TextView) findViewById(R.id.tv_zhuce_jishi);
		mUser = (EditText) findViewById(R.id.edt_zhuce_zhanghao);
		mYanZhengMa = (EditText) findViewById(R.id.edt_zhuce_yanzhengma);
		mPsw = (EditText) findViewById(R.id.edt_zhuce_mima);
		mPsw2 = (EditText) findViewById(R.id.edt_zhuce_querenmima);
		tv_xieyi = (TextView) findViewById(R.id.tv_xieyi);
		tv_xieyi.setOnClickListener(this);
		findViewById(R.id.r_denglu).setOnClickListener(this);

		mAgree = (CheckBox) findViewById(R.id.cb_zhuce_tongyi);
		mAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					ischeck = true;
				} else {
					ischeck = false;
				}
			}
		});
		// 判断计时时间
		DownTime();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ima_title_back:
			finish();
			break;
		case R.id.lay_zhuce_huoquyanzhengma:
			// 获取验证码
			getYanZheng();
			break;
		case R.id.tv_zhuce_queding:
			// 下一步
			Next();
			break;
		case R.id.tv_xieyi:
			Intent intent = new Intent(this, Student_XieYiActivity.class);
			startActivity(intent);
			break;
		case R.id.r_denglu:
			finish();
			break;
		}
	}

	private void Next() {
		// 获取手机号
		String phone = mUser.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			ToastUtils.showCustomToast(this, "手机号码不能为空！");
		} else {
			// Accepts exactly 11 digits starting with 13, 14, 15, 17 or 18. For example,
			// 13812345678 passes, while 12812345678 and any 10-digit number fail. The ^ and $
			// anchors make find() match the whole string.
			Pattern p = Pattern
					.compile("^(13|15|18|14|17)[0-9]{9}$");
			Matcher m = p.matcher(phone);
			if (!m.find()) {
				ToastUtils.showCustomToast(this, "请填写正确的手机号码！");
			} else {
				// 验证码
				String yzm = mYanZhengMa.getText().toString();
				if (TextUtils.isEmpty(yzm.trim())) {
					ToastUtils.showCustomToast(this, "验证码不能为空！");
				}else if(!TextUtils.isEmpty(yzm.trim()) && !yzm.trim().equals(code)){
					ToastUtils.showCustomToast(this, "您输入验证码有误，请重新输入！");
				} else {
					// 设置密码
					String psw = mPsw.getText().toString();
					if (TextUtils.isEmpty(psw.trim())) {
						ToastUtils.showCustomToast(this, "密码不能为空！");
					} else {
						// The length is taken from the untrimmed text, so spaces around the
						// password count toward the six characters.
						if (psw.length() < 6) {
							ToastUtils.showCustomToast(this, "登录密码至少6位！");
						} else {
							String psw2 = mPsw2.getText().toString();
							if (TextUtils.isEmpty(psw2.trim())) {
								ToastUtils.showCustomToast(this, "请输入确认密码！");
							} else {
								if (psw2.length() < 6) {
									ToastUtils.showCustomToast(this,
											"确认登录密码至少6位！");
								} else {
									if (!psw.equals(psw2)) {
										ToastUtils.showCustomToast(this,
												"您输入的密码不一致！");
									} else {
										// Only the MD5 hex of the password goes into the request,
										// not the typed text.
										String hex_md5 = MD5.hex_md5(psw);
										// Nothing is sent until the agreement box is ticked.
										if (ischeck) {
											getJson(phone, hex_md5, yzm);
										} else {
											ToastUtils.showCustomToast(this,
													"同意条款,执行下一步");
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	private void getJson(String phone, String hex_md5, String yzm) {
		MyPostUtil creat = MyUtils.creat();
		creat.pS("mobile", phone);
		creat.pS("pwd", hex_md5);
		creat.pS("code", yzm);
		// Type 3 and the formId from Constans go with the registration. Tag 2 sends the reply to
		// the registration branch of returnJsonResult.
		creat.pS("type", String.valueOf(3));
		creat.pS("sessionId", yzxlh);
		creat.pS("formId", String.valueOf(Constans.origin));
		creat.post("http://www.sportsapp.example/coach/web/teaReg", this, 2, this, true);
	}

	/*
	 * 获取验证码
	 */
	private void getYanZheng() {
		String userName = mUser.getText().toString();
		if (TextUtils.isEmpty(userName.trim())) {
			ToastUtils.showCustomToast(this, "手机号不能为空！");
		} else {
			Pattern p = Pattern
					.compile("^(13|15|18|14|17)[0-9]{9}$");
			Matcher m = p.matcher(userName);
			if (!m.find()) {
				ToastUtils.showCustomToast(this, "请填写正确的手机号码！");
			} else {
				// 发送验证码
				startTime();
				MyPostUtil creat = MyUtils.creat();
				creat.pS("mobile", userName);
				creat.pS("type", String.valueOf(2));
				creat.post("http://www.sportsapp.example/coach/web/userGetCodes", this, 1, this, true);
			}
		}
	}

	private void startTime() {
		mGetYZM.setBackgroundResource(R.color.c_rule);
		// Two minutes in total, ticking once a second.
		mc = new MyCount(60 * 2 * 1000, 1000);
		mc.start();
	}

	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Resetting the shared time to 0 makes DownTime treat the next opening of the screen
			// as idle.
			Constans.stu_Time = 0;
			mGetYZM.setBackgroundResource(R.color.textcolor_y);
			mJiShi.setText("重新获取");
			mGetYZM.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			mJiShi.setText(millisUntilFinished / 1000 + "s");
			// Stores the remaining milliseconds in a static field so DownTime can resume from it.
			// For example, 45000 left resumes as a 45-second countdown.
			Constans.stu_Time = millisUntilFinished;
			// Locks the button again on every tick, which also covers a countdown resumed by
			// DownTime.
			mGetYZM.setClickable(false);
		}
	}

	@Override
	public void returnJsonResult(String json, int tag) {
		// An empty reply only matters for the code request, which the final else handles.
		if (!MyUtils.isEmptyString(json)) {
			switch (tag) {
			case 1:
				try {
					JSONObject jsonObject = new JSONObject(json);
					boolean state = jsonObject.getBoolean("state");
					if (state) {
						// On success, this asks StudentApplication to finish the instance from
						// Student_MainActivity.getInstance(). It then saves sessionId in SPUtils
						// and reads it back into yzxlh.
						StudentApplication.getI().finishActivity(Student_MainActivity.getInstance());
						SPUtils.setValues("sessionId",
								jsonObject.getString("sessionId"));
						yzxlh = SPUtils.getSValues("sessionId");
						code = jsonObject.getString("code");
					} else {
						// A cancelled CountDownTimer does not call onFinish itself, so calling it
						// here restores the button at once.
						mc.cancel();
						mc.onFinish();
						ToastUtils
								.showCustomToast(this,
										"" + jsonObject.getString("msg"));
					}
				} catch (JSONException e) {
					mc.cancel();
					mc.onFinish();
					ToastUtils.showCustomToast(this, "获取数据失败!");
				}
				break;
			case 2:
				try {
					JSONObject jsonObject = new JSONObject(json);
					boolean state = jsonObject.getBoolean("state");
					// A successful registration opens the login screen and finishes this one, so
					// Back does not return to the form.
					if (state) {
						Intent intent = new Intent(this,
								Student_DengRuActivity.class);
						startActivity(intent);
						ToastUtils
								.showCustomToast(this,
										"" + jsonObject.getString("msg"));
						finish();
					} else {
						ToastUtils
								.showCustomToast(this,
										"" + jsonObject.getString("msg"));
					}
				} catch (JSONException e) {
					ToastUtils.showCustomToast(this, "获取数据失败!");
				}
				break;
			default:
				break;
			}
		} else if (tag == 1) {
			// An empty code reply unlocks the button the same way a failed one does.
			mc.cancel();
			mc.onFinish();
		}
	}
	/*
	 * 判断倒计时
	 */
	private void DownTime(){
		// A positive value is the time left from an earlier visit. The timer restarts with it, and
		// onTick locks the button again.
		if (Constans.stu_Time > 0) {
			mGetYZM.setBackgroundResource(R.color.c_rule);
			mc = new MyCount(Constans.stu_Time, 1000);
			mc.start();
		}else {
			mGetYZM.setBackgroundResource(R.color.textcolor_y);
			mJiShi.setText("获取验证码");
			mGetYZM.setClickable(true);
		}
	}
}
