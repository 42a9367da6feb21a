/*
 * Displays the activity_wo_you_niang_shi layout in a window without a title bar; its setup method
 * adds nothing further, so no views are wired.
 */
package com.garlelor.studentapp.activity.WoDe;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import com.garlelor.studentapp.R;

public class WoYouNiangShiActivity extends Activity {

	private Dialog dlgm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_wo_you_niang_shi);

		initUI();
	}

	private void initUI(){

	}
}
