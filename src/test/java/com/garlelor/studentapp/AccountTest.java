package com.garlelor.studentapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.garlelor.student.scroll.SplashActivity;
import com.garlelor.studentapp.activity.QieHuanChengShi.QieHuanChengShiActivity;
import com.garlelor.studentapp.activity.WoDe.JiBenZiLiaoAddActivity;
import com.garlelor.studentapp.activity_DengRu.Student_DengRuActivity;
import com.garlelor.studentapp.activity_DengRu.Student_WangJiMiMaActivity;
import com.garlelor.studentapp.activity_DengRu.Student_XieYiActivity;
import com.garlelor.studentapp.activity_DengRu.Student_ZhuCeMainActivity;
import com.garlelor.studentapp.utils.Constans;
import com.garlelor.studentapp.utils.MD5;
import com.garlelor.studentapp.utils.MyPostUtil;
import com.garlelor.studentapp.utils.SPUtils;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The account jobs: register, log in, first-login profile, silent login, forgotten password, session expiry, log out. */
public class AccountTest extends AppTest {
	private static final String SEED_MOBILE = "13800000001";

	@Before
	public void freshStatics() {
		Constans.islogin = false;
		Constans.isExit = false;
		Constans.stu_Time = 0;
		Constans.msw_Time = 0;
		ReflectionHelpers.setStaticField(MyPostUtil.class, "isShow", true);
	}

	@Test
	public void registerWithTheSmsCode() throws Exception {
		Student_DengRuActivity login = loginScreen(start());
		click(login, R.id.tv_zhuce);
		Student_ZhuCeMainActivity reg = next(login, Student_ZhuCeMainActivity.class);
		click(reg, R.id.tv_xieyi);
		Student_XieYiActivity terms = next(reg, Student_XieYiActivity.class);
		assertEquals("file:///android_asset/student_Agreement.html", shadowOf((WebView) terms.findViewById(R.id.webview)).getLastLoadedUrl());
		terms.getAssets().open("student_Agreement.html").close();
		type(reg, R.id.edt_zhuce_zhanghao, "15000000008");
		click(reg, R.id.lay_zhuce_huoquyanzhengma);
		waitUntil("the SMS code", () -> code("15000000008") != null && sessionId(reg) != null);
		type(reg, R.id.edt_zhuce_yanzhengma, code("15000000008"));
		type(reg, R.id.edt_zhuce_mima, "abc123");
		type(reg, R.id.edt_zhuce_querenmima, "abc123");
		tick(reg, R.id.cb_zhuce_tongyi);
		click(reg, R.id.tv_zhuce_queding);
		waitUntil("the registration", reg::isFinishing);
		assertEquals("注册成功，请登录", toast());
		next(reg, Student_DengRuActivity.class);
		Map<String, Object> user = row("users", "mobile", "15000000008");
		assertEquals(MD5.hex_md5("abc123"), user.get("pwd"));
		assertEquals("", row("students", "userId", user.get("id")).get("name"));
	}

	@Test
	public void registerRefusesATakenMobileAndAWrongCode() {
		Student_DengRuActivity login = loginScreen(start());
		click(login, R.id.tv_zhuce);
		Student_ZhuCeMainActivity reg = next(login, Student_ZhuCeMainActivity.class);
		click(reg, R.id.lay_zhuce_huoquyanzhengma);
		assertEquals("手机号不能为空！", toast());
		type(reg, R.id.edt_zhuce_zhanghao, SEED_MOBILE);
		click(reg, R.id.lay_zhuce_huoquyanzhengma);
		waitUntil("the refusal", () -> "该手机号已注册".equals(toast()));
		assertEquals("重新获取", ((TextView) reg.findViewById(R.id.tv_zhuce_jishi)).getText().toString()); // no code sent: no countdown
		type(reg, R.id.edt_zhuce_zhanghao, "15000000009");
		click(reg, R.id.lay_zhuce_huoquyanzhengma);
		waitUntil("the SMS code", () -> sessionId(reg) != null);
		type(reg, R.id.edt_zhuce_yanzhengma, "000000".equals(code("15000000009")) ? "111111" : "000000");
		type(reg, R.id.edt_zhuce_mima, "abc123");
		type(reg, R.id.edt_zhuce_querenmima, "abc123");
		tick(reg, R.id.cb_zhuce_tongyi);
		click(reg, R.id.tv_zhuce_queding);
		assertEquals("您输入验证码有误，请重新输入！", toast());
		assertEquals(null, row("users", "mobile", "15000000009"));
	}

