/*
 * Drives the student app under Robolectric through its messaging features: the private coach chat,
 * the class group chat, system notices, Easemob calls and chat, and logout. Each test starts the
 * app through start(), which can seed a previous login and follows the splash screen to the main
 * activity. The helpers then open the 消息 tab, a conversation row or a chat screen. The coach's
 * side is played by form posts to the stub server. Results are checked both on screen through
 * texts() and in the stub server's store through rows().
 */
package com.garlelor.studentapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.dormenex.chatuidemo.db.UserDao;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dormenex.chatuidemo.ui.VoiceCallActivity;
import com.easemob.chat.EMChatManager;
import com.garlelor.student.receive.MessageService;
import com.garlelor.student.scroll.SplashActivity;
import com.garlelor.studentapp.activity_DengRu.Student_DengRuActivity;
import com.garlelor.student.zhuye.JiaoLianActivity;
import com.garlelor.studentapp.bean.MsgBean;
import com.garlelor.studentapp.bean.WoDeZhuYe_JiaoLianBean;
import com.garlelor.studentapp.chat.ChatActivity;
import com.garlelor.studentapp.chat.XiTongActivity;
import com.garlelor.studentapp.utils.Constans;
import com.garlelor.studentapp.utils.MyUtils;
import com.garlelor.studentapp.utils.SPUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import stubserver.Store;

/** The 消息 tab, the in-app chat (private and class group), system notices, and chat and calls through the Easemob stand-in. */
public class ChatTest extends AppTest {

	/** The app's start; with a user who logged in before, SharedPreferences hold what that login left. */
	private static Student_MainActivity start(boolean loggedInBefore) {
		// These keys are written before the splash screen is built, so the app finds them at
		// start. Only in this case does the method wait for a non-empty token, because a
		// logged-out start gets none.
		if (loggedInBefore) {
			SPUtils.setValues("mobile", "13800000001");
			SPUtils.setValues("psw", "e10adc3949ba59abbe56e057f20f883e");
			SPUtils.setValues("hxUserName", "stu_1");
			SPUtils.setValues("hxPassword", "hx3f9a21");
		}
		givePosition();
		// The package's launch intent resolves to its launcher activity, which the next line
		// builds as SplashActivity.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.garlelor.studentapp");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		// Advances the main looper by two seconds of clock time so the splash screen's timed
		// hand-off can run before next() picks up the started main screen.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		Student_MainActivity main = next(splash, Student_MainActivity.class);
		if (loggedInBefore) {
			waitUntil("the login at start", () -> !SPUtils.getTK().isEmpty());
		}
		return main;
	}

	/** The 消息 tab, shown once its lists came back. */
	private static Fragment messagesTab(Student_MainActivity main, String waitFor) {
		// Selecting tab 0 first makes switching to tab 3 a real change even when tab 3 is already
		// current, so the fragment is shown and reloads its lists.
		Constans.mTabHost.setCurrentTab(0);
		Constans.mTabHost.setCurrentTab(3);
		ShadowLooper.idleMainLooper();
		// "tab3" is the tag of the fragment behind tab index 3.
		Fragment tab = main.getSupportFragmentManager().findFragmentByTag("tab3");
		// The lists load asynchronously, so the tab counts as ready only once the expected text
		// appears in its view.
		waitUntil("the 消息 tab showing " + waitFor, () -> texts(tab.getView()).contains(waitFor));
		return tab;
	}

	/** Opens the row at position (0: system notices) of the 消息 tab's list. */
	private static void openRow(Fragment tab, int position) {
		ListView list = tab.getView().findViewById(R.id.listview);
		// The row's view, its position and, as the id, the position again are handed on as a tap
		// on that row would.
		list.performItemClick(list.getChildAt(position), position, position);
	}

