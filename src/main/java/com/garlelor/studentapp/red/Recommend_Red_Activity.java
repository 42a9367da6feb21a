/*
 * Shows a title-less screen with the activity_recommend_red layout; the click handler and UI setup
 * are empty.
 */
package com.garlelor.studentapp.red;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import com.garlelor.studentapp.R;

public class Recommend_Red_Activity extends Activity implements
		OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android throws when the window feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_recommend_red);
		initUI();

	}

	private void initUI() {

	}

	@Override
	public void onClick(View v) {
	}

}
