/*
 * Tests the home tab and its entries, the city, area and project pickers, search, the update
 * download and the VIP course list against the stub backend. Tests reshape the backend by editing
 * Store tables, or by swapping an endpoint, before the app starts. Before each test the city state
 * is cleared, because the fragment's openCityId and the Constans city fields are static and
 * survive from test to test. home gives the device a Xiamen position and launches; start launches
 * without one. Both return the main screen once its banner has an adapter. started checks and
 * consumes the next started intent without launching it, and giveBack delivers a finished screen's
 * result by hand.
 */
package com.garlelor.studentapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garlelor.container.banner.BannerViewPager;
import com.garlelor.student.application.StudentApplication;
import com.garlelor.student.guide.AdverActivity;
import com.garlelor.student.guide.CollectActivity;
import com.garlelor.student.guide.GuideActivity;
import com.garlelor.student.questions.AnswersActivity;
import com.garlelor.student.scroll.SplashActivity;
import com.garlelor.student.vipcourse.VipCourseActivity;
import com.garlelor.studentapp.BanJi.BanJi_ZhaoXiangQingActivity;
import com.garlelor.studentapp.activity.FenLei.Student_XiangMuFenLeiActivity;
import com.garlelor.studentapp.activity.FenLei.XuanZeQuYuActivity;
import com.garlelor.studentapp.activity.FenLei.XuanZeXiangMuActivity;
import com.garlelor.studentapp.activity.QieHuanChengShi.QieHuanChengShiActivity;
import com.garlelor.studentapp.activity.QieHuanChengShi.WoDe_ChengShiQuYuActivity;
import com.garlelor.studentapp.activity.SouSuo.SearchActivity;
import com.garlelor.studentapp.activity.SouSuo.SouSuoActivity;
import com.garlelor.studentapp.activity.ZhaoJiaoLian.ZhaoJiaoLianActivity;
import com.garlelor.studentapp.activity_DengRu.Student_DengRuActivity;
import com.garlelor.studentapp.fragment.Student_ShouYeFragment;
import com.garlelor.studentapp.utils.Constans;
import com.garlelor.studentapp.utils.SPUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import stubserver.Store;
import stubserver.StubServer;

/** The home tab, the city and area pickers, search, categories and the VIP courses. */
public class BrowseTest extends AppTest {

	@Before
	public void noCityYet() {
		// Each test begins with no open city, no chosen city and no positioned city.
		Student_ShouYeFragment.openCityId = 0;
		Constans.city = null;
		Constans.locCity = null;
	}

	/** From the launcher to the tabs; returns the main screen once the home tab shows its banner. */
	private static Student_MainActivity home() {
		// The position is in place, and its city known, before the launch, so the start sees
		// Xiamen.
		givePosition();
		return start();
	}

