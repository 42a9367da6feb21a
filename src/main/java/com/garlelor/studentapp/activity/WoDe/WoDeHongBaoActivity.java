/*
 * Lists the user's red packets under two tabs, type 1 (not_user) and type 2 (tv_user), and fetches
 * them from the server for the tab that type selects. Tapping a tab clears the list, switches type
 * and posts a new request. returnJsonResult fills the shared row list from the reply and refreshes
 * the adapter, which is created on first use. Each row shows the amount, spend threshold, validity
 * span and a state-dependent style. Tapping a row opens the packet's detail, and for state 1 a use
 * button leads to the project category screen.
 */
package com.garlelor.studentapp.activity.WoDe;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlelor.studentapp.R;
import com.garlelor.studentapp.activity.FenLei.Student_XiangMuFenLeiActivity;
import com.garlelor.studentapp.bean.WoDeHongBaoBeans;
import com.garlelor.studentapp.bean.WoDeHongBaoBeans.WoDeHongBao_ItemBeans;
import com.garlelor.studentapp.fragment.Student_ShouYeFragment;
import com.garlelor.studentapp.red.RedBagDetailActivity;
import com.garlelor.studentapp.utils.Constans;
import com.garlelor.studentapp.utils.MyPostUtil;
import com.garlelor.studentapp.utils.MyPostUtil.OnJsonResultListener;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.SPUtils;
import com.garlelor.studentapp.utils.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/***
 * 我的红包Activity
 */
