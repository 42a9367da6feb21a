/*
 * Drives the question-and-answer screens under Robolectric against the in-process Store, which
 * each test seeds and then reads back to check what the screens sent. Helpers do several jobs:
 * they log seeded user 1 in through SPUtils, read a screen as the joined text of its views, and
 * reach private fields by reflection for list contents, the pull-up listener and popup windows.
 * Each test builds an activity and acts through clicks and typing. It then waits with waitUntil
 * for loads that finish later, before asserting on screen text, toasts, view visibility or Store
 * rows.
 */
package com.garlelor.studentapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garlelor.student.questions.AnswersActivity;
import com.garlelor.student.questions.My_QuestionActivity;
import com.garlelor.student.questions.My_QuestionListActivity;
import com.garlelor.student.questions.QuestListActivity;
import com.garlelor.student.scroll.SplashActivity;
import com.garlelor.studentapp.activity_DengRu.Student_DengRuActivity;
import com.garlelor.studentapp.utils.SPUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import cn.sharesdk.framework.Platform;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import stubserver.Store;

/** 教育问答: browse and search, ask, my questions and answers, one question. A tall screen shows every row. */
@Config(qualifiers = "w400dp-h1600dp")
public class QuestionsTest extends AppTest {

	/** The seed's user 1 (林小雨) is logged in, as the login screen leaves it. */
	private static void login() {
		// The token comes from the Store, so requests that carry it resolve to this seeded user;
		// the id is written as the string "1".
		JSONObject user = Store.find("users", "id", 1);
		SPUtils.setValues("token", Store.newToken(user));
		SPUtils.setValues("id", "1");
		SPUtils.setValues("name", user.getString("name"));
	}

	private static String screen(Activity a) {
		// Flattens the whole decor view, so assertions can match across the title bar, list rows
		// and empty-state views; the text runs appear joined by " | " in the expectations below.
		return texts(a.getWindow().getDecorView());
	}

	private static ListView list(Activity a) {
		// The pull-to-refresh wrapper holds the real ListView; header counts, scroll position and
		// children are read from that inner view.
		return ((PullToRefreshListView) a.findViewById(R.id.lv_teamworkcount)).getRefreshableView();
	}

	/** How many questions the list holds. */
	private static int shown(AnswersActivity a) {
		// Counts the activity's private list field, so page checks measure the items loaded, not
		// the rows laid out.
		return ReflectionHelpers.<java.util.List<?>>getField(a, "list").size();
	}

	/** Row i of the screen's list (after the pull-to-refresh header). */
	private static View row(Activity a, int i) {
		ListView lv = list(a);
		// getChildAt indexes only laid-out children, which start at the first visible position and
		// include headers; with one header and no scrolling, row 0 is child 1. The tall screen
		// qualifier keeps every row laid out so the child exists.
		return lv.getChildAt(i + lv.getHeaderViewsCount() - lv.getFirstVisiblePosition());
	}

	private static void clickIn(View v, int id) {
		// performClick returns false when the view has no click listener, so the assertion fails
		// on a dead button; idling then runs the work the click posted to the main looper.
		assertTrue(v.findViewById(id).performClick());
		ShadowLooper.idleMainLooper();
	}

	/** The user pulls the list up for the next page. */
	@SuppressWarnings("unchecked")
	private static void pullUp(Activity a) {
		// Calls the private refresh listener directly, as the library would after a pull-up
		// gesture, because no gesture is simulated.
		PullToRefreshListView lv = (PullToRefreshListView) a.findViewById(R.id.lv_teamworkcount);
		((PullToRefreshBase.OnRefreshListener2<ListView>) ReflectionHelpers.getField(lv, "mOnRefreshListener2"))
				.onPullUpToRefresh(lv);
	}

	private static int badge(Activity a, int id) {
		// Index 1 of getCompoundDrawables is the top drawable; its shadow reports the resource id
		// the activity set, which tells the red badge icon from the plain one.
		return shadowOf(((TextView) a.findViewById(id)).getCompoundDrawables()[1]).getCreatedFromResId();
	}

