/*
 * Drives the app from its launch intent to the fifth main tab under Robolectric with native
 * graphics, then checks the profile, student, password, feedback, help, about, share and update
 * screens against rows held in the stub Store. Every test reaches the tab through meTab, either
 * directly or through settings; meTab can write a saved login first, and the main screen logs in
 * with it. Pictures are checked through their colour. takePicture answers a screen's camera
 * request with a one-colour PNG. colour draws an ImageView's drawable into a small bitmap and
 * reads its centre pixel, and near compares that pixel with an expected colour. backTo replays the
 * lifecycle calls the main activity gets when a screen above it closes, so its reload-on-return
 * code runs.
 */
package com.garlelor.studentapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONObject;
import com.garlelor.student.scroll.SplashActivity;
import com.garlelor.student.activity.XiTongSheZhi.GengXinActivity;
import com.garlelor.student.activity.XiTongSheZhi.XiTongSheZhi_GuanYuWoMenActivity;
import com.garlelor.student.activity.XiTongSheZhi.XiTongSheZhi_ShiYongBangZhuActivity;
import com.garlelor.student.activity.XiTongSheZhi.XiTongSheZhi_YiJianFanKuiActivity;
import com.garlelor.studentapp.activity.WoDe.FenXiangYouLiActivity;
import com.garlelor.studentapp.activity.WoDe.JiBenZiLiaoActivity;
import com.garlelor.studentapp.activity.WoDe.SheZhi_MiMaActivity;
import com.garlelor.studentapp.activity.WoDe.XiTongSheZhiActivity;
import com.garlelor.studentapp.activity.WoDe.XueYuanXiangQingActivity;
import com.garlelor.studentapp.activity.WoDe.ZengJiaXueYuanShenFenActivity;
import com.garlelor.studentapp.activity_DengRu.Student_DengRuActivity;
import com.garlelor.studentapp.fragment.Student_WoDeFragment;
import com.garlelor.studentapp.utils.Constans;
import com.garlelor.studentapp.utils.MD5;
import com.garlelor.studentapp.utils.SPUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import stubserver.Store;

