/*
 * Shows one student's summary for a class. onCreate reads the badge type and image-loader
 * settings, then posts a request carrying the class id and student id. The reply arrives in
 * returnJsonResult with tag 2, is parsed into a single bean, and only then does initUI fill the
 * screen. initUI combines the bean's fields with the Intent extras "head", "proName" and "ages".
 * Tapping the thumbnail opens ImagePagerActivity with a one-item URL array.
 */
package com.garlelor.studentapp.BanJi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlelor.student.Picture.ImagePagerActivity;
import com.garlelor.studentapp.GongJu.ILUtil;
import com.garlelor.studentapp.R;
import com.garlelor.studentapp.bean.WoDe_BanJiXueYuanBean;
import com.garlelor.studentapp.utils.MyPostUtil;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.SPUtils;

public class BanJi_ZongJieActivity extends Activity implements View.OnClickListener, MyPostUtil.OnJsonResultListener{
	
	private WoDe_BanJiXueYuanBean woDe_BanJiXueYuanBean;
	// 图片加载
	private ImageLoader imageLoder;
	private DisplayImageOptions options;
	/**
	 * Filled in initUI with the same URL the thumbnail loads, so the pager opens the image shown
	 * here.
	 */
	String[] urls ;
	/**
	 * Read from the Intent with -1 as the default; 1 adds the gold badge to the class name, 2 adds
	 * the red one, and any other value adds none.
	 */
	int  activityType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_banji_zongjie);

		imageLoder = ILUtil.getImageLoder();
		options = ILUtil.getOptionsRound();
		activityType = getIntent().getIntExtra("activityType", -1);
		// No view is filled and no click listener, including the back arrow, is registered until a
		// non-empty reply reaches returnJsonResult.
		geRequest();

	}

	private void initUI() {
		TextView mTitle = (TextView) findViewById(R.id.tv_title);
		mTitle.setText("查看小结");
		ImageView mBack = (ImageView) findViewById(R.id.ima_title_back);
		mBack.setOnClickListener(this);
		TextView tv_banji_xueshengxiangming = (TextView) findViewById(R.id.tv_banji_xueshengxiangming);
		TextView money = (TextView) findViewById(R.id.money);
		TextView classname = (TextView) findViewById(R.id.classname);
		ImageView iv= (ImageView) findViewById(R.id.thumbnail);
		iv.setOnClickListener(this);
		// The "head" extra is a file name appended to the upload path to form the image URL.
		imageLoder.displayImage("http://www.sportclass.example/coach/upload/"+getIntent().getExtras().getString("head"), iv, options);
		urls=new String[1];
		urls[0]=	"http://www.sportclass.example/coach/upload/"+getIntent().getExtras().getString("head");
		classname.setText(woDe_BanJiXueYuanBean.getClaNm());
		if(activityType==1){
		Drawable rightDrawable = getResources().getDrawable(R.drawable.bq_tuan_gold);
		// setCompoundDrawables draws with the bounds the drawable already has, so the bounds are
		// set to its minimum size first.
		rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
		classname.setCompoundDrawables(null, null, rightDrawable, null);
		}else
			if(activityType==2){
				Drawable rightDrawable = getResources().getDrawable(R.drawable.bq_tuan_red);
				rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
				classname.setCompoundDrawables(null, null, rightDrawable, null);
				}
		money.setVisibility(View.GONE);
		tv_banji_xueshengxiangming.setText("学员姓名: " + woDe_BanJiXueYuanBean.getNickname());
		TextView server_range = (TextView)findViewById(R.id.server_range);
		server_range.setText(getIntent().getExtras().getString("proName") + "  |  "
		+ getIntent().getExtras().getString("ages"));
		
		TextView tv_banji_jiaolianmingzi = (TextView) findViewById(R.id.tv_banji_jiaolianmingzi);
		// Type 1 shows the coach's name and type 5 shows the institution's name; for any other
		// type the layout's own text stays.
		if (woDe_BanJiXueYuanBean.getType()==1) {
			tv_banji_jiaolianmingzi.setText("教练姓名:  " + woDe_BanJiXueYuanBean.getTname());
		}else if (woDe_BanJiXueYuanBean.getType()==5) {
			tv_banji_jiaolianmingzi.setText("机构名称:  " + woDe_BanJiXueYuanBean.getCgName());
		}
		
		TextView tv_banji_xuexikeshi = (TextView) findViewById(R.id.tv_banji_xuexikeshi);
		tv_banji_xuexikeshi.setText("学习课时:  " + woDe_BanJiXueYuanBean.getCourseCount() + " 课时");
		TextView tv_banji_jiaolianzongjie = (TextView) findViewById(R.id.tv_banji_jiaolianzongjie);
		tv_banji_jiaolianzongjie.setText(woDe_BanJiXueYuanBean.getSummary());
		
		TextView tv_banji_jihua = (TextView) findViewById(R.id.tv_banji_jihua);
		TextView tv_title_more = (TextView) findViewById(R.id.tv_title_more);
		tv_title_more.setVisibility(View.GONE);
		tv_banji_jihua.setText(woDe_BanJiXueYuanBean.getAdvice());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ima_title_back:
			finish();
			break;
		case R.id.thumbnail:
			Intent intentpic = new Intent(BanJi_ZongJieActivity.this,ImagePagerActivity.class);
			intentpic.putExtra("image_urls", urls);
			intentpic.putExtra("image_index", 1);
			startActivity(intentpic);
			break;
		default:
			break;
		}
	}

	/**
	 * 获得小结的接口
	 */
	private void geRequest() {
		// A missing "id" extra is sent as "-1".
		int id=getIntent().getIntExtra("id", -1);
		String stuId=getIntent().getStringExtra("stuId");
		MyPostUtil creat = MyUtils.creat();
		creat.pS("token",SPUtils.getTK());
		creat.pS("claId",String.valueOf(id));
		creat.pS("stuId",stuId);
		// Tag 2 matches the only case that returnJsonResult handles.
		creat.post("http://www.sportclass.example/coach/web/getStuInfo", this,
				2, this, true);

	}

	@Override
	public void returnJsonResult(String json, int tag) {
		// On an empty reply the method returns before initUI, so the screen stays unfilled and the
		// back arrow has no listener.
		if (MyUtils.isEmptyString(json)){
			return;
		}
		
		switch (tag) {
		case 2:
			// parse the json into a single WoDe_BanJiXueYuanBean
			woDe_BanJiXueYuanBean = WoDe_BanJiXueYuanBean
					.parseWoDe_BanJiXueYuanBean(json);
			initUI();
			break;
		default:
			break;
		}
	}
}
