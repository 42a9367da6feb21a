/*
 * Tests the enrolment path end to end under Robolectric: finding trial classes by city, a class's
 * page, a coach's page, choosing a student, and paying by WeChat. The app talks to the stub
 * server, whose store `stubserver.Store` is reached only by reflection, with its rows read back as
 * Maps. Each helper builds a screen and waits for server text before returning it, so every test
 * starts from a loaded page. `logIn` writes the seed user's token into `SPUtils`; it must run
 * before any screen that needs it is opened. The WeChat payment answers as
 * `WXAPIFactory.payResult` says, which is -2 (cancelled) except inside the red-packet test.
 */
package com.garlelor.studentapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.garlelor.student.scroll.SplashActivity;
import com.garlelor.student.Picture.ImagePagerActivity;
import com.garlelor.student.zhuye.JiaoLianActivity;
import com.garlelor.studentapp.BanJi.BanJi_ZhaoXiangQingActivity;
import com.garlelor.studentapp.activity.DingDan.DingdanActivity_ZhiFu;
import com.garlelor.studentapp.activity.WoDe.OrderGroupCourseActivity;
import com.garlelor.studentapp.activity.ZhaoJiaoLian.GengHuanbaoMingXueyuanActivity;
import com.garlelor.studentapp.activity.ZhaoJiaoLian.XuanZeHongBaoActivity;
import com.garlelor.studentapp.activity.ZhaoJiaoLian.XueYuanLiJi_BaoMingActivity;
import com.garlelor.studentapp.activity.ZhaoJiaoLian.ZhaoJiaoLianActivity;
import com.garlelor.studentapp.wxapi.WXPayEntryActivity;
import com.garlelor.studentapp.bean.WoDe_BanJiBean;
import com.garlelor.studentapp.utils.SPUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Find a coach or class, the class and coach pages, enrol, and pay (the WeChat stand-in answers unpaid). */
public class EnrolTest extends AppTest {

	/**
	 * Takes the city's trial-class list through paging, sorting by fee, and an area filter, then
	 * opens a row, checking the list the activity keeps after each step.
	 */
	@Test
	public void findClassesOfTheCityPageSortAndOpenOne() {
		ZhaoJiaoLianActivity find = findClasses();
		assertEquals("体验课", ((TextView) find.findViewById(R.id.tv_titleitem)).getText().toString());
		assertEquals(3, classes(find).size());
		assertEquals("少儿游泳体验课", classes(find).get(0).getClaNm());
		assertEquals(1.51, classes(find).get(0).getDistance(), 0.01);
		assertEquals(999999999, classes(find).get(2).getDistance(), 0); // no place given: "未知"
		// `pullUp` calls the refresh listener directly; the size going from 3 to 4 shows that page
		// 2 is appended to page 1, not swapped in for it.
		pullUp(find);
		waitUntil("page 2", () -> classes(find).size() == 4);
		assertEquals("少儿舞蹈体验课", classes(find).get(3).getClaNm());
		((View) ReflectionHelpers.getField(find, "tv_xuefei")).performClick();
		// Sorting reloads from page 1, so the list is back to 3 rows, with the cheapest (39.0)
		// first.
		waitUntil("cheapest first", () -> classes(find).size() == 3 && classes(find).get(0).getClaNm().equals("少儿舞蹈体验课"));
		assertEquals(39.0, classes(find).get(0).getApplyFree(), 0);
		ListView areas = ReflectionHelpers.getField(find, "ListViewQuyu");
		// With a null convertView, `getView` builds a fresh row view, and clicking it runs that
		// row's listener just as a tap would.
		areas.getAdapter().getView(2, null, areas).performClick(); // 区域不限, 思明区, 湖里区
		waitUntil("湖里区 only", () -> classes(find).size() == 2 && classes(find).get(1).getClaNm().equals("篮球体验课"));
		assertEquals("湖里区", ((TextView) find.findViewById(R.id.tv_quyu)).getText().toString());
		ListView lv = list(find);
		// Position 1 is the second row after the area filter; its class id (4) goes to the detail
		// page as the "id" extra.
		lv.performItemClick(lv.getChildAt(1), 1, 0);
		assertEquals(4, next(find, BanJi_ZhaoXiangQingActivity.class).getIntent().getIntExtra("id", 0));
	}