	/** The chat opened from the seed coach 陈海's page (coach 1) by its 评价 tab's chat button (type 4), or as the class page opens it (type 5). */
	private static ChatActivity openChat(Activity from, String type) {
		ChatActivity chat;
		// Type "4" goes through the coach page as a user would. Any other type builds ChatActivity
		// directly with the extras the class page passes.
		if (type.equals("4")) {
			JiaoLianActivity page = Robolectric.buildActivity(JiaoLianActivity.class, new Intent(from, JiaoLianActivity.class).putExtra("id", 1))
					.setup().get();
			waitUntil("the coach page", () -> texts(page.getWindow().getDecorView()).contains("陈海"));
			// The chat button is reached after selecting the 评价 tab, so that tab is clicked first.
			click(page, R.id.tv_pingjia);
			click(page, R.id.iv_liaotian);
			// The chat screen starts only once the button's request has returned, hence the wait
			// for a started activity before next() builds it.
			waitUntil("the user's students", () -> shadowOf(page).peekNextStartedActivity() != null);
			chat = next(page, ChatActivity.class);
		} else {
			Bundle b = new Bundle();
			b.putString("type", type);
			b.putString("stuId", "1");
			b.putString("badgview", "wu");
			b.putString("title", "少儿游泳体验课");
			// cid 1 and the title match the seeded class, whose group row classGroupChat later
			// expects as this title with 群聊 appended.
			b.putInt("cid", 1);
			chat = Robolectric.buildActivity(ChatActivity.class, new Intent(from, ChatActivity.class).putExtras(b)).setup().get();
		}
		// Either path counts as opened once the stub server has stored a conversation thread.
		waitUntil("the conversation", () -> rows("chatThreads").size() > 0);
		return chat;
	}

	private static ChatActivity send(ChatActivity chat, String text) {
		// The message count before sending lets the wait tell the new row from earlier ones. The
		// message must then reach both the store and the screen.
		int before = rows("chatMsgs").size();
		type(chat, R.id.ht_etChat_chat, text);
		click(chat, R.id.tv_send);
		waitUntil("the message stored", () -> rows("chatMsgs").size() > before);
		waitUntil("the message shown", () -> texts(chat.getWindow().getDecorView()).contains(text));
		return chat;
	}

	/** The coach's app, played over HTTP: the coach logs in, then posts to an endpoint with his token. */
	private static void coach(String endpoint, String... params) throws Exception {
		// The coach logs in afresh on every call, so each request carries a current token.
		String token = JSON.parseObject(post("teaLogin", "mobile", "13900000002", "pwd", "e10adc3949ba59abbe56e057f20f883e"))
				.getString("token");
		// Puts the token pair first, e.g. params ("msgid","1","msg","hi") become
		// ("token",t,"msgid","1","msg","hi").
		String[] all = new String[params.length + 2];
		all[0] = "token";
		all[1] = token;
		System.arraycopy(params, 0, all, 2, params.length);
		// Success is judged by finding "state":true in the raw JSON reply.
		assertTrue(post(endpoint, all).contains("\"state\":true"));
	}

