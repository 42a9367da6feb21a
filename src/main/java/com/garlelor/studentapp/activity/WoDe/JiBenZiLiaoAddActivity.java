/*
 * Shows and edits the basic profile of the student linked to the logged-in parent, using the saved
 * token for every request. On creation it requests the student record and fills the form from the
 * reply. The user can take or pick a head photo, choose a region in a separate picker activity,
 * and submit. All server replies come back through returnJsonResult, and the request tag picks the
 * branch: 1 for loading, 2 for the head upload and 3 for the profile update. onActivityResult
 * stores the photo source, image paths and region ids, and the update request is built from them;
 * a successful update posts an "hxLogin" event and opens the main screen.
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
import android.view.KeyEvent;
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
import com.garlelor.studentapp.Student_MainActivity;
import com.garlelor.studentapp.activity.QieHuanChengShi.QieHuanChengShiActivity;
import com.garlelor.studentapp.bean.WoDe_JiBenZiLiaoBean;
import com.garlelor.studentapp.utils.CircleImageView;
import com.garlelor.studentapp.utils.Constans;
import com.garlelor.studentapp.utils.MyPostUtil;
import com.garlelor.studentapp.utils.MyPostUtil.OnJsonResultListener;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.SPUtils;
import com.garlelor.studentapp.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 家长基本资料
 ***/
