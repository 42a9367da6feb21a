/*
 * Shows the settings screen: a version label, rows that open the password, help, update, feedback
 * and about screens, and a switch whose state is stored under the "isOpen" key in SPUtils. Turning
 * the switch on saves "Yes". Turning it off opens a dialog that cannot be cancelled, and its two
 * buttons route back through onClick: confirm stores "No", while cancel turns the switch back on
 * and stores "Yes". On start, the stored value moves the switch to the matching state.
 */
package com.garlelor.studentapp.activity.WoDe;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlelor.student.activity.XiTongSheZhi.GengXinActivity;
import com.garlelor.student.activity.XiTongSheZhi.XiTongSheZhi_GuanYuWoMenActivity;
import com.garlelor.student.activity.XiTongSheZhi.XiTongSheZhi_ShiYongBangZhuActivity;
import com.garlelor.student.activity.XiTongSheZhi.XiTongSheZhi_YiJianFanKuiActivity;
import com.garlelor.studentapp.GongJu.SwitchButton;
import com.garlelor.studentapp.R;
import com.garlelor.studentapp.utils.SPUtils;
import com.garlelor.studentapp.utils.ToastUtils;

public class XiTongSheZhiActivity extends Activity implements OnClickListener{

	//开关按钮
	private SwitchButton sb_button;
	private MyOnOpenedListener myOnOpenedListener;
	/** 正在使用那个*/
	private boolean opend;
	/** 开关按钮的dialog */
	private Dialog SwitchButton_dialog;

	private TextView tv_banben;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_xi_tong_she_zhi);
		initUI();
	}
	private void initUI() {
	    ((TextView)findViewById(R.id.tv_titleitem)).setText("系统设置");
		ImageView mBack = (ImageView)findViewById(R.id.ima_title_back);
		mBack.setOnClickListener(this);
		findViewById(R.id.lay_xitongshezhi_xiugaimima).setOnClickListener(this);//修改密码
		findViewById(R.id.r_bangzhu).setOnClickListener(this);//使用帮助
		findViewById(R.id.r_gengxin).setOnClickListener(this);//检查更新
		findViewById(R.id.r_yijian).setOnClickListener(this);//意见反馈
		findViewById(R.id.r_guangyu).setOnClickListener(this);//关于

		tv_banben = (TextView)findViewById(R.id.textView10);//版本

		//选择按钮
		sb_button = (SwitchButton)findViewById(R.id.sb_button);
		//实例化自定义监听器
		myOnOpenedListener = new MyOnOpenedListener();
	    sb_button.setOnCheckChangedListener(myOnOpenedListener);
	    String versionName = getVersionName();
        tv_banben.setText(versionName.substring(0, versionName.length()-2));

	    // Only the exact values "No" and "Yes" move the switch: onChange(0) is the off state and
	    // onChange(46) is the on state, matching what cancel restores in onClick. An empty or any
	    // other value leaves the layout default.
	    String isOpen = SPUtils.getSValues("isOpen");
	    if(!TextUtils.isEmpty(isOpen)){
	    	if(isOpen.equals("No")){
	    		sb_button.onChange(0);
	    	} else if(isOpen.equals("Yes")){
	    		sb_button.onChange(46);
	    	}
	    }
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ima_title_back:
			finish();
			break;
		case R.id.lay_xitongshezhi_xiugaimima://修改密码
			Intent intent = new Intent(this, SheZhi_MiMaActivity.class);
			startActivity(intent);
			break;
		case R.id.r_yijian://意见反馈
			startActivity(new Intent(this, XiTongSheZhi_YiJianFanKuiActivity.class));
			break;
		case R.id.r_bangzhu://使用帮助
			startActivity(new Intent(this, XiTongSheZhi_ShiYongBangZhuActivity.class));
			break;
		case R.id.r_gengxin://检查更新
				// Compares the stored versionName with the installed one. Equal strings show an
				// up-to-date toast and return early; any difference opens GengXinActivity.
				String versionName = SPUtils.getSValues("versionName");
				if(versionName.equals(getVersionName())){
					ToastUtils.showCustomToast(this, "当前已是最新版本");
					return;
				}
				startActivity(new Intent(this, GengXinActivity.class));
			break;
		case R.id.r_guangyu://关于我们
			startActivity(new Intent(this, XiTongSheZhi_GuanYuWoMenActivity.class));
			break;
		// The two dialog buttons reach this switch because creatDialog registers the activity as
		// their listener. SwitchButton_dialog is assigned only there, so these cases run only
		// after the dialog has been shown.
		case R.id.queding_gb:
			SwitchButton_dialog.dismiss();
			opend = false;
			SPUtils.setValues("isOpen", "No");
			break;
		// Cancel restores the on state in three places: the switch, the opend field and the stored
		// value.
		case R.id.quxiao_gb:
			SwitchButton_dialog.dismiss();
			opend = true;
			sb_button.onChange(46);
			SPUtils.setValues("isOpen", "Yes");
			break;
		default:
			break;
		}
	}

  	/** 獲取版本名称 */
	private String getVersionName() {
	  // Reads the versionName of this app's own package from PackageManager, with no extra flags.
	  PackageManager packageManager = this.getPackageManager();
	  PackageInfo packInfo = null;
	    try {
	    	packInfo = packageManager.getPackageInfo(getPackageName(),0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
	    String version = packInfo.versionName;
        return packInfo.versionName;
	}
	/**
	 * 自定义监听器
	 * @ClassName:  MyOnOpenedListener
	 */
	private class MyOnOpenedListener implements SwitchButton.OnOpenedListener{
		@Override
		public void onChecked(View v, boolean isOpened) {
			// Turning the switch off is not saved here; the dialog's buttons decide whether "No"
			// is stored.
			if(!isOpened){
			  creatDialog();
			} else{
				SPUtils.setValues("isOpen", "Yes");
			}

		}
	}
	/**
	 * Builds a new dialog with R.style.mydlgstyle each time the switch goes off. Its buttons are
	 * looked up in the inflated layout that becomes the content view. Back and outside touches
	 * cannot dismiss it, so one of the two buttons has to close it.
	 */
	private void creatDialog(){

        	SwitchButton_dialog = new Dialog(this, R.style.mydlgstyle);
	        SwitchButton_dialog.setContentView(R.layout.switchbutton_dialog);
    	    LayoutInflater inflater = getLayoutInflater();
	        View layout = inflater.inflate(R.layout.switchbutton_dialog,null);
	        TextView tv_quxiao = (TextView)layout.findViewById(R.id.quxiao_gb);
	        TextView tv_queding = (TextView)layout.findViewById(R.id.queding_gb);
            SwitchButton_dialog.setContentView(layout);
	        tv_quxiao.setOnClickListener(this);
            tv_queding.setOnClickListener(this);
			SwitchButton_dialog.setCancelable(false);
            SwitchButton_dialog.setCanceledOnTouchOutside(false);
            SwitchButton_dialog.show();
	}
}