	@Test
	public void logInRememberingThePassword() {
		Student_MainActivity main = start();
		Student_MainActivity again = logIn(main, true);
		assertTrue(main.isFinishing()); // the main screen from before the login makes way for the new one
		assertEquals(1, tokenOwner(SPUtils.getTK()));
		assertEquals(MD5.hex_md5("123456"), SPUtils.getSValues("psw"));
		waitUntil("the chat login", () -> "stu_1".equals(EMChatManager.getInstance().getCurrentUser()));
		Constans.mTabHost.setCurrentTab(4);
		waitUntil("the 我的 tab's greeting", () -> texts(again.getWindow().getDecorView()).contains("您好,林小雨"));
	}

	@Test
	public void firstLoginFillsInTheBasicProfile() {
		row("students", "userId", 1).put("name", ""); // the seed user has not filled in the profile yet
		JiBenZiLiaoAddActivity profile = next(submitLogin(start(), false), JiBenZiLiaoAddActivity.class);
		TextView stuId = profile.findViewById(R.id.tv_jibenziliao_xuehao);
		waitUntil("the profile", () -> "1".equals(stuId.getText().toString()));
		type(profile, R.id.edt_jibenziliao_xingming, "陈一鸣");
		type(profile, R.id.edt_jibenziliao_nianling, "8");
		click(profile, R.id.tv_jibenziliao_quyu);
		Intent picker = shadowOf(profile).getNextStartedActivityForResult().intent;
		assertEquals(QieHuanChengShiActivity.class.getName(), picker.getComponent().getClassName());
		shadowOf(profile).receiveResult(picker, Activity.RESULT_OK,
				new Intent().putExtra("quyu", "厦门市,思明区,350200,350203")); // the user picks an area
		click(profile, R.id.ima_jibenziliao_queding);
		waitUntil("the saved profile", profile::isFinishing);
		next(profile, Student_MainActivity.class);
		Map<String, Object> student = row("students", "userId", 1);
		assertEquals("陈一鸣", student.get("name"));
		assertEquals("350203", String.valueOf(student.get("area")));
		assertEquals("陈一鸣", row("users", "id", 1).get("name"));
	}

	@Test
	public void silentLoginAtTheNextStart() {
		logIn(start(), true);
		String before = SPUtils.getTK();
		Student_MainActivity main = start();
		waitUntil("the silent login", () -> !before.equals(SPUtils.getTK()));
		assertEquals(1, tokenOwner(SPUtils.getTK()));
		Constans.mTabHost.setCurrentTab(4);
		ShadowLooper.idleMainLooper();
		assertFalse(main.isFinishing());
		assertEquals(null, shadowOf(main).getNextStartedActivity()); // logged in: no login screen
	}

	@Test
	public void reLoginWhenTheSessionHasExpired() {
		logIn(start(), false);
		String before = SPUtils.getTK();
		Dialog dialog = expireAndAsk();
		dialog.findViewById(R.id.dialog_daishangkexueyuan_queding).performClick();
		waitUntil("the new session", () -> tokenOwner(SPUtils.getTK()) != null);
		assertFalse(dialog.isShowing());
		assertFalse(before.equals(SPUtils.getTK()));
	}

	@Test
	public void quittingAtTheReLoginDialogForgetsTheRememberedPassword() {
		Student_MainActivity main = logIn(start(), true);
		expireAndAsk().findViewById(R.id.dialog_daishangkexueyuan_quxiao).performClick();
		assertTrue(main.isFinishing());
		Student_DengRuActivity login = next(main, Student_DengRuActivity.class);
		assertFalse(((CompoundButton) login.findViewById(R.id.cb_dengru_rember)).isChecked());
		assertEquals("", ((TextView) login.findViewById(R.id.edt_dengru_mima)).getText().toString());
		assertEquals("", SPUtils.getSValues("psw"));
	}

	@Test
	public void logOut() {
		Student_MainActivity main = logIn(start(), false);
		String token = SPUtils.getTK();
		Constans.mTabHost.setCurrentTab(4);
		ShadowLooper.idleMainLooper();
		click(main, R.id.wode_lay_exit);
		waitUntil("the logout", () -> "注销成功".equals(toast()));
		next(main, Student_DengRuActivity.class);
		assertEquals("", SPUtils.getTK());
		assertEquals(null, tokenOwner(token));
		assertFalse(EMChatManager.getInstance().isLoggedIn());
	}

