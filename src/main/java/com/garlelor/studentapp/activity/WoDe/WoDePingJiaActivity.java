/*
 * Lists the student's evaluations of coaches in a pull-to-refresh list, loaded from a web endpoint
 * using the stored token. onCreate prepares the image loader and the list, then getInfor posts the
 * request. The reply arrives in returnJsonResult with tag 1, which refills the shared
 * pingJia_ItemBeans list and either creates the inner MyAdapter or notifies it. MyAdapter reads
 * that same list to fill each row and formats times through getDate. Tapping a row opens
 * JiaoLianActivity with that row's coach id and city.
 */
package com.garlelor.studentapp.activity.WoDe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlelor.student.zhuye.JiaoLianActivity;
import com.garlelor.studentapp.GongJu.ILUtil;
import com.garlelor.studentapp.R;
import com.garlelor.studentapp.bean.WoDePingJiaBeans;
import com.garlelor.studentapp.bean.WoDePingJiaBeans.WoDePingJia_ItemBeans;
import com.garlelor.studentapp.utils.MyPostUtil;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.SPUtils;
import com.garlelor.studentapp.utils.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WoDePingJiaActivity extends Activity implements OnClickListener
, MyPostUtil.OnJsonResultListener{

	/** 我的评价数据集合 */
	private ArrayList<WoDePingJia_ItemBeans> pingJia_ItemBeans = new ArrayList<WoDePingJiaBeans.WoDePingJia_ItemBeans>();

	/**
	 * Loader and rounded display options come from ILUtil and are set in onCreate before any row
	 * is drawn; getView passes both to displayImage for every avatar.
	 */
	private ImageLoader imageLoder;
	private DisplayImageOptions options;

	/** ListView控件 */
	private PullToRefreshListView mListView;

	/** MyAdapter适配器 */
	private MyAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_wo_de_ping_jia);

		imageLoder = ILUtil.getImageLoder();
		options = ILUtil.getOptionsRound();

	    // initUI must run before getInfor so that mListView exists when the reply calls setAdapter
	    // on it.
	    initUI();
	    getInfor();
	}

    /** 获取数据 */
	private void getInfor(){
		// Each call builds a fresh request carrying only the token from SPUtils. Tag 1 routes the
		// reply to the single case in returnJsonResult, and this activity is passed as the
		// listener that receives it.
		MyPostUtil creat = MyUtils.creat();
		creat.pS("token", SPUtils.getTK());
		creat.post("http://www.coachapp.example/coach/web/queryStuEvaluation", this, 1, this,true);
	}

	private void initUI(){
	    ((TextView)findViewById(R.id.tv_titleitem)).setText("我的评价");
		ImageView mBack = (ImageView)findViewById(R.id.ima_title_back);
		mBack.setOnClickListener(this);
		mListView = (PullToRefreshListView)findViewById(R.id.lv_teamworkcount);
		// BOTH allows pulling from either end. Both gestures call getInfor, and the reply handler
		// clears the list before adding, so a pull-up reloads the whole list rather than appending
		// a further page.
		mListView.setMode(Mode.BOTH);
		mListView.setOnRefreshListener(new OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// Re-applies BOTH before reloading so that both gestures stay enabled.
				mListView.setMode(Mode.BOTH);
				getInfor();

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				getInfor();


			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ima_title_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void returnJsonResult(String json, int tag) {
		// The refresh indicator is stopped before anything else, so it ends on every reply,
		// failures included.
		if (mListView != null) {
			mListView.onRefreshComplete();
		}
		// An empty reply shows a failure toast and leaves the current rows untouched.
		if (MyUtils.isEmptyString(json)) {
			ToastUtils.showCustomToast(this, "获取数据失败！");
		} else {
			switch (tag) {
			case 1:
				// The list is cleared before the state is checked, so a reply whose state is false
				// leaves no rows once the adapter refreshes.
				pingJia_ItemBeans.clear();
				WoDePingJiaBeans parseObject = JSON.parseObject(json, WoDePingJiaBeans.class);
				if (parseObject.isState()) {
					List<WoDePingJia_ItemBeans> beans = parseObject.getEvaluationList();
					pingJia_ItemBeans.addAll(beans);
				} else {
					ToastUtils.showCustomToast(WoDePingJiaActivity.this, ""+ parseObject.getMsg());
				}
				// The adapter is created on the first non-empty reply and only notified
				// afterwards. It reads pingJia_ItemBeans directly, so the clear-and-add above is
				// exactly what it shows.
				if (adapter == null) {
					adapter = new MyAdapter();
					mListView.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
				break;

			}
		}
	}

	/** 时间转化 */
	public String getDate(String strDate) {
		// Keeps only the year-month-day part of a "yyyy-MM-dd HH:mm:ss" string. Returns null for
		// empty or null input, and also for text that does not match the pattern (after printing
		// the stack trace); setText then shows an empty field.
		String format = null;
		if(!TextUtils.isEmpty(strDate)){
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date parse = sdf.parse(strDate);
			SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
			format = sdf2.format(parse);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		}
		return format;
	}

	// 适配器
	class MyAdapter extends BaseAdapter{

		/**
		 * Row count follows pingJia_ItemBeans. getItem returns null and getItemId returns 0, so
		 * rows are addressed only by their position in that list.
		 */
		@Override
		public int getCount() {
			return pingJia_ItemBeans.size();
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			WoDePingJiaBeans.WoDePingJia_ItemBeans beans = pingJia_ItemBeans.get(position);
			// A row is inflated only when no recycled view is given, so every field set below must
			// also be reset for the other states a reused row may have carried.
			if (convertView == null) {
				LayoutInflater layoutInflater = getLayoutInflater();
				convertView = layoutInflater.inflate(R.layout.wode_pingjia_item, null);
			}
			TextView name = (TextView)MyUtils.getViewFromVH(convertView,R.id.tv_wodepingjia_name);//姓名
			TextView classN = (TextView)MyUtils.getViewFromVH(convertView,R.id.tv_banji_ming);//精通班型
			TextView tv_keguang = (TextView)MyUtils.getViewFromVH(convertView,R.id.tv_keguang);
			TextView age = (TextView)MyUtils.getViewFromVH(convertView,R.id.tv_wodepingjia_age);//年龄
			TextView sex = (TextView)MyUtils.getViewFromVH(convertView,R.id.tv_wodepingjia_sex);//性别
			TextView jiaoling = (TextView)MyUtils.getViewFromVH(convertView,R.id.tv_wodepingjia_jiaoling);//教龄
			TextView address = (TextView)MyUtils.getViewFromVH(convertView,R.id.tv_wodepingjia_address);//所在地
			TextView pingjia = (TextView)MyUtils.getViewFromVH(convertView,R.id.tv_wodepingjia_pingjia);//评价
			ImageView head = (ImageView)MyUtils.getViewFromVH(convertView,R.id.ima_wodepingjia_head);//头像
			RatingBar star = (RatingBar)MyUtils.getViewFromVH(convertView,R.id.rb_wodepingjia_star);//星级
			TextView tv_wodepingjia_name2 = (TextView)MyUtils.getViewFromVH(convertView,R.id.tv_wodepingjia_name2);

            TextView tv_huifu = (TextView)MyUtils.getViewFromVH(convertView,R.id.tv_huifu);//回复
            TextView tv_pingjia_time = (TextView)MyUtils.getViewFromVH(convertView,R.id.tv_pingjia_time);//评价时间
            TextView tv_huifu2 = (TextView)MyUtils.getViewFromVH(convertView,R.id.tv_huifu2);//回复
            TextView tv_one_time = (TextView)MyUtils.getViewFromVH(convertView,R.id.tv_one_time);//回复时间
            TextView tv_two_time = (TextView)MyUtils.getViewFromVH(convertView,R.id.tv_two_time);//回复时间
            RelativeLayout r = (RelativeLayout)MyUtils.getViewFromVH(convertView,R.id.r);//回复
            RelativeLayout r1 = (RelativeLayout)MyUtils.getViewFromVH(convertView,R.id.r1);//回复
            ImageView imageView2 = (ImageView)MyUtils.getViewFromVH(convertView,R.id.imageView2);

			//显示评论数据
			name.setText(beans.getTeaName());
			classN.setText(beans.getOrigin());
			tv_pingjia_time.setText(getDate(beans.getEvaluationTime()));
			// Each reply block is made visible first and hidden only when its text is empty, so a
			// recycled row never keeps the previous row's visibility.
			r.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(beans.getReply())){
			tv_huifu.setText(":" + beans.getReply());
			tv_one_time.setText(getDate(beans.getOnetime()));


			} else{
				r.setVisibility(View.GONE);
			}
			r1.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(beans.getTworeply())){
			tv_huifu2.setText(":" + beans.getTworeply());
			tv_two_time.setText(getDate(beans.getTwotime()));
			} else{
				r1.setVisibility(View.GONE);
			}

			// The age text set here is replaced by the description for type 5 rows below.
			age.setText("年龄:" + beans.getTeaAge() +"岁      |");
			// Only 1 shows male; any other value shows female.
			if(beans.getTeaSex() == 1){
				sex.setText("性别:男       |");
			}else{
				sex.setText("性别:女       |");
			}
			jiaoling.setText("教龄:" + beans.getTage() + "年");
			address.setText(beans.getTeaArea());
			pingjia.setText(beans.getContent());
			star.setRating(beans.getStar());
			// Type 5 rows hide the sex, teaching-years, second-name and icon views, and turn the
			// age field into a description or "暂无简介". The else branch restores those views for
			// reused rows.
			if(beans.getType() == 5){
				sex.setVisibility(View.GONE);
				jiaoling.setVisibility(View.GONE);
				imageView2.setVisibility(View.INVISIBLE);
				tv_wodepingjia_name2.setVisibility(View.INVISIBLE);
				if(TextUtils.isEmpty(beans.getDiscribe())){
					age.setText("暂无简介");
				} else{
					age.setText("简介:" + beans.getDiscribe());
				}
			} else{
				sex.setVisibility(View.VISIBLE);
				jiaoling.setVisibility(View.VISIBLE);
				imageView2.setVisibility(View.VISIBLE);
				tv_wodepingjia_name2.setVisibility(View.VISIBLE);
			}

			tv_keguang.setText(beans.getEvaluationText());
			// The avatar URL is the upload folder URL with the bean's small picture name appended.
			String url = "http://www.coachapp.example/coach/upload/" + beans.getSmallPic();
			imageLoder.displayImage(url, head,options);

			// A new listener is attached on each bind and captures position. It reads the list at
			// tap time, so it uses whatever bean is at that position then.
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent;
					intent = new Intent(WoDePingJiaActivity.this,
							JiaoLianActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("city", pingJia_ItemBeans.get(position)
							.getTeaArea());
					bundle.putInt("id", pingJia_ItemBeans.get(position).getJlId());
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
			// VIP value 1 puts the gold badge to the right of the name. setBounds is needed
			// because setCompoundDrawables, unlike the WithIntrinsicBounds variant, draws nothing
			// without bounds.
			if(beans.getIsVip() == 1) {
				Drawable drawable= getResources().getDrawable(R.drawable.jl_vip_gold);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				name.setCompoundDrawables(null,null,drawable,null);
			} else {
				// 复用的条目需清除VIP图标
				name.setCompoundDrawables(null,null,null,null);
			}
			return convertView;
		}

	}
}
