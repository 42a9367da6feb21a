/*
 * Part of the backend stand-in (see StubServer): the 我的 tab. The basic profile is the user's first
 * student (a students row {userId, name, age, sex, head, city (cid), area (aid), school, grade,
 * theclass}); its name and picture are the user's too. Also the user's students, the password
 * change, feedback (table opinions) and the help page (table manuals {tp, html}).
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

final class Me {
	private Me() {
	}

	static void register() {
		StubServer.on("stuInfo", Me::stuInfo);
		StubServer.on("updateStuInfo", Me::updateStuInfo);
		StubServer.on("addStuMessage", Me::addStuMessage);
		StubServer.on("updateStuMessage", Me::updateStuMessage);
		StubServer.on("teaChangPwd", Me::teaChangPwd);
		StubServer.on("addWebOpinion", Me::addWebOpinion);
		StubServer.page("webAppTeacherManual", Me::webAppTeacherManual);
	}

	/** token -> stuId, name, age, sex, head, city, area, cnm, anm, hxUserName, hxPassword of the profile. */
	static JSONObject stuInfo(Req r) {
		JSONObject user = r.user();
		if (user == null) {
			return StubServer.needLogin();
		}
		List<JSONObject> students = students(user);
		if (students.isEmpty()) {
			return StubServer.reply(false, "该用户没有学员请去添加学员");
		}
		JSONObject stu = students.get(0);
		JSONObject city = Store.find("cities", "cid", text(stu, "city"));
		JSONObject area = Store.find("areas", "aid", text(stu, "area"));
		JSONObject o = StubServer.reply(true, "");
		o.put("stuId", stu.getString("id"));
		o.put("name", text(stu, "name"));
		o.put("age", stu.getIntValue("age"));
		o.put("sex", stu.getIntValue("sex"));
		o.put("head", text(stu, "head"));
		o.put("city", text(stu, "city"));
		o.put("area", text(stu, "area"));
		o.put("cnm", city == null ? "" : city.getString("cnm"));
		o.put("anm", area == null ? "" : area.getString("anm"));
		o.put("hxUserName", user.getString("hxUserName"));
		o.put("hxPassword", user.getString("hxPassword"));
		return o;
	}

	/** token, stuId, name, age, sex, city, area, file -> state, msg, hxUserName, hxPassword. */
	static JSONObject updateStuInfo(Req r) {
		JSONObject user = r.user();
		if (user == null) {
			return StubServer.needLogin();
		}
		JSONObject stu = own(user, r.p("stuId"));
		if (stu == null) {
			return StubServer.reply(false, "学员不存在");
		}
		if (r.p("name").trim().isEmpty()) {
			return StubServer.reply(false, "姓名不能为空");
		}
		write(stu, r, "name", "age", "sex", "city", "area");
		user.put("name", stu.getString("name"));
		user.put("head", text(stu, "head"));
		JSONObject o = StubServer.reply(true, "修改成功");
		o.put("hxUserName", user.getString("hxUserName"));
		o.put("hxPassword", user.getString("hxPassword"));
		return o;
	}

	/** token, name, age, sex, school, grade, theclass, file -> state, msg: a new student of the user. */
	static JSONObject addStuMessage(Req r) {
		JSONObject user = r.user();
		if (user == null) {
			return StubServer.needLogin();
		}
		if (r.p("name").trim().isEmpty()) {
			return StubServer.reply(false, "姓名不能为空");
		}
		JSONObject stu = new JSONObject(true);
		stu.put("userId", user.getInteger("id"));
		stu.put("head", "");
		write(stu, r, "name", "age", "sex", "school", "grade", "theclass");
		Store.insert("students", stu);
		return StubServer.reply(true, "添加成功");
	}

	/** token, stuId, name, age, sex, school, grade, theclass, file -> state, msg. */
	static JSONObject updateStuMessage(Req r) {
		JSONObject user = r.user();
		if (user == null) {
			return StubServer.needLogin();
		}
		JSONObject stu = own(user, r.p("stuId"));
		if (stu == null) {
			return StubServer.reply(false, "学员不存在");
		}
		if (r.p("name").trim().isEmpty()) {
			return StubServer.reply(false, "姓名不能为空");
		}
		write(stu, r, "name", "age", "sex", "school", "grade", "theclass");
		return StubServer.reply(true, "修改成功");
	}

	/** token, pwd (old, MD5 hex), newpwd (MD5 hex) -> msg "修改成功!" or "修改失败,旧密码错误". */
	static JSONObject teaChangPwd(Req r) {
		JSONObject user = r.user();
		if (user == null) {
			return StubServer.needLogin();
		}
		if (!user.getString("pwd").equalsIgnoreCase(r.p("pwd"))) {
			return StubServer.reply(false, "修改失败,旧密码错误");
		}
		if (r.p("newpwd").isEmpty()) {
			return StubServer.reply(false, "新密码不能为空");
		}
		user.put("pwd", r.p("newpwd"));
		return StubServer.reply(true, "修改成功!");
	}

	/** token, content, type -> state: the feedback is kept. */
	static JSONObject addWebOpinion(Req r) {
		JSONObject user = r.user();
		if (user == null) {
			return StubServer.needLogin();
		}
		if (r.p("content").trim().isEmpty()) {
			return StubServer.reply(false, "反馈内容不能为空");
		}
		JSONObject row = new JSONObject(true);
		row.put("userId", user.getInteger("id"));
		row.put("type", r.p("type"));
		row.put("content", r.p("content"));
		row.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		Store.insert("opinions", row);
		return StubServer.reply(true, "");
	}

	/** tp -> the help page (HTML) for that kind of user, or null (not found). */
	static String webAppTeacherManual(Req r) {
		JSONObject page = Store.find("manuals", "tp", r.p("tp"));
		return page == null ? null : page.getString("html");
	}

	/** The user's students, oldest first. */
	private static List<JSONObject> students(JSONObject user) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject stu : Store.rows("students")) {
			if (stu.getIntValue("userId") == user.getIntValue("id")) {
				list.add(stu);
			}
		}
		return list;
	}

	/** The student with that id if it is the user's, else null. */
	private static JSONObject own(JSONObject user, String stuId) {
		JSONObject stu = Store.find("students", "id", stuId);
		return stu != null && stu.getIntValue("userId") == user.getIntValue("id") ? stu : null;
	}

	/** Copies the sent fields (ages and sexes as numbers) and a sent picture onto the student. */
	private static void write(JSONObject stu, Req r, String... fields) {
		for (String f : fields) {
			if (r.params.containsKey(f)) {
				stu.put(f, "age".equals(f) || "sex".equals(f) ? (Object) r.i(f, 0) : r.p(f));
			}
		}
		String head = r.saveFile("file");
		if (head != null) {
			stu.put("head", head);
		}
	}

	private static String text(JSONObject row, String field) {
		return row.getString(field) == null ? "" : row.getString(field);
	}
}
