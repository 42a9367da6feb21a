/*
 * Shows and edits the logged-in user's student profile (name, age, sex, area and head photo)
 * against a remote service. onCreate builds the photo-source popup, binds the views and requests
 * the profile. Each server reply returns through returnJsonResult with tag 1 (profile load), 2
 * (head upload) or 3 (profile save); tag 1 fills the views through setData. A photo taken with the
 * camera or picked from the gallery sets the shared photo flag and its path. The area picker sets
 * cid and aid, and the save request reads these fields together with parseObject.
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
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlelor.studentapp.GongJu.ILUtil;
import com.garlelor.studentapp.R;
import com.garlelor.studentapp.activity.QieHuanChengShi.QieHuanChengShiActivity;
import com.garlelor.studentapp.bean.WoDe_JiBenZiLiaoBean;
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
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 基本资料
 *
 */
public class JiBenZiLiaoActivity extends Activity implements OnClickListener,
		OnJsonResultListener, OnCheckedChangeListener {

	private EditText mXingMing;
	/**
	 * Sex code sent as "sex": 1 for the boy button, 2 for the girl button, set in
	 * onCheckedChanged. It starts at 1 so that a save before any radio change still sends a value.
	 */
	private int sex = 1;
	private PopupWindow mPopupWindow;
	private PopupWindow popWin;
	private TextView mQuYu;
	/**
	 * Image source flag: 0 means none chosen, 1 means camera (path in paths), 2 means gallery
	 * (path in img_path). upMyHead and getUpData use it to choose which path goes into the "file"
	 * part, and with 0 they add no file.
	 */
	private int photo;
	private EditText mNianLing;
	private RadioButton mBoy;
	private RadioButton mGirl;
	private String paths;
	private String cameraPath;
	private Dialog dlgm;
	private int mPid;
	private String quyu;
	private TextView mXueHao;
	private CircleImageView iv_infor_head;
	private ImageLoader imageLoder;
	private DisplayImageOptions options;
	/**
	 * Holds the last parsed reply bean; getUpData needs it for stuId. A tag 3 reply replaces it,
	 * and the profile reload that follows replaces it again.
	 */
	WoDe_JiBenZiLiaoBean parseObject;
	private String city;
	/**
	 * Server ids for city and area, posted as "city" and "area". setData seeds them from the
	 * profile and the area picker result overwrites them.
	 */
	private String cid;
	private String aid;
	private Spinner sp_banji;
	private Spinner sp_nian;
	private Spinner sp_xuexiao;
	private String img_path;
	private EditText edt_school;
	private String ageId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Pan mode keeps the focused edit field visible above the keyboard instead of resizing the
		// form.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_ji_ben_zi_liao);
		// 图片加载器
		imageLoder = ILUtil.getImageLoder();
		options = ILUtil.getOptionsRound();
		// The popup and the views are set up before getInfor so that setData has views to fill
		// when the reply arrives.
		creatPop();
		initUI();
		getInfor();
	}

	private void initUI() {
		((TextView) findViewById(R.id.tv_titleitem)).setText("家长基本资料");
		ImageView mBack = (ImageView) findViewById(R.id.ima_title_back);
		mBack.setOnClickListener(this);
		findViewById(R.id.ima_title_back).setOnClickListener(this);
		mXueHao = (TextView) findViewById(R.id.tv_jibenziliao_xuehao);
		iv_infor_head = (CircleImageView) findViewById(R.id.iv_infor_head);
		iv_infor_head.setOnClickListener(this);
		mXingMing = (EditText) findViewById(R.id.edt_jibenziliao_xingming);
		mNianLing = (EditText) findViewById(R.id.edt_jibenziliao_nianling);
		mBoy = (RadioButton) findViewById(R.id.radio_nan);
		mGirl = (RadioButton) findViewById(R.id.radio_nv);
		sp_banji = (Spinner) findViewById(R.id.sp_banji);
		sp_nian = (Spinner) findViewById(R.id.sp_nian);
		sp_xuexiao = (Spinner) findViewById(R.id.sp_xuexiao);
		edt_school = (EditText) findViewById(R.id.edt_school);
		mQuYu = (TextView) findViewById(R.id.tv_jibenziliao_quyu);
		RadioGroup rg_SexChoice = (RadioGroup) findViewById(R.id.radioGroup1);
		RadioButton button = (RadioButton) findViewById(R.id.radio_nan);
		RadioButton button1 = (RadioButton) findViewById(R.id.radio_nv);

		findViewById(R.id.ima_jibenziliao_queding).setOnClickListener(this);
		// 为性别单选组设立一个事件监听器
		rg_SexChoice.setOnCheckedChangeListener(this);
		
		
		 mQuYu.setOnClickListener(this);
	}

	/** 创建弹窗 */
	private void creatPop() {
		View view = getLayoutInflater().inflate(R.layout.sex_popupwindows, null);
		view.findViewById(R.id.item_popupwindows_camera).setOnClickListener(
				new OnClickListener() {// 相机
					@Override
					public void onClick(View v) {
						Intent openCameraIntent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						// Creates the image directory before the camera app is told to write into
						// it; the mkdirs result is not checked.
						File file = new File(Constans.DIR_IMAGE);
						file.mkdirs();
						// A timestamped file name gives each capture a fresh file. cameraPath is kept
						// because, with EXTRA_OUTPUT set, the camera writes to that file and the
						// result intent carries no image.
						File fileFromc = new File(Constans.DIR_IMAGE,String.valueOf(System.currentTimeMillis()) + ".jpg");
						cameraPath = fileFromc.getPath();
						Uri imageUri = Uri.fromFile(fileFromc);
						openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,imageUri);
						startActivityForResult(openCameraIntent, Constans.TAKE_PIC_XJ);
						mPopupWindow.dismiss();
					}
				});
		view.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(
				new OnClickListener() {// 相册
					@Override
					public void onClick(View v) {
						doPickPhotoFromGallery();
						mPopupWindow.dismiss();
					}
				});
		view.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(
				new OnClickListener() {// 取消
					@Override
					public void onClick(View v) {
						mPopupWindow.dismiss();
					}
				});
		// A focusable popup with a background drawable closes on back or on an outside tap.
		mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setAnimationStyle(R.style.MyPopAnimation3);
	}

	/**
	 * Request codes: 1 is the gallery, Constans.TAKE_PIC_XJ the camera, 3 is the area picker. They must stay
	 * distinct because onActivityResult branches on them.
	 */
	private int PHOTO_PICKED_WITH_DATA = 1;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// An empty cameraPath means no capture was started from this popup. On a cancelled
		// capture, photo and paths keep any earlier choice.
		if (requestCode == Constans.TAKE_PIC_XJ) {
			if (!TextUtils.isEmpty(cameraPath)) {
				if (resultCode == Activity.RESULT_OK) {
					paths = cameraPath;
					photo = 1;// 表示拍照
					imageLoder.displayImage("file://" + paths,iv_infor_head, options);
				}
			}
		}
		// Only a URI whose resolver MIME type starts with "image" is accepted; it is then turned
		// into a file path through UriString.
		if (requestCode == PHOTO_PICKED_WITH_DATA) {
			if (resultCode == Activity.RESULT_OK) {
				Uri uri = data.getData();
				ContentResolver resolver = this.getContentResolver();
				String fileType = resolver.getType(uri);
				if (!TextUtils.isEmpty(fileType)
						&& fileType.startsWith("image")) {
					String pickedPath = UriString(uri);
					if (TextUtils.isEmpty(pickedPath)) {
						ToastUtils.showCustomToast(JiBenZiLiaoActivity.this, "获取图片失败");
					} else {
						img_path = pickedPath;
						photo = 2;// 表示相册
						imageLoder.displayImage("file://" + img_path, iv_infor_head,
								options);
					}
				} else {
					ToastUtils.showCustomToast(JiBenZiLiaoActivity.this, "图片格式不正确");
				}
			}
		}
		// Request 3 is the area picker. Its "quyu" extra is a comma-joined string that needs at
		// least four parts: city name, area name, city id, area id. For example "A,B,10,20" shows
		// "A B" and sets cid to "10" and aid to "20".
		switch (requestCode) {
		case 3:
			if (resultCode== Activity.RESULT_OK) {
				String string = data.getStringExtra("quyu");
			String[] split = string.split(",");
				city = split[0];
				quyu = split[1];
				cid = split[2];
				aid = split[3];
				mQuYu.setText(city + " " + quyu);
			}

			break;
		default:
			break;
		}
		// Calls super only after the codes handled here have been checked.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_infor_head:// 头像
			// Sets the shared static pic_tag before the photo-source popup opens.
			Constans.pic_tag = 1;
			mPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
			break;
		case R.id.tv_jibenziliao_quyu:// 区域
			// Sets the static chengshi_flag before the picker starts; request code 3 sends its
			// result to the area branch of onActivityResult.
			Constans.chengshi_flag="chenshiquyu";
			Intent intentQuYu = new Intent(JiBenZiLiaoActivity.this,QieHuanChengShiActivity.class);
			startActivityForResult(intentQuYu, 3);
			break;
		case R.id.ima_jibenziliao_queding:// 提交
			getupInfo();
			break;
		case R.id.ima_title_back:// 返回
			finish();
			break;
		case R.id.ima_title_add:// 添加
			startActivity(new Intent(this, ZengJiaXueYuanShenFenActivity.class));
			finish();
			break;
		}
	}

	/** 获取基本资料 */
	private void getInfor() {
		// Posts only the stored token. The reply comes back as tag 1, where it either sends the
		// user to add a student or goes to setData.
		MyPostUtil creat = MyUtils.creat();
		creat.pS("token", SPUtils.getTK());
		creat.post("http://www.sportsclub.example/coach/web/stuInfo", this, 1,
				this, true);
	}


	/** 修改头像 */
	private void upMyHead() {
		// Uploads the chosen head image as tag 2; on a true "state" the reply reloads the profile.
		MyPostUtil creat = MyUtils.creat();

		creat.pS("token", SPUtils.getTK());
		if (photo == 1) {
			creat.pF("file", MyUtils.getImageFileFromPath(paths));
		}
		if (photo == 2) {
			creat.pF("file", MyUtils.getImageFileFromPath(img_path));
		}
		creat.post("http://www.sportsclub.example/coach/web/updateStuHead", this,
				2, this, true);
	}

	/** 修改资料 */
	private void getUpData(String name, int age, int sex, String site) {
		// stuId comes from the loaded profile, so nothing is posted until a reply has been parsed.
		if (parseObject == null) {
			ToastUtils.showCustomToast(this, "获取数据失败！");
			return;
		}
		MyPostUtil creat = MyUtils.creat();
		creat.pS("token", SPUtils.getTK());
		creat.pS("name", name);
		creat.pS("age", String.valueOf(age));
		creat.pS("sex", String.valueOf(sex));
		// aid and cid come from the loaded profile unless the area picker has replaced them.
		creat.pS("area", aid);
		creat.pS("stuId", parseObject.getStuId());
		creat.pS("city", cid);
		// With photo still 0, the request carries only the text fields.
		if (photo == 1) {
			creat.pF("file", MyUtils.getImageFileFromPath(paths));
		}
		if (photo == 2) {
			creat.pF("file", MyUtils.getImageFileFromPath(img_path));
		}
		// The reply arrives as tag 3, which stores any chat credentials and reloads the profile
		// when it succeeds.
		creat.post("http://www.sportsclub.example/coach/web/updateStuInfo", this, 3,
				this, true);
	}

	/** 上传修改的资料 */
	private void getupInfo() {
		String name = mXingMing.getText().toString().trim();
		if (TextUtils.isEmpty(name.trim())) {
			ToastUtils.showCustomToast(this, "姓名不能为空！");
			return;
		}
		String age = mNianLing.getText().toString().trim();
		if (TextUtils.isEmpty(age)) {
			ToastUtils.showCustomToast(this, "年龄不能为空！");
			return;
		}
		// Only emptiness is checked above, so text that is not an int or is out of int range is
		// rejected here.
		int mage;
		try {
			mage = Integer.parseInt(age);
		} catch (NumberFormatException e) {
			ToastUtils.showCustomToast(this, "年龄格式不正确！");
			return;
		}
		String sex1;
		if (sex== 1) {
			sex1 = mBoy.getText().toString().trim();
		} else {
			sex1 = mGirl.getText().toString().trim();
		}
		// The check reads the label text, which setData also fills, so a loaded profile passes
		// without opening the picker.
		String dizhi = mQuYu.getText().toString().trim();
		if (TextUtils.isEmpty(dizhi.trim())) {
			ToastUtils.showCustomToast(this, "请选择区域位置！");
			return;
		}
		// Sends the parsed age and the sex code; name has already been trimmed.
		getUpData(name, mage,sex,dizhi);
	}


	@Override
	public void returnJsonResult(String json, int tag) {
		// An empty reply is dropped without a toast, for every tag.
		if (MyUtils.isEmptyString(json)) {
			return;
		}
		switch (tag) {
		case 1:
			try {
				JSONObject object = new JSONObject(json);
				String msg = object.getString("msg");
				// Only this exact message string counts as "no student". It opens the add-student
				// screen and closes this one, and skips setData.
				if(msg.equals("该用户没有学员请去添加学员")) {
					startActivity(new Intent(this,ZengJiaXueYuanShenFenActivity.class));
					ToastUtils.showCustomToast(this, "该用户没有学员请去添加学员");
					finish();
					break;
				}
			} catch (JSONException e1) {
				// After a parse failure, setData is skipped.
				ToastUtils.showCustomToast(this, "获取数据失败！");
				break;
			}
			setData(json);
			break;
		case 2:
			try {
				JSONObject jsonObject = new JSONObject(json);
				// getBoolean throws when "state" is missing or not a boolean, so that reply also
				// lands in the catch and shows the failure toast.
				if (jsonObject.getBoolean("state")) {
					getInfor();
				} else {
					ToastUtils.showCustomToast(this,
							"" + jsonObject.getString("msg"));
				}
			} catch (JSONException e) {
				ToastUtils.showCustomToast(this, "修改失败！");
			}

			break;
		case 3:
			try {
				 // The save reply is parsed as the profile bean. hxPassword is stored only when
				 // hxUserName is non-empty, so the two are written together.
				 parseObject = JSON.parseObject(json, WoDe_JiBenZiLiaoBean.class);
				if (parseObject!=null) {
					if (!TextUtils.isEmpty(parseObject.getHxUserName())) {
						SPUtils.setValues("hxUserName", parseObject.getHxUserName());
						SPUtils.setValues("hxPassword", parseObject.getHxPassword());
					}
				}
				JSONObject jsonObject = new JSONObject(json);
				if (jsonObject.getBoolean("state")) {
					// A successful save reloads the profile so the views show what the server now
					// holds.
					getInfor();
					ToastUtils.showCustomToast(this,
							"" + jsonObject.getString("msg"));
				} else {

					ToastUtils.showCustomToast(this,
							"" + jsonObject.getString("msg"));
				}
			} catch (JSONException e) {
				ToastUtils.showCustomToast(this, "修改失败！");
			}
			break;
		default:
			break;
		}
	}

	/** 显示获取到的基本资料 */
	private void setData(String json) {
		// cid and aid are copied before the state check, so they change even when the reply
		// reports failure. Any sex value other than 1 checks the girl button, and the head URL is
		// the upload base joined to getHead().
		parseObject = JSON.parseObject(json, WoDe_JiBenZiLiaoBean.class);
		cid = parseObject.getCity();
		aid = parseObject.getArea();
		if (parseObject.isState()) {
			mXueHao.setText(parseObject.getStuId());
			mXingMing.setText(parseObject.getName());
			mNianLing.setText(String.valueOf(parseObject.getAge()));
			if (parseObject.getSex() == 1) {
				mBoy.setChecked(true);
			} else {
				mGirl.setChecked(true);
			}
			mQuYu.setText(parseObject.getCnm() + " " + parseObject.getAnm());

			Log.e("Constans.IMGROOTHOST", "http://www.sportsclub.example/coach/upload/");
			String img = "http://www.sportsclub.example/coach/upload/" + parseObject.getHead();
			imageLoder.displayImage(img, iv_infor_head,
					options);
		}

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// 通过getCheckedRadioButtonId()获得当前选中项的ID
		switch (group.getCheckedRadioButtonId()) {
		case R.id.radio_nan:
			// 按钮一
			sex = 1;
			break;
		case R.id.radio_nv:
			// 按钮二
			sex = 2;
			break;
		}
	}

	/** 获取相册照片 */
	protected void doPickPhotoFromGallery() {
		try {
			final Intent intent = getPhotoPickIntent();
			// Without a gallery app the start throws ActivityNotFoundException, and a toast is
			// shown instead.
			startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
		} catch (final ActivityNotFoundException e) {

			ToastUtils.showCustomToast(JiBenZiLiaoActivity.this, "获取相册失败");
		}
	}

	private String UriString(Uri mUri) {
		String mPath = null;
		// --获得URI所对应的file--
		String[] proj = { MediaStore.Images.Media.DATA };
		// The query returns the file path column for the picked URI. No cursor, no such column or
		// no row gives null.
		Cursor actualimagecursor = this.managedQuery(mUri, proj, null, null,
				null);
		if (actualimagecursor == null) {
			return null;
		}
		int actual_image_column_index = actualimagecursor
				.getColumnIndex(MediaStore.Images.Media.DATA);
		if (actual_image_column_index < 0 || !actualimagecursor.moveToFirst()) {
			return null;
		}
		String img_path = actualimagecursor
				.getString(actual_image_column_index);
		mPath = img_path;
		return mPath;

	}

	public static Intent getPhotoPickIntent() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setType("image/*");
		return intent;
	}
	
	/**
	 * Each row is a map from the key "tv_xuexiao" to its label, the key that SimpleAdapter binds
	 * to R.id.tv_xuexiao.
	 */
	ArrayList<HashMap<String,String>> listXue=new ArrayList<HashMap<String,String>>();
	ArrayList<HashMap<String,String>> listNian=new ArrayList<HashMap<String,String>>();
	
	ArrayList<HashMap<String,String>> listCls=new ArrayList<HashMap<String,String>>();

	PoiSearch poiSearch=PoiSearch.newInstance();
	/**
	 * Appends the name of each POI in the result to listXue as a row keyed "tv_xuexiao".
	 */
	OnGetPoiSearchResultListener poilistener=new OnGetPoiSearchResultListener() {
		
		@Override
		public void onGetPoiResult(PoiResult poiResult) {
			List<PoiInfo> sList = poiResult.getAllPoi();
			for (PoiInfo info : sList) {
				HashMap<String, String> map3 = new HashMap<String, String>();
				map3.put("tv_xuexiao", info.name);
				listXue.add(map3);
			}
		}
		
		@Override
		public void onGetPoiDetailResult(PoiDetailResult detailResult) {
		}
	};

	/**
	 * 清空列表并填充年级、班级下拉框
	 */
	private void search(String city) {
		/*
		 * 年级列表
		 */
		listCls.clear();
		listNian.clear();
		
		listXue.clear();
		// Builds labels "01" to "09" and then "10" to "99", 99 rows in all. The same map object is
		// added to both the grade list and the class list.
		for (int i = 1; i <= 99; i++) {
			if (i>0 && i<=9) {
				HashMap<String, String> map3 = new HashMap<String, String>();
				map3.put("tv_xuexiao", "0"+i);
				listCls.add(map3);
				listNian.add(map3);
			}else {
				HashMap<String, String> map3 = new HashMap<String, String>();
				map3.put("tv_xuexiao", i+"");
				listCls.add(map3);
				listNian.add(map3);
			}
		}
		
		SimpleAdapter adapterNian=new SimpleAdapter(this, listNian, R.layout.activity_view_item, new String[]{"tv_xuexiao"}, new int[]{R.id.tv_xuexiao});
		sp_nian.setAdapter(adapterNian);
		// Index 14 is the fifteenth row, so both spinners open on "15"; the true argument animates
		// the jump.
		sp_nian.setSelection(14, true);
		

		SimpleAdapter adapterCla=new SimpleAdapter(this, listCls, R.layout.activity_view_item, new String[]{"tv_xuexiao"}, new int[]{R.id.tv_xuexiao});
		sp_banji.setAdapter(adapterCla);
		sp_banji.setSelection(14, true);
	}
	
}