	/**
	 * Checks a class page's text, its coach picture, the picture viewer, the coach link, chat and
	 * WeChat share, then the group-buy class whose button places a deposit order.
	 */
	@Test
	public void classDetailPictureCoachChatShareAndGroupBuy() {
		logIn();
		BanJi_ZhaoXiangQingActivity detail = classDetail(1);
		String shown = texts(detail.getWindow().getDecorView());
		// Passing `shown` as the message prints the whole screen's text if any part is missing.
		assertTrue(shown, shown.contains("少儿游泳体验课") && shown.contains("￥99.0") && shown.contains("场馆名称: 白鹭游泳馆")
				&& shown.contains("陈海") && shown.contains("教龄：8年") && shown.contains("游泳常规班") && shown.contains("立即报名"));
		// `shown` tells the loaded server picture apart from the placeholder that the view holds
		// first.
		waitUntil("the coach's picture", () -> shown(detail.findViewById(R.id.iv_head)));
		click(detail, R.id.thumbnail);
		ImagePagerActivity pic = next(detail, ImagePagerActivity.class);
		assertEquals("1/1", ((TextView) pic.findViewById(R.id.indicator)).getText().toString());
		click(detail, R.id.r_zhuye);
		assertEquals(1, next(detail, JiaoLianActivity.class).getIntent().getIntExtra("id", 0));
		click(detail, R.id.iv_liaotian);
		// The chat screen is started with the coach's chat user id "tea_1".
		assertEquals("tea_1", shadowOf(detail).getNextStartedActivity().getStringExtra("userId"));
		((View) ReflectionHelpers.getField(detail, "popView")).findViewById(R.id.lay_share_weixin).performClick();
		assertEquals("http://www.coachclass.example/coach/web/queryWebClassDetails?claid=1&type=1",
				Platform.shared.get(Wechat.NAME).get("url"));

		// Class 6 is a group-buy class: its page shows a price, a validity period, and a deposit
		// button in place of enrolment.
		BanJi_ZhaoXiangQingActivity group = classDetail(6);
		shown = texts(group.getWindow().getDecorView());
		assertTrue(shown, shown.contains("￥100.0") && shown.contains("2026-01-01 - 2036-12-31") && shown.contains("支付定金"));
		click(group, R.id.tv_lijifabu);
		// The order screen starts only after the server answers, so the test waits for it instead
		// of reading the intent at once.
		waitUntil("the deposit order", () -> shadowOf(group).peekNextStartedActivity() != null);
		Intent order = shadowOf(group).getNextStartedActivity();
		assertEquals(OrderGroupCourseActivity.class.getName(), order.getComponent().getClassName());
		assertEquals(100.0, order.getDoubleExtra("money", 0), 0);
		// Index 1: the store already holds one order, so the new deposit order comes second;
		// `kind` 1 and the matching id tie it to the intent.
		Map<String, Object> stored = rows("classOrders").get(1);
		assertEquals(6, stored.get("claId"));
		assertEquals(1, stored.get("kind"));
		assertEquals(order.getIntExtra("id", 0), stored.get("id"));
	}