	private static Student_MainActivity start() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
				new Intent(Intent.ACTION_MAIN).setClassName("com.garlelor.studentapp", SplashActivity.class.getName()))
				.setup().get();
		// Two seconds of clock let the splash's delayed hand-off to the main screen run.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		Student_MainActivity main = next(splash, Student_MainActivity.class);
		// The banner gets an adapter only once the city's banner list has loaded.
		waitUntil("the banner", () -> banner(main).getAdapter() != null);
		return main;
	}

	private static BannerViewPager banner(Activity main) {
		return (BannerViewPager) main.findViewById(R.id.banner);
	}

	/** The picture names that the banner shows. */
	private static String bannerPictures(Activity main) {
		StringBuilder sb = new StringBuilder();
		// Reads the adapter's data list by reflection. From each item's imgUrl it keeps the file
		// name after the last '/', so ".../banner_xm_1.png" gives "banner_xm_1.png". The names are
		// joined with spaces and trimmed.
		for (Object d : (java.util.List<?>) ReflectionHelpers.getField(banner(main).getAdapter(), "datas")) {
			String url = ReflectionHelpers.getField(d, "imgUrl");
			sb.append(url.substring(url.lastIndexOf('/') + 1)).append(' ');
		}
		return sb.toString().trim();
	}

	/** The view of an adapter's row, as the list shows it. */
	private static View row(AdapterView<?> list, int position) {
		// Builds a fresh row view without a recycled one, so clicking it runs the listeners the
		// adapter sets on that row.
		return list.getAdapter().getView(position, null, list);
	}

	/** The texts of all rows of an adapter, in order. */
	private static String rows(Adapter adapter, ViewGroup parent) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Rows are built fresh from the adapter, so rows not on screen are included as well.
			sb.append(texts(adapter.getView(i, null, parent)));
		}
		return sb.toString();
	}

	/** Hands the result of a screen that finished back to the one that started it, as Android does. */
	private static void giveBack(Activity from, Activity to) {
		// Only a finishing screen has a result to hand back.
		assertTrue(from.isFinishing());
		// receiveResult finds the request by the finished screen's intent, then calls the opener's
		// onActivityResult with its result code and data.
		shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
		ShadowLooper.idleMainLooper();
	}

	private static Intent started(Activity from, Class<?> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Consumes the intent without launching it. If nothing was started, the intent is null and
		// the test fails on getComponent.
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void homeShowsTheCitysBannerAndToursAndOpensEachEntry() {
		Student_MainActivity main = home();
		// The tours load separately from the banner, so the test waits for them as well.
		waitUntil("the tours", () -> texts(main.findViewById(R.id.scrollView1)).contains("周末亲子徒步·五缘湾"));
		assertEquals("厦门市", ((TextView) main.findViewById(R.id.tv_shouye_cityselect)).getText().toString());
		assertEquals("banner_xm_1.png banner_xm_2.png", bannerPictures(main));
		// The indicator's count field equals the number of banner pictures, two for Xiamen.
		assertEquals(2, (int) ReflectionHelpers.getField(main.findViewById(R.id.dots), "count"));
		// Positioned in Xiamen, the home tab records open city id 1.
		assertEquals(1, Student_ShouYeFragment.openCityId);

		// The first banner child opens rolling image 2. Its url is the image's redirectUrl with a
		// token parameter appended, which has no value here.
		banner(main).getChildAt(0).performClick();
		assertEquals(Store.find("rollingImgs", "id", 2).getString("redirectUrl") + "&token=",
				started(main, CollectActivity.class).getStringExtra("url"));
		click(main, R.id.tv_route);
		started(main, VipCourseActivity.class);
		click(main, R.id.ima_shouye_soushuo);
		started(main, SouSuoActivity.class);
		click(main, R.id.iv_group_course);
		started(main, AnswersActivity.class);
		// The first tour row opens the web detail for tour 1.
		row((ListView) main.findViewById(R.id.lv_re_men), 0).performClick();
		assertTrue(started(main, CollectActivity.class).getStringExtra("url").contains("/toStudyTourDetail?id=1&"));
		// The survey entry needs a login: without a token it opens the login screen, and with
		// token "t" it opens the guide page.
		click(main, R.id.iv_tiaocha);
		started(main, Student_DengRuActivity.class);
		SPUtils.setValues("token", "t");
		click(main, R.id.iv_tiaocha);
		assertTrue(started(main, GuideActivity.class).getStringExtra("url").endsWith("/towebAppQuest"));
		click(main, R.id.iv_tiyan);
		// The trial entry opens the coach finder with project id "0".
		assertEquals("0", started(main, ZhaoJiaoLianActivity.class).getStringExtra("proid"));
		GridView grid = (GridView) main.findViewById(R.id.gridview);
		// Grid cell 1 opens the category screen with id 1. Cell 0 starts no screen and switches
		// the tabs to tab 2.
		row(grid, 1).performClick();
		assertEquals(1, started(main, Student_XiangMuFenLeiActivity.class).getIntExtra("id", -1));
		row(grid, 0).performClick();
		assertEquals(2, Constans.mTabHost.getCurrentTab());
	}

	@Test
	public void aCityPickedInThePickerComesBackAndTheHomeTabReloadsForIt() {
		// Enough cities under more letters that the list can scroll N's first city to its top.
		for (String city : "350700 南平市 N,350900 宁德市 N,350400 三明市 S,440300 深圳市 S,120100 天津市 T,350600 漳州市 Z,440400 珠海市 Z".split(",")) {
			String[] c = city.split(" ");
			Store.table("cities").add(new JSONObject().fluentPut("cid", Integer.valueOf(c[0])).fluentPut("cnm", c[1]).fluentPut("cchar", c[2]));
		}
		Student_MainActivity main = home();
		click(main, R.id.tv_shouye_cityselect);
		QieHuanChengShiActivity picker = next(main, QieHuanChengShiActivity.class);
		ListView list = (ListView) picker.findViewById(R.id.country_lvcountry);
		waitUntil("the cities", () -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		// The list has header views, so the wrapped adapter yields only the letter and city rows,
		// in letter order.
		String cities = rows(((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter(), list);
		assertTrue(cities, cities.startsWith("B | 北京市 | F | 福州市 | N | 南平市 | 宁德市 | Q | 泉州市 | S | "));
		// The grid lists the open cities.
		assertEquals("厦门市 | 福州市 | 泉州市 | ", rows(((GridView) picker.findViewById(R.id.gridview)).getAdapter(), list));
		View letters = picker.findViewById(R.id.sidrbar); // N is the 14th of its 27 letters
		// y is the middle of the 14th band. With a height of 270, y = 135, inside the band from
		// 130 to 140.
		letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, letters.getHeight() * 13.5f / 27, 0));
		ShadowLooper.idleMainLooper();
		// Touching the letter scrolls the list so that N's heading row is the first visible child.
		assertEquals("N | 南平市 | ", texts(list.getChildAt(0)));

		// The city at position 1 is not open: it is refused with a toast and the picker stays
		// open. Position 2 is accepted and finishes the picker.
		list.performItemClick(null, 1, 1);
		assertEquals("该城市暂未开通!", toast());
		assertFalse(picker.isFinishing());
		list.performItemClick(null, 2, 2);
		// Delivers the picker's result to the main screen, which makes the home tab reload for the
		// chosen city.
		giveBack(picker, main);
		// Fuzhou has one banner picture. Its name is saved as locCity and its open city id is 2.
		waitUntil("Fuzhou's banner", () -> bannerPictures(main).equals("banner_fz_1.png"));
		assertEquals("福州市", ((TextView) main.findViewById(R.id.tv_shouye_cityselect)).getText().toString());
		assertEquals("福州市", SPUtils.getSValues("locCity"));
		assertEquals(2, Student_ShouYeFragment.openCityId);
	}

	@Test
	public void theAreaPickerReturnsCityAndAreaThroughTheCityPicker() {
		// This flag puts the picker in area mode: choosing a city opens the area picker instead of
		// finishing.
		Constans.chengshi_flag = "chenshiquyu";
		QieHuanChengShiActivity picker = Robolectric.buildActivity(QieHuanChengShiActivity.class).setup().get();
		ListView cities = (ListView) picker.findViewById(R.id.country_lvcountry);
		waitUntil("the cities", () -> cities.getAdapter() != null && cities.getAdapter().getCount() > 1);
		// With the filter typed, position 1 is the first match.
		type(picker, R.id.et_soso, "厦门");
		cities.performItemClick(null, 1, 1);
		assertEquals("厦门市", started(picker, WoDe_ChengShiQuYuActivity.class).getStringExtra("cnm"));
		// Clearing the filter restores the full list, where position 4 leads to Xiamen's areas.
		type(picker, R.id.et_soso, "");
		cities.performItemClick(null, 4, 4);
		WoDe_ChengShiQuYuActivity areas = next(picker, WoDe_ChengShiQuYuActivity.class);
		ListView list = (ListView) areas.findViewById(R.id.country_lvcountry);
		waitUntil("the areas", () -> list.getAdapter() != null);
		assertEquals("思明区 | 湖里区 | 集美区 | ", rows(list.getAdapter(), list));
		list.performItemClick(null, 1, 1);
		giveBack(areas, picker);
		assertTrue(picker.isFinishing());
		// The result joins city name, area name, city code and area code with commas.
		assertEquals("厦门市,湖里区,350200,350206", shadowOf(picker).getResultIntent().getStringExtra("quyu"));
	}

	@Test
	public void theCategoryAreaPickerListsEveryAreaOfTheCity() {
		Constans.city = "厦门市";
		XuanZeQuYuActivity picker = Robolectric.buildActivity(XuanZeQuYuActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) picker.findViewById(R.id.lv_teamworkcount)).getRefreshableView();
		waitUntil("the areas", () -> list.getAdapter() != null);
		// Positions count the pull-to-refresh list's header views.
		list.performItemClick(null, 2, 2); // below the list's header: 区域不限, then the first area
		assertEquals("思明区", shadowOf(picker).getResultIntent().getStringExtra("quyu"));
	}

	@Test
	public void aProjectCellThatTheGridReusesShowsAndPicksItsOwnProject() {
		XuanZeXiangMuActivity picker = Robolectric.buildActivity(XuanZeXiangMuActivity.class).setup().get();
		GridView balls = (GridView) picker.findViewById(R.id.gridview1);
		waitUntil("the projects", () -> balls.getAdapter() != null);
		View cell = balls.getAdapter().getView(1, row(balls, 0), balls); // 篮球's cell handed back for 足球
		assertEquals("足球 | ", texts(cell));
		// The recycled cell picks its own project, football with pid 15, not basketball.
		cell.findViewById(R.id.xiaoqiu_tvitem).performClick();
		assertEquals(15, shadowOf(picker).getResultIntent().getIntExtra("pid", 0));
	}

	@Test
	public void aNewPositionAsksToSwitchToItsCity() {
		SPUtils.setValues("locCity", "福州市");
		Student_MainActivity main = home();
		// The saved city differs from the positioned one, so the app asks whether to switch.
		waitUntil("the question", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("厦门市", ((TextView) ask.findViewById(R.id.tv_loc_name)).getText().toString());
		// Before the answer, the home tab shows the saved city, Fuzhou.
		waitUntil("Fuzhou's banner", () -> bannerPictures(main).equals("banner_fz_1.png"));
		// Confirming switches to the positioned city, saves it and sets open city id 1.
		ask.findViewById(R.id.tv_confirm).performClick();
		waitUntil("Xiamen's banner", () -> bannerPictures(main).equals("banner_xm_1.png banner_xm_2.png"));
		assertEquals("厦门市", ((TextView) main.findViewById(R.id.tv_shouye_cityselect)).getText().toString());
		assertEquals("厦门市", SPUtils.getSValues("locCity"));
		assertEquals(1, Student_ShouYeFragment.openCityId);
	}

	@Test
	public void anUpdateIsDownloadedIntoTheAppsOwnStorageAndRefusedUnlessSignedAsTheApp() {
		// Raising the server's version makes the app offer an update. The uploaded file is a
		// two-byte file, not a signed package.
		Store.rows("appVersions").get(0).put("versionName", "2.0.0");
		Store.uploads.put("studentApp.apk", new byte[] { 'P', 'K' });
		// The download needs mounted external storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Student_MainActivity main = start();
		Predicate<Dialog> asksToUpdate = d -> d.isShowing() && d.findViewById(R.id.dialog_daishangkexueyuan_queding) != null;
		// Several dialogs may show; the update dialog is the one with the confirm button.
		waitUntil("the update question", () -> ShadowDialog.getShownDialogs().stream().anyMatch(asksToUpdate));
		Dialog update = ShadowDialog.getShownDialogs().stream().filter(asksToUpdate).findFirst().get();
		assertTrue(texts(update.getWindow().getDecorView()).contains("您需要更新最新版本才能正常使用"));
		update.findViewById(R.id.dialog_daishangkexueyuan_queding).performClick();
		// The download goes into the app's cache directory.
		File download = new File(main.getCacheDir(), "studentApp.apk");
		waitUntil("the download", download::exists);
		waitUntil("the refusal", () -> "下载失败".equals(toast()));
		// After the refusal toast, the downloaded file has been deleted.
		assertFalse(download.exists());
	}

	@Test
	public void withoutAPositionTheHomeTabOpensOnXiamen() {
		// With no position, the home tab falls back to Xiamen and saves it.
		Student_MainActivity main = start();
		waitUntil("Xiamen's banner", () -> bannerPictures(main).equals("banner_xm_1.png banner_xm_2.png"));
		assertEquals("厦门市", ((TextView) main.findViewById(R.id.tv_shouye_cityselect)).getText().toString());
		assertEquals("厦门市", SPUtils.getSValues("locCity"));
		assertEquals(1, Student_ShouYeFragment.openCityId);
	}

	@Test
	public void aPositionInACityThatIsNotOpenGoesBackToXiamen() {
		// The saved city is Fuzhou, and the position is in Beijing, which is not open.
		SPUtils.setValues("locCity", "福州市");
		Address beijing = new Address(Locale.CHINA);
		beijing.setLocality("北京市");
		shadowOf((Geocoder) ReflectionHelpers.getField(StudentApplication.getI(), "geocoder")).setFromLocation(Arrays.asList(beijing));
		Location there = new Location(LocationManager.GPS_PROVIDER);
		there.setLatitude(39.9);
		there.setLongitude(116.4);
		shadowOf((LocationManager) StudentApplication.getI().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(there);
		waitUntil("the position's city", () -> "北京市".equals(Constans.locCity));
		// Fuzhou's banner, asked for first, comes back after Xiamen's.
		Map<String, StubServer.Endpoint> endpoints = ReflectionHelpers.getStaticField(StubServer.class, "ENDPOINTS");
		StubServer.Endpoint banners = endpoints.get("queryCityRollingImg");
		AtomicBoolean fuzhouSent = new AtomicBoolean();
		endpoints.put("queryCityRollingImg", r -> {
			// Open city id "2" is Fuzhou's; only that request is delayed.
			if ("2".equals(ReflectionHelpers.callInstanceMethod(r, "p", ClassParameter.from(String.class, "openCityId")))) {
				try {
					// Holds Fuzhou's reply for up to 500 ms, so Xiamen's banner is answered first.
					Store.class.wait(500); // lets the other requests through
				} catch (InterruptedException e) {
					throw new RuntimeException(e);
				}
				fuzhouSent.set(true);
			}
			return banners.handle(r);
		});
		try {
			Student_MainActivity main = start();
			waitUntil("the toast", () -> toast() != null);
			// The toast announces the fallback to Xiamen.
			assertEquals("当前城市暂未开通，之后跳转至厦门的位置", toast());
			waitUntil("Fuzhou's late banner", fuzhouSent::get);
			long sent = System.currentTimeMillis();
			// After Fuzhou's reply is sent, the looper keeps idling for 300 ms so that the late
			// reply is delivered before the checks.
			waitUntil("its reply", () -> System.currentTimeMillis() - sent > 300);
			// The late Fuzhou reply must not replace Xiamen's banner or change the saved city.
			assertEquals("banner_xm_1.png banner_xm_2.png", bannerPictures(main));
			assertEquals("厦门市", ((TextView) main.findViewById(R.id.tv_shouye_cityselect)).getText().toString());
			assertEquals("厦门市", SPUtils.getSValues("locCity"));
			assertEquals(1, Student_ShouYeFragment.openCityId);
		} finally {
			endpoints.put("queryCityRollingImg", banners);
		}
	}

	@Test
	public void searchListsTheCitysClassesMatchingTheWordsAndOpensOne() {
		Student_MainActivity main = home();
		click(main, R.id.ima_shouye_soushuo);
		SouSuoActivity search = next(main, SouSuoActivity.class);
		// An empty search is refused with a toast.
		click(search, R.id.ima_sousuo_sousuo);
		assertEquals("请输入搜索内容", toast());
		type(search, R.id.et_soso, "篮球");
		click(search, R.id.ima_sousuo_sousuo);
		ListView list = (ListView) search.findViewById(R.id.lv_cla);
		// The list has a result header, so a count above 1 means at least one class.
		waitUntil("the classes", () -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() > 1);
		String shown = texts(list);
		// The header reports 3 results for the word.
		assertTrue(shown, shown.startsWith("搜索 | \"篮球\" | 共 | 3 | 条结果 | "));
		// Only the current city's classes are listed; Fuzhou's are left out.
		assertTrue(shown, shown.contains("少儿篮球基础班") && shown.contains("篮球提高班") && !shown.contains("福州"));
		// Position 2 is the class with id 12.
		list.performItemClick(null, 2, 1);
		assertEquals(12, started(search, BanJi_ZhaoXiangQingActivity.class).getIntExtra("id", 0));
	}

	@Test
	public void theProjectsOfTheCityOpenTheClassFinderForTheOneTapped() {
		Student_MainActivity main = home();
		row((GridView) main.findViewById(R.id.gridview), 1).performClick();
		Student_XiangMuFenLeiActivity projects = next(main, Student_XiangMuFenLeiActivity.class);
		ListView list = (ListView) projects.findViewById(R.id.lv_xiangmufenlei);
		waitUntil("the projects", () -> list.getAdapter() != null);
		// The four categories, each with a grid of its projects.
		assertEquals("大球 | 小球 | 游泳 | 其它 | ", rows(list.getAdapter(), list));
		GridView children = (GridView) row(list, 0).findViewById(R.id.gv_items);
		assertEquals("篮球 | 足球 | ", rows(children.getAdapter(), children));
		row(children, 0).findViewById(R.id.xiaoqiu_tvitem).performClick();
		Intent finder = started(projects, ZhaoJiaoLianActivity.class);
		assertEquals("篮球", finder.getStringExtra("xiangmu"));
		// The finder receives the project name and its id as the string "12".
		assertEquals("12", finder.getStringExtra("proid"));
	}

	@Test
	public void aCityThatIsNotOpenHasNoProjects() {
		// The @Before leaves no city set, so the screen answers with a toast that begins with a
		// space.
		Student_XiangMuFenLeiActivity projects = Robolectric.buildActivity(Student_XiangMuFenLeiActivity.class).setup().get();
		waitUntil("the answer", () -> toast() != null);
		assertEquals(" 该城市暂未开通", toast());
	}

	/** The VIP list's rows, once the reply has come. */
	private static String classes(VipCourseActivity vip, int count) {
		// Waits for the adapter count and also for popWin, which the filters use.
		Adapter adapter = ReflectionHelpers.getField(vip, "adapter");
		waitUntil(count + " classes", () -> adapter.getCount() == count && ReflectionHelpers.getField(vip, "popWin") != null);
		return rows(adapter, vip.findViewById(R.id.lv));
	}

	/** Opens the age or area choice and picks the row at position. */
	private static void choose(VipCourseActivity vip, int filter, int position) {
		click(vip, filter);
		ListView choice = ReflectionHelpers.getField(vip, "listView_PopupWindow");
		// Picks a row in the popup's list, passing a freshly built row view and the same position
		// as the id.
		choice.performItemClick(row(choice, position), position, position);
	}

	@Test
	public void vipCoursesFilterSortAndOpenAClass() {
		Student_MainActivity main = home();
		click(main, R.id.tv_route);
		VipCourseActivity vip = next(main, VipCourseActivity.class);
		// The default order is ascending by price (900, 1200, 1800). The sort button reverses it.
		assertEquals("足球启蒙班 | 足球 | ￥900.0 | 少儿篮球基础班 | 篮球 | ￥1200.0 | 篮球提高班 | 篮球 | ￥1800.0 | ", classes(vip, 3));
		ListView list = ((PullToRefreshListView) vip.findViewById(R.id.lv)).getRefreshableView();
		// Three header views precede the classes, so the first class is at list position 3.
		assertEquals(3, list.getHeaderViewsCount());
		((View) ReflectionHelpers.getField(vip, "mImageView")).performClick();
		Intent ad = started(vip, AdverActivity.class);
		assertEquals("VIP小班课", ad.getStringExtra("title"));
		assertEquals(Store.find("vipAdverts", "id", 1).getString("advertLink"), ad.getStringExtra("url"));

		click(vip, R.id.lay_zhaojianlian_paixun);
		assertTrue(classes(vip, 3).startsWith("篮球提高班 | "));
		click(vip, R.id.lay_zhaojianlian_xiangmu);
		Student_XiangMuFenLeiActivity projects = next(vip, Student_XiangMuFenLeiActivity.class);
		ListView kinds = (ListView) projects.findViewById(R.id.lv_xiangmufenlei);
		waitUntil("the projects", () -> kinds.getAdapter() != null);
		row((GridView) row(kinds, 0).findViewById(R.id.gv_items), 0).findViewById(R.id.xiaoqiu_tvitem).performClick();
		giveBack(projects, vip);
		// Picking basketball in the project picker leaves its two classes.
		assertEquals("篮球提高班 | 篮球 | ￥1800.0 | 少儿篮球基础班 | 篮球 | ￥1200.0 | ", classes(vip, 2));
		assertEquals("篮球", ((TextView) vip.findViewById(R.id.tv_xiangmu)).getText().toString());
		// Age choice 1 is 幼儿(3-6岁), which leaves one class.
		choose(vip, R.id.lay_zhaojiaolian_age, 1);
		assertEquals("少儿篮球基础班 | 篮球 | ￥1200.0 | ", classes(vip, 1));
		assertEquals("幼儿(3-6岁)", ((TextView) vip.findViewById(R.id.tv_nianling)).getText().toString());
		// Area choice 2, 湖里区, leaves none; choice 1 brings one class back.
		choose(vip, R.id.lay_zhaojianlian_quyu, 2);
		classes(vip, 0);
		assertEquals("湖里区", ((TextView) vip.findViewById(R.id.tv_quyu)).getText().toString());
		choose(vip, R.id.lay_zhaojianlian_quyu, 1);
		classes(vip, 1);
		row(list, 3).performClick();
		// The remaining class, at position 3, opens detail id 11.
		assertEquals(11, started(vip, BanJi_ZhaoXiangQingActivity.class).getIntExtra("id", 0));
	}

	@Test
	public void vipCoursesLoadTheNextPageWhenPulledUp() {
		// Ten copies of class 13 with ids 101–110 and prices 2001–2010 make 13 classes. The first
		// page shows 10 of them.
		for (int i = 1; i <= 10; i++) {
			JSONObject more = (JSONObject) Store.find("classes", "id", 13).clone();
			more.put("id", 100 + i);
			more.put("applyFree", 2000 + i);
			Store.table("classes").add(more);
		}
		Student_MainActivity main = home();
		click(main, R.id.tv_route);
		VipCourseActivity vip = next(main, VipCourseActivity.class);
		classes(vip, 10);
		PullToRefreshListView ptr = (PullToRefreshListView) vip.findViewById(R.id.lv);
		PullToRefreshBase.OnRefreshListener2<ListView> pull = ReflectionHelpers.getField(ptr, "mOnRefreshListener2");
		// Calls the pull-up listener directly instead of simulating the gesture.
		pull.onPullUpToRefresh(ptr);
		// The next page adds the other 3 classes; the last one is the copy priced ￥2010.0.
		assertTrue(classes(vip, 13).endsWith("足球启蒙班 | 足球 | ￥2010.0 | "));
		// Once no page remains, the list only allows pulling from the start.
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, ptr.getMode());
	}

	@Test
	public void theVipSearchFindsTheCitysVipClassesByName() {
		Student_MainActivity main = home();
		click(main, R.id.tv_route);
		VipCourseActivity vip = next(main, VipCourseActivity.class);
		// This icon opens the VIP search screen.
		click(vip, R.id.ima_peilian_share);
		SearchActivity search = next(vip, SearchActivity.class);
		type(search, R.id.editText_vip, "篮球");
		click(search, R.id.img_search);
		ListView list = ((PullToRefreshListView) search.findViewById(R.id.lv_zq)).getRefreshableView();
		waitUntil("the classes", () -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		// Only the current city's VIP classes that match the word are listed, highest price first.
		assertEquals("篮球提高班 | 篮球 | ￥1800.0 | 少儿篮球基础班 | 篮球 | ￥1200.0 | ",
				rows(((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter(), list));
		// Position 1 is the first result after the header, the class with id 12.
		list.performItemClick(null, 1, 0);
		assertEquals(12, started(search, BanJi_ZhaoXiangQingActivity.class).getIntExtra("id", 0));
	}
}
