/*
 * Checks the 我的 tab's list screens (class and sign-up orders, red packets, followed coaches and
 * live events, evaluations and favourites) against rows each test writes into the stub Store. A
 * test first empties the tables it checks with only and adds its own rows with row. It then
 * reaches a screen through open, which logs in from the saved login and clicks the given entry on
 * tab 4. Lists are read through the inner ListView of a PullToRefreshListView. rows renders every
 * adapter position as text, count subtracts header and footer views so it matches data rows, and
 * tap clicks the row view the adapter builds. Paging is driven by calling the pull-to-refresh
 * listener taken from its private field.
 */
package com.garlelor.studentapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;
import androidx.test.platform.app.InstrumentationRegistry;
import com.alibaba.fastjson.JSONObject;
import com.garlelor.student.guide.WeiXinPayActivity;
import com.garlelor.student.scroll.SplashActivity;
import com.garlelor.student.zhuye.JiaoLianActivity;
import com.garlelor.studentapp.activity.FenLei.Student_XiangMuFenLeiActivity;
import com.garlelor.studentapp.activity.WoDe.DingDangXiangQingActivity;
import com.garlelor.studentapp.activity.WoDe.HongBaoShiYongShuoMingActivity;
import com.garlelor.studentapp.activity.WoDe.OrderGroupCourseActivity;
import com.garlelor.studentapp.activity.WoDe.Student_CollectActvity;
import com.garlelor.studentapp.activity.WoDe.WoDeDingDanActivity;
import com.garlelor.studentapp.activity.WoDe.WoDeGuanZhuActivity;
import com.garlelor.studentapp.activity.WoDe.WoDeHongBaoActivity;
import com.garlelor.studentapp.activity.WoDe.WoDePingJiaActivity;
import com.garlelor.studentapp.activity.DingDan.DingdanActivity_ZhiFu;
import com.garlelor.studentapp.fragment.MatchFragment;
import com.garlelor.studentapp.fragment.SaiShiZhiBoFragment;
import com.garlelor.studentapp.fragment.WorksCollectFragment;
import com.garlelor.studentapp.fragment.Student_WoDeFragment;
import com.garlelor.studentapp.red.HomeStay_OrderDetail_Activity;
import com.garlelor.studentapp.red.Match_OrderDetail_Activity;
import com.garlelor.studentapp.red.RedBagDetailActivity;
import com.garlelor.studentapp.utils.Constans;
import com.garlelor.studentapp.utils.SPUtils;
import com.garlelor.studentapp.wxapi.WXPayEntryActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import stubserver.Store;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The 我的 tab's lists: orders, red packets, follows, evaluations (user 1, 林小雨, student 1). */
public class MineTest extends AppTest {

	/** From the launcher, logged in with the saved login, to the 我的 tab; the entry with the id is clicked. */
	private static Activity open(int entry) {
		Constans.type = "0"; // as on a fresh start (a sign-up page sets it to open the order list on its tab)
		SPUtils.setValues("mobile", "13800000001");
		SPUtils.setValues("psw", "e10adc3949ba59abbe56e057f20f883e");
		givePosition();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.garlelor.studentapp");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		Student_MainActivity main = next(splash, Student_MainActivity.class);
		// The tab's requests need the token, so the entry is clicked only once the background
		// login has stored it.
		waitUntil("the saved login", () -> !SPUtils.getTK().isEmpty());
		Constans.mTabHost.setCurrentTab(4);
		ShadowLooper.idleMainLooper();
		Student_WoDeFragment me = (Student_WoDeFragment) main.getSupportFragmentManager().findFragmentByTag("tab4");
		// performClick returns false when the view has no click listener, so an entry that is not
		// wired fails here and not later in next().
		assertTrue(me.getView().findViewById(entry).performClick());
		return main;
	}

	/** The user has only the rows that the test gives (whatever the seed holds). */
	private static void only(String... tables) {
		for (String t : tables) {
			// Seeded rows are removed too, so every count in the test covers only rows the test
			// added.
			Store.table(t).clear();
		}
	}