	/**
	 * Walks a coach's page: VIP mark, more classes, album, reviews, follow and unfollow, and QZone
	 * share; then an organisation's page, a coach without VIP, and a German locale.
	 */
	@Test
	public void coachPageFollowAlbumReviewsShareUnfollow() {
		logIn();
		JiaoLianActivity coach = coachPage();
		String shown = texts(coach.getWindow().getDecorView());
		// Before "more" is clicked the page lists only part of the coach's classes, so the
		// group-buy class is absent.
		assertTrue(shown, shown.contains("教练个人主页") && shown.contains("游泳教练") && shown.contains("教龄 : 8年")
				&& shown.contains("少儿游泳体验课") && !shown.contains("暑期游泳团购班"));
		// Index 2 of `getCompoundDrawables` is the right-hand drawable beside the name.
		assertTrue(((TextView) coach.findViewById(R.id.tv_peilianzhuye_xingming)).getCompoundDrawables()[2] != null); // the VIP's gold mark
		waitUntil("the coach's picture", () -> shown(coach.findViewById(R.id.ima_wodezhuyepeilian_touxiang)));
		click(coach, R.id.tv_banji_gengduo);
		assertTrue(texts(coach.getWindow().getDecorView()).contains("暑期游泳团购班"));
		GridView album = (GridView) coach.findViewById(R.id.gview);
		// Clicking the second album picture opens the viewer with both URLs and start index 1.
		album.getAdapter().getView(1, null, album).performClick();
		Intent pic = shadowOf(coach).getNextStartedActivity();
		assertEquals(2, pic.getStringArrayExtra("image_urls").length);
		assertEquals(1, pic.getIntExtra("image_index", -1));
		((View) ReflectionHelpers.getField(coach, "tv_pingjia")).performClick();
		// Idling runs the work that the tab click posted, so the review text is in place when it
		// is read.
		ShadowLooper.idleMainLooper();
		assertTrue(texts(coach.getWindow().getDecorView()).contains("非常满意教练很耐心，孩子进步很快"));
		((View) ReflectionHelpers.getField(coach, "tv_ziliao")).performClick();
		ShadowLooper.idleMainLooper();
		// The same button toggles: a first click adds one follow row for user 1, and a second
		// click removes it.
		click(coach, R.id.ima_tianjia_guanzhu);
		waitUntil("followed", () -> "关注教练成功".equals(toast()));
		assertEquals(1, rows("follows").size());
		assertEquals(1, rows("follows").get(0).get("uid"));
		click(coach, R.id.ima_tianjia_guanzhu);
		waitUntil("unfollowed", () -> "取消关注成功".equals(toast()));
		assertEquals(0, rows("follows").size());
		((View) ReflectionHelpers.getField(coach, "popView")).findViewById(R.id.lay_share_Qzone).performClick();
		assertEquals("http://www.coachapp.example/web/webAppDownload", Platform.shared.get(QZone.NAME).get("titleUrl"));

		// Id 2 is an organisation, so the page shows an organisation heading and a service phone
		// in place of coach details.
		JiaoLianActivity org = Robolectric.buildActivity(JiaoLianActivity.class, new Intent().putExtra("id", 2)).setup().get();
		waitUntil("the organisation", () -> texts(org.getWindow().getDecorView()).contains("客服电话: 0592-5550002"));
		assertTrue(texts(org.getWindow().getDecorView()).contains("机构主页"));

		// This changes the coach's row in the store's own list, so the page opened next reads the
		// new VIP status.
		rows("coaches").get(2).put("vipStatus", 0); // 陈海峰
		JiaoLianActivity plain = Robolectric.buildActivity(JiaoLianActivity.class, new Intent().putExtra("id", 21)).setup().get();
		waitUntil("the coach", () -> texts(plain.getWindow().getDecorView()).contains("陈海峰"));
		assertTrue(!texts(plain.getWindow().getDecorView()).contains("VIP")
				&& ((TextView) plain.findViewById(R.id.tv_peilianzhuye_xingming)).getCompoundDrawables()[2] == null);

		java.util.Locale.setDefault(java.util.Locale.GERMANY); // a device that writes numbers with a decimal comma
		// The coach page has to load its classes when the default locale formats numbers with a
		// comma.
		assertTrue(texts(coachPage().getWindow().getDecorView()).contains("少儿游泳体验课"));
	}

