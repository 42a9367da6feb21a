/*
 * Collects a new student's details (name, age, sex, school, grade and class) and posts them to the
 * server, optionally with a head photo taken by the camera or picked from the gallery. onCreate
 * builds the photo popup and the views, and search fills the grade and class spinners with "01" to
 * "99". Tapping the head opens the popup, and onActivityResult records the chosen image path in
 * paths or img_path, with the photo field saying which one to send. The confirm button runs
 * getupInfo, which validates the input and calls getUpData to post with tag 3. returnJsonResult
 * closes the screen when the reply's state is true; tag 1 replies instead fill the form through
 * setData.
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
 * 增加学员
 */
public class ZengJiaXueYuanShenFenActivity extends Activity implements OnClickListener, OnCheckedChangeListener, OnJsonResultListener {
    /**
     * Shows the chosen head image and opens the camera/gallery popup when tapped.
     */
    private CircleImageView iv_infor_head;
    private EditText mXingMing;
    private EditText mNianLing;
    private RadioButton mBoy;
    private RadioButton mGirl;

    private TextView mQuYu;

    /**
     * Built once in creatPop before initUI runs, so it already exists when the head view is
     * tapped.
     */
    private PopupWindow mPopupWindow;
    private PopupWindow popWin;
    /**
     * 1 for the boy radio button and 2 for the girl one, kept in step by onCheckedChanged and sent
     * unchanged as the "sex" parameter.
     */
    private int sex = 1;

    private DisplayImageOptions options;
    private ImageLoader imageLoder;
    private Dialog dlgm;
    /**
     * 0 means no image has been chosen, 1 means send the camera file in paths, and 2 means send
     * the gallery file in img_path; whichever source was chosen last wins.
     */
    private int photo;
    private String paths;
    /**
     * Set just before the camera starts so the result handler knows which file the camera wrote.
     */
    private String cameraPath;
    private String stuId;
    private int mPid;
    /**
     * Request code for the gallery pick; it is never assigned here, so it keeps its default value
     * 0.
     */
    private int PHOTO_PICKED_WITH_DATA;
    /**
     * Receives the part before the comma in the "quyu" extra returned for request code 3.
     */
    private String city;
    Spinner sp_xuexiao,sp_nian,sp_banji;EditText edt_school;
    private String img_path, ageId;

