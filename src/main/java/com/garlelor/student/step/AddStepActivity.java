/*
 * Form for adding a new entry or editing an existing one: title, description, date, label and up
 * to three pictures. The guId extra selects the mode, with a positive value meaning edit. onCreate
 * sends a details request (tag 2), and its reply fills the label spinner and default date, plus
 * the whole form in edit mode via setData. Picture paths live in the shared static
 * Constans.publish_pics list, which the grid adapter renders with a trailing add cell. Save posts
 * the form with tag 1, and returnJsonResult dispatches both replies by tag.
 */
package com.garlelor.student.step;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlelor.student.application.StudentApplication;
import com.garlelor.student.guide.GuideActivity;
import com.garlelor.studentapp.GongJu.ILUtil;
import com.garlelor.studentapp.R;
import com.garlelor.studentapp.activity_DengRu.Student_DengRuActivity;
import com.garlelor.studentapp.bean.LabelBean;
import com.garlelor.studentapp.bean.StepDetailBean;
import com.garlelor.studentapp.bean.StepDetailListBean;
import com.garlelor.studentapp.bean.StepPicBean;
import com.garlelor.studentapp.utils.Constans;
import com.garlelor.studentapp.utils.MyPostUtil;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.SPUtils;
import com.garlelor.studentapp.utils.ToastUtils;
import com.garlelor.studentapp.workGroup.PicFloderList_Activity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AddStepActivity extends Activity implements View.OnClickListener, MyPostUtil.OnJsonResultListener, DatePickerDialog.OnDateSetListener{
	private PopupWindow mPopupWindow;
	private InputMethodManager imm;
	/**
	 * File the camera is told to write into. It is set when the camera item is chosen and read
	 * back in onActivityResult.
	 */
	private  String paths;
	private GridView gv_publish_pics;
	private  MyAdapter adapter;
	private View iv_delpic;
	private String groupname;
    /**
     * Toggled by the delete button and forced back to false before picking pictures or saving.
     * Each change is followed by refreshAdapter.
     */
    private boolean isDelModel;
    private EditText et_biaoti;
    TextView tv_select_time;
    private EditText et_neirong;
    private String groupid;
    private ImageLoader imageLoder;
    private DisplayImageOptions options;
    /**
     * Static handle to the live activity. onDestroy clears it only if it still points to this
     * object, so a newer instance's value survives an older one's destruction.
     */
    private static AddStepActivity instance;
    /**
     * Parsed from the guId string extra, where values above 0 mean edit and anything else means
     * add. A missing or non-numeric extra makes parseInt throw in onCreate.
     */
    int guId;
    Spinner sp_label;
    /**
     * Reply of the details request, null until it arrives. Add-picture and save clicks return
     * early while it is null.
     */
    StepDetailListBean stepDetailListBean;
    /**
     * One map per label under key tv_xuexiao, bound to the spinner. publish and updatepublish read
     * the selected map back by the same key.
     */
    ArrayList<HashMap<String, String>> listLalel = new ArrayList<HashMap<String, String>>();
    String[] urls;
	private int guSize;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ADJUST_PAN keeps the layout size and pans the window so the focused field stays visible
		// above the keyboard.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_student_activity_step);
		instance = this;
		imm = StudentApplication.getImm();
		imageLoder = ILUtil.getImageLoder();
		options = ILUtil.getOptionsSquere();
		// The picture list is static and shared across screens, so leftovers are cleared before
		// the adapter or any request reads it.
		Constans.publish_pics.clear();
		guId = Integer.parseInt(getIntent().getStringExtra("guId"));
		// Sends the tag-2 request whose reply populates the spinner and date and, in edit mode,
		// the rest of the form.
		stepDetails();
		creatPop();
		initUI();
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	private void initUI(){
		findViewById(R.id.ima_title_back).setOnClickListener(this);
		findViewById(R.id.iv_addpic).setOnClickListener(this);
		iv_delpic = findViewById(R.id.iv_delpic);
		iv_delpic.setOnClickListener(this);
	findViewById(R.id.iv_share).setOnClickListener(this);
		 TextView comm_title = (TextView) findViewById(R.id.tv_title);
		 // A positive guId gives the edit title, otherwise the add title.
		 if (guId>0) {
			 comm_title.setText("编辑");
		}else {
			comm_title.setText("添加脚步");
		}
		TextView tv_top_right = (TextView) findViewById(R.id.tv_title_more);
		tv_top_right.setOnClickListener(this);
		// The top-right text serves as the save button, handled by the tv_title_more case in
		// onClick.
		tv_top_right.setText("保存");
		et_biaoti = (EditText) findViewById(R.id.et_biaoti);
		tv_select_time=(TextView) findViewById(R.id.tv_select_time);
		tv_select_time.setOnClickListener(this);
		et_neirong = (EditText) findViewById(R.id.et_neirong);
		sp_label = (Spinner) findViewById(R.id.sp_label);
		gv_publish_pics = (GridView) findViewById(R.id.gv_publish_pics);
		// The first call creates and attaches MyAdapter. Later calls only notify it.
		refreshAdapter();
		// Grid item taps do nothing. Taps are handled by listeners that getView puts on each
		// cell's own views.
		gv_publish_pics.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
	}

	/**
	 * Callers invoke this after every change to Constans.publish_pics. notifyDataSetChanged makes
	 * the grid rebuild its cells from that list.
	 */
	private void refreshAdapter() {
		if (adapter == null) {
			adapter = new MyAdapter();
			gv_publish_pics.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Builds the full-screen picture-source popup once. Its buttons launch the camera, launch the
	 * album picker, or just dismiss.
	 */
	private void creatPop() {
		View view = getLayoutInflater().inflate(R.layout.sex_popupwindows,null);
		view.findViewById(R.id.item_popupwindows_camera).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

						// mkdirs creates the image directory if it is missing. Its result is
						// ignored, so an existing directory is fine.
						File file = new File(Constans.DIR_IMAGE);
						file.mkdirs();

						// A millisecond timestamp name keeps each capture distinct, giving a file
						// such as <millis>.jpg inside the image directory.
						File fileFromc = new File(Constans.DIR_IMAGE, String.valueOf(System.currentTimeMillis())+ ".jpg");
						// Remembered for onActivityResult. EXTRA_OUTPUT asks the camera app to
						// write the full image to this file rather than return a thumbnail.
						paths=fileFromc.getPath();
						Uri imageUri = Uri.fromFile(fileFromc);//指向文件
						openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
						startActivityForResult(openCameraIntent, Constans.TAKE_PIC_XJ);
						mPopupWindow.dismiss();
					}
				});
		view.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// onActivityResult never reads the result intent for the album request. The
				// picker's selections therefore have to reach this screen through the shared
				// Constans lists.
				Constans.headUrl = "";
				Intent intent = new Intent(AddStepActivity.this, PicFloderList_Activity.class);
				startActivityForResult(intent, Constans.TAKE_PIC_XC);
				mPopupWindow.dismiss();
			}
		});
		view.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mPopupWindow.dismiss();
					}
				});
		// The popup is focusable, so touches outside it and Back can dismiss it. Older Android
		// needs the non-null background set next for that.
		mPopupWindow = new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT, true);

		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setAnimationStyle(R.style.MyPopAnimation3);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// A capture counts only if a target path was prepared and the camera returned RESULT_OK.
		// Otherwise the list is unchanged.
		if (requestCode == Constans.TAKE_PIC_XJ && !TextUtils.isEmpty(paths)) {// 拍照
			if (resultCode == Activity.RESULT_OK) {

				Constans.publish_pics.add(paths);
				refreshAdapter();
			}
		} else if (requestCode == Constans.TAKE_PIC_XC) {// 相册
			refreshAdapter();
		}
		urls=new String[Constans.publish_pics.size()]; 
		for (int i = 0; i < Constans.publish_pics.size(); i++) {
			urls[i]="file://"+Constans.publish_pics.get(i);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ima_title_back:
			// Leaving clears both shared picture lists so the next screen starts empty.
			Constans.current.clear();
			Constans.publish_pics.clear();
			finish();
			break;
		case R.id.iv_addpic:// 添加图片
			// Ignored until the details reply has arrived.
			if (stepDetailListBean == null) {
				return;
			}
			// A getGuSize above 50 blocks adding pictures. The grid's add cell applies the same
			// limit, allowing 50 or fewer.
			if (stepDetailListBean.getGuSize() > 50) {
				ToastUtils.showCustomToast(this, "服务器升级中,暂时只能添加50组带图片的成长脚步!");
				return;
			}
			// At most three pictures, so with 3 already present the popup is not shown.
			if (Constans.publish_pics.size() >= 3) {
				ToastUtils.showCustomToast(this, "最多只能选3张图片！");
				return;
			}
			isDelModel = false;
			refreshAdapter();
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
			// Presets shared state before the popup opens: pic_tag becomes 2 and current becomes a
			// copy of the present picks.
			Constans.pic_tag = 2;
			Constans.current.clear();
			if (Constans.publish_pics.size() > 0) {
				Constans.current.addAll(Constans.publish_pics);
			}
			mPopupWindow.showAtLocation(new TextView(this),Gravity.NO_GRAVITY, 0, 0);
			break;

		case R.id.iv_delpic:
			// Flips delete mode and redraws the grid.
			if (isDelModel) {
				isDelModel = false;
			} else {
				isDelModel = true;
			}
			refreshAdapter();
			break;
	    case R.id.tv_select_time:
	    	seleteTime();
	    	break;
		case R.id.tv_title_more:
			isDelModel = false;
			refreshAdapter();
			// At least one of these must be present: trimmed title, description, or a picture. The
			// description is not trimmed, so a body of only spaces still passes.
			if (TextUtils.isEmpty(et_biaoti .getText().toString().trim())&&TextUtils.isEmpty(et_neirong.getText().toString())&&Constans.publish_pics.size()<=0) {
				ToastUtils.showCustomToast(this, "标题,图片,感言至少填一项!");
				return;
			}
			// Also returns silently if details have not arrived or no label is selected, because
			// the save methods cast the selected item.
			if (stepDetailListBean == null || sp_label.getSelectedItem() == null) {
				return;
			}
			// A positive guId sends an update with the id, otherwise a new entry.
			if (guId>0) {
				updatepublish();
			}else {
				publish();
			}
			break;
		default:
			break;
		}

	}
 //添加
	private void publish() {
		// The date is whatever tv_select_time shows: the server default, the edited entry's date,
		// or yyyy-MM-dd from the picker.
		String biaoti = et_biaoti.getText().toString();
		String neirong = et_neirong.getText().toString();
		String guDate = tv_select_time.getText().toString();
		// Spinner items are the HashMaps from listLalel, so the label name is read back by key
		// tv_xuexiao.
		String label=((HashMap<String, String>) sp_label.getSelectedItem()).get("tv_xuexiao");
		MyPostUtil creat = MyUtils.creat();
		// The first label whose name equals the selection supplies gtId. With no match, no gtId
		// call is made.
		for (int i = 0; i < stepDetailListBean.getGtList().size(); i++) {
			LabelBean labelBean = stepDetailListBean.getGtList().get(i);
			if (labelBean.getGtName().equals(label)) {
				creat.pS("gtId", String.valueOf(labelBean.getId()));
				break;
			}
		}
		creat.pS("token", SPUtils.getTK());
		creat.pS("title", biaoti);
		creat.pS("guDate", guDate);
		if (!TextUtils.isEmpty(neirong)) {
			creat.pS("discribe", neirong);
		} else {
			creat.pS("discribe", neirong);

		}
		int i;
		// Each picture goes under file0, file1, and so on in list order, so two local picks give
		// file0 and file1.
		int size = Constans.publish_pics.size();
		if (size > 0) {
			for (i = 0; i < size; i++) {
				creat.pF("file" + i, MyUtils.getImageFileFromPath(Constans.publish_pics.get(i)));
			}
		}
		// Tag 1 makes returnJsonResult treat the reply as a save result. This activity serves as
		// both context and listener.
		creat.post("http://www.server.example/coach/web/operWebGrowUp", this, 1, this, true);

	}
	/**
	 *编辑
	 */
	public void updatepublish() {
		// Sends the same fields as publish, plus id set to guId and a path string listing every
		// current picture.
		String biaoti = et_biaoti.getText().toString();
		String neirong = et_neirong.getText().toString();
		String guDate = tv_select_time.getText().toString();
		String label=((HashMap<String, String>) sp_label.getSelectedItem()).get("tv_xuexiao");
		MyPostUtil creat = MyUtils.creat();
		for (int i = 0; i < stepDetailListBean.getGtList().size(); i++) {
			LabelBean labelBean = stepDetailListBean.getGtList().get(i);
			if (labelBean.getGtName().equals(label)) {
				creat.pS("gtId", String.valueOf(labelBean.getId()));
				break;
			}
		}
		creat.pS("id", String.valueOf(guId));
		creat.pS("token", SPUtils.getTK());
		creat.pS("title", biaoti);
		creat.pS("guDate", guDate);
		if (!TextUtils.isEmpty(neirong)) {
			creat.pS("discribe", neirong);
		} else {
			creat.pS("discribe", neirong);

		}
		String path="";
		int size = Constans.publish_pics.size();
		if (size > 0) {
			for (int i = 0; i < size; i++) {
				// Every entry, server or local, is appended with a trailing semicolon, so entries
				// a and b give a;b;.
				path=path+Constans.publish_pics.get(i)+";";
				// 服务器上已有的图片不再上传
				if (!Constans.publish_pics.get(i).contains("/growpic/small_")) {
					// Keys keep the list index, so numbering can skip. With a server picture at 0
					// and a local one at 1, only file1 is sent.
					creat.pF("file" + i, MyUtils.getImageFileFromPath(Constans.publish_pics.get(i)));
				}
			}
		}
		creat.pS("path",path);
		creat.post("http://www.server.example/coach/web/operWebGrowUp", this, 1, this, true);
	}
	
	

	/**
	 * Cells 0 to size-1 show pictures, and one extra trailing cell acts as the add button.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Two pictures give 3 cells, the last being the add cell.
			return Constans.publish_pics.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new cell is inflated on every call and convertView is ignored, so no recycled view
			// carries an old position's listeners.
			View inflate = getLayoutInflater().inflate(R.layout.pic_imageview,
					null);
			ImageView iv_simple = (ImageView) inflate.findViewById(R.id.iv_simple);
			ImageView iv_delpic = (ImageView) inflate.findViewById(R.id.iv_delpic);

			// The position equal to the list size is the trailing add cell, which has no delete
			// badge.
			if (position == Constans.publish_pics.size()) {
				iv_simple.setBackgroundResource(R.drawable.iconfont_tianjia);
				iv_delpic.setVisibility(View.GONE);
				iv_simple.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (stepDetailListBean == null) {
							return;
						}
						// Same checks as iv_addpic in onClick: the 50 limit on getGuSize, then the
						// three-picture limit.
						if (stepDetailListBean.getGuSize()<=50) {
						if (Constans.publish_pics.size() >= 3) {
							ToastUtils.showCustomToast(AddStepActivity.this, "最多只能选3张图片！");
							return;
						}
						isDelModel = false;
						refreshAdapter();
						if (imm.isActive()) {
							imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
						}
						Constans.pic_tag = 2;
						Constans.current.clear();
						if (Constans.publish_pics.size() > 0) {
							Constans.current.addAll(Constans.publish_pics);
						}
						mPopupWindow.showAtLocation(new TextView(
								AddStepActivity.this), Gravity.NO_GRAVITY, 0, 0);
					}else {
						ToastUtils.showCustomToast(AddStepActivity.this, "服务器升级中,暂时只能添加50组带图片的成长脚步!");
					}
					}
				});

			} else {
				iv_delpic.setVisibility(View.VISIBLE);
				iv_delpic.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// position is captured when the cell is bound. refreshAdapter rebuilds the
						// cells, so the remaining pictures get their shifted positions.
						Constans.publish_pics.remove(position);
						refreshAdapter();
					}
				});
				String sourcePath = Constans.publish_pics.get(position);
				iv_simple.setTag(sourcePath);
				String s = "http://www.server.example/coach/upload/"+sourcePath;
				if (sourcePath.contains("/growpic/small_")) {
					imageLoder.displayImage("http://www.server.example/coach/upload/"+sourcePath,iv_simple,options);
				} else {
					imageLoder.displayImage("file://"+sourcePath,iv_simple,options);
				}
			}
			return inflate;
		}

	}

	/**
	 * Handles both requests, dispatched by tag: 1 for save replies and 2 for the details load.
	 * Empty replies are ignored entirely.
	 */
	@Override
	public void returnJsonResult(String json, int tag) {
		if (!MyUtils.isEmptyString(json)) {
			switch (tag) {
			case 1:
				try {
					JSONObject jso = new JSONObject(json);
					// On success the picture list is cleared and every open GuideActivity is
					// finished. Then a login screen (empty token) or a fresh GuideActivity is
					// opened before this screen finishes.
					if (jso.getBoolean("state")) {
						if (guId>0) {
							ToastUtils.showCustomToast(this, "修改成功!");
						}else {
							ToastUtils.showCustomToast(this, "添加成功!");
						}
						Constans.publish_pics.clear();
						for (int i = 0; i < GuideActivity.guideActivityList.size(); i++) {
							GuideActivity.guideActivityList.get(i).finish();
						}
						String token = SPUtils.getTK();
						if (token.equals("")) {
							Intent myintent = new Intent(AddStepActivity.this,Student_DengRuActivity.class);
							startActivity(myintent);
						} else {
							Intent intent = new Intent(AddStepActivity.this,GuideActivity.class);
							Bundle bundle = new Bundle();
							bundle.putInt("pos", -1);
							// pos -1 and a page URL carrying the token as a query parameter are
							// passed to the new GuideActivity.
							bundle.putString("url", "http://www.server.example/coach/web/toGrowUpPage?token="+ token);
							intent.putExtras(bundle);
							startActivity(intent);
						}
						finish();
					} else {
						if (guId>0) {
							ToastUtils.showCustomToast(this, "修改失败!");
						}else {
							ToastUtils.showCustomToast(this, "添加失败!");
						}
					}
				} catch (JSONException e1) {
					// A malformed reply or a missing state key lands here and gets the same
					// failure toast.
					if (guId>0) {
						ToastUtils.showCustomToast(this, "修改失败!");
					}else {
						ToastUtils.showCustomToast(this, "添加失败!");
					}
				}
				break;
			case 2:
				// The field is assigned before state is checked, so the later null checks pass
				// even when state is false.
				stepDetailListBean=JSON.parseObject(json,StepDetailListBean.class);
				if (stepDetailListBean.isState()) {
					// Spinner rows follow gtList order, so row i is label i. setData relies on
					// this to select by index.
					for (int i = 0; i < stepDetailListBean.getGtList().size(); i++) {
						LabelBean labelBean = stepDetailListBean.getGtList().get(i);
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("tv_xuexiao", labelBean.getGtName());
						listLalel.add(map);
					}
					SimpleAdapter adapterNian = new SimpleAdapter(this,
							listLalel, R.layout.activity_view_item,
							new String[] { "tv_xuexiao" },
							new int[] { R.id.tv_xuexiao });
					sp_label.setAdapter(adapterNian);
					// Default date from the server, which setData overwrites in edit mode.
					tv_select_time.setText(stepDetailListBean.getDate());
				}
				// Fills the form only in edit mode and only for a successful reply.
				if (guId>0 && stepDetailListBean.isState()) {
					setData();
				}
				break;

			default:
				break;
			}
		}
	}
	/**
	 *编辑页数据填充
	 */
	private void setData(){
		// Fills the form from gu. The label is chosen by matching its gtId against label ids, and
		// its pictures are appended to the shared list.
		StepDetailBean stepDetailBean = stepDetailListBean.getGu();
		et_biaoti.setText(stepDetailBean.getTitle());
		tv_select_time.setText(stepDetailBean.getGuDate());
		for (int i = 0; i < stepDetailListBean.getGtList().size(); i++) {
			LabelBean labelBean = stepDetailListBean.getGtList().get(i);
			// Index i maps directly to a spinner row because the rows were built from gtList in
			// the same order. With no match, the default selection stays.
			if (labelBean.getId()==stepDetailBean.getGtId()) {
				sp_label.setSelection(i,true);
				break;
			}
		}
		for (int i = 0; i < stepDetailBean.getGplist().size(); i++) {
			StepPicBean stepPicBean = stepDetailBean.getGplist().get(i);
			// Entries containing /growpic/small_ are loaded from the server by MyAdapter and
			// skipped as uploads by updatepublish.
			Constans.publish_pics.add(stepPicBean.getSmallPic());
		}
		refreshAdapter();
		et_neirong.setText(stepDetailBean.getDiscribe());
	}
	//选择日期
	public void seleteTime(){
		
			// Presets the picker to today. Calendar months are 0-based, the same as
			// DatePickerDialog expects, so no adjustment is needed.
			Calendar d = Calendar.getInstance(Locale.CHINA);
	        Date myDate = new Date();
	        d.setTime(myDate);  
	        int year = d.get(Calendar.YEAR);
	        int month = d.get(Calendar.MONTH);
	        int day = d.get(Calendar.DAY_OF_MONTH);  
	        DatePickerDialog dlg = new DatePickerDialog(this, this, year, month, day);  
	        dlg.show(); 
	}
	//获取当前选择的时间
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// monthOfYear arrives 0-based, which Calendar.set also takes, so monthOfYear 0 with
		// dayOfMonth 5 formats as -01-05.
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, monthOfYear, dayOfMonth);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		tv_select_time.setText(format.format(calendar.getTime()));  
	}
	
	public void stepDetails(){
		// Always sends the token, and adds guId only in edit mode. Tag 2 routes the reply to the
		// label and form-filling branch.
		MyPostUtil creat =MyUtils.creat();
		creat.pS("token", SPUtils.getTK());
		if (guId>0) {
			creat.pS("guId", String.valueOf(guId));
		}
		creat.post("http://www.server.example/coach/web/toWebAddGrowUp", this, 2, this, true);
	}
}