	/**
	 * Enrols a second student picked on the chooser screen, then pays; with `payResult` at -2 the
	 * payment comes back cancelled and the order stays unpaid.
	 */
	@Test
	public void enrolAnotherStudentAndPayTheWeChatStandInAnswersUnpaid() {
		logIn();
		// `insert` returns the stored row, whose generated "id" is compared with the order's
		// student id later.
		Object second = store("insert", ClassParameter.from(String.class, "students"), row("userId", 1, "name", "林小山", "head", "head_1.png"));
		XueYuanLiJi_BaoMingActivity enrol = enrolment();
		click(enrol, R.id.tv_genghuan);
		GengHuanbaoMingXueyuanActivity choose = next(enrol, GengHuanbaoMingXueyuanActivity.class);
		ListView students = (ListView) choose.findViewById(R.id.lv_genghuanbaomingxueyuan);
		// Two rows: the seed student and the one just inserted.
		waitUntil("the students", () -> students.getChildCount() == 2);
		students.getChildAt(1).performClick();
		ShadowLooper.idleMainLooper();
		// Picking a row moves the check mark to it and leaves the chooser open until it is
		// confirmed.
		assertTrue(!choose.isFinishing() && checked(students, 1) && !checked(students, 0));
		click(choose, R.id.lay_genghuanbaomingxueyuan_sure);
		assertEquals(1, shadowOf(choose).getResultCode());
		// Hands the chooser's result back to the enrolment screen, matched by the intent that
		// started the chooser.
		shadowOf(enrol).receiveResult(choose.getIntent(), 1, shadowOf(choose).getResultIntent());
		assertEquals("林小山", ((TextView) enrol.findViewById(R.id.tv_baoming_xueyuan)).getText().toString());
		WXPayEntryActivity paid = pay(enrol, "学员: 林小山");
		assertEquals("您取消支付", toast());
		waitUntil("my orders", () -> texts(paid.getWindow().getDecorView()).contains("待支付"));
		Map<String, Object> order = rows("classOrders").get(1);
		assertEquals(1, order.get("claId"));
		// The order keeps the student id as a String, so the inserted id is converted before
		// comparing; `paystatus` 1 goes with the unpaid label shown.
		assertEquals(String.valueOf(((Map<?, ?>) second).get("id")), order.get("stuId"));
		assertEquals(1, order.get("paystatus"));
	}

	/**
	 * Pays with a red packet: the pay screen subtracts it and marks the packet, and `payResult` 0
	 * makes WeChat answer paid.
	 */
	@Test
	public void payWithARedPacketWhenTheStandInIsSetPaid() {
		logIn();
		XueYuanLiJi_BaoMingActivity enrol = enrolment();
		click(enrol, R.id.tv_queren);
		waitUntil("the order", () -> shadowOf(enrol).peekNextStartedActivity() != null);
		DingdanActivity_ZhiFu pay = next(enrol, DingdanActivity_ZhiFu.class);
		click(pay, R.id.lay_zhifu_hongbao);
		XuanZeHongBaoActivity choose = next(pay, XuanZeHongBaoActivity.class);
		ListView packets = (ListView) choose.findViewById(R.id.lv_xuanzehonghbao);
		// Only one of the seed user's packets is usable for this order, so the chooser lists one
		// row.
		waitUntil("the usable red packets", () -> packets.getChildCount() == 1);
		assertTrue(texts(packets).contains("￥10.0"));
		packets.getChildAt(0).performClick();
		waitUntil("the packet taken", () -> shadowOf(choose).getResultCode() == 1);
		shadowOf(pay).receiveResult(choose.getIntent(), 1, shadowOf(choose).getResultIntent());
		// 99.0 minus the 10.0 packet gives 89.0 to pay.
		assertTrue(texts(pay.getWindow().getDecorView()).contains("-￥10.0 | 实付金额 | ￥89.0"));
		assertEquals(2, rows("redPackets").get(0).get("state"));
		WXAPIFactory.payResult = 0;
		// Restoring -2 in `finally` keeps the cancelled answer that the other tests rely on, even
		// if an assertion fails.
		try {
			click(pay, R.id.lay_zhifu_querenzhifu);
			waitUntil("WeChat's answer", () -> shadowOf(pay).peekNextStartedActivity() != null);
			next(pay, WXPayEntryActivity.class);
			assertEquals("您已经支付成功", toast());
		} finally {
			WXAPIFactory.payResult = -2;
		}
	}

	/**
	 * A class whose `zsAges` is empty has to still open its enrolment screen with the class name.
	 */
	@Test
	@SuppressWarnings("unchecked")
	public void enrolInAClassWithNoAgeGroups() {
		logIn();
		((Map<String, Object>) store("find", ClassParameter.from(String.class, "classes"), ClassParameter.from(String.class, "id"),
				ClassParameter.from(Object.class, 1))).put("zsAges", "");
		XueYuanLiJi_BaoMingActivity enrol = enrolment();
		assertEquals("少儿游泳体验课", ((TextView) enrol.findViewById(R.id.tv_wobanji_name)).getText().toString());
	}

