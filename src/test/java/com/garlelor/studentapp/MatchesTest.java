/*
 * Tests the matches tab, the web pages and their JavaScript bridge, the online contest, and
 * sign-ups and growth steps made from pages, all against the stub server's store. Here `Store` is
 * used directly, so its rows are fastjson `JSONObject`s. `start` logs the seed user in and
 * launches from the splash screen, and `matchesTab` then opens tab 2 and waits for its list.
 * `tap`, `find` and `inRow` find views by the text they show, so tests act the way a user would.
 * `page` gets past the mobile-data prompt, ends the page load by hand, and returns the bridge
 * object; tests call its methods as the page's script would. `Constans` statics such as the tab
 * host and the picture list carry state between screens.
 */
package com.garlelor.studentapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSONObject;
import com.garlelor.student.guide.AdverActivity;
import com.garlelor.student.guide.CollectActivity;
import com.garlelor.student.guide.GuideActivity;
import com.garlelor.student.guide.WeiXinPayActivity;
import com.garlelor.student.js.JsFenXiang;
import com.garlelor.student.scroll.SplashActivity;
import com.garlelor.student.step.AddStepActivity;
import com.garlelor.studentapp.GongJu.Addpic_Activity;
import com.garlelor.studentapp.GongJu.AlbumHelper;
import com.garlelor.studentapp.activity.wangluosaishi.WangluoSaishiActivity;
import com.garlelor.studentapp.activity.wangluosaishi.ZuopinXinshangActivity;
import com.garlelor.studentapp.activity_DengRu.Student_DengRuActivity;
import com.garlelor.studentapp.red.HomeStay_OrderDetail_Activity;
import com.garlelor.studentapp.red.Match_OrderDetail_Activity;
import com.garlelor.studentapp.red.Talent_OrderDetail_Activity;
import com.garlelor.studentapp.utils.Constans;
import com.garlelor.studentapp.utils.SPUtils;
import com.garlelor.studentapp.workGroup.PicFloderList_Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import stubserver.Store;

/** The 赛事 tab, web pages and their JavaScript bridge, the online contest, sign-ups from pages and growth steps. */
public class MatchesTest extends AppTest {

	/** Logs the seed user in (as the login screen leaves it) and starts the app from the launcher. */
	private static Student_MainActivity start() {
		// The token and position are set before launch so the splash screen goes straight to the
		// main screen with a city.
		login();
		givePosition();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.garlelor.studentapp");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		// Two seconds of main-looper time let the splash timer start the main screen.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		return next(splash, Student_MainActivity.class);
	}

	private static void login() {
		SPUtils.setValues("token", Store.newToken(Store.find("users", "id", 1)));
	}

	private static Student_MainActivity matchesTab() {
		Student_MainActivity main = start();
		// The tab content needs the open-city list that the app loads at start, so the tab is
		// switched only after that list is filled.
		waitUntil("the open cities", () -> !Constans.openCityList.isEmpty());
		// `mTabHost` is the main screen's tab host, kept in `Constans`; index 2 is the tab that
		// lists the sign-ups.
		Constans.mTabHost.setCurrentTab(2);
		waitUntil("the sign-up list", () -> screen(main).contains("2026厦门市少儿田径赛"));
		return main;
	}

	private static String screen(Activity a) {
		return texts(a.getWindow().getDecorView());
	}

