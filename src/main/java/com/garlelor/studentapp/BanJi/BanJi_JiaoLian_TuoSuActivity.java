/*
 * Shows one lesson of a class, passed in as a serialized bean, and lets the student file a
 * complaint about it. initUI reads the bean from the intent and fills the labels. The confirm
 * button calls geRequest, which posts the complaint text against the bean's id and lesson number.
 * returnJsonResult closes the screen when the reply's state is true. The bean is read again on
 * submit, so it must stay assigned after initUI.
 */
package com.garlelor.studentapp.BanJi;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.garlelor.studentapp.R;
import com.garlelor.studentapp.bean.WoDe_BanJiKeShiBean;
import com.garlelor.studentapp.utils.MyPostUtil;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.SPUtils;
import com.garlelor.studentapp.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BanJi_JiaoLian_TuoSuActivity extends Activity implements View.OnClickListener,MyPostUtil.OnJsonResultListener {
	EditText edt_banji_xuexikeshi;
	private WoDe_BanJiKeShiBean woDe_BanJiKeShiBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_tousu);
		initUI();
	}
	private void initUI() {
		// The key must match the one the launching screen uses; a missing bean makes the getters
		// below throw.
		woDe_BanJiKeShiBean = (WoDe_BanJiKeShiBean) getIntent().getSerializableExtra("wode_BanJikeShiBean");
		TextView tv_banji_jiaolian=(TextView) findViewById(R.id.tv_banji_jiaolian);
		tv_banji_jiaolian.setText(woDe_BanJiKeShiBean.getTeaName());
		TextView tv_banji_mingcheng=(TextView) findViewById(R.id.tv_banji_mingcheng);
		tv_banji_mingcheng.setText(woDe_BanJiKeShiBean.getClaNm());
		TextView tv_banji_shijian=(TextView) findViewById(R.id.tv_banji_shijian);
		tv_banji_shijian.setText(woDe_BanJiKeShiBean.getUpdateTime());
		TextView tv_banji_keshi=(TextView) findViewById(R.id.tv_banji_keshi);
		// Shows the next lesson: with 3 completed this reads lesson 4, the same number geRequest
		// sends as claCourse.
		tv_banji_keshi.setText("第"+(woDe_BanJiKeShiBean.getCompleteCount()+1)+"课时");
		edt_banji_xuexikeshi=(EditText) findViewById(R.id.edt_keshi_tousu);
		 TextView tv_queding=(TextView) findViewById(R.id.tv_queding);
		 TextView tv_quxiao=(TextView) findViewById(R.id.tv_quxiao);
		 tv_queding.setOnClickListener(this);
		 tv_quxiao.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_queding:
			geRequest();
			break;
		case R.id.ima_title_back:
			finish();
			break;
		case R.id.tv_quxiao:
			finish();
			break;
		default:
			break;
		}
	}
	private void geRequest() {
		// Blank text only shows a toast; nothing is posted.
		if (TextUtils.isEmpty(edt_banji_xuexikeshi.getText().toString())) {
			ToastUtils.showCustomToast(BanJi_JiaoLian_TuoSuActivity.this, "请输入课时投诉内容");
		}else {
			MyPostUtil mpu = MyUtils.creat();
			mpu.pS("token", SPUtils.getTK());
			// courseId comes from the bean's id, not from an intent extra.
			mpu.pS("courseId", String.valueOf(woDe_BanJiKeShiBean.getId()));
			mpu.pS("claCourse", String.valueOf(woDe_BanJiKeShiBean.getCompleteCount()+1));
			mpu.pS("content", edt_banji_xuexikeshi.getText().toString());
			mpu.post("http://www.sportsclass.example/coach/web/addComplaints",BanJi_JiaoLian_TuoSuActivity.this, 2,BanJi_JiaoLian_TuoSuActivity.this, true);
		}
		
	}
	@Override
	public void returnJsonResult(String jsonStr, int tag) {
		// Replies flagged by MyUtils.isEmptyString are dropped with no toast, and the screen stays
		// open.
		if (!MyUtils.isEmptyString(jsonStr)) {
			switch (tag) {
			case 2:
				try {
					JSONObject jsonObject=new JSONObject(jsonStr);
					// Bad JSON or a missing state key lands in the catch and shows the same
					// failure toast as a false state.
					Boolean state=jsonObject.getBoolean("state");
					if (state) {
						ToastUtils.showCustomToast(BanJi_JiaoLian_TuoSuActivity.this, "课时投诉成功");
						finish();
					} else {
						ToastUtils.showCustomToast(BanJi_JiaoLian_TuoSuActivity.this, "课时投诉失败");
					}
				} catch (JSONException e) {
					ToastUtils.showCustomToast(BanJi_JiaoLian_TuoSuActivity.this, "课时投诉失败");
				}
				break;
			default:
				break;
			}
		}
		
	}

}