	/**
	 * A second enrolment of the same student in the same class, with the first still unpaid, is
	 * refused and creates no order.
	 */
	@Test
	public void enrollingTheSameStudentTwiceIsRefused() {
		logIn();
		XueYuanLiJi_BaoMingActivity first = enrolment();
		click(first, R.id.tv_queren);
		// `getNextStartedActivity` consumes the intent, so this first screen's start is not left
		// pending.
		waitUntil("the order", () -> shadowOf(first).getNextStartedActivity() != null);
		XueYuanLiJi_BaoMingActivity again = enrolment();
		click(again, R.id.tv_queren);
		waitUntil("the refusal", () -> "该学员在这个班级还有订单未支付!".equals(toast()));
		assertEquals(null, shadowOf(again).getNextStartedActivity());
		// Two rows: the seed order and the first enrolment; the refused attempt adds none.
		assertEquals(2, rows("classOrders").size());
	}

	/** A class's page, opened from a list of the city that the home tab chose. */
	private static BanJi_ZhaoXiangQingActivity classDetail(int id) {
		// The city is stored as the home tab leaves it, because the class page reads it from
		// `SPUtils`.
		givePosition();
		SPUtils.setValues("locCity", "厦门市");
		BanJi_ZhaoXiangQingActivity a = Robolectric.buildActivity(BanJi_ZhaoXiangQingActivity.class,
				new Intent().putExtra("id", id)).setup().get();
		// "场馆名称: " appears only once the server's class details are bound.
		waitUntil("the class", () -> texts(a.getWindow().getDecorView()).contains("场馆名称: "));
		return a;
	}

	private static JiaoLianActivity coachPage() {
		// Coach 1 is opened with a city extra, as the class page passes it.
		JiaoLianActivity a = Robolectric.buildActivity(JiaoLianActivity.class,
				new Intent().putExtra("id", 1).putExtra("city", "厦门市")).setup().get();
		waitUntil("the coach", () -> texts(a.getWindow().getDecorView()).contains("陈海"));
		return a;
	}

	/** 立即报名 of class 1 (an ordinary class) on its detail page. */
	private static XueYuanLiJi_BaoMingActivity enrolment() {
		BanJi_ZhaoXiangQingActivity detail = classDetail(1);
		click(detail, R.id.tv_lijifabu);
		XueYuanLiJi_BaoMingActivity a = next(detail, XueYuanLiJi_BaoMingActivity.class);
		// The seed student's name shows once the enrolment screen has loaded the user's students.
		waitUntil("the enrolment", () -> texts(a.getWindow().getDecorView()).contains("林小雨"));
		return a;
	}

	/** 确认报名, then 微信支付 on the pay screen; the WeChat stand-in answers to WXPayEntryActivity. */
	private static WXPayEntryActivity pay(XueYuanLiJi_BaoMingActivity enrol, String student) {
		click(enrol, R.id.tv_queren);
		waitUntil("the order", () -> shadowOf(enrol).peekNextStartedActivity() != null);
		DingdanActivity_ZhiFu pay = next(enrol, DingdanActivity_ZhiFu.class);
		String shown = texts(pay.getWindow().getDecorView());
		// Before paying, the pay screen must show the student, the class, and the full 99.0 price.
		assertTrue(shown, shown.contains(student) && shown.contains("少儿游泳体验课") && shown.contains("实付金额 | ￥99.0"));
		click(pay, R.id.lay_zhifu_querenzhifu);
		// The WeChat answer arrives asynchronously, so the entry screen is waited for before it is
		// taken.
		waitUntil("WeChat's answer", () -> shadowOf(pay).peekNextStartedActivity() != null);
		return next(pay, WXPayEntryActivity.class);
	}

