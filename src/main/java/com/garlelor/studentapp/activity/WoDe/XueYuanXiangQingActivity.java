/*
 * Loads one student's record, shows it for editing and posts the changes back, along with an
 * optional new avatar. The stuId comes from the launching intent. onCreate builds the avatar
 * popup, sends the tag-1 request and then runs initUI, which finds the views and fills both
 * spinners with "01" to "99". On a tag-1 response, setData writes into views that initUI looked
 * up, so the code needs that response to arrive after initUI has run. Camera or gallery results
 * set photo and the matching path. The save button validates the input in getupInfo, and getUpData
 * then posts it with tag 2. A successful save requests the record again, and the form is refilled
 * from the server.
 */
package com.garlelor.studentapp.activity.WoDe;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlelor.studentapp.GongJu.ILUtil;
import com.garlelor.studentapp.R;
import com.garlelor.studentapp.activity.QieHuanChengShi.QieHuanChengShiActivity;
import com.garlelor.studentapp.bean.XueYuanXinXiBean;
import com.garlelor.studentapp.utils.CircleImageView;
import com.garlelor.studentapp.utils.Constans;
import com.garlelor.studentapp.utils.MyPostUtil;
import com.garlelor.studentapp.utils.MyPostUtil.OnJsonResultListener;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.SPUtils;
import com.garlelor.studentapp.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学员详情
 */
public class XueYuanXiangQingActivity extends Activity implements OnClickListener, OnJsonResultListener, OnCheckedChangeListener {

	/***************************** 全局变量 **************************/
	private CircleImageView iv_infor_head;//头像
	private RadioButton mBoy,mGirl;
	/**
	 * 1 means male and 2 means female; onCheckedChanged keeps it in step with the radio group, and
	 * the value is sent as "sex" on save.
	 */
	private int sex = 1;//性别
	private ImageLoader imageLoder;
	private DisplayImageOptions options;
	private EditText mXingMing,mNianLing;//姓名、年龄
	private TextView title,mXueHao;//上边title
	private PopupWindow mPopupWindow;//头像设置弹窗
	private XueYuanXinXiBean parseObject;//本类bean
	private TextView mQuYu;//省份
	private Dialog dlgm;
	/**
	 * Set from cameraPath only after the camera returns RESULT_OK, so a cancelled shot keeps the
	 * earlier photo.
	 */
	private String paths;//照相存在sd卡地址
	/**
	 * Set just before the camera opens, because the camera writes to this file and
	 * onActivityResult needs to know where the file is.
	 */
	private String cameraPath;//本次拍照待写入的地址
	/**
	 * Request code for the gallery pick; onActivityResult compares the request code against it.
	 */
	private int PHOTO_PICKED_WITH_DATA = 0x1;
	private String img_path;//本地选择的图片地址
	/**
	 * Starts at 0, and then no file is attached on save; 1 sends paths and 2 sends img_path, and
	 * whichever source succeeded last wins.
	 */
	private int photo;//=1拍照、=2本地选择
	private String stuId;//从上级界面传来的学员id
	private TextView r_xuehao;
	private PopupWindow popWin;
	private Spinner sp_banji,sp_nian;
	EditText edt_school;
	ArrayList<HashMap<String, String>> listXue = new ArrayList<HashMap<String, String>>();
	// 年级存放
	ArrayList<HashMap<String, String>> listNian = new ArrayList<HashMap<String, String>>();
	// 班级存放
	ArrayList<HashMap<String, String>> listCls = new ArrayList<HashMap<String,String>>();

	/***************************** 全局变量 **************************/
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ADJUST_PAN shifts the window when the soft keyboard opens so the focused field stays
		// visible.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题
		setContentView(R.layout.activity_ji_ben_zi_liao);
		imageLoder = ILUtil.getImageLoder();
		options = ILUtil.getOptionsRound();//圆形加载类
		
		stuId = getIntent().getStringExtra("stuId");
		
