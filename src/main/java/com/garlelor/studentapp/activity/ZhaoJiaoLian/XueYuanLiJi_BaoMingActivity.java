/*
 * Shows a class enrolment screen and submits the enrolment order through three chained POST
 * requests, all answered in returnJsonResult and told apart by tag. onCreate asks for the age
 * bands (tag 2). Their reply fills the age list and then requests the class details (tag 1), which
 * build the UI. The confirm button posts the order (tag 3), and a successful reply opens the
 * payment screen. The student name and number shown on screen can be replaced through the
 * change-student screen before confirming, and those TextView values are what the order and the
 * payment screen receive.
 */
package com.garlelor.studentapp.activity.ZhaoJiaoLian;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlelor.student.Picture.ImagePagerActivity;
import com.garlelor.studentapp.GongJu.ILUtil;
import com.garlelor.studentapp.R;
import com.garlelor.studentapp.activity.DingDan.DingdanActivity_ZhiFu;
import com.garlelor.studentapp.activity.WoDe.ZengJiaXueYuanShenFenActivity;
import com.garlelor.studentapp.bean.Student_NianLingDuanBean;
import com.garlelor.studentapp.bean.WoDe_BanJiBean;
import com.garlelor.studentapp.utils.Constans;
import com.garlelor.studentapp.utils.MyPostUtil;
import com.garlelor.studentapp.utils.MyPostUtil.OnJsonResultListener;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.SPUtils;
import com.garlelor.studentapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 常年招生 报名
 */

public class XueYuanLiJi_BaoMingActivity extends Activity implements OnClickListener , OnJsonResultListener

{

	/**
	 * Assigned in initUI together with options, so it is only set once the class details have
	 * arrived.
	 */
	private ImageLoader imageLoder;
	private DisplayImageOptions options;
	RelativeLayout rl_yanzheng,rl_dianji;
	ProgressBar progressBar;
	private TextView tv_baoming_xueyuan,tv_xuehao;
	/**
	 * Stays null until a tag-1 reply with state true is parsed, and initUI reads it on nearly
	 * every line. All click listeners are attached inside initUI, so onClick and the order reply
	 * can only run after this bean exists.
	 */
	private WoDe_BanJiBean woDe_BanJiBean;