	/** Launcher -> home tab -> 体验课: the trial classes of the device's city. */
	private ZhaoJiaoLianActivity findClasses() {
		givePosition();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.garlelor.studentapp");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		// Two seconds of main-looper time let the splash screen's timer start the main screen.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		Student_MainActivity main = next(splash, Student_MainActivity.class);
		waitUntil("the home tab's city", () -> texts(main.getWindow().getDecorView()).contains("厦门"));
		click(main, R.id.iv_tiyan);
		ZhaoJiaoLianActivity find = next(main, ZhaoJiaoLianActivity.class);
		// More than 2 rows shows the first page of classes has been bound.
		waitUntil("the classes", () -> list(find).getCount() > 2);
		return find;
	}

	private static boolean checked(ListView students, int row) {
		// Reads the check box of one visible row; `row` indexes child views, so it counts only
		// rows laid out on screen.
		return ((CheckBox) students.getChildAt(row).findViewById(R.id.cb_genghuanbaomingxueyuan)).isChecked();
	}

	private static ListView list(ZhaoJiaoLianActivity a) {
		// The pull-to-refresh widget wraps the real `ListView`, which `getRefreshableView`
		// returns.
		return ((PullToRefreshListView) a.findViewById(R.id.lv_teamworkcount)).getRefreshableView();
	}

	/** The picture came from the server, in place of the placeholder (R.drawable.defult). */
	private static boolean shown(View image) {
		Drawable d = ((ImageView) image).getDrawable();
		// A null drawable counts as not shown; otherwise the shadow's resource id tells the
		// placeholder from a loaded picture.
		return d != null && shadowOf(d).getCreatedFromResId() != R.drawable.defult;
	}

	private static List<WoDe_BanJiBean> classes(ZhaoJiaoLianActivity a) {
		// The activity's own backing list, read by reflection, so tests see the data without going
		// through the rows.
		return ReflectionHelpers.getField(a, "listBeans");
	}

	/** A pull-up at the list's end, as the user's finger would do. */
	private static void pullUp(ZhaoJiaoLianActivity a) {
		PullToRefreshListView ptr = (PullToRefreshListView) a.findViewById(R.id.lv_teamworkcount);
		// The library keeps its listener in `mOnRefreshListener2`; calling `onPullUpToRefresh`
		// directly skips the touch handling.
		PullToRefreshBase.OnRefreshListener2<?> l = ReflectionHelpers.getField(ptr, "mOnRefreshListener2");
		l.onPullUpToRefresh(null);
	}

	/** A new row for the stub server's store (its own fastjson JSONObject). */
	private static ClassParameter<?> row(Object... keyValues) {
		try {
			// `JSONObject` is loaded through `Store`'s class loader so the row has the class
			// `Store`'s methods declare, not the sandbox's copy.
			Class<?> type = Class.forName("stubserver.Store").getClassLoader().loadClass("com.alibaba.fastjson.JSONObject");
			@SuppressWarnings("unchecked")
			Map<String, Object> row = (Map<String, Object>) type.getConstructor().newInstance();
			// Arguments go in key, value pairs; an odd count makes `keyValues[i + 1]` throw.
			for (int i = 0; i < keyValues.length; i += 2) {
				row.put((String) keyValues[i], keyValues[i + 1]);
			}
			// The parameter is typed with `Store`'s `JSONObject` class so the reflective lookup
			// finds a method taking that class.
			return new ClassParameter(type, row);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The stub server's table (stubserver.Store lives outside the sandbox: rows are Maps). */
	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> rows(String table) {
		return (List<Map<String, Object>>) store("rows", ClassParameter.from(String.class, table));
	}

	private static Object store(String method, ClassParameter<?>... params) {
		try {
			// `callStaticMethod` finds the method by its name and the parameter classes given.
			return ReflectionHelpers.callStaticMethod(Class.forName("stubserver.Store"), method, params);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Logged in as the seed user, as the login screen leaves it. */
	private static void logIn() {
		Object user = store("find", ClassParameter.from(String.class, "users"), ClassParameter.from(String.class, "id"),
				ClassParameter.from(Object.class, 1));
		// `newToken` is looked up with the user row's own class, which comes from `Store`'s
		// loader.
		SPUtils.setValues("token", (String) store("newToken", new ClassParameter(user.getClass(), user)));
	}
}
