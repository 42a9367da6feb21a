/*
 * Collects a phone number and two free-text answers, checks them on the device, and posts them to
 * the forgotIssue endpoint. Clicking the confirm view calls getSure, which validates the input and
 * posts it with tag 1. The reply arrives in returnJsonResult. On a true state it opens
 * AnQuanWenTi_XiuGaiMiMaActivity with the phone extra and finishes the host activity. The number
 * is kept in the phone field so that the callback forwards the same value that was posted.
 */
package com.garlelor.studentapp.activity_DengRu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.garlelor.studentapp.R;
import com.garlelor.studentapp.utils.MyPostUtil;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class AnQuanWenTiZhaoHuiFragment extends Fragment implements
		View.OnClickListener, MyPostUtil.OnJsonResultListener {

	private View mLayout;

	private EditText mPhone;
	private EditText mQuestion1;
	private EditText mQuestion2;
	private String phone;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated layout is cached and reused when the view is recreated. It must first be
		// removed from its earlier parent, because an Android view that already has a parent
		// cannot be added to another one.
		if (mLayout != null) {
			ViewGroup parent = (ViewGroup) mLayout.getParent();
			if (parent != null) parent.removeView(mLayout);
			return mLayout;
		}
		mLayout = inflater.inflate(R.layout.fragment_an_quan_wen_ti_zhao_hui,
				container, false);
		initUI();
		return mLayout;
	}

	
	private void initUI() {
		mPhone = (EditText)mLayout.findViewById(R.id.edt_anquanwentizhaohui_shoujihao);
		mQuestion1=(EditText)mLayout.findViewById(R.id.edt_anquanwenti_01);
		mQuestion2=(EditText)mLayout.findViewById(R.id.edt_anquanwenti_02);
		mLayout.findViewById(R.id.ima_anquanwenti_sure).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ima_anquanwenti_sure:
			getSure();
			break;
		default:
			break;
		}
	}
	private void getSure() {
		// Trimmed and stored in the field, so that returnJsonResult can later put this exact value
		// into the Intent.
		phone = mPhone.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			ToastUtils.showCustomToast(getActivity(), "手机号码不能为空！");
			return;
		}

		// The pattern is anchored, so find() succeeds only on exactly 11 digits that start with
		// 13, 14, 15, 17 or 18. For example, 13812345678 passes, while 12812345678 and 1381234567
		// fail.
		Pattern p = Pattern.compile("^(13|15|18|14|17)[0-9]{9}$");
		Matcher m = p.matcher(phone);
		if (!m.find()) {
			ToastUtils.showCustomToast(getActivity(), "请填写正确的手机号码！");
			return;
		}
		
		// The answers are checked in trimmed form but sent as typed, so any surrounding spaces
		// reach the server.
		String ques1=mQuestion1.getText().toString();
		String ques2=mQuestion2.getText().toString();
		
		if (TextUtils.isEmpty(ques1.trim())) {
			ToastUtils.showCustomToast(getActivity(), "问题一不能为空！");
		} else if (TextUtils.isEmpty(ques2.trim())) {
			ToastUtils.showCustomToast(getActivity(), "问题二不能为空");
			return;
		} else {
		MyPostUtil creat = MyUtils.creat();
		creat.pS("mobile", phone);
		creat.pS("isone", ques1);
		creat.pS("istwo", ques2);
		creat.post("http://www.coach-platform.example/coach/web/forgotIssue", this, 1, getActivity(), true);
		}
	}

	@Override
	public void returnJsonResult(String result, int tag) {
		// An empty result is dropped without showing the user any message.
		if (MyUtils.isEmptyString(result))
			return;
		switch (tag) {
		case 1:
			try {
				JSONObject jsonObject =new JSONObject(result);
				// getBoolean throws JSONException when state is missing or not a boolean, and that
				// ends in the catch below. The server's msg is shown on both outcomes.
				boolean state =jsonObject.getBoolean("state");
				if (state) {
					ToastUtils.showCustomToast(getActivity(), ""+jsonObject.getString("msg"));
					Intent intent = new Intent(getActivity(),
							AnQuanWenTi_XiuGaiMiMaActivity.class);
					intent.putExtra("phone", phone);
					startActivity(intent);
					getActivity().finish();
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
}
