/*
 * Resets a password by SMS code. getYanZheng validates the number, starts a two-minute countdown
 * and requests a code (tag 1), and returnJsonResult stores the code and session id that come back.
 * Next re-validates the number, matches the typed code against the stored one, checks both
 * passwords, and posts the MD5 hash with the code and session id (tag 2). The remaining countdown
 * time lives in the static Constans.msw_Time, so a newly built view resumes it through DownTime
 * instead of showing the idle button.
 */
package com.garlelor.studentapp.activity_DengRu;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public class ShouJiZhaoHuiFragment extends Fragment implements
		View.OnClickListener, MyPostUtil.OnJsonResultListener {
	private View mLayout;

	private EditText mUser;
	private EditText mYanZM;
	private EditText mPsw;
	private EditText mPsw1;
	private View mGetYZM;
	private TextView mCount;
	/**
	 * A new timer is created on every start, and this field holds the latest one.
	 */
	private MyCount mc;
	/**
	 * The session id from the last successful code reply, sent back with the reset request.
	 */
	private String yzxlh;
	/**
	 * The code returned by the server. It stays null until a tag-1 reply succeeds, and while it is
	 * null Next refuses to continue.
	 */
	private String code;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Reuses the cached layout, first detaching it from its previous parent, since a view can
		// have only one parent.
		if (mLayout != null) {
			ViewGroup parent = (ViewGroup) mLayout.getParent();
			if (parent != null) parent.removeView(mLayout);
			return mLayout;
		}
		mLayout = inflater.inflate(R.layout.fragment_shou_ji_zhao_hui,
				container, false);
		initUI();
		return mLayout;
	}

	
	private void initUI() {
		mUser = (EditText)mLayout.findViewById(R.id.edt_shoujizhaohui_zhanghao);
		mYanZM=(EditText)mLayout.findViewById(R.id.edt_shoujizhaohui_yazhengma);
		mPsw=(EditText)mLayout.findViewById(R.id.edt_shoujizhaohui_mima);
		mPsw1=(EditText)mLayout.findViewById(R.id.edt_shoujizhaohui_querenmima);
		
		mCount = (TextView)mLayout.findViewById(R.id.tv_shoujizhaohui_jishi);
		mGetYZM = mLayout.findViewById(R.id.lay_shoujizhaohui_huoquyanzhengma);
		mGetYZM.setOnClickListener(this);
		
		mLayout.findViewById(R.id.ima_shoujizhaohui_delxinmima).setOnClickListener(this);
		mLayout.findViewById(R.id.ima_shoujizhaohui_querenmima).setOnClickListener(this);
		mLayout.findViewById(R.id.ima_shoujizhaohui_delyanzhengma).setOnClickListener(this);
		
		mLayout.findViewById(R.id.lay_shoujizhaohui_tijiao).setOnClickListener(this);
		
		// Runs last, because it needs mGetYZM and mCount to be looked up already.
		DownTime();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lay_shoujizhaohui_huoquyanzhengma:
			getYanZheng();
			break;
		case R.id.lay_shoujizhaohui_tijiao:
			Next();
		default:
			break;
		}
	}
	/**
	 * 通过手机找回密码
	 */
	private void Next() {
		String phone=mUser.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			ToastUtils.showCustomToast(getActivity(), "手机号码不能为空！");
			return;
		} 
		Pattern p = Pattern.compile("^(13|15|18|14|17)[0-9]{9}$");
		Matcher m = p.matcher(phone);
		if (!m.find()) {
			ToastUtils.showCustomToast(getActivity(), "请填写正确的手机号码！");
			return;
		}
		
		String yzm =mYanZM.getText().toString();
		// This is checked before the typed code, so a user who never requested a code gets this
		// message instead of a mismatch.
		if (TextUtils.isEmpty(code)) {
			ToastUtils.showCustomToast(getActivity(), "您未获取短信验证码！");
			return;
		}
		if (TextUtils.isEmpty(yzm.trim())){
			ToastUtils.showCustomToast(getActivity(), "验证码不能为空！");
		} else if (!yzm.equals(code)) {
			ToastUtils.showCustomToast(getActivity(), "您输入验证码有误，请重新输入！");
			return ;
		} else {
			String psw=mPsw.getText().toString();
			if (TextUtils.isEmpty(psw.trim())) {
				ToastUtils.showCustomToast(getActivity(), "密码不能为空！");
			} else if (psw.length()<6) {
				ToastUtils.showCustomToast(getActivity(), "设置新密码至少6位");
			} else {
				String psw2=mPsw1.getText().toString();
				if (TextUtils.isEmpty(psw2.trim())) {
					ToastUtils.showCustomToast(getActivity(), "请确认输入密码！");
				} else if(psw2.length()<6) {
					ToastUtils.showCustomToast(getActivity(), "确认新密码至少6位");
				}else if (!psw.equals(psw2)) {
					ToastUtils.showCustomToast(getActivity(), "您输入的密码不一致！");
				} else {
					// Only the hash of psw is sent. yzxlh and code come from the most recent
					// successful tag-1 reply.
					String hex_md5 = MD5.hex_md5(psw);
					MyPostUtil creat =MyUtils.creat();
					creat.pS("mobile", phone);
					creat.pS("pwd", hex_md5);
					creat.pS("code", yzm);
					creat.pS("sessionId", yzxlh);
					creat.post("http://www.coach-platform.example/coach/web/forgotMobile", this, 2, getActivity(), true);
				}
			}
		}
		
	}
	/**
	 * 获取验证码
	 */
	private void getYanZheng() {
		// The number is trimmed only for the emptiness check. So " 13812345678" passes that check
		// but then fails the pattern below.
		String userName = mUser.getText().toString();
		if (TextUtils.isEmpty(userName.trim())) {
			ToastUtils.showCustomToast(getActivity(), "手机号不能为空！");
			return;
		} else {
			Pattern p = Pattern.compile("^(13|15|18|14|17)[0-9]{9}$");
			Matcher m = p.matcher(userName);

			if (!m.find()) {
				ToastUtils.showCustomToast(getActivity(), "请填写正确的手机号码！");
				return;
			} else {
				// The countdown starts before any reply arrives, so it keeps running whatever the
				// request's outcome.
				startTime();
				MyPostUtil creat = MyUtils.creat();
				creat.pS("mobile", userName);
				creat.pS("type", String.valueOf(1));
				creat.post("http://www.coach-platform.example/coach/web/userGetCodes", this, 1, getActivity(), true);
			}
		}
	}
	
	/**
	 * 开始计时
	 */
	private void startTime() {
		mGetYZM.setBackgroundResource(R.color.zhuce_yanzheng);
		// 1000 * 60 * 2 = 120000 ms in total, ticking every 1000 ms.
		mc = new MyCount(1000 * 60 * 2, 1000);
		mc.start();
	}
	@Override
	public void returnJsonResult(String result, int tag) {
		if(MyUtils.isEmptyString(result))
			return;
		switch (tag) {
		case 1:
			try {
				JSONObject jsonObject =new JSONObject(result);
				boolean state =jsonObject.getBoolean("state");
				if (state) {
					StudentApplication.getI().finishActivity(Student_MainActivity.getInstance());
					// The session id is written through SPUtils and then read back from there into
					// yzxlh.
					SPUtils.setValues("sessionId", jsonObject.getString("sessionId"));
					yzxlh=SPUtils.getSValues("sessionId");
					code=jsonObject.getString("code");
				}else {
					ToastUtils.showCustomToast(getActivity(), ""+jsonObject.getString("msg"));
				}
				} catch (JSONException e) {
				ToastUtils.showCustomToast(getActivity(), "获取数据失败!");
			}
			break;
		case 2:
			try {
				JSONObject jsonObject =new JSONObject(result);
				boolean state =jsonObject.getBoolean("state");
				if (state) {
					ToastUtils.showCustomToast(getActivity(), ""+jsonObject.getString("msg"));
					startActivity(new Intent(getActivity(), Student_DengRuActivity.class));
				}else {
					ToastUtils.showCustomToast(getActivity(), ""+jsonObject.getString("msg"));
				}
				} catch (JSONException e) {
				ToastUtils.showCustomToast(getActivity(), "获取数据失败!");
			}
			break;

		default:
			break;
		}
	}
	/**
	 * 是否继续倒计时；
	 */
	private void DownTime() {
		// A positive value is the remaining time last recorded by MyCount.onTick. For example,
		// 45000 makes a new timer count down from about 45s.
		if (Constans.msw_Time > 0) {
			mGetYZM.setBackgroundResource(R.color.c_rule);
			mc = new MyCount(Constans.msw_Time, 1000);
			mc.start();
		}else {
			mGetYZM.setBackgroundResource(R.color.textcolor_y);
			mCount.setText("获取验证码");
			mGetYZM.setClickable(true);
		}
	}
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onFinish() {
			// Reset to zero so that the next DownTime shows the idle state instead of resuming.
			Constans.msw_Time = 0L;
			mGetYZM.setBackgroundResource(R.color.textcolor_y);
			mCount.setText("重新获取");
			mGetYZM.setClickable(true);
		}
		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates, so 119500 ms is shown as 119s.
			mCount.setText(millisUntilFinished / 1000 + "s");
			// Stored on every tick so that DownTime can resume from it. Clicks stay disabled until
			// onFinish.
			Constans.msw_Time = millisUntilFinished;
			mGetYZM.setClickable(false);
		}
	}

}
