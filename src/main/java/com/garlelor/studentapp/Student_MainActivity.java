/*
 * Hosts the five-tab main screen and runs start-up network calls, all routed through
 * returnJsonResult by tag. The tabs sit on a FragmentTabHost kept in the shared static
 * Constans.mTabHost. onCreate registers a "systemdot" receiver that shows a dot on the fourth tab.
 * With a stored password it logs in again (tag 2), then fetches an advert image (tag 1) and the
 * open-city list (tag 4). A successful login saves the user fields and posts "hxLogin" on
 * EventBus, which onEventMainThread answers by registering with the chat SDK.
 */
package com.garlelor.studentapp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.easemob.easeui.widget.chatrow.EaseChatRow;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dormenex.chatuidemo.utils.LoginUtil;
import com.garlelor.student.application.StudentApplication;
import com.garlelor.studentapp.GongJu.ILUtil;
import com.garlelor.studentapp.activity.WoDe.JiBenZiLiaoAddActivity;
import com.garlelor.studentapp.activity_DengRu.Student_DengRuActivity;
import com.garlelor.studentapp.bean.OpenCityBeanList;
import com.garlelor.studentapp.bean.RollingImgBeanList;
import com.garlelor.studentapp.fragment.ConversationListFragment;
import com.garlelor.studentapp.fragment.Student_BanJi_Fragment;
import com.garlelor.studentapp.fragment.Student_FaXian_Fragment;
import com.garlelor.studentapp.fragment.Student_ShouYeFragment;
import com.garlelor.studentapp.fragment.Student_WoDeFragment;
import com.garlelor.studentapp.utils.Constans;
import com.garlelor.studentapp.utils.MyPostUtil;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.SPUtils;
import com.garlelor.studentapp.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class Student_MainActivity extends FragmentActivity implements MyPostUtil.OnJsonResultListener{
	/**
	 * Static, and set in initTabs only for the tab at index 3; DotReceive makes it visible.
	 */
	public static ImageView iv_dian;
	// 资源tab数组
	private int[] tabSelectorRes = { R.drawable.student_ic_tab_shouye,
			R.drawable.studebt_ic_tab_banji,
			R.drawable.student_ic_tab_xiaoxi,
			R.drawable.student_ic_tab_shequ,
			R.drawable.studebt_ic_tab_wode};
	/**
	 * Parallel to tabSelectorRes and tvSelector. initTabs indexes all three with the same i,
	 * bounded by tabSelectorRes.length, so they must stay the same length.
	 */
	private Class<Fragment>[] tabFragments = new Class[] { 
			Student_ShouYeFragment.class, 
			Student_BanJi_Fragment.class, 
			Student_FaXian_Fragment.class,
			ConversationListFragment.class,
			Student_WoDeFragment.class};
	private int backcount;
	private String[] tvSelector = {"首页","班级","赛事","消息","我的"};
	/**
	 * Set to the most recently created instance in onCreate and returned by getInstance.
	 */
	private static Activity act;
	ImageView iv_pic;
	private ImageLoader imageLoder;
	private DisplayImageOptions options;
	private Animation animation;
	public static Activity getInstance() {
		return act;
	}
	/**
	 * EventBus delivers String events here on the main thread; only "hxLogin" acts, registering
	 * with the stored chat credentials.
	 */
	public void onEventMainThread(String msg) {
	    if (msg!=null&&msg.equals("hxLogin")) {
	    	LoginUtil.doChatSdkRegister(SPUtils.getSValues("hxUserName"), SPUtils.getSValues("hxPassword"));
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		act = this;
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.student_activity_main);
		String psw = SPUtils.getSValues("psw");
		// Paired with unregisterReceiver in onDestroy.
		IntentFilter intent97 = new IntentFilter("systemdot");
		registerReceiver(DotReceive, intent97);
		// A stored password triggers an automatic login. Chat registration runs at once with
		// stored credentials, and again after a login reply with flag true posts "hxLogin".
		if (!TextUtils.isEmpty(psw)) {
			Login();
			LoginUtil.doChatSdkRegister(SPUtils.getSValues("hxUserName"), SPUtils.getSValues("hxPassword"));
		}
		getRequestAdver();
		imageLoder = ILUtil.getImageLoder();
		options = ILUtil.getOptionsRound();
		initTabs();
		openCity();
		// Registered last and unregistered in onDestroy; it must be registered for the "hxLogin"
		// post from the login reply to arrive.
		EventBus.getDefault().register(this);
	}
	
	public  void openCity() {
		MyPostUtil creat = MyUtils.creat();
		creat.post("http://www.coachservice.example/coach/web/queryAppOpenCity", Student_MainActivity.this, 4, Student_MainActivity.this,false);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(DotReceive);
		EventBus.getDefault().unregister(this);
	}
	private void initTabs() {
		iv_pic = (ImageView) findViewById(R.id.iv_pic);
		// Stored in a shared static so other code can switch tabs; dispatchKeyEvent and onResume
		// depend on it being set here.
		Constans.mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		Constans.mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		LayoutInflater inflater = getLayoutInflater();
		getResources();
		for (int i = 0; i < tabSelectorRes.length; i++){
		View tabView = inflater.inflate(R.layout.student_tab_item, null);
		ImageView tabIma = (ImageView) tabView.findViewById(R.id.tab_itemima);
		// Only the fourth tab gets the unread dot, hidden until DotReceive fires. Tabs are tagged
		// "tab0" to "tab4".
		if (i == 3) {
			iv_dian = (ImageView) tabView.findViewById(R.id.iv_dian);
			iv_dian.setVisibility(View.GONE);
		}
		TextView tabTv = (TextView) tabView.findViewById(R.id.tab_itemtv);
		tabIma.setBackgroundResource(tabSelectorRes[i]);
		tabTv.setText(tvSelector[i]);
		// Reloaded on each pass; the field keeps the last one, which onResume reuses.
		animation = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
		tabIma.startAnimation(animation);
		Constans.mTabHost.addTab(Constans.mTabHost.newTabSpec("tab" + i)
		.setIndicator(tabView), tabFragments[i], null);}

		
	}
	
		@Override
		public boolean dispatchKeyEvent(KeyEvent event) {
			// Back on a non-up action finishes the activity from the first tab, or else returns to
			// tab 0, and is consumed without calling super. Home is sent to the background, then
			// every non-back event goes to super.
			boolean result = true;
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK&& event.getAction() != KeyEvent.ACTION_UP) {
			if(Constans.mTabHost.getCurrentTab() == 0){
			finish();}else{
			Constans.mTabHost.setCurrentTab(0);}
			} else {
			if (event.getKeyCode() == KeyEvent.KEYCODE_HOME && event.getAction() != KeyEvent.ACTION_UP) {
			moveTaskToBack(true);
			}
			result = super.dispatchKeyEvent(event);
			}
			return result;}
		/**
		 * Requests the rolling images with kind 3 and terminalType 2; the reply arrives with tag
		 * 1.
		 */
		public void getRequestAdver() {
			MyPostUtil creat = MyUtils.creat();
			creat.pS("kind", String.valueOf(3));
			creat.pS("terminalType", String.valueOf(2));
			creat.post("http://www.coachservice.example/coach/web/queryCityRollingImg", Student_MainActivity.this, 1, Student_MainActivity.this,false);
		}

			@Override
			public void returnJsonResult(String json, int tag) {
				// An empty reply for any tag gives one failure toast and skips parsing.
				if (MyUtils.isEmptyString(json)) {
					ToastUtils.showCustomToast(this, "获取数据失败！");
				} else {
					switch (tag) {
					case 1://取广告信息信息
						RollingImgBeanList rollingImgBeanList = JSON.parseObject(json, RollingImgBeanList.class);
						if (rollingImgBeanList.isState()) {
							// Only the first image is used: its path is appended to the upload
							// base, saved under "picurl" with the "flagpic" marker, and shown in
							// iv_pic.
							if (rollingImgBeanList.getRollingImgList().size()>0) {
								String picurl = "http://www.coachservice.example/coach/upload/"+rollingImgBeanList.getRollingImgList().get(0).getImgUrl();
								SPUtils.setValues("picurl", picurl);
								SPUtils.setValues("flagpic", "is");
								imageLoder.displayImage(picurl, iv_pic,options);
							}
						}
						break;
					case 2:
						// Login reply. Any missing key makes getString throw JSONException, which
						// is only printed, so later values stay unsaved.
						try {
							JSONObject jsonObject = new JSONObject(json);
							boolean state = jsonObject.getBoolean("state");
							if (state) {
								SPUtils.setValues("id", jsonObject.getString("id"));
								SPUtils.setValues("name", jsonObject.getString("name"));
								SPUtils.setValues("head", jsonObject.getString("head"));
								SPUtils.getSValues("head");
								SPUtils.setValues("type", jsonObject.getString("type"));
								SPUtils.setValues("token", jsonObject.getString("token"));
								SPUtils.setValues("state", jsonObject.getString("state"));
								SPUtils.setValues("msg", jsonObject.getString("msg"));
								// With flag true the chat credentials are saved and "hxLogin" is
								// posted. Otherwise the profile-completion screen opens with name
								// and head, and this activity finishes.
								if (jsonObject.getBoolean("flag")) {
									SPUtils.setValues("hxUserName", jsonObject.getString("hxUserName"));
									SPUtils.setValues("hxPassword", jsonObject.getString("hxPassword"));
									EventBus.getDefault().post("hxLogin");
								}else{
									Intent intent = new Intent();
									intent.setClass(this, JiBenZiLiaoAddActivity.class);
									intent.putExtra("name",jsonObject.getString("name"));
									intent.putExtra("head",jsonObject.getString("head"));
									startActivity(intent);
									finish();
								}
							}else{
								Intent intent = new Intent(this,Student_DengRuActivity.class);
								startActivity(intent);
								ToastUtils.showCustomToast(this, "您的密码有误，请重新登录");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						break;
					case 4://开通城市
						// A successful reply replaces Constans.openCityList, then a "loc"
						// broadcast tells listeners the list changed.
						OpenCityBeanList openCityBean = JSON.parseObject(json, OpenCityBeanList.class);
						if (openCityBean.isState()) {
							Constans.openCityList = openCityBean.getOpenCityList();
							Intent intentread = new Intent();
							intentread.setAction("loc");
							Student_MainActivity.this.sendBroadcast(intentread);
						}
						break;
					}
				}
			}
			@Override
			protected void onResume() {
				// Refreshed on every resume so chat rows use the avatar saved by the latest login.
				EaseChatRow.head = SPUtils.getSValues("head");
				// A "tab_index" extra selects that tab on each resume, for example 4 opens the
				// last tab; -1 means no extra and leaves the current tab.
				int index = getIntent().getIntExtra("tab_index",-1);
				if (index!=-1) {
					Constans.mTabHost.setAnimation(animation);
					Constans.mTabHost.setCurrentTab(index);
				}
				super.onResume();
			}
			/**
			 * 登录
			 */
			private void Login() {
				// Sends the stored mobile and password with type 3; the reply arrives with tag 2.
				MyPostUtil creat = MyUtils.creat();
				String smobile = SPUtils.getSValues("mobile");
				creat.pS("mobile", smobile);
				creat.pS("type", String.valueOf(3));
				creat.pS("pwd", SPUtils.getSValues("psw"));
				creat.post("http://www.coachservice.example/coach/web/teaLogin", Student_MainActivity.this, 2, Student_MainActivity.this,false);
			}
			/**
			 * Any "systemdot" broadcast makes the fourth tab's dot visible.
			 */
			public BroadcastReceiver DotReceive = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					show();
				}
				public void show() {
					iv_dian.setVisibility(View.VISIBLE);
				}
			};
}