	@Test
	public void newPasswordByPhone() {
		Student_DengRuActivity login = loginScreen(start());
		click(login, R.id.tv_dengru_wangjimima);
		Student_WangJiMiMaActivity forgot = next(login, Student_WangJiMiMaActivity.class);
		type(forgot, R.id.edt_shoujizhaohui_zhanghao, SEED_MOBILE);
		click(forgot, R.id.lay_shoujizhaohui_huoquyanzhengma);
		waitUntil("the SMS code", () -> code(SEED_MOBILE) != null);
		waitUntil("the reply", () -> ReflectionHelpers.getField(forgot.getSupportFragmentManager().getFragments().get(0), "code") != null);
		type(forgot, R.id.edt_shoujizhaohui_yazhengma, code(SEED_MOBILE));
		type(forgot, R.id.edt_shoujizhaohui_mima, "qwe789");
		type(forgot, R.id.edt_shoujizhaohui_querenmima, "qwe789");
		click(forgot, R.id.lay_shoujizhaohui_tijiao);
		waitUntil("the new password", () -> "密码修改成功，请登录".equals(toast()));
		next(forgot, Student_DengRuActivity.class);
		assertEquals(MD5.hex_md5("qwe789"), row("users", "mobile", SEED_MOBILE).get("pwd"));
	}

	@Test
	public void aWrongPasswordIsRefused() {
		Student_DengRuActivity login = loginScreen(start());
		type(login, R.id.edt_dengru_zhanghao, SEED_MOBILE);
		click(login, R.id.lay_dengru_dengru);
		assertEquals("密码不能为空！", toast());
		type(login, R.id.edt_dengru_mima, "654321");
		click(login, R.id.lay_dengru_dengru);
		waitUntil("the refusal", () -> "密码错误".equals(toast()));
		assertFalse(login.isFinishing());
		assertEquals("", SPUtils.getTK());
		assertEquals("", SPUtils.getSValues("psw"));
	}

	// ---- helpers

	/** The launcher, the splash, the five tabs. */
	private static Student_MainActivity start() {
		givePosition();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.garlelor.studentapp");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		return next(splash, Student_MainActivity.class);
	}

	/** The seed user logs in on the login screen that the 我的 tab opens; returns the main screen that follows. */
	private static Student_MainActivity logIn(Student_MainActivity main, boolean remember) {
		return next(submitLogin(main, remember), Student_MainActivity.class);
	}

	private static Student_DengRuActivity submitLogin(Student_MainActivity main, boolean remember) {
		Student_DengRuActivity login = loginScreen(main);
		type(login, R.id.edt_dengru_zhanghao, SEED_MOBILE);
		type(login, R.id.edt_dengru_mima, "123456");
		if (remember) {
			tick(login, R.id.cb_dengru_rember);
		}
		click(login, R.id.lay_dengru_dengru);
		waitUntil("the login", login::isFinishing);
		return login;
	}

	/**
	 * The stand-in forgets every session; the 消息 tab's next request brings up MyPostUtil's dialog
	 * (though the logged-out 我的 tab left one unanswered on the main screen that the login closed).
	 */
	private static Dialog expireAndAsk() {
		ReflectionHelpers.<Map<?, ?>>getStaticField(store(), "tokens").clear();
		Constans.mTabHost.setCurrentTab(3);
		waitUntil("the re-login dialog", () -> ShadowDialog.getLatestDialog() != null
				&& texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("是否重新登录"));
		return ShadowDialog.getLatestDialog();
	}

	/** The 我的 tab, logged out, sends the user to the login screen. */
	private static Student_DengRuActivity loginScreen(Student_MainActivity main) {
		Constans.mTabHost.setCurrentTab(4);
		ShadowLooper.idleMainLooper();
		return next(main, Student_DengRuActivity.class);
	}

	private static void tick(Activity a, int id) {
		a.findViewById(id).performClick();
		assertTrue(((CompoundButton) a.findViewById(id)).isChecked());
	}

	private static String sessionId(Student_ZhuCeMainActivity reg) {
		return ReflectionHelpers.getField(reg, "yzxlh");
	}

	/** The SMS code that the stand-in sent to the phone. */
	@SuppressWarnings("unchecked")
	private static String code(String mobile) {
		Map<String, Map<String, Object>> codes = ReflectionHelpers.getStaticField(store(), "codes");
		return codes.containsKey(mobile) ? (String) codes.get(mobile).get("code") : null;
	}

	/** The user id that the stand-in keeps for a token, or null. */
	private static Object tokenOwner(String token) {
		Map<String, Integer> tokens = ReflectionHelpers.getStaticField(store(), "tokens");
		return tokens.get(token);
	}

	/** A row of the stand-in's store (its JSON objects are Maps on this side of the sandbox). */
	@SuppressWarnings("unchecked")
	private static Map<String, Object> row(String table, String field, Object value) {
		return (Map<String, Object>) ReflectionHelpers.callStaticMethod(store(), "find",
				ClassParameter.from(String.class, table), ClassParameter.from(String.class, field),
				ClassParameter.from(Object.class, value));
	}

	private static Class<?> store() {
		try {
			return Class.forName("stubserver.Store");
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