public class WoDeHongBaoActivity extends Activity implements OnClickListener,
		OnJsonResultListener {
	private PullToRefreshListView mListView;
	private int peagNo = 1;
	private int pageSize = 10;
	private ArrayList<WoDeHongBao_ItemBeans> hongBao_ItemBeans = new ArrayList<WoDeHongBaoBeans.WoDeHongBao_ItemBeans>();
	private MyAdapter adapter;
	/**
	 * Selected tab, 1 or 2. It starts at 1, matching the not_user marker that initUI makes
	 * visible.
	 */
	private int type = 1;
	TextView not_user, user;
	ImageView iv_not_user, iv_user;

	private ImageLoader imageLoder;
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_wo_de_hong_bao);
		ShareSDK.initSDK(this);

		initUI();
		getInfor();
	}

	/**
	 * 初始化
	 */
	private void initUI() {
		((TextView) findViewById(R.id.tv_title)).setText("我的红包");
		TextView more = (TextView) findViewById(R.id.tv_title_more);
		not_user = (TextView) findViewById(R.id.not_user);
		user = (TextView) findViewById(R.id.tv_user);
		iv_not_user = (ImageView) findViewById(R.id.iv_not_user);
		iv_not_user.setVisibility(View.VISIBLE);
		iv_user = (ImageView) findViewById(R.id.iv_user);
		not_user.setOnClickListener(this);
		user.setOnClickListener(this);
		more.setVisibility(View.GONE);
		more.setText("领取红包");
		more.setOnClickListener(this);
		findViewById(R.id.lay_wodehongbao_shuoming).setOnClickListener(this);
		ImageView mBack = (ImageView) findViewById(R.id.ima_title_back);
		mBack.setOnClickListener(this);
		mListView = (PullToRefreshListView) findViewById(R.id.lv_teamworkcount);
		// Pull-to-refresh is switched off, so the list only reloads when a tab is tapped.
		mListView.setMode(PullToRefreshBase.Mode.DISABLED);
	}

	/**
	 * Lv适配器
	 */
	private void refreshAdapter() {
		// The first call creates and attaches the adapter. Later calls only notify it, since it
		// reads hongBao_ItemBeans directly.
		if (mListView == null)
			return;

		if (adapter == null) {
			adapter = new MyAdapter();
			mListView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 获取信息
	 */
	private void getInfor() {
		// No page number is sent. Each call fetches the current type, passed back as the tag, and
		// the result replaces the list.
		MyPostUtil post = MyUtils.creat();
		post.pS("token", SPUtils.getTK());
		post.pS("useType", String.valueOf(type));
		post.post("https://www.sportsapp.example/coach/web/userRedBagPage", this, type, this, true);
	}

	/**
	 * 单击监听
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ima_title_back:
			finish();
			break;
		case R.id.not_user:
			// Clearing and refreshing first empties the old tab's rows at once rather than when
			// the reply arrives. type must be set before getInfor, because getInfor reads it.
			hongBao_ItemBeans.clear();
			refreshAdapter();
			type = 1;
			not_user.setTextColor(this.getResources().getColor(
					R.color.textcolor_y));
			user.setTextColor(this.getResources()
					.getColor(R.color.textcolor_d));
			iv_user.setVisibility(View.GONE);
			iv_not_user.setVisibility(View.VISIBLE);
			getInfor();
			break;
		case R.id.tv_user:
			hongBao_ItemBeans.clear();
			refreshAdapter();
			type = 2;
			user.setTextColor(this.getResources()
					.getColor(R.color.textcolor_y));
			not_user.setTextColor(this.getResources().getColor(
					R.color.textcolor_d));
			getInfor();
			iv_user.setVisibility(View.VISIBLE);
			iv_not_user.setVisibility(View.GONE);
			break;
		case R.id.tv_title_more:
			Intent linquhongbao = new Intent(WoDeHongBaoActivity.this,
					LingQuHongBaoActivity.class);
			startActivity(linquhongbao);
			break;
		case R.id.lay_wodehongbao_shuoming:
			Intent shuoming = new Intent(WoDeHongBaoActivity.this,
					HongBaoShiYongShuoMingActivity.class);
			startActivity(shuoming);
			break;
		}

	}

	/**
	 * Binds hongBao_ItemBeans by position. getItem and getItemId return fixed placeholders, so
	 * rows are only reached through the list itself.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return hongBao_ItemBeans.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final WoDeHongBao_ItemBeans beans = hongBao_ItemBeans.get(position);
			if (convertView == null)
				convertView = WoDeHongBaoActivity.this.getLayoutInflater()
						.inflate(R.layout.item_new_red, null);
			TextView money = MyUtils.getViewFromVH(convertView,
					R.id.tv_wodehongbao_jine);
			TextView tv_youhuiquan = MyUtils.getViewFromVH(convertView,
					R.id.tv_condient);
			TextView tv_content = MyUtils.getViewFromVH(convertView,
					R.id.tv_content);
			TextView tv_youxioqi = MyUtils.getViewFromVH(convertView,
					R.id.tv_wodehongbao_youxiaoqi);
			// tv_youxiaoqi1 and tv_use are looked up with the same id, so both names refer to one
			// label. Its text is set through one name and its colour through the other.
			TextView tv_youxiaoqi1 = MyUtils.getViewFromVH(convertView,
					R.id.tv_wodehongbao_use);
			TextView tv_use = MyUtils.getViewFromVH(convertView,
					R.id.tv_wodehongbao_use);
			View lay_use = MyUtils.getViewFromVH(convertView,
					R.id.lay_wodehongbao_use);
			// getDate cuts each timestamp to its day. An empty or unparseable value comes back
			// null and appears as "null" in the span.
			tv_youxioqi.setText(getDate(beans.getCreateTime()) + "-"
					+ getDate(beans.getEndTime()));
			RelativeLayout r = MyUtils.getViewFromVH(convertView, R.id.r);
			money.setText("￥" + beans.getMoney());
			tv_youhuiquan.setText("满" + beans.getConditionMoney() + "可用");
			tv_content.setText(beans.getProjectUserStr());
			// On the first bind of a fresh row, the amount's original colours are stored as a tag
			// keyed by its own id. Every bind restores them before source and state recolour the
			// amount, so grey or white from an earlier row does not carry over to a recycled view.
			if (money.getTag(R.id.tv_wodehongbao_jine) == null)
				money.setTag(R.id.tv_wodehongbao_jine, money.getTextColors());
			money.setTextColor((ColorStateList) money.getTag(R.id.tv_wodehongbao_jine));
			// Source 1 greys the amount. State 1 further down overrides that with white.
			if (beans.getSource() == 1) {

				money.setTextColor(WoDeHongBaoActivity.this.getResources()
						.getColor(R.color.dan_gray));
			}
			// A new listener is made on each bind and captures this row's bean. A recycled view
			// therefore opens the detail for the packet it now shows, passing that packet's id as
			// "rid".
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(WoDeHongBaoActivity.this,
							RedBagDetailActivity.class);
					intent.putExtra("rid", beans.getId());
					startActivity(intent);
				}
			});
			if (beans.getSource() == 1) {

			}
			// States 2, 3 and 4 grey the card and set their own label. State 1 paints the card
			// red, labels it and whitens the amount.
			if (beans.getState() == 3) {
				tv_youxiaoqi1.setText("已使用");
				r.setBackgroundResource(R.drawable.backgray);
				tv_youxiaoqi1.setTextColor(WoDeHongBaoActivity.this.getResources()
						.getColor(R.color.dan_gray));
			}
			if (beans.getState() == 1) {
				r.setBackgroundResource(R.drawable.my_hb_red);
				tv_youxiaoqi1.setText("立即使用");
				tv_use.setTextColor(WoDeHongBaoActivity.this.getResources()
						.getColor(R.color.textcolor_y));
				money.setTextColor(WoDeHongBaoActivity.this.getResources()
						.getColor(R.color.white));
			}
			// Only a state 1 packet reacts to the tap. It sets the shared Constans.IsXiangmu flag
			// and opens the category list, passing the home fragment's openCityId as "id".
			lay_use.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (beans.getState() == 1) {
						Constans.IsXiangmu = true;
						Intent intent = new Intent(WoDeHongBaoActivity.this,
								Student_XiangMuFenLeiActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("id",
								Student_ShouYeFragment.openCityId);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				}
			});
			if (beans.getState() == 4) {
				r.setBackgroundResource(R.drawable.backgray);
				tv_youxiaoqi1.setText("已过期");
				tv_use.setTextColor(WoDeHongBaoActivity.this.getResources()
						.getColor(R.color.dan_gray));
			}
			if (beans.getState() == 2) {
				r.setBackgroundResource(R.drawable.backgray);
				tv_youxiaoqi1.setText("已占用");
				tv_use.setTextColor(WoDeHongBaoActivity.this.getResources()
						.getColor(R.color.dan_gray));
			}

			return convertView;
		}

	}

	/**
	 * Receives the raw reply and the tag that was given to post. An empty reply, as judged by
	 * MyUtils.isEmptyString, shows a failure toast and leaves the list as it was. Tags other than
	 * 1 and 2 are ignored.
	 */
	@Override
	public void returnJsonResult(String json, int tag) {
		if (mListView != null) {
			mListView.onRefreshComplete();
		}
		if (MyUtils.isEmptyString(json)) {
			ToastUtils.showCustomToast(this, "获取数据失败！");

		} else {
			switch (tag) {
			case 1:
			case 2:
				// A reply for a tab that is no longer shown is dropped.
				if (tag != type)
					break;
				WoDeHongBaoBeans mHongbaoBeans = JSON.parseObject(json,
						WoDeHongBaoBeans.class);
				// Rows replace the list on success. On failure the server message is shown, and a null
				// message prints as "null". The adapter refreshes either way.
				if (mHongbaoBeans.isState()) {
					List<WoDeHongBao_ItemBeans> rows = mHongbaoBeans.getRows();
					hongBao_ItemBeans.clear();
					hongBao_ItemBeans.addAll(rows);
				} else {
					ToastUtils.showCustomToast(this, mHongbaoBeans.getMsg()
							+ "");
				}
				refreshAdapter();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Reformats a "yyyy-MM-dd HH:mm:ss" timestamp to its "yyyy-MM-dd" part. Empty input yields
	 * null, and so does a ParseException, after its stack trace is printed.
	 */
	public String getDate(String data) {
		String date = null;
		if (!TextUtils.isEmpty(data)) {
			try {
				date = new SimpleDateFormat("yyyy-MM-dd")
						.format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
								.parse(data));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return date;
	}
}
