/*
 * Part of the backend stand-in (see StubServer): the 班级 tab. A class (table classes) has a state
 * (1 not started, 2 in progress, 3 finished), a coach (jlId: a coaches row) and currentCourse, the
 * lessons given so far. A student's enrolment (stuClasses: stuId, claId, stuClaState, completeCount,
 * note, summary, advice) counts the lessons the student confirmed. Evaluations of the coach and
 * complaints about a lesson are kept in evaluations and complaints. Age bands: ages.
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

final class BanJi {
	private BanJi() {
	}

	static void register() {
		StubServer.on("queryStuCla", BanJi::queryStuCla);
		StubServer.on("queryStuClaForClaId", BanJi::queryStuClaForClaId);
		StubServer.on("queryClaCourse", BanJi::queryClaCourse);
		StubServer.on("addCourseStudent", BanJi::addCourseStudent);
		StubServer.on("addComplaints", BanJi::addComplaints);
		StubServer.on("addEvaluation", BanJi::addEvaluation);
		StubServer.on("queryClaMember", BanJi::queryClaMember);
		StubServer.on("getStuInfo", BanJi::getStuInfo);
	}

	/**
	 * token, state (1 not started, 2 in progress, 3 finished) -> claList: one row per enrolment of the
	 * user's students in a class of that state (class, coach and enrolment fields). The app asks for no
	 * page: a pull either way loads the whole list again.
	 */
	static JSONObject queryStuCla(Req r) {
		JSONObject user = r.user();
		if (user == null) {
			return StubServer.needLogin();
		}
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject e : Store.rows("stuClasses")) {
			JSONObject stu = Store.find("students", "id", e.getString("stuId"));
			JSONObject cla = Store.find("classes", "id", e.getString("claId"));
			if (stu != null && cla != null && stu.getIntValue("userId") == user.getIntValue("id")
					&& r.p("state").equals(cla.getString("state"))) {
				JSONObject o = classFields(cla);
				o.put("stuId", stu.getString("id"));
				o.put("stuname", stu.getString("name"));
				o.put("stuhead", stu.getString("head"));
				o.put("stuClaState", e.getIntValue("stuClaState"));
				o.put("completeCount", e.getIntValue("completeCount"));
				o.put("courseCommitState", cla.getIntValue("currentCourse") > e.getIntValue("completeCount") ? 1 : 0);
				o.put("note", e.getString("note"));
				o.put("star", evaluation(cla.getString("id"), stu.getString("id")) == null ? 0 : 1);
				list.add(o);
			}
		}
		JSONObject o = StubServer.reply(true, "");
		o.put("claList", list);
		return o;
	}

	/** token, claId, stuId -> the class, its coach and the group-buy fields, at the top level. */
	static JSONObject queryStuClaForClaId(Req r) {
		JSONObject user = r.user();
		if (user == null) {
			return StubServer.needLogin();
		}
		JSONObject e = enrolment(user, r.p("claId"), r.p("stuId"));
		if (e == null) {
			return StubServer.reply(false, "班级不存在");
		}
		JSONObject cla = Store.find("classes", "id", r.p("claId"));
		JSONObject o = StubServer.reply(true, "");
		o.putAll(classFields(cla));
		o.put("state", true);
		JSONObject coach = Store.find("coaches", "id", cla.getString("jlId"));
		// This screen shows the coach's picture from the value as it comes.
		o.put("teahead", "http://www.app-host.example/coach/upload/" + coach.getString("head"));
		o.put("stuId", r.p("stuId"));
		return o;
	}

	/**
	 * token, claId, stuId -> claId, claNm, claHead, teaName, courseSum, completeCount, currentCourse,
	 * claState (1: a given lesson waits for the student's confirmation), updateTime, coutp (1: the
	 * next lesson is complained about already).
	 */
	static JSONObject queryClaCourse(Req r) {
		JSONObject user = r.user();
		if (user == null) {
			return StubServer.needLogin();
		}
		JSONObject e = enrolment(user, r.p("claId"), r.p("stuId"));
		if (e == null) {
			return StubServer.reply(false, "班级不存在");
		}
		JSONObject cla = Store.find("classes", "id", r.p("claId"));
		int done = e.getIntValue("completeCount");
		JSONObject o = StubServer.reply(true, "");
		o.put("claId", cla.getInteger("id"));
		o.put("claNm", cla.getString("claNm"));
		o.put("claHead", cla.getString("claHead"));
		o.put("teaName", Store.find("coaches", "id", cla.getString("jlId")).getString("name"));
		o.put("courseSum", cla.getIntValue("courseCount"));
		o.put("completeCount", done);
		o.put("currentCourse", cla.getIntValue("currentCourse"));
		o.put("claState", cla.getIntValue("currentCourse") > done ? 1 : 0);
		o.put("updateTime", cla.getString("updateTime"));
		int coutp = 0;
		for (JSONObject c : Store.rows("complaints")) {
			if (c.getString("userId").equals(user.getString("id")) && c.getString("claId").equals(cla.getString("id"))
					&& c.getIntValue("claCourse") == done + 1) {
				coutp = 1;
			}
		}
		o.put("coutp", coutp);
		return o;
	}

	/** token, classId, studentId, courseNum -> state: the student confirms the next given lesson. */
	static JSONObject addCourseStudent(Req r) {
		JSONObject user = r.user();
		if (user == null) {
			return StubServer.needLogin();
		}
		JSONObject e = enrolment(user, r.p("classId"), r.p("studentId"));
		if (e == null) {
			return StubServer.reply(false, "班级不存在");
		}
		int given = Store.find("classes", "id", r.p("classId")).getIntValue("currentCourse");
		int n = r.i("courseNum", 0);
		if (n != e.getIntValue("completeCount") + 1 || n > given) {
			return StubServer.reply(false, "该课时不能确认");
		}
		e.put("completeCount", n);
		return StubServer.reply(true, "确认成功");
	}

	/** token, courseId (the class id), claCourse (the lesson), content -> state. */
	static JSONObject addComplaints(Req r) {
		JSONObject user = r.user();
		if (user == null) {
			return StubServer.needLogin();
		}
		if (Store.find("classes", "id", r.p("courseId")) == null || r.p("content").trim().isEmpty()) {
			return StubServer.reply(false, "投诉失败");
		}
		JSONObject c = new JSONObject(true);
		c.put("userId", user.getInteger("id"));
		c.put("claId", r.i("courseId", 0));
		c.put("claCourse", r.i("claCourse", 0));
		c.put("content", r.p("content"));
		c.put("time", now());
		Store.insert("complaints", c);
		return StubServer.reply(true, "投诉成功");
	}

	/** token, star, jlId, evaluationText (tags), content, claId, stuNo -> state; one evaluation per student and class. */
	static JSONObject addEvaluation(Req r) {
		JSONObject user = r.user();
		if (user == null) {
			return StubServer.needLogin();
		}
		JSONObject e = enrolment(user, r.p("claId"), r.p("stuNo"));
		if (e == null || !Store.find("classes", "id", r.p("claId")).getString("jlId").equals(r.p("jlId"))) {
			return StubServer.reply(false, "班级不存在");
		}
		if (evaluation(r.p("claId"), r.p("stuNo")) != null) {
			return StubServer.reply(false, "您已经评价过了");
		}
		JSONObject ev = new JSONObject(true);
		ev.put("userId", user.getInteger("id"));
		ev.put("jlId", r.i("jlId", 0));
		ev.put("claId", r.i("claId", 0));
		ev.put("stuNo", r.p("stuNo"));
		ev.put("star", Float.parseFloat(r.p("star")));
		ev.put("evaluationText", r.p("evaluationText"));
		ev.put("content", r.p("content"));
		ev.put("time", now());
		Store.insert("evaluations", ev);
		return StubServer.reply(true, "评价成功");
	}

	/** token, claId -> memberlist: the students enrolled in a class that one of the user's students joined. */
	static JSONObject queryClaMember(Req r) {
		JSONObject user = r.user();
		if (user == null) {
			return StubServer.needLogin();
		}
		List<JSONObject> enrolled = new ArrayList<JSONObject>();
		boolean mine = false;
		for (JSONObject e : Store.rows("stuClasses")) {
			JSONObject stu = Store.find("students", "id", e.getString("stuId"));
			if (e.getString("claId").equals(r.p("claId")) && stu != null) {
				enrolled.add(e);
				mine |= stu.getIntValue("userId") == user.getIntValue("id");
			}
		}
		if (!mine) {
			return StubServer.reply(false, "班级不存在");
		}
		JSONObject cla = Store.find("classes", "id", r.p("claId"));
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject e : enrolled) {
			JSONObject stu = Store.find("students", "id", e.getString("stuId"));
			JSONObject parent = Store.find("users", "id", stu.getString("userId"));
			JSONObject m = new JSONObject(true);
			m.put("id", e.getInteger("id"));
			m.put("claId", cla.getInteger("id"));
			// This list shows the student's picture from the value as it comes.
			m.put("head", "http://www.sportclass.example/coach/upload/" + stu.getString("head"));
			m.put("money", cla.getString("applyFree"));
			m.put("ordertime", e.getString("ordertime"));
			m.put("stuAge", stu.getIntValue("age"));
			m.put("stuSex", stu.getString("sex"));
			m.put("summary", e.getString("summary"));
			m.put("memberId", stu.getString("id"));
			m.put("stuMobile", parent.getString("mobile"));
			m.put("hxUserName", parent.getString("hxUserName"));
			m.put("name", stu.getString("name"));
			m.put("uid", parent.getInteger("id"));
			m.put("oid", e.getInteger("id"));
			m.put("userHead", parent.getString("head"));
			m.put("userName", parent.getString("name"));
			list.add(m);
		}
		JSONObject o = StubServer.reply(true, "");
		o.put("memberlist", list);
		return o;
	}

	/** token, claId, stuId -> the coach's summary of the student: claNm, nickname, type, tname, cgName, courseCount, summary, advice. */
	static JSONObject getStuInfo(Req r) {
		JSONObject user = r.user();
		if (user == null) {
			return StubServer.needLogin();
		}
		JSONObject e = enrolment(user, r.p("claId"), r.p("stuId"));
		if (e == null) {
			return StubServer.reply(false, "班级不存在");
		}
		JSONObject cla = Store.find("classes", "id", r.p("claId"));
		JSONObject o = StubServer.reply(true, "");
		o.put("claNm", cla.getString("claNm"));
		o.put("nickname", Store.find("students", "id", r.p("stuId")).getString("name"));
		o.put("type", cla.getIntValue("type"));
		o.put("tname", Store.find("coaches", "id", cla.getString("jlId")).getString("name"));
		o.put("cgName", cla.getString("cgName"));
		o.put("courseCount", e.getIntValue("completeCount"));
		o.put("summary", e.getString("summary"));
		o.put("advice", e.getString("advice"));
		return o;
	}

	/** The class row with its coach's fields (tea*, avgstar over the coach's evaluations) and bmnum. */
	private static JSONObject classFields(JSONObject cla) {
		JSONObject o = new JSONObject(true);
		o.putAll(cla);
		JSONObject coach = Store.find("coaches", "id", cla.getString("jlId"));
		o.put("teaname", coach.getString("name"));
		o.put("teahead", coach.getString("head"));
		o.put("teahxUserName", coach.getString("hxUserName"));
		o.put("teasex", coach.getIntValue("sex"));
		o.put("teaage", coach.getIntValue("age"));
		o.put("tage", coach.getIntValue("tage"));
		o.put("teacity", coach.getString("ucity"));
		o.put("teaarea", coach.getString("uarea"));
		o.put("pname", coach.getString("pname"));
		o.put("discribe", coach.getString("discribe"));
		o.put("vipStatus", coach.getIntValue("vipStatus"));
		double sum = 0;
		int n = 0;
		for (JSONObject ev : Store.rows("evaluations")) {
			if (ev.getString("jlId").equals(coach.getString("id"))) {
				sum += ev.getDoubleValue("star");
				n++;
			}
		}
		o.put("avgstar", n == 0 ? coach.getDoubleValue("avgstar") : sum / n);
		int bmnum = 0;
		for (JSONObject e : Store.rows("stuClasses")) {
			if (e.getString("claId").equals(cla.getString("id"))) {
				bmnum++;
			}
		}
		o.put("bmnum", bmnum);
		return o;
	}

	/** The enrolment of the user's student stuId in class claId, or null. */
	private static JSONObject enrolment(JSONObject user, String claId, String stuId) {
		JSONObject stu = Store.find("students", "id", stuId);
		if (stu == null || stu.getIntValue("userId") != user.getIntValue("id")) {
			return null;
		}
		for (JSONObject e : Store.rows("stuClasses")) {
			if (e.getString("claId").equals(claId) && e.getString("stuId").equals(stuId)) {
				return e;
			}
		}
		return null;
	}

	/** The evaluation made for the student in the class, or null. */
	private static JSONObject evaluation(String claId, String stuNo) {
		for (JSONObject ev : Store.rows("evaluations")) {
			if (ev.getString("claId").equals(claId) && ev.getString("stuNo").equals(stuNo)) {
				return ev;
			}
		}
		return null;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}
}