	/**
	 * Inserts an open question, not marked new, for the given author; the returned row carries the
	 * id the Store assigned.
	 */
	private static JSONObject question(int userId, String title) {
		JSONObject q = new JSONObject();
		q.put("userId", userId);
		q.put("userName", "王妈妈");
		q.put("head", "");
		q.put("questionTitle", title);
		q.put("questionNotes", "说明");
		q.put("createTime", "2025-09-05 10:00:00");
		q.put("isClose", 0);
		q.put("isNew", 0);
		return Store.insert("questions", q);
	}

	/**
	 * Opens one question's detail screen with the extras QuestListActivity reads; the tests pass
	 * flag "1" for the logged-in user's own question and "0" otherwise.
	 */
	private static QuestListActivity open(String flag, int questionId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestListActivity.class);
		intent.putExtra("flag", flag);
		intent.putExtra("isNew", "0");
		intent.putExtra("questionId", String.valueOf(questionId));
		QuestListActivity q = Robolectric.buildActivity(QuestListActivity.class, intent).setup().get();
		// Waits until the layout's default title text is gone, which is the sign that the question
		// has loaded.
		waitUntil("the question", () -> !screen(q).contains("问题标题"));
		return q;
	}

	@Test
	public void browseAndSearchFromTheHomeTab() {
		login();
		givePosition();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.garlelor.studentapp");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		// Advances two seconds of looper time so the splash's delayed work runs before next looks
		// for the started activity.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		Student_MainActivity main = next(splash, Student_MainActivity.class);
		waitUntil("the home tab", () -> main.findViewById(R.id.iv_group_course) != null);
		click(main, R.id.iv_group_course);
		AnswersActivity answers = next(main, AnswersActivity.class);
		waitUntil("the questions", () -> screen(answers).contains("孩子几岁开始学游泳合适？"));
		String s = screen(answers);
		// The header and the seeded rows must appear in exactly this order, so reordering the seed
		// changes this expectation.
		assertTrue(s, s.contains("热门回答 | 篮球课每周上几次比较好？ | 九岁，刚开始学篮球。 | 2025-09-02 20:10 | 孩子几岁开始学游泳合适？"));
		// my question 2 has a new answer, my answer to question 1 a new reply
		assertEquals(R.drawable.jywd_qdwt_red, badge(answers, R.id.tv_my_question));
		assertEquals(R.drawable.jywd_qdhd_red, badge(answers, R.id.tv_answer));

		type(answers, R.id.et_content, "游泳");
		click(answers, R.id.iv);
		waitUntil("the search", () -> screen(answers).contains("搜索结果 | 孩子几岁开始学游泳合适？"));
		// Search results replace the hot list rather than adding to it.
		assertFalse(screen(answers).contains("篮球课"));

		type(answers, R.id.et_content, "足球");
		click(answers, R.id.iv);
		waitUntil("no result", () -> screen(answers).contains("没有找到相关问题"));
		// An empty result hides the list and shows the no-result view instead.
		assertEquals(View.GONE, answers.findViewById(R.id.lv_teamworkcount).getVisibility());

		type(answers, R.id.et_content, "游泳");
		click(answers, R.id.iv);
		// Waits on the loaded count, because the text check used earlier could already match; the
		// asserts then confirm the list is shown again and the empty view hidden.
		waitUntil("the search", () -> shown(answers) > 0);
		assertEquals(View.VISIBLE, answers.findViewById(R.id.lv_teamworkcount).getVisibility());
		assertEquals(View.GONE, answers.findViewById(R.id.tv_soso).getVisibility());
	}

	@Test
	public void pagesThroughTheQuestions() {
		// Twelve questions by a user other than 1 are added to the seed; pages hold ten, and the
		// second page brings the total to 14, so two seeded questions are also listed.
		for (int i = 1; i <= 12; i++) {
			question(91, "问题" + i);
		}
		ActivityController<AnswersActivity> c = Robolectric.buildActivity(AnswersActivity.class).setup();
		AnswersActivity answers = c.get();
		waitUntil("page 1", () -> shown(answers) == 10);
		pullUp(answers);
		waitUntil("page 2", () -> shown(answers) == 14);
		PullToRefreshListView lv = (PullToRefreshListView) answers.findViewById(R.id.lv_teamworkcount);
		// After the last page the list offers only pull-down refresh.
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, lv.getMode());
		// back from a question: page 1 again, and the next pages can be pulled again
		c.pause().stop().restart().resume();
		waitUntil("page 1 again", () -> shown(answers) == 10);
		// Reloading page 1 restores both pull directions.
		assertEquals(PullToRefreshBase.Mode.BOTH, lv.getMode());
		// no badges for a visitor
		assertEquals(R.drawable.jywd_qdwt, badge(answers, R.id.tv_my_question));
	}

	@Test
	public void asksAQuestion() {
		login();
		AnswersActivity answers = Robolectric.buildActivity(AnswersActivity.class).setup().get();
		click(answers, R.id.tv_my_ask_question);
		My_QuestionActivity ask = next(answers, My_QuestionActivity.class);
		// An empty title is refused on the client with a toast, before any dialog opens.
		click(ask, R.id.tv_submit);
		assertEquals("请输入问题主题", toast());
		type(ask, R.id.et_title, "跆拳道要学多久考黄带？");
		type(ask, R.id.et_neirong, "八岁，每周一次课。");
		click(ask, R.id.tv_submit);
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(texts(confirm.getWindow().getDecorView()).startsWith("是否提交该问题么"));
		// The confirm button sends the question, and the ask screen finishes once the send
		// completes.
		clickIn(confirm.getWindow().getDecorView(), R.id.queding_gb);
		waitUntil("the question is sent", ask::isFinishing);
		JSONObject q = Store.find("questions", "questionTitle", "跆拳道要学多久考黄带？");
		// The author in the Store is user 1, taken from the login.
		assertEquals(1, q.getIntValue("userId"));
		assertEquals("八岁，每周一次课。", q.getString("questionNotes"));

		// The answers activity is still alive beneath the ask screen and can take clicks again.
		click(answers, R.id.tv_my_question);
		My_QuestionListActivity mine = next(answers, My_QuestionListActivity.class);
		waitUntil("my questions", () -> screen(mine).contains("跆拳道要学多久考黄带？"));
	}

	@Test
	public void myQuestionsAndMyAnswers() {
		AnswersActivity answers = Robolectric.buildActivity(AnswersActivity.class).setup().get();
		click(answers, R.id.tv_my_question);
		// Without a login, the my-questions button starts the login screen instead.
		assertEquals(Student_DengRuActivity.class.getName(),
				shadowOf(answers).getNextStartedActivity().getComponent().getClassName());

		login();
		click(answers, R.id.tv_my_question);
		My_QuestionListActivity questions = next(answers, My_QuestionListActivity.class);
		waitUntil("my questions", () -> screen(questions).contains("篮球课每周上几次比较好？"));
		// Only user 1's question is listed; the other seeded question is absent.
		assertTrue(screen(questions).startsWith("我的问题 | 我要提问 | 篮球课每周上几次比较好？ | "));
		assertFalse(screen(questions).contains("孩子几岁"));
		// Question 2 has a new answer in the seed, so its row's iv view is visible; opening it
		// clears isNew in the Store.
		assertEquals(View.VISIBLE, row(questions, 0).findViewById(R.id.iv).getVisibility());
		row(questions, 0).performClick();
		QuestListActivity q = next(questions, QuestListActivity.class);
		waitUntil("the question", () -> screen(q).contains("每周两次就够了。"));
		assertEquals(0, Store.find("questions", "id", 2).getIntValue("isNew"));

		// The my-answers button opens the same list activity, under a different title and with the
		// questions user 1 answered.
		click(answers, R.id.tv_answer);
		My_QuestionListActivity mine = next(answers, My_QuestionListActivity.class);
		waitUntil("my answers", () -> screen(mine).contains("孩子几岁开始学游泳合适？"));
		assertTrue(screen(mine).startsWith("我的问答 | 我要提问 | 孩子几岁开始学游泳合适？ | "));
		row(mine, 0).performClick();
		QuestListActivity a = next(mine, QuestListActivity.class);
		waitUntil("my answer", () -> screen(a).contains("我家孩子六岁开始学的。"));
		// Opening the question from my answers clears isNew on answer 2, the reply to user 1's
		// answer.
		assertEquals(0, Store.find("answers", "id", 2).getIntValue("isNew"));
	}

	@Test
	public void answersRepliesSupplementsAndLikes() {
		login();
		// Question 1 belongs to another user, so it opens with flag "0".
		QuestListActivity q = open("0", 1);
		String s = screen(q);
		// my answer first (补答), then the others
		assertTrue(s, s.contains("孩子几岁开始学游泳合适？ | 女儿五岁，怕水，想报个游泳班。 | 王妈妈 | 2025-09-01 09:30 | 回答 | (2) | "
				+ "林小雨 | 我家孩子六岁开始学的。 | 2025-09-01 11:00 | (0) | 补答 | 王妈妈 回复：谢谢分享！"));
		// Another user's answer offers a reply button, where the user's own answer offers a
		// supplement.
		assertTrue(s, s.contains("陈教练 | 四五岁就可以，先在浅水区玩水。 | 2025-09-01 10:00 | (1) | 回复 | "));
		// The answer box stays hidden because user 1 has already answered this question.
		assertEquals(View.GONE, q.findViewById(R.id.rl_editcontent).getVisibility());

		// Row 1 is the other user's answer; its button starts a reply, and the hint names that
		// answerer.
		clickIn(row(q, 1), R.id.tv_answer);
		assertEquals("回复陈教练：", ((TextView) q.findViewById(R.id.et_repley)).getHint().toString());
		type(q, R.id.et_repley, "我们也在浅水区练的。");
		click(q, R.id.bt_send);
		waitUntil("the reply", () -> "回复成功！".equals(toast()));
		assertTrue(screen(q).contains("林小雨 回复：我们也在浅水区练的。"));
		JSONObject reply = Store.find("answers", "answerNotes", "我们也在浅水区练的。");
		// Replies are stored with answerType 3, and answerId points at answer 1, the answer
		// replied to.
		assertEquals(3, reply.getIntValue("answerType"));
		assertEquals(1, reply.getIntValue("answerId"));

		// Row 0 is user 1's own answer, so the same button starts a supplement, stored with
		// answerId 2.
		clickIn(row(q, 0), R.id.tv_answer);
		type(q, R.id.et_repley, "现在已经会蛙泳了。");
		click(q, R.id.bt_send);
		waitUntil("the supplement", () -> "补答成功！".equals(toast()));
		assertTrue(screen(q).contains("补答：现在已经会蛙泳了。"));
		assertEquals(2, Store.find("answers", "answerNotes", "现在已经会蛙泳了。").getIntValue("answerId"));

		// The count goes from 1 to 2, and the Store then holds two praise rows: the seeded one and
		// this one.
		clickIn(row(q, 1), R.id.tv_pzan);
		waitUntil("the like", () -> "点赞成功".equals(toast()));
		assertEquals("(2)", ((TextView) row(q, 1).findViewById(R.id.tv_pzan)).getText().toString());
		assertEquals(2, Store.rows("answerPraises").size());
		// A second like is refused on the client: the toast is there right after the click, with
		// no wait.
		clickIn(row(q, 1), R.id.tv_pzan);
		assertEquals("您已点赞！", toast());
	}

	@Test
	public void answersAnOpenQuestion() {
		login();
		int id = question(91, "轮滑护具怎么选？").getIntValue("id");
		// A fresh question by user 91 with no answers, so user 1 may answer it.
		QuestListActivity q = open("0", id);
		assertEquals(View.VISIBLE, q.findViewById(R.id.rl_editcontent).getVisibility());
		// An empty answer is refused with a toast.
		click(q, R.id.bt_send);
		assertEquals("请输入回答内容!", toast());
		type(q, R.id.et_repley, "头盔、护膝、护肘都要。");
		click(q, R.id.bt_send);
		waitUntil("my answer", () -> screen(q).contains("林小雨 | 头盔、护膝、护肘都要。"));
		// Once user 1 has answered, the answer box hides, as on question 1.
		assertEquals(View.GONE, q.findViewById(R.id.rl_editcontent).getVisibility());
		JSONObject a = Store.find("answers", "answerNotes", "头盔、护膝、护肘都要。");
		assertEquals(id, a.getIntValue("questionId"));
		assertEquals(1, a.getIntValue("userId"));
		// Answering marks the question new for its author.
		assertEquals(1, Store.find("questions", "id", id).getIntValue("isNew"));
	}

	@Test
	public void closesReopensAndSharesMyQuestion() {
		login();
		// Question 2 is user 1's own and is still open, so its answer box is visible.
		QuestListActivity q = open("1", 2);
		assertEquals(View.VISIBLE, q.findViewById(R.id.rl_editcontent).getVisibility());
		click(q, R.id.ima_shouye_soushuo);
		// The menu's content lives in a private popup field, so it is read by reflection.
		View menu = ReflectionHelpers.<PopupWindow>getField(q, "popupWindow").getContentView();
		assertEquals("关闭问题", ((TextView) menu.findViewById(R.id.tv_close)).getText().toString());
		clickIn(menu, R.id.tv_close);
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(texts(confirm.getWindow().getDecorView()).startsWith("关闭问题其他人将无法帮你解答"));
		clickIn(confirm.getWindow().getDecorView(), R.id.queding_gb);
		// Waits on the activity's own tv_close view, not the menu's view of the same id, to show
		// the closed state.
		waitUntil("closed", () -> q.findViewById(R.id.tv_close).getVisibility() == View.VISIBLE);
		assertEquals(1, Store.find("questions", "id", 2).getIntValue("isClose"));
		// A closed question hides the answer box.
		assertEquals(View.GONE, q.findViewById(R.id.rl_editcontent).getVisibility());

		click(q, R.id.ima_shouye_soushuo);
		menu = ReflectionHelpers.<PopupWindow>getField(q, "popupWindow").getContentView();
		// The same menu item now reopens the question.
		assertEquals("打开问题", ((TextView) menu.findViewById(R.id.tv_close)).getText().toString());
		clickIn(menu, R.id.tv_close);
		waitUntil("reopened", () -> "打开成功,请耐心等待热心人的帮助~".equals(toast()));
		assertEquals(0, Store.find("questions", "id", 2).getIntValue("isClose"));
		assertEquals(View.VISIBLE, q.findViewById(R.id.rl_editcontent).getVisibility());

		click(q, R.id.ima_shouye_soushuo);
		// The share item opens a second popup, held in popupWindow_enjoy.
		clickIn(ReflectionHelpers.<PopupWindow>getField(q, "popupWindow").getContentView(), R.id.tv_enjoy);
		PopupWindow share = ReflectionHelpers.getField(q, "popupWindow_enjoy");
		assertTrue(share.isShowing());
		clickIn(share.getContentView(), R.id.lay_share_weixin);
		// Platform.shared keeps each platform's last share parameters, so the title and text of
		// question 2 can be read back.
		assertEquals("篮球课每周上几次比较好？", Platform.shared.get("Wechat").get("title"));
		clickIn(share.getContentView(), R.id.lay_share_Qzone); // its listener field is never set: the share still goes
		assertEquals("九岁，刚开始学篮球。", Platform.shared.get("QZone").get("text"));
	}
}
