/*
 * Shows one online voting event: on every start it posts the vote id and login token, and parses
 * the JSON reply into a VoteActive. The first successful reply (tag 1) builds the screen once.
 * Later starts fetch only the work ranking (tag 3) and refresh the list. The list has two header
 * rows: the event image and title, then a bar with introduction and ranking tabs. A floating copy
 * of that bar is swapped in when the image header scrolls away. The isbol flag decides whether the
 * rows under the headers show ranked works or stay blank, and a bottom popup shares the event to
 * several platforms or by SMS.
 */
package com.garlelor.studentapp.activity.wangluosaishi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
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
import com.garlelor.student.guide.CollectActivity;
import com.garlelor.studentapp.GongJu.ILUtil;
import com.garlelor.studentapp.R;
import com.garlelor.studentapp.bean.VoteActive;
import com.garlelor.studentapp.bean.VoteOpus;
import com.garlelor.studentapp.utils.MyPostUtil;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance handles view clicks, share callbacks and network replies; replies are routed by the
 * integer tag passed in getRequest.
 */
public class WangluoSaishiActivity extends Activity implements View.OnClickListener, PlatformActionListener,
		Handler.Callback, MyPostUtil.OnJsonResultListener {
	Button bt_jianjie, bt_paihang;
	RelativeLayout r;
	VoteActive voteActive;
	RelativeLayout xl_r;
	LinearLayout xl_l, l12;
	Button xl_bt_jianjie, xl_bt_paihang;
	protected PlatformActionListener paListener;
	private ImageLoader imageLoder;
	private DisplayImageOptions options;
	RelativeLayout r_head;
	ImageView iv_saishi;
	RelativeLayout r_title;
	ListView mListView;
	MyAdapter myAdapter;
	/**
	 * Row count reported by MyAdapter: the ranking list size, but never below 6, so the list keeps
	 * a minimum length under the headers.
	 */
	private int count = 0;
	private boolean flag = true;
	/**
	 * True in introduction mode and false in ranking mode; both the scroll listener and
	 * MyAdapter.getView read it.
	 */
	private boolean isbol = true;
	private String id;
	List<VoteOpus> opusOrderList = new ArrayList<VoteOpus>();
	private View popView;
	private PopupWindow popupWindow;
	/**
	 * Today's vote count from the latest successful reply, passed on in the work detail URL.
	 */
	private int num;
	/**
	 * Set once a successful activity-info reply has built the UI; getRequest uses it to choose
	 * between the full request and the ranking-only request.
	 */
	private boolean isDistinguish = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ShareSDK.initSDK(getApplicationContext());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_network_xlistview);
		// The vote id from the launching intent is passed unchanged into every request.
		id = getIntent().getStringExtra("voteId");

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Requesting in onStart rather than onCreate reloads the data each time the screen becomes
		// visible again, for example after returning from a detail page.
		getRequest(id);
	}

	@Override
	public void onClick(View v) {
		Intent intent17;
		switch (v.getId()) {
		// The floating tabs and the in-list tabs share one handler, and both sets are restyled
		// together so they always show the same selection.
		case R.id.xl_bt_jianjie:
		case R.id.bt_jianjie:
			selectedIntroduction(xl_r, xl_bt_jianjie, xl_bt_paihang, r, bt_jianjie, bt_paihang);
			break;
		case R.id.xl_bt_paihang:
		case R.id.bt_paihang:
			selectedRanging(xl_r, xl_bt_jianjie, xl_bt_paihang, r, bt_jianjie, bt_paihang);
			break;
		case R.id.ima_title_back:
			finish();
			break;
		// voteActive is non-null here because these listeners are attached only in initUI, which
		// runs after a reply has been parsed.
		case R.id.xinshang:
			intent17 = new Intent(WangluoSaishiActivity.this, ZuopinXinshangActivity.class);
			intent17.putExtra("id", id);
			intent17.putExtra("title", voteActive.getVoteTitle());
			startActivity(intent17);
			break;

		case R.id.lay_share_QQ:
			Platform.ShareParams qq = new Platform.ShareParams();
			String voteTitle = voteActive.getVoteTitle();
			qq.setTitle(voteTitle);
			// Each share builds its image URL from the upload base path plus the event's appPic
			// file name.
			qq.setImageUrl("http://www.coachapp.example/coach/upload/" + voteActive.getAppPic());
			qq.setTitleUrl("http://www.coachapp.example/web/webAppDownload");
			qq.setText(voteActive.getVoteNotes());
			Platform qqq = ShareSDK.getPlatform(this, QQ.NAME);
			qqq.setPlatformActionListener(this);
			qqq.share(qq);

			break;
		case R.id.lay_share_Qzone:
			Platform.ShareParams sp = new Platform.ShareParams();
			String voteTitle1 = voteActive.getVoteTitle();
			sp.setTitle(voteTitle1);
			sp.setTitleUrl("http://www.coachapp.example/web/webAppDownload");
			sp.setText(voteActive.getVoteNotes());
			sp.setImageUrl("http://www.coachapp.example/coach/upload/" + voteActive.getAppPic());
			sp.setSite("示例应用");
			sp.setSiteUrl("http://www.coachapp.example/web/appDownload?cid=350200");
			// Unlike the other cases, this one gets the platform without a context and registers
			// paListener instead of this activity.
			Platform qzone = ShareSDK.getPlatform(QZone.NAME);
			qzone.setPlatformActionListener(paListener);
			qzone.share(sp);

			break;
		case R.id.lay_share_weixin:
			Platform.ShareParams wechat = new Platform.ShareParams();
			wechat.setTitle(voteActive.getVoteTitle());
			wechat.setText(voteActive.getVoteNotes());
			wechat.setImageUrl("http://www.coachapp.example/coach/upload/" + voteActive.getAppPic());
			wechat.setUrl("http://www.coachapp.example/web/webAppDownload");
			wechat.setShareType(Platform.SHARE_WEBPAGE);
			Platform weixin = ShareSDK.getPlatform(this, Wechat.NAME);
			weixin.setPlatformActionListener(this);
			weixin.share(wechat);
			break;
		case R.id.lay_share_friend:
			Platform.ShareParams wechatMoments = new Platform.ShareParams();
			wechatMoments.setTitle(voteActive.getVoteTitle());
			wechatMoments.setText(voteActive.getVoteNotes());
			wechatMoments.setImageUrl("http://www.coachapp.example/coach/upload/" + voteActive.getAppPic());
			wechatMoments.setUrl("http://www.coachapp.example/web/webAppDownload");
			wechatMoments.setShareType(Platform.SHARE_WEBPAGE);
			Platform weixinfriend = ShareSDK.getPlatform(this, WechatMoments.NAME);
			weixinfriend.setPlatformActionListener(this);
			weixinfriend.share(wechatMoments);
			break;

		case R.id.lay_share_weibo:
			Platform.ShareParams spweibo = new Platform.ShareParams();
			spweibo.setTitle(voteActive.getVoteTitle());
			spweibo.setTitleUrl("http://www.coachapp.example/web/webAppDownload");
			spweibo.setText(voteActive.getVoteNotes());
			spweibo.setImageUrl("http://www.coachapp.example/coach/upload/" + voteActive.getAppPic());
			spweibo.setSite("示例应用");
			spweibo.setSiteUrl("http://www.coachapp.example/web/appDownload?cid=350200");
			Platform weibo = ShareSDK.getPlatform(this, SinaWeibo.NAME);
			// Clearing the stored Weibo account and the authorization cookies makes the share
			// begin without a saved login.
			weibo.removeAccount();
			ShareSDK.removeCookieOnAuthorize(true);
			weibo.SSOSetting(true);
			weibo.setPlatformActionListener(this);
			weibo.share(spweibo);
			break;
		case R.id.lay_share_message:
			// An smsto URI with no recipient opens the messaging app with the body filled in and
			// no addressee; the title and the link are joined without a separator.
			Uri smsToUri = Uri.parse("smsto:");// 联系人地址
			Intent mIntent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
			mIntent.putExtra("sms_body", voteActive.getVoteTitle() + "http://www.coachapp.example/web/webAppDownload");// 要发送的信息
			startActivity(mIntent);
			break;
		case R.id.ima_peilian_share:
			// popupWindow is created by initPopupWindow inside initUI, before the share icon can
			// be tapped.
			popupWindow.setAnimationStyle(R.style.popWindow_animation);
			popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
			break;
		default:
			break;
		}
	}

	/**
	 * Fills the screen from voteActive, so it needs a parsed reply first; returnJsonResult calls
	 * it only on the first successful tag-1 reply.
	 */
	public void initUI() {
		imageLoder = ILUtil.getImageLoder();
		options = ILUtil.getOptionsRound();
		ImageView ima_title_back = (ImageView) findViewById(R.id.ima_title_back);
		TextView tv_titleitem = (TextView) findViewById(R.id.tv_titleitem);
		TextView tv_neirong = (TextView) findViewById(R.id.tv_neirong);
		tv_neirong.setText(voteActive.getVoteNotes());
		tv_titleitem.setText("网络赛事");
		ima_title_back.setOnClickListener(this);
		ImageView iv_share = (ImageView) findViewById(R.id.ima_peilian_share);
		xl_l = (LinearLayout) findViewById(R.id.xl_l);
		l12 = (LinearLayout) findViewById(R.id.l12);
		iv_share.setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.lv);
		View headerView = getLayoutInflater().inflate(R.layout.activity_wangluosaishi, null);
		// 头部
		ImageView iv_saishi = (ImageView) headerView.findViewById(R.id.iv_saishi);
		TextView title = (TextView) headerView.findViewById(R.id.title);
		title.setText(voteActive.getVoteTitle());
		TextView time = (TextView) headerView.findViewById(R.id.time);
		time.setText("投票时间: " + voteActive.getBeginDate() + " - " + voteActive.getEndDate());
		imageLoder.displayImage("http://www.coachapp.example/coach/upload/" + voteActive.getAppPic(), iv_saishi, options);
		View seleView = getLayoutInflater().inflate(R.layout.item_levitate, null);
		// 正文简介
		TextView tv_neirong1 = (TextView) seleView.findViewById(R.id.tv_neirong);
		tv_neirong1.setText(voteActive.getVoteNotes());
		bt_jianjie = (Button) seleView.findViewById(R.id.bt_jianjie);
		xl_bt_jianjie = (Button) findViewById(R.id.xl_bt_jianjie);
		xl_bt_paihang = (Button) findViewById(R.id.xl_bt_paihang);
		xl_bt_jianjie.setOnClickListener(this);
		xl_bt_paihang.setOnClickListener(this);
		bt_jianjie.setOnClickListener(this);
		xl_r = (RelativeLayout) findViewById(R.id.xl_r);
		bt_paihang = (Button) seleView.findViewById(R.id.bt_paihang);
		r = (RelativeLayout) seleView.findViewById(R.id.r);
		r_title = (RelativeLayout) headerView.findViewById(R.id.r_title);
		iv_saishi = (ImageView) headerView.findViewById(R.id.iv_saishi);
		r_head = (RelativeLayout) headerView.findViewById(R.id.r_head);
		Button xinshang = (Button) headerView.findViewById(R.id.xinshang);
		xinshang.setOnClickListener(this);
		bt_paihang.setOnClickListener(this);
		// Headers are added before setAdapter, as older ListView versions require: the image
		// header is list position 0 and the tab bar is position 1.
		mListView.addHeaderView(headerView);
		mListView.addHeaderView(seleView);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// firstVisibleItem of 1 or more means the image header has scrolled off. In
				// introduction mode the in-list tab bar is then replaced by the floating xl_r. In
				// ranking mode both bars stay hidden and only l12 toggles.
				if (firstVisibleItem >= 1) {
					if (isbol) {
						r.setVisibility(View.GONE);
						xl_r.setVisibility(View.VISIBLE);
					}
					l12.setVisibility(View.VISIBLE);

				} else {
					if (isbol) {
						r.setVisibility(View.VISIBLE);
						xl_r.setVisibility(View.GONE);
					}
					l12.setVisibility(View.GONE);
				}

			}
		});
		// selectedIntroduction below also creates the adapter if it is missing, so this block and
		// that one agree on a single adapter instance.
		if (myAdapter == null) {
			myAdapter = new MyAdapter();
			mListView.setAdapter(myAdapter);
		} else {
			myAdapter.notifyDataSetChanged();
		}
		initPopupWindow();
		// The screen always opens on the introduction tab.
		selectedIntroduction(xl_r, xl_bt_jianjie, xl_bt_paihang, r, bt_jianjie, bt_paihang);
	}

	// 分享初始化
	private void initPopupWindow() {
		// 获取分享布局的视图
		popView = getLayoutInflater().inflate(R.layout.student_share_layout, null);
		popView.findViewById(R.id.lay_share_weixin).setOnClickListener(this);
		popView.findViewById(R.id.lay_share_friend).setOnClickListener(this);
		popView.findViewById(R.id.lay_share_QQ).setOnClickListener(this);
		popView.findViewById(R.id.lay_share_Qzone).setOnClickListener(this);
		popView.findViewById(R.id.lay_share_weibo).setOnClickListener(this);
		popView.findViewById(R.id.lay_share_message).setOnClickListener(this);
		// 以下是弹出框大小的设置
		View mKongBai = popView.findViewById(R.id.student_share_kongbai);
		WindowManager manager = getWindowManager();
		int height = manager.getDefaultDisplay().getHeight();
		// The blank area above the share buttons takes three fifths of the screen height, e.g.
		// 1920 px gives 1920*3/5 = 1152 px; tapping it closes the popup.
		mKongBai.getLayoutParams().height = height * 3 / 5;
		mKongBai.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		// 大小
		popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		// A non-null background together with outside touch lets a tap outside the popup dismiss
		// it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Returning false reports the message as not handled.
		return false;
	}

	@Override
	public void onCancel(Platform arg0, int arg1) {
	}

	@Override
	public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
	}

	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {
	}

	/** 获取ListView滚动的距离 */
	public int getScrollY() {
		int c = 0;
		int firstVisiblePostion = mListView.getFirstVisiblePosition(); // 获得当前可以看见的第一条记录的位置
		if (firstVisiblePostion == 0) { // 第一条，还没有滑出屏幕,当ListView先前可视的地方scroll掉到第一行的时候
			View firstView = mListView.getChildAt(0);
			if (firstView != null) {
				c = firstView.getTop();
			}
		} else {
			c = -1;
		}
		return c;
	}

	/**
	 * 选择简介
	 */
	private void selectedIntroduction(RelativeLayout xl_r, final Button xl_bt_introduct, Button xl_bt_ranking,
			RelativeLayout r, Button bt_introduct, Button bt_ranking) {
		// Both tab bars are made visible here; the next onScroll call hides whichever one does not
		// match the scroll position.
		r.setVisibility(View.VISIBLE);
		xl_r.setVisibility(View.VISIBLE);
		isbol = true;
		bt_introduct.setTextColor(getResources().getColor(R.color.white));
		bt_introduct.setBackgroundResource(R.drawable.tp_nrjj_blue);
		bt_ranking.setBackgroundResource(R.drawable.tp_nrjj_grey);
		bt_ranking.setTextColor(getResources().getColor(R.color.textcolor_x));
		xl_bt_introduct.setTextColor(getResources().getColor(R.color.white));
		xl_bt_introduct.setBackgroundResource(R.drawable.tp_nrjj_blue);
		xl_bt_ranking.setBackgroundResource(R.drawable.tp_nrjj_grey);
		xl_bt_ranking.setTextColor(getResources().getColor(R.color.textcolor_x));

		// Pads to six rows: with 4 works count is 6, and with 10 works count is 10.
		if (opusOrderList.size() < 7) {
			count = 6;
		} else {
			count = opusOrderList.size();
		}
		if (myAdapter == null) {
			myAdapter = new MyAdapter();
			mListView.setAdapter(myAdapter);
		} else {
			myAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 选择排行
	 */
	private void selectedRanging(RelativeLayout xl_r, Button xl_bt_introduct, Button xl_bt_ranking, RelativeLayout r,
			Button bt_introduct, Button bt_ranking) {
		// In ranking mode both tab bars are hidden; only l12 is toggled while scrolling.
		isbol = false;
		r.setVisibility(View.GONE);
		xl_r.setVisibility(View.GONE);
		if (opusOrderList.size() < 7) {
			count = 6;
		} else {
			count = opusOrderList.size();
		}
		bt_introduct.setTextColor(getResources().getColor(R.color.textcolor_x));
		bt_ranking.setTextColor(getResources().getColor(R.color.white));
		bt_introduct.setBackgroundResource(R.drawable.tp_nrjj_grey);
		bt_ranking.setBackgroundResource(R.drawable.tp_nrjj_blue);
		xl_bt_introduct.setTextColor(getResources().getColor(R.color.textcolor_x));
		xl_bt_ranking.setTextColor(getResources().getColor(R.color.white));
		xl_bt_introduct.setBackgroundResource(R.drawable.tp_nrjj_grey);
		xl_bt_ranking.setBackgroundResource(R.drawable.tp_nrjj_blue);
		if (myAdapter == null) {
			myAdapter = new MyAdapter();
			mListView.setAdapter(myAdapter);
		} else {
			myAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Row views come from opusOrderList by position; getItem returns null and the item id is just
	 * the position. The fields hold the views of the row most recently bound.
	 */
	class MyAdapter extends BaseAdapter {

		TextView tv_piao, tv_biaohao, tv_title;
		ImageView iv_wangluoleft;

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.student_wlsslb, null);
			}
			tv_biaohao = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_biaohao);
			tv_title = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_title);
			iv_wangluoleft = (ImageView) MyUtils.getViewFromVH(convertView, R.id.iv_wangluoleft);
			tv_piao = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_piao);
			// In introduction mode every row is inflated but INVISIBLE, so the rows keep their
			// space below the intro text while showing nothing.
			if (isbol) {
				convertView.setVisibility(View.INVISIBLE);
			} else {
				convertView.setVisibility(View.VISIBLE);
				// With fewer than 7 works the padded rows past the list end are hidden, e.g. with
				// 4 works positions 4 and 5 stay invisible.
				if (opusOrderList.size() < 7) {
					if (position < opusOrderList.size()) {
						tv_biaohao.setText(opusOrderList.get(position).getOpusNumber() + "");
						tv_piao.setText(opusOrderList.get(position).getVoteNum() + "");
						tv_title.setText(opusOrderList.get(position).getOpusTitle());
						imageLoder.displayImage(opusOrderList.get(position).getOpusPic(), iv_wangluoleft, options);
						// The vote count of the top-ranked row at position 0 gets a separate
						// highlight colour.
						if (position == 0) {
							tv_piao.setTextColor(getResources().getColor(R.color.tixing_color));
						} else {
							tv_piao.setTextColor(getResources().getColor(R.color.textcolor_d));
						}
					} else {
						convertView.setVisibility(View.INVISIBLE);
					}

				} else {
					// With 7 or more works count equals the list size, so every position maps to a
					// real entry.
					tv_biaohao.setText(opusOrderList.get(position).getOpusNumber() + "");
					tv_piao.setText(opusOrderList.get(position).getVoteNum() + "");
					tv_title.setText(opusOrderList.get(position).getOpusTitle());
					imageLoder.displayImage(opusOrderList.get(position).getOpusPic(), iv_wangluoleft, options);
					if (position == 0) {
						tv_piao.setTextColor(getResources().getColor(R.color.tixing_color));
					} else {
						tv_piao.setTextColor(getResources().getColor(R.color.textcolor_d));
					}
				}
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The position was captured when the row was bound, so the click reads the
						// entry that was at that index at bind time.
						VoteOpus voteOpus = opusOrderList.get(position);
						// The detail page receives the token, the work id, whether it was voted
						// for, today's vote count and whether the event has ended, all as query
						// parameters.
						String url = "http://www.coachapp.example/coach/web/queryOpusVoteInfo?token=" + SPUtils.getTK()
								+ "&opusId=" + voteOpus.getId() + "&isvote=" + voteOpus.getIsvote() + "&voteNumToday="
								+ num + "&isEnd=" + voteActive.getIsEnd();
						Intent intent17 = new Intent(WangluoSaishiActivity.this, CollectActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("url", url);
						intent17.putExtras(bundle);
						startActivity(intent17);
					}
				});
			}
			return convertView;
		}

	}

	@Override
	public void returnJsonResult(String json, int tag) {
		// Tag 1 is the full event reply, tag 2 carries a relative page URL, and tag 3 is the
		// ranking-only refresh.
		switch (tag) {
		case 1:
			voteActive = JSON.parseObject(json, VoteActive.class);
			// A result of "1" marks success; any other value leaves the screen unchanged.
			if (voteActive.getResult().equals("1")) {
				opusOrderList.clear();
				num = voteActive.getVoteNumToday();
				opusOrderList.addAll(voteActive.getOpusOrderList());
				// The first success builds the whole UI. If it is already built, only the padded
				// count and the list are refreshed.
				if (!isDistinguish) {
					initUI();
				} else {
					count = opusOrderList.size() < 7 ? 6 : opusOrderList.size();
					myAdapter.notifyDataSetChanged();
				}
				isDistinguish = true;
			}else{
				// On failure the flag is cleared, so the next onStart asks for the full event
				// reply again.
				isDistinguish = false;
			}
			break;
		case 2:
			try {
				JSONObject obj = new JSONObject(json);
				// On success the server's relative url is appended to the web base path and opened
				// in CollectActivity.
				if (obj.getString("result").equals("1")) {
					Intent intent17 = new Intent(WangluoSaishiActivity.this, CollectActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("url", "http://www.coachapp.example/coach/web/" + obj.getString("url"));
					intent17.putExtras(bundle);
					startActivity(intent17);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 3:
			// Tag 3 replaces only the ranking list and today's vote count; voteActive keeps the
			// first reply, so the title, dates and share data stay as they were.
			VoteActive voteActive1 = JSON.parseObject(json, VoteActive.class);
			if (voteActive1.getResult().equals("1")) {
				num = voteActive1.getVoteNumToday();
				opusOrderList.clear();
				opusOrderList.addAll(voteActive1.getOpusOrderList());
				if (opusOrderList.size() < 7) {
					count = 6;
				} else {
					count = opusOrderList.size();
				}
				// The adapter normally exists already from initUI; the null check only covers a
				// reply that arrives before it.
				if (myAdapter == null) {
					myAdapter = new MyAdapter();
					mListView.setAdapter(myAdapter);
				} else {
					myAdapter.notifyDataSetChanged();
				}
				isDistinguish = true;
			}
			break;
		}

	}

	// 请求网络数据
	public void getRequest(String id) {

		MyPostUtil creat = MyUtils.creat();
		// Every request sends the vote id and the stored token as form fields.
		creat.pS("voteId", String.valueOf(id));
		creat.pS("token", SPUtils.getTK());
		// Before the first successful reply this posts to the event-info endpoint with tag 1;
		// after it, it posts to the ranking endpoint with tag 3.
		if (isDistinguish) {
			creat.post("http://www.coachapp.example/coach/web/queryOpusOrderInfo", this, 3,this,true);
		} else {
			creat.post("http://www.coachapp.example/coach/web/queryVoteActiveInfo", this, 1,this,true);
		}
	}
}