	private static String post(String endpoint, String... params) throws Exception {
		StringBuilder body = new StringBuilder();
		// params alternate name and value, so they must come in pairs. Values are URL-encoded as
		// UTF-8, while names are appended as they are.
		for (int i = 0; i < params.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
		}
		// The endpoint name is appended to the coach web path of the stub server.
		HttpURLConnection c = (HttpURLConnection) new URL("http://www.app.example/coach/web/" + endpoint).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		// getInputStream throws on an HTTP error status, so a failed request fails the test
		// instead of returning a body.
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** A table of the stub server's store (its rows are fastjson objects of another class loader: read them as maps). */
	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> rows(String table) {
		// The double cast through List<?> is needed because the stored element type cannot be cast
		// to Map directly. The tests put fields into these maps to change what the server returns
		// next.
		return (List<Map<String, Object>>) (List<?>) Store.rows(table);
	}

	private static Map<String, Object> lastMsg() {
		// The most recently stored message. An empty table throws here.
		return rows("chatMsgs").get(rows("chatMsgs").size() - 1);
	}

	@Test
	public void privateChatWithACoach() throws Exception {
		Student_MainActivity main = start(true);
		ChatActivity chat = send(openChat(main, "4"), "陈教练您好，周六的课几点开始？");
		assertEquals(1, chat.getIntent().getIntExtra("jlId", 0)); // his coaches id; he logs in as user 2
		// The fresh store holds just this thread at index 0. Type 4 is the private chat, whose
		// members must include ids 1 and 2.
		Map<String, Object> thread = rows("chatThreads").get(0);
		assertEquals(4, thread.get("type"));
		assertTrue(((Map<?, ?>) thread.get("members")).keySet().containsAll(Arrays.asList("1", "2")));
		assertEquals(1, lastMsg().get("fromId"));
		chat.finish();

		// msgid 1 addresses the thread created above.
		coach("addWebChatMsg", "msgid", "1", "msg", "九点开始，记得带泳帽");
		Fragment tab = messagesTab(main, "九点开始，记得带泳帽");
		// The row's texts follow one another separated by " | ": the coach's name, then his latest
		// message.
		assertTrue(texts(tab.getView()), texts(tab.getView()).contains("陈海 | 九点开始，记得带泳帽 | "));
		// Row 1 is the coach's thread, since row 0 holds the system notices. Its badge counts the
		// one unread reply.
		assertEquals("1", ((android.widget.TextView) ((ListView) tab.getView().findViewById(R.id.listview)).getChildAt(1)
				.findViewById(R.id.unread_msg_number)).getText().toString());
		assertEquals(View.VISIBLE, Student_MainActivity.iv_dian.getVisibility());

		openRow(tab, 1);
		ChatActivity again = next(main, ChatActivity.class);
		waitUntil("the coach's reply", () -> texts(again.getWindow().getDecorView()).contains("陈海 | 九点开始，记得带泳帽"));
		assertTrue(texts(again.getWindow().getDecorView()).contains("陈教练您好，周六的课几点开始？"));
		// Opening the chat marks the coach's message read, which the store records in readBy.
		waitUntil("the read mark", () -> ((List<?>) lastMsg().get("readBy")).contains("1"));
		long settled = System.currentTimeMillis() + 700; // the read mark's reply comes back
		waitUntil("the read mark's reply", () -> System.currentTimeMillis() > settled);
		// Splitting on the reply's text into exactly 2 parts means it appears once, so the reply
		// to the read mark did not show the message a second time.
		assertEquals(texts(again.getWindow().getDecorView()), 2, texts(again.getWindow().getDecorView()).split("九点开始").length);
		again.finish();
		Fragment read = messagesTab(main, "九点开始");
		// The red dot on the main screen goes only after the reloaded list finds nothing unread.
		waitUntil("the red dot gone", () -> Student_MainActivity.iv_dian.getVisibility() == View.GONE);
		assertEquals(View.GONE, ((ListView) read.getView().findViewById(R.id.listview)).getChildAt(1)
				.findViewById(R.id.unread_msg_number).getVisibility());
	}

	@Test
	public void classGroupChat() throws Exception {
		Student_MainActivity main = start(true);
		send(openChat(main, "5"), "大家好，我是林小雨").finish();
		// Type 5 is the class group chat.
		assertEquals(5, rows("chatThreads").get(0).get("type"));
		coach("addWebMsgTp", "type", "5", "cid", "1");
		coach("addWebChatMsg", "msgid", "1", "msg", "本周六照常上课");

		// The group's row is titled with the class title followed by 群聊.
		Fragment tab = messagesTab(main, "少儿游泳体验课群聊");
		assertTrue(texts(tab.getView()).contains("少儿游泳体验课群聊 | 本周六照常上课"));
		openRow(tab, 1);
		ChatActivity chat = next(main, ChatActivity.class);
		waitUntil("the group's messages", () -> texts(chat.getWindow().getDecorView()).contains("本周六照常上课"));
		assertTrue(texts(chat.getWindow().getDecorView()).contains("大家好，我是林小雨"));
		chat.finish();

		// Back on the list, the group messages are synced by MessageService.
		coach("addWebChatMsg", "msgid", "1", "msg", "记得带泳镜");
		Application app = RuntimeEnvironment.getApplication();
		// Clearing the recorded service starts makes the next started service the one that
		// reopening the tab starts.
		shadowOf(app).clearStartedServices();
		messagesTab(main, "记得带泳镜");
		Intent sync = shadowOf(app).getNextStartedService();
		assertEquals(MessageService.class.getName(), sync.getComponent().getClassName());
		// Cleared so that only broadcasts sent by this run of the service are examined below.
		shadowOf(app).clearBroadcastIntents();
		// Robolectric does not run the started IntentService on its own. handleIntent runs its
		// work synchronously on the test thread.
		Robolectric.buildIntentService(MessageService.class, sync).handleIntent();
		Cursor c = MyUtils.getDB().query("qunliao", null, "msgId=1", null, null, null, "rowid");
		// Three rows: the student's greeting and the coach's two messages, ordered by rowid so the
		// last row is the newest.
		assertEquals(3, c.getCount());
		c.moveToLast();
		assertEquals("记得带泳镜", MyUtils.getSFromCursor(c, "msg"));
		c.close();
		MsgBean.MsgItemBean last = null;
		// Keeps the chatBean of the last broadcast that carries one, which must be the newest
		// message.
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			if (i.hasExtra("chatBean")) {
				last = (MsgBean.MsgItemBean) i.getSerializableExtra("chatBean");
			}
		}
		assertEquals("记得带泳镜", last.getMsg());
	}

