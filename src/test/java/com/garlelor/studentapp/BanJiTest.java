/*
 * Drives the main screen's 班级 tab end to end against the stub backend. Each test logs in through
 * the launcher (myClasses), switches to tab 1, then uses one of three pages (waiting, in class,
 * finished) and the screens their rows start. Assertions read what a screen shows through texts,
 * and what the backend stored through rows, which calls the stub server's Store by reflection. The
 * field main is set by myClasses and is read by list, open and the tests, so myClasses must run
 * first.
 */
package com.garlelor.studentapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dormenex.chatuidemo.ui.ChatActivity;
import com.garlelor.student.scroll.SplashActivity;
import com.garlelor.studentapp.BanJi.BanJi_JiaoLian_PingJiaActivity;
import com.garlelor.studentapp.BanJi.BanJi_JiaoLian_TuoSuActivity;
import com.garlelor.studentapp.BanJi.BanJi_KeiShiActivity;
import com.garlelor.studentapp.BanJi.BanJi_XiangqingActivity;
import com.garlelor.studentapp.BanJi.BanJi_XueYuanGuanLiActivtity;
import com.garlelor.studentapp.BanJi.BanJi_ZhaoXiangQingActivity;
import com.garlelor.studentapp.BanJi.BanJi_ZongJieActivity;
import com.garlelor.studentapp.activity_DengRu.Student_DengRuActivity;
import com.garlelor.studentapp.fragment.BanJi.BanJi_DaiShengKeFragment;
import com.garlelor.studentapp.fragment.BanJi.BanJi_YiJieShuFragment;
import com.garlelor.studentapp.fragment.BanJi.BanJi_ZaiShangKeFragment;
import com.garlelor.studentapp.utils.Constans;
import com.garlelor.studentapp.utils.SPUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The 班级 tab: my classes by state, a class's detail, lessons, classmates, summary, evaluating the coach, complaining. */
public class BanJiTest extends AppTest {

	/**
	 * Set by myClasses; it stays null until that has run.
	 */
	private Student_MainActivity main;

