/*
 * Lets a student rate a coach with a star rating, optional tag checkboxes and required free text,
 * then posts it with ids taken from the launching intent. The rating bar's value is tracked in
 * star by RatingBarListener. submitEvaluation checks the input and builds the tag string, then
 * getRequest assembles the POST. returnJsonResult reads the reply's boolean state and closes the
 * screen on success.
 */
package com.garlelor.studentapp.BanJi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garlelor.studentapp.R;
import com.garlelor.studentapp.utils.MyPostUtil;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.SPUtils;
import com.garlelor.studentapp.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BanJi_JiaoLian_PingJiaActivity extends Activity implements View.OnClickListener ,MyPostUtil.OnJsonResultListener{
	CheckBox cb_one,cb_two,cb_three,cb_four;
	/**
	 * Semicolon-joined labels of the checked tags, reset at the start of each submit so unchecking
	 * a box between attempts leaves no stale entry.
	 */
	String str="";
	EditText edt_banji_pingjia;
	RatingBar starRating;
	/**
	 * Mirrors the rating bar and is updated only by RatingBarListener; submitEvaluation refuses 0.
	 */
	float star;
	TextView tv_banji_pingjia;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_jiaolian_pingjia);
		initUI();
	}
	private void initUI() {
		TextView mTitle=(TextView) findViewById(R.id.tv_title);
		TextView tv_title_more=(TextView) findViewById(R.id.tv_title_more);
		// This field-to-id pairing fixes the order of labels in the submitted string, since
		// submitEvaluation appends cb_one through cb_four in turn.
		cb_one=(CheckBox) findViewById(R.id.cb_two);
		cb_two=(CheckBox) findViewById(R.id.cb_one);
		cb_three=(CheckBox) findViewById(R.id.cb_four);
		cb_four=(CheckBox) findViewById(R.id.cb_three);
		edt_banji_pingjia=(EditText) findViewById(R.id.edt_banji_pingjia);
		starRating = (RatingBar) findViewById(R.id.rb_peilian_star);
		starRating.setRating(5);
		// Set by hand because the listener is attached only on the next line, so it never sees
		// this initial rating.
		star=5;
		starRating.setOnRatingBarChangeListener(new RatingBarListener());
		
		tv_title_more.setText("提交");
		mTitle.setText("评价教练");
		ImageView mBack=(ImageView) findViewById(R.id.ima_title_back);
		tv_title_more.setOnClickListener(this);
		mBack.setOnClickListener(this);
		
		
	}
	@Override
	public void returnJsonResult(String jsonStr, int tag) {
		switch (tag) {
		// Tag 2 matches the tag getRequest passes to post; a malformed reply or missing state key
		// shows the same failure toast as a false state.
		case 2:
			try {
				JSONObject jsonObject=new JSONObject(jsonStr);
				Boolean state=jsonObject.getBoolean("state");
				if (state) {
					ToastUtils.showCustomToast(this, "评价教练成功");
					finish();
				}else {
					ToastUtils.showCustomToast(this, "评价教练失败");
				}
			} catch (JSONException e) {
				ToastUtils.showCustomToast(this, "评价教练失败");
			}
			break;

		default:
			break;
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ima_title_back:
			finish();
			break;
		case R.id.tv_title_more:
			submitEvaluation();
			break;

		default:
			break;
		}
	}
	public void submitEvaluation() {
		if (star==0) {
			ToastUtils.showCustomToast(this, "请给综合星数");
			return;
		}
		// Rebuild the selected tags on every submit attempt
		str="";
		if (cb_one.isChecked()) {
			str=str+cb_one.getText().toString()+";";
		}
		if (cb_two.isChecked()) {
			str=str+cb_two.getText().toString()+";";
		} 
		if (cb_three.isChecked()) {
			str=str+cb_three.getText().toString()+";";
		} 
		if (cb_four.isChecked()) {
			str=str+cb_four.getText().toString()+";";
		}
		// Empty text blocks the request even when tags are checked.
		String str2 =edt_banji_pingjia.getText().toString();
		if (str2.equals("")) {
			ToastUtils.showCustomToast(this, "请输入您的评价内容");
		}else {
			// trim only strips whitespace, so the trailing semicolon stays: checking tags labelled
			// A and B sends "A;B;".
			getRequest(star,str.trim(),str2);
		}
	}
	public void getRequest(float star,String str,String str2) {
		// Missing extras fall back to -1 and are sent as "-1" rather than rejected.
		int id =getIntent().getIntExtra("id", -1);
		int claId =getIntent().getIntExtra("claId", -1);
		String stuNo=getIntent().getStringExtra("stuNo");
		MyPostUtil mpu=MyUtils.creat();
		mpu.pS("token", SPUtils.getTK());
		mpu.pS("star",String.valueOf(star));
		mpu.pS("jlId", String.valueOf(id));
		mpu.pS("evaluationText", str);
		mpu.pS("content", str2);
		mpu.pS("claId", String.valueOf(claId));
		mpu.pS("stuNo", stuNo);
		mpu.post("http://www.sportsclass.example/coach/web/addEvaluation", this, 2, this, true);
	}
	class RatingBarListener implements RatingBar.OnRatingBarChangeListener {
		@Override
		public void onRatingChanged(RatingBar ratingBar, float rating,
				boolean fromUser) {
			star=rating;
		}
	}
}