		// The popup is built before any click can show it; getInfor is then called before initUI,
		// which is where the views setData fills are found.
		creatPop();//创建弹窗
		getInfor();//给出学员信息
		initUI();
	}

	//取出学员信息
	private void getInfor() {
		MyPostUtil creat = MyUtils.creat();
		creat.pS("token", SPUtils.getTK());
		creat.pS("stuId", stuId);//传学员ID
		creat.post("http://www.sportsclub.example/coach/web/stuMessage", this, 1, this,true);
	}

	private void initUI() {
		title = (TextView) findViewById(R.id.tv_titleitem);
		findViewById(R.id.ima_title_back).setOnClickListener(this);
		iv_infor_head = (CircleImageView) findViewById(R.id.iv_infor_head);//学员头像
		RelativeLayout r_xuexiao = (RelativeLayout)findViewById(R.id.r_xuexiao);
		// In this layout the school row, student-number row and spinner row are shown here and the
		// region row is hidden.
		r_xuexiao.setVisibility(View.VISIBLE);
		iv_infor_head.setOnClickListener(this);
		mXueHao = (TextView) findViewById(R.id.tv_jibenziliao_xuehao);//学号
		RelativeLayout r_xuehao =(RelativeLayout) findViewById(R.id.r_xuehao);
		r_xuehao.setVisibility(View.VISIBLE);
		mXueHao.setVisibility(View.VISIBLE);
		RelativeLayout r_quyu = (RelativeLayout)findViewById(R.id.r_quyu);
		r_quyu.setVisibility(View.GONE);
		mXingMing = (EditText) findViewById(R.id.edt_jibenziliao_xingming);//姓名
		mNianLing = (EditText) findViewById(R.id.edt_jibenziliao_nianling);//年龄
		mBoy = (RadioButton) findViewById(R.id.radio_nan);//男
		mGirl = (RadioButton) findViewById(R.id.radio_nv);//女
		mQuYu = (TextView) findViewById(R.id.tv_jibenziliao_quyu);//省份
		sp_banji = (Spinner) findViewById(R.id.sp_banji);
		sp_nian = (Spinner) findViewById(R.id.sp_nian);
		edt_school = (EditText) findViewById(R.id.edt_school);
		RadioGroup rg_SexChoice = (RadioGroup) findViewById(R.id.radioGroup1);
		RadioButton button = (RadioButton) findViewById(R.id.radio_nan);
		RadioButton button1 = (RadioButton) findViewById(R.id.radio_nv);
		RelativeLayout r_spinner = (RelativeLayout)findViewById(R.id.r_spinner);
		r_spinner.setVisibility(View.VISIBLE);
		findViewById(R.id.ima_jibenziliao_queding).setOnClickListener(this);//修改学员信息
		// setData's setChecked calls also trigger this listener, so sex follows the loaded record
		// as well as user taps.
		rg_SexChoice.setOnCheckedChangeListener(this);
		// search is called after this and fills the grade and class spinners.
		mQuYu.setOnClickListener(this);
		//查询年级班级
		search();
		
	}

	//修改照片弹窗
	private void creatPop() {
		View view = getLayoutInflater().inflate(R.layout.sex_popupwindows, null);
		view.findViewById(R.id.item_popupwindows_camera).setOnClickListener(//照相
				new View.OnClickListener() {			
					@Override
					public void onClick(View v) {
						// The camera is given an output file URI, so it saves the full image to a
						// new file named by the timestamp in Constans.DIR_IMAGE.
						Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
						File file = new File(Constans.DIR_IMAGE);
						file.mkdirs();
						File fileFromc = new File(Constans.DIR_IMAGE, System.currentTimeMillis() + ".jpg");
						cameraPath = fileFromc.getPath();
						Uri imageUri = Uri.fromFile(fileFromc);  
						openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);  
						startActivityForResult(openCameraIntent, Constans.xueyuanxiangqing_PIC_XJ);  
						mPopupWindow.dismiss();
					}
				});
		view.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(//相册
				new View.OnClickListener() {			
					@Override
					public void onClick(View v) {
						doPickPhotoFromGallery();
						mPopupWindow.dismiss();
					}
				});
		view.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(//取消
				new View.OnClickListener() {			
					@Override
					public void onClick(View v) {
						mPopupWindow.dismiss();
					}
				});
		mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setAnimationStyle(R.style.MyPopAnimation3);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The camera branch runs only if a capture was started in this instance, meaning
		// cameraPath is not empty; on OK the new file is previewed as the avatar.
		if (requestCode == Constans.xueyuanxiangqing_PIC_XJ && !TextUtils.isEmpty(cameraPath)) {
			if (resultCode == Activity.RESULT_OK) {
				paths = cameraPath;
				photo = 1;
				imageLoder.displayImage("file://" +paths, iv_infor_head, options);
				
			}
		}
		if (requestCode == PHOTO_PICKED_WITH_DATA) {
			// 本地选择
			if (resultCode == Activity.RESULT_OK) {
				// Only content whose MIME type starts with "image" is accepted; UriString then
				// turns the URI into a file path, and a null path shows a failure toast.
				Uri uri = data.getData();
				ContentResolver resolver = getContentResolver();
				String fileType = resolver.getType(uri);
				if (!TextUtils.isEmpty(fileType) && fileType.startsWith("image")) {
					String pickedPath = UriString(uri);// 取得图片的本地路径
					if (TextUtils.isEmpty(pickedPath)) {
						ToastUtils.showCustomToast(XueYuanXiangQingActivity.this, "获取图片失败");
					} else {
						img_path = pickedPath;
						photo = 2;
						imageLoder.displayImage("file://"+img_path, iv_infor_head, options);
					}
				} else {
					ToastUtils.showCustomToast(XueYuanXiangQingActivity.this, "图片格式不正确");
				}
			}
		}
		if(resultCode == Activity.RESULT_OK){
			switch (requestCode) {
			// Request code 3 comes from the region click in onClick; the picker returns the text
			// in the "quyu" extra.
			case 3://城市区域
				String quyu = data.getStringExtra("quyu");
				mQuYu.setText(quyu);
				break;

			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 *设置性名、年龄等 
	 */
	private void setData(String result) {
		// Names, age, sex, region and avatar are filled only when state is true, but the grade,
		// class and school steps below run in either case.
		parseObject = JSON.parseObject(result, XueYuanXinXiBean.class);
		if (parseObject.isState()) {
			title.setText(parseObject.getName());
			mXueHao.setText(parseObject.getStuId());
			mXingMing.setText(parseObject.getName());
			mNianLing.setText(String.valueOf(parseObject.getAge()));
			if (parseObject.getSex() == 1)
				mBoy.setChecked(true);
			else
				mGirl.setChecked(true);
			mQuYu.setText(parseObject.getAera());
			imageLoder.displayImage("http://www.sportsclub.example/coach/upload/" + parseObject.getHead(), iv_infor_head, options);
		}
		// 设置年级
		if(!TextUtils.isEmpty(parseObject.getGrade())){
			// The entry at index n-1 shows the value n, so grade "3" selects index 2, which
			// displays "03".
			sp_nian.setSelection(Integer.parseInt(parseObject.getGrade())-1, true);
		}
		// 设置班级
		if(!TextUtils.isEmpty(parseObject.getTheclass())){
			sp_banji.setSelection(Integer.parseInt(parseObject.getTheclass())-1, true);
		}
		edt_school.setText(parseObject.getSchool());//学校
	}

	/**
	 *修改学员信息 
	 */
	private void getUpData(String name, int mage, int sex) {
		// parseObject stays null until the first tag-1 response has been parsed, so a save before
		// that is refused.
		if (parseObject == null) {
			ToastUtils.showCustomToast(XueYuanXiangQingActivity.this, "学员信息未加载");
			return;
		}
		MyPostUtil creat = MyUtils.creat();
		creat.pS("token", SPUtils.getTK());
		creat.pS("name", name);
		creat.pS("age", String.valueOf(mage));
		creat.pS("sex", String.valueOf(sex));
		creat.pS("stuId", parseObject.getStuId());
		creat.pS("school", edt_school.getText().toString());// 学校
		// Each spinner item is one of the HashMaps built in search, so the value sent is the
		// padded text, for example "05".
		String grade = (String)((HashMap)sp_nian.getSelectedItem()).get("tv_xuexiao");// 年级值
		creat.pS("grade", grade);// 年级
		String cla = (String)((HashMap)sp_banji.getSelectedItem()).get("tv_xuexiao");// 班级值
		creat.pS("theclass", cla);// 班级
		// A photo value of 0 adds no file part, and only the text fields are posted.
		if (photo == 1) {
			creat.pF("file", MyUtils.getImageFileFromPath(paths));// 文件
		}
		if (photo == 2) {
			creat.pF("file", MyUtils.getImageFileFromPath(img_path));// 文件
		}
		creat.post("http://www.sportsclub.example/coach/web/updateStuMessage", this, 2, XueYuanXiangQingActivity.this, true);
	}

	/**
	 *取得修改内容 
	 */
	private void getupInfo() {
		// Validation runs in order (name not empty, age not empty, age an integer), and any
		// failure shows a toast and sends nothing; for example "12a" fails parseInt.
		String name = mXingMing.getText().toString().trim();
		if (TextUtils.isEmpty(name.trim())) {
			ToastUtils.showCustomToast(XueYuanXiangQingActivity.this, "用户名不能为空！");
		} else {
			String age = mNianLing.getText().toString().trim();
			if (TextUtils.isEmpty(age)) {
				ToastUtils.showCustomToast(XueYuanXiangQingActivity.this, "年龄不能为空！");
			} else {
				int mage;
				try {
					mage = Integer.parseInt(age);
				} catch (NumberFormatException e) {
					ToastUtils.showCustomToast(XueYuanXiangQingActivity.this, "年龄格式不正确！");
					return;
				}
				if (sex == 1) {
					mBoy.getText().toString().trim();
				} else {
					mGirl.getText().toString().trim();
				}
				getUpData(name, mage, sex);// 传给网络
			}
		}
	}

	@Override
	public void returnJsonResult(String result, int tag) {
		// An empty response is ignored here with no toast.
		if (MyUtils.isEmptyString(result)) {
		} else {
			switch (tag) {
			case 1:
				setData(result);
				break;
			case 2:
				try {
					JSONObject jsonObject = new JSONObject(result);
					if(jsonObject.getBoolean("state")){
						// Requesting the record again makes setData overwrite the form, spinners
						// included, with what the server now holds.
						getInfor();//成功后请求此人的个人信息并在此页面显示
						ToastUtils.showCustomToast(XueYuanXiangQingActivity.this, ""+jsonObject.getString("msg"));
					}else{
						ToastUtils.showCustomToast(XueYuanXiangQingActivity.this, ""+jsonObject.getString("msg"));
					}
				} catch (JSONException e) {
					ToastUtils.showCustomToast(XueYuanXiangQingActivity.this, "修改失败！");
				}
				break;
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// This reads the group's current checked id instead of the checkedId argument; either one
		// names the button that is now checked.
		switch (group.getCheckedRadioButtonId()) {
		case R.id.radio_nan:
			sex = 1;// 男
			break;
		case R.id.radio_nv:
			sex = 2;// 女
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_infor_head:
			Constans.pic_tag = 1;
			// NO_GRAVITY with offsets 0,0 places the popup at the top-left of the window.
			mPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
			break;
		case R.id.tv_jibenziliao_quyu:
			Constans.chengshi_flag = "chenshiquyu";
			Intent intentQuYu = new Intent(XueYuanXiangQingActivity.this,QieHuanChengShiActivity.class);
			// Request code 3 is handled by the case 3 branch in onActivityResult.
			startActivityForResult(intentQuYu, 3);
			break;
		case R.id.ima_jibenziliao_queding:
			getupInfo();
			break;
		case R.id.ima_title_back:
			finish();
			break;
		}

	}

	/********************************* 头像相册、本地选择 ***************************************/
	protected void doPickPhotoFromGallery() {
		try {
			Intent intent = getPhotoPickIntent();
			startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
		} catch (ActivityNotFoundException e) {
			ToastUtils.showCustomToast(this, "获取相册失败");
		}
	}

	/**
	 * Returns null when the query gives no cursor, the DATA column is missing or the cursor is
	 * empty; managedQuery leaves the cursor's lifecycle to the activity.
	 */
	private String UriString(Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor actualimagecursor = managedQuery(uri, proj, null, null, null);
		if (actualimagecursor == null) {
			return null;
		}
		int actual_image_column_index = actualimagecursor.getColumnIndex(MediaStore.Images.Media.DATA);
		if (actual_image_column_index < 0 || !actualimagecursor.moveToFirst()) {
			return null;
		}
		return actualimagecursor.getString(actual_image_column_index);
	}

	public static Intent getPhotoPickIntent() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setType("image/*");
		return intent;
	}
	
	/********************************* 头像相册、本地选择 ***************************************/

	// 查询年级班级
	private void search() {
		// Both lists are cleared first so repeated calls do not add entries twice; each loop pass
		// adds the same map object to both lists.
		listCls.clear();
		listNian.clear();
		
		// 年级
		for (int i = 1; i <= 99; i++) {
			// Values 1 to 9 get a leading zero ("01" to "09") and 10 to 99 are used as they are,
			// so index i-1 always holds value i.
			if (i > 0 && i <= 9) {
				HashMap<String, String> map3 = new HashMap<String, String>();
				map3.put("tv_xuexiao", "0" +i);
				listCls.add(map3);
				listNian.add(map3);
			} else {
				HashMap<String, String> map3 = new HashMap<String, String>();
				map3.put("tv_xuexiao", i+"");
				listCls.add(map3);
				listNian.add(map3);
			}

		}
		
		SimpleAdapter adapterNian = new SimpleAdapter(XueYuanXiangQingActivity.this,listNian, R.layout.activity_view_item,
				new String[] { "tv_xuexiao" }, new int[] { R.id.tv_xuexiao });
		sp_nian.setAdapter(adapterNian);
		// Index 14 holds "15", which stays the default until setData selects the student's own
		// grade and class.
		sp_nian.setSelection(14, true);
		
		SimpleAdapter adapterCla = new SimpleAdapter(XueYuanXiangQingActivity.this, listCls,
				R.layout.activity_view_item, new String[] { "tv_xuexiao" },
				new int[] { R.id.tv_xuexiao });
		sp_banji.setAdapter(adapterCla);
		sp_banji.setSelection(14, true);
	}
}
