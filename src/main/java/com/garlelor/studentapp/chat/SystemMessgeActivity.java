/*
 * Shows a system-message screen on the shared chat layout with the title set to "系统消息". The
 * title's more button, the send button and the chat input box are hidden, so the screen cannot be
 * typed into. The back icon finishes the activity, and the touch and JSON-result callbacks do
 * nothing.
 */
package com.garlelor.studentapp.chat;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlelor.studentapp.R;
import com.garlelor.studentapp.utils.MyPostUtil;

public class SystemMessgeActivity extends Activity implements  MyPostUtil.OnJsonResultListener,View.OnTouchListener, View.OnClickListener {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is shared with the chat screen, which is why initUI hides the input controls.
		setContentView(R.layout.activity_chat);
		initUI();
	}

	private void initUI() {
		TextView tv_top_title = (TextView) findViewById(R.id.tv_title);
		tv_top_title.setText("系统消息");
		TextView iv_title_more = (TextView) findViewById(R.id.tv_title_more);
		iv_title_more.setVisibility(View.GONE);
		TextView send = (TextView) findViewById(R.id.tv_send);
		send.setVisibility(View.GONE);
		CCPEditText ccpetText = (CCPEditText) findViewById(R.id.ht_etChat_chat);
		ccpetText.setVisibility(View.GONE);
		ImageView ima_title_back = (ImageView) findViewById(R.id.ima_title_back);
		ima_title_back.setOnClickListener(this);

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ima_title_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves every touch to the view's default handling.
		return false;
	}

	@Override
	public void returnJsonResult(String json, int tag) {

	}

	

}
