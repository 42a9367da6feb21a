/*
 * Builds the student home screen: a city picker, a rotating banner, a grid of shortcut icons, a
 * study-tour list and an update check. Network replies from MyPostUtil all arrive in
 * returnJsonResult, which branches on the request tag: 3 fills the banner, 6 the tour list and 8
 * the version check. The "loc" broadcast starts the city logic. It resolves the open-city id,
 * requests that city's banner and may offer to switch to the located city. The static openCityId
 * is the shared current city, and banner replies for any other city are dropped. The update path
 * downloads an APK, checks its package name and signatures against the installed app, then hands
 * it to the installer.
 */
package com.garlelor.studentapp.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.easemob.easeui.controller.EaseUI;
import com.easemob.easeui.controller.EaseUI.EaseUserProfileProvider;
import com.easemob.easeui.domain.EaseUser;
import com.easemob.easeui.utils.EaseUserUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dormenex.chatuidemo.db.UserDao;
import com.dormenex.chatuidemo.ui.ChatActivity;
import com.garlelor.container.banner.BannerItemData;
import com.garlelor.container.banner.BannerViewPager;
import com.garlelor.container.banner.BannerViewPagerAdapter;
import com.garlelor.container.common.DotSetView;
import com.garlelor.student.application.StudentApplication;
import com.garlelor.student.guide.CollectActivity;
import com.garlelor.student.guide.GuideActivity;
import com.garlelor.student.questions.AnswersActivity;
import com.garlelor.student.vipcourse.VipCourseActivity;
import com.garlelor.studentapp.GongJu.ILUtil;
import com.garlelor.studentapp.R;
import com.garlelor.studentapp.activity.FenLei.Student_XiangMuFenLeiActivity;
import com.garlelor.studentapp.activity.QieHuanChengShi.QieHuanChengShiActivity;
import com.garlelor.studentapp.activity.SouSuo.SouSuoActivity;
import com.garlelor.studentapp.activity.ZhaoJiaoLian.ZhaoJiaoLianActivity;
import com.garlelor.studentapp.activity_DengRu.Student_DengRuActivity;
import com.garlelor.studentapp.bean.AdverBeanList;
import com.garlelor.studentapp.bean.CityProjectBeanList;
import com.garlelor.studentapp.bean.JiaoLian_HotBean;
import com.garlelor.studentapp.bean.OpenCityBeanList;
import com.garlelor.studentapp.bean.RollingImgBeanList;
import com.garlelor.studentapp.bean.TourBeanList;
import com.garlelor.studentapp.utils.Constans;
import com.garlelor.studentapp.utils.MyPostUtil;
import com.garlelor.studentapp.utils.MyPostUtil.OnJsonResultListener;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.SPUtils;
import com.garlelor.studentapp.utils.ToastUtils;
import com.garlelor.util.tool.ViewTool;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Student_ShouYeFragment extends Fragment implements
		OnClickListener, OnJsonResultListener {
	/**
	 * Root view kept across onCreateView calls, so the inflate, the setup and the receiver
	 * registration happen once per fragment instance.
	 */
	private View mLayout;
	TextView mCitySelect;
	private ImageLoader imageLoder;
	private DisplayImageOptions options;
	private DisplayImageOptions op;
	private DisplayImageOptions opAdver;
	ScrollView scrollView;
	GridView gridview;
	TextView tv_route;
	private String weburl;
	private String value;
	/**
	 * Id of the open city that matched the located city, held until the user confirms the switch
	 * in the location dialog.
	 */
	int opId;
	ImageView iv_xuanzhuang, iv_chzhzx, iv_youxue,iv_tiyan;
	List<JiaoLian_HotBean> lis = new ArrayList<JiaoLian_HotBean>();
	/**
	 * Name of the private file that holds the time of the last optional-update reminder, as 8
	 * big-endian bytes.
	 */
	private final String tempfile = "student_version_alet_time";
	private  String xuanUrl;
	/**
	 * Banner items rebuilt by initDatas from each accepted banner reply and read by the adapter
	 * made in initViewPage.
	 */
	private List<BannerItemData> datas = new ArrayList<BannerItemData>();
	ListView listView;
	GridProject gridProject;

	int count = 10;

	/**
	 * Drawable ids for the shortcut grid; the array length is the grid's item count and each index
	 * picks a click action in GridProject.
	 */
	public int [] arr ;
	List<OpenCityBeanList.OpenCityBean> openCityList = new ArrayList<OpenCityBeanList.OpenCityBean>();
	List<CityProjectBeanList.CityProjectBean> cityProjectBeanLists = new ArrayList<CityProjectBeanList.CityProjectBean>();
	List<TourBeanList.TourBean> tourBeans = new ArrayList<TourBeanList.TourBean>();
	private List<AdverBeanList.AdverBean> adTemporary = new ArrayList<AdverBeanList.AdverBean>();//广告图临时数据
	/**
	 * Current open-city id, shared statically. getRequestAdver only applies a banner reply whose
	 * id still equals this value, so assign it before sending the request.
	 */
	public static int openCityId =0;//开通城市id


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// A view can have only one parent, so a cached layout is detached from its old container
		// before it is returned again.
		if (mLayout != null) {
			ViewGroup parent = (ViewGroup) mLayout.getParent();
			if (parent != null) parent.removeView(mLayout);
		} else {
			mLayout = inflater.inflate(R.layout.student_fragment_shouye,
					container, false);
			initUI();
			// The dialogs must exist before getUpdate, because the tag-8 reply writes into tvt,
			// quxiao and dlgm.
			creatDialog();
			getUpdate();

			IntentFilter filter1 = new IntentFilter();
			filter1.addAction("loc");
			// Listens for the "loc" action, which drives the city and banner setup in
			// mReceiver.show; onDestroy unregisters this once.
			getActivity().registerReceiver(mReceiver, filter1);
		}

		return mLayout;
	}

	@Override
	public void onDestroy() {
		// Pairs with the single registerReceiver call in onCreateView. That call only runs when
		// mLayout was first inflated, so one unregister balances it.
		getActivity().unregisterReceiver(mReceiver);
		super.onDestroy();
	}

	private void initUI() {
		WindowManager wm = getActivity().getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		int hegit = wm.getDefaultDisplay().getHeight();
		RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(385, 206);
		listView = (ListView) mLayout.findViewById(R.id.lv_re_men);
		gridview = (GridView) mLayout.findViewById(R.id.gridview);

		scrollView = (ScrollView) mLayout.findViewById(R.id.scrollView1);
		iv_chzhzx = (ImageView) mLayout.findViewById(R.id.iv_chzhzx);
		iv_chzhzx.setOnClickListener(this);
		listView = (ListView) mLayout.findViewById(R.id.lv_re_men);
		scrollView.scrollTo(0, 0);

		iv_youxue = (ImageView) mLayout.findViewById(R.id.iv_youxue);
		iv_youxue.setOnClickListener(this);

		ImageView iv_group_course = (ImageView) mLayout.findViewById(R.id.iv_group_course);// 初入江湖问答

		ImageView iv_tiaocha = (ImageView) mLayout.findViewById(R.id.iv_tiaocha);//调查

		ImageView iv_tuangou= (ImageView) mLayout.findViewById(R.id.iv_tuangou);//团购
		ImageView iv_tiyan= (ImageView) mLayout.findViewById(R.id.iv_tiyan);//课时体验
		ImageView iv_huwai= (ImageView) mLayout.findViewById(R.id.iv_huwai);//户外活动
		iv_huwai.setOnClickListener(this);//户外活动
		iv_tiyan.setOnClickListener(this);//课时体验
		iv_tuangou.setOnClickListener(this);//团购
		iv_tiaocha.setOnClickListener(this);//调查

		iv_group_course.setOnClickListener(this);// 初入江湖问答


		ImageView iv_chzhjb = (ImageView) mLayout.findViewById(R.id.iv_chzhjb);
		iv_chzhjb.setOnClickListener(this);

		mCitySelect = (TextView) mLayout.findViewById(R.id.tv_shouye_cityselect);
		ImageView mSearch = (ImageView) mLayout.findViewById(R.id.ima_shouye_soushuo);//搜索

		tv_route = (TextView) mLayout.findViewById(R.id.tv_route);//vip课程
		tv_route.setOnClickListener(this);

		// The saved city is shown when present; otherwise the default city string is displayed
		// until a location broadcast arrives.
		String city = SPUtils.getSValues("locCity");
		if (TextUtils.isEmpty(city)) {
			mCitySelect.setText("厦门市");
		} else {
			mCitySelect.setText(city);
		}
		mCitySelect.setOnClickListener(this);
		mSearch.setOnClickListener(this);
		imageLoder = ILUtil.getImageLoder();
		// Three image option sets that differ only in placeholder drawable: options is used for
		// tour thumbnails, while op and opAdver are built here for other images.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_xuanzhuang)
				.showImageForEmptyUri(R.drawable.ic_xuanzhuang)
				.showImageOnFail(R.drawable.ic_xuanzhuang).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		op = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_moren)
				.showImageForEmptyUri(R.drawable.icon_moren)
				.showImageOnFail(R.drawable.icon_moren).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		opAdver = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ss_gg_bg)
				.showImageForEmptyUri(R.drawable.ss_gg_bg)
				.showImageOnFail(R.drawable.ss_gg_bg).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// Runs last because it needs gridview, which is looked up above.
		setPaddingData();//初始化数据
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 3 is the one onClick uses to open the city picker.
		if (requestCode == 3) {
			if (Activity.RESULT_OK == resultCode) {
				String city = data.getStringExtra("city");
				int id=data.getIntExtra("id",-1);
				// The id is set before the request so the stale-reply guard in getRequestAdver
				// accepts this reply. For example, after picking city 4, a late reply for city 2
				// is dropped. If the picker returns no id, the value is -1.
				openCityId=id;
				getRequestAdver(id);// 根据城市开通id请求广告数据
				SPUtils.setValues("locCity", city);
				mCitySelect.setText(city);
			}
		}
	}






	private void initViewPage() {
		DotSetView dotsView = (DotSetView) mLayout.findViewById(R.id.dots);
		// The dot count is fixed from datas at the time the banner is built, so it matches the
		// item count passed to the adapter.
		dotsView.setCount(datas.size());
		BannerViewPager vp = (BannerViewPager) mLayout.findViewById(R.id.banner);
		BannerViewPagerAdapter adapter = new BannerViewPagerAdapter(getActivity(), datas,
				new BannerViewPagerAdapter.OnStartDetailActivityListener(){

					@Override
					public void onStartDetailActivity(String url, int pos) {
						if (StudentApplication.isNetworkAvailable(getActivity())) {
							if (!TextUtils.isEmpty(url)) {
								String token = SPUtils.getTK();
								Intent intent17 = new Intent(getActivity(),CollectActivity.class);
								Bundle bundle=new Bundle();
								// The token is appended with the right separator. "p?a=1" becomes
								// "p?a=1&token=T", while "p" becomes "p?token=T". An empty
								// redirect url opens nothing.
								if (url.contains("?")) {
									bundle.putString("url", url + "&token=" + token);
								}else{
									bundle.putString("url", url + "?token=" + token);
								}
								intent17.putExtras(bundle);
								startActivity(intent17);
							}
						}else{
							ToastUtils.showCustomToast(getActivity(), "网络不给力,请检查网络!");
						}
					}
				});
		vp.setAdapter(adapter);

		vp.setDotSetView(dotsView);
		vp.startTimer();

	}

	@Override
	public void onClick(View v) {
		Bundle b = new Bundle();
		switch (v.getId()) {
			case R.id.tv_shouye_cityselect:
				Constans.chengshi_flag="chengshi";
				Intent intentQuYu;
				intentQuYu = new Intent(getActivity(),
						QieHuanChengShiActivity.class);
				// The picker gets the open-city list that mReceiver.show copied from Constans;
				// before the first "loc" broadcast this list is empty.
				intentQuYu.putExtra("openCityList",(Serializable)openCityList);
				startActivityForResult(intentQuYu, 3);
				break;

		case R.id.iv_group_course:// 初入江湖问答
			Intent intent = new Intent(getActivity(), AnswersActivity.class);
			startActivity(intent);
			break;
		case R.id.iv_tiaocha:
			String token13 = SPUtils.getTK();
			// An empty token means no login, so the login screen opens instead of the web page.
			// The same check guards most branches below.
			if(token13.equals("")){
				Intent	intent13 = new Intent(getActivity(), Student_DengRuActivity.class);
				startActivity(intent13);
			}else{
				Intent intent15 = new Intent(getActivity(),GuideActivity.class);
				Bundle bundle=new Bundle();
				// The "pos" extra is read by GuideActivity; here it is 2, and the other
				// GuideActivity entries pass -1.
				bundle.putInt("pos", 2);
				bundle.putString("url","http://www.sports-school.example/coach/web/towebAppQuest" );
				intent15.putExtras(bundle);
				startActivity(intent15);
			}
			break;


		case R.id.iv_chzhzx:
			toChat();
			break;
		case R.id.iv_chzhjb:
			String token12 = SPUtils.getTK();
			if(token12.equals("")){
				Intent	intent12 = new Intent(getActivity(), Student_DengRuActivity.class);
				startActivity(intent12);
			}else{
				Intent intent15 = new Intent(getActivity(),GuideActivity.class);
				Bundle bundle=new Bundle();
				bundle.putInt("pos", -1);
				bundle.putString("url","http://www.sports-school.example/coach/web/toGrowUpPage?token="+token12);
				intent15.putExtras(bundle);
				startActivity(intent15);
			}
			break;
		case R.id.iv_youxue:
			String token1 = SPUtils.getTK();
			if(token1.equals("")){
				Intent	intent1 = new Intent(getActivity(), Student_DengRuActivity.class);
				startActivity(intent1);
			}else{
				Intent intent15 = new Intent(getActivity(),CollectActivity.class);
				intent15.putExtra("url", "http://www.sports-school.example/coach/web/toStudyTourPage?token="+SPUtils.getTK()+"&type=2");
				startActivity(intent15);
			}
			break;
			// 团购
		case R.id.iv_tuangou:
			String tokengroup = SPUtils.getTK();
			if(tokengroup.equals("")){
				Intent	intent1 = new Intent(getActivity(), Student_DengRuActivity.class);
				startActivity(intent1);
			}else{
				Intent intentgroup = new Intent(getActivity(),GuideActivity.class);
				Bundle bundlegroup=new Bundle();
				bundlegroup.putInt("pos", -1);
				bundlegroup.putString("url","http://www.sports-school.example/coach/web/towebGroupBuying");
				intentgroup.putExtras(bundlegroup);
				startActivity(intentgroup);
			}
			break;
			// 户外活动
		case R.id.iv_huwai:
			String tokenhuwai = SPUtils.getTK();
			if(tokenhuwai.equals("")){
				Intent	intent13 = new Intent(getActivity(), Student_DengRuActivity.class);
				startActivity(intent13);
			}else{
				Intent intent15 = new Intent(getActivity(),GuideActivity.class);
				Bundle bundle=new Bundle();
				bundle.putInt("pos", -1);
				bundle.putString("url","http://www.sports-school.example/coach/web/towebOutdoorArc" );
				intent15.putExtras(bundle);
				startActivity(intent15);
			}
			break;
			// 课时体验
		case R.id.iv_tiyan:
				// Opens the coach search with no login check, with a project id of "0" and a
				// generic project label.
				Intent intent15 = new Intent(getActivity(), ZhaoJiaoLianActivity.class);
				b.putString("xiangmu","项目");
				b.putString("proid","0");
				intent15.putExtras(b);
				startActivity(intent15);
			break;

			case R.id.tv_route://vip课程
				Intent intent19 = new Intent(getActivity(),VipCourseActivity.class);
				startActivity(intent19);
				break;
				//搜索
			case R.id.ima_shouye_soushuo:
				Intent intent111 = new Intent(getActivity(), SouSuoActivity.class);
				startActivity(intent111);
				break;
			default:
				break;
		}
	}

	@Override
	public void returnJsonResult(String json, int tag) {
		boolean state;
		// An empty reply is ignored for every tag, so the screen keeps its previous data.
		if (!MyUtils.isEmptyString(json)) {
			switch (tag) {
				case 1:
					// Tag 1 fills lis with hot coaches, then refreshes the list adapter, which
					// renders tourBeans.
					lis = JiaoLian_HotBean.LisJiaoLian_HotBean(json);

					JiaoLian_HotBean mJiaoLian_HotBean = JSON.parseObject(json,JiaoLian_HotBean.class);
					lis = mJiaoLian_HotBean.getUser();
					// The adapter is created on the first reply and only notified afterwards. The
					// list height is then recomputed because the ListView sits inside a
					// ScrollView.
					if (adapter == null) {
						adapter = new MyAdpter();
						listView.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
					ViewTool.setListViewHeightBasedOnChildren(listView);
					break;


				case 3://滚动图、轮播图
					try {

						RollingImgBeanList rollingImgBeanList = JSON.parseObject(json,RollingImgBeanList.class);
						// The banner is rebuilt only for a successful, non-empty list; otherwise
						// the previous banner stays.
						if(rollingImgBeanList.isState()){
							List<RollingImgBeanList.RollingImgBean> rollingImgList = rollingImgBeanList.getRollingImgList();
							if(rollingImgList.size()>0){
								initDatas(rollingImgList);
								initViewPage();
							}
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case 5 ://根据城市开通id请求项目列表数据
					CityProjectBeanList cityProjectBeanList = JSON.parseObject(json,CityProjectBeanList.class);
					if(cityProjectBeanList.isState()){
						// Tag 5 stores the city's project list and refreshes the grid; the grid's
						// item count comes from arr.
						cityProjectBeanLists = cityProjectBeanList.getFrontpageProjectList();
						if (gridProject == null) {
							gridProject = new GridProject();
							gridview.setAdapter(gridProject);
						} else {
							gridProject.notifyDataSetChanged();
						}
							ViewTool.setGrideViewHeightBasedOnChildren(gridview);

					}
					break;
				case 6:// 游学列表
					TourBeanList tourBeanList = JSON.parseObject(json,TourBeanList.class);
					// tourBeans is replaced only when state is true, but the adapter is refreshed
					// either way.
					if(tourBeanList.isState()){
						tourBeans =tourBeanList.getActiveList();
					}
					if (adapter == null) {
						adapter = new MyAdpter();
						listView.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
					ViewTool.setListViewHeightBasedOnChildren(listView);
					break;
				case 7:
					AdverBeanList ad = JSON.parseObject(json, AdverBeanList.class);
					// Adverts are appended, not replaced, so repeated replies add up in
					// adTemporary.
					adTemporary.addAll(ad.getAdvertList());
					if (adapter == null) {
						adapter = new MyAdpter();
						listView.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
					ViewTool.setListViewHeightBasedOnChildren(listView);
					break;
				case 8:
					try {
						JSONObject itemObj = new JSONObject(json);
						state = itemObj.getBoolean("state");
						if (state) {
							String versioname = itemObj.getString("versionName");// 获取最新版本
							weburl = itemObj.getString("webUrl");
							SPUtils.setValues("versionName", versioname);
							String str = getVersionName();
							// Both versions are expected to have at least three numeric
							// dot-separated parts. If the major or minor part differs, the update
							// is forced: the cancel button reads Exit and the dialog cannot be
							// dismissed by touch. If only the third part differs, a reminder is
							// shown at most once every 12 hours (43,200,000 ms). Server "2.3.1"
							// against installed "2.3.0" gives a reminder; "3.0.0" against "2.3.0"
							// forces the update.
							if (!versioname.equals("")) {
								if (Integer.parseInt(versioname.split("\\.")[0]) != Integer
										.parseInt(str.split("\\.")[0])
										|| Integer.parseInt(versioname
										.split("\\.")[1]) != Integer
										.parseInt(str.split("\\.")[1])) {
									tvt.setText("您需要更新最新版本才能正常使用");
									quxiao.setText("退出");
									dlgm.setCancelable(false);
									dlgm.setCanceledOnTouchOutside(false);
									initDialog();

								} else {
									if (Integer.parseInt(versioname.split("\\.")[2]) != Integer
											.parseInt(str.split("\\.")[2])) {
										long curtime = new Date().getTime();// 获取当前时间戳
										// This returns 0 when no time has been saved, so the first
										// patch-level mismatch always shows the reminder.
										long prevalerttime = readTimeFromFile();
										// 距离上一次提醒的时间超过十二小时
										if(curtime - prevalerttime > 12 * 60 * 60 * 1000){
											initDialog();
											// The time is saved only when the reminder is shown,
											// which restarts the 12-hour window.
											writeTimeToFile(curtime);
										}

									}
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
			}
		}
	}

	TextView quxiao;
	View viewloc;
	private Dialog dlgm;
	private Dialog dloc;
	TextView tvt;
	TextView tv_loc_name;

	private void creatDialog() {

		dlgm = new Dialog(getActivity(), R.style.mydlgstyle);
		dlgm.setContentView(R.layout.dialog_daishangxueyuan_tixing);
		LayoutInflater layoutInflater = getActivity().getLayoutInflater();
		View view = layoutInflater.inflate(R.layout.dialog_daishangxueyuan_tixing, null);
		tvt = (TextView) view.findViewById(R.id.textView2);
		quxiao = (TextView) view.findViewById(R.id.dialog_daishangkexueyuan_quxiao);
		// Default text for the optional update; the tag-8 handler overwrites it for a forced
		// update.
		tvt.setText("您当前版本不是最新，是否更新?");
		dlgm.setContentView(view);


		dloc = new Dialog(getActivity(), R.style.mydlgstyle);
		dloc.setContentView(R.layout.loc_alert_dialog);
		viewloc = layoutInflater.inflate(R.layout.loc_alert_dialog, null);
		// viewloc becomes dloc's content in mReceiver.show, so tv_loc_name is the label the
		// location dialog displays.
		tv_loc_name=(TextView)viewloc.findViewById(R.id.tv_loc_name);
	}

	/**
	 * Consumes the first press of the back key (repeat count 0) and lets every other key through.
	 */
	DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode,
							 KeyEvent event) {
			if ((keyCode == KeyEvent.KEYCODE_BACK)
					&& (event.getRepeatCount() == 0)) {
				return true;
			} else {
				return false;
			}
		}
	};
	MyAdpter adapter;

	private void initDialog() {
		dlgm.findViewById(R.id.dialog_daishangkexueyuan_quxiao).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The Exit label is set only on the forced path, so cancelling a forced update
				// closes the host activity; otherwise it just dismisses the dialog.
				if (quxiao.getText().equals("退出")) {
					getActivity().finish();
				}
				dlgm.dismiss();
			}
		});
		dlgm.findViewById(R.id.dialog_daishangkexueyuan_queding).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				downLoadApk();
				dlgm.dismiss();
			}
		});
		// Listeners are attached again on each show, replacing any earlier ones.
		dlgm.show();
	}

	private void locInitDialog() {
		dloc.findViewById(R.id.tv_quxiao).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dloc.dismiss();
			}
		});
		dloc.findViewById(R.id.tv_confirm).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			// Confirming adopts the located city. opId becomes the current id before the banner
			// request, so its reply passes the stale-reply guard.
			SPUtils.setValues("locCity", Constans.city);
			openCityId=opId;
			mCitySelect.setText(Constans.city);
			getRequestAdver(openCityId);
				dloc.dismiss();
			}
		});
		dloc.show();
	}

	/**
	 * 下载apk
	 */
	protected void downLoadApk() {
		final ProgressDialog pd;    //进度条对话框
		pd = new ProgressDialog(getActivity());
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setMessage("正在下载更新");
		pd.setCancelable(false);//点击对话框之外不能取消
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		// Download and verification run off the main thread. Any exception, including a failed
		// signature check, dismisses the progress dialog and posts message 3 so the failure toast
		// is shown on the handler's thread.
		new Thread() {
			@Override
			public void run() {
				try {
					File file = getFileFromServer(weburl, pd);
					sleep(3000);
					// The file is installed only if its package name and signatures match this
					// app. On mismatch it is deleted and the exception routes into the failure
					// path.
					if (!isSignedAsInstalledApp(file)) {
						if (file != null) {
							file.delete();
						}
						throw new IllegalStateException("package verification failed");
					}
					installApk(file);
					pd.dismiss(); //结束掉进度条对话框
				} catch (Exception e) {
					pd.dismiss();
					Message msg = new Message();
					msg.what = 3;
					handler.sendMessage(msg);
					e.printStackTrace();
				}
			}
		}.start();
	}


	/**
	 * Message 3 is the only handled code, sent when downLoadApk fails.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 3:
					ToastUtils.showCustomToast(getActivity(), "下载失败");
					break;
				default:
					break;
			}
		}

	};

	/**
	 * 下载并保存文件
	 *
	 * @param path 文件地址
	 * @param pd   进度条对话框
	 * @throws Exception
	 */
	public static File getFileFromServer(String path, ProgressDialog pd)
			throws Exception {

		// 如果相等的话表示当前的sdcard挂载在手机上并且是可用的
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// Returns null when external storage is not mounted, although the file itself goes to
			// the app's cache directory. A null result fails the signature check.
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				conn.setConnectTimeout(5000);
				// 获取到文件的大小
				pd.setMax(conn.getContentLength());
				is = conn.getInputStream();
				File file = new File(pd.getContext().getCacheDir(),
						"studentApp.apk");
				fos = new FileOutputStream(file);
				BufferedInputStream bis = new BufferedInputStream(is);
				byte[] buffer = new byte[1024];
				int len;
				int total = 0;
				while ((len = bis.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
					total += len;
					// 获取当前下载量
					pd.setProgress(total);
				}
				fos.close();
				bis.close();
				is.close();
				return file;
			} finally {
				closeQuietly(fos);
				closeQuietly(is);
				conn.disconnect();
			}
		} else {
			return null;
		}
	}

	/**
	 * Swallows IOException so cleanup never replaces the exception that caused the exit.
	 */
	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Returns true only when the archive's package name equals the installed package name and both
	 * signature sets contain each other. A null file, an unreadable archive or missing signatures
	 * give false.
	 */
	private boolean isSignedAsInstalledApp(File file) {
		if (file == null) {
			return false;
		}
		PackageManager pm = getActivity().getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getActivity().getPackageName(), PackageManager.GET_SIGNATURES);
			if (!installed.packageName.equals(archive.packageName)) {
				return false;
			}
			// Containment is checked both ways, so the two arrays must hold the same signatures
			// regardless of order.
			Signature[] a = archive.signatures.clone();
			Signature[] b = installed.signatures.clone();
			return Arrays.asList(a).containsAll(Arrays.asList(b))
					&& Arrays.asList(b).containsAll(Arrays.asList(a));
		} catch (NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 安装apk
	 */
	protected void installApk(File file) {
		Intent intent = new Intent();
		// 执行动作
		intent.setAction(Intent.ACTION_VIEW);
		// 执行的数据类型
		intent.setDataAndType(FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", file),
				"application/vnd.android.package-archive");
		// Lets the installer read the content URI without access to the app's private cache.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivity(intent);
	}

	private String getVersionName() {
		// 获取packagemanager的实例
		PackageManager packageManager = getActivity().getPackageManager();
		PackageInfo packInfo = null;
		try {
			packInfo = packageManager.getPackageInfo(getActivity()
					.getPackageName(), 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		String versionName = packInfo.versionName;
		return packInfo.versionName;
	}

	private void writeTimeToFile(long time){
		FileOutputStream fout;
		try {
			// MODE_PRIVATE replaces the earlier contents, so the file always holds the single
			// latest timestamp.
			fout = getActivity().openFileOutput(tempfile, getActivity().MODE_PRIVATE);
			byte [] bytes = long2Bytes(time);
			fout.write(bytes);
			fout.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public  long readTimeFromFile(){
		long ress = 0;
		try {
			FileInputStream fin = getActivity().openFileInput(tempfile);
			byte [] buffer = new byte[8];
			int length = fin.read(buffer);
			// The 8-byte buffer is decoded whatever the read count; when the file is missing, the
			// exception leaves the result at 0.
			ress = bytes2Long(buffer);
			fin.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ress;
	}

	/**
	 * Big-endian encoding: byte 0 takes the top 8 bits (offset 56) and byte 7 the lowest (offset
	 * 0). For example, 0x0102 becomes {0,0,0,0,0,0,1,2}.
	 */
	public static byte[] long2Bytes(long num) {
		byte[] byteNum = new byte[8];
		for (int ix = 0; ix < 8; ++ix) {
			int offset = 64 - (ix + 1) * 8;
			byteNum[ix] = (byte) ((num >> offset) & 0xff);
		}
		return byteNum;
	}

	/**
	 * Inverse of long2Bytes for an array of at least 8 bytes. The & 0xff stops sign extension, so
	 * byte -1 adds 255 rather than setting all upper bits.
	 */
	public static long bytes2Long(byte[] byteNum) {
		long num = 0;
		for (int ix = 0; ix < 8; ++ix) {
			num <<= 8;
			num |= (byteNum[ix] & 0xff);
		}
		return num;
	}

	public void getUpdate() {

		MyPostUtil creat = MyUtils.creat();
		creat.pS("type", String.valueOf(1));
		creat.pS("os", String.valueOf(1));
		// Tag 8 sends the reply to the version-check branch of returnJsonResult.
		creat.post("http://www.sports-school.example/coach/web/getLastAppVersion", this, 8, getActivity(), true);
	}

	/**
	 * List adapter over tourBeans. The tag 1, 6 and 7 branches all refresh it, but its rows always
	 * come from tourBeans.
	 */
	class MyAdpter extends BaseAdapter {

		@Override
		public int getCount() {
			return tourBeans.size();
		}

		@Override
		public Object getItem(int arg0) {
			return tourBeans.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Rows are recycled through convertView, and the listener is replaced each time so a
			// reused row opens the tour at its current position.
			if (convertView == null) {
				convertView = getActivity().getLayoutInflater().inflate(
						R.layout.studytour_item, null);
			}

			ImageView iv_studytour = (ImageView) MyUtils.getViewFromVH(convertView, R.id.iv_studytour);
			TextView tv_time = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_time);
			TextView tv_title = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_title);
			TextView tv_price = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_price);
			TextView tv_commentate = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_commentate);
			TextView tv_masterMoney = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_masterMoney);

			tv_masterMoney.setText("￥"+ tourBeans.get(position).getMasterMoney());
			// Strikes through the master price so it reads as the original price next to the child
			// price.
			tv_masterMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

			tv_time.setText("出行时间:"+ tourBeans.get(position).getStartDate());
			imageLoder.displayImage("http://www.sports-school.example/coach/upload/"
					+ tourBeans.get(position).getThumbnail(), iv_studytour,
					options);
			tv_title.setText(tourBeans.get(position).getActiveName());
			tv_price.setText("￥"+tourBeans.get(position).getKidPrice());

			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), CollectActivity.class);
					Bundle b = new Bundle();
					// The detail url carries the tour id and the current token; the token is read
					// at click time, so logging in later takes effect.
					b.putString(
							"url",
							"http://www.sports-school.example/coach/"
									+ "web/toStudyTourDetail?id="
									+ tourBeans.get(
											position)
											.getId()
									+ "&type=2&tp=1&token="
									+ SPUtils.getTK()
									+ "&kind=3");
					intent.putExtras(b);
					startActivity(intent);
				}
			});
			return convertView;
		}

		/**
		 * Joins the text of each "fl mr5" span found in the keywords, one per CRLF-separated line,
		 * with "、". For example, two lines holding spans A and B give "A、B". Each line must
		 * contain that span, otherwise indexing [1] throws.
		 */
		private  String inteCept(int position) {
			String commentate = "";
			String str =tourBeans.get(position).getKeywords();
			String[] arr = str.split("\r\n");
			for (int i = 0; i < arr.length; i++) {
				String str1 =	arr[i].split("<span class=\"fl mr5\">")[1];
				String[] str2 = str1.split("</span>");
				if(i<arr.length-1){
					commentate+= str2[0]+"、";
				}else if(i==arr.length-1){
					commentate += str2[0];

				}

			}
			return commentate;
		}

	}

	class ViewHolder {
		TextView tv_xingming, tv_xingbie, tv_nianling, tv_jiaoling,
				tv_jiaolian_ming, certification;
		ImageView ima_wodebanji_zaizhaosheng;
		RatingBar ratingBar1;
	}

	/*
	 * 请求开通城市广告图数据
	 * 轮播图的数据以及跳转url
	 */
	public void getRequestAdver(final int j) {
		MyPostUtil creat = MyUtils.creat();
		creat.pS("kind",	String.valueOf(2));
		creat.pS("terminalType",String.valueOf(2));
		creat.pS("openCityId",String.valueOf(j));
		creat.post("http://www.sports-school.example/coach/web/queryCityRollingImg", new OnJsonResultListener() {
			@Override
			public void returnJsonResult(String json, int postType) {
				if (j == openCityId) {// 只显示当前城市的轮播图，先前城市的迟到回复不再覆盖
					Student_ShouYeFragment.this.returnJsonResult(json, postType);
				}
			}
		}, 3, getActivity(),
				false);
	}
	/**
	 * 初始化轮播图数据
	 * @param list
	 * @throws org.json.JSONException
	 */
	private void initDatas(List<RollingImgBeanList.RollingImgBean> list) throws JSONException{
		// Clearing first makes each accepted reply replace the banner rather than add to it.
		datas.clear();
			for (int i=0;i<list.size();i++){
				// Image paths are relative and prefixed with the upload base, while the redirect
				// url is passed unchanged.
				datas.add(new BannerItemData("http://www.sports-school.example/coach/upload/" +list.get(i).getImgUrl(),list.get(i).getRedirectUrl()));
			}
	}

	public void setUserInfo(TextView tv_jiaolian_xinxi, int age, String sex,
			int coachage_) {
		// Formats age, sex and years of teaching into one line of text.
		tv_jiaolian_xinxi.setText(String.format("年龄：%d岁     |   性别：%s   |   教龄：%d年", age, sex, coachage_));
	}


	private void toChat() {
		String token = SPUtils.getTK();
		if(token.equals("")){
			Intent intent13 = new Intent(getActivity(), Student_DengRuActivity.class);
			startActivity(intent13);
		}else{
			Intent intent = new Intent();
			String hxusername="service_k_10000000000";
			final EaseUser user = new EaseUser(hxusername);
			user.setAvatar("http://www.sports-school.example/coach/resource/icon/czzx_kefu.png");
			user.setNick("成长咨询");
			user.setPhone("10000000000");
			// The provider answers only for this fixed service user and returns null for any other
			// name, replacing any provider set before.
			EaseUI.getInstance().setUserProfileProvider(new EaseUserProfileProvider() {

				@Override
				public EaseUser getUser(String username) {
					if (user.getUsername().equals(username)) {
						return user;
					}
					return null;
				}
			});
			UserDao dao=new UserDao(getActivity());
			Map<String, EaseUser> contacts=dao.getContactList();
			Iterator it =contacts.keySet().iterator();
			boolean isPhone=false;
			// The fixed service contact is saved only when it is not already stored, so repeated
			// visits add no duplicates.
			while (it.hasNext()) {
				String key =it.next().toString();
				if(key.equals(hxusername)){
					isPhone=true;
					break;
				}

			}
			if(!isPhone){
				dao.saveContact(user);
			}
			// The shared contact list is reloaded after a possible save so it includes the service
			// user before the chat opens.
			EaseUserUtils.list=dao.getContactList();

			intent.setClass(getActivity(), ChatActivity.class);
			intent.putExtra("userId", hxusername);
			intent.putExtra("userName", "成长咨询");
			startActivity(intent);
		}

	}

	/**
	 * 获取游学列表数据
	 */
	public void getTour() {
		// Requests the first page of five tours of type 3; tag 6 routes the reply into tourBeans.
		MyPostUtil creat = MyUtils.creat();
		creat.pS("pageNo", String.valueOf(1));
		creat.pS("pageSize",String.valueOf(5));

		creat.pS("type", String.valueOf(3));
		creat.post("http://www.sports-school.example/coach/web/queryStudyTour", this, 6, getActivity(), true);
	}

	public BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			show();
		}

		// Loads the tours, then picks the city to resolve: the saved one, else the located one,
		// else the default. The first open city whose name contains it becomes openCityId, and its
		// banner is requested.
		public void show() {
			getTour();
			openCityList= Constans.openCityList;
			String city = SPUtils.getSValues("locCity");
			String openCity;
			if(!TextUtils.isEmpty(city)){
				openCity = city;
			}else {
				openCity = Constans.city == null ? "厦门市" : Constans.city;
			}
			for (int i=0;i<openCityList.size();i++) {
				if(openCityList.get(i).getCityName().contains(openCity)){
					openCityId = openCityList.get(i).getId();
					getRequestAdver(openCityList.get(i).getId());
					break;
				}
			}
			if (!TextUtils.isEmpty(city)) {
				// When the located city differs from the saved one, it is offered through the
				// location dialog if it is open. Otherwise the screen falls back to the default
				// city with id 1. For example, with the saved city A, the located city B and open
				// cities [A, C], no name contains B, so i reaches the last index and the fallback
				// runs. An empty open-city list skips both branches.
				if (Constans.city != null && !city.equals(Constans.city)) {
					for (int i = 0; i < openCityList.size(); i++) {
						if (openCityList.get(i).getCityName().contains(Constans.city)) {
							opId = openCityList.get(i).getId();
							tv_loc_name.setText(Constans.city);
							// viewloc must be the content view before locInitDialog, because that
							// method finds the buttons through dloc.
							dloc.setContentView(viewloc);
							locInitDialog();
							break;
						} else if (i == openCityList.size() - 1) {
							ToastUtils.showCustomToast(getActivity(), "当前城市暂未开通，之后跳转至厦门的位置");
							SPUtils.setValues("locCity", "厦门市");
							tv_loc_name.setText(Constans.city);
							mCitySelect.setText("厦门市");
							openCityId = 1;
							getRequestAdver(1);// 根据城市开通id请求广告数据
							break;
						}
					}
				}
			}else{
				// With no saved city, the default is stored as both the located and the saved
				// city.
				Constans.city="厦门市";
				SPUtils.setValues("locCity", "厦门市");
				tv_loc_name.setText(Constans.city);
			}
		}
	};

	public void setPaddingData() {
		// Eight shortcut icons; GridProject maps positions 0 to 6 to actions, and position 7 does
		// nothing on click.
		arr = new int[]{R.drawable.home_newbtn_saishi,
				R.drawable.home_newbtn_kec,
				R.drawable.home_newbtn_huwai,
				R.drawable.home_newbtn_youx,
				R.drawable.home_newbtn_jiaoy,
				R.drawable.home_newbtn_jywd,
				R.drawable.home_newbtn_chzjb,
				R.drawable.home_newbtn_more};
		if (gridProject == null) {
			gridProject = new GridProject();
			gridview.setAdapter(gridProject);
		} else {
			gridProject.notifyDataSetChanged();
		}
		// Recomputes the grid height because the grid sits inside the ScrollView.
		ViewTool.setGrideViewHeightBasedOnChildren(gridview);
	}

	/**
	 * Grid adapter whose items are the icon positions in arr; each click branches on the position.
	 */
	public class GridProject extends BaseAdapter {

		@Override
		public int getCount() {
			return arr.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				convertView = getActivity().getLayoutInflater().inflate(
						R.layout.item_project, null);
			}
			TextView tv = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_project);
			ImageView iv = (ImageView) MyUtils.getViewFromVH(convertView, R.id.iv);
			iv.setImageResource(arr[position]);
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
						if(position==0){//赛事
							// Switches the shared tab host to tab 2 instead of starting an
							// activity.
							Constans.mTabHost.setCurrentTab(2);
						}else if (position==1){//课程
							Constans.IsXiangmu=true;
							Intent intent1 = new Intent(getActivity(),
									Student_XiangMuFenLeiActivity.class);
							Bundle b1 = new Bundle();
							// Passes the current open-city id so the category screen lists that
							// city's projects.
							b1.putInt("id", openCityId);
							intent1.putExtras(b1);
							startActivity(intent1);
						}else if (position==2){//户外
							Intent intent13 = new Intent(getActivity(),CollectActivity.class);
							intent13.putExtra("url", "http://www.sports-school.example/coach/web/toStudyTourPage?type=3&token="+SPUtils.getTK());
							startActivity(intent13);
						}else if (position==3){//游学
							String token1 = SPUtils.getTK();
							if(token1.equals("")){
								Intent	intent1 = new Intent(getActivity(), Student_DengRuActivity.class);
								startActivity(intent1);
							}else{
								Intent intent11 = new Intent(getActivity(),CollectActivity.class);
								intent11.putExtra("url", "http://www.sports-school.example/coach/web/toStudyTourPage?token="+SPUtils.getTK()+"&type=2");
								startActivity(intent11);
							}

						}else if (position==4){//教研
							ToastUtils.showCustomToast(getActivity(),"正在努力建设中，敬请期待。。。。");
						}else if (position==5){//教研问答
							Intent intent1 = new Intent(getActivity(), AnswersActivity.class);
							startActivity(intent1);
						}else if (position==6){//成长基本
							String token = SPUtils.getTK();
							if(token.equals("")){
								Intent	intent1 = new Intent(getActivity(), Student_DengRuActivity.class);
								startActivity(intent1);
							}else{
								Intent intent15 = new Intent(getActivity(),GuideActivity.class);
								Bundle bundle=new Bundle();
								bundle.putInt("pos", -1);
								bundle.putString("url","http://www.sports-school.example/coach/web/toGrowUpPage?token="+token );
								intent15.putExtras(bundle);
								startActivity(intent15);
							}
						}

				}
			});
			return convertView;
		}

	}
}
