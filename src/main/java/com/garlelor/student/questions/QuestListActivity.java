/*
 * Shows one question with its answers in a paged pull-to-refresh list. It lets the user post an
 * answer, a supplement or a reply, praise an answer, close or reopen the question, and share it.
 * Each server call goes through MyPostUtil with a tag from 1 to 4, and every response comes back
 * to returnJsonResult, which picks a handler by that tag. Row taps store answerType, answerId, pos
 * and praisePos, and those handlers read the same fields when the response arrives. answerAllList
 * backs the outer adapter, and isClose decides whether input and praise are allowed.
 */
package com.garlelor.student.questions;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlelor.studentapp.GongJu.ILUtil;
import com.garlelor.studentapp.GongJu.ListViewForScrollView;
import com.garlelor.studentapp.R;
import com.garlelor.studentapp.bean.AnswerListBean;
import com.garlelor.studentapp.bean.QuestionBean;
import com.garlelor.studentapp.utils.MyPostUtil;
import com.garlelor.studentapp.utils.MyPostUtil.OnJsonResultListener;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.SPUtils;
import com.garlelor.studentapp.utils.ToastUtils;
import com.garlelor.util.tool.ViewTool;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问答页面列表
 */
public class QuestListActivity extends Activity implements OnClickListener,
		OnJsonResultListener,PlatformActionListener, Handler.Callback {
	/**
	 * Parsed from the launching intent; sent with the list request and the close toggle, while
	 * Reply takes the question id from the parsed response instead.
	 */
	private int questionId;// 问题id
	PullToRefreshListView mListView;// 回答列表
	/**
	 * One-based page index sent with each list request: raised on pull-up, and reset to 1 on
	 * pull-down, after a new answer is posted, and when the last page arrives.
	 */
	private int pageNo = 1;
	/**
	 * Rows asked for per request; with 5, page 3 covers answers 11 to 15.
	 */
	private int pageSize = 5;
	/**
	 * Latest parsed tag-1 response, holding the question header used by sharing and Reply; null
	 * until the first response, and the share entry stops while it is null.
	 */
	AnswerListBean answerListBean;
	ImageView ima_shouye_soushuo;
	private PopupWindow popupWindow;
	private Dialog SwitchButton_dialog;
	TextView tv_close1;
	TextView tv_close;
	/**
	 * Rows accumulated across pages that back QuestionAdapter; pull-down and a posted answer clear
	 * it before reloading from page 1.
	 */
	List<QuestionBean> answerAllList = new ArrayList<QuestionBean>();
	/**
	 * Refilled from the stored "id" value on every list response (-1 when empty) and compared with
	 * each answer's getAnswerUser.
	 */
	private int userId;
	/**
	 * Becomes true once a response contains the current user's answer; while true, the input bar
	 * is not reopened in answer mode.
	 */
	private boolean isexit = false;
	/**
	 * Taken from the intent and only echoed back to the server with each list request.
	 */
	private int isNew;
	// 判断是推送过来的不是（问答-新）点击的
	// 判断是哪个界面进入该页面
	private int flag;
	EditText et_repley;
	RelativeLayout rl_editcontent;
	/**
	 * Filled from the tapped row's getId and sent only when answerType is not 1.
	 */
	private int answerId;// 回复问题的id（要回复的目标人）
	/**
	 * Stays 0 until a response or a row tap sets it; several touch and scroll handlers hide the
	 * input bar only when it is not 1.
	 */
	private int answerType;// 1 为回答，2为补充，3为回复
	TextView tv_title;// 标题
	TextView tv_content;// 内容
	TextView tv_username;// 提问者
	TextView tv_time;// 时间
	TextView tv_answertoal;// 回复的总数
	QuestionAdapter questionAdapter;
	/**
	 * 1 when the question is closed, 0 when open; read from the first page and flipped by the
	 * tag-4 handler, and while it is 1 row taps for praise and reply do nothing.
	 */
	private int isClose;
	/**
	 * Row of the pending supplement/reply (tag 3). It must still point at the row the
	 * pending request was sent for when the response arrives.
	 */
	private int pos;// 记录回复的位置
	/**
	 * Row index stored just before a praise request so the tag-2 handler can update that same row.
	 */
	private int praisePos;// 记录点赞的位置

	private ImageLoader imageLoder;
	private DisplayImageOptions options;
	/**
	 * Share sheet built once in initPopupWindow and shown from the bottom of the screen.
	 */
	private PopupWindow popupWindow_enjoy;
	private View popView;

	protected PlatformActionListener paListener;// 回调函数
	TextView tv_titleitem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Initialised before any share option can be tapped, since every share case calls
		// ShareSDK.getPlatform.
		ShareSDK.initSDK(getApplicationContext());
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// Android requires window features to be requested before setContentView, otherwise it
		// throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_list_questions);

		Intent intent = getIntent();
		// Integer.parseInt throws NumberFormatException when an extra is missing or not numeric,
		// so the launcher must pass flag, isNew and questionId as numeric strings.
		flag = Integer.parseInt(intent.getStringExtra("flag"));
		isNew = Integer.parseInt(intent.getStringExtra("isNew"));
		questionId = Integer.parseInt(intent.getStringExtra("questionId"));

		InitUI();

	}

	/**
	 * 初始化方法
	 */
	private void InitUI() {
		ImageView ima_title_back = (ImageView) findViewById(R.id.ima_title_back);
		ima_title_back.setOnClickListener(this);
		tv_titleitem = (TextView) findViewById(R.id.tv_titleitem);

		mListView = (PullToRefreshListView) findViewById(R.id.lv_teamworkcount);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_username = (TextView) findViewById(R.id.tv_username);
		rl_editcontent = (RelativeLayout) findViewById(R.id.rl_editcontent);

		tv_answertoal = (TextView) findViewById(R.id.tv_answertoal);
		et_repley = (EditText) findViewById(R.id.et_repley);
		Button bt_send = (Button) findViewById(R.id.bt_send);
		ima_shouye_soushuo = (ImageView) findViewById(R.id.ima_shouye_soushuo);
		tv_close1 = (TextView) findViewById(R.id.tv_close);
		bt_send.setOnClickListener(this);
		ima_shouye_soushuo.setOnClickListener(this);
		// BOTH turns on pull-down to reload and pull-up to fetch the next page.
		mListView.setMode(Mode.BOTH);
		// Only flag 1 shows the button that opens the close/share popup.
		if (flag == 1) {
			ima_shouye_soushuo.setVisibility(View.VISIBLE);
			ima_shouye_soushuo.setImageResource(R.drawable.jywd_wd_more);
		}
		mListView
				.setOnScrollListener(new AbsListView.OnScrollListener() {

							@Override
							public void onScrollStateChanged(AbsListView view,
									int scrollState) {
								// A touch-drag scroll hides the bar and keyboard only when the bar
								// is not in answer mode, so an open answer box survives scrolling.
								if (1 == scrollState) {// SCROLL_STATE_TOUCH_SCROLL:手指拖动滚动时
									// 隐藏软键盘
									if (answerType != 1) {
										rl_editcontent.setVisibility(View.GONE);
										MyUtils.hideIMM(view);
									}

								}
								// Every scroll state change restores full opacity, undoing the dim
								// applied when the popup opens.
								WindowManager.LayoutParams params = getWindow()
										.getAttributes();
								params.alpha = 1f;
								getWindow().setAttributes(params);
							}

							@Override
							public void onScroll(AbsListView view,
									int firstVisibleItem, int visibleItemCount,
									int totalItemCount) {

							}
						});
		// Returns false so the list still gets the touch and can scroll or refresh normally.
		mListView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (answerType != 1) {
					// 隐藏软键盘
					MyUtils.hideIMM(v);
					rl_editcontent.setVisibility(View.GONE);
				}

				return false;
			}
		});

		mListView
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {

						// Turns pull-up back on, because reaching the last page switches the list
						// to PULL_FROM_START.
						mListView.setMode(Mode.BOTH);
						if (answerType != 1) {
							// 隐藏软键盘
							MyUtils.hideIMM(refreshView);
						}
						// Both lists are emptied and refresh is called before the request, so old
						// rows vanish at once and page 1 is not appended to stale data.
						pageNo = 1;
						answerAllList.clear();
						if (answerListBean != null) {
							answerListBean.getAnswerAllList().clear();
						}
						refresh();
						getRequset();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Asks for the next page; the tag-1 handler appends its rows after the
						// existing ones.
						pageNo += 1;
						if (answerType != 1) {
							// 隐藏软键盘
							MyUtils.hideIMM(refreshView);
						}
						getRequset();
					}

				});
		// 获取ImageLoader
		imageLoder = ILUtil.getImageLoder();
		// 创建默认的DisplayImageOptions
		options = new DisplayImageOptions.Builder()
				// 加载时显示的图片
				.showImageOnLoading(R.drawable.wlss_pl_tx_app)
				// url为空时显示的图片
				.showImageForEmptyUri(R.drawable.wlss_pl_tx_app)
				// 加载失败时显示的图片
				.showImageOnFail(R.drawable.wlss_pl_tx_app)
				// 缓存在内存和磁盘中
				.cacheInMemory(true).cacheOnDisc(true)
				// 根据EXIF信息调整图片
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// The dialog and the share sheet must exist before any click reaches onClick, which uses
		// both without null checks.
		creatDialog();
		getRequset();
		initPopupWindow();
	}

	@Override
	public void onClick(View v) {
		// Shared click handler for the activity layout, the popup, the confirm dialog and the
		// share sheet; view ids pick the action.
		switch (v.getId()) {
		case R.id.tv_close:
			// Closing needs confirmation through the dialog, while reopening sends the toggle at
			// once; the popup is then toggled as well.
			if (tv_close.getText().toString().equals("关闭问题")) {
				SwitchButton_dialog.show();
			} else {
				getState();
			}

			if (popupWindow.isShowing()) {
				closePopupWindow();
			} else {
				WindowManager.LayoutParams params = getWindow().getAttributes();
				params.alpha = 0.7f;
				getWindow().setAttributes(params);
				// The offsets move the popup 48 px left of the button's left edge and 2 px below
				// it.
				popupWindow.showAsDropDown(ima_shouye_soushuo, -48, 2);
			}

			break;

		case R.id.bt_send:// 发送
			// 判断要提交回复的状态，来执行不同的操作
			// 登录的状态判断
			if (!SPUtils.isLogin(this)) {
				// Reply is sent only when the input has text; otherwise the toast text depends on
				// answerType (2 supplement, 3 reply, anything else answer).
				if (!TextUtils.isEmpty(et_repley.getText().toString())) {
					Reply();
				} else if (answerType == 2) {
					ToastUtils.showCustomToast(this, "请输入补答内容！");
				} else if (answerType == 3) {
					ToastUtils.showCustomToast(this, "请输入回复内容！");
				} else {
					ToastUtils.showCustomToast(this, "请输入回答内容!");
				}
			}
			break;

		case R.id.ima_title_back:// 返回
			finish();

			break;

		case R.id.queding_gb:// 关闭提问
			// Confirm button of the dialog: sends the close request and dismisses the dialog.
			getState();
			SwitchButton_dialog.dismiss();
			break;

		case R.id.quxiao_gb:// 取消

			SwitchButton_dialog.dismiss();
			break;
		// Closes the popup first so both windows are never shown at once, then slides the share
		// sheet up from the bottom.
		case R.id.tv_enjoy:
			if (popupWindow.isShowing()) {
				closePopupWindow();
			}
			if (answerListBean == null) {
				break;
			}

			popupWindow_enjoy.setAnimationStyle(R.style.popWindow_animation);
			popupWindow_enjoy.showAtLocation(popView, Gravity.BOTTOM, 0, 0);

			break;
		// Every share option builds its parameters from answerListBean's title and notes, so these
		// cases rely on the list response having arrived.
		case R.id.lay_share_QQ:
			// 分享QQ
			cn.sharesdk.framework.Platform.ShareParams qq = new cn.sharesdk.framework.Platform.ShareParams();
			qq.setTitle(answerListBean.getQuestionTitle());
			qq.setImageUrl("http://www.app-host.example/coach/resource/icon/icon_student.png");
			qq.setTitleUrl("http://www.app-host.example/web/webAppDownload");
			qq.setText(answerListBean.getQuestionNotes());
			cn.sharesdk.framework.Platform qqq = ShareSDK.getPlatform(this,
					cn.sharesdk.tencent.qq.QQ.NAME);
			qqq.setPlatformActionListener(this); // 设置分享事件回调
				// 执行图文分享
			qqq.share(qq);
			break;
		case R.id.lay_share_Qzone:
			ShareParams sp = new ShareParams();
			sp.setTitle(answerListBean.getQuestionTitle());
			sp.setTitleUrl("http://www.app-host.example/web/webAppDownload"); // 标题的超链接
			sp.setText(answerListBean
					.getQuestionNotes());
			sp.setImageUrl("http://www.app-host.example/coach/resource/icon/icon_student.png");
			sp.setSite("示例教育");
			sp.setSiteUrl("http://www.app-host.example/web/webAppDownload");
			cn.sharesdk.framework.Platform qzone = ShareSDK
					.getPlatform(QZone.NAME);
			qzone.setPlatformActionListener(paListener); // 设置分享事件回调
			// 执行图文分享
			qzone.share(sp);
			break;
		case R.id.lay_share_weixin:
			cn.sharesdk.framework.Platform.ShareParams wechat = new cn.sharesdk.framework.Platform.ShareParams();
			wechat.setTitle(answerListBean.getQuestionTitle());
			wechat.setText(answerListBean.getQuestionNotes());
			wechat.setImageUrl("http://www.app-host.example/coach/resource/icon/icon_student.png");
			wechat.setUrl("http://www.app-host.example/web/webAppDownload");
			wechat.setShareType(cn.sharesdk.framework.Platform.SHARE_WEBPAGE);
			cn.sharesdk.framework.Platform weixin = ShareSDK.getPlatform(this,
					cn.sharesdk.wechat.friends.Wechat.NAME);
			weixin.setPlatformActionListener(this); // 设置分享事件回调
				// 执行图文分享
			weixin.share(wechat);
			break;
		case R.id.lay_share_friend:
			cn.sharesdk.framework.Platform.ShareParams wechatMoments = new cn.sharesdk.framework.Platform.ShareParams();
			wechatMoments.setTitle(answerListBean.getQuestionTitle());
			wechatMoments.setText(answerListBean.getQuestionNotes());
			wechatMoments.setImageUrl("http://www.app-host.example/coach/resource/icon/icon_student.png");
			wechatMoments.setUrl("http://www.app-host.example/web/webAppDownload");
			wechatMoments
					.setShareType(cn.sharesdk.framework.Platform.SHARE_WEBPAGE);
			cn.sharesdk.framework.Platform weixinfriend = ShareSDK.getPlatform(
					this, cn.sharesdk.wechat.moments.WechatMoments.NAME);
			weixinfriend.setPlatformActionListener(this); // 设置分享事件回调
				// 执行图文分享
			weixinfriend.share(wechatMoments);
			break;
		case R.id.lay_share_weibo:
			cn.sharesdk.framework.Platform.ShareParams spweibo = new cn.sharesdk.framework.Platform.ShareParams();
			spweibo.setTitle(answerListBean.getQuestionTitle());
			spweibo.setTitleUrl("http://www.app-host.example/web/webAppDownload"); // 标题的超链接
			spweibo.setText(answerListBean.getQuestionNotes());
			spweibo.setImageUrl("http://www.app-host.example/coach/resource/icon/icon_student.png");
			spweibo.setSite("示例教育");
			spweibo.setSiteUrl("http://www.app-host.example/web/webAppDownload");
			cn.sharesdk.framework.Platform weibo = ShareSDK.getPlatform(this,
					SinaWeibo.NAME);
			// The stored Weibo account is removed and SSO is turned on before sharing.
			weibo.removeAccount();
			ShareSDK.removeCookieOnAuthorize(true);
			weibo.SSOSetting(true);
			weibo.setPlatformActionListener(this); // 设置分享事件回调
				// 执行图文分享
			weibo.share(spweibo);
			break;
		case R.id.lay_share_message:
			// Opens the SMS composer with no recipient and a body made of the question title plus
			// the download link.
			Uri smsToUri = Uri.parse("smsto:");
			Intent mIntent = new Intent(android.content.Intent.ACTION_SENDTO,
					smsToUri);
			mIntent.putExtra("sms_body", "教育问答 : " + answerListBean.getQuestionTitle()
					+ " http://www.app-host.example/web/webAppDownload");
			startActivity(mIntent);
			break;

		case R.id.ima_shouye_soushuo:// 更多
			// The popup is rebuilt on every tap so its first item reads close or reopen according
			// to the current isClose; the new window is not yet showing, so the else branch dims
			// and shows it.
			initPopuptWindow();
			if (popupWindow.isShowing()) {
				closePopupWindow();
			} else {
				WindowManager.LayoutParams params = getWindow().getAttributes();
				params.alpha = 0.7f;
				getWindow().setAttributes(params);
				popupWindow.showAsDropDown(ima_shouye_soushuo, -48, 2);
			}

			break;

		default:
			break;
		}
	}

	/**
	 * 请求全部回答
	 */
	private void getRequset() {
		// Tag 1 routes the answer-list response to the first case of returnJsonResult.
		MyPostUtil util = MyUtils.creat();
		util.pS("token", SPUtils.getTK());
		util.pS("pageNo", String.valueOf(pageNo));
		util.pS("pageSize", String.valueOf(pageSize));
		util.pS("questionId", String.valueOf(questionId));
		util.pS("isNew", String.valueOf(isNew));
		// The existing flag comment says 1 means entry from the user's own questions.
		util.pS("flag", String.valueOf(flag));// flag 判断是我的提问进入 为1
		util.post("http://www.app-host.example/coach/web/queryQuestionInfo", this,
				1, this, true);
	}

	@Override
	public void returnJsonResult(String json, int tag) {
		if (mListView != null) {
			// Ends the pull spinner for every tag and every outcome, including an empty response.
			mListView.onRefreshComplete();
		}

		// An empty body only shows a toast; no state changes.
		if (MyUtils.isEmptyString(json)) {
			ToastUtils.showCustomToast(this, "获取数据失败！");
		} else {
			switch (tag) {
			case 1:
				String userId1 = SPUtils.getSValues("id");
				if (TextUtils.isEmpty(userId1)) {
					userId1 = "-1";
				}
				userId = Integer.parseInt(userId1);
				// Only result "1" updates anything; any other value leaves the list and header as
				// they were.
				answerListBean = JSON.parseObject(json, AnswerListBean.class);
				if (answerListBean.getResult().equals("1")) {
					// 回复信息
					QuestionBean questionBean = null;
					// Header fields and the closed state come from page 1 only; later pages just
					// add rows.
					if (pageNo == 1) {
						isClose = answerListBean.getQuestionIsClose();
						// 判断问题是关闭还是开启（1 关闭 0 开启）
						if (isClose == 1) {
							tv_close1.setVisibility(View.VISIBLE);
						}
						tv_title.setText(answerListBean.getQuestionTitle());
						tv_username.setText(answerListBean.getQuestionUser());
						tv_content.setText(answerListBean.getQuestionNotes());
						tv_time.setText(MyUtils.formatTime1(answerListBean
								.getQuestionTime()));
						tv_answertoal.setText(""
								+ "("
								+ answerListBean.getAnswerTotal() + ")");
						tv_titleitem.setText(answerListBean.getQuestionTitle());
					}
					// userId等于自己的id
					for (int i = 0; i < answerListBean.getAnswerAllList().size(); i++) {
						if (answerListBean.getAnswerAllList().get(i)
								.getAnswerUser() == userId) {
							questionBean = answerListBean.getAnswerAllList()
									.get(i);
							answerListBean.getAnswerAllList().remove(i);
							isexit = true;
						}
					}
					// 自己的回答放在最前面
					if (isexit && questionBean != null) {
						answerAllList.add(questionBean);
						answerAllList.addAll(answerListBean.getAnswerAllList());
					} else {
						answerAllList.addAll(answerListBean.getAnswerAllList());
					}

					// For example, with totalPage 3 the third pull-up hits this case, resets
					// pageNo to 1 and turns off pull-up; with totalPage 1 the first response does
					// it.
					if (pageNo == answerListBean.getTotalPage()) {
						pageNo = 1;
						mListView.setMode(Mode.PULL_FROM_START);
					}

					// The bar opens in answer mode only when the user has no answer yet and the
					// question is open.
					if (!isexit && isClose == 0) {
						rl_editcontent.setVisibility(View.VISIBLE);
						et_repley.setHint("回答：");
						answerType = 1;
					}

					refresh();

				}

				break;
			case 2:
				// 点赞
				JSONObject object;
				try {
					object = new JSONObject(json);
					if (object.getString("result").equals("1")) {
						ToastUtils.showCustomToast(this, "点赞成功");
						// 得到位置 改变状态
						answerAllList.get(praisePos).setIsPraise(1);
						QuestionBean questionBean = answerAllList.get(praisePos);
						answerAllList.get(praisePos).setPraiseNum(
								questionBean.getPraiseNum() + 1);
						refresh();

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;
			case 3:
				// 回答、补答、回复
				try {
					JSONObject object3 = new JSONObject(json);
					if (object3.getString("result").equals("1")) {
						// Hides the input bar and keyboard after any successful post, before the
						// type-specific handling below.
						rl_editcontent.setVisibility(View.GONE);
						MyUtils.hideIMM(et_repley);
						if (answerType == 2) {
							ToastUtils.showCustomToast(this, "补答成功！");
							// common reads the input text, so it must run before the field is
							// cleared a few lines below.
							common();
							mListView.setSelected(true);
							mListView.getRefreshableView()
									.setSelection(pos);
							et_repley.setText("");
							if (!isexit && isClose == 0) {
								rl_editcontent.setVisibility(View.VISIBLE);
								et_repley.setHint("回答：");
								answerType = 1;
							}

							refresh();
						} else if (answerType == 3) {
							ToastUtils.showCustomToast(this, "回复成功！");
							common();
							mListView.setSelected(true);
							mListView.getRefreshableView()
									.setSelection(pos);
							et_repley.setText("");
							if (!isexit && isClose == 0) {
								rl_editcontent.setVisibility(View.VISIBLE);
								et_repley.setHint("回答：");
								answerType = 1;
							}
							refresh();

						} else {
							// A new answer reloads from page 1 so the server's row appears; being
							// the user's own, it is moved to the front.
							pageNo = 1;
							// 重置
							answerAllList.clear();
							answerListBean.getAnswerAllList().clear();
							getRequset();
						}

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 4:
				// 打开问题和关闭问题
				try {
					JSONObject object4 = new JSONObject(json);
					if (object4.getString("result").equals("1")) {
						// Mirrors the server toggle locally: closing hides the bar, and reopening
						// shows it in answer mode only when the user has no answer yet.
						if (isClose == 0) {
							tv_close1.setVisibility(View.VISIBLE);
							isClose = 1;
							rl_editcontent.setVisibility(View.GONE);
						} else {
							ToastUtils.showCustomToast(this,
									"打开成功,请耐心等待热心人的帮助~");
							if (!isexit) {
								rl_editcontent.setVisibility(View.VISIBLE);
								et_repley.setHint("回答：");
								answerType = 1;
							}
							tv_close1.setVisibility(View.GONE);

							isClose = 0;
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			default:
				break;
			}

		}
	}
	/*
	 * 直接处理补答和回复
	 * */
	private void common(){
		// Builds a local row from the input text, the current answerType, the stored "name" and
		// the current time formatted as "yyyy-MM-dd HH:mm:ss", then appends it to the nested list
		// of row pos so it shows without a reload.
		QuestionBean questionBean = new QuestionBean();
		questionBean
				.setAnswerNotes(et_repley.getText().toString());
		SimpleDateFormat sDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		String date = sDateFormat.format(new java.util.Date());
		questionBean.setAnswerType(answerType);
		questionBean
				.setUserName(SPUtils.getSValues("name"));
		questionBean.setCreateTime(date);
		answerAllList.get(pos)
				.getSysEduAnswerList()
				.add(questionBean);
	}
	/**
	 * 刷新列表数据
	 */
	private void refresh() {
		// The first call creates the adapter and attaches it; later calls just redraw from
		// answerAllList.
		if (questionAdapter == null) {
			questionAdapter = new QuestionAdapter();
			mListView.setAdapter(questionAdapter);
		} else {
			questionAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * 设置左侧的图片
	 * 
	 * @param tv
	 * @param id
	 */
	private void leftpDraw(TextView tv, int id) {
		Drawable leftDrawable = this.getResources().getDrawable(id);
		// setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
		// to its minimum size first.
		leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(),
				leftDrawable.getMinimumHeight());
		tv.setCompoundDrawables(leftDrawable, null, null, null);
	}

	/**
	 * 点赞 answerId 回答问题时的id
	 */
	private void Pzan(int id) {
		// Tag 2 routes the praise response to the second case of returnJsonResult.
		MyPostUtil util = MyUtils.creat();
		util.pS("token", SPUtils.getTK());
		util.pS("answerId", String.valueOf(id));
		util.post("http://www.app-host.example/coach/web/addSysEduAnswerPraise",
				this, 2, this, true);
	}

	/**
	 * 回复、补答、回答 answerType 回答类型1-回答，2-补充，3-回复 answerId 回答问题时的id
	 */
	private void Reply() {
		// Posts with tag 3; questionId comes from the parsed response, and answerId is added only
		// for supplements (2) and replies (3).
		MyPostUtil util = MyUtils.creat();
		util.pS("token", SPUtils.getTK());
		// 判断是回答还是回复 1.回答类型优先，3,当为回答时，不传回复id。
		util.pS("questionId",
				String.valueOf(answerListBean.getQuestionId()));
		// 回答类型
		util.pS("answerType", String.valueOf(answerType));
		if (answerType != 1) {
			util.pS("answerId", String.valueOf(answerId));
		}
		util.pS("answerNotes",
				String.valueOf(et_repley.getText().toString()));

		util.post("http://www.app-host.example/coach/web/addAnswerInfo", this, 3,
				this, true);
	}

	/**
	 * 初始化popupWindow布局和事件，布局包含关闭问题和分享两个选项
	 */
	protected void initPopuptWindow() {

		// A new view and a new focusable 250 x 160 px window are created on each call, with the
		// first item's text chosen from isClose.
		View mPopWindowView = getLayoutInflater()
				.inflate(R.layout.item_popwindow, null);
		tv_close = (TextView) mPopWindowView.findViewById(R.id.tv_close);
		TextView tv_enjoy = (TextView) mPopWindowView
				.findViewById(R.id.tv_enjoy);
		if (isClose == 0) {
			tv_close.setText("关闭问题");
		} else {
			tv_close.setText("打开问题");
		}
		tv_close.setOnClickListener(this);
		tv_enjoy.setOnClickListener(this);
		// 创建一个PopupWindow
		// 参数1：contentView 指定PopupWindow的内容
		// 参数2：width 指定PopupWindow的width
		// 参数3：height 指定PopupWindow的height
		popupWindow = new PopupWindow(mPopWindowView, 250,
				160, true);

		// 自定义view添加触摸事件
		mPopWindowView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touching the popup content closes it; returning false leaves the touch
				// unconsumed.
				closePopupWindow();
				return false;
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 关闭popupWindow
	 */
	private void closePopupWindow() {
		// Does nothing when the popup is hidden; otherwise it dismisses it and restores full
		// opacity.
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();

			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.alpha = 1f;
			getWindow().setAttributes(params);
		}
	}

	/*
	 * 切换问题的关闭状态
	 */
	private void getState() {
		MyPostUtil util = MyUtils.creat();
		util.pS("token", SPUtils.getTK());

		util.pS("questionId", String.valueOf(questionId));
		// flag carries the requested new state: open (isClose 0) sends 1 to close, closed (isClose
		// 1) sends 0 to reopen; tag 4 handles the reply.
		if (isClose == 0) {
			util.pS("flag", String.valueOf(1));
		} else {
			util.pS("flag", String.valueOf(0));
		}

		util.post(
				"http://www.app-host.example/coach/web/updateQuestionIsCloseInfo",
				this, 4, this, true);
	}

	/**
	 * Outer row adapter over answerAllList; views are recycled through convertView and looked up
	 * with MyUtils.getViewFromVH.
	 */
	class QuestionAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return answerAllList.size();
		}

		@Override
		public Object getItem(int position) {
			return answerAllList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_question,
						null);
			}
			final QuestionBean questionBean = answerAllList.get(position);
			ListViewForScrollView listview = (ListViewForScrollView) MyUtils
					.getViewFromVH(convertView, R.id.listview);

			ImageView iv_mine_head = (ImageView) MyUtils.getViewFromVH(
					convertView, R.id.iv_mine_head);
			ImageView iv = (ImageView) MyUtils
					.getViewFromVH(convertView, R.id.iv);// 第一个标志
			TextView tv_pzan = (TextView) MyUtils.getViewFromVH(convertView,
					R.id.tv_pzan);

			final TextView tv_answer = (TextView) MyUtils.getViewFromVH(convertView,
					R.id.tv_answer);
			// The listener is replaced on every bind so it captures this row's position and bean;
			// a praise is sent only when the question is open and the row is not yet praised.
			tv_pzan.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// 登录状态判断
					if (!SPUtils.isLogin(QuestListActivity.this)) {
						if (isClose == 0) {
							if (questionBean.getIsPraise() == 0) {
								praisePos = position;
								Pzan(questionBean.getId());
							} else {
								ToastUtils.showCustomToast(
										QuestListActivity.this, "您已点赞！");
							}
						}

					}

				}
			});
			imageLoder.displayImage(questionBean.getHead(), iv_mine_head,
					options);
			TextView tv_content = (TextView) MyUtils.getViewFromVH(convertView,
					R.id.tv_content);
			TextView tv_mine = (TextView) MyUtils.getViewFromVH(convertView,
					R.id.tv_mine);
			tv_mine.setText(answerAllList.get(position).getUserName());
			TextView tv_time = (TextView) MyUtils.getViewFromVH(convertView,
					R.id.tv_time);
			tv_content.setText(answerAllList.get(position).getAnswerNotes());
			tv_time.setText(MyUtils.formatTime1(questionBean.getCreateTime()));

			// The tap reads the label this bind sets below ("补答" for the user's own answer in row
			// 0, "回复" otherwise) to choose type 2 or 3, and records answerId and pos for Reply and
			// the tag-3 handler.
			tv_answer.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					if (!SPUtils.isLogin(QuestListActivity.this)) {
						et_repley.setText("");
						if (isClose == 0) {
							rl_editcontent.setVisibility(View.VISIBLE);
							if (tv_answer.getText().toString().equals("补答")) {
								answerType = 2;
							} else if (tv_answer.getText().toString()
									.equals("回复")) {
								answerType = 3;
							}
							answerId = questionBean.getId();
							pos = position;

							if (answerType == 2) {
								et_repley.setHint("补答:");
							} else if (answerType == 3) {
								et_repley.setHint("回复"
										+ questionBean.getUserName() + "：");
							}
							MyUtils.opendIMM(et_repley);
						}
					}
				}
			});
			// Reset on every bind because recycled views keep the old label; the badge logic below
			// may change it to "补答".
			tv_answer.setText("回复");
			// For example, 42 shows "(42)" and 100 or more shows "(99+)".
			if (questionBean.getPraiseNum() < 100) {
				tv_pzan.setText(""+"("
						+ questionBean.getPraiseNum() + ")");
			} else {
				tv_pzan.setText("(99+)");
			}
			// 是否点赞过
			if (questionBean.getIsPraise() > 0) {
				leftpDraw(tv_pzan, R.drawable.saishi_yizan);
			} else {
				leftpDraw(tv_pzan, R.drawable.saishi_pzan);
			}
			// 判断第一个是自己还是其他人，如果是自己就提示补充，如果是别人就提示回复
			if (userId == questionBean.getAnswerUser() && position == 0) {
				iv.setVisibility(View.VISIBLE);
				tv_answer.setText("补答");
				iv.setImageResource(R.drawable.jywd_mine);
			} else if (userId == answerAllList.get(0).getAnswerUser()
					&& position == 1) {
				iv.setVisibility(View.VISIBLE);
				iv.setImageResource(R.drawable.jywd_new);
			} else {
				if (position == 0) {
					iv.setVisibility(View.VISIBLE);
					iv.setImageResource(R.drawable.jywd_new);
				} else {
					iv.setVisibility(View.GONE);
				}

			}

			// The nested list is hidden when the answer has no supplements or replies.
			if (questionBean.getSysEduAnswerList().size() == 0) {
				listview.setVisibility(View.GONE);
			} else {
				listview.setVisibility(View.VISIBLE);
			}
			// 以下处理回复信息
			listview.setAdapter(new QuestionReplyAdapter(questionBean
					.getSysEduAnswerList()));
			ViewTool.setListViewHeightBasedOnChildren(listview);

			return convertView;
		}
	}

	/**
	 * 设置弹窗
	 */
	private void creatDialog() {
		// Confirmation dialog for closing; its two buttons are routed to the quxiao_gb and
		// queding_gb cases of onClick.
		SwitchButton_dialog = new Dialog(this, R.style.mydlgstyle);
		View inflate = getLayoutInflater().inflate(
				R.layout.item_collect_dialog, null);
		TextView quxiao = (TextView) inflate.findViewById(R.id.quxiao_gb);
		TextView queding = (TextView) inflate.findViewById(R.id.queding_gb);

		TextView tv = (TextView) inflate.findViewById(com.easemob.easeui.R.id.textView1);
		tv.setText("关闭问题其他人将无法帮你解答");
		SwitchButton_dialog.setContentView(inflate);
		quxiao.setOnClickListener(this);
		queding.setOnClickListener(this);

	}

	/**
	 * Adapter for one answer's nested list of supplements and replies, holding the list given to
	 * its constructor.
	 */
	class QuestionReplyAdapter extends BaseAdapter {
		private List<QuestionBean> list;

		public QuestionReplyAdapter(List<QuestionBean> list2) {
			this.list = list2;
		}

		@Override
		public int getCount() {
			return list.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_reply,
						null);
			}
			QuestionBean questionBean = list.get(position);
			// questionBean.getAnswerType() 回复的类型1-回答,2-补充,3-回复
			TextView tv_username = (TextView) MyUtils.getViewFromVH(
					convertView, R.id.tv_username);
			TextView tv_time = (TextView) MyUtils.getViewFromVH(convertView,
					R.id.tv_time);

			// Types 1 and 3 prefix the user name, type 2 shows only the label; the prefix is grey
			// through Html.fromHtml and the notes follow in the default color.
			if (questionBean.getAnswerType() == 1) {
				tv_username.setText(Html.fromHtml("<font color=\"#999999\">"
						+ questionBean.getUserName() + " 回答：</font>"
						+ questionBean.getAnswerNotes()));
			} else if (questionBean.getAnswerType() == 2) {
				tv_username.setText(Html.fromHtml("<font color=\"#999999\">"
						+ " 补答：</font>" + questionBean.getAnswerNotes()));
			} else if (questionBean.getAnswerType() == 3) {
				tv_username.setText(Html.fromHtml("<font color=\"#999999\">"
						+ questionBean.getUserName() + " 回复：</font>"
						+ questionBean.getAnswerNotes()));
			}
			tv_time.setText(MyUtils.formatTime1(questionBean.getCreateTime()));
			return convertView;
		}

	}

	/**
	 * 初始化分享
	 */
	private void initPopupWindow() {
		// Share sheet: each of the six options is routed to onClick, and the blank area above them
		// closes the sheet.
		popView = getLayoutInflater().inflate(R.layout.student_share_layout,
				null);
		popView.findViewById(R.id.lay_share_weixin).setOnClickListener(this);
		popView.findViewById(R.id.lay_share_friend).setOnClickListener(this);
		popView.findViewById(R.id.lay_share_QQ).setOnClickListener(this);
		popView.findViewById(R.id.lay_share_Qzone).setOnClickListener(this);
		popView.findViewById(R.id.lay_share_weibo).setOnClickListener(this);
		popView.findViewById(R.id.lay_share_message).setOnClickListener(this);
		View mKongBai = popView.findViewById(R.id.student_share_kongbai);

		// 设置空白区域高度为屏幕高度的3/5
		WindowManager manager = getWindowManager();
		int height = manager.getDefaultDisplay().getHeight();
		LayoutParams params = mKongBai.getLayoutParams();
		// For example, a 1920 px tall screen gives a 1152 px blank area, so the share options sit
		// in the bottom part.
		params.height = height * 3 / 5;

		mKongBai.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow_enjoy.dismiss();
			}
		});

		// Full width and content height; the focus, background and outside-touch settings below
		// let a touch outside the sheet dismiss it.
		popupWindow_enjoy = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// 设置可以获取焦点
		popupWindow_enjoy.setFocusable(true);
		// 设置背景，点击弹窗外可关闭
		popupWindow_enjoy.setBackgroundDrawable(new BitmapDrawable());
		// 设置弹窗外可点击
		popupWindow_enjoy.setOutsideTouchable(true);
	}

	// 取消回调事件
	@Override
	public void onCancel(cn.sharesdk.framework.Platform arg0, int arg1) {

	}
	// 完成回调事件

	@Override
	public void onComplete(cn.sharesdk.framework.Platform arg0, int arg1,
			HashMap<String, Object> arg2) {

	}
	// 错误回调事件

	@Override
	public void onError(cn.sharesdk.framework.Platform arg0, int arg1,
			Throwable arg2) {

	}
	// 这个是用来处理handleMessage的

	@Override
	public boolean handleMessage(Message msg) {
		// Reports every message as not handled.
		return false;
	}

}