	/**
	 * Filled by the tag-2 reply before the class request is sent, so initUI can match class age
	 * ids against it.
	 */
	private ArrayList<Student_NianLingDuanBean> nianLingDuan_items=new ArrayList<>();
	/**
	 * Age ids from the class's comma-separated zsAges, with empty entries dropped. initUI appends
	 * to it without clearing.
	 */
	List<String> listages=new ArrayList<>();
	/**
	 * One-element array holding the class head image URL, handed to the image pager when the
	 * picture is tapped.
	 */
	String[] urls;
	TextView keshi_tousu,keshi_daiyanzheng,tv_tishi_xinxi;
	/**
	 * Holds the class id read from the launching Intent when the order is submitted, or -1 if the
	 * extra is absent.
	 */
	private int orderId;
	@Override
	protected void onCreate ( Bundle savedInstanceState )
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_xueyuan_baoming);
		// Only the age-band request starts here. The class request is made from the age-band
		// reply, so the UI is built only after both requests succeed.
		getNianLing();
	}
	private void initUI()
	{
		TextView mTitle = (TextView) findViewById(R.id.tv_title);
		mTitle.setText("报名");

		ImageView mBack = (ImageView) findViewById(R.id.ima_title_back);
		mBack.setOnClickListener(this);

		TextView tv_more = (TextView) findViewById(R.id.tv_title_more);
		tv_more.setVisibility(View.GONE);

		ImageView iv = (ImageView) findViewById(R.id.ima_wodebanji_zaizhaosheng);
		iv.setOnClickListener(this);

		TextView tv_genghuan = (TextView) findViewById(R.id.tv_genghuan);
		tv_genghuan.setOnClickListener(this);
		TextView tv_queren = (TextView) findViewById(R.id.tv_queren);
		tv_queren.setOnClickListener(this);
		TextView tv_wobanji_name = (TextView) findViewById(R.id.tv_wobanji_name);
		tv_wobanji_name.setText(woDe_BanJiBean.getClaNm());

		// Example: "3,,5" splits into "3", "", "5", and the empty piece is skipped, so listages
		// becomes 3 and 5.
		String[] arr=woDe_BanJiBean.getZsAges().split(",");
		for (int i = 0; i < arr.length; i++) {
			if (!arr[i].isEmpty()) {
				listages.add(arr[i]);
			}
		}
		String str="";
		// The outer loop runs over the age bands, so names come out in age-band order, not zsAges
		// order. Each band keeps only the text before its first "(". For bands 3 "A(3-6)" and 5
		// "B(7-9)" this gives "A B " and then "A B" after trim. A non-numeric zsAges entry makes
		// parseInt throw NumberFormatException.
		for (int m = 0; m < nianLingDuan_items.size(); m++) {

			for (int i = 0; i < listages.size(); i++) {
				if(nianLingDuan_items.get(m).getId()==Integer.parseInt(listages.get(i))){
					str=str+nianLingDuan_items.get(m).getName().split("\\(")[0]+" ";
				}
			}
		}
		// Stored in a shared static on Constans rather than on this screen, together with the
		// venue name below.
		Constans.spDescribe=str.trim();

		//招生时间
		TextView tv_wodebanji_shijian = (TextView) findViewById(R.id.time);
		// An enrolType of 1 means year-round enrolment, so no date range is shown. Any other value
		// shows the begin and end times.
		if(woDe_BanJiBean.getEnrolType()==1){
			tv_wodebanji_shijian.setText("招生时间: " + "常年招生");
		}else{
			tv_wodebanji_shijian.setText("招生时间: " + woDe_BanJiBean.getBeginTime() + " - " + woDe_BanJiBean.getEndTime());
		}


		TextView tv_banji_feiyong = (TextView) findViewById(R.id.tv_banji_feiyong);
		tv_banji_feiyong.setText("￥" + woDe_BanJiBean.getApplyFree());

		TextView tv_keshi_zongshu = (TextView) findViewById(R.id.course_count);
		tv_keshi_zongshu.setText("课时总数 : " + woDe_BanJiBean.getCourseCount());

		TextView tv_keshi_danjia = (TextView) findViewById(R.id.course_unit_price);
		tv_keshi_danjia.setText("课时单价 : " + "￥" + woDe_BanJiBean.getCoursePrice());

		Constans.spInfo=woDe_BanJiBean.getCgName();

		TextView tv_changguan_mingcheng = (TextView) findViewById(R.id.address_name);
		tv_changguan_mingcheng.setText("场馆名称 ：" + woDe_BanJiBean.getCgName());

		TextView tv_changguan_dizhi = (TextView) findViewById(R.id.address);
		tv_changguan_dizhi.setText("场馆地址: " + woDe_BanJiBean.getCgAddress());

		TextView tv_kaike_qita = (TextView) findViewById(R.id.course_remark);
		tv_kaike_qita.setText(woDe_BanJiBean.getRemark());

		tv_baoming_xueyuan = (TextView) findViewById(R.id.tv_baoming_xueyuan);
		tv_baoming_xueyuan.setText(woDe_BanJiBean.getSname());
		TextView tv_lianxi_haoma = (TextView) findViewById(R.id.tv_lianxi_haoma);
		tv_lianxi_haoma.setText(woDe_BanJiBean.getMobile());
		tv_xuehao = (TextView) findViewById(R.id.tv_xuehao);
		tv_xuehao.setText(woDe_BanJiBean.getStuId());



		mBack.setOnClickListener(this);


		//添加图片加载
		imageLoder = ILUtil.getImageLoder();
		options = ILUtil.getOptionsRound();
		imageLoder.displayImage("http://www.coach-school.example/coach/upload/" + woDe_BanJiBean.getClaHead(),iv, options);

		urls=new String[]{
				"http://www.coach-school.example/coach/upload/" + woDe_BanJiBean.getClaHead()};

		LinearLayout layout = (LinearLayout) findViewById(R.id.l_liji);
		ScrollView view = (ScrollView) findViewById(R.id.scrollView1);
	}
	@Override
	public void returnJsonResult ( String json , int tag )
	{
		// An empty reply is dropped for every tag, and the screen stays in its current state.
		if (MyUtils.isEmptyString(json)) return;
		switch (tag) {
			case 1:
				try {
					JSONObject jsonObject = new JSONObject(json);
					if(jsonObject.getBoolean("state")){
						woDe_BanJiBean = JSON.parseObject(json, WoDe_BanJiBean.class);
						initUI();
					}else{
						       // Only this exact message closes the screen and opens the
						       // add-student screen. Any other failure message is ignored and no
						       // UI is built.
						       if (jsonObject.getString("msg").equals("该用户名不存在学员")) {
							       finish();
								Intent intent=new Intent(XueYuanLiJi_BaoMingActivity.this, ZengJiaXueYuanShenFenActivity.class);
								startActivity(intent);
							}

					}

				} catch (JSONException e) {

					e.printStackTrace();
				}

				break;
			case 2:
				try {
					JSONObject jsonObject = new JSONObject(json);
					boolean state = jsonObject.getBoolean("state");
					if (state) {
						// Each entry needs a name and an integer id. A missing key throws, and the
						// catch shows a failure toast without requesting the class. If state is
						// false, the class is never requested either.
						JSONArray jsonArray = jsonObject.getJSONArray("ages");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject1 = jsonArray.getJSONObject(i);
							String name = jsonObject1.getString("name");
							int id = jsonObject1.getInt("id");
							Student_NianLingDuanBean item = new Student_NianLingDuanBean();
							item.setName(name);
							item.setId(id);
							nianLingDuan_items.add(item);
						}
						geRequest();
					}
				} catch (JSONException e) {
					ToastUtils.showCustomToast(XueYuanLiJi_BaoMingActivity.this, "获取数据失败！");
				}
				break;
			case 3:
				// Parsing is split from reading so that malformed JSON can show a toast and leave
				// the switch early. A missing key in the second block is only printed.
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(json);
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtils.showCustomToast(XueYuanLiJi_BaoMingActivity.this, "获取数据失败！");
					break;
				}

				try {

					if(jsonObject.getBoolean("state")){

						Intent intent=new Intent(XueYuanLiJi_BaoMingActivity.this,DingdanActivity_ZhiFu.class);
						// The order number, order time and oid come from the reply. The fee and
						// class name come from the loaded bean. The student id and name are read
						// from the TextViews, so a student picked through the change-student
						// screen is carried over.
						intent.putExtra("orderId", jsonObject.getString("orNmuber"));
						intent.putExtra("money", woDe_BanJiBean.getApplyFree());
						intent.putExtra("StuId", tv_xuehao.getText().toString());
						intent.putExtra("sname", tv_baoming_xueyuan.getText().toString());
						intent.putExtra("time", jsonObject.getString("ordertime"));
						intent.putExtra("claName", woDe_BanJiBean.getClaNm());
						intent.putExtra("type", 1);
						intent.putExtra("oid", jsonObject.getInt("oid"));

						// A size above 1 means other enrolments are still unpaid. The toast
						// reports the count, and the payment screen still opens.
						if(jsonObject.getInt("size")>1){
							//当前报名数大于1
							ToastUtils.showCustomToast(XueYuanLiJi_BaoMingActivity.this, "报名成功！您报名项目中还存在"+jsonObject.getInt("size")+"未付款，请及时付款！");
						}

						startActivity(intent);
						// Closing after the start keeps this form off the back stack once an order
						// exists.
						finish();

					}else{
						//不为true走的方法
						ToastUtils.showCustomToast(XueYuanLiJi_BaoMingActivity.this, jsonObject.getString("msg"));
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

		}
	}
	@Override
	public void onClick ( View v )
	{
		switch (v.getId()) {
			//亮图片
			case R.id.ima_wodebanji_zaizhaosheng:

				Intent intentpic = new Intent(XueYuanLiJi_BaoMingActivity.this, ImagePagerActivity.class);

				intentpic.putExtra("image_urls", urls);

				intentpic.putExtra("image_index", 1);

				startActivity(intentpic);
				break;

			//确认
			case R.id.tv_queren:
				getQueRen();
				break;

			//退出
			case R.id.ima_title_back:
				finish();

				break;

			//更换学员
			case R.id.tv_genghuan:
				Intent intent=new Intent(XueYuanLiJi_BaoMingActivity.this, GengHuanbaoMingXueyuanActivity.class);
				intent.putExtra("stuId", tv_xuehao.getText().toString());
				// Request code 1. The reply is matched on resultCode in onActivityResult.
				startActivityForResult(intent, 1);

				break;

		}
	}
	@Override
	protected void onActivityResult ( int requestCode , int resultCode , Intent data )
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A result code of 1 overwrites the displayed student name and number. The next confirm
		// posts this number as stuid.
		switch (resultCode) {
			case 1:

				String name = data.getStringExtra("name");
				String id = data.getStringExtra("id");
				tv_baoming_xueyuan.setText(name);
				tv_xuehao.setText(id);

				break;

		}
	}