	private static JSONObject row(String table, String json) {
		// The returned row carries the "id" the tests read from it, although none of the inserted
		// JSON sets one.
		return Store.insert(table, JSONObject.parseObject(json));
	}

	/** A coach (the coaches table of the coach page), with the id it got. */
	private static int coach() {
		// Only the returned id is used, by follow and evaluation rows that point at this coach
		// through uid or jlId.
		return row("coaches", "{\"type\":1,\"name\":\"陈海\",\"head\":\"coach_1.png\",\"sex\":\"1\",\"age\":32,\"tage\":8,"
				+ "\"pname\":\"游泳\",\"ucity\":\"厦门市\",\"uarea\":\"思明区\",\"avgstar\":4.5,\"vipStatus\":1,\"discribe\":\"\"}")
				.getIntValue("id");
	}

	private static JSONObject classOrder(int paystatus, String number) {
		// The paystatus digit also becomes the day in ordertime, which only works for single-digit
		// values. claId 11 and stuId "1" point at the seeded class and student, whose names appear
		// in the rows.
		return row("classOrders", "{\"userId\":1,\"claId\":11,\"stuId\":\"1\",\"kind\":0,\"money\":1200.0,\"rprice\":0,"
				+ "\"paystatus\":" + paystatus + ",\"ordertime\":\"2026-12-0" + paystatus + " 10:00:00\",\"ordernumber\":\"" + number + "\"}");
	}

	private static ListView list(Activity a, int id) {
		// The inner ListView's adapter includes the header and footer views the library adds,
		// which count and tap allow for.
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	/** The texts of all rows of a list, in order. */
	private static String rows(ListView list) {
		// The adapter is null before the first load. The loop condition then gives an empty string
		// instead of throwing.
		Adapter adapter = list.getAdapter();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			sb.append(texts(adapter.getView(i, null, list)));
		}
		return sb.toString();
	}

	private static int count(ListView list) {
		// -1 means not loaded yet, so waiting for 0 shows a loaded empty list. For example, 12
		// adapter items with one header and one footer give 10.
		return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static void tap(ListView list, int position) {
		// A fresh row view is built and clicked. This reaches only listeners the adapter sets
		// inside getView, not the ListView's item click listener.
		list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list).performClick();
	}

	@Test
	public void classOrdersListedOpenedPaidAndDeleted() {
		only("classOrders");
		classOrder(2, "202612020001");
		JSONObject unpaid = classOrder(1, "202612010002");
		Activity main = open(R.id.tv_dingdan);
		WoDeDingDanActivity orders = next(main, WoDeDingDanActivity.class);
		ListView list = list(orders, R.id.lv_wodepingjia);
		// Both orders belong to user 1, so both are listed.
		waitUntil("the class orders", () -> count(list) == 2);
		// The unpaid order comes first. Only that row shows the 45-minute expiry text, and fields
		// are joined by " | ".
		assertEquals("订单号:202612010002 | 待支付 | 2026-12-01 10:00:00 | 少儿篮球基础班 | 学员: 林小雨 | ￥1200.0 | 45分钟失效 | ",
				texts(list.getAdapter().getView(list.getHeaderViewsCount(), null, list)));

		tap(list, 0);
		DingDangXiangQingActivity detail = next(orders, DingDangXiangQingActivity.class);
		waitUntil("the order", () -> texts(detail.getWindow().getDecorView()).contains("待支付"));
		String shown = texts(detail.getWindow().getDecorView());
		assertTrue(shown, shown.contains("订单号:202612010002") && shown.contains("学员:  林小雨") && shown.contains("少儿篮球基础班")
				&& shown.contains("场馆名称: 思明体育馆") && shown.contains("暂无使用"));
		// Paying from the detail passes the order number and the amount to the pay screen.
		click(detail, R.id.lay_dingdanxiangqing_zhifu);
		Intent pay = shadowOf(detail).getNextStartedActivity();
		assertEquals(DingdanActivity_ZhiFu.class.getName(), pay.getComponent().getClassName());
		assertEquals("202612010002", pay.getStringExtra("orderId"));
		// A delta of 0 makes the amount match exactly.
		assertEquals(1200.0, pay.getDoubleExtra("money", 0), 0);

		// Another look at the unpaid order: deleted after the dialog.
		tap(list, 0);
		// The first detail screen was never finished; this is a second one opened from the same
		// row.
		DingDangXiangQingActivity again = next(orders, DingDangXiangQingActivity.class);
		waitUntil("the order", () -> texts(again.getWindow().getDecorView()).contains("待支付"));
		click(again, R.id.lay_dingdanxiangqing_del);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick(); // 取消: the order stays
		assertEquals(2, Store.rows("classOrders").size());
		click(again, R.id.lay_dingdanxiangqing_del);
		// Confirming sends the delete, and the detail screen closes once it succeeds.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
		waitUntil("the order deleted", () -> again.isFinishing());
		// The deleted row is looked up by the id the Store gave it on insert.
		assertEquals(null, Store.find("classOrders", "id", unpaid.getInteger("id")));
		assertEquals(1, Store.rows("classOrders").size());
	}

