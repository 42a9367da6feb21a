/*
 * Shows one class's details, fetched in two chained requests. onCreate requests the age-band list
 * (tag 2). When that reply arrives, returnJsonResult stores the bands and then requests the class
 * itself (tag 1). The class reply is parsed into woDe_BanJiBean, and initUI fills the screen from
 * it. This order matters: initUI turns the class's age ids into names using the stored bands.
 * Every click handler reads woDe_BanJiBean, and its listeners are only attached inside initUI, so
 * no click can run before the bean exists. Share targets are offered through a bottom popup and
 * sent with ShareSDK.
 */
package com.garlelor.studentapp.BanJi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlelor.student.Picture.ImagePagerActivity;
import com.garlelor.student.zhuye.JiaoLianActivity;
import com.garlelor.studentapp.GongJu.CircleView;
import com.garlelor.studentapp.GongJu.GBLabelData;
import com.garlelor.studentapp.GongJu.GroupBuyView;
import com.garlelor.studentapp.GongJu.ILUtil;
import com.garlelor.studentapp.R;
import com.garlelor.studentapp.bean.Student_NianLingDuanBean;
import com.garlelor.studentapp.bean.WoDe_BanJiBean;
import com.garlelor.studentapp.utils.MyPostUtil;
import com.garlelor.studentapp.utils.MyPostUtil.OnJsonResultListener;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.SPUtils;
import com.garlelor.studentapp.utils.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//班级详情页
public class BanJi_XiangqingActivity extends Activity implements OnClickListener,
		OnJsonResultListener, PlatformActionListener {
	private DisplayImageOptions options;
	private ImageLoader imageLoder;
	TextView tv_tishi_xinxi;
	private View popView;
	private PopupWindow popupWindow;
	ProgressBar progressBar;
	protected PlatformActionListener paListener;
	TextView tv_time,tv_price;
	LinearLayout r_zhuye;
	private WoDe_BanJiBean woDe_BanJiBean;
	String[] urls;
	/**
	 * Age bands from the tag 2 reply, as id and name pairs. initUI reads them to turn the class's
	 * comma-separated age ids into readable names.
	 */
	private ArrayList<Student_NianLingDuanBean> nianLingDuan_items = new ArrayList<Student_NianLingDuanBean>();
	TextView keshi_tousu,keshi_daiyanzheng;
	/**
	 * Class id taken from the launching Intent in geRequest (-1 if absent). It is sent with the
	 * detail request and appended to every shared link.
	 */
	int id;
	RelativeLayout rl_yanzheng,rl_dianji;
	/**
	 * Age ids parsed from the class's zsAges string, filled in initUI.
	 */
	List<String> listages = new ArrayList<String>();
	/**
	 * The only request started here is the age-band list. The class request waits for that reply,
	 * so no view is filled until both replies have arrived.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ShareSDK.initSDK(getApplicationContext());
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_banji_xiangqing);
		getNianLing();

	}

	/**
	 * Called from returnJsonResult only after woDe_BanJiBean is set, so every getter below reads
	 * the loaded class. The popup is built first because the share icon's click handler shows it.
	 */
	private void initUI() {
		initPopupWindow();
		TextView mTitle = (TextView) findViewById(R.id.tv_titleitem);
		mTitle.setText("班级详情");
		ImageView mBack = (ImageView) findViewById(R.id.ima_title_back);
		mBack.setOnClickListener(this);
		TextView tv_xingming = (TextView) findViewById(R.id.tv_xingming);
		ImageView iv_head = (ImageView) findViewById(R.id.iv_head);
		tv_xingming.setText(woDe_BanJiBean.getTeaname());
		ImageView iv_enjoy = (ImageView) findViewById(R.id.ima_shouye_soushuo);
		LinearLayout l_othercourse=(LinearLayout)findViewById(R.id.l_othercourse);
		l_othercourse.setVisibility(View.GONE);
		TextView tv_xian=(TextView)findViewById(R.id.tv_xian);
		tv_xian.setVisibility(View.GONE);
		RelativeLayout r_othercourse=(RelativeLayout)findViewById(R.id.r_othercourse);
		r_othercourse.setVisibility(View.GONE);
		iv_enjoy.setVisibility(View.VISIBLE);
		iv_enjoy.setImageResource(R.drawable.fenxiang);
		iv_enjoy.setOnClickListener(this);
		ImageView iv = (ImageView) findViewById(R.id.thumbnail);
		iv.setOnClickListener(this);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_price = (TextView) findViewById(R.id.tv_price);
		r_zhuye = (LinearLayout) findViewById(R.id.r_zhuye);
		r_zhuye.setOnClickListener(this);

		// 进度条
		ProgressBar pr_wodebanji = (ProgressBar) findViewById(R.id.pr_wodebanji);
		pr_wodebanji.setVisibility(View.GONE);
		// Enrolment percentage, using integer division and guarded so a zero quota never divides.
		// Example: 15 enrolled of 20 gives 15*100/20 = 75. The bar itself is hidden.
		pr_wodebanji.setProgress(woDe_BanJiBean.getZsNum().intValue() == 0 ? 0
				: woDe_BanJiBean.getBmnum() * 100
				/ woDe_BanJiBean.getZsNum().intValue());

		TextView tv_dizhi = (TextView) findViewById(R.id.project_area);
		RatingBar rat = (RatingBar) findViewById(R.id.evaluate);
		// A null star value concatenates to the text "null", so this check skips the rating when
		// the server sent none. Otherwise the number's text is parsed back into a float.
		if (!("" + woDe_BanJiBean.getAvgstar()).toString().equals("null")) {
			rat.setRating(Float.parseFloat("" + woDe_BanJiBean.getAvgstar()));
		}
		TextView tv_xingbie = (TextView) findViewById(R.id.age_sex_exp);
		// 判断是教练还是场馆
		isSelf(tv_dizhi, tv_xingbie);
		TextView tv_wobanji_name = (TextView) findViewById(R.id.classname);
		tv_wobanji_name.setText(woDe_BanJiBean.getClaNm());
		TextView tv_nianling1 = (TextView) findViewById(R.id.server_range);
		// The empty check drops blank pieces, such as the one produced by a leading comma in ","
		// or ",1,3".
		String[] arr = woDe_BanJiBean.getZsAges().split(",");
		for (int i = 0; i < arr.length; i++) {
			if (!TextUtils.isEmpty(arr[i])) {
				listages.add(arr[i]);
			}
		}
		String str = "";
		// Names are appended in the order of the stored band list, not the order of zsAges. Each
		// name is cut at its first "(", so a name like "少儿(6-12岁)" shows as "少儿". A repeated id in
		// zsAges repeats the name, and a non-numeric id makes parseInt throw.
		for (int i = 0; i < nianLingDuan_items.size(); i++) {
			for (int j = 0; j < listages.size(); j++) {
				if (nianLingDuan_items.get(i).getId() == Integer.parseInt(listages
						.get(j))) {
					str = str + nianLingDuan_items.get(i).getName().split("\\(")[0]
							+ " ";
				}
			}
		}
		tv_nianling1.setText(woDe_BanJiBean.getProName() + "  |  "
				+ str.trim());
		TextView tv_wodebanji_num = (TextView) findViewById(R.id.person_number);
		tv_wodebanji_num.setText("招生人数: " + woDe_BanJiBean.getZsNum() + "人");
		TextView tv_wodebanji_shengnum = (TextView) findViewById(R.id.tv_wodebanji_shengnum);
		tv_wodebanji_shengnum.setVisibility(View.GONE);
		// Seats left is the quota minus enrolled. Zero or fewer switches to the "full" text in the
		// reminder colour.
		if (woDe_BanJiBean.getZsNum().intValue()
				- woDe_BanJiBean.getBmnum() > 0) {
			tv_wodebanji_shengnum.setText("正在招生");
		} else {
			tv_wodebanji_shengnum
					.setTextColor(getResources().getColor(R.color.tixing_color));
			tv_wodebanji_shengnum.setText("招生已满");
		}
		TextView tv_wodebanji_shijian = (TextView) findViewById(R.id.time);
		// Enrolment type 0 shows the begin and end range, and 1 shows year-round. Any other value
		// leaves the layout's default text.
		if (woDe_BanJiBean.getEnrolType() == 0) {
			tv_wodebanji_shijian.setText("招生时间: "
					+ woDe_BanJiBean.getBeginTime() + "-"
					+ woDe_BanJiBean.getEndTime());
		} else if (woDe_BanJiBean.getEnrolType() == 1) {
			tv_wodebanji_shijian.setText("招生时间: 常年招生");
		}
		TextView tv_banji_feiyong = (TextView) findViewById(R.id.money);
		tv_banji_feiyong.setText("￥" + woDe_BanJiBean.getApplyFree());
		TextView tv_keshi_zongshu = (TextView) findViewById(R.id.course_count);
		tv_keshi_zongshu.setText("课时总数: " + woDe_BanJiBean.getCourseCount());
		TextView tv_keshi_danjia = (TextView) findViewById(R.id.course_unit_price);
		tv_keshi_danjia.setText("课时单价： ￥ " + woDe_BanJiBean.getCoursePrice());
		TextView tv_changguan_mingcheng = (TextView) findViewById(R.id.address_name);
		tv_changguan_mingcheng.setText("场馆名称： " + woDe_BanJiBean.getCgName());
		TextView tv_changguan_dizhi = (TextView) findViewById(R.id.address);
		// With no city name, only the street address is shown. Otherwise it is shown as city,
		// area, then address.
		if(TextUtils.isEmpty(woDe_BanJiBean.getCnm())){
			tv_changguan_dizhi.setText(woDe_BanJiBean.getCgAddress());
		}else{
			tv_changguan_dizhi.setText(woDe_BanJiBean.getCnm()+" "+woDe_BanJiBean.getAnm()+" - "+woDe_BanJiBean.getCgAddress());
		}
		TextView tv_kaike_qita = (TextView) findViewById(R.id.course_remark);
		tv_kaike_qita.setText(woDe_BanJiBean.getRemark());
		mBack.setOnClickListener(this);
		imageLoder = ILUtil.getImageLoder();
		options = ILUtil.getOptionsRound();
		imageLoder.displayImage(
				"http://www.app-host.example/coach/upload/"
						+ woDe_BanJiBean.getClaHead(), iv, options);
		imageLoder.displayImage(
				 woDe_BanJiBean.getTeahead(), iv_head,options);
		// Single-entry list handed to the image pager when the thumbnail is tapped.
		urls = new String[1];
		urls[0] = "http://www.app-host.example/coach/upload/"
				+ woDe_BanJiBean.getClaHead();
		LinearLayout l_ss=(LinearLayout)findViewById(R.id.l_ss);
		LinearLayout l=(LinearLayout)findViewById(R.id.l);
		// Activity type 0 is an ordinary class: the plain block shows, the group-buy panel hides,
		// and any tag icon is removed. Types 1 and 2 add a gold or red group-buy tag after the
		// class name. Any non-zero type shows the group-buy panel and fills it through DataPeople.
		if(woDe_BanJiBean.getActivityType()==0){
			l.setVisibility(View.VISIBLE);
			l_ss.setVisibility(View.GONE);
			tv_wobanji_name.setCompoundDrawables(null, null, null,null);
		}else{
			if(woDe_BanJiBean.getActivityType()==1){
				l.setVisibility(View.GONE);
				// setBounds is needed because setCompoundDrawables draws nothing for a drawable
				// with empty bounds.
				Drawable rightDrawable = getResources().getDrawable(
						R.drawable.bq_tuan_gold);
				rightDrawable.setBounds(0, 0,
						rightDrawable.getMinimumWidth(),
						rightDrawable.getMinimumHeight());
				tv_wobanji_name.setCompoundDrawables(null, null, rightDrawable,
						null);
			}else if(woDe_BanJiBean.getActivityType()==2){
				l.setVisibility(View.GONE);
				Drawable rightDrawable = getResources().getDrawable(
						R.drawable.bq_tuan_red);
				rightDrawable.setBounds(0, 0,
						rightDrawable.getMinimumWidth(),
						rightDrawable.getMinimumHeight());
				tv_wobanji_name.setCompoundDrawables(null, null, rightDrawable,
						null);
			}
			l_ss.setVisibility(View.VISIBLE);
			DataPeople();
		}
		// VIP status 1 puts a gold badge after the coach's name.
		if (woDe_BanJiBean.getVipStatus() == 1) {
			Drawable rightDrawable = getResources().getDrawable(
					R.drawable.jl_vip_gold);
			rightDrawable.setBounds(0, 0,
					rightDrawable.getMinimumWidth(),
					rightDrawable.getMinimumHeight());
			tv_xingming.setCompoundDrawables(null, null, rightDrawable,
					null);
		}
	}
	//判断是教练还是场馆
	private void isSelf(TextView tv_dizhi, TextView tv_xingbie){
		// Type 1 fills the coach line with name, city and area, plus age, sex and teaching years.
		// Sex 1 and 2 map to male and female, and any other value leaves that line untouched. Type
		// 5 shows the description, or a placeholder, and hides the certification mark with
		// INVISIBLE so its space stays. Other types set neither view.
		if(woDe_BanJiBean.getType() == 1){
			tv_dizhi.setText(woDe_BanJiBean.getPname() + "教练"
					+ "          " + woDe_BanJiBean.getTeacity() + " "
					+ woDe_BanJiBean.getTeaarea());
			if (woDe_BanJiBean.getTeasex().intValue() == 1) {
				setUserInfo(tv_xingbie, woDe_BanJiBean.getTeaage(), "男",
						woDe_BanJiBean.getTage());
			} else if (woDe_BanJiBean.getTeasex().intValue() == 2) {
				setUserInfo(tv_xingbie, woDe_BanJiBean.getTeaage(), "女",
						woDe_BanJiBean.getTage());
			}
		}else if(woDe_BanJiBean.getType() == 5){
			if(TextUtils.isEmpty(woDe_BanJiBean.getDiscribe())){
				tv_xingbie.setText("暂无简介");
			}else{
				tv_xingbie.setText("简介:"+woDe_BanJiBean.getDiscribe());
			}
			tv_dizhi.setText(woDe_BanJiBean.getTeacity()+" "+woDe_BanJiBean.getTeaarea());
			TextView tv_xinxi=(TextView)findViewById(R.id.certification);
			tv_xinxi.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * Both requests reply here, told apart by the tag passed to post.
	 */
	@Override
	public void returnJsonResult(String json, int tag) {
		switch (tag) {
		case 1:
			// Tag 1 is the class detail. The age bands are already stored at this point, because
			// this request is only sent from the tag 2 branch.
			woDe_BanJiBean = JSON.parseObject(json, WoDe_BanJiBean.class);
			initUI();
			break;
		case 2// 年龄段
		:
			try {
				JSONObject jsonObject = new JSONObject(json);
				// When state is false, nothing is stored and the class request is never sent, so
				// the screen stays unfilled.
				if (jsonObject.getBoolean("state")) {
					JSONArray jsonArray = jsonObject.getJSONArray("ages");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject object = jsonArray.getJSONObject(i);
						String name = object.getString("name");
						// This local id holds the band's id and shadows the class id field only
						// inside the loop.
						int id = object.getInt("id");

						Student_NianLingDuanBean bean = new Student_NianLingDuanBean();
						bean.setName(name);
						bean.setId(id);
						nianLingDuan_items.add(bean);
					}

					// Chains the class request only after every band is stored.
					geRequest();
				}
			} catch (JSONException e) {
				ToastUtils.showCustomToast(BanJi_XiangqingActivity.this,
						"获取数据失败！");
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Each share target uses the class name as its title. Activity type 0 uses the class picture
	 * and new-term text; any other type uses the group-buy icon and offer text. The WeChat targets
	 * add type=1 to the link and share as a web page, while QQ, QZone and Weibo set a title link.
	 * Weibo clears its stored account before sharing, which forces a fresh authorization with SSO
	 * enabled.
	 */
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.ima_title_back:
			finish();
			break;
		case R.id.lay_share_QQ:// qq
			ShareParams qq = new ShareParams();
			qq.setTitle(woDe_BanJiBean.getClaNm());
			// 设置分享文本的网络链接
			qq.setTitleUrl("http://www.app-host.example/coach/web/queryWebClassDetails?claid=" + id);
			if (woDe_BanJiBean.getActivityType() == 0) {
				qq.setText("新学期课程开始了,大家快来报名吧");
				qq.setImageUrl("http://www.app-host.example/coach/upload/"
						+ woDe_BanJiBean.getClaHead());
			} else {
				qq.setText("参加团购的培训课程可获得最高5000元的优惠大家一起来团吧");
				qq.setImageUrl("http://www.app-host.example/coach/resource/icon/icon_tuangou.jpg");
			}
			Platform qqq = ShareSDK.getPlatform(this, QQ.NAME);
			// 设置分享事件回调（注：回调放在不能保证在一些平台上不能获得回调通知），如果你不关心是否分享成功可以不设置回调函数
			qqq.setPlatformActionListener(this);
			qqq.share(qq);
			break;
		case R.id.lay_share_Qzone:// qq空间
			ShareParams sp = new ShareParams();
			sp.setTitle(woDe_BanJiBean.getClaNm());
			// 设置分享文本的网络链接
			sp.setTitleUrl("http://www.app-host.example/coach/web/queryWebClassDetails?claid=" + id);
			if (woDe_BanJiBean.getActivityType() == 0) {
				sp.setText("新学期课程开始了,大家快来报名吧");
				sp.setImageUrl("http://www.app-host.example/coach/upload/"
						+ woDe_BanJiBean.getClaHead());
			} else {
				sp.setText("参加团购的培训课程可获得最高5000元的优惠大家一起来团吧");
				sp.setImageUrl("http://www.app-host.example/coach/resource/icon/icon_tuangou.jpg");
			}
			sp.setSite("示例平台");
			sp.setSiteUrl("http://www.app-host.example/coach/web/queryWebClassDetails?claid=" + id);
			Platform qzone = ShareSDK.getPlatform(QZone.NAME);
			qzone.setPlatformActionListener(paListener); // 设置分享事件回调
			qzone.share(sp);
			break;
		case R.id.lay_share_weixin:// 微信
			ShareParams wechat = new ShareParams();
			wechat.setTitle(woDe_BanJiBean.getClaNm());
			if (woDe_BanJiBean.getActivityType() == 0) {
				wechat.setText("新学期课程开始了,大家快来报名吧");
				wechat.setImageUrl("http://www.app-host.example/coach/upload/"
						+ woDe_BanJiBean.getClaHead());// 设置分享图片
			} else {
				wechat.setText("参加团购的培训课程可获得最高5000元的优惠大家一起来团吧");
				wechat.setImageUrl("http://www.app-host.example/coach/resource/icon/icon_tuangou.jpg");
			}
			wechat.setUrl("http://www.app-host.example/coach/web/queryWebClassDetails?claid=" + id
					+ "&type=1");
			wechat.setShareType(Platform.SHARE_WEBPAGE

			);
			Platform weixin = ShareSDK.getPlatform(this, Wechat.NAME);
			weixin.setPlatformActionListener(this);
			weixin.share(wechat);
			break;
		case R.id.lay_share_friend:// 朋友圈
			ShareParams wechatMoments = new ShareParams();
			
			wechatMoments.setTitle(woDe_BanJiBean.getClaNm());
			if (woDe_BanJiBean.getActivityType() == 0) {
				wechatMoments.setText("新学期课程开始了,大家快来报名吧");
				wechatMoments.setImageUrl("http://www.app-host.example/coach/upload/"
						+ woDe_BanJiBean.getClaHead());// 设置分享图片
			} else {
				wechatMoments
						.setText("参加团购的培训课程可获得最高5000元的优惠大家一起来团吧");
				wechatMoments
						.setImageUrl("http://www.app-host.example/coach/resource/icon/icon_tuangou.jpg");
			}
			wechatMoments.setUrl("http://www.app-host.example/coach/web/queryWebClassDetails?claid="
					+ id + "&type=1");
			wechatMoments.setShareType(Platform.SHARE_WEBPAGE);
			Platform weixinfriend = ShareSDK.getPlatform(this,
					WechatMoments.NAME);
			weixinfriend.setPlatformActionListener(this);
			weixinfriend.share(wechatMoments);
			break;
		case R.id.lay_share_weibo:// 新浪分享
			ShareParams spweibo = new ShareParams();
			spweibo.setTitle(woDe_BanJiBean.getClaNm());
			// 设置分享文本的网络链接
			spweibo.setTitleUrl("http://www.app-host.example/coach/web/queryWebClassDetails?claid=" + id);
			if(woDe_BanJiBean.getActivityType()==0){
				spweibo.setText("新学期课程开始了,大家快来报名吧");
				spweibo.setImageUrl("http://www.app-host.example/coach/upload/"
						+ woDe_BanJiBean.getClaHead());
			}else{
				spweibo.setText("参加团购的培训课程可获得最高5000元的优惠大家一起来团吧");
				spweibo.setImageUrl("http://www.app-host.example/coach/resource/icon/icon_tuangou.jpg");
			}
			spweibo.setSite("示例平台");
			spweibo.setSiteUrl("http://www.app-host.example/coach/web/queryWebClassDetails?claid=" + id);
			Platform weibo = ShareSDK.getPlatform(this, SinaWeibo.NAME);
			weibo.removeAccount(); // 删除授权

			ShareSDK.removeCookieOnAuthorize(true); // 删除授权的时候删除cookie
			weibo.SSOSetting(true); // 设置是否使用SSO进行授权
			weibo.setPlatformActionListener(this); // 设置分享事件回调
			weibo.share(spweibo);
			break;
		case R.id.lay_share_message:// 短信
			// An empty smsto: address opens the messaging app with only the body filled, so the
			// user chooses the recipient.
			Uri smsToUri = Uri.parse("smsto:");
			Intent mIntent = new Intent(android.content.Intent.ACTION_SENDTO,
					smsToUri);
			mIntent.putExtra(
					"sms_body",
					woDe_BanJiBean.getClaNm()
							+ ":"
							+ "http://www.app-host.example/coach/web/"
							+ "queryWebClassDetails"
							+ "?claid="
							+ id);
			startActivity(mIntent);
			break;
		case R.id.ima_shouye_soushuo:
			// Shows the share sheet built in initPopupWindow, anchored to the bottom of the
			// window.
			popupWindow.setAnimationStyle(R.style.popWindow_animation);
			popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.thumbnail:
			Intent intentpic = new Intent(BanJi_XiangqingActivity.this,
					ImagePagerActivity.class);
			intentpic.putExtra("image_urls", urls);
			intentpic.putExtra("image_index", 1);
			startActivity(intentpic);
			break;
		case R.id.r_zhuye:
			// 跳转至教练首页
			Intent intent2 = new Intent(BanJi_XiangqingActivity.this,
					JiaoLianActivity.class);
			Bundle bundle2 = new Bundle();
			// The coach page receives the coach's area under the key "city" and the coach id under
			// "id".
			bundle2.putString("city", woDe_BanJiBean.getTeaarea());
			bundle2.putInt("id", woDe_BanJiBean.getJlId());
			intent2.putExtras(bundle2);
			startActivity(intent2);
			break;
		default:
			break;
		}
	}

	/**
	 * 年龄段数据回来了之后
	 */
	private void geRequest() {

		// Reads the class id and student id from the launching Intent, and sends them with the
		// saved token. Tag 1 routes the reply to the branch that builds the screen.
		id = getIntent().getIntExtra("id", -1);
		String stuId = getIntent().getStringExtra("stuId");
		MyPostUtil creat = MyUtils.creat();
		creat.pS("token", SPUtils.getTK());
		creat.pS("claId", String.valueOf(id));
		creat.pS("stuId", stuId);
		creat.post("http://www.app-host.example/coach/web/queryStuClaForClaId", this, 1, this, true);
	}

	/**
	 * 年龄段
	 */
	private void getNianLing() {
		// First request of the screen, sent without parameters. Tag 2 routes the reply to the
		// branch that stores the age bands.
		MyPostUtil creat = MyUtils.creat();
		creat.post("http://www.app-host.example/coach/web/queryWebAges", this, 2, this, true);
	}

	// 分享
	@Override
	public void onCancel(Platform arg0, int arg1) {

	}

	/**
	 * Share results are ignored; this and the other share callbacks are empty.
	 */
	@Override
	public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {

	}

	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {

	}

	/**
	 * Builds the share sheet and routes each share button to onClick. The blank upper area is
	 * sized to three fifths of the display height, and tapping it dismisses the popup. A
	 * background drawable plus outside-touchable lets touches outside the popup close it.
	 */
	private void initPopupWindow() {
		popView = getLayoutInflater().inflate(
				R.layout.student_share_layout, null);
		popView.findViewById(R.id.lay_share_weixin).setOnClickListener(this);
		popView.findViewById(R.id.lay_share_friend).setOnClickListener(this);
		popView.findViewById(R.id.lay_share_QQ).setOnClickListener(this);
		popView.findViewById(R.id.lay_share_Qzone).setOnClickListener(this);
		popView.findViewById(R.id.lay_share_weibo).setOnClickListener(this);
		popView.findViewById(R.id.lay_share_message).setOnClickListener(this);
		View mKongBai = popView.findViewById(R.id.student_share_kongbai);

		WindowManager manager = this.getWindowManager();
		int height = manager.getDefaultDisplay().getHeight();

		mKongBai.getLayoutParams().height = height * 3 / 5;
		mKongBai.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		popupWindow = new PopupWindow(popView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
	}
	/**
	 * Formats age, sex and teaching years into one line, with both numbers printed as integers.
	 */
	public void setUserInfo(TextView view, int age, String sex, int coachage) {
		view.setText(String.format("年龄：%d岁     |   性别：%s   |   教龄：%d年", age, sex,coachage));
	}

	/**
	 * Fills the group-buy panel. levelMoneyStr is a semicolon list of "count,label" pairs, each
	 * becoming one GBLabelData tier. countpro is the position handed to the tier view. The weights
	 * place the enrolled-count bubble on a 15-unit row.
	 */
	private void DataPeople() {
		GroupBuyView   ssl=(GroupBuyView)findViewById(R.id.ssl);
		RelativeLayout r_people=(RelativeLayout)findViewById(R.id.r_people);
		CircleView tv_people=(CircleView)findViewById(R.id.tv_people);
		TextView tv_empty=(TextView)findViewById(R.id.tv_empty);
		int people=woDe_BanJiBean.getEarnestNum();//报名人数
		List<GBLabelData> datas = new ArrayList<GBLabelData>();
		String levelMoneyStr=woDe_BanJiBean.getLevelMoneyStr();
		// Each pair needs a numeric count before the comma and a label after it. A pair without a
		// comma makes s[1] fail.
		String[] str=levelMoneyStr.split(";");
		boolean flag=true;
		int numpro=0;
		int numpro1=0;
		int countpro=0;
		for (int i = 0; i < str.length; i++) {
			String[] s=str[i].split(",");
			datas.add(new GBLabelData(s[1],Integer.parseInt(s[0])));
			// The first tier whose count exceeds the enrolled number sets countpro. An equal count
			// sets it to the tier index times 3. If even the last tier's count is below the
			// enrolled number, countpro becomes that last count. Example with "10,a;20,b;30,c" and
			// 15 enrolled: tier 1 is the first above 15, so countpro = (1-1)*3+2 = 2.
			if(Integer.parseInt(s[0])>people&&flag){
				numpro1 = i;
				flag=false;
				if(i<3){
					countpro = (numpro1-1) * 3 + 2;
				}else{
					countpro = (numpro1-1) * 3 + 1;
				}
			}else if(Integer.parseInt(s[0])>=people&&flag){
				flag=false;
				numpro1 = i;
				countpro = numpro1 * 3;
			}else if(Integer.parseInt(str[str.length-1].split(",")[0])<people){
				countpro = Integer.parseInt(str[str.length-1].split(",")[0]);
				flag=false;
			}
		}
		ssl.setData(datas);

		ssl.setCurrentPeople(people,countpro);
		if(people>0){
			r_people.setVisibility(View.VISIBLE);
			int num = 15;
			for (int i = numpro-1; i>0;i--) {

			}
			// Weights for the bubble and the filler after it depend on which tier was reached. For
			// the 15-enrolled example, numpro1-1 is 0, so the bubble gets weight 2+1 = 3. Since 2
			// is not a multiple of 3, the filler gets 15-2+2 = 15.
			if(numpro1-1==0){
				r_people.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT,countpro+1));
			}else if(numpro1-1<2){
				r_people.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT,countpro));
			}else if(numpro1-1==2){
				r_people.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT,countpro+1));
			}else if(numpro1-1==3){

				if(countpro%3==0){
					r_people.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT,countpro+1));
				}else{
					r_people.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT,countpro));
				}
			}else{
				r_people.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT,countpro-3));
			}

			if(num - countpro>0){
				if(countpro%3==0){
					if(numpro1-1==1){
						tv_empty.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, num - countpro-1));
					}else{
						tv_empty.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, num - countpro));
					}
				}else {
					if(numpro1-1==0){
						tv_empty.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, num - countpro+2));
					}else{
						tv_empty.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, num - countpro-1));
					}
				}
			}else{
				tv_empty.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT,0));
			}

			ssl.setVisibility(View.VISIBLE);
			tv_people.setBackgroundColor(getResources().getColor(R.color.tixing_color));
			// Counts above 99 show an ellipsis in a smaller font so the circle does not overflow.
			if(people>99){
				tv_people.setTextSize(16);
				tv_people.setGravity(Gravity.BOTTOM);
				tv_people.setText(" ...");
			}else{
				tv_people.setText(people+"");
			}
		}else{
			r_people.setVisibility(View.GONE);
		}
		// Only the start time is cut down to a date; the end time is shown as received.
		tv_time.setText(getDate(woDe_BanJiBean.getGbStartTime())+" - "+woDe_BanJiBean.getGbEndTime());
		tv_price.setText("￥"+woDe_BanJiBean.getEarnest());
	}
	/**
	 * Reformats a "yyyy-MM-dd HH:mm:ss" string to its date part. Unparseable text is returned
	 * unchanged, and a null or empty string returns null.
	 */
	public String getDate(String strDate){
		String now=null;
		   if(!TextUtils.isEmpty(strDate)){
			   try {
			SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date=sdf.parse(strDate);
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			now = formatter.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
			now = strDate;
		}
		   }
		return now;
	   }

}