	/** Clicks what a user taps to reach the text: the nearest view holding it that listens to clicks. */
	private static void tap(View root, String text) {
		View v = find(root, text);
		assertNotNull("no " + text, v);
		// Climbs from the matching text to the nearest ancestor with a click listener; if none
		// listens, the climb runs past the window's root and fails.
		while (!v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		v.performClick();
		// Idling runs whatever the click posted before the caller reads the screen.
		ShadowLooper.idleMainLooper();
	}

	private static View find(View v, String text) {
		// The match is on the whole text; the search is depth-first, so the first match in child
		// order wins.
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The view with the id in the list row that shows the text. */
	private static View inRow(Activity a, String text, int id) {
		View row = find(a.getWindow().getDecorView(), text);
		// Climbs from the text up to the row that holds the id; text that is not on screen gives a
		// null `row` and fails at once.
		while (row.findViewById(id) == null) {
			row = (View) row.getParent();
		}
		return row.findViewById(id);
	}

	/** A web page screen: the user goes on over mobile data, the page loads, and the page's JavaScript bridge. */
	private static JsFenXiang page(Activity a) {
		// A page may open the mobile-data prompt; `quxiao_gb` is the button that lets the load go
		// on.
		Dialog mobileData = ShadowDialog.getLatestDialog();
		if (mobileData != null && mobileData.isShowing()) {
			mobileData.findViewById(R.id.quxiao_gb).performClick();
		}
		WebView web = a.findViewById(R.id.webView1);
		// Robolectric's `WebView` loads nothing, so `onPageFinished` is called by hand with the
		// last URL to run the page-ready code.
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		ShadowLooper.idleMainLooper();
		// The bridge is the object registered under the name "JSCollect".
		return (JsFenXiang) shadowOf(web).getJavascriptInterface("JSCollect");
	}

	private static void popupTap(Activity a, int id) {
		// The share popup's view is a private field, so its buttons are reached by reflection
		// without showing the popup.
		View pop = ReflectionHelpers.getField(a, "popView");
		pop.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Covers the tab's city switch, the star articles and one opened page, the live list with its
	 * URL, and following a live item.
	 */
	@Test
	public void matchesTabListsFollowsAndOpensItems() {
		Student_MainActivity main = matchesTab();
		assertTrue(screen(main).contains("2026-03-01 - 2026-03-15"));
		click(main, R.id.tv_shouye_cityselect);
		// The city popup belongs to the fragment tagged "tab2" and is kept in its `popWin` field.
		PopupWindow cities = ReflectionHelpers.getField(main.getSupportFragmentManager().findFragmentByTag("tab2"), "popWin");
		tap(cities.getContentView(), "福州市");
		// Both conditions are needed: the new city's match must appear and the old city's must be
		// gone.
		waitUntil("the Fuzhou matches", () -> screen(main).contains("福州市少儿游泳邀请赛") && !screen(main).contains("2026厦门市少儿田径赛"));
		tap(main.getWindow().getDecorView(), "每日一星");
		waitUntil("the star articles", () -> screen(main).contains("每日一星：短跑新星林小雨"));
		tap(main.getWindow().getDecorView(), "每日一星：短跑新星林小雨");
		CollectActivity article = next(main, CollectActivity.class);
		page(article);
		assertTrue(shadowOf((WebView) article.findViewById(R.id.webView1)).getLastLoadedUrl().contains("getWebArticle?artid=1&token="));

		main.findViewById(R.id.match_direct).performClick();
		waitUntil("the live list", () -> screen(main).contains("少儿篮球联赛直播"));
		assertTrue(screen(main).contains("直播中"));
		tap(main.getWindow().getDecorView(), "少儿篮球联赛直播");
		// The live page's URL carries the live id, a flag, and the same token that `SPUtils`
		// holds.
		assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("url").contains("getWebEventZb?ltid=1&flag=1&token=" + SPUtils.getTK()));
		inRow(main, "少儿足球友谊赛", R.id.iv_guanzhu).performClick();
		waitUntil("the follow", () -> "关注成功!".equals(toast()));
		// The follow row's `ltid` is 2, the id of the row whose follow icon was clicked.
		assertEquals(2, Store.rows("liveFocus").get(0).get("ltid"));
	}

	/**
	 * The live button is clicked right after the tab's fragment attaches, before its sign-up list
	 * has loaded; that list must still arrive.
	 */
	@Test
	public void theLiveListTappedBeforeTheTabsHaveComeLeavesTheSignUpListToCome() {
		Student_MainActivity main = start();
		waitUntil("the open cities", () -> !Constans.openCityList.isEmpty());
		Constans.mTabHost.setCurrentTab(2);
		main.getSupportFragmentManager().executePendingTransactions();
		main.findViewById(R.id.match_direct).performClick();
		waitUntil("the sign-up list", () -> screen(main).contains("2026厦门市少儿田径赛"));
	}

	/**
	 * Votes once for each of three works, is refused a fourth, and then sees the ranking update
	 * when the contest screen restarts.
	 */
	@Test
	public void onlineContestWorksVotesAndShare() {
		Student_MainActivity main = matchesTab();
		tap(main.getWindow().getDecorView(), "网络赛事");
		waitUntil("the contests", () -> screen(main).contains("我心中的运动会绘画大赛"));
		tap(main.getWindow().getDecorView(), "我心中的运动会绘画大赛");
		Intent toContest = shadowOf(main).getNextStartedActivity();
		// Built with a controller rather than `next`, so the same screen can be paused and
		// restarted at the end.
		ActivityController<WangluoSaishiActivity> contestScreen = Robolectric.buildActivity(WangluoSaishiActivity.class, toContest).setup();
		WangluoSaishiActivity contest = contestScreen.get();
		waitUntil("the contest", () -> screen(contest).contains("投票时间: 2026-01-01 - 2099-12-31"));
		contest.findViewById(R.id.xl_bt_paihang).performClick();
		ShadowLooper.idleMainLooper();
		// `texts` joins the view texts with " | "; the ranking shows work 2 with 9 votes.
		assertTrue(screen(contest), screen(contest).contains("排行榜 | 2 | 接力棒 | 9 | 票"));

		contest.findViewById(R.id.ima_peilian_share).performClick();
		popupTap(contest, R.id.lay_share_weixin);
		assertEquals("我心中的运动会绘画大赛", Platform.shared.get(Wechat.NAME).get("title"));

		tap(contest.getWindow().getDecorView(), "作品欣赏");
		ZuopinXinshangActivity works = next(contest, ZuopinXinshangActivity.class);
		waitUntil("the works", () -> screen(works).contains("跳远的姐姐"));
		String[] titles = { "奔跑的我", "接力棒", "跳远的姐姐" };
		for (int i = 0; i < 3; i++) {
			inRow(works, titles[i], R.id.relativeLayout_toupiao).performClick();
			int voted = i + 1;
			// Each vote adds one "已投票" label, so after vote n the split gives n + 1 pieces;
			// checking the third title shows the list has been rebuilt.
			waitUntil("the vote for " + titles[i], () -> screen(works).split("已投票").length == voted + 1 && screen(works).contains(titles[2]));
		}
		assertTrue(screen(works).contains("奔跑的我 | 编号： | 1 | 票数： | 6 | 已投票"));
		// One vote row per work voted for: three rows.
		assertEquals(3, Store.rows("opusVotes").size());
		// A fourth vote the same day is refused by toast.
		inRow(works, "奔跑的我", R.id.relativeLayout_toupiao).performClick();
		assertEquals("您已超过今天可投票额度~感谢您的关注！", toast());
		tap(works.getWindow().getDecorView(), "跳远的姐姐");
		assertEquals(CollectActivity.class.getName(), shadowOf(works).getNextStartedActivity().getComponent().getClassName());

		contestScreen.pause().stop().restart();
		// The restart reloads the contest: work 2 got one of the votes, so its count goes from 9
		// to 10.
		waitUntil("my works again", () -> screen(contest).contains("排行榜 | 2 | 接力棒 | 10 | 票"));
	}

	@Test
	public void matchPageSignUpOpensItsOrder() {
		Student_MainActivity main = matchesTab();
		// `true` makes the `JSONObject` keep its keys in insertion order.
		JSONObject order = new JSONObject(true); // the sign-up that the match page made on the server
		order.put("userId", 1);
		order.put("type", 4);
		order.put("eid", 1);
		order.put("oid", "M000001");
		order.put("name", "2026厦门市少儿田径赛");
		order.put("programName", "少儿组100米");
		order.put("nums", 1);
		order.put("groupName", "U10");
		order.put("referee", "厦门体育学校");
		order.put("linkman", "林小雨");
		order.put("tel", "13800000001");
		order.put("money", 50.0);
		order.put("paystatus", 1);
		order.put("time", "2026-02-21 10:00");
		// The order is put in the store first, as the match page would have made it, so the bridge
		// call finds it.
		Store.insert("otherOrders", order);
		tap(main.getWindow().getDecorView(), "2026厦门市少儿田径赛");
		CollectActivity matchPage = next(main, CollectActivity.class);
		// With last argument "0", `signMatch` opens the order's detail screen.
		page(matchPage).signMatch("1", "2", "0");
		ShadowLooper.idleMainLooper();
		Match_OrderDetail_Activity detail = next(matchPage, Match_OrderDetail_Activity.class);
		waitUntil("the order", () -> screen(detail).contains("订单号:M000001"));
		assertTrue(screen(detail), screen(detail).contains("少儿组100米 | 人数： | 1 | 组别： | U10 | 推荐机构： | 厦门体育学校"));
		assertTrue(screen(detail).contains("待支付"));
		detail.findViewById(R.id.lay_dingdanxiangqing_zhifu).performClick();
		WeiXinPayActivity pay = next(detail, WeiXinPayActivity.class);
		assertTrue(screen(pay).contains("￥50.0"));
		// With last argument "1", `signMatch` opens the order list instead, and `Constans.type` is
		// set to "4", the match order type.
		page(matchPage).signMatch("1", "2", "1");
		ShadowLooper.idleMainLooper();
		assertEquals("com.garlelor.studentapp.activity.WoDe.WoDeDingDanActivity", shadowOf(matchPage).getNextStartedActivity().getComponent().getClassName());
		assertEquals("4", Constans.type);
	}

	/**
	 * A talent sign-up from the page makes a type-5 order once, and a second submit for the same
	 * child is refused.
	 */
	@Test
	public void talentPageSignUpMakesAnOrder() {
		Student_MainActivity main = start();
		main.findViewById(R.id.iv_youxue).performClick();
		CollectActivity talentPage = next(main, CollectActivity.class); // the user goes on in the page to a talent test
		JsFenXiang js = page(talentPage);
		// A first argument of "-1" makes the bridge show a network-error toast and open nothing.
		js.jSactiveRegsiter("-1", "", "", "", "", "", "", "", "", "");
		ShadowLooper.idleMainLooper();
		assertEquals("网络异常!", toast());
		js.jSactiveRegsiter("1", "林小雨", "2", "9", "1", "体能与协调测评", "厦门市思明区体育路1号", "0592-5550001", "1", "少儿运动天赋测评");
		ShadowLooper.idleMainLooper();
		Talent_OrderDetail_Activity talent = next(talentPage, Talent_OrderDetail_Activity.class);
		// The sex code "2" shows as "女", and age "9" shows as "9岁".
		assertTrue(screen(talent).contains("宝贝: 林小雨 女 9岁"));
		talent.findViewById(R.id.tv_order_submit).performClick();
		waitUntil("the order", () -> screen(talent).contains("订单号:T000001"));
		assertTrue(screen(talent).contains("￥99.0 | 待支付 | 立即支付"));
		assertEquals(5, Store.find("otherOrders", "oid", "T000001").get("type"));
		assertEquals(1, Store.find("otherOrders", "oid", "T000001").get("babyId"));

		// The same intent opens a second detail screen; its submit is refused, so the store keeps
		// one order.
		Talent_OrderDetail_Activity again = Robolectric.buildActivity(Talent_OrderDetail_Activity.class, talent.getIntent()).setup().get();
		again.findViewById(R.id.tv_order_submit).performClick();
		waitUntil("the refusal", () -> "该宝贝已报该天赋测评活动".equals(toast()));
		assertEquals(1, Store.rows("otherOrders").size());
	}

	/**
	 * An outdoors sign-up from the page makes a type-7 order, and the tour's share builds its link
	 * from the id and kind arguments.
	 */
	@Test
	public void outdoorsPageSignUpMakesAnOrder() {
		Student_MainActivity main = start();
		main.findViewById(R.id.iv_youxue).performClick();
		CollectActivity tours = next(main, CollectActivity.class);
		page(tours).JSstudyTourActiveRegsiter("1", "林小雨", "13800000001", "2", "1", "周末亲子徒步·五缘湾", "2025-09-06",
				"2025-09-06", "6", "12", "五缘湾公园南门", "厦门户外俱乐部", "1", "1", 3);
		ShadowLooper.idleMainLooper();
		HomeStay_OrderDetail_Activity homeStay = next(tours, HomeStay_OrderDetail_Activity.class);
		assertTrue(screen(homeStay).contains("户外活动订单"));
		// The adult and child count arguments, 2 and 1, appear as "成人2人 儿童1人".
		assertTrue(screen(homeStay).contains("成人2人 儿童1人"));
		homeStay.findViewById(R.id.tv_order_submit).performClick();
		waitUntil("the order", () -> screen(homeStay).contains("订单号:H000001"));
		assertTrue(screen(homeStay), screen(homeStay).contains("￥414.0 | 待支付"));
		assertEquals(7, Store.find("otherOrders", "oid", "H000001").get("type"));
		page(tours).studyTourShare("周末亲子徒步·五缘湾", "tour_1.png", "亲子徒步", "1", "3");
		ShadowLooper.idleMainLooper();
		popupTap(tours, R.id.lay_share_weixin);
		// The shared link ends with the tour id "1" and kind "3" taken from `studyTourShare`'s
		// arguments.
		assertEquals("http://www.campus-share.example/coach/web/toStudyTourDetail?type=1&id=1&kind=3", Platform.shared.get(Wechat.NAME).get("url"));
	}

	/**
	 * Calls each page callback on the bridge: collect-and-share, free-form share, phone, advert,
	 * login, and the vote redirect.
	 */
	@Test
	public void pageCallbacksShareAdvertAndLogin() {
		Student_MainActivity main = matchesTab();
		tap(main.getWindow().getDecorView(), "2026厦门市少儿田径赛");
		ActivityController<CollectActivity> screen = Robolectric.buildActivity(CollectActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		CollectActivity web = screen.get();
		JsFenXiang js = page(web);
		js.wvCollect("1");
		ShadowLooper.idleMainLooper();
		popupTap(web, R.id.lay_share_weixin);
		assertEquals("http://www.campus-share.example/coach/web/getWebArticle?artid=1&tp=1", Platform.shared.get(Wechat.NAME).get("url"));
		// `gotoShare` fields are split by "%jty%": the "a;" fields set the title and the link
		// path, and each "b;" field becomes a query pair ending in "&", so "b;eid=1" gives
		// "?eid=1&".
		js.gotoShare("a;title=田径赛%jty%a;link=toEventDetail%jty%b;eid=1");
		ShadowLooper.idleMainLooper();
		popupTap(web, R.id.lay_share_weixin);
		assertEquals("http://www.campus-share.example/coach/web/toEventDetail?eid=1&", Platform.shared.get(Wechat.NAME).get("url"));
		// An empty "desc" field still gives a link of the same form.
		js.gotoShare("a;title=田径赛%jty%a;desc=%jty%a;link=toEventDetail%jty%b;eid=2");
		ShadowLooper.idleMainLooper();
		popupTap(web, R.id.lay_share_weixin);
		assertEquals("http://www.campus-share.example/coach/web/toEventDetail?eid=2&", Platform.shared.get(Wechat.NAME).get("url"));
		js.JStel("0592-5550001");
		ShadowLooper.idleMainLooper();
		// `JStel` starts a dial intent whose data is the number with a "tel:" prefix.
		assertEquals("tel:0592-5550001", shadowOf(web).getNextStartedActivity().getDataString());
		js.gotoAdvertUrl("暑期游泳训练营", "http://www.app.example/coach/web/toAdvert?id=1");
		ShadowLooper.idleMainLooper();
		AdverActivity ad = next(web, AdverActivity.class);
		assertTrue(screen(ad).contains("暑期游泳训练营"));
		assertEquals("http://www.app.example/coach/web/toAdvert?id=1", shadowOf((WebView) ad.findViewById(R.id.webview)).getLastLoadedUrl());
		js.JsForwardLogin();
		ShadowLooper.idleMainLooper();
		next(web, Student_DengRuActivity.class);
		// Going to login also finishes the web page screen.
		assertTrue(web.isFinishing());
		js.redirectVoteActiveDetail(WangluoSaishiActivity.class.getName(), "voteId=1");
		ShadowLooper.idleMainLooper();
		// The redirect starts the named class and passes "voteId=1" as a String extra named
		// "voteId".
		assertEquals("1", next(web, WangluoSaishiActivity.class).getIntent().getStringExtra("voteId"));
		screen.pause().stop().destroy();
	}

	/** A photo file, as the camera or the album leaves it. */
	private static void jpeg(String path) throws Exception {
		// The parent folders are made first, since the path may point into folders that do not
		// exist yet.
		new File(path).getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(path)) {
			// A small 40 by 30 bitmap saved as JPEG at quality 90 gives a real, readable file.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	/** A picture in the device's album, as the MediaStore lists it. */
	private static String albumPicture() throws Exception {
		// Adds a picture through MediaStore so the album screens find it, then writes the file at
		// the path MediaStore reports.
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		ContentValues row = new ContentValues();
		row.put(MediaStore.Images.Media.DISPLAY_NAME, "race.jpg");
		row.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera/");
		Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
		Cursor c = resolver.query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		c.moveToFirst();
		String path = c.getString(0);
		c.close();
		jpeg(path);
		// The album helper keeps a singleton; clearing `instance` makes the next scan see the new
		// picture.
		ReflectionHelpers.setStaticField(AlbumHelper.class, "instance", null);
		return path;
	}

	/** The step's pictures as the server keeps them. */
	@SuppressWarnings("unchecked")
	private static List<String> pictures(JSONObject step) {
		List<String> names = new java.util.ArrayList<String>();
		// Each entry of "gplist" gives its "smallPic" name, in the order the server keeps them.
		for (JSONObject pic : (List<JSONObject>) step.get("gplist")) {
			names.add(pic.getString("smallPic"));
		}
		return names;
	}

	/**
	 * Adds a growth step with an album picture and a camera picture, checks what the server
	 * stored, then edits its title and keeps the pictures.
	 */
	@Test
	public void growthStepAddedWithAlbumPictureAndEdited() throws Exception {
		String picture = albumPicture();
		Student_MainActivity main = start();
		main.findViewById(R.id.iv_chzhjb).performClick();
		GuideActivity guide = next(main, GuideActivity.class);
		page(guide).addStep();
		ShadowLooper.idleMainLooper();
		AddStepActivity step = next(guide, AddStepActivity.class);
		// Three labels show that the label list has loaded from the server.
		waitUntil("the labels", () -> ((android.widget.Spinner) step.findViewById(R.id.sp_label)).getCount() == 3);
		click(step, R.id.tv_title_more);
		// Saving with no title, pictures, or text is refused by toast.
		assertEquals("标题,图片,感言至少填一项!", toast());

		type(step, R.id.et_biaoti, "第一次比赛");
		type(step, R.id.et_neirong, "跑了第二名");
		((android.widget.Spinner) step.findViewById(R.id.sp_label)).setSelection(0);
		click(step, R.id.iv_addpic);
		PopupWindow pop = ReflectionHelpers.getField(step, "mPopupWindow");
		pop.getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
		// Peeking keeps the album request's intent without consuming it, so the result can be
		// delivered to it later.
		Intent pick = shadowOf(step).peekNextStartedActivityForResult().intent;
		PicFloderList_Activity albums = next(step, PicFloderList_Activity.class);
		// The album list groups the picture under its folder with a count of one.
		assertTrue(screen(albums), screen(albums).contains("DCIM | 1张"));
		ListView list = albums.findViewById(R.id.listview);
		list.performItemClick(list.getChildAt(0), 0, 0);
		Addpic_Activity grid = next(albums, Addpic_Activity.class);
		ShadowLooper.idleMainLooper();
		((ViewGroup) grid.findViewById(R.id.gv_add)).getChildAt(0).performClick();
		click(grid, R.id.tv_choice);
		// Choosing closes both the picture grid and the album list.
		assertTrue(grid.isFinishing() && albums.isFinishing());
		// Delivering `RESULT_OK` to the album request puts the chosen path into the shared
		// `Constans.publish_pics`.
		shadowOf(step).receiveResult(pick, Activity.RESULT_OK, null);
		assertEquals(picture, Constans.publish_pics.get(0));
		click(step, R.id.iv_addpic);
		pop.getContentView().findViewById(R.id.item_popupwindows_camera).performClick();
		Intent camera = shadowOf(step).getNextStartedActivityForResult().intent;
		// The camera writes nothing here, so the file is made at the `EXTRA_OUTPUT` path before
		// the result arrives.
		jpeg(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		shadowOf(step).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals(2, Constans.publish_pics.size());
		click(step, R.id.tv_title_more);
		waitUntil("the save", () -> "添加成功!".equals(toast()));
		JSONObject saved = Store.rows("growUps").get(0);
		assertEquals("第一次比赛", saved.get("title"));
		assertEquals("跑了第二名", saved.get("discribe"));
		assertEquals(1, saved.get("gtId"));
		List<String> pics = pictures(saved);
		assertEquals(2, pics.size());
		// Both stored picture names have non-empty uploaded bytes in `Store.uploads`.
		assertTrue(Store.uploads.get(pics.get(0)).length > 0 && Store.uploads.get(pics.get(1)).length > 0);
		assertTrue(guide.isFinishing());

		// Saving finishes the guide page and starts a fresh one.
		GuideActivity grown = next(step, GuideActivity.class);
		page(grown).editStep(String.valueOf(saved.get("id")));
		ShadowLooper.idleMainLooper();
		AddStepActivity edit = next(grown, AddStepActivity.class);
		waitUntil("the step read back", () -> "第一次比赛".equals(((TextView) edit.findViewById(R.id.et_biaoti)).getText().toString()));
		assertEquals("跑了第二名", ((TextView) edit.findViewById(R.id.et_neirong)).getText().toString());
		// Editing fills `publish_pics` with the names the server keeps, not the device paths.
		assertEquals(pics, Constans.publish_pics);
		type(edit, R.id.et_biaoti, "第一次比赛（决赛）");
		click(edit, R.id.tv_title_more);
		waitUntil("the edit", () -> "修改成功!".equals(toast()));
		// `saved` is the store's own row, so the edit shows on it directly; the pictures stay the
		// same.
		assertEquals("第一次比赛（决赛）", saved.get("title"));
		assertEquals(pics, pictures(saved));
	}
}
