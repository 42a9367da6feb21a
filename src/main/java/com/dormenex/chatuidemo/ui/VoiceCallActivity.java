/*
 * Shows a call screen for the person named in the Intent extras and keeps only local UI state; no
 * audio or network work happens here. onCreate sets the incoming or outgoing state from the
 * "isComingCall" flag. Answering hides the answer/refuse group, shows hang-up and starts the
 * chronometer from zero, while refusing or hanging up stops it and closes the screen. Subclasses
 * change the layout through getLayoutId, and that layout must contain every view id looked up in
 * onCreate.
 */
package com.dormenex.chatuidemo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlelor.studentapp.GongJu.ILUtil;
import com.garlelor.studentapp.R;

/**
 * 语音通话：显示对方（extras username、nick、head），来电（isComingCall）时可接听或拒绝，通话中可挂断。
 * 聊天服务的替身不传声音，这里只有界面和计时。
 */
public class VoiceCallActivity extends Activity implements View.OnClickListener {
	private TextView tv_call_state;
	private Chronometer chronometer;
	private View ll_coming_call;
	private View btn_hangup_call;

	/** 视频通话换成自己的布局 */
	protected int getLayoutId() {
		return R.layout.em_activity_voice_call;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		String nick = getIntent().getStringExtra("nick");
		((TextView) findViewById(R.id.tv_nick)).setText(TextUtils.isEmpty(nick) ? getIntent().getStringExtra("username") : nick);
		ILUtil.getImageLoder().displayImage(getIntent().getStringExtra("head"), (ImageView) findViewById(R.id.swing_card), ILUtil.getOptionsRound());
		tv_call_state = (TextView) findViewById(R.id.tv_call_state);
		chronometer = (Chronometer) findViewById(R.id.chronometer);
		ll_coming_call = findViewById(R.id.ll_coming_call);
		btn_hangup_call = findViewById(R.id.btn_hangup_call);
		findViewById(R.id.btn_answer_call).setOnClickListener(this);
		findViewById(R.id.btn_refuse_call).setOnClickListener(this);
		btn_hangup_call.setOnClickListener(this);
		// A missing flag counts as outgoing: the answer/refuse group is hidden and only hang-up
		// remains.
		if (getIntent().getBooleanExtra("isComingCall", false)) {
			tv_call_state.setText("来电…");
			btn_hangup_call.setVisibility(View.GONE);
		} else {
			tv_call_state.setText("正在呼叫…");
			ll_coming_call.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_answer_call:
			ll_coming_call.setVisibility(View.GONE);
			btn_hangup_call.setVisibility(View.VISIBLE);
			tv_call_state.setText("通话中");
			// Setting the base to the current elapsed time makes the chronometer count from 00:00
			// at the moment of answering.
			chronometer.setBase(SystemClock.elapsedRealtime());
			chronometer.start();
			break;
		case R.id.btn_refuse_call:
		case R.id.btn_hangup_call:
			chronometer.stop();
			finish();
			break;
		}
	}
}