	@Test
	public void aGroupClassDepositOrderOpensTheGroupOrderScreen() {
		only("classOrders");
		// Marks seeded class 11 as a group class. Together with kind 1 below, the order then opens
		// the group order screen instead of the plain detail.
		Store.find("classes", "id", 11).put("activityType", 1);
		JSONObject deposit = classOrder(1, "202612010003");
		// Changed after insert; the change reaches the list only because the returned row is the
		// one the Store serves.
		deposit.put("kind", 1);
		deposit.put("money", 200.0);
		WoDeDingDanActivity orders = next(open(R.id.tv_dingdan), WoDeDingDanActivity.class);
		ListView list = list(orders, R.id.lv_wodepingjia);
		waitUntil("the group order", () -> count(list) == 1);
		assertTrue(rows(list), rows(list).contains("定金 : ￥200.0"));
		tap(list, 0);
		OrderGroupCourseActivity group = next(orders, OrderGroupCourseActivity.class);
		waitUntil("the group order", () -> texts(group.getWindow().getDecorView()).contains("待支付"));
		assertTrue(texts(group.getWindow().getDecorView()).contains("定金: ￥200.0"));
		click(group, R.id.lay_dingdanxiangqing_zhifu);
		Intent pay = shadowOf(group).getNextStartedActivity();
		assertEquals(DingdanActivity_ZhiFu.class.getName(), pay.getComponent().getClassName());
		// The group screen passes the order's row id as the int extra "oid", not the order number.
		assertEquals(deposit.getIntValue("id"), pay.getIntExtra("oid", 0));
	}