//学员信息
	private void geRequest ( )
	{
		// The class id comes from the launching Intent under "id". Without it, -1 is sent as cid.
		int id = getIntent().getIntExtra("id", -1);
		MyPostUtil creat = MyUtils.creat();
		creat.pS("token", SPUtils.getTK());
		creat.pS("cid", String.valueOf(id));
		creat.post("http://www.coach-school.example/coach/web/queryWebClassApply", XueYuanLiJi_BaoMingActivity.this, 1, this, true);
	}

	private void getNianLing(){
		MyPostUtil creat = MyUtils.creat();
		// Sent without token or other parameters. Tag 2 routes the reply to the age-band branch.
		creat.post("http://www.coach-school.example/coach/web/queryWebAges", XueYuanLiJi_BaoMingActivity.this, 2, this, true);
	}



	//提交报名订单
	private void getQueRen ( )
	{
		MyPostUtil creat = MyUtils.creat();
		creat.pS("token", SPUtils.getTK());
		orderId = getIntent().getIntExtra("id", -1);
		creat.pS("cid", String.valueOf(orderId));
		// The student number is taken from the on-screen text, not the bean, so a changed student
		// is the one enrolled. kind is always sent as 0.
		creat.pS("stuid", tv_xuehao.getText().toString());
		creat.pS("kind",String.valueOf(0));
		creat.post("http://www.coach-school.example/coach/web/addWebClaOrder", XueYuanLiJi_BaoMingActivity.this, 3, this, true);


	}

}
