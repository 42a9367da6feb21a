/*
 * Part of the backend stand-in (see StubServer): the education Q&A (教育问答). Tables:
 * questions {id, userId, userName, head, questionTitle, questionNotes, createTime, isClose (1 closed),
 * isNew (1: answers that the asker has not seen)}; answers {id, questionId, answerId (the answer that a
 * supplement or reply belongs to, 0 for an answer), answerType (1 answer, 2 supplement, 3 reply), userId,
 * userName, head, answerNotes, createTime, isNew (1 on an answer: replies that its writer has not seen)};
 * answerPraises {id, answerId, userId}. Lists are newest first. The asker's and the answerer's "new"
 * marks are cleared when they open the question from their own lists (flag 1, flag 2).
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

final class Questions {
	private Questions() {
	}

	static void register() {
		StubServer.on("queryStudyQuestionList", Questions::queryStudyQuestionList);
		StubServer.on("addMyQuestionInfo", Questions::addMyQuestionInfo);
		StubServer.on("queryMyQuestionList", Questions::queryMyQuestionList);
		StubServer.on("queryMyAnswerList", Questions::queryMyAnswerList);
		StubServer.on("queryQuestionInfo", Questions::queryQuestionInfo);
		StubServer.on("addSysEduAnswerPraise", Questions::addSysEduAnswerPraise);
		StubServer.on("addAnswerInfo", Questions::addAnswerInfo);
		StubServer.on("updateQuestionIsCloseInfo", Questions::updateQuestionIsCloseInfo);
	}

	/**
	 * token (optional), flag (0 home, 1 search), questionTitle (searched in titles), pageNo, pageSize ->
	 * questionList [{id, questionTitle, questionNotes, createTime}], totalPage, myQuestion, myAnswer (how many
	 * of my questions and answers have something new).
	 */
	static JSONObject queryStudyQuestionList(Req r) {
		JSONObject user = r.user();
		if (user == null && !r.p("token").isEmpty()) {
			return StubServer.needLogin();
		}
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject q : newestFirst("questions")) {
			if (r.i("flag", 0) == 0 || q.getString("questionTitle").contains(r.p("questionTitle"))) {
				list.add(brief(q));
			}
		}
		JSONObject o = result(true, "");
		o.put("questionList", Store.page(list, r));
		o.put("totalPage", totalPage(list, r));
		int myQuestion = 0;
		int myAnswer = 0;
		if (user != null) {
			myQuestion = marked(questionsOf(user));
			myAnswer = marked(answersOf(user));
		}
		o.put("myQuestion", myQuestion);
		o.put("myAnswer", myAnswer);
		return o;
	}

	/** token, questionTitle, questionNotes -> result. */
	static JSONObject addMyQuestionInfo(Req r) {
		JSONObject user = r.user();
		if (user == null) {
			return StubServer.needLogin();
		}
		if (r.p("questionTitle").trim().isEmpty() || r.p("questionNotes").trim().isEmpty()) {
			return result(false, "请输入问题主题和详细描述");
		}
		JSONObject q = by(user);
		q.put("questionTitle", r.p("questionTitle"));
		q.put("questionNotes", r.p("questionNotes"));
		q.put("isClose", 0);
		q.put("isNew", 0);
		Store.insert("questions", q);
		return result(true, "提问成功");
	}

	/** token, pageNo, pageSize -> myQuestionList [{id, questionTitle, questionNotes, createTime, isClose, isNew}], totalPage. */
	static JSONObject queryMyQuestionList(Req r) {
		JSONObject user = r.user();
		if (user == null) {
			return StubServer.needLogin();
		}
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject q : questionsOf(user)) {
			JSONObject item = brief(q);
			item.put("isClose", q.getIntValue("isClose"));
			item.put("isNew", q.getIntValue("isNew"));
			list.add(item);
		}
		return myList(list, r);
	}

	/** token, pageNo, pageSize -> myQuestionList: the questions that I answered, isNew from my answer. */
	static JSONObject queryMyAnswerList(Req r) {
		JSONObject user = r.user();
		if (user == null) {
			return StubServer.needLogin();
		}
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject a : answersOf(user)) {
			JSONObject q = Store.find("questions", "id", a.getIntValue("questionId"));
			JSONObject item = brief(q);
			item.put("isClose", q.getIntValue("isClose"));
			item.put("isNew", a.getIntValue("isNew"));
			list.add(item);
		}
		return myList(list, r);
	}

	/**
	 * token (optional), questionId, flag (0 home, 1 my questions, 2 my answers), isNew, pageNo, pageSize ->
	 * questionId, questionTitle, questionNotes, questionTime, questionUser, questionIsClose, answerTotal,
	 * totalPage, answerAllList [{id, answerUser, userName, head, answerNotes, createTime, praiseNum,
	 * isPraise, sysEduAnswerList [{id, answerType, userName, answerNotes, createTime}]}].
	 */
	static JSONObject queryQuestionInfo(Req r) {
		JSONObject user = r.user();
		if (user == null && !r.p("token").isEmpty()) {
			return StubServer.needLogin();
		}
		JSONObject q = Store.find("questions", "id", r.i("questionId", 0));
		if (q == null) {
			return result(false, "问题不存在");
		}
		int me = user == null ? -1 : user.getIntValue("id");
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject a : newestFirst("answers")) {
			if (a.getIntValue("questionId") == q.getIntValue("id") && a.getIntValue("answerType") == 1) {
				if (a.getIntValue("userId") == me && r.i("flag", 0) == 2) {
					a.put("isNew", 0);
				}
				list.add(a);
			}
		}
		if (q.getIntValue("userId") == me && r.i("flag", 0) == 1) {
			q.put("isNew", 0);
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject a : Store.page(list, r)) {
			JSONObject row = new JSONObject(true);
			row.put("id", a.getIntValue("id"));
			row.put("answerUser", a.getIntValue("userId"));
			row.put("userName", a.getString("userName"));
			row.put("head", picture(a.getString("head")));
			row.put("answerNotes", a.getString("answerNotes"));
			row.put("createTime", a.getString("createTime"));
			int praiseNum = 0;
			int isPraise = 0;
			for (JSONObject p : Store.rows("answerPraises")) {
				if (p.getIntValue("answerId") == a.getIntValue("id")) {
					praiseNum++;
					isPraise |= p.getIntValue("userId") == me ? 1 : 0;
				}
			}
			row.put("praiseNum", praiseNum);
			row.put("isPraise", isPraise);
			List<JSONObject> replies = new ArrayList<JSONObject>();
			for (JSONObject s : Store.rows("answers")) {
				if (s.getIntValue("answerId") == a.getIntValue("id")) {
					JSONObject reply = new JSONObject(true);
					reply.put("id", s.getIntValue("id"));
					reply.put("answerType", s.getIntValue("answerType"));
					reply.put("userName", s.getString("userName"));
					reply.put("answerNotes", s.getString("answerNotes"));
					reply.put("createTime", s.getString("createTime"));
					replies.add(reply);
				}
			}
			row.put("sysEduAnswerList", replies);
			rows.add(row);
		}
		JSONObject o = result(true, "");
		o.put("questionId", q.getIntValue("id"));
		o.put("questionTitle", q.getString("questionTitle"));
		o.put("questionNotes", q.getString("questionNotes"));
		o.put("questionTime", q.getString("createTime"));
		o.put("questionUser", q.getString("userName"));
		o.put("questionIsClose", q.getIntValue("isClose"));
		o.put("answerTotal", list.size());
		o.put("totalPage", totalPage(list, r));
		o.put("answerAllList", rows);
		return o;
	}

	/** token, answerId -> result. One like per user and answer. */
	static JSONObject addSysEduAnswerPraise(Req r) {
		JSONObject user = r.user();
		if (user == null) {
			return StubServer.needLogin();
		}
		JSONObject a = Store.find("answers", "id", r.i("answerId", 0));
		if (a == null || a.getIntValue("answerType") != 1) {
			return result(false, "回答不存在");
		}
		for (JSONObject p : Store.rows("answerPraises")) {
			if (p.getIntValue("answerId") == a.getIntValue("id") && p.getIntValue("userId") == user.getIntValue("id")) {
				return result(false, "您已点赞！");
			}
		}
		JSONObject p = new JSONObject(true);
		p.put("answerId", a.getIntValue("id"));
		p.put("userId", user.getIntValue("id"));
		Store.insert("answerPraises", p);
		return result(true, "点赞成功");
	}

	/**
	 * token, questionId, answerType (1 answer, 2 supplement to my answer, 3 reply), answerId (2, 3), answerNotes ->
	 * result. One answer per user and question: more goes in supplements.
	 */
	static JSONObject addAnswerInfo(Req r) {
		JSONObject user = r.user();
		if (user == null) {
			return StubServer.needLogin();
		}
		JSONObject q = Store.find("questions", "id", r.i("questionId", 0));
		int type = r.i("answerType", 0);
		if (q == null || type < 1 || type > 3) {
			return result(false, "问题不存在");
		}
		if (q.getIntValue("isClose") == 1) {
			return result(false, "问题已关闭");
		}
		if (r.p("answerNotes").trim().isEmpty()) {
			return result(false, "请输入内容");
		}
		JSONObject parent = null;
		if (type == 1) {
			for (JSONObject a : answersOf(user)) {
				if (a.getIntValue("questionId") == q.getIntValue("id")) {
					return result(false, "您已回答过该问题，请补答");
				}
			}
		} else {
			parent = Store.find("answers", "id", r.i("answerId", 0));
			if (parent == null || parent.getIntValue("answerType") != 1 || parent.getIntValue("questionId") != q.getIntValue("id")) {
				return result(false, "回答不存在");
			}
			if (type == 2 && parent.getIntValue("userId") != user.getIntValue("id")) {
				return result(false, "只能补答自己的回答");
			}
		}
		JSONObject a = by(user);
		a.put("questionId", q.getIntValue("id"));
		a.put("answerId", parent == null ? 0 : parent.getIntValue("id"));
		a.put("answerType", type);
		a.put("answerNotes", r.p("answerNotes"));
		a.put("isNew", 0);
		Store.insert("answers", a);
		if (type == 1 && q.getIntValue("userId") != user.getIntValue("id")) {
			q.put("isNew", 1);
		}
		if (type == 3 && parent.getIntValue("userId") != user.getIntValue("id")) {
			parent.put("isNew", 1);
		}
		return result(true, "提交成功");
	}

	/** token, questionId, flag (1 close, 0 reopen) -> result. Only the asker may. */
	static JSONObject updateQuestionIsCloseInfo(Req r) {
		JSONObject user = r.user();
		if (user == null) {
			return StubServer.needLogin();
		}
		JSONObject q = Store.find("questions", "id", r.i("questionId", 0));
		if (q == null || q.getIntValue("userId") != user.getIntValue("id")) {
			return result(false, "只能关闭自己的问题");
		}
		q.put("isClose", r.i("flag", 0) == 1 ? 1 : 0);
		return result(true, "");
	}

	/** The reply shape of this area: result "1" or "0", and msg. */
	private static JSONObject result(boolean ok, String msg) {
		JSONObject o = new JSONObject(true);
		o.put("result", ok ? "1" : "0");
		o.put("msg", msg);
		return o;
	}

	private static JSONObject myList(List<JSONObject> list, Req r) {
		JSONObject o = result(true, "");
		o.put("myQuestionList", Store.page(list, r));
		o.put("totalPage", totalPage(list, r));
		return o;
	}

	/** At least 1, so that the app stops paging on the only page. */
	private static int totalPage(List<JSONObject> list, Req r) {
		int size = Math.max(1, r.i("pageSize", 10));
		return Math.max(1, (list.size() + size - 1) / size);
	}

	private static List<JSONObject> newestFirst(String table) {
		List<JSONObject> rows = Store.rows(table);
		Collections.reverse(rows);
		return rows;
	}

	private static List<JSONObject> questionsOf(JSONObject user) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject q : newestFirst("questions")) {
			if (q.getIntValue("userId") == user.getIntValue("id")) {
				list.add(q);
			}
		}
		return list;
	}

	/** My answers (type 1), newest first. */
	private static List<JSONObject> answersOf(JSONObject user) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject a : newestFirst("answers")) {
			if (a.getIntValue("userId") == user.getIntValue("id") && a.getIntValue("answerType") == 1) {
				list.add(a);
			}
		}
		return list;
	}

	/** How many of the rows have something new. */
	private static int marked(List<JSONObject> rows) {
		int n = 0;
		for (JSONObject row : rows) {
			n += row.getIntValue("isNew");
		}
		return n;
	}

	private static JSONObject brief(JSONObject q) {
		JSONObject item = new JSONObject(true);
		item.put("id", q.getIntValue("id"));
		item.put("questionTitle", q.getString("questionTitle"));
		item.put("questionNotes", q.getString("questionNotes"));
		item.put("createTime", q.getString("createTime"));
		return item;
	}

	/** A new row written by the user now. */
	private static JSONObject by(JSONObject user) {
		JSONObject row = new JSONObject(true);
		row.put("userId", user.getIntValue("id"));
		row.put("userName", user.getString("name"));
		row.put("head", user.getString("head"));
		row.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		return row;
	}

	/** The screen shows heads as given: a whole picture URL, or "" for its placeholder. */
	private static String picture(String name) {
		return name == null || name.isEmpty() ? "" : "http://www.app-host.example/coach/upload/" + name;
	}
}