	@Test
	public void aVoiceMessageFromTheCoachIsShownAsVoice() throws Exception {
		Student_MainActivity main = start(true);
		openChat(main, "4").finish();
		coach("addWebChatMsg", "msgid", "1", "msg", "voice_1.amr");
		lastMsg().put("msgtp", "3"); // his recording, kept as an upload
		// voicetime 5 is shown as 5" after the [语音] label.
		lastMsg().put("voicetime", "5");
		openRow(messagesTab(main, "[语音]"), 1);
		ChatActivity chat = next(main, ChatActivity.class);
		// Waiting only for the sender prefix lets the assertion below check the exact voice
		// rendering instead of timing out.
		waitUntil("his message", () -> texts(chat.getWindow().getDecorView()).contains("陈海 | ["));
		assertTrue(texts(chat.getWindow().getDecorView()).contains("陈海 | [语音] 5\" | "));
	}

	@Test
	public void theMainScreenLetsGoOfItsRedDotReceiverWhenDestroyed() {
		// The bare main activity, without start(), is enough for it to register DotReceive.
		ActivityController<Student_MainActivity> main = Robolectric.buildActivity(Student_MainActivity.class).setup();
		BroadcastReceiver dot = main.get().DotReceive;
		main.destroy();
		// After destroy, no registered receiver may be that same instance.
		for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			assertNotSame(dot, w.getBroadcastReceiver());
		}
	}

	@Test
	public void anEmptyMessageIsNotSent() {
		Student_MainActivity main = start(true);
		ChatActivity chat = openChat(main, "4");
		// The input field is still empty when send is clicked.
		click(chat, R.id.tv_send);
		assertEquals("发送内容不能为空！", toast());
		// Nothing reaches the store.
		assertTrue(rows("chatMsgs").isEmpty());
	}

	@Test
	public void systemNotices() {
		Student_MainActivity main = start(true);
		// The notice text shows on the system-notice row, so its arrival means that row is filled.
		Fragment tab = messagesTab(main, "少儿游泳体验课周六上午九点开课");
		openRow(tab, 0);
		XiTongActivity notices = next(main, XiTongActivity.class);
		String screen = texts(notices.getWindow().getDecorView());
		assertTrue(screen, screen.contains("系统消息 | "));
		// (?s) lets .* cross line breaks. The two notices must appear in this order.
		assertTrue(screen, screen.matches("(?s).*开课通知 \\| 少儿游泳体验课周六上午九点开课 \\| .*系统通知 \\| 系统将于周日凌晨维护两小时 \\| .*"));

		// The backend changes a notice; pulling the list reloads it (queryWebXtMsg).
		rows("notices").get(1).put("content", "少儿游泳体验课改到周日上午九点开课");
		// The new time carries today's date. The check below for "8:05 | " matches both 8:05 and
		// 08:05.
		rows("notices").get(1).put("msgtime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 08:05");
		PullToRefreshListView list = notices.findViewById(R.id.lv_pull);
		// The pull gesture itself does not run here; the list hands it on to its listener as a pull does.
		ReflectionHelpers.<PullToRefreshBase.OnRefreshListener2<ListView>>getField(list, "mOnRefreshListener2").onPullDownToRefresh(list);
		waitUntil("the reloaded notices", () -> texts(notices.getWindow().getDecorView()).contains("改到周日上午九点开课"));
		assertFalse(texts(notices.getWindow().getDecorView()).contains("周六上午九点开课"));
		assertTrue(texts(notices.getWindow().getDecorView()).contains("8:05 | "));
	}

	@Test
	public void easemobCallAndChatWithACoachUntilLogout() throws Exception {
		EMChatManager im = EMChatManager.getInstance();
		// Logging out first drops any chat login left by an earlier test, so the user checked
		// below comes from this start's login.
		im.logout(null);
		Student_MainActivity main = start(true);
		assertEquals("stu_1", im.getCurrentUser());

		// A call from a coach who is no contact yet: his details come from getHxDetail and he is kept as a contact.
		im.callIn(main, "tea_1", "voice");
		waitUntil("the call screen", () -> shadowOf(main).peekNextStartedActivity() != null);
		VoiceCallActivity call = next(main, VoiceCallActivity.class);
		// The whole call screen in order: title, the caller's name from getHxDetail, the call
		// state, the timer and the two buttons.
		assertEquals("语音通话 | 陈海 | 来电… | 00:00 | 拒绝 | 接听 | ", texts(call.getWindow().getDecorView()));
		// The caller was kept as a contact with the phone number from his details.
		assertEquals("13900000002", new UserDao(main).getContactList().get("tea_1").getPhone());
		call.finish();

		// The coach page's chat button opens the chat with the coach, also after a look at his reviews (PingJiaFragment).
		JiaoLianActivity page = Robolectric.buildActivity(JiaoLianActivity.class, new Intent().putExtra("id", 1)).setup().get();
		waitUntil("the coach page's requests", () -> true);
		// What the coach page's teaWebCoach reply gives it.
		ReflectionHelpers.setField(page, "parseObject", JSON.parseObject("{cid:1,type:1,name:'陈海',head:'coach_1.png',sex:'1',"
				+ "pname:'游泳',ucity:'厦门市',uarea:'思明区',mobile:'13900000002',tel:'',hxUserName:'tea_1',discribe:'',remark:'',"
				+ "stuNum:'0',courseNum:'0',photo:[],clist:[],evaluation:[]}", WoDeZhuYe_JiaoLianBean.class));
		// Both tabs are visited before the chat button, so the button must still work after the
		// reviews tab has been shown.
		click(page, R.id.tv_pingjia);
		click(page, R.id.tv_ziliao);
		click(page, R.id.iv_liaotian);
		com.dormenex.chatuidemo.ui.ChatActivity chat = next(page, com.dormenex.chatuidemo.ui.ChatActivity.class);
		type(chat, R.id.et_sendmessage, "陈教练，明天能调课吗？");
		click(chat, R.id.btn_send);
		assertEquals("陈教练，明天能调课吗？", im.getMessages("tea_1").get(0).getText());
		im.receiveMessage("tea_1", "stu_1", "可以，改到下午三点");
		chat.finish();
		// A fresh chat screen with the same intent must reload the conversation from the chat
		// manager, with the student's message before the coach's reply.
		chat = Robolectric.buildActivity(com.dormenex.chatuidemo.ui.ChatActivity.class, chat.getIntent()).setup().get();
		String screen = texts(chat.getWindow().getDecorView());
		assertTrue(screen, screen.indexOf("陈教练，明天能调课吗？") < screen.indexOf("陈海 | 可以，改到下午三点"));
		chat.finish();

		// Logging out in the 我的 tab logs the chat out: calls no longer come in.
		Constans.mTabHost.setCurrentTab(4);
		ShadowLooper.idleMainLooper();
		main.getSupportFragmentManager().findFragmentByTag("tab4").getView().findViewById(R.id.wode_lay_exit).performClick();
		// Checked before the server's reply, so the chat logout happens as soon as exit is
		// clicked.
		assertFalse(im.isLoggedIn());
		waitUntil("the log-out reply", () -> "注销成功".equals(toast()));
		// Cleared so that any screen found below could only come from the new call.
		shadowOf(main).clearNextStartedActivities();
		im.callIn(main, "tea_1", "voice");
		ShadowLooper.idleMainLooper();
		assertEquals(null, shadowOf(main).peekNextStartedActivity());
	}

	@Test
	public void loggedOutTheMessagesTabAsksToLogInAndTheChatLogsInAfter() {
		EMChatManager im = EMChatManager.getInstance();
		im.logout(null);
		// With no saved login, selecting the 消息 tab opens the login screen instead of the tab.
		Student_MainActivity main = start(false);
		Constans.mTabHost.setCurrentTab(3);
		ShadowLooper.idleMainLooper();
		Student_DengRuActivity login = next(main, Student_DengRuActivity.class);
		assertFalse(im.isLoggedIn());
		type(login, R.id.edt_dengru_zhanghao, "13800000001");
		type(login, R.id.edt_dengru_mima, "123456");
		click(login, R.id.lay_dengru_dengru);
		// The chat login follows the app login and must end with the same chat user that a
		// logged-in start sees.
		waitUntil("the chat login", () -> "stu_1".equals(im.getCurrentUser()));
	}
}
