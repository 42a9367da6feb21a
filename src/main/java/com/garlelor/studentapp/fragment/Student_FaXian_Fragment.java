/*
 * Drives a two-mode match screen: a content mode with a grid of category titles above a pager
 * whose pages each hold a pull-to-refresh list, and a live mode that reuses the first page's list
 * for live rows. Startup is a chain: onCreateView requests ads (code 7), that reply requests
 * categories (code 2), and that reply builds the pages in headItem and enters content mode through
 * matchContent. Every server reply arrives in returnJsonResult and is dispatched by its request
 * code. Shared state ties the pieces together: pageNo, the selected tab pos, the mode flag isBl,
 * and mListView, which points at the list currently shown. adTemporary holds ad entries whose
 * hidden state is recomputed per tab, and every fifth row of a list is an ad slot.
 */
package com.garlelor.studentapp.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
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
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garlelor.student.guide.AdverActivity;
import com.garlelor.student.guide.CollectActivity;
import com.garlelor.student.guide.WeiXinPayActivity;
import com.garlelor.student.js.JsFenXiang;
import com.garlelor.studentapp.GongJu.CustomViewPager;
import com.garlelor.studentapp.GongJu.ILUtil;
import com.garlelor.studentapp.GongJu.MyPagerAdater;
import com.garlelor.studentapp.R;
import com.garlelor.studentapp.activity.wangluosaishi.WangluoSaishiActivity;
import com.garlelor.studentapp.activity_DengRu.Student_DengRuActivity;
import com.garlelor.studentapp.bean.AdverBeanList;
import com.garlelor.studentapp.bean.AdverBeanList.AdverBean;
import com.garlelor.studentapp.bean.MatchConentBean;
import com.garlelor.studentapp.bean.MatchItemBeanList;
import com.garlelor.studentapp.bean.MatchItemBeanList.MatchItem;
import com.garlelor.studentapp.bean.OpenCityBeanList;
import com.garlelor.studentapp.bean.OpenCityBeanList.OpenCityBean;
import com.garlelor.studentapp.bean.WoDe_ChengShiBean;
import com.garlelor.studentapp.utils.Constans;
import com.garlelor.studentapp.utils.MyPostUtil;
import com.garlelor.studentapp.utils.MyPostUtil.OnJsonResultListener;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.SPUtils;
import com.garlelor.studentapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Student_FaXian_Fragment extends Fragment implements OnClickListener, OnJsonResultListener,
		PlatformActionListener,Handler.Callback {

	/**
	 * Root view, inflated once; onCreateView hands back this same view later instead of rebuilding
	 * the screen.
	 */
	private View mLayout;
	private JsFenXiang jsFenXiang = new JsFenXiang();
	private MyPagerAdater myPagerAdater;
	int i = 0;
	CustomViewPager pager = null;
	PagerTabStrip tabStrip = null;
	/**
	 * One inflated page per category, filled by headItem; index i here matches index i in
	 * matchItemList and the grid titles.
	 */
	ArrayList<View> viewContainter = new ArrayList<View>();
	ArrayList<String> titleContainer = new ArrayList<String>();
	private View view;
	private TextView match_content, match_direct;
	private RelativeLayout r;
	private View popView;
	private PopupWindow popupWindow;
	/**
	 * Index of the selected category tab; MyAdapter highlights it, MyAdapterList picks its row
	 * layout from it, and a city change reloads it.
	 */
	private int pos = 0;
	/**
	 * Page counter shared by whichever list is active. It is reset to 1 on a tab change, a
	 * pull-down, a mode switch and after the last page. It is decremented again when a paged load
	 * fails.
	 */
	private int pageNo = 1;
	private MyAdapter myAdapter;
	GridView gridView;
	ListView listView;
	MatchItemBeanList matchItemBeanList;
	/**
	 * Categories shown as tabs; matchContent replaces it with the latest clist from the code 2
	 * reply.
	 */
	List<MatchItem> matchItemList = new ArrayList<MatchItem>();
	private DisplayImageOptions options;
	private ImageLoader imageLoder;
	/**
	 * Rows of the content-mode list for the selected tab; page 1 replaces them and later pages
	 * append.
	 */
	List<MatchConentBean> matchConentBeans = new ArrayList<MatchConentBean>();
	/**
	 * Live-list rows, kept apart from matchConentBeans so that switching modes back and forth
	 * keeps them; matchDirect rebinds them without a request when non-empty.
	 */
	List<MatchConentBean> matchConentBeanZb = new ArrayList<MatchConentBean>();

	List<WoDe_ChengShiBean> listchengshis = new ArrayList<WoDe_ChengShiBean>();
	PullToRefreshListView mListView;
	private Animation animation;
	private int pos1 = -1;
	/**
	 * True in content mode (set by matchContent) and false in live mode (set by matchDirect); it
	 * gates onStart reloads, page-change handling and reloads after a city pick.
	 */
	private boolean isBl = true;
	MyCityAdpter myCityAdpter;
	private PopupWindow popWin;
	TextView tv_shouye_cityselect;
	/**
	 * Selected city id, or -1 for the "全国" entry; getRequest omits it at -1, while getRequestMatch
	 * always sends it.
	 */
	private int cid = -1;
	private Dialog SwitchButton_dialog;
	/**
	 * Static, so every instance shares it; initiUI clears it before refilling, which keeps the
	 * "全国" entry from being added twice.
	 */
	public static List<OpenCityBean> openCityList = new ArrayList<OpenCityBean>();
	/**
	 * Ads from the code 7 reply; entry c serves list row 5*(c+1)-1, so ad 0 sits at row 4, and a
	 * state of 1 hides that ad.
	 */
	private List<AdverBean> adTemporary = new ArrayList<AdverBean>();
	private String closedAdsSignUp = "";// 赛事报名中已关闭的广告位置，以";"分隔
	private String closedAdsOnline = "";// 网络赛事中已关闭的广告位置
	private String closedAdsDailyStar = "";// 每日一星中已关闭的广告位置
	private String closedAdsVideos = "";// 比赛视频中已关闭的广告位置
	private String closedAdsLive = "";// 直播列表中已关闭的广告位置
	/**
	 * Article id handed over by wvCollect; getCollect and all five share URLs are built from it.
	 */
	private String artid;
	private int bmWidth;
	private int offSet;
	private int currentItem;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Initialises ShareSDK on every view creation, before any share click can reach onClick.
		ShareSDK.initSDK(getActivity());
		// A cached view still attached to its old container must be detached first, because
		// Android refuses to add a view that already has a parent.
		if (mLayout != null) {
			ViewGroup parent = (ViewGroup) mLayout.getParent();
			if (parent != null) parent.removeView(mLayout);
		} else {
			// Order matters: initiUI fills openCityList before showPop sizes the city popup from
			// it. getAdver comes last and starts the ads → categories → pages chain.
			mLayout = inflater.inflate(R.layout.activity_match, container, false);
			initPopupWindow();// 初始化popWindow
			creatDialog();
			initiUI();
			getAdver();
		}

		return mLayout;
	}

	@Override
	public void onStart() {
		super.onStart();

		// In live mode the live list is reloaded from page 1 each time the fragment starts. Rows
		// are cleared and the adapter notified before the request so stale rows vanish at once.
		// mListView is set by then, because matchDirect assigns it right after setting isBl to
		// false.
		if (!isBl) {
			pageNo = 1;
			mListView.setMode(Mode.BOTH);
			matchConentBeanZb.clear();
			if (shownAdapter() != null) shownAdapter().notifyDataSetChanged();
			getZbRequest();
		}
	}

	/**
	 * Builds the bottom sheet with five share targets and a collect entry, all routed to onClick;
	 * wvCollect shows it.
	 */
	private void initPopupWindow() {
		popView = getActivity().getLayoutInflater().inflate(R.layout.student_collect_layout, null);

		popView.findViewById(R.id.lay_share_weixin).setOnClickListener(this);
		popView.findViewById(R.id.lay_share_friend).setOnClickListener(this);
		popView.findViewById(R.id.lay_share_QQ).setOnClickListener(this);
		popView.findViewById(R.id.lay_share_Qzone).setOnClickListener(this);
		popView.findViewById(R.id.lay_share_weibo).setOnClickListener(this);
		popView.findViewById(R.id.lay_collect).setOnClickListener(this);


		WindowManager manager = getActivity().getWindowManager();
		manager.getDefaultDisplay().getHeight();// 获取屏幕高度
		popupWindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		popupWindow.setFocusable(true);
		// On older Android versions a PopupWindow needs a background drawable before outside
		// touches or the back key will dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
	}

	private void initiUI() {
		match_content = (TextView) mLayout.findViewById(R.id.match_content);
		match_content.setOnClickListener(this);
		match_direct = (TextView) mLayout.findViewById(R.id.match_direct);
		match_direct.setOnClickListener(this);
		r = (RelativeLayout) mLayout.findViewById(R.id.r);
		tv_shouye_cityselect = (TextView) mLayout.findViewById(R.id.tv_shouye_cityselect);
		tv_shouye_cityselect.setOnClickListener(this);

		// 图片加载器
		imageLoder = ILUtil.getImageLoder();
		options = ILUtil.getOptionsRound();
		// The extra "全国" entry carries no cid and always comes first; the inner bean needs an
		// outer OpenCityBeanList instance to be created.
		OpenCityBean openCityBean = new OpenCityBeanList().new OpenCityBean();
		openCityBean.setCityName("全国");
		openCityList.clear();
		openCityList.add(openCityBean);
		openCityList.addAll(Constans.openCityList);
		showPop();
	}

	/**
	 * Runs on the code 2 reply: creates one page per category, wires page changes, then enters
	 * content mode. Before this runs, pager is null, so matchContent and matchDirect return at
	 * once and the mode buttons do nothing.
	 */
	private void headItem(MatchItemBeanList matchItemBeanList) {
		pager = (CustomViewPager) mLayout.findViewById(R.id.viewpager);
		viewContainter.clear();
		for (int i = 0; i < matchItemBeanList.getClist().size(); i++) {
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_tab, null);
			viewContainter.add(view);
		}
		gridView = (GridView) mLayout.findViewById(R.id.gridview);
		MyPagerAdater Adapter = new MyPagerAdater(viewContainter);
		pager.setAdapter(Adapter);
		pager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int position) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Page changes are only acted on in content mode; in live mode the pager stays on
				// page 0.
				if(isBl == true){
				pos = position;
				view = viewContainter.get(position);
				pager.setCurrentItem(position);
				myAdapter.notifyDataSetChanged();
				
				// mListView must point at the newly selected page before the request, because
				// returnJsonResult and DataAdapter write into whatever mListView holds.
				mListView = (PullToRefreshListView) view.findViewById(R.id.lv_teamworkcount);

				// A new tab starts from page 1, so the code 3 or 6 reply clears matchConentBeans
				// instead of appending to the previous tab's rows.
				pageNo = 1;

				setRequest(position);
				}
			}
		});
		

		matchContent();

	}

	@Override
	public boolean handleMessage(Message msg) {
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

	@Override
	public void returnJsonResult(String jsonResult, int request) {

		// Stops the refresh spinner whatever the outcome, so a failed pull does not leave it
		// spinning.
		if (mListView != null) {
			mListView.onRefreshComplete();
		}

		if (MyUtils.isEmptyString(jsonResult)) {
			// Only the paged loads (codes 3, 4, 6) roll back a pull-up increment. For example, a
			// failed load of page 3 sets pageNo back to 2, so the next pull-up asks for page 3
			// again. If the ad request (code 7) fails, this branch runs instead of case 7, so
			// categories are never requested.
			if ((request == 3 || request == 4 || request == 6) && pageNo > 1) {
				pageNo--;
			}
			ToastUtils.showCustomToast(getActivity(), "获取数据失败！");
		} else {

			switch (request) {
			// Collect reply: the share sheet is dismissed only when state is true; a malformed
			// reply is logged and leaves the sheet open.
			case 1:
				try {
					JSONObject object = new JSONObject(jsonResult);

					boolean state = object.getBoolean("state");
					if (state == true) {
						ToastUtils.showCustomToast(getActivity(), object.getString("msg"));
						popupWindow.dismiss();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;
			case 2:

				matchItemBeanList = JSON.parseObject(jsonResult, MatchItemBeanList.class);

				headItem(matchItemBeanList);

				break;
			case 3:
				// Page 1 replaces the tab's rows and later pages append to them.
				if (pageNo == 1) {
					matchConentBeans.clear();
				}
				MatchItemBeanList matchItems = JSON.parseObject(jsonResult, MatchItemBeanList.class);
				matchConentBeans.addAll(matchItems.getPage());
				DataAdapter(pos);
				// DataAdapter has just set Mode.BOTH, so this check must come after it. Once the
				// page loaded equals totalpage, pull-up is switched off and pageNo goes back to 1.
				// With totalpage 1 this happens on the first load.
				if (pageNo == matchItems.getTotalpage()) {
					pageNo = 1;
					mListView.setMode(Mode.PULL_FROM_START);
				}
				break;
			case 4:
				// Live rows are always appended here; callers clear matchConentBeanZb before
				// asking for page 1.
				MatchItemBeanList matchzbs = JSON.parseObject(jsonResult, MatchItemBeanList.class);
				matchConentBeanZb.addAll(matchzbs.getPage());

				BaseAdapter shown = shownAdapter();
				// The first page's list may still hold MyAdapterList from content mode; in that
				// case a MatchAdapterList is installed instead of notifying.
				MatchAdapterList matchAdapterList = shown instanceof MatchAdapterList ? (MatchAdapterList) shown : null;
				if (matchAdapterList == null) {
					matchAdapterList = new MatchAdapterList();
					mListView.setAdapter(matchAdapterList);
				} else {
					matchAdapterList.notifyDataSetChanged();
				}

				if (pageNo == matchzbs.getTotalpage()) {
					pageNo = 1;
					mListView.setMode(Mode.PULL_FROM_START);
				}

				break;
			case 5:
				listchengshis = WoDe_ChengShiBean.parseWoDe_ChengShiBean(jsonResult);

				break;
			case 6:
				if (pageNo == 1) {
					matchConentBeans.clear();
				}
				// Same paging as case 3, but the vote endpoint returns its rows in voteList
				// instead of page.
				MatchItemBeanList matchzbs1 = JSON.parseObject(jsonResult, MatchItemBeanList.class);
				matchConentBeans.addAll(matchzbs1.getVoteList());
				DataAdapter(pos);

				if (pageNo == matchzbs1.getTotalpage()) {
					pageNo = 1;
					mListView.setMode(Mode.PULL_FROM_START);
				}
				break;
			case 7:
				// Ads are stored before the category request is sent, so adTemporary is filled by
				// the time any list row renders.
				AdverBeanList ad = JSON.parseObject(jsonResult, AdverBeanList.class);
				adTemporary.addAll(ad.getAdvertList());
				getRequestItem();
				break;
			case 9:
				try {
					JSONObject object = new JSONObject(jsonResult);

					String result = object.getString("result");
					// macthPos was set by the follow click just before the request. Only result
					// "1" flips that row's isfocus and shows the matching toast.
					if (result.equals("1")) {
						MatchConentBean matchConentBean = matchConentBeanZb.get(macthPos);
						if (matchConentBean.getIsfocus() == 0) {
							ToastUtils.showCustomToast(getActivity(), "关注成功!");
							matchConentBean.setIsfocus(1);
							matchConentBeanZb.set(macthPos, matchConentBean);
						} else {
							ToastUtils.showCustomToast(getActivity(), "取消关注成功!");
							matchConentBean.setIsfocus(0);
							matchConentBeanZb.set(macthPos, matchConentBean);
						}

						// matchAdapterList1 starts null, so a fresh MatchAdapterList is always set
						// on mListView, which redraws every row with the new follow icon.
						MatchAdapterList matchAdapterList1 = null;
						if (matchAdapterList1 == null) {
							matchAdapterList1 = new MatchAdapterList();
							mListView.setAdapter(matchAdapterList1);
						} else {
							matchAdapterList1.notifyDataSetChanged();
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			// Code 8 replies from getCensus land here and are ignored, as are any other codes.
			default:
				break;
			}
		}
	}

	/**
	 * Shows matchConentBeans on page current: it moves the pager, recomputes ad states for that
	 * tab, binds or refreshes the list adapter, and arms the pull listeners. The listeners capture
	 * current, so later pulls keep loading this tab even if pos changes.
	 */
	private void DataAdapter(int current) {
		view = viewContainter.get(current);
		pager.setCurrentItem(current);
		// Called only for its side effect on adTemporary states; the returned name is not needed
		// here.
		adFilter(current);//处理添加广告
		mListView = (PullToRefreshListView) view.findViewById(R.id.lv_teamworkcount);
		BaseAdapter shown = shownAdapter();
		// Reuses the page's adapter when it is already a MyAdapterList. Otherwise, on a first load
		// or after live mode left a MatchAdapterList, a new one is installed.
		MyAdapterList myAdapterList = shown instanceof MyAdapterList ? (MyAdapterList) shown : null;
		if (myAdapterList == null) {
			myAdapterList = new MyAdapterList();
			mListView.setAdapter(myAdapterList);
		} else {
			myAdapterList.notifyDataSetChanged();
		}

		// 上拉加载下拉刷新
		mListView.setMode(Mode.BOTH);
		mListView.setOnRefreshListener(new OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// 下拉刷新
				mListView.setMode(Mode.BOTH);

				// Resets paging and empties the rows, then notifies before reloading so the list
				// never shows rows the new data will replace.
				pageNo = 1;
				matchConentBeans.clear();
				if (shownAdapter() != null) shownAdapter().notifyDataSetChanged();

				setRequest(current);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// 上拉加载
				pageNo++;
				setRequest(current);

			}
		});

	}

	/**
	 * A ListView wraps its adapter in HeaderViewListAdapter when headers or footers exist, so this
	 * unwraps to the adapter set here. It returns null when no adapter is set or it is not a
	 * BaseAdapter, and callers use instanceof to tell the two list adapters apart.
	 */
	private BaseAdapter shownAdapter() {
		ListAdapter adapter = mListView.getRefreshableView().getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return adapter instanceof BaseAdapter ? (BaseAdapter) adapter : null;
	}

	/**
	 * Maps the tab's name to a request. "赛事报名" sends type 1, and "每日一星" or "比赛视频" send type 2.
	 * "网络赛事" goes to the vote list (code 6). Any other tab sends its own index as type, so tab 3
	 * sends type 3. adFilter runs first, so ad states match the tab before the reply renders.
	 */
	private void setRequest(int current) {
		
		String str = adFilter(current);
		
		if (!TextUtils.isEmpty(str) && str.equals("赛事报名")) {
			getRequest(matchItemList.get(current).getId(), 1);
		} else if ((!TextUtils.isEmpty(str) && str.equals("每日一星")) || (!TextUtils.isEmpty(str) && str.equals("比赛视频"))) {
			getRequest(matchItemList.get(current).getId(), 2);
		} else if (!TextUtils.isEmpty(str) && str.equals("网络赛事")) {
			getRequestMatch();
		} else {
			getRequest(matchItemList.get(current).getId(), current);
		}

	}
	
	/**
	 * Resets every ad to shown, then hides the ones the user closed on this tab. For example,
	 * closedAdsSignUp "0;2;" splits to ["0","2"] because split drops the trailing empty part,
	 * which hides ads 0 and 2. An empty string splits to [""], and the isEmpty check skips it.
	 * Tabs outside the four names show all ads. The tab name is returned for setRequest.
	 */
	private String adFilter(int current){
		String str = matchItemList.get(current).getName();
		for (int i = 0;i<adTemporary.size();i++){
			adTemporary.get(i).setState(0);
		}
		if (!TextUtils.isEmpty(str) && str.equals("赛事报名")) {
			String[] arr = closedAdsSignUp.split(";");
			for (int i = 0; i < arr.length; i++) {
				if (!TextUtils.isEmpty(arr[i])) {
					int loc = Integer.parseInt(arr[i]);
					adTemporary.get(loc).setState(1);
				}
			}
		} else if (!TextUtils.isEmpty(str) && str.equals("网络赛事")) {
			String[] arr = closedAdsOnline.split(";");
			for (int i = 0; i < arr.length; i++) {
				if (!TextUtils.isEmpty(arr[i])) {
					int loc = Integer.parseInt(arr[i]);
					adTemporary.get(loc).setState(1);
				}
			}
		} else if (!TextUtils.isEmpty(str) && str.equals("每日一星")) {
			String[] arr = closedAdsDailyStar.split(";");
			for (int i = 0; i < arr.length; i++) {
				if (!TextUtils.isEmpty(arr[i])) {
					int loc = Integer.parseInt(arr[i]);
					adTemporary.get(loc).setState(1);
				}
			}
		} else if (!TextUtils.isEmpty(str) && str.equals("比赛视频")) {
			String[] arr = closedAdsVideos.split(";");
			for (int i = 0; i < arr.length; i++) {
				if (!TextUtils.isEmpty(arr[i])) {
					int loc = Integer.parseInt(arr[i]);
					adTemporary.get(loc).setState(1);
				}
			}
		}
		return str;
	}

	@Override
	public void onClick(View v) {
		// Single click handler for the mode buttons, the city label, the share sheet and the
		// unfollow dialog.
		switch (v.getId()) {
		// Confirms an unfollow: sends flag 1 for the live row chosen by the last follow-icon
		// click.
		case R.id.queding_gb:
			ChangeFocus(matchConentBeanZb.get(macthPos).getId(), 1);
			SwitchButton_dialog.dismiss();
			break;
		case R.id.quxiao_gb:

			SwitchButton_dialog.dismiss();
			break;
		case R.id.tv_shouye_cityselect:// 点击更改城市

			// Toggles the city popup. The window is dimmed to alpha 0.7 while it is open, and
			// closePopupWindow restores it to 1.
			if (popWin.isShowing()) {
				closePopupWindow();
			} else {
				WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
				params.alpha = 0.7f;
				getActivity().getWindow().setAttributes(params);
				// 弹出PopWindow
				popWin.showAsDropDown(tv_shouye_cityselect, -6, 20);
				// Refreshes the rows so the highlighted city matches the label's current text.
				myCityAdpter.notifyDataSetChanged();
			}
			break;

		case R.id.match_content:// 赛事目录
			matchContent();
			break;

		case R.id.match_direct:// 直播列表
			matchDirect();
			break;

		case R.id.lay_collect:// 收藏
			getCollect();
			break;

		case R.id.lay_share_QQ:
			// Each share case builds its parameters around the article URL made from artid. This
			// class receives the platform callbacks, and they do nothing.
			Platform.ShareParams qq = new Platform.ShareParams();
			qq.setTitle("示例应用");
			qq.setImageUrl("http://www.app.example/coach/resource/icon/icon_student.png");
			qq.setTitleUrl("http://www.app.example/coach/web/getWebArticle?artid=" + artid + "&tp=1");
			// 创建Platform对象
			Platform qqq = ShareSDK.getPlatform(getActivity(), QQ.NAME);
			qqq.setPlatformActionListener(this);
			// 执行图文分享
			qqq.share(qq);
			break;

		case R.id.lay_share_Qzone:
			Platform.ShareParams sp = new Platform.ShareParams();
			sp.setTitle("示例应用");
			sp.setTitleUrl("http://www.app.example/coach/web/getWebArticle?artid=" + artid + "&tp=1"); // 标题的超链接
			sp.setImageUrl("http://www.app.example/coach/resource/icon/icon_student.png");
			sp.setSite("示例应用");
			sp.setSiteUrl("http://www.app.example/coach/web/getWebArticle?artid=" + artid + "&tp=1");

			// Unlike the other cases, QZone is fetched without passing the activity.
			Platform qzone = ShareSDK.getPlatform(QZone.NAME);
			qzone.setPlatformActionListener(this); // 设置分享事件回调
			// 执行图文分享
			qzone.share(sp);

			break;

		case R.id.lay_share_weixin:
			// 分享参数设置
			Platform.ShareParams wechat = new Platform.ShareParams();
			wechat.setTitle("示例应用");
			wechat.setImageUrl("http://www.app.example/coach/resource/icon/icon_student.png");
			wechat.setUrl("http://www.app.example/coach/web/getWebArticle?artid=" + artid + "&tp=1");
			wechat.setShareType(Platform.SHARE_WEBPAGE);
			// 创建Platform对象
			Platform weixin = ShareSDK.getPlatform(getActivity(), Wechat.NAME);
			weixin.setPlatformActionListener(this);
			// 执行图文分享
			weixin.share(wechat);
			break;

		case R.id.lay_share_friend:
			Platform.ShareParams wechatMoments = new Platform.ShareParams();
			wechatMoments.setTitle("示例应用");
			wechatMoments.setImageUrl("http://www.app.example/coach/resource/icon/icon_student.png");
			wechatMoments.setUrl("http://www.app.example/coach/web/getWebArticle?artid=" + artid + "&tp=1");
			wechatMoments.setShareType(Platform.SHARE_WEBPAGE);

			Platform weixinfriend = ShareSDK.getPlatform(getActivity(), WechatMoments.NAME);
			weixinfriend.setPlatformActionListener(this);
			// 执行图文分享
			weixinfriend.share(wechatMoments);
			break;

		case R.id.lay_share_weibo:
			Platform.ShareParams spweibo = new Platform.ShareParams();
			spweibo.setTitle("示例应用");
			spweibo.setTitleUrl("http://www.app.example/coach/web/getWebArticle?artid=" + artid + "&tp=1"); // 标题的超链接
			spweibo.setImageUrl("http://www.app.example/coach/resource/icon/icon_student.png");
			spweibo.setSite("示例应用");
			spweibo.setSiteUrl("http://www.app.example/coach/web/getWebArticle?artid=" + artid + "&tp=1");

			Platform weibo = ShareSDK.getPlatform(getActivity(), SinaWeibo.NAME);
			// 每次新浪授权的时候先退出之前已经授权的用户
			weibo.removeAccount();
			// 删除授权成功后的cookie
			ShareSDK.removeCookieOnAuthorize(true);
			// 是否使用SSO授权方式
			weibo.SSOSetting(true);
			weibo.setPlatformActionListener(this); // 设置分享事件回调
			// 执行图文分享
			weibo.share(spweibo);
			break;
		}
	}

	/**
	 * Index in matchConentBeanZb of the row whose follow icon was tapped last; the dialog confirm
	 * and case 9 read it.
	 */
	private int macthPos;

	/**
	 * Enters content mode. It returns early until headItem has set pager. It rebuilds the title
	 * grid from the current category list, restyles both mode buttons, and loads the selected tab.
	 */
	private void matchContent() {
		if (pager == null) {
			return;
		}

		options = ILUtil.getOptionsRound();
		pager.setScanScroll(true);
		r.setVisibility(View.VISIBLE);
		pager.setVisibility(View.VISIBLE);

		matchConentBeans.clear();
		titleContainer.clear();
		isBl = true;
		// Titles mirror matchItemList one to one, so grid position and list index name the same
		// category.
		matchItemList = matchItemBeanList.getClist();
		for (int i = 0; i < matchItemList.size(); i++) {
			titleContainer.add(matchItemList.get(i).getName());
		}

		match_content.setTextColor(getResources().getColor(R.color.textcolor_y));
		match_content.setBackgroundColor(getResources().getColor(R.color.white));
		Drawable drawable = getResources().getDrawable(R.drawable.saishi_neirong);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		match_content.setCompoundDrawables(drawable, null, null, null);

		match_direct.setTextColor(getResources().getColor(R.color.white));
		match_direct.setBackgroundColor(getResources().getColor(R.color.textcolor_y));
		Drawable drawable1 = getResources().getDrawable(R.drawable.saishi_zhibo);
		// The live icon is sized by the content icon's bounds, so both icons take the same size.
		drawable1.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		match_direct.setCompoundDrawables(drawable1, null, null, null);

		// One column per category keeps all titles in a single row.
		gridView.setNumColumns(titleContainer.size());
		if (myAdapter == null) {
			myAdapter = new MyAdapter();
			gridView.setAdapter(myAdapter);
		} else {
			myAdapter.notifyDataSetChanged();
		}
		
		// matchConentBeans was cleared above, so this always falls through to setRequest(pos) and
		// reloads the tab.
		if(matchConentBeans.size() > 0){
			DataAdapter(pos);
		} else {
			setRequest(pos);
		}
		
	}

	/**
	 * Enters live mode. It swaps the image options to a placeholder style and applies
	 * closedAdsLive to the ad states. It then borrows page 0's list for live rows with pulls wired
	 * to getZbRequest. Cached live rows are rebound without a request, and only an empty cache
	 * triggers a load.
	 */
	private void matchDirect() {
		if (pager == null) {
			return;
		}

		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.saishi_bg_mr)
				.showImageForEmptyUri(R.drawable.saishi_bg_mr).showImageOnFail(R.drawable.saishi_bg_mr)
				.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();

		// Content rows are dropped so that matchContent reloads the tab when the user switches
		// back.
		pageNo = 1;
		matchConentBeans.clear();
		
		for (int i = 0;i<adTemporary.size();i++){
			adTemporary.get(i).setState(0);
		}
		
		String[] arr = closedAdsLive.split(";");
		for (int i = 0; i < arr.length; i++) {
			 if (!TextUtils.isEmpty(arr[i])){
			int loc = Integer.parseInt(arr[i]);
			adTemporary.get(loc).setState(1);
		 }
		}

		pager.setScanScroll(false);
		isBl = false;
		match_content.setTextColor(getResources().getColor(R.color.white));
		match_content.setBackgroundColor(getResources().getColor(R.color.textcolor_y));
		Drawable drawable = getResources().getDrawable(R.drawable.saishi_neirong2);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		match_content.setCompoundDrawables(drawable, null, null, null);

		match_direct.setTextColor(getResources().getColor(R.color.textcolor_y));
		match_direct.setBackgroundColor(getResources().getColor(R.color.white));
		Drawable drawable1 = getResources().getDrawable(R.drawable.saishi_zhibo2);
		drawable1.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		match_direct.setCompoundDrawables(drawable1, null, null, null);

		
			
		// Live rows share page 0's list view, so entering live mode replaces tab 0's adapter, and
		// DataAdapter later swaps it back.
		view = viewContainter.get(0);
		pager.setCurrentItem(0);

		mListView = (PullToRefreshListView) view.findViewById(R.id.lv_teamworkcount);
		mListView.setMode(Mode.BOTH);

		mListView.setOnRefreshListener(new OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// 下拉刷新
				mListView.setMode(Mode.BOTH);

				pageNo = 1;
				matchConentBeanZb.clear();
				if (shownAdapter() != null) shownAdapter().notifyDataSetChanged();
				getZbRequest();

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// 上拉加载
				pageNo++;
				getZbRequest();

			}
		});
		if (matchConentBeanZb.size() > 0) {
			MatchAdapterList matchAdapterList = null;
			if (matchAdapterList == null) {
				matchAdapterList = new MatchAdapterList();
				mListView.setAdapter(matchAdapterList);
			} else {
				matchAdapterList.notifyDataSetChanged();
			}
		} else {
			getZbRequest();
		}
		r.setVisibility(View.GONE);

	}

	/**
	 * Receives calls from the page's script bridge; only wvCollect and JScompetition act, and
	 * every other callback is empty.
	 */
	public class webviewClick implements JsFenXiang.wvClientClickListener {
		@Override
		public void wvHasClickEnvent() {

		}

		@Override
		public void wvHasOutDoors(String url, String voiceId) {

		}

		@Override
		public void wvHasClickResult(String url, String title, String img) {

		}

		@Override
		public void wvCollect(String id) {// artid
			// Opens the share/collect sheet at the bottom and remembers the article id; artid is
			// read only on a later click in that sheet.
			popupWindow.setAnimationStyle(R.style.popWindow_animation);
			popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
			artid = id;

		}

		@Override
		public void wvHasGroup(String finPrice, String object_id, String price, String minCount, String freePrice,
				String open_group, String is_group, String finHours) {
			
		}

		@Override
		public void JSstudyTourActiveRegsiter(String result, String babyname, String linkTel, String adultNum,
				String kidNum, String activeName, String startDate, String endDate, String ageRangeStart,
				String ageRangeEnd, String origin, String organizer, String babyId, String activityId, int type) {
		
		}

		@Override
		public void signMatch(String body, String out_trade_no, String total_fee) {
			
		}

		@Override
		public void JsForwardLogin() {

		}

		@Override
		public void JScompetition(String item, String itemId, String title) {
			// Sets the shared Constans.isload flag before opening WeiXinPayActivity with the item
			// type, id and title.
			Constans.isload="1";
			Intent intent = new Intent(getActivity(), WeiXinPayActivity.class);
			intent.putExtra("type", item);
			intent.putExtra("id", itemId);
			intent.putExtra("title", title);
			startActivity(intent);
		}

		@Override
		public void jSactiveRegsiter(String money, String id, String contestName, String sex, String startTime,
				String endTime, String remark1, String remark2, String rushSign, String pushSign) {
		}

		@Override
		public void talentEnjoy(String activityName, String url, String content) {

		}

		@Override
		public void JStel(String tel) {

		}

		@Override
		public void studyTourShare(String publishorgan, String age,String content, String courseid, String examplegivegm_price_min) {
		}

		@Override
		public void stepEnjoy(String id, String title, String url, String content) {
			
		}

		@Override
		public void stepChat() {

			
		}

		@Override
		public void openDetail(String id) {

		}

		@Override
		public void gotoShare(String content) {

		}

		@Override
		public void gotoAdvertUrl(String title, String url) {

		}

		@Override
		public void toPayEventProgramOrder(String object_id) {
			
		}

		@Override
		public void addStep() {
			
		}

		@Override
		public void editStep(String str) {
			
		}

		@Override
		public void redirectVoteActiveDetail(String voteId, String voteType) {
			
		}

		@Override
		public void offevaluation() {
			
		}
	}

	class webviewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			
			// Registers a fresh click listener on jsFenXiang each time a page finishes loading.
			jsFenXiang.setWvClientClickListener(new webviewClick());
			
		}
	}

	/**
	 * Sends the token and artid with code 1; case 1 shows the reply message and closes the sheet.
	 */
	public void getCollect() {
		MyPostUtil request = MyUtils.creat();
		request.pS("token", SPUtils.getTK());
		request.pS("artid", String.valueOf(artid));
		request.post(Constans.addWebcollect, this, 1, getActivity(), true);
	}

	/**
	 * Requests the category list with code 2; its reply builds the pager in headItem.
	 */
	public void getRequestItem() {

		MyPostUtil request = MyUtils.creat();
		request.post("http://www.app.example/coach/web/toAppWebDiscover", this, 2, getActivity(), true);
	}

	/**
	 * Loads one page of a tab's rows with code 3. child is sent as chid, and type comes from
	 * setRequest. cid is added only after a specific city is picked.
	 */
	public void getRequest(int child, int type) {

		MyPostUtil request = MyUtils.creat();
		request.pS("token", SPUtils.getTK());
		request.pS("chid", String.valueOf(child));
		request.pS("type", String.valueOf(type));
		request.pS("pageNo", String.valueOf(pageNo));
		if(cid != -1){
			request.pS("cid",String.valueOf(cid));
		}
		request.post("http://www.app.example/coach/web/toWebPageEvent", this, 3, getActivity(), true);
	}

	/**
	 * Loads one page of live rows with code 4; unlike the tab requests it sends no city.
	 */
	public void getZbRequest() {

		String token = SPUtils.getTK();
		MyPostUtil request = MyUtils.creat();
		request.pS("pageNo", String.valueOf(pageNo));
		request.pS("token", String.valueOf(token));

		request.post("http://www.app.example/coach/web/toWebPageEventZb", this, 4, getActivity(), false);
	}

	/**
	 * Binds live rows from matchConentBeanZb, with an ad slot every fifth row, a follow toggle, a
	 * state label and a tap that opens live rows.
	 */
	private class MatchAdapterList extends BaseAdapter {

		@Override
		public int getCount() {
			return matchConentBeanZb.size();
		}

		@Override
		public Object getItem(int position) {
			return matchConentBeanZb.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getActivity().getLayoutInflater().inflate(R.layout.item_livematch, null);
			}

			TextView tv_state = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_state);
			TextView tv_project = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_project);
			TextView tv_people = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_people);
			ImageView iv_guanzhu = (ImageView) MyUtils.getViewFromVH(convertView, R.id.iv_guanzhu);
			ImageView iv_head = (ImageView) MyUtils.getViewFromVH(convertView, R.id.iv_head);
			RelativeLayout r1 = (RelativeLayout) MyUtils.getViewFromVH(convertView, R.id.r1);
			ImageView iv_del = (ImageView) MyUtils.getViewFromVH(convertView, R.id.iv_del);
			ImageView iv_advertisement = (ImageView) MyUtils.getViewFromVH(convertView, R.id.iv_advertisement);

			iv_advertisement.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only reachable on visible ad rows, where position+1 is a multiple of 5: row
					// 4 gives cur 1 and ad 0, and row 9 gives cur 2 and ad 1.
					int cur = (position + 1) / 5;// 第几个广告
					getCensus(adTemporary.get(cur - 1).getId());
					Intent intent = new Intent(getActivity(), AdverActivity.class);
					intent.putExtra("title", adTemporary.get(cur - 1).getAdvertTitle());
					intent.putExtra("url", adTemporary.get(cur - 1).getAdvertLink());
					startActivity(intent);
				}
			});

			// 每5条显示一个广告位
			if ((position + 1) % 5 == 0) {
				int c = (position + 1) / 5 - 1;
				if (c < adTemporary.size()) {
					r1.setVisibility(View.VISIBLE);
					iv_advertisement.setVisibility(View.VISIBLE);
					if (adTemporary.get(c).getState() == 0) {
						imageLoder.displayImage("http://www.app.example/coach/upload/" + adTemporary.get(c).getAdvertPic(),
								iv_advertisement, options);
					} else {
						r1.setVisibility(View.GONE);
						iv_advertisement.setVisibility(View.GONE);
					}
				} else {
					r1.setVisibility(View.GONE);
					iv_advertisement.setVisibility(View.GONE);
				}
			} else {
				r1.setVisibility(View.GONE);
				iv_advertisement.setVisibility(View.GONE);
			}

			iv_del.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int cur = (position + 1) / 5;// 第几个广告
					// Records the closed ad's index in closedAdsLive: row 9 appends "1;". It then
					// re-marks every recorded index and reinstalls the adapter. The string is
					// non-empty after the append, so no empty entries reach parseInt.
					closedAdsLive += (cur - 1) + ";";
					String[] arr = closedAdsLive.split(";");
					for (int i = 0; i < arr.length; i++) {
						int loc = Integer.parseInt(arr[i]);
						adTemporary.get(loc).setState(1);
					}

					MatchAdapterList matchAdapterList = null;
					if (matchAdapterList == null) {
						matchAdapterList = new MatchAdapterList();
						mListView.setAdapter(matchAdapterList);
					} else {
						matchAdapterList.notifyDataSetChanged();
					}

					// Installing a new adapter resets scrolling, so the list is moved back to the
					// tapped row.
					mListView.getRefreshableView().setSelection(position);
				}
			});

			final MatchConentBean matchConentBean = matchConentBeanZb.get(position);
			if (matchConentBean.getIsfocus() == 0) {
				iv_guanzhu.setBackgroundResource(R.drawable.sszb_list_tjgz);
			} else {
				iv_guanzhu.setBackgroundResource(R.drawable.sszb_list_qxgz);
			}

			iv_guanzhu.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String token = SPUtils.getTK();
					macthPos = position;
					// Without a token the login screen opens. An unfollowed row is followed at
					// once with flag 0. A followed row asks for confirmation through the dialog,
					// whose confirm sends flag 1.
					if (token.equals("")) {
						Intent intent = new Intent(getActivity(), Student_DengRuActivity.class);
						startActivity(intent);
					} else if (matchConentBean.getIsfocus() == 0) {
						ChangeFocus(matchConentBean.getId(), 0);
					} else {
						// 取消关注前先弹窗确认
						SwitchButton_dialog.show();
					}
				}
			});

			// Start code 2 is live, 1 not started, 3 ended and 4 an error. Any other value leaves
			// the label as the recycled row had it.
			if (matchConentBean.getStart().intValue() == 2) {
				tv_state.setText("直播中");
				tv_state.setTextColor(getResources().getColor(R.color.tixing_color));
			} else if (matchConentBean.getStart().intValue() == 1) {
				tv_state.setText("未直播");
				tv_state.setTextColor(getResources().getColor(R.color.white));
			} else if (matchConentBean.getStart().intValue() == 3) {
				tv_state.setText("直播结束");
				tv_state.setTextColor(getResources().getColor(R.color.white));
			} else if (matchConentBean.getStart().intValue() == 4) {
				tv_state.setText("直播异常");
				tv_state.setTextColor(getResources().getColor(R.color.white));
			}

			tv_project.setText(matchConentBean.getLtTitle());
			tv_people.setText("" + matchConentBean.getNum());

			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only rows with start code 2 open the live page; taps on other rows do
					// nothing.
					if (matchConentBean.getStart().intValue() == 2) {
						SPUtils.getTK();
						Intent intent = new Intent(getActivity(), CollectActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("url", "http://www.app.example/coach/web/getWebEventZb?ltid="
								+ matchConentBean.getId() + "&flag=1&token=" + SPUtils.getTK());
						intent.putExtras(bundle);
						startActivity(intent);
					}
				}
			});

			imageLoder.displayImage("http://www.app.example/coach/upload/" + matchConentBean.getPic(), iv_head, options);
			return convertView;
		}

	}

	/**
	 * Category titles in the grid, with the tab at pos highlighted. A tap sets pos and moves the
	 * pager, and onPageSelected then loads that tab in content mode.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			return titleContainer.size();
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
			if (convertView == null) {
				convertView = getActivity().getLayoutInflater().inflate(R.layout.item_match, null);
			}

			TextView childTile = (TextView) MyUtils.getViewFromVH(convertView, R.id.xiaoqiu_tvitem);
			childTile.setText(titleContainer.get(position));

			if (pos == position) {
				childTile.setBackgroundColor(getResources().getColor(R.color.color_back));
				childTile.setTextColor(getResources().getColor(R.color.white));
			} else {
				childTile.setBackgroundColor(getResources().getColor(R.color.color_saishi));
				childTile.setTextColor(getResources().getColor(R.color.textcolor_x));
			}

			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					pos = position;
					myAdapter.notifyDataSetChanged();
					pager.setCurrentItem(position);
				}
			});

			return convertView;
		}

	}

	/**
	 * Binds content rows for the selected tab, caching child views in a ViewHolder. The ad slot
	 * takes tv_rule's place on every fifth row.
	 */
	class MyAdapterList extends BaseAdapter {

		@Override
		public int getCount() {
			return matchConentBeans.size();
		}

		@Override
		public Object getItem(int position) {
			return matchConentBeans.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder viewHolder;
			if (convertView == null) {
				convertView = getActivity().getLayoutInflater().inflate(R.layout.student_zblb, null);

				viewHolder = new ViewHolder();
				viewHolder.iv_left = (ImageView) convertView.findViewById(R.id.iv_left);
				viewHolder.tv_date_time = (TextView) convertView.findViewById(R.id.tv_date_time);
				viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
				viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				viewHolder.textView2 = (TextView) convertView.findViewById(R.id.textView2);
				viewHolder.iv_advertisement = (ImageView) convertView.findViewById(R.id.iv_advertisement);
				viewHolder.tv_rule = (TextView) convertView.findViewById(R.id.tv_rule);
				viewHolder.r = (RelativeLayout) convertView.findViewById(R.id.r1);
				viewHolder.iv_del = (ImageView)convertView.findViewById(R.id.iv_del);
				convertView.setTag(viewHolder);

			} else {

				viewHolder = (ViewHolder) convertView.getTag();
			}

			if ((position + 1) % 5 == 0) {
				int c = (position + 1) / 5 - 1;
				if (c < adTemporary.size()) {
					viewHolder.r.setVisibility(View.VISIBLE);
					viewHolder.iv_advertisement.setVisibility(View.VISIBLE);
					viewHolder.tv_rule.setVisibility(View.GONE);
				    if (adTemporary.get(c).getState()==0){
					imageLoder.displayImage("http://www.app.example/coach/upload/" + adTemporary.get(c).getAdvertPic(),
							viewHolder.iv_advertisement, options);
				   } else {
						viewHolder.r.setVisibility(View.GONE);
						viewHolder.iv_advertisement.setVisibility(View.GONE);
						viewHolder.tv_rule.setVisibility(View.VISIBLE);
				   	}
				} else {
					viewHolder.r.setVisibility(View.GONE);
					viewHolder.iv_advertisement.setVisibility(View.GONE);
					viewHolder.tv_rule.setVisibility(View.VISIBLE);

				}

			} else {
				viewHolder.r.setVisibility(View.GONE);
				viewHolder.iv_advertisement.setVisibility(View.GONE);
				viewHolder.tv_rule.setVisibility(View.VISIBLE);
			}
			
			// The tab name is read at bind time and captured by the click listeners, so a row's
			// behaviour follows the tab that was selected when it was bound.
			final String str = matchItemList.get(pos).getName();
			MatchConentBean matchConentBean = matchConentBeans.get(position);
			
			// "赛事报名" rows show a start–end range and a title, and "网络赛事" rows show vote dates and
			// a vote title. Every other tab hides tv_time and shows a summary in textView2.
			if((!TextUtils.isEmpty(str) && str.equals("赛事报名"))){
				viewHolder.tv_time.setText(matchConentBean.getStartTime()+" - "+matchConentBean.getEndTime());
				viewHolder.tv_date_time.setText(matchConentBean.getTime());
				viewHolder.tv_title.setText(matchConentBean.getTitle());
				imageLoder.displayImage("http://www.app.example/coach/upload/" + matchConentBean.getHead(), viewHolder.iv_left, options);
			} else if (!TextUtils.isEmpty(str) && str.equals("网络赛事")){
				viewHolder.textView2.setText("投票时间:");
				viewHolder.tv_time.setText(matchConentBean.getBeginDate()+" - "+matchConentBean.getEndDate());
				viewHolder.tv_date_time.setText(matchConentBean.getTime());
				viewHolder.tv_title.setText(matchConentBean.getVoteTitle());
				imageLoder.displayImage("http://www.app.example/coach/upload/" + matchConentBean.getAppPic(), viewHolder.iv_left, options);
			} else {
				viewHolder.tv_time.setVisibility(View.GONE);
				imageLoder.displayImage("http://www.app.example/coach/upload/" + matchConentBean.getHead(), viewHolder.iv_left, options);
				viewHolder.tv_title.setText(matchConentBean.getTitle());
				viewHolder.textView2.setText(matchConentBean.getJianjie());
				viewHolder.tv_date_time.setText(matchConentBean.getDateTime());
			}
			
			viewHolder.iv_advertisement.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int cur = (position + 1) / 5;// 第几个广告
					getCensus(adTemporary.get(cur - 1).getId());
					Intent intent = new Intent(getActivity(), AdverActivity.class);
					intent.putExtra("title", adTemporary.get(cur - 1).getAdvertTitle());
					intent.putExtra("url", adTemporary.get(cur-1).getAdvertLink());
					startActivity(intent);
				}
			});

			viewHolder.iv_del.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The closed index is recorded in the string of the current tab only; tabs
					// outside the four names record nothing, so their ad comes back on the next
					// rebind.
					int cur = (position + 1) / 5;// 第几个广告
					
					if(!TextUtils.isEmpty(str) && str.equals("赛事报名")){
						closedAdsSignUp += (cur - 1) + ";";
						String[] arr = closedAdsSignUp.split(";");
						for (int i = 0; i < arr.length; i++) {
							int loc = Integer.parseInt(arr[i]);
							adTemporary.get(loc).setState(1);
						}
					} else if (!TextUtils.isEmpty(str) && str.equals("网络赛事")){
						closedAdsOnline += (cur - 1) + ";";
						String[] arr = closedAdsOnline.split(";");
						for (int i = 0; i < arr.length; i++) {
							int loc = Integer.parseInt(arr[i]);
							adTemporary.get(loc).setState(1);
						}
					} else if (!TextUtils.isEmpty(str) && str.equals("每日一星")){
						closedAdsDailyStar += (cur - 1) + ";";
						String[] arr = closedAdsDailyStar.split(";");
						for (int i = 0; i < arr.length; i++) {
							int loc = Integer.parseInt(arr[i]);
							adTemporary.get(loc).setState(1);
						}
					} else if (!TextUtils.isEmpty(str) && str.equals("比赛视频")){
						closedAdsVideos += (cur - 1) + ";";
						String[] arr = closedAdsVideos.split(";");
						for (int i = 0; i < arr.length; i++) {
							int loc = Integer.parseInt(arr[i]);
							adTemporary.get(loc).setState(1);
						}
					} 
					
					MyAdapterList myAdapterList = null;
					if (myAdapterList == null) {
						myAdapterList = new MyAdapterList();
						mListView.setAdapter(myAdapterList);
					} else {
						myAdapterList.notifyDataSetChanged();
					}
					
					mListView.getRefreshableView().setSelection(position);
				}
			});
			
			// The row tap depends on the tab. "赛事报名" opens the detail page with token, type=2 and
			// eid. "每日一星" and "比赛视频" require a token first. All other tabs open
			// WangluoSaishiActivity with the row id as voteId.
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!TextUtils.isEmpty(str) && str.equals("赛事报名")){
						Intent intent = new Intent(getActivity(), CollectActivity.class);
						String tk = SPUtils.getTK();
						
						StringBuilder sb = new StringBuilder();
						sb.append("token=");
						sb.append(tk);
						sb.append("&type=2");
						sb.append("&eid=");
						sb.append(matchConentBean.getId());
						intent.putExtra("url", "http://www.app.example/coach/web/toEventDetail?" + sb.toString());
						startActivity(intent);
					} else if ((!TextUtils.isEmpty(str) && str.equals("每日一星")) || (!TextUtils.isEmpty(str) && str.equals("比赛视频"))){
						if (SPUtils.getTK().equals("")) {
							Intent intent = new Intent(getActivity(), Student_DengRuActivity.class);
							startActivity(intent);
						} else {
							Intent intent = new Intent(getActivity(), CollectActivity.class);
							String token = SPUtils.getTK();
							intent.putExtra("url", "http://www.app.example/coach/web/getWebArticle?artid=" + matchConentBean.getId()
									+ "&token=" + token);
							startActivity(intent);
						}
					} else {
						Intent intent = new Intent(getActivity(), WangluoSaishiActivity.class);
						intent.putExtra("voteId", matchConentBean.getId()+"");
						startActivity(intent);
					}
				}
			});

			return convertView;
		}

	}

	/**
	 * Shared by MyAdapterList, which uses every field except city, and MyCityAdpter, which uses
	 * only city.
	 */
	class ViewHolder {
		TextView city;
		ImageView iv_left;
		TextView tv_date_time;
		TextView tv_title;
		TextView tv_time, textView2, tv_rule;
		ImageView iv_advertisement,iv_del;
		RelativeLayout r;
	}

	/**
	 * Lists openCityList and highlights the entry equal to the label's text. A tap updates the
	 * label and cid (-1 for "全国"), reloads the current tab only in content mode, and closes the
	 * popup.
	 */
	class MyCityAdpter extends BaseAdapter {

		@Override
		public int getCount() {
			return openCityList.size();
		}

		@Override
		public Object getItem(final int position) {
			// Returns the position itself rather than a city bean.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_match_city, null);
				viewHolder.city = (TextView) convertView.findViewById(R.id.tv_nianling);
				convertView.setTag(viewHolder);

			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			if (tv_shouye_cityselect.getText().toString().equals(openCityList.get(position).getCityName())) {
				viewHolder.city.setTextColor(getResources().getColor(R.color.textcolor_y));
			} else {
				viewHolder.city.setTextColor(getResources().getColor(R.color.textcolor_d));
			}
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					tv_shouye_cityselect.setText(openCityList.get(position).getCityName());
					if(!tv_shouye_cityselect.getText().toString().equals("全国")){
						cid = openCityList.get(position).getCid();
					} else {
						cid = -1; 
					} 
					
					if(isBl == true){
						setRequest(pos);
					}
					
					closePopupWindow();
				}
			});
			viewHolder.city.setText(openCityList.get(position).getCityName());
			return convertView;
		}
	}

	/**
	 * Builds the city popup once. With fewer than 6 cities it gets a fixed height of 68 px per row
	 * and 36 px per character of the longest name. For example, 4 cities with a 3-character
	 * maximum give 108 × 272. With 6 or more it wraps its height and uses 42 px per character.
	 */
	private void showPop() {

		// Assigns the shared view field, which page selection and DataAdapter later overwrite with
		// the current pager page.
		view = getActivity().getLayoutInflater().inflate(R.layout.student_match_city, null);

		listView = (ListView) view.findViewById(R.id.listview);

		if (openCityList.size() < 6) {
			popWin = new PopupWindow(view, maxLength() * 36, openCityList.size() * 68, true);
		} else {
			popWin = new PopupWindow(view, maxLength() * 42, LayoutParams.WRAP_CONTENT, true);
		}

		if (myCityAdpter == null) {
			myCityAdpter = new MyCityAdpter();
			listView.setAdapter(myCityAdpter);
		} else {
			myCityAdpter.notifyDataSetChanged();
		}
		// Any touch on the popup's root closes it; returning false lets the touch continue to the
		// list.
		view.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				closePopupWindow();
				return false;
			}
		});

	}

	/**
	 * Restores full window opacity only when the popup was open, undoing the dim set when it was
	 * shown.
	 */
	private void closePopupWindow() {

		if (popWin.isShowing()) {
			popWin.dismiss();
			WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
			params.alpha = 1f;
			getActivity().getWindow().setAttributes(params);
		}
	}

	// 按城市名长度排序，返回最长城市名的长度
	private int maxLength() {
		// Bubble-sorts a copy by name length ascending, leaving the longest name last;
		// openCityList itself keeps its order. For ["全国", "北京市"] the result is 3. An empty list
		// gives 0. openCityList.size()-1 equals the copy's last index because the copy holds the
		// same entries.
		List<OpenCityBean> list = new ArrayList<OpenCityBeanList.OpenCityBean>();
		list.addAll(openCityList);
		OpenCityBean opCityBean = new OpenCityBeanList().new OpenCityBean();
		for (int i = 0; i < list.size(); i++) {
			for (int j = 0; j < list.size() - i - 1; j++) {
				if (list.get(j).getCityName().length() > list.get(j + 1).getCityName().length()) {
					opCityBean = list.get(j);
					list.set(j, list.get(j + 1));
					list.set(j + 1, opCityBean);
				}
			}
		}

		return list.size() > 0 ? list.get(openCityList.size() - 1).getCityName().length() : 0;
	}

	/**
	 * Loads one page of vote rows, 7 per page, with code 6. cid is sent as is, so -1 goes out when
	 * no city is chosen.
	 */
	private void getRequestMatch() {
		MyPostUtil requestMatch = MyUtils.creat();
		requestMatch.pS("pageNo", String.valueOf(pageNo));
		requestMatch.pS("pageSize", String.valueOf(7));
		requestMatch.pS("city", String.valueOf(cid));
		requestMatch.post("http://www.app.example/coach/web/queryVoteActiveList", this, 6, getActivity(), false);
	}
	
	/**
	 * Fetches the ad list with code 7; its reply starts the category request.
	 */
	private void getAdver(){
		MyPostUtil ad = MyUtils.creat();
		ad.pS("advertType", String.valueOf(1));
		ad.post("http://www.app.example/coach/web/queryAdvertList", this, 7, getActivity(), false);
	}

	/**
	 * Reports a tap on ad id with code 8; returnJsonResult ignores the reply.
	 */
	private void getCensus(int id){
		MyPostUtil ad = MyUtils.creat();
		ad.pS("advertId", String.valueOf(id));
		ad.post("http://www.app.example/coach/web/updateAdevrtNumInfo", this, 8, getActivity(), false);
		
	}
	
	/**
	 * The cid parameter is the live row id sent as ltid, not the city field. rs is 0 to follow and
	 * 1 to unfollow, and the reply is handled as code 9.
	 */
	private void ChangeFocus(int cid, int rs) {

		MyPostUtil request = MyUtils.creat();
		request.pS("ltid", String.valueOf(cid));
		request.pS("flag", String.valueOf(rs));
		request.pS("token", SPUtils.getTK());
		request.post("http://www.app.example/coach/web/updateLiveFocus", this, 9, getActivity(), false);
	}

	/**
	 * Builds the unfollow confirmation dialog once. Both buttons are routed to onClick, where
	 * confirm sends the unfollow and both close the dialog.
	 */
	private void creatDialog() {

		SwitchButton_dialog = new Dialog(getActivity(), R.style.mydlgstyle);

		View layout = getActivity().getLayoutInflater().inflate(R.layout.item_collect_dialog, null);

		TextView quxiao = (TextView) layout.findViewById(R.id.quxiao_gb);
		TextView queding = (TextView) layout.findViewById(R.id.queding_gb);
		TextView textView1 = (TextView) layout.findViewById(R.id.textView1);
		textView1.setText("是否取消关注");

		SwitchButton_dialog.setContentView(layout);

		quxiao.setOnClickListener(this);
		queding.setOnClickListener(this);
	}

}
