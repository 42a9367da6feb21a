/*
 * Shows a student's progress through one class and lets them confirm today's lesson or complain
 * about it. onCreate only fires geRequestKeShi. Its tag 1 reply is parsed into
 * wode_BanJikeShiBean, and only then does initUI bind views, so the bean and view fields stay null
 * until that reply arrives. Confirming posts the next lesson number with tag 3. A true state in
 * that reply re-runs geRequestKeShi, which rebuilds the screen from fresh data. The complaint
 * button opens BanJi_JiaoLian_TuoSuActivity with the same bean, only while no complaint has been
 * filed.
 */
package com.garlelor.studentapp.BanJi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlelor.studentapp.GongJu.ILUtil;
import com.garlelor.studentapp.R;
import com.garlelor.studentapp.bean.WoDe_BanJiKeShiBean;
import com.garlelor.studentapp.utils.MyPostUtil;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BanJi_KeiShiActivity extends Activity implements View.OnClickListener,
		MyPostUtil.OnJsonResultListener {
	TextView tv_tishi_xinxi;
	LinearLayout rl_dianji;
	RelativeLayout rl_yanzheng;
	TextView keshi_tousu;
	TextView keshi_daiyanzheng;
	ProgressBar progressBar;
	/**
	 * Comes from the intent, -1 if absent; 1 and 2 pick a gold or red badge beside the class name,
	 * and any other value clears it.
	 */
	private int activityType;
	private ImageLoader imageLoder;
	private DisplayImageOptions options;
	private WoDe_BanJiKeShiBean wode_BanJikeShiBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_banji_keshi);
		// Read before the request so it is set by the time initUI runs from the reply.
		activityType = getIntent().getIntExtra("activityType", -1);
		geRequestKeShi();
	}

	private void initUI() {
		TextView mTitle = (TextView) findViewById(R.id.tv_title);
		mTitle.setText("课时管理");
		ImageView mBack = (ImageView) findViewById(R.id.ima_title_back);
		mBack.setOnClickListener(this);
		TextView tv = (TextView) findViewById(R.id.tv_wobanji_name);
		findViewById(R.id.tv_queren).setOnClickListener(this);
		TextView tv_more = (TextView) findViewById(R.id.tv_title_more);
		tv_more.setVisibility(View.GONE);		
		ImageView iv = (ImageView) findViewById(R.id.ima_wodebanji_zaizhaosheng);
		TextView tvnum = (TextView) findViewById(R.id.tv_wodebanji_num);
		TextView shengxia = (TextView) findViewById(R.id.tv_wodebanji_shengnum);
		tv_tishi_xinxi = (TextView) findViewById(R.id.tv_tishi_xinxi);
		rl_dianji = (LinearLayout) findViewById(R.id.l_dianji);		
		keshi_tousu = (TextView) findViewById(R.id.tv_banji_keshi_tousu);
		progressBar = (ProgressBar) findViewById(R.id.pro_keshi);
		// A coutp of 1 greys the complaint button; onClick also ignores taps unless it is 0.
		if (wode_BanJikeShiBean.getCoutp() == 1) {//已投诉
			keshi_tousu.setBackgroundColor(getResources().getColor(R.color.dan_gray));
		}
		keshi_tousu.setOnClickListener(this);
		// claState picks the layout. States 0 and 1 measure progress by completed lessons, and 2
		// by the current lesson. Only state 1 shows the confirm row and today's prompt. Any other
		// value leaves the progress bar and remaining-lessons label untouched.
		if (wode_BanJikeShiBean.getClaState() == 0) {
			// Integer percentage, multiplied before dividing: 7 of 20 lessons gives 7*100/20 = 35;
			// a course sum of 0 throws ArithmeticException.
			progressBar
					.setProgress(wode_BanJikeShiBean.getCompleteCount() * 100
							/ wode_BanJikeShiBean.getCourseSum());
			shengxia.setText("剩"
					+ (wode_BanJikeShiBean.getCourseSum() - wode_BanJikeShiBean
							.getCompleteCount()) + "课时");
			rl_dianji.setVisibility(View.GONE);
		} else if (wode_BanJikeShiBean.getClaState() == 1) {
			tv_tishi_xinxi.setVisibility(View.VISIBLE);
			// Names the lesson about to be confirmed, completeCount+1, the same number
			// getRequestSumbit sends.
			tv_tishi_xinxi.setText("今日完成第"
					+ (wode_BanJikeShiBean.getCompleteCount() + 1) + "课时");
			progressBar
					.setProgress(wode_BanJikeShiBean.getCompleteCount() * 100
							/ wode_BanJikeShiBean.getCourseSum());
			shengxia.setText("剩"
					+ (wode_BanJikeShiBean.getCourseSum() - wode_BanJikeShiBean
							.getCompleteCount()) + "课时");
			rl_dianji.setVisibility(View.VISIBLE);
		} else if (wode_BanJikeShiBean.getClaState() == 2) {
			progressBar.setProgress(wode_BanJikeShiBean.getCurrentCourse()
					* 100 / wode_BanJikeShiBean.getCourseSum());
			shengxia.setText("剩"
					+ (wode_BanJikeShiBean.getCourseSum() - wode_BanJikeShiBean
							.getCurrentCourse()) + "课时");
			rl_dianji.setVisibility(View.GONE);
		}

		tv.setText(wode_BanJikeShiBean.getClaNm());
		// Appending "" turns the int into text; setText with a bare int would look it up as a
		// resource id.
		tvnum.setText(wode_BanJikeShiBean.getCourseSum() + "");

		imageLoder = ILUtil.getImageLoder();
		options = ILUtil.getOptionsRound();
		imageLoder.displayImage(
				"http://www.sportsclass.example/coach/upload/"
						+ wode_BanJikeShiBean.getClaHead(), iv, options);

		mBack.setOnClickListener(this);
		imageLoder = ILUtil.getImageLoder();
		options = ILUtil.getOptionsRound();
		// Bounds are set because setCompoundDrawables draws nothing for a drawable without bounds.
		Drawable drawable = null;
		if (activityType == 1) {
			drawable = getResources().getDrawable(R.drawable.bq_tuan_gold);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			tv.setCompoundDrawables(null, null, drawable, null);
		} else if (activityType == 2) {
			drawable = getResources().getDrawable(R.drawable.bq_tuan_red);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			tv.setCompoundDrawables(null, null, drawable, null);
		} else {
			tv.setCompoundDrawables(null, null, null, null);
		}
	}

	@Override
	public void returnJsonResult(String jsonStr, int tag) {
		switch (tag) {
		case 1:
			// Tag 1 answers geRequestKeShi; initUI runs again on every refresh, re-finding views
			// and re-attaching listeners.
			wode_BanJikeShiBean = WoDe_BanJiKeShiBean.parseWoDe_BanJiKeShiBean(jsonStr);
			initUI();
			break;
		case 2:
			try {
				JSONObject JsonObject = new JSONObject(jsonStr);
				boolean state = JsonObject.getBoolean("state");
				if (state) {
					rl_yanzheng.setVisibility(View.VISIBLE);
					rl_dianji.setVisibility(View.GONE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		// Tag 3 answers the confirm post; success re-queries so progress and state reflect the
		// newly completed lesson, while failure or bad JSON only logs.
		case 3:
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				boolean state1 = jsonObject.getBoolean("state");
				if (state1) {
					geRequestKeShi();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_queren:
			getRequestSumbit();
			break;
		case R.id.tv_banji_keshi_tousu:
			// The bean is assumed loaded here because this view gets its listener only inside
			// initUI, after the first reply.
			if (wode_BanJikeShiBean.getCoutp() == 0) {
				Intent intent = new Intent(this,
						BanJi_JiaoLian_TuoSuActivity.class);
				intent.putExtra("wode_BanJikeShiBean", wode_BanJikeShiBean);
				startActivity(intent);
			}
			break;
		case R.id.ima_title_back:
			finish();
			break;
		default:
			break;
		}
	}

	private void geRequestKeShi() {
		// id defaults to 0 when absent and is sent as "0".
		String stuId = getIntent().getStringExtra("stuId");
		int id = getIntent().getIntExtra("id", 0);
		MyPostUtil mpu = MyUtils.creat();
		mpu.pS("token", SPUtils.getTK());
		mpu.pS("claId", String.valueOf(id));
		mpu.pS("stuId", stuId);
		mpu.post("http://www.sportsclass.example/coach/web/queryClaCourse", this, 1, this, true);
	}

	private void getRequestSumbit() {
		String stuId = getIntent().getStringExtra("stuId");
		int id = getIntent().getIntExtra("id", 0);
		MyPostUtil mpu = MyUtils.creat();
		mpu.pS("token", SPUtils.getTK());
		// Same intent values as geRequestKeShi under different parameter names; courseNum is the
		// next lesson, completeCount+1.
		mpu.pS("classId", String.valueOf(id));
		mpu.pS("studentId", stuId);
		mpu.pS("courseNum",
				String.valueOf(wode_BanJikeShiBean.getCompleteCount() + 1));
		mpu.post("http://www.sportsclass.example/coach/web/addCourseStudent", this, 3, this, true);
	}
}