	@Test
	public void myClassesByStateAndOpenOne() {
		myClasses();
		// list waits until the fragment for the waiting page exists and has a view.
		ListView waiting = list(BanJi_DaiShengKeFragment.class);
		View row = row(waiting, "少儿游泳初级班");
		String shown = texts(row);
		// The message is the row's whole text, so a failure shows what was on screen. The row must
		// carry this class's own age tag, price over lesson count and recruiting state, and not
		// the other age group.
		assertTrue(shown, shown.contains("少儿 ") && shown.contains("林小雨") && shown.contains("￥960.0 / 12课时")
				&& shown.contains("正在招生") && !shown.contains("青少年"));
		ListView going = list(BanJi_ZaiShangKeFragment.class);
		assertTrue(texts(row(going, "少儿游泳提高班")).contains("剩7课时"));
		// The adapter count minus header and footer views counts only class rows: exactly one
		// class is in progress.
		assertEquals(1, going.getCount() - going.getHeaderViewsCount() - going.getFooterViewsCount());

		clickRow(waiting, "少儿游泳初级班");
		// The row click is only checked, not launched: it targets the recruit-detail screen with
		// id 21 and flag 1.
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(BanJi_ZhaoXiangQingActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(21, open.getIntExtra("id", 0));
		assertEquals(1, open.getIntExtra("flag", 0));

		click(main, R.id.tv_xueyuan_yijieshu);
		// Clicking the finished label moves the pager to its third page, index 2.
		assertEquals(2, ((ViewPager) main.findViewById(R.id.vp_xueyuan)).getCurrentItem());
		assertTrue(texts(row(list(BanJi_YiJieShuFragment.class), "暑期游泳班")).contains("已完成"));
	}

	@Test
	public void classDetail() {
		// A null button means the row itself is clicked.
		BanJi_XiangqingActivity detail = open(BanJi_ZaiShangKeFragment.class, "少儿游泳提高班", null, BanJi_XiangqingActivity.class);
		View root = detail.getWindow().getDecorView();
		// The detail arrives from the backend after the screen opens, so the test waits for the
		// class name before reading anything.
		waitUntil("the detail", () -> texts(root).contains("少儿游泳提高班"));
		String shown = texts(root);
		assertTrue(shown, shown.contains("陈海峰") && shown.contains("游泳  |  少儿 青少年")
				&& shown.contains("课时总数: 10") && shown.contains("年龄：32岁     |   性别：男   |   教龄：8年")
				&& shown.contains("厦门市 湖里区 - 五缘湾路8号") && shown.contains("￥100.0"));
		click(detail, R.id.r_zhuye);
		// The home-page button starts a screen whose id extra is 21.
		assertEquals(21, shadowOf(detail).getNextStartedActivity().getIntExtra("id", 0));
	}

	@Test
	public void aGroupBuyClassWithNoDepositYetShowsItsDetail() {
		// The test relies on the returned maps being the store's rows, so this put changes what
		// the backend sends for class 22.
		for (Map<String, Object> c : rows("classes")) {
			if (fields(c, "id").equals("22")) {
				c.put("earnestNum", 0); // fewer than the first tier's 5
			}
		}
		BanJi_XiangqingActivity detail = open(BanJi_ZaiShangKeFragment.class, "少儿游泳提高班", null, BanJi_XiangqingActivity.class);
		waitUntil("the detail", () -> texts(detail.getWindow().getDecorView()).contains("少儿游泳提高班"));
		// With no deposits yet, the detail still loads and shows the ￥900 price.
		assertTrue(texts(detail.getWindow().getDecorView()).contains("￥900"));
	}

	@Test
	public void lessonsConfirmedAndComplained() {
		// Here the lessons-management button inside the row is clicked, not the row.
		BanJi_KeiShiActivity lessons = open(BanJi_ZaiShangKeFragment.class, "少儿游泳提高班", R.id.tv_keshi_guanli, BanJi_KeiShiActivity.class);
		View root = lessons.getWindow().getDecorView();
		waitUntil("the lessons", () -> texts(root).contains("剩7课时"));
		// The screen shows lesson 4 as today's lesson, which is the lesson number the complaint
		// records below.
		assertTrue(texts(root).contains("今日完成第4课时"));
		// the class is a red group-buy one (activityType 2)
		assertNotNull(((TextView) lessons.findViewById(R.id.tv_wobanji_name)).getCompoundDrawables()[2]);

		click(lessons, R.id.tv_banji_keshi_tousu);
		BanJi_JiaoLian_TuoSuActivity complain = next(lessons, BanJi_JiaoLian_TuoSuActivity.class);
		assertTrue(texts(complain.getWindow().getDecorView()).contains("陈海峰 | 班级: | 少儿游泳提高班"));
		click(complain, R.id.tv_queding);
		// Empty content is refused with a toast, and the screen stays open.
		assertEquals("请输入课时投诉内容", toast());
		type(complain, R.id.edt_keshi_tousu, "教练迟到了二十分钟");
		click(complain, R.id.tv_queding);
		// The screen finishes only after the backend has accepted the complaint, so the wait
		// covers the request.
		waitUntil("the complaint", complain::isFinishing);
		assertEquals("课时投诉成功", toast());
		// fields joins class id, lesson number and content with slashes, giving 22, lesson 4, then
		// the typed text.
		assertEquals("22/4/教练迟到了二十分钟", fields(last("complaints"), "claId", "claCourse", "content"));

		// opened again, lesson 4's complaint shows as made: the button is grey and opens nothing more
		BanJi_KeiShiActivity again = Robolectric.buildActivity(BanJi_KeiShiActivity.class, lessons.getIntent()).setup().get();
		View root2 = again.getWindow().getDecorView();
		waitUntil("the lessons again", () -> texts(root2).contains("剩7课时"));
		// A ColorDrawable background is compared as a colour int against the grey resource.
		assertEquals(again.getResources().getColor(R.color.dan_gray),
				((ColorDrawable) again.findViewById(R.id.tv_banji_keshi_tousu).getBackground()).getColor());
		click(again, R.id.tv_banji_keshi_tousu);
		// A null here means the grey button started no screen.
		assertNull(shadowOf(again).getNextStartedActivity());

		// Confirming the lesson lowers the remaining count from 7 to 6 on screen, and the backend
		// enrolment's completeCount becomes 4.
		click(again, R.id.tv_queren);
		waitUntil("the confirmed lesson", () -> texts(root2).contains("剩6课时"));
		assertEquals("4", fields(enrolment(22), "completeCount"));
		// After confirming, the lesson's action area is gone.
		assertEquals(View.GONE, again.findViewById(R.id.l_dianji).getVisibility());
	}

	@Test
	public void classmatesAndChatWithOne() {
		BanJi_XueYuanGuanLiActivtity mates = open(BanJi_YiJieShuFragment.class, "暑期游泳班", R.id.tv_chakan_tongxue,
				BanJi_XueYuanGuanLiActivtity.class);
		// The classmates list is the refreshable view inside the pull-to-refresh wrapper.
		ListView lv = ((PullToRefreshListView) mates.findViewById(R.id.lv_teamworkcount)).getRefreshableView();
		// The message icon is hidden on the student's own row and shown on a classmate's row.
		assertEquals(View.GONE, row(lv, "林小雨").findViewById(R.id.iv_tongxue_xiaoxin).getVisibility());
		View other = row(lv, "王小明");
		assertEquals(View.VISIBLE, other.findViewById(R.id.iv_tongxue_xiaoxin).getVisibility());
		other.performClick();
		ChatActivity chat = next(mates, ChatActivity.class);
		// The chat screen receives the classmate's chat user id.
		assertEquals("stu_22", chat.getIntent().getStringExtra("userId"));
	}

	@Test
	public void summary() {
		BanJi_ZongJieActivity summary = open(BanJi_YiJieShuFragment.class, "暑期游泳班", R.id.tv_chakan_xiaojie, BanJi_ZongJieActivity.class);
		View root = summary.getWindow().getDecorView();
		// The summary loads after opening; waiting for the student line means the reply has been
		// applied.
		waitUntil("the summary", () -> texts(root).contains("学员姓名: 林小雨"));
		String shown = texts(root);
		assertTrue(shown, shown.contains("暑期游泳班") && shown.contains("游泳  |  幼儿 少儿") && shown.contains("教练姓名:  陈海峰")
				&& shown.contains("学习课时:  8 课时") && shown.contains("蛙泳动作规范") && shown.contains("下一步学自由泳"));
	}

	@Test
	public void evaluateTheCoach() {
		BanJi_JiaoLian_PingJiaActivity rate = open(BanJi_YiJieShuFragment.class, "暑期游泳班", R.id.tv_pingjia_jiaolian,
				BanJi_JiaoLian_PingJiaActivity.class);
		// The title bar's right button submits. Without text it is refused with a toast.
		click(rate, R.id.tv_title_more);
		assertEquals("请输入您的评价内容", toast());
		((RatingBar) rate.findViewById(R.id.rb_peilian_star)).setRating(3);
		rate.findViewById(R.id.cb_three).performClick();
		type(rate, R.id.edt_banji_pingjia, "教得认真");
		click(rate, R.id.tv_title_more);
		waitUntil("the evaluation", rate::isFinishing);
		assertEquals("评价教练成功", toast());
		// The evaluation is stored with coach id 21, class 23 and student 1, followed by star,
		// tags and the typed text.
		assertEquals("21/23/1/3.0/准时守信;/教得认真",
				fields(last("evaluations"), "jlId", "claId", "stuNo", "star", "evaluationText", "content"));

		// back on the tab, the lists load again: shown as evaluated, and the coach's rating is the new average
		Constans.mTabHost.setCurrentTab(0);
		// Leaving the tab and coming back makes it show again, which triggers the reload.
		ShadowLooper.idleMainLooper();
		Constans.mTabHost.setCurrentTab(1);
		// The colour resource that marks an evaluated class, compared below as an int.
		int evaluated = main.getResources().getColor(R.color.tv_color_pess);
		waitUntil("the finished class shown as evaluated",
				() -> ((TextView) row(list(BanJi_YiJieShuFragment.class), "暑期游泳班").findViewById(R.id.tv_pingjia_jiaolian))
						.getCurrentTextColor() == evaluated);
		row(list(BanJi_YiJieShuFragment.class), "暑期游泳班").findViewById(R.id.tv_pingjia_jiaolian).performClick();
		// A second evaluation is refused with a toast, and no screen is started.
		assertEquals("您已经评价过了!", toast());
		assertNull(shadowOf(main).getNextStartedActivity());
		click(main, R.id.tv_xueyuan_daishangke);
		// The waiting class's row shows a rating of 3 once its list has reloaded.
		waitUntil("the coach's new rating", () -> ((RatingBar) row(list(BanJi_DaiShengKeFragment.class), "少儿游泳初级班")
				.findViewById(R.id.ratingBar1)).getRating() == 3f);
	}

	@Test
	public void chatEntriesOpenTheChatScreens() {
		myClasses();
		ListView going = list(BanJi_ZaiShangKeFragment.class);
		// The row's group-chat icon opens the app's own chat screen, not the library's one
		// imported at the top.
		row(going, "少儿游泳提高班").findViewById(R.id.iv_wodebanji_quanliao).performClick();
		com.garlelor.studentapp.chat.ChatActivity group = next(main, com.garlelor.studentapp.chat.ChatActivity.class);
		// The backend creates the class's group thread asynchronously: type 5 with cid 22, the
		// class id.
		waitUntil("the class group", () -> !rows("chatThreads").isEmpty());
		assertEquals("5/22", fields(last("chatThreads"), "type", "cid"));
		assertTrue(texts(group.getWindow().getDecorView()).contains("少儿游泳提高班"));

		// The coach icon opens the library's one-to-one chat with the coach's user id and name.
		row(going, "少儿游泳提高班").findViewById(R.id.ima_bajixueyuan_daishangke_faxinxi).performClick();
		ChatActivity coach = next(main, ChatActivity.class);
		assertEquals("coach_21", coach.getIntent().getStringExtra("userId"));
		assertEquals("陈海峰", coach.getIntent().getStringExtra("userName"));
	}

	@Test
	public void loggedOutTabAsksForTheLoginThenGivesWay() {
		myClasses();
		// Clearing the token and the static flag makes the app treat the user as logged out.
		SPUtils.setValues("token", "");
		Constans.islogin = false; // as at a fresh start (the field is static and outlives a test)
		Constans.mTabHost.setCurrentTab(0);
		ShadowLooper.idleMainLooper();
		Constans.mTabHost.setCurrentTab(1);
		ShadowLooper.idleMainLooper();
		// Coming back to the tab while logged out starts the login screen; next fails if it did
		// not.
		next(main, Student_DengRuActivity.class);
		// the user leaves the login screen without logging in: the tab gives way to the home tab
		Constans.mTabHost.setCurrentTab(0);
		ShadowLooper.idleMainLooper();
		Constans.mTabHost.setCurrentTab(1);
		ShadowLooper.idleMainLooper();
		// On the second return without a login, the tab switches to tab 0 instead of staying.
		assertEquals(0, Constans.mTabHost.getCurrentTab());
	}

	/** From the launcher, logged in before (the start logs in again), to the 班级 tab. */
	private void myClasses() {
		// Stored credentials stand for a previous login. The launch logs in with them, and the
		// token check below waits for that login.
		SPUtils.setValues("mobile", "13800000001");
		SPUtils.setValues("psw", "e10adc3949ba59abbe56e057f20f883e");
		givePosition();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.garlelor.studentapp");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		// Advancing the clock two seconds lets the splash's delayed hand-off to the main screen
		// run.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		main = next(splash, Student_MainActivity.class);
		// The token becomes non-empty only when the background login reply has been handled.
		waitUntil("the start's login", () -> !SPUtils.getTK().isEmpty());
		// Tab 1 is the 班级 tab.
		Constans.mTabHost.setCurrentTab(1);
		ShadowLooper.idleMainLooper();
	}

	/** Opens the screen that a row (or a button in it, when button is not null) of a page of the tab starts. */
	private <T extends Activity> T open(Class<? extends Fragment> page, String text, Integer button, Class<T> screen) {
		myClasses();
		// Only the finished page is brought up by clicking its label first; the other two pages
		// are used as they are.
		if (page == BanJi_YiJieShuFragment.class) {
			click(main, R.id.tv_xueyuan_yijieshu);
		}
		ListView lv = list(page);
		if (button == null) {
			clickRow(lv, text);
		} else {
			// The button id is looked up inside the row's view, and that view is clicked.
			row(lv, text).findViewById(button).performClick();
		}
		return next(main, screen);
	}

	/** The list's row that shows the text, once it shows; the clock moves on so that the list is laid out again. */
	private static View row(ListView lv, String text) {
		// A one-element array lets the lambda hand back the row it found.
		View[] found = new View[1];
		waitUntil("a row with " + text, () -> {
			// Advancing the clock 20 ms, not just idling, lets delayed layout and refresh work
			// run. Adapter rows only exist as child views once the list is laid out.
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			// Only laid-out children are searched, so a row scrolled off screen is never found and
			// the wait times out. If several rows match, the last one wins.
			for (int i = 0; i < lv.getChildCount(); i++) {
				if (texts(lv.getChildAt(i)).contains(text)) {
					found[0] = lv.getChildAt(i);
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	/** The list of a page of the tab, once the page shows. */
	private ListView list(Class<? extends Fragment> page) {
		ListView[] found = new ListView[1];
		waitUntil("the page " + page.getSimpleName(), () -> {
			// The tab's fragment is tagged "tab1", and its pages are that fragment's child
			// fragments.
			for (Fragment f : main.getSupportFragmentManager().findFragmentByTag("tab1").getChildFragmentManager().getFragments()) {
				// A page counts only once its view exists; its list sits inside the
				// pull-to-refresh view with id lv_teamworkcount.
				if (page.isInstance(f) && f.getView() != null) {
					found[0] = ((PullToRefreshListView) f.getView().findViewById(R.id.lv_teamworkcount)).getRefreshableView();
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	private static void clickRow(ListView lv, String text) {
		View row = row(lv, text);
		// getPositionForView gives the adapter position of the row, headers included, so the right
		// item listener position is passed.
		lv.performItemClick(row, lv.getPositionForView(row), 0);
	}

	/** The student's (林小雨's) enrolment in the class, as the stub server holds it. */
	private static Map<String, Object> enrolment(int claId) {
		for (Map<String, Object> e : rows("stuClasses")) {
			// The key is matched as the string "claId/stuId", for example "22/1" for class 22 and
			// student 1.
			if (fields(e, "claId", "stuId").equals(claId + "/1")) {
				return e;
			}
		}
		// Fails the test when the student has no enrolment row for the class.
		throw new AssertionError("no enrolment in " + claId);
	}

	/** A table of the stub server's store (its rows are maps: the server's classes are not the sandbox's). */
	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> rows(String table) {
		try {
			// The Store class is looked up by name and its rows method is called reflectively.
			Method rows = Class.forName("stubserver.Store").getDeclaredMethod("rows", String.class);
			rows.setAccessible(true);
			return (List<Map<String, Object>>) rows.invoke(null, table);
		} catch (ReflectiveOperationException e) {
			// Any reflection failure fails the test instead of passing the exception on.
			throw new AssertionError(e);
		}
	}

	private static Map<String, Object> last(String table) {
		List<Map<String, Object>> rows = rows(table);
		// Takes the last row of the table. An empty table throws IndexOutOfBoundsException.
		return rows.get(rows.size() - 1);
	}

	private static String fields(Map<String, Object> row, String... names) {
		StringBuilder sb = new StringBuilder();
		for (String n : names) {
			// Values are joined with "/", and a missing key appears as "null". The separator
			// depends on the builder's length, so if the first value prints as empty, no slash
			// precedes the second value.
			sb.append(sb.length() == 0 ? "" : "/").append(row.get(n));
		}
		return sb.toString();
	}
}