/** The 我的 tab: the user's name and picture, the basic profile, the user's students, the settings. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeTest extends AppTest {
	/**
	 * Expected centre colour of the head picture seeded for user 1 (the "head_1.png" asserted in
	 * the first test); it is always compared through near, never with equals.
	 */
	private static final int SEED_HEAD = 0xFFF1948A;
	/**
	 * Fill colour that takePicture writes. Finding it at a head view's centre after a save shows
	 * that the uploaded picture is the one being displayed.
	 */
	private static final int BLUE = 0xFF2050C0;

	/** From the launcher, with the login that the user saved (13800000001, 123456), to the 我的 tab. */
	private Student_WoDeFragment meTab(boolean loggedIn) {
		// Only a logged-in run writes the saved login. With false nothing is written here, so the
		// main screen has no stored login to use.
		if (loggedIn) {
			SPUtils.setValues("mobile", "13800000001");
			// The password is saved as a 32-character hex digest and not as typed text. The
			// Store's users.pwd holds the same form, as the password test checks with MD5.hex_md5.
			SPUtils.setValues("psw", "e10adc3949ba59abbe56e057f20f883e");
		}
		givePosition();
		// The same intent a launcher would send, so the splash screen starts exactly as it does on
		// a device.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.garlelor.studentapp");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		// Advances the main looper two seconds of fake time, so work the splash screen posts with
		// a delay runs before next() looks for the activity it started.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		Student_MainActivity main = next(splash, Student_MainActivity.class);
		if (loggedIn) {
			// The login runs in the background after the main screen appears. Waiting for a
			// non-empty token makes the tab's later server calls carry it.
			waitUntil("the saved login", () -> !SPUtils.getTK().isEmpty());
		}
		// Index 4 is the 我的 tab, and its fragment is then looked up by the tag "tab4", so this
		// index and that tag must stay in step.
		Constans.mTabHost.setCurrentTab(4);
		// Lets the tab switch's fragment transaction run, so the fragment and its view exist
		// before they are returned.
		ShadowLooper.idleMainLooper();
		return (Student_WoDeFragment) main.getSupportFragmentManager().findFragmentByTag("tab4");
	}

	@Test
	public void meTabShowsTheUserAndOpensEachEntry() {
		Student_WoDeFragment me = meTab(true);
		ImageView head = (ImageView) me.getView().findViewById(R.id.iv_mine_head);
		// Name and picture load separately after the tab opens, so both are waited for before
		// anything is clicked.
		waitUntil("the name and picture", () -> texts(me.getView()).contains("您好,林小雨") && near(colour(head), SEED_HEAD));
		assertEquals("head_1.png", SPUtils.getSValues("head"));
		Activity main = me.getActivity();
		// Each pair is a view id name, resolved at run time, and the short class name of the
		// activity its click must start.
		String[][] entries = { { "tv_pingjia", "WoDePingJiaActivity" }, { "wode_lay_gerenzhuye", "JiBenZiLiaoActivity" },
				{ "iv_shezhi", "XiTongSheZhiActivity" }, { "tv_hongbao", "WoDeHongBaoActivity" },
				{ "tv_dingdan", "WoDeDingDanActivity" }, { "tv_guangzhu", "WoDeGuanZhuActivity" },
				{ "tv_shoucang", "Student_CollectActvity" } };
		for (String[] e : entries) {
			// getIdentifier returns 0 for an unknown name, findViewById(0) then gives null, and
			// the click throws. A misspelt id therefore fails loudly instead of passing.
			me.getView().findViewById(main.getResources().getIdentifier(e[0], "id", main.getPackageName())).performClick();
			// getNextStartedActivity removes the intent it returns, so each click is checked
			// against its own intent and not against one left over from an earlier entry.
			Intent started = shadowOf(main).getNextStartedActivity();
			// e[0] is the failure message. replaceAll keeps only the part after the last dot, e.g.
			// ".activity.WoDe.JiBenZiLiaoActivity" becomes "JiBenZiLiaoActivity".
			assertEquals(e[0], e[1], started.getComponent().getShortClassName().replaceAll(".*\\.", ""));
		}
		// The hotline entry is checked only by its dial action; the number it dials is not
		// asserted.
		me.getView().findViewById(R.id.tv_wode_kefurexian).performClick();
		assertEquals(Intent.ACTION_DIAL, shadowOf(main).getNextStartedActivity().getAction());
	}

	@Test
	public void loggedOutMeTabAsksForLoginAndFallsBackToHome() {
		// The login flag is static, so it is cleared here to make the tab see a logged-out user
		// whatever ran before.
		Constans.islogin = false;
		Student_WoDeFragment me = meTab(false);
		Activity main = me.getActivity();
		// With no login, opening the tab starts the login screen at once.
		Intent login = shadowOf(main).getNextStartedActivity();
		assertEquals(Student_DengRuActivity.class.getName(), login.getComponent().getClassName());
		// The user leaves the login screen without logging in: the main screen comes back on the home tab.
		Robolectric.buildActivity(Student_DengRuActivity.class, login).setup().get().finish();
		// Returning to the main screen while still logged out must switch it back to tab 0, which
		// is what the restart-and-resume path is checked for.
		backTo(main);
		assertEquals(0, Constans.mTabHost.getCurrentTab());
	}

	@Test
	public void profileEditedWithAreaAndNewPicture() throws Exception {
		// The area rows are added only when area 350203 is missing, so the table never gets a
		// duplicate of them.
		if (Store.find("areas", "aid", 350203) == null) { // the area picker's seed rows
			// City 350200 and area 350203 are the ids the picker result below carries and the save
			// must write.
			Store.table("cities").add(JSONObject.parseObject("{\"cid\":350200,\"cnm\":\"厦门市\",\"cchar\":\"X\"}"));
			Store.table("areas").add(JSONObject.parseObject("{\"aid\":350203,\"anm\":\"思明区\",\"cid\":350200}"));
		}
		Student_WoDeFragment me = meTab(true);
		me.getView().findViewById(R.id.wode_lay_gerenzhuye).performClick();
		JiBenZiLiaoActivity p = next(me.getActivity(), JiBenZiLiaoActivity.class);
		ImageView head = (ImageView) p.findViewById(R.id.iv_infor_head);
		waitUntil("the profile", () -> texts(p.getWindow().getDecorView()).contains("林小雨") && near(colour(head), SEED_HEAD));

		type(p, R.id.edt_jibenziliao_xingming, "林小雨妈妈");
		type(p, R.id.edt_jibenziliao_nianling, "10");
		p.findViewById(R.id.radio_nan).performClick();
		// The area field starts the picker for a result and sets Constans.chengshi_flag, asserted
		// next, to choose the picker's mode.
		click(p, R.id.tv_jibenziliao_quyu);
		Intent picker = shadowOf(p).getNextStartedActivity();
		assertEquals("chenshiquyu", Constans.chengshi_flag);
		// The "quyu" extra is "city name,area name,city id,area id". The screen shows the two
		// names joined by a space, and the save writes 350200 as city and 350203 as area.
		shadowOf(p).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("quyu", "厦门市,思明区,350200,350203"));
		assertTrue(texts(p.getWindow().getDecorView()).contains("厦门市 思明区"));
		// The picture is taken before 确定, so the upload goes with the profile save.
		takePicture(p, head, BLUE);
		click(p, R.id.ima_jibenziliao_queding);

		// Both the toast and the new colour are awaited: one shows the text fields were saved, the
		// other that the uploaded picture was loaded back.
		waitUntil("the saved profile", () -> "修改成功".equals(toast()) && near(colour(head), BLUE));
		JSONObject stu = Store.find("students", "id", 1);
		assertEquals("林小雨妈妈", stu.getString("name"));
		assertEquals(10, stu.getIntValue("age"));
		// radio_nan was clicked above, and that choice is stored as sex 1.
		assertEquals(1, stu.getIntValue("sex"));
		assertEquals("350200", stu.getString("city"));
		assertEquals("350203", stu.getString("area"));
		// Uploaded file names start with "up", unlike the seeded "head_1.png", which shows the new
		// picture replaced the old one.
		assertTrue(stu.getString("head").startsWith("up"));
		// The profile save also writes the user row, so user 1 ends with the same head and name as
		// student 1.
		assertEquals(stu.getString("head"), Store.find("users", "id", 1).getString("head"));
		assertEquals("林小雨妈妈", Store.find("users", "id", 1).getString("name"));
		assertTrue(texts(p.getWindow().getDecorView()).contains("厦门市 思明区"));
		p.finish();
		// Back on the main screen, the tab reloads greeting and picture, which must now show the
		// edited name and the new colour.
		backTo(me.getActivity());
		ImageView mine = (ImageView) me.getView().findViewById(R.id.iv_mine_head);
		waitUntil("the 我的 tab again", () -> texts(me.getView()).contains("您好,林小雨妈妈") && near(colour(mine), BLUE));
	}

	@Test
	public void profileNeedsANameAndAnArea() {
		Student_WoDeFragment me = meTab(true);
		me.getView().findViewById(R.id.wode_lay_gerenzhuye).performClick();
		JiBenZiLiaoActivity p = next(me.getActivity(), JiBenZiLiaoActivity.class);
		waitUntil("the profile", () -> texts(p.getWindow().getDecorView()).contains("林小雨"));
		// A single space is refused like an empty name, so the name is trimmed before the check.
		type(p, R.id.edt_jibenziliao_xingming, " ");
		click(p, R.id.ima_jibenziliao_queding);
		assertEquals("姓名不能为空！", toast());
		type(p, R.id.edt_jibenziliao_xingming, "林小雨");
		click(p, R.id.ima_jibenziliao_queding);
		// The name check runs before the area check, so with a valid name the area message is the
		// one shown.
		assertEquals("请选择区域位置！", toast()); // the seeded profile has no area yet
		// Failed validation sends nothing: the student row still has no city.
		assertEquals(null, Store.find("students", "id", 1).getString("city"));
	}

	/** A user whose students are gone (deleted elsewhere): 学员身份 opens the add screen; the one added is then shown. */
	@Test
	public void studentAddedThenShownUnderStudentIdentity() throws Exception {
		Student_WoDeFragment me = meTab(true);
		Activity main = me.getActivity();
		// Students are removed after the tab has loaded, so the click below must ask the server
		// again and find none.
		Store.table("students").clear();
		me.getView().findViewById(R.id.tv_shenfen).performClick();
		// Which screen opens depends on a server reply, so the test waits for a queued activity.
		// peek leaves it in place for next().
		waitUntil("the add screen", () -> shadowOf(main).peekNextStartedActivity() != null);
		ZengJiaXueYuanShenFenActivity add = next(main, ZengJiaXueYuanShenFenActivity.class);
		type(add, R.id.edt_jibenziliao_xingming, "林小风");
		// An 11-digit age is refused as a bad format. Each check stops the save at the first
		// failing field: age format, then school.
		type(add, R.id.edt_jibenziliao_nianling, "12345678901");
		click(add, R.id.ima_jibenziliao_queding);
		assertEquals("年龄格式不正确！", toast());
		type(add, R.id.edt_jibenziliao_nianling, "7");
		click(add, R.id.ima_jibenziliao_queding);
		assertEquals("请输入所在学校名称！", toast());
		type(add, R.id.edt_school, "厦门实验小学");
		takePicture(add, (ImageView) add.findViewById(R.id.iv_infor_head), BLUE);
		click(add, R.id.ima_jibenziliao_queding);
		// A successful add closes the screen itself.
		waitUntil("the student added", add::isFinishing);
		// The table was emptied above, so the added student is row 0.
		JSONObject stu = Store.rows("students").get(0);
		assertEquals("林小风", stu.getString("name"));
		assertEquals(7, stu.getIntValue("age"));
		assertEquals("厦门实验小学", stu.getString("school"));
		// The test never touches the grade or class spinners, so these are the values the screen
		// sends when they are left untouched.
		assertEquals("16", stu.getString("grade"));
		assertEquals("01", stu.getString("theclass"));
		assertEquals(1, stu.getIntValue("userId"));

		// Now that a student exists, the same entry opens the detail screen instead of the add
		// screen.
		me.getView().findViewById(R.id.tv_shenfen).performClick();
		waitUntil("the student screen", () -> shadowOf(main).peekNextStartedActivity() != null);
		XueYuanXiangQingActivity view = next(main, XueYuanXiangQingActivity.class);
		ImageView head = (ImageView) view.findViewById(R.id.iv_infor_head);
		waitUntil("the student", () -> texts(view.getWindow().getDecorView()).contains("厦门实验小学") && near(colour(head), BLUE));
		// The 学号 field shows the student's row id.
		assertEquals(stu.getString("id"), view.<TextView>findViewById(R.id.tv_jibenziliao_xuehao).getText().toString());
	}

	@Test
	public void studentViewedAndEdited() throws Exception {
		Student_WoDeFragment me = meTab(true);
		Activity main = me.getActivity();
		me.getView().findViewById(R.id.tv_shenfen).performClick();
		waitUntil("the student screen", () -> shadowOf(main).peekNextStartedActivity() != null);
		XueYuanXiangQingActivity s = next(main, XueYuanXiangQingActivity.class);
		ImageView head = (ImageView) s.findViewById(R.id.iv_infor_head);
		// startsWith is used because the screen's text begins with the student's name field.
		waitUntil("the student", () -> texts(s.getWindow().getDecorView()).startsWith("林小雨") && near(colour(head), SEED_HEAD));
		// An empty age is refused before anything is sent.
		type(s, R.id.edt_jibenziliao_nianling, "");
		click(s, R.id.ima_jibenziliao_queding);
		assertEquals("年龄不能为空！", toast());
		type(s, R.id.edt_jibenziliao_nianling, "10");
		type(s, R.id.edt_school, "厦门第二实验小学");
		// The spinner is a private field reached by reflection. Position 3 is saved as grade "04".
		ReflectionHelpers.<Spinner>getField(s, "sp_nian").setSelection(3);
		takePicture(s, head, BLUE);
		click(s, R.id.ima_jibenziliao_queding);
		waitUntil("the saved student", () -> "修改成功".equals(toast()) && near(colour(head), BLUE));
		JSONObject stu = Store.find("students", "id", 1);
		assertEquals(10, stu.getIntValue("age"));
		assertEquals("厦门第二实验小学", stu.getString("school"));
		assertEquals("04", stu.getString("grade"));
		assertTrue(stu.getString("head").startsWith("up"));
	}

	/**
	 * Always logged in, and on the settings screen opened from the tab's 设置 icon.
	 */
	private XiTongSheZhiActivity settings() {
		Student_WoDeFragment me = meTab(true);
		me.getView().findViewById(R.id.iv_shezhi).performClick();
		return next(me.getActivity(), XiTongSheZhiActivity.class);
	}

	@Test
	public void passwordChangedAndTheNextLoginNeedsTheNewOne() {
		XiTongSheZhiActivity set = settings();
		click(set, R.id.lay_xitongshezhi_xiugaimima);
		SheZhi_MiMaActivity pwd = next(set, SheZhi_MiMaActivity.class);
		type(pwd, R.id.edt_psw_old, "654321");
		type(pwd, R.id.edt_xiugaimima_mima, "abc12345");
		// The confirmation differs by one character. That mismatch is caught on the device, so its
		// toast is asserted at once, while the server's answers below need waitUntil.
		type(pwd, R.id.edt_xiugaimima_querenmima, "abc1234");
		click(pwd, R.id.lay_xiugaimima_tijiao);
		assertEquals("您输入的密码不一致！", toast());
		type(pwd, R.id.edt_xiugaimima_querenmima, "abc12345");
		click(pwd, R.id.lay_xiugaimima_tijiao);
		// Here the passwords match but the old one is wrong, and the server refuses it.
		waitUntil("the old password refused", () -> "旧密码错误".equals(toast()));
		type(pwd, R.id.edt_psw_old, "123456");
		click(pwd, R.id.lay_xiugaimima_tijiao);
		waitUntil("the change", () -> "修改成功".equals(toast()));
		// The server keeps the MD5 hex digest of the new password.
		assertEquals(MD5.hex_md5("abc12345"), Store.find("users", "id", 1).getString("pwd"));

		// After the change the screen opens the login screen, where the old password must now
		// fail.
		Student_DengRuActivity login = next(pwd, Student_DengRuActivity.class);
		type(login, R.id.edt_dengru_zhanghao, "13800000001");
		type(login, R.id.edt_dengru_mima, "123456");
		click(login, R.id.lay_dengru_dengru);
		waitUntil("the old password refused", () -> "密码错误".equals(toast()));
		type(login, R.id.edt_dengru_mima, "abc12345");
		click(login, R.id.lay_dengru_dengru);
		waitUntil("the login", login::isFinishing);
		// A good login finishes the login screen and starts the main screen.
		assertEquals(Student_MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void feedbackIsKept() {
		XiTongSheZhiActivity set = settings();
		click(set, R.id.r_yijian);
		XiTongSheZhi_YiJianFanKuiActivity fb = next(set, XiTongSheZhi_YiJianFanKuiActivity.class);
		// Empty content is refused on the device, before any request.
		click(fb, R.id.r_tijiao);
		assertEquals("反馈内容不能为空", toast());
		type(fb, R.id.edt_text, "希望能按项目筛选班级");
		click(fb, R.id.r_tijiao);
		waitUntil("the thanks", () -> "谢谢您的反馈".equals(toast()) && fb.isFinishing());
		// Row 0 is taken as the feedback just sent, so the table is expected to hold no earlier
		// feedback row.
		JSONObject row = Store.rows("opinions").get(0);
		assertEquals("希望能按项目筛选班级", row.getString("content"));
		// The screen sends its feedback with type "3".
		assertEquals("3", row.getString("type"));
		assertEquals(1, row.getIntValue("userId"));
	}

	/** The help page comes from the server (the test fetches it as the WebView would); the about page is an asset. */
	@Test
	public void helpAndAboutPages() throws Exception {
		XiTongSheZhiActivity set = settings();
		click(set, R.id.r_bangzhu);
		XiTongSheZhi_ShiYongBangZhuActivity help = next(set, XiTongSheZhi_ShiYongBangZhuActivity.class);
		// Robolectric's WebView loads nothing, so only the URL passed to it is read here.
		String url = shadowOf((WebView) help.findViewById(R.id.webView)).getLastLoadedUrl();
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		assertEquals(200, c.getResponseCode());
		assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("<h3>使用帮助</h3>"));
		// The help screen is left open; the settings activity is still alive and takes the next
		// click.
		click(set, R.id.r_guangyu);
		XiTongSheZhi_GuanYuWoMenActivity about = next(set, XiTongSheZhi_GuanYuWoMenActivity.class);
		url = shadowOf((WebView) about.findViewById(R.id.webview)).getLastLoadedUrl();
		assertEquals("file:///android_asset/AboutUs.html", url);
		assertTrue(new String(about.getAssets().open("AboutUs.html").readAllBytes(), StandardCharsets.UTF_8).contains("关于"));
	}

	@Test
	public void theShareRewardScreenOpens() {
		// Built straight from its class, with no login and no tab; only the title bar text is
		// checked.
		FenXiangYouLiActivity share = Robolectric.buildActivity(FenXiangYouLiActivity.class).setup().get();
		assertEquals("分享有礼", ((TextView) share.findViewById(R.id.tv_titleitem)).getText().toString());
	}

	/** The home tab asked for the latest version at the start; the settings screen checks it again. */
	@Test
	public void updateCheckShowsANewerVersion() {
		// The served version is raised before settings opens. The test relies on the row returned
		// being the object the Store answers from.
		Store.rows("appVersions").get(0).put("versionName", "1.0.3");
		XiTongSheZhiActivity set = settings();
		// textView10 shows the installed version name.
		assertEquals("1.0", ((TextView) set.findViewById(R.id.textView10)).getText().toString());
		click(set, R.id.r_gengxin);
		GengXinActivity up = next(set, GengXinActivity.class);
		waitUntil("the new version", () -> texts(up.getWindow().getDecorView()).contains("发现新版本: 1.0.3"));
		click(up, R.id.tv_gengxin_xiazai);
		// The download button starts an intent whose data is the APK address served with the
		// version row.
		assertEquals("http://www.sports-school.example/coach/upload/studentApp.apk",
				shadowOf(up).getNextStartedActivity().getDataString());

		// "1.0.0" must not count as newer than the installed "1.0".
		Store.rows("appVersions").get(0).put("versionName", "1.0.0");
		click(set, R.id.r_gengxin);
		GengXinActivity again = next(set, GengXinActivity.class);
		waitUntil("no new version", () -> texts(again.getWindow().getDecorView()).contains("已是最新版本"));
		// A third click, after the not-newer answer, shows a toast instead of opening the update
		// screen.
		click(set, R.id.r_gengxin);
		assertEquals("当前已是最新版本", toast());
	}

	/** The screens above closed: the main screen is shown again. */
	private static void backTo(Activity main) {
		// The same calls, in the same order, that an activity gets when a screen covering it
		// finishes. Here main is paused and stopped only now, not when the other screen opened.
		Instrumentation i = InstrumentationRegistry.getInstrumentation();
		i.callActivityOnPause(main);
		i.callActivityOnStop(main);
		i.callActivityOnRestart(main);
		i.callActivityOnStart(main);
		i.callActivityOnResume(main);
		// Runs work that the resume posted, such as reloads, before the caller checks the screen.
		ShadowLooper.idleMainLooper();
	}

	/** The picture popup's camera entry; the camera writes a picture of one colour where it was asked to. */
	private static void takePicture(Activity a, ImageView head, int colour) throws Exception {
		// Clicking the head opens a popup that the screen keeps in a private field named
		// mPopupWindow. Every screen passed here must keep that field name.
		head.performClick();
		PopupWindow popup = ReflectionHelpers.getField(a, "mPopupWindow");
		popup.getContentView().findViewById(R.id.item_popupwindows_camera).performClick();
		Intent camera = shadowOf(a).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The output URI comes from the screen's own request, and new File(out.getPath()) works
		// only if it names a local file path.
		Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		// One colour over the whole bitmap, so any pixel the screen later samples or scales shows
		// that colour.
		b.eraseColor(colour);
		try (FileOutputStream f = new FileOutputStream(new File(out.getPath()))) {
			// PNG ignores the quality argument, so the written picture is exact.
			b.compress(Bitmap.CompressFormat.PNG, 100, f);
		}
		// The result carries no data, so the screen must read the picture from the file it named
		// in EXTRA_OUTPUT.
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
	}

	/** The colour in the middle of the picture that the view shows. */
	private static int colour(ImageView v) {
		Drawable d = v.getDrawable();
		if (d == null) {
			// A view with no picture gives 0, which near matches only to colours whose red, green
			// and blue are each below 12.
			return 0;
		}
		// The drawable is drawn at 20×20 whatever its own size, and pixel (10, 10) is its centre.
		Bitmap b = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		d.setBounds(0, 0, 20, 20);
		d.draw(new Canvas(b));
		return b.getPixel(10, 10);
	}

	private static boolean near(int a, int b) {
		// Alpha is ignored and each channel may differ by up to 11. For example, 0xFF2050C0 and
		// 0xFF2452BA differ by 4, 2 and 6, so they are near.
		return Math.abs(Color.red(a) - Color.red(b)) < 12 && Math.abs(Color.green(a) - Color.green(b)) < 12
				&& Math.abs(Color.blue(a) - Color.blue(b)) < 12;
	}
}