	@Test
	public void classOrdersPageOnPullUp() {
		only("classOrders");
		// Twelve paid orders numbered 202612020010 to 202612020021.
		for (int i = 0; i < 12; i++) {
			classOrder(2, "2026120200" + (10 + i));
		}
		WoDeDingDanActivity orders = next(open(R.id.tv_dingdan), WoDeDingDanActivity.class);
		ListView list = list(orders, R.id.lv_wodepingjia);
		// Pages hold 10 rows, so the first load stops at 10.
		waitUntil("page 1", () -> count(list) == 10);
		PullToRefreshListView ptr = (PullToRefreshListView) orders.findViewById(R.id.lv_wodepingjia);
		// The library keeps its listener in a private field. Calling it directly stands in for a
		// pull-up gesture.
		PullToRefreshBase.OnRefreshListener2<ListView> pull = ReflectionHelpers.getField(ptr, "mOnRefreshListener2");
		pull.onPullUpToRefresh(ptr);
		waitUntil("page 2 added", () -> count(list) == 12);
		// The most recently inserted order is listed first and the first inserted last, and page 2
		// is appended after page 1.
		assertTrue(rows(list), rows(list).startsWith("订单号:202612020021 | ")
				&& rows(list).endsWith("订单号:202612020010 | 已支付 | 2026-12-02 10:00:00 | 少儿篮球基础班 | 学员: 林小雨 | ￥1200.0 | "));
		// Once page 2 returns fewer than 10 rows, pulling up is switched off and only
		// pull-from-start remains.
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, ptr.getMode());
	}

	/** Page 2 of 3 shown, an order opened and closed: the list starts again at page 1. */
	@Test
	public void classOrdersStartAgainAtPage1OnReturn() {
		only("classOrders");
		// 21 orders, which make pages of 10, 10 and 1.
		for (int i = 0; i < 21; i++) {
			classOrder(2, "2026120200" + (10 + i));
		}
		WoDeDingDanActivity orders = next(open(R.id.tv_dingdan), WoDeDingDanActivity.class);
		ListView list = list(orders, R.id.lv_wodepingjia);
		waitUntil("page 1", () -> count(list) == 10);
		PullToRefreshListView ptr = (PullToRefreshListView) orders.findViewById(R.id.lv_wodepingjia);
		PullToRefreshBase.OnRefreshListener2<ListView> pull = ReflectionHelpers.getField(ptr, "mOnRefreshListener2");
		pull.onPullUpToRefresh(ptr);
		waitUntil("page 2 added", () -> count(list) == 20);
		tap(list, 0);
		next(orders, DingDangXiangQingActivity.class).finish();
		// Pause and resume stand in for returning from the closed detail screen. Resuming reloads
		// page 1 and drops page 2.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(orders);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(orders);
		waitUntil("page 1 again", () -> count(list) == 10);
		// 202612020030 is the last inserted order (10 + 20), so it heads page 1 again.
		assertTrue(rows(list), rows(list).startsWith("订单号:202612020030 | "));
	}

	@Test
	public void signUpOrdersEachOpenWithTheirOwnAddress() {
		// Class orders are emptied too, so the default class-order list loads empty.
		only("classOrders", "otherOrders");
		row("otherOrders", "{\"oid\":\"S000001\",\"userId\":1,\"type\":6,\"name\":\"林小雨\",\"title\":\"周末亲子徒步\",\"time\":\"2026-12-05 09:00\","
				+ "\"money\":98.0,\"paystatus\":1,\"address\":\"五缘湾\"}");
		row("otherOrders", "{\"oid\":\"H000002\",\"userId\":1,\"type\":7,\"name\":\"林小雨\",\"title\":\"海边露营\",\"time\":\"2026-12-06 09:00\","
				+ "\"money\":158.0,\"paystatus\":2,\"address\":\"观音山\"}");
		row("otherOrders", "{\"oid\":\"M000003\",\"userId\":1,\"type\":4,\"name\":\"林小雨\",\"programName\":\"少儿田径赛\",\"time\":\"2026-12-07 09:00\","
				+ "\"money\":50.0,\"paystatus\":1,\"babyId\":1,\"linkman\":\"林妈妈\",\"tel\":\"13800000001\"}");
		WoDeDingDanActivity orders = next(open(R.id.tv_dingdan), WoDeDingDanActivity.class);
		ListView list = list(orders, R.id.lv_wodepingjia);
		// Waiting for 0 rather than -1 shows the class list finished loading before the tab is
		// switched.
		waitUntil("the class orders", () -> count(list) == 0);
		// The outdoors tab lists types 6 and 7; the type 4 match order appears only under
		// tv_activity.
		click(orders, R.id.tv_outdoors);
		waitUntil("the outdoors orders", () -> count(list) == 2);
		// The type 7 order is listed first, and each row shows number, pay state, time, title and
		// name.
		assertTrue(rows(list), rows(list).startsWith("订单号:H000002 | 已支付 | 2026-12-06 09:00 | 海边露营 | 林小雨 | ￥158.0 | 订单号:S000001 | 待支付"));
		String[] addresses = { "观音山", "五缘湾" };
		for (int i = 0; i < 2; i++) {
			tap(list, i);
			Intent detail = shadowOf(orders).getNextStartedActivity();
			assertEquals(HomeStay_OrderDetail_Activity.class.getName(), detail.getComponent().getClassName());
			// Each row starts the detail with its own address, so rows do not share one stored
			// address.
			assertEquals(addresses[i], detail.getStringExtra("address"));
		}
		// The static isoutdoors flag must be false after the outdoor details have been opened.
		assertTrue(Constans.isoutdoors == false);

		click(orders, R.id.tv_activity);
		waitUntil("the match orders", () -> count(list) == 1);
		// Match rows show the programme name and the child under 节目.
		assertTrue(rows(list), rows(list).contains("少儿田径赛 | 节目: 林小雨 | ￥50.0"));
		tap(list, 0);
		Intent match = shadowOf(orders).getNextStartedActivity();
		assertEquals(Match_OrderDetail_Activity.class.getName(), match.getComponent().getClassName());
		// The match detail receives the oid string as "orderId".
		assertEquals("M000003", match.getStringExtra("orderId"));
	}

	@Test
	public void afterAPayAttemptTheOrderListPagesSignUpOrdersOnPullUp() {
		only("classOrders", "otherOrders");
		for (int i = 1; i <= 12; i++) {
			// Twelve unpaid outdoor orders, H000011 to H000022.
			row("otherOrders", "{\"oid\":\"H0000" + (10 + i) + "\",\"userId\":1,\"type\":7,\"name\":\"林小雨\",\"title\":\"海边露营\","
					+ "\"time\":\"2026-12-06 09:00\",\"money\":158.0,\"paystatus\":1,\"address\":\"观音山\"}");
		}
		// The result is not needed: this only logs in and leaves the orders screen started, as it
		// would be before a payment.
		open(R.id.tv_dingdan);
		// The WeChat stand-in's answer (cancelled: it never pays) reaches the app's pay entry, which lists the orders.
		Intent answer = new Intent().setClassName(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class.getName())
				.putExtra("wxapi_command_type", 5).putExtra("wxapi_errcode", -2);
		// The pay entry screen holds the order list itself, under the same list id as the orders
		// screen.
		WXPayEntryActivity paid = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
		// An answer with errcode -2 makes the screen show the cancelled-payment toast.
		assertEquals("您取消支付", toast());
		ListView list = list(paid, R.id.lv_wodepingjia);
		click(paid, R.id.tv_outdoors);
		waitUntil("page 1", () -> count(list) == 10);
		PullToRefreshListView ptr = (PullToRefreshListView) paid.findViewById(R.id.lv_wodepingjia);
		PullToRefreshBase.OnRefreshListener2<ListView> pull = ReflectionHelpers.getField(ptr, "mOnRefreshListener2");
		pull.onPullUpToRefresh(ptr);
		waitUntil("page 2 added", () -> count(list) == 12);
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, ptr.getMode());
		// The newest order heads the list and the oldest, still unpaid, is present after page 2.
		assertTrue(rows(list), rows(list).startsWith("订单号:H000022 | ") && rows(list).contains("订单号:H000011 | 待支付 | 2026-12-06 09:00 | 海边露营"));
	}

	@Test
	public void redPacketsByStateAndTheirDetail() throws Exception {
		only("redPackets");
		// Three packets, in states 1, 2 and 4. Only the first has a scope list, which the detail
		// screen shows.
		row("redPackets", "{\"userId\":1,\"money\":10.0,\"conditionMoney\":50.0,\"state\":1,\"source\":1,\"projectUserStr\":\"全部项目\","
				+ "\"createTime\":\"2026-12-01 00:00:00\",\"endTime\":\"2027-06-30 23:59:59\",\"scope\":[{\"pname\":\"游泳\",\"uname\":\"陈海\"}]}");
		row("redPackets", "{\"userId\":1,\"money\":20.0,\"conditionMoney\":100.0,\"state\":2,\"source\":2,\"projectUserStr\":\"游泳\","
				+ "\"createTime\":\"2026-12-01 00:00:00\",\"endTime\":\"2027-06-30 23:59:59\"}");
		row("redPackets", "{\"userId\":1,\"money\":5.0,\"conditionMoney\":30.0,\"state\":4,\"source\":2,\"projectUserStr\":\"篮球\","
				+ "\"createTime\":\"2026-01-01 00:00:00\",\"endTime\":\"2026-06-30 23:59:59\"}");
		WoDeHongBaoActivity packets = next(open(R.id.tv_hongbao), WoDeHongBaoActivity.class);
		ListView list = list(packets, R.id.lv_teamworkcount);
		// The default tab lists states 1 and 2; state 4 appears under tv_user.
		waitUntil("the usable packets", () -> count(list) == 2);
		// Each row shows amount, threshold, project scope, validity range and a state label; state
		// 1 offers 立即使用 and state 2 shows 已占用.
		assertEquals("￥10.0 | 满50.0可用 | 全部项目 | 2026-12-01-2027-06-30 | 立即使用 | ￥20.0 | 满100.0可用 | 游泳 | 2026-12-01-2027-06-30 | 已占用 | ",
				rows(list));
		click(packets, R.id.tv_user);
		waitUntil("the used and expired packets", () -> count(list) == 1);
		assertTrue(rows(list), rows(list).contains("￥5.0 | 满30.0可用 | 篮球 | 2026-01-01-2026-06-30 | 已过期"));
		click(packets, R.id.not_user);
		waitUntil("the usable packets", () -> count(list) == 2);
		click(packets, R.id.not_user); // tapped twice: the packets are listed once
		click(packets, R.id.not_user);
		// A duplicated load would add rows, so >= 2 is awaited first. The real-time sleep and idle
		// then let any late second reply arrive before the exact count.
		waitUntil("the usable packets", () -> count(list) >= 2);
		Thread.sleep(500);
		ShadowLooper.idleMainLooper();
		assertEquals(2, count(list));

		View usable = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		// The use button inside a row opens the project category screen.
		usable.findViewById(R.id.lay_wodehongbao_use).performClick();
		Intent use = shadowOf(packets).getNextStartedActivity();
		assertEquals(Student_XiangMuFenLeiActivity.class.getName(), use.getComponent().getClassName());
		tap(list, 0);
		RedBagDetailActivity detail = next(packets, RedBagDetailActivity.class);
		waitUntil("the packet", () -> texts(detail.getWindow().getDecorView()).contains("￥10.0"));
		String shown = texts(detail.getWindow().getDecorView());
		// The detail lists each scope entry as project and coach.
		assertTrue(shown, shown.contains("满50.0可用 | ") && shown.contains("有效期:2026-12-01 - 2027-06-30") && shown.contains("项目: | 游泳 | 教练: | 陈海"));

		click(packets, R.id.lay_wodehongbao_shuoming);
		HongBaoShiYongShuoMingActivity rules = next(packets, HongBaoShiYongShuoMingActivity.class);
		assertEquals("红包使用说明", ((TextView) rules.findViewById(R.id.tv_titleitem)).getText().toString());
		assertEquals("file:///android_asset/hongbao.html", shadowOf((WebView) rules.findViewById(R.id.webview)).getLastLoadedUrl());
		// Opening and closing the asset fails with an exception if hongbao.html is missing.
		rules.getAssets().open("hongbao.html").close();
		click(rules, R.id.ima_title_back);
		// The title bar's back button finishes the rules screen.
		assertTrue(rules.isFinishing());
	}

	@Test
	public void followedCoachesAndLiveEvents() {
		only("follows", "liveFocus");
		int coach = coach();
		row("follows", "{\"userId\":1,\"uid\":" + coach + ",\"time\":\"2026-12-01 10:00:00\"}");
		// A follow by another user, which must not be listed, so exactly one coach appears.
		row("follows", "{\"userId\":22,\"uid\":" + coach + ",\"time\":\"2026-12-01 10:00:00\"}");
		int live = row("lives", "{\"ltTitle\":\"少儿篮球联赛直播\",\"pic\":\"live_1.png\",\"num\":128,\"start\":2}").getIntValue("id");
		// A second live event that the user does not follow.
		row("lives", "{\"ltTitle\":\"游泳邀请赛\",\"pic\":\"live_1.png\",\"num\":3,\"start\":1}");
		row("liveFocus", "{\"userId\":1,\"ltid\":" + live + "}");
		WoDeGuanZhuActivity follows = next(open(R.id.tv_guangzhu), WoDeGuanZhuActivity.class);
		// Lets the screen's fragments attach before their views are searched.
		ShadowLooper.idleMainLooper();
		ListView coaches = list(follows, R.id.lv_wodeguanzhu);
		waitUntil("the followed coach", () -> count(coaches) == 1);
		assertTrue(rows(coaches), rows(coaches).contains("陈海 | 游泳教练"));
		tap(coaches, 0);
		Intent page = shadowOf(follows).getNextStartedActivity();
		assertEquals(JiaoLianActivity.class.getName(), page.getComponent().getClassName());
		// The coach page receives the coach's row id as the int extra "id".
		assertEquals(coach, page.getIntExtra("id", 0));

		click(follows, R.id.tv_saishizhibo);
		ListView lives = null;
		// The screens use support-library fragments, so the search uses those classes and not the
		// platform ones.
		for (android.support.v4.app.Fragment f : follows.getSupportFragmentManager().getFragments()) {
			if (f instanceof SaiShiZhiBoFragment) {
				lives = ((PullToRefreshListView) f.getView().findViewById(R.id.lv_teamworkcount)).getRefreshableView();
			}
		}
		// A final copy of the list, so the lambdas below can use it.
		ListView followed = lives;
		waitUntil("the followed live event", () -> count(followed) == 1);
		assertTrue(rows(followed), rows(followed).contains("少儿篮球联赛直播 | 人数: | 128"));
		tap(followed, 0);
		// The live page URL carries the event id, flag=1 and the user's token.
		assertTrue(shadowOf(follows).getNextStartedActivity().getStringExtra("url").contains("/getWebEventZb?ltid=" + live + "&flag=1&token="));
		// The follow icon in the row opens a confirmation dialog, and queding_gb confirms it.
		followed.getAdapter().getView(followed.getHeaderViewsCount(), null, followed).findViewById(R.id.iv_guanzhu).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.queding_gb).performClick();
		waitUntil("the live event unfollowed", () -> count(followed) == 0);
		assertEquals("取消关注成功!", toast());
		// The unfollow deletes the liveFocus row on the server.
		assertEquals(0, Store.rows("liveFocus").size());
	}

	@Test
	public void myEvaluationsWithTheCoachsReplies() {
		only("evaluations");
		int coach = coach();
		// One evaluation with both a first and a second coach reply, each with its own time.
		row("evaluations", "{\"userId\":1,\"jlId\":" + coach + ",\"claId\":11,\"stuNo\":1,\"star\":5,\"evaluationText\":\"非常满意\","
				+ "\"content\":\"教练很耐心\",\"time\":\"2026-11-30 18:00:00\",\"reply\":\"谢谢家长\",\"onetime\":\"2026-12-01 09:00:00\","
				+ "\"tworeply\":\"下期见\",\"twotime\":\"2026-12-02 09:00:00\"}");
		WoDePingJiaActivity mine = next(open(R.id.tv_pingjia), WoDePingJiaActivity.class);
		ListView list = list(mine, R.id.lv_teamworkcount);
		waitUntil("the evaluation", () -> count(list) == 1);
		String shown = rows(list);
		// Both replies show with their dates, and the row also names the coach, the class and the
		// evaluation text.
		assertTrue(shown, shown.contains("陈海") && shown.contains("少儿篮球基础班") && shown.contains("教练很耐心")
				&& shown.contains(":谢谢家长 | 2026-12-01") && shown.contains(":下期见 | 2026-12-02") && shown.contains("非常满意"));
	}

	private static ListView fragmentList(android.support.v4.app.FragmentActivity a, Class<?> kind) {
		for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (kind.isInstance(f)) {
				return ((PullToRefreshListView) f.getView().findViewById(R.id.lv_teamworkcount)).getRefreshableView();
			}
		}
		// null when no fragment of that class is attached, and count would then throw on it.
		return null;
	}

	/** A long press on a row (the row sits in a parent of its own, as it would in the list). */
	private static void longPress(ListView list, int position) {
		View row = list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
		// The FrameLayout is thrown away; only its being the row's parent matters.
		new android.widget.FrameLayout(list.getContext()).addView(row);
		// The long press opens the remove-from-favourites dialog.
		row.performLongClick();
	}

	@Test
	public void favouriteArticlesAndWorksOpenAndAreDropped() {
		only("discoverCollects", "opusCollects");
		int article = row("articles", "{\"chid\":1,\"title\":\"少儿田径赛开赛\",\"head\":\"match_1.png\",\"jianjie\":\"三百名小选手参赛\","
				+ "\"dateTime\":\"2026-03-01\"}").getIntValue("id");
		// The favourite points at the article through artid.
		row("discoverCollects", "{\"userId\":1,\"artid\":" + article + "}");
		int vote = row("votes", "{\"voteTitle\":\"绘画大赛\",\"isEnd\":0}").getIntValue("id");
		int work = row("opus", "{\"voteId\":" + vote + ",\"opusNumber\":7,\"opusTitle\":\"奔跑的我\",\"opusPic\":\"\",\"voteNum\":5}").getIntValue("id");
		// The favourite points at the work through opusId, and the work points at its vote through
		// voteId.
		row("opusCollects", "{\"userId\":1,\"opusId\":" + work + "}");
		Student_CollectActvity kept = next(open(R.id.tv_shoucang), Student_CollectActvity.class);
		ShadowLooper.idleMainLooper();
		// The articles list lives in the MatchFragment page of the favourites screen.
		ListView articles = fragmentList(kept, MatchFragment.class);
		waitUntil("the kept article", () -> count(articles) == 1);
		assertTrue(rows(articles), rows(articles).contains("少儿田径赛开赛 | 2026-03-01 | 三百名小选手参赛"));
		tap(articles, 0);
		Intent page = shadowOf(kept).getNextStartedActivity();
		assertEquals(WeiXinPayActivity.class.getName(), page.getComponent().getClassName());
		// The article page receives the article id as a string extra.
		assertEquals(String.valueOf(article), page.getStringExtra("id"));
		longPress(articles, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.queding_gb).performClick();
		waitUntil("the article dropped", () -> count(articles) == 0);
		assertEquals("取消收藏成功!", toast());
		assertEquals(0, Store.rows("discoverCollects").size());

		// Switches to the works page, whose list is in WorksCollectFragment.
		click(kept, R.id.tv_works);
		ListView works = fragmentList(kept, WorksCollectFragment.class);
		waitUntil("the kept work", () -> count(works) == 1);
		assertTrue(rows(works), rows(works).contains("7 | 奔跑的我"));
		tap(works, 0);
		Intent votePage = shadowOf(kept).getNextStartedActivity();
		// The vote page URL carries the token and the work id, with vote counts of 0 and isEnd
		// taken from the vote row.
		assertTrue(votePage.getStringExtra("url"), votePage.getStringExtra("url").endsWith("/queryOpusVoteInfo?token=" + SPUtils.getTK()
				+ "&opusId=" + work + "&isvote=0&voteNumToday=0&isEnd=0"));
		longPress(works, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.queding_gb).performClick();
		waitUntil("the work dropped", () -> count(works) == 0);
		// Confirming removes the favourite on the server as well as from the list.
		assertEquals(0, Store.rows("opusCollects").size());
	}
}