    ArrayList<HashMap<String,String>> listXue = new ArrayList<HashMap<String, String>>();
    /**
     * search fills listNian and listCls with the same 99 map objects, each holding its label under
     * the key "tv_xuexiao".
     */
    ArrayList<HashMap<String,String>> listNian = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String,String>> listCls = new ArrayList<HashMap<String, String>>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode moves the window so the focused field stays visible above the keyboard, rather
        // than resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Must come before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ji_ben_zi_liao);
        imageLoder = ILUtil.getImageLoder();
        options = ILUtil.getOptionsRound();
        creatPop();
        initUI();
    }

    private void initUI() {
        TextView tv = (TextView) findViewById(R.id.tv_titleitem);
        tv.setText("学员身份");
        findViewById(R.id.ima_title_back).setOnClickListener(this);

        RelativeLayout r_xuehao = (RelativeLayout) findViewById(R.id.r_xuehao);
        // The student-number row and, below, the area row are hidden; on this screen only the
        // school and spinner rows are shown.
        r_xuehao.setVisibility(View.GONE);
        iv_infor_head = (CircleImageView) findViewById(R.id.iv_infor_head);
        iv_infor_head.setOnClickListener(this);
        mXingMing = (EditText) findViewById(R.id.edt_jibenziliao_xingming);
        mNianLing = (EditText) findViewById(R.id.edt_jibenziliao_nianling);
        RelativeLayout r_quyu = (RelativeLayout) findViewById(R.id.r_quyu);
        r_quyu.setVisibility(View.GONE);
        mBoy = (RadioButton) findViewById(R.id.radio_nan);
        mGirl = (RadioButton) findViewById(R.id.radio_nv);
        mQuYu = (TextView) findViewById(R.id.tv_jibenziliao_quyu);
        RelativeLayout r_xuexiao = (RelativeLayout) findViewById(R.id.r_xuexiao);
        RelativeLayout r_spinner = (RelativeLayout) findViewById(R.id. r_spinner);
        r_spinner.setVisibility(View. VISIBLE) ;
        r_xuexiao.setVisibility(View. VISIBLE) ;
        RadioGroup rg_SexChoice = (RadioGroup) findViewById(R.id.radioGroup1);
        RadioButton button = (RadioButton) findViewById(R.id.radio_nan);
        RadioButton button1 = (RadioButton) findViewById(R.id.radio_nv);
        findViewById(R.id.ima_zengjiaxueyuan_queding);
        sp_banji = (Spinner) findViewById(R.id. sp_banji);
        sp_nian = (Spinner) findViewById(R.id. sp_nian);
        edt_school = (EditText) findViewById(R.id. edt_school);

        // The confirm view is the only trigger for validation and upload, through getupInfo.
        View mSure = findViewById(R.id.ima_jibenziliao_queding);
        mSure.setOnClickListener(this);
        rg_SexChoice.setOnCheckedChangeListener(this);
        mQuYu.setOnClickListener(this);
        // Runs last because it needs sp_nian and sp_banji, which are looked up just above.
        search();
    }

    private void creatPop() {
        View view = this.getLayoutInflater().inflate(R.layout.sex_popupwindows, null);
        view.findViewById(R.id.item_popupwindows_camera).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File file = new File(Constans.DIR_IMAGE);
                // Creates the image directory if it is missing, so the camera has somewhere to
                // write the output file.
                file.mkdirs();

                // Naming the file after the current millisecond time gives each capture its own
                // file, for example "<millis>.jpg" inside Constans.DIR_IMAGE.
                File fileFromc = new File(Constans.DIR_IMAGE,
                        String.valueOf(System.currentTimeMillis()) + ".jpg");
                cameraPath = fileFromc.getPath();
                Uri imageUri = Uri.fromFile(fileFromc);
                openCameraIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, imageUri);
                // Constans.xueyuan_PIC_XJ is the request code that onActivityResult checks for the camera result.
                startActivityForResult(openCameraIntent, Constans.xueyuan_PIC_XJ);

                mPopupWindow.dismiss();
            }
        });

        view.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doPickPhotoFromGallery();
                mPopupWindow.dismiss();
            }
        });

        view.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        // The last argument makes the popup focusable, so it receives key events and touches while
        // it is shown.
        mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, true);
        // With a background set, a focusable popup can be closed by the back key or by a tap
        // outside it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.MyPopAnimation3);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // cameraPath is set just before the camera starts, so
        // an empty cameraPath means no capture was started from this screen. photo = 1 makes
        // getUpData upload the camera file.
        if (requestCode == Constans.xueyuan_PIC_XJ && !TextUtils.isEmpty(cameraPath) && resultCode == RESULT_OK) {
            paths = cameraPath;
            photo = 1;
            imageLoder.displayImage("file://" + paths, iv_infor_head, options);
        }
        // -1 is RESULT_OK. Only results whose content type starts with "image" are accepted; any
        // other type shows a format error.
        if (requestCode == PHOTO_PICKED_WITH_DATA && resultCode == -1) {
            Uri uri = data.getData();
            ContentResolver cr = this.getContentResolver();
            String fileType = cr.getType(uri);
            if (!TextUtils.isEmpty(fileType) && fileType.startsWith("image")) {
                String pickedPath = UriString(uri);
                if (pickedPath != null) {
                    photo = 2;
                    img_path = pickedPath;
                    imageLoder.displayImage("file://" + img_path, iv_infor_head, options);
                } else {
                    ToastUtils.showCustomToast(this, "获取图片失败");
                }
            } else {
                ToastUtils.showCustomToast(this, "图片格式不正确");
            }
        }
        // Request code 3 comes from the area picker started in onClick.
        if (resultCode == -1) {

            switch (requestCode) {
                case 3:
                    String cityquyu = data.getStringExtra("quyu");
                    // The extra holds "city,area": for "A,B", city becomes "A" and "B" is shown in
                    // the area view.
                    city = cityquyu.split(",")[0];
                    String quyu = cityquyu.split(",")[1];
                    mQuYu.setText(quyu);
                    break;

                default:
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_infor_head:
                // Sets a shared static flag in Constans before showing the popup.
                Constans.pic_tag = 1;
                // NO_GRAVITY with offsets 0,0 places the popup at the window's top-left corner.
                mPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
                break;

            case R.id.tv_jibenziliao_quyu:
                Constans.chengshi_flag = "chenshiquyu";
                Intent intentQuYu = new Intent(ZengJiaXueYuanShenFenActivity.this,
                        QieHuanChengShiActivity.class);
                startActivityForResult(intentQuYu, 3);
                break;
            case R.id.ima_jibenziliao_queding:
                getupInfo();
                break;
            case R.id.ima_title_back:
                finish();
                break;
            default:
                break;
        }
    }

    // 获取基本资料的网络请求
    private void getInfor() {
        // Asks the server for one student's record; its reply comes back with tag 1 and is handled
        // by setData.
        MyPostUtil creat = MyUtils.creat();
        creat.pS("token", SPUtils.getTK());
        creat.pS("stuId", stuId);
        creat.post("http://www.sportsapp.example/coach/web/stuMessage", this, 1, this, true);
    }

    //添加
    private void getUpData(String name, int age, int sex, String school) {
        MyPostUtil creat = MyUtils.creat();
        creat.pS("token", SPUtils.getTK());
        creat.pS("name", name);
        creat.pS("age", String.valueOf(age));
        creat.pS("sex", String.valueOf(sex));
        creat.pS("school", school);
        // Each spinner item is one of the maps built in search, so the label is read back from the
        // key "tv_xuexiao", for example "16" for the default grade.
        String grade = (String) ((HashMap) sp_nian.getSelectedItem()).get("tv_xuexiao");
        creat.pS("grade", grade);
        String cla = (String) ((HashMap) sp_banji.getSelectedItem()).get("tv_xuexiao");
        creat.pS("theclass", cla);
        // Only one file is attached, chosen by photo; when photo is still 0, the request goes out
        // without a file.
        if (photo == 1) {
            creat.pF("file", MyUtils.getImageFileFromPath(paths));
        }
        if (photo == 2) {
            creat.pF("file", MyUtils.getImageFileFromPath(img_path));
        }

        // Tag 3 routes the reply to the add branch of returnJsonResult.
        creat.post("http://www.sportsapp.example/coach/web/addStuMessage", this, 3, this, true);
    }
    // 校验输入并提交学员信息
    private void getupInfo() {
        // The checks run in the order name, age, school; the first one that fails shows a toast
        // and stops, so nothing is posted.
        String nicheng = mXingMing.getText().toString().trim();
        if (TextUtils.isEmpty(nicheng.trim())) {
            ToastUtils.showCustomToast(this, "姓名不能为空！");
            return;
        }
        String mNian = mNianLing.getText().toString().trim();
        if (TextUtils.isEmpty(mNian.trim())) {
            ToastUtils.showCustomToast(this, "年龄不能为空！");
            return;
        }
        // Only emptiness is checked above, so non-numeric text such as "1a" is rejected here.
        int mage;
        try {
            mage = Integer.parseInt(mNian);
        } catch (NumberFormatException e) {
            ToastUtils.showCustomToast(this, "年龄格式不正确！");
            return;
        }
        String mSex;
        // The label of the chosen radio button is read here, but the numeric sex field is what
        // gets posted.
        if (sex == 1) {
            mSex = mBoy.getText().toString().trim();
        } else {
            mSex = mGirl.getText().toString().trim();
        }
        String school = edt_school.getText().toString().trim();
        if (TextUtils.isEmpty(school.trim())) {
            ToastUtils.showCustomToast(this, "请输入所在学校名称！");
            return;
        }
        getUpData(nicheng, mage, sex, school);
    }

    // 网络请求的返回
    @Override
    public void returnJsonResult(String json, int tag) {
        // Empty replies are ignored, and so are tags other than 1 and 3.
        if (!MyUtils.isEmptyString(json)) {
            switch (tag) {
                case 1:
                    setData(json);
                    break;
                case 3:
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // A true "state" closes the screen; otherwise the server's "msg" is shown.
                        // A reply that is not JSON or lacks these keys shows the failure toast.
                        Boolean isOK = jsonObject.getBoolean("state");
                        if(isOK){
                            finish();
                        }else {
                            ToastUtils.showCustomToast(this, ""+jsonObject.getString("msg"));
                        }


                    } catch (JSONException e) {
                        ToastUtils.showCustomToast(this, "修改失败！");
                    }
                    break;
            }
        }
    }

    private void setData(String json) {
        XueYuanXinXiBean parseObject = JSON.parseObject(json, XueYuanXinXiBean.class);
        // The form is filled only when the parsed reply reports success.
        if (parseObject.isState()) {
            mXingMing.setText(parseObject.getName());
            mNianLing.setText(String.valueOf(parseObject.getAge()));
            // Checking a radio button fires onCheckedChanged, so the sex field follows the loaded
            // value; any value other than 1 selects girl.
            if (parseObject.getSex() == 1) {
                mBoy.setChecked(true);
            } else {
                mGirl.setChecked(true);
            }
            mQuYu.setText(parseObject.getAera());
            // The head value is a file name that is appended to the server's upload directory.
            imageLoder.displayImage("http://www.sportsapp.example/coach/upload/" + parseObject.getHead(), iv_infor_head, options);

        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reads the group's checked id, which is the same as checkedId here; other ids leave sex
        // unchanged.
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

    /*
     * 从相册获取
     */
    protected void doPickPhotoFromGallery() {
        try {
            final Intent intent = getPhotoPickIntent();
            // Shows a toast if no app can handle the pick intent.
            startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showCustomToast(this, "获取相册失败");

        }
    }

    private String UriString(Uri uri) {

        String[] proj = {MediaStore.Images.Media.DATA};
        // Asks the media provider for the file-path column; managedQuery leaves the cursor's
        // lifecycle to the activity, so it is not closed here.
        Cursor actualimagecursor = managedQuery(uri, proj, null, null, null);
        if (actualimagecursor == null) {
            return null;
        }
        int actual_image_column_index = actualimagecursor
                .getColumnIndex(MediaStore.Images.Media.DATA);
        // Returns null when the column is missing or the cursor has no rows, and the caller then
        // shows a toast.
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

    // 年级、班级下拉选项
    private void search() {
        // The lists are cleared first, so calling search again does not duplicate entries.
        listCls.clear();
        listNian.clear();
        int i;
        for (i = 1; i <= 99; i++) {

            // i is always at least 1 here, so this branch pads 1 to 9 with a leading zero ("01" to
            // "09"), while 10 to 99 are used as they are, giving 99 items.
            if (i > 0 && i <= 9) {
                HashMap<String, String> map3 = new HashMap<>();
                map3.put("tv_xuexiao", "0" + i);
                listCls.add(map3);
                // The same map goes into both lists, which is harmless because the adapters only
                // read it.
                listNian.add(map3);
            } else {
                HashMap<String, String> map3 = new HashMap<>();
                map3.put("tv_xuexiao", i + "");
                listCls.add(map3);
                listNian.add(map3);
            }
        }
        SimpleAdapter adapterNian = new SimpleAdapter(this, listNian, R.layout.activity_view_item,
                new String[]{"tv_xuexiao"}, new int[]{R.id.tv_xuexiao});
        sp_nian.setAdapter(adapterNian);
        // Index 15 is the sixteenth item, so the grade starts at "16"; the class spinner below
        // starts at index 0, which is "01".
        sp_nian.setSelection(15,true);

        SimpleAdapter adapterCla = new SimpleAdapter(this, listCls, R.layout.activity_view_item,
                new String[]{"tv_xuexiao"}, new int[]{R.id.tv_xuexiao});
        sp_banji.setAdapter(adapterCla);
        sp_banji.setSelection(0,true);
    }
}
