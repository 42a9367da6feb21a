/*
 * Order review screen that sets its title bar text and closes when the back icon is tapped.
 */
package com.garlelor.studentapp.activity.DingDan;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlelor.studentapp.R;

public class DingDanActivity_PingJia extends Activity implements OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_ding_dan_activity__ping_jia);
		initUI();
	}
	private void initUI() {
	
		// The title view comes from a shared title bar layout, so its text is set here per screen.
		TextView title = (TextView) findViewById(R.id.tv_titleitem);
		title.setText("评价");
		ImageView mBack=(ImageView) findViewById(R.id.ima_title_back);
		mBack.setOnClickListener(this);
	
	}
	@Override
	public void onClick(View v) {
		// Only the back icon is registered, so every other id falls through to default.
		switch (v.getId()) {
		case R.id.ima_title_back://返回
			finish();
			break;

		default:
			break;
		}
	}

}