public class JiBenZiLiaoAddActivity extends Activity implements
		OnClickListener, OnJsonResultListener, OnCheckedChangeListener {
	/**
	 * Never assigned or read in the code shown here.
	 */
	private String ageId;
	private TextView mXueHao;
	private CircleImageView iv_infor_head;
	private EditText mXingMing, mNianLing;
	private String paths;
	/**
	 * Set just before the camera is launched, so onActivityResult can find the file the camera was
	 * told to write.
	 */
	private String cameraPath;
	private RadioButton mBoy, mGirl;
	private Spinner sp_banji, sp_nian, sp_xuexiao;
	private EditText edt_school;
	private TextView mQuYu;
	/**
	 * Gender code sent to the server: 1 for the boy button, 2 for the girl button. It starts at 1,
	 * and onCheckedChanged keeps it in step with the radio group.
	 */
	private int sex = 1;
	private PopupWindow mPopupWindow;
	/**
	 * Request code for the gallery picker, matched in onActivityResult; the region picker uses the
	 * literal 3 instead.
	 */
	private int PHOTO_PICKED_WITH_DATA = 1;
	private String img_path;
	private ImageLoader imageLoder;
	private DisplayImageOptions options;
	private PopupWindow popWin;
	/**
	 * The last parsed server reply. getUpData refuses to run while it is null, because the update
	 * needs its student id.
	 */
	WoDe_JiBenZiLiaoBean parseObject;
	/**
	 * Which image to upload: 0 means none chosen, 1 means the camera file in paths, 2 means the
	 * gallery file in img_path.
	 */
	private int photo;
	/**
	 * Row maps for the spinner adapters, each keyed by "tv_xuexiao". listXue is filled by the POI
	 * listener; the other two are built in search.
	 */
	ArrayList<HashMap<String, String>> listXue = new ArrayList<HashMap<String, String>>();// 学校
	ArrayList<HashMap<String, String>> listNian = new ArrayList<HashMap<String, String>>();// 年
	ArrayList<HashMap<String, String>> listCls = new ArrayList<HashMap<String, String>>();// 班级
	PoiSearch poiSearch = PoiSearch.newInstance();
	private String city;
	private String quyu;
	/**
	 * City id and area id from the region picker result, sent as "city" and "area" in the update.
	 */
	private String cid, aid;
	/**
	 * Extras received at launch, passed on unchanged to the main activity after a successful
	 * update.
	 */
	private String name, head;
	private int mPid;
	private Dialog dlgm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The soft input mode is set before the window content exists, so the keyboard pans the
		// layout rather than resizing it.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_ji_ben_zi_liao);
		name = getIntent().getStringExtra("name");
		head = getIntent().getStringExtra("head");
		imageLoder = ILUtil.getImageLoder();
		options = ILUtil.getOptionsRound();
		// The popup is built before the head image gets its click handler in initUI, so
		// mPopupWindow is never null when that handler shows it.
		creatPop();
		initUI();
		// Loading runs last because its reply writes into the views bound by initUI.
		getInfor();
	}

	private void initUI() {
		TextView tvTitle = (TextView) findViewById(R.id.tv_titleitem);// 标题
		tvTitle.setText("家长基本资料");
		ImageView mBack = (ImageView) findViewById(R.id.ima_title_back);
		// The back arrow is hidden but still gets a click handler; while it is invisible it cannot
		// be tapped.
		mBack.setVisibility(View.INVISIBLE);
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
		edt_school=(EditText) findViewById(R.id.edt_school);
		mQuYu = (TextView) findViewById(R.id.tv_jibenziliao_quyu);
		RadioGroup rg_SexChoice = (RadioGroup) findViewById(R.id.radioGroup1);
		RadioButton button = (RadioButton) findViewById(R.id.radio_nan);
		RadioButton button1 = (RadioButton) findViewById(R.id.radio_nv);
		findViewById(R.id.ima_jibenziliao_queding);
		View mSure = (View) findViewById(R.id.ima_jibenziliao_queding);
		mSure.setOnClickListener(this);
		rg_SexChoice.setOnCheckedChangeListener(this);
		mQuYu.setOnClickListener(this);
	}

	/**
	 * Builds the bottom photo-source popup with three actions: camera, gallery and cancel. Each
	 * action dismisses the popup after it runs.
	 */
	private void creatPop() {
		View view = getLayoutInflater().inflate(R.layout.sex_popupwindows,
				null);
		view.findViewById(R.id.item_popupwindows_camera).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent openCameraIntent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						// mkdirs creates the image directory if it is missing, so the camera has a
						// place to write its output file.
						File file = new File(Constans.DIR_IMAGE);
						file.mkdirs();// 创建文件夹
						// Using the current millisecond timestamp as the file name gives each
						// capture its own .jpg file.
						File fileFromc = new File(Constans.DIR_IMAGE, String
								.valueOf(System.currentTimeMillis()) + ".jpg");
						cameraPath = fileFromc.getPath();
						Uri imageUri = Uri.fromFile(fileFromc);
						openCameraIntent
								.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
						startActivityForResult(openCameraIntent, Constans.TAKE_PIC_XJ);
						mPopupWindow.dismiss();
					}
				});
		view.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						doPickPhotoFromGallery();
						mPopupWindow.dismiss();
					}
				});
		view.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						mPopupWindow.dismiss();
					}
				});
		// The final true makes the popup focusable, so it takes touch and key input while it is
		// shown.
		mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setAnimationStyle(R.style.MyPopAnimation3);
	}

	@SuppressWarnings("static-access")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == Constans.TAKE_PIC_XJ && !TextUtils.isEmpty(cameraPath)
				&& resultCode == Activity.RESULT_OK) {
			paths = cameraPath;
			photo = 1;
			imageLoder.displayImage("file://" + paths, iv_infor_head, options);
		}

		if (requestCode == PHOTO_PICKED_WITH_DATA
				&& resultCode == Activity.RESULT_OK) {
			// The picked content must report a MIME type starting with "image". Otherwise the user
			// sees a format error and the stored path stays unchanged.
			Uri uri = data.getData();
			ContentResolver resolver = getContentResolver();
			String fileType = resolver.getType(uri);
			if (!TextUtils.isEmpty(fileType)
					&& fileType.startsWith("image")) {
				String pickedPath = UriString(uri);
				if (TextUtils.isEmpty(pickedPath)) {
					ToastUtils.showCustomToast(this, "获取图片失败");
				} else {
					img_path = pickedPath;
					photo = 2;
					imageLoder.displayImage("file://" + img_path, iv_infor_head,
							options);
				}
			} else {
				ToastUtils.showCustomToast(this, "图片格式不正确");
			}
		}
		switch (requestCode) {// 所在的区域
		// Region picker result. The "quyu" extra is split on commas into city name, area name,
		// city id and area id, in that order. For example, "A,B,10,20" shows "A B" and stores cid
		// "10" and aid "20".
		case 3:
			if (resultCode == Activity.RESULT_OK) {
				String[] arr = data.getStringExtra("quyu").split(",");
				city = arr[0];
				quyu = arr[1];
				cid = arr[2];
				aid = arr[3];
				mQuYu.setText(city + " " + quyu);
			}
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Constans.pic_tag is set to 1 before the popup is shown at the window's top-left corner.
		case R.id.iv_infor_head:
			Constans.pic_tag = 1;
			mPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
			break;
		case R.id.tv_jibenziliao_quyu:
			// Constans.chengshi_flag is set to "chenshiquyu" before the picker starts; the picker
			// returns under request code 3.
			Constans.chengshi_flag = "chenshiquyu";
			Intent intentQuYu = new Intent(JiBenZiLiaoAddActivity.this,
					QieHuanChengShiActivity.class);
			startActivityForResult(intentQuYu, 3);
			break;
		case R.id.ima_jibenziliao_queding:
			getupInfo();
			break;
		case R.id.ima_title_back:
			finish();
			break;
		case R.id.ima_title_add:// 非用
			startActivity(new Intent(this, ZengJiaXueYuanShenFenActivity.class));
			finish();
			break;

		default:
			break;
		}

	}

	/*** 得到学员信息 **/
	private void getInfor() {
		// Requests the student record with the saved token; the reply comes back under tag 1.
		MyPostUtil creat = MyUtils.creat();
		creat.pS("token", SPUtils.getTK());
		creat.post("http://www.school-app.example/coach/web/stuInfo", this, 1, this, true);
	}

	/*** 修改我的头像 **/
	private void upMyHead() {
		MyPostUtil creat = MyUtils.creat();
		creat.pS("token", SPUtils.getTK());
		if (photo == 1)
			creat.pF("file",
					MyUtils.getImageFileFromPath(paths));
		if (photo == 2)
			creat.pF("file",
					MyUtils.getImageFileFromPath(img_path));
		creat.post("http://www.school-app.example/coach/web/updateStuHead", this, 2, this, true);
	}

	/*** 修改我的资料 **/
	private void getUpData(String name, int age, int sex, String site) {
		if (parseObject == null) {
			ToastUtils.showCustomToast(this, "获取数据失败！");
			return;
		}
		MyPostUtil creat = MyUtils.creat();
		creat.pS("token", SPUtils.getTK());
		creat.pS("name", name);
		creat.pS("age", String.valueOf(age));
		creat.pS("sex", String.valueOf(sex));
		creat.pS("area", aid);
		creat.pS("stuId", parseObject.getStuId());
		creat.pS("city", cid);
		if (photo == 1)
			creat.pF("file",
					MyUtils.getImageFileFromPath(paths));
		if (photo == 2)
			creat.pF("file",
					MyUtils.getImageFileFromPath(img_path));
		creat.post("http://www.school-app.example/coach/web/updateStuInfo", this, 3, this, true);
	}

	/*** 验证修改信息是否为空 **/
	private void getupInfo() {
		String name = mXingMing.getText().toString().trim();
		if (TextUtils.isEmpty(name.trim())) {
			ToastUtils.showCustomToast(this, "姓名不能为空！");
		} else {
			String age = mNianLing.getText().toString().trim();
			if (TextUtils.isEmpty(age)) {
				ToastUtils.showCustomToast(this, "年龄不能为空！");
			} else {
				int mage;
				try {
					mage = Integer.parseInt(age);
				} catch (NumberFormatException e) {
					ToastUtils.showCustomToast(this, "年龄格式不正确！");
					return;
				}
				String sexs = null;
				if (sex == 1)
					sexs = mBoy.getText().toString().trim();
				else
					sexs = mGirl.getText().toString().trim();
				String dizhi = mQuYu.getText().toString().trim();
				if (TextUtils.isEmpty(dizhi.trim())) {
					ToastUtils.showCustomToast(this, "请选择区域位置！");
				} else {
					getUpData(name, mage, sex, dizhi);
				}
			}
		}
	}

	@Override
	public void returnJsonResult(String json, int tag) {
		if (MyUtils.isEmptyString(json))
			return;
		switch (tag) {
		case 1:
			try {
				JSONObject obj = new JSONObject(json);
				// The load reply can report that no student exists for this account. In that case
				// the user is sent to the add-student screen and this activity closes without
				// calling setData.
				if (obj.optString("msg").equals("该用户没有学员请去添加学员")) {
					startActivity(new Intent(this,
							ZengJiaXueYuanShenFenActivity.class));
					ToastUtils.showCustomToast(this, "该用户没有学员请去添加学员");
					finish();
					break;
				}
			} catch (JSONException e) {
				ToastUtils.showCustomToast(this, "获取数据失败！");
				break;
			}
			setData(json);
			break;
		case 2:
			try {
				JSONObject jsonObject = new JSONObject(json);
				// getBoolean throws when "state" is missing or is not a boolean. The catch shows a
				// failure toast in that case.
				Boolean state = jsonObject.getBoolean("state");
				if (state) {
					getInfor();
				} else {
					ToastUtils.showCustomToast(this, ""
							+ jsonObject.getString("msg"));
				}
			} catch (JSONException e) {
				ToastUtils.showCustomToast(this, "修改失败！");
			}
			break;
		case 3:
			try {
				// The chat user name and password are saved to shared preferences before "state"
				// is checked. Only non-empty values are stored.
				parseObject = JSON.parseObject(json,
						WoDe_JiBenZiLiaoBean.class);
				if (parseObject != null
						&& !TextUtils.isEmpty(parseObject.getHxUserName())) {
					SPUtils.setValues("hxUserName",
							parseObject.getHxUserName());
				}
				if (parseObject != null
						&& !TextUtils.isEmpty(parseObject.getHxPassword())) {
					SPUtils.setValues("hxPassword",
							parseObject.getHxPassword());
				}

				JSONObject jsonObject = new JSONObject(json);
				Boolean state = jsonObject.getBoolean("state");
				// On success it requests the record again and shows the server message. On failure
				// it returns early, so no event is posted and the screen stays open.
				if (state == true) {
					getInfor();
					ToastUtils.showCustomToast(this, ""
							+ jsonObject.getString("msg"));
				} else {
					ToastUtils.showCustomToast(this, ""
							+ jsonObject.getString("msg"));
					return;
				}
				// Any EventBus subscriber for the String "hxLogin" receives this event before the
				// main activity is opened.
				EventBus.getDefault()
						.post("hxLogin");
				Intent intent = new Intent(this,
						Student_MainActivity.class);
				intent.putExtra("name", name);
				intent.putExtra("head", head);
				startActivity(intent);
				finish();
			} catch (JSONException e) {
				ToastUtils.showCustomToast(this, "修改失败！");
			}
			break;

		default:
			break;
		}
	}

	/**
	 * parseObject and city are updated even when state is false; the form is filled only when
	 * state is true. Any sex other than 1 checks the girl button. Either setChecked call triggers
	 * onCheckedChanged, which updates the sex field.
	 */
	private void setData(String json) {
		parseObject = JSON.parseObject(json, WoDe_JiBenZiLiaoBean.class);
		city = parseObject.getCity();
		if (parseObject.isState()) {
			mXueHao.setText(parseObject.getStuId());
			mXingMing.setText(parseObject.getName());
			mNianLing.setText(parseObject.getAge() + "");
			if (parseObject.getSex() == 1)
				mBoy.setChecked(true);
			else
				mGirl.setChecked(true);
			mQuYu.setText(parseObject.getArea());// 区域
			Log.e("Constans.IMGROOTHOST", "http://www.school-app.example/coach/upload/");
			// The head value from the reply is joined directly onto the upload base path to make
			// the image address.
			imageLoder.displayImage("http://www.school-app.example/coach/upload/"
					+ parseObject.getHead(), iv_infor_head, options);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first press of the back key is consumed, so the key cannot close this screen. Repeat
		// events from a held key go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0)
			return true;
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Reads the checked button from the group instead of the checkedId argument. Any other id
		// leaves sex unchanged.
		switch (group.getCheckedRadioButtonId()) {
		case R.id.radio_nan:
			sex = 1;
			break;
		case R.id.radio_nv:
			sex = 2;
			break;
		default:
			break;
		}
	}

	protected void doPickPhotoFromGallery() {
		try {
			Intent intent = getPhotoPickIntent();
			startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
		} catch (ActivityNotFoundException e) {
			ToastUtils.showCustomToast(this, "获取相册失败");
		}
	}

	/**
	 * Resolves a content URI to a file path by querying the media DATA column. It returns null
	 * when the cursor is null, when the column is missing, or when the result has no rows.
	 */
	private String UriString(Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor actualimagecursor = managedQuery(uri, proj, null, null, null);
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
		return img_path;
	}

	public static Intent getPhotoPickIntent() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setType("image/*");
		return intent;
	}

	OnGetPoiSearchResultListener poilistener = new OnGetPoiSearchResultListener() {

		@Override
		public void onGetPoiDetailResult(PoiDetailResult arg0) {

		}

		@Override
		public void onGetPoiResult(PoiResult result) {

			// Adds each POI name from the result to listXue as a row, under the same key the
			// spinner adapters read.
			List<PoiInfo> sList = result.getAllPoi();
			for (PoiInfo j : sList) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("tv_xuexiao", j.name);
				listXue.add(map);
			}
		}
	};

	/***
	 * 填充班级和年份列表
	 ***/
	private void search(String city) {
		// All three lists are cleared first, so repeated calls do not add duplicate rows.
		listCls.clear();
		listNian.clear();
		listXue.clear();
		// Builds 99 two-digit labels, "01" to "99". Values 1 to 9 get a leading zero. The same map
		// object is added to both listCls and listNian.
		for (int i = 1; i <= 99; i++) {
			if (i > 0 && i <= 9) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("tv_xuexiao", "0" + i);
				listCls.add(map);
				listNian.add(map);
			} else {
				HashMap<String, String> map1 = new HashMap<String, String>();
				map1.put("tv_xuexiao", i + "");
				listCls.add(map1);
				listNian.add(map1);
			}
		}
		@SuppressWarnings("deprecation")
		SimpleAdapter adapterNian = new SimpleAdapter(
				JiBenZiLiaoAddActivity.this, listNian,
				R.layout.activity_view_item, new String[] { "tv_xuexiao" },
				new int[] { R.id.tv_xuexiao });
		sp_nian.setAdapter(adapterNian);
		// Index 14 holds the 15th entry, so the spinner starts on "15".
		sp_nian.setSelection(14, true);

		SimpleAdapter adapterCla = new SimpleAdapter(
				JiBenZiLiaoAddActivity.this, listCls,
				R.layout.activity_view_item, new String[] { "tv_xuexiao" },
				new int[] { R.id.tv_xuexiao });
		sp_banji.setAdapter(adapterCla);
		sp_banji.setSelection(14, true);
	}
}
