/*
 * Part of the backend stand-in (see StubServer): account endpoints (SMS code, register, login,
 * password reset by SMS code, log out).
 * Passwords are kept as the MD5 hex string that the app sends.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

final class Account {
	private Account() {
	}

	static void register() {
		StubServer.on("teaLogin", Account::teaLogin);
		StubServer.on("userGetCodes", Account::userGetCodes);
		StubServer.on("teaReg", Account::teaReg);
		StubServer.on("forgotMobile", Account::forgotMobile);
		StubServer.on("teaQuit", Account::teaQuit);
	}

	/** mobile, pwd (MD5 hex), type -> id, name, head, type, token, flag (profile done), hxUserName, hxPassword. */
	static JSONObject teaLogin(Req r) {
		JSONObject user = Store.find("users", "mobile", r.p("mobile"));
		if (user == null) {
			return StubServer.reply(false, "该手机号未注册");
		}
		if (!user.getString("pwd").equalsIgnoreCase(r.p("pwd"))) {
			return StubServer.reply(false, "密码错误");
		}
		JSONObject o = StubServer.reply(true, "登录成功");
		o.put("id", user.getInteger("id"));
		o.put("name", user.getString("name"));
		o.put("head", user.getString("head"));
		o.put("type", user.getString("type"));
		o.put("token", Store.newToken(user));
		o.put("flag", hasProfile(user));
		o.put("hxUserName", user.getString("hxUserName"));
		o.put("hxPassword", user.getString("hxPassword"));
		return o;
	}

	/** mobile, type (2 register, 1 forgotten password) -> sessionId, code. */
	static JSONObject userGetCodes(Req r) {
		String mobile = r.p("mobile");
		if (!mobile.matches("1[0-9]{10}")) {
			return StubServer.reply(false, "请填写正确的手机号码");
		}
		boolean taken = Store.find("users", "mobile", mobile) != null;
		if (r.i("type", 0) == 2 && taken) {
			return StubServer.reply(false, "该手机号已注册");
		}
		if (r.i("type", 0) == 1 && !taken) {
			return StubServer.reply(false, "该手机号未注册");
		}
		JSONObject sent = new JSONObject();
		sent.put("code", String.format("%06d", Store.RANDOM.nextInt(1000000)));
		sent.put("sessionId", Store.hex(8));
		sent.put("type", r.i("type", 0));
		Store.codes.put(mobile, sent);
		JSONObject o = StubServer.reply(true, "验证码已发送");
		o.put("sessionId", sent.getString("sessionId"));
		o.put("code", sent.getString("code"));
		return o;
	}

	/** mobile, pwd (MD5 hex), code, type, sessionId, formId -> state, msg. */
	static JSONObject teaReg(Req r) {
		String mobile = r.p("mobile");
		if (Store.find("users", "mobile", mobile) != null) {
			return StubServer.reply(false, "该手机号已注册");
		}
		JSONObject sent = Store.codes.get(mobile);
		if (sent == null || !sent.getString("code").equals(r.p("code"))
				|| (!r.p("sessionId").isEmpty() && !sent.getString("sessionId").equals(r.p("sessionId")))) {
			return StubServer.reply(false, "验证码错误");
		}
		if (r.p("pwd").isEmpty()) {
			return StubServer.reply(false, "密码不能为空");
		}
		Store.codes.remove(mobile);
		JSONObject user = new JSONObject(true);
		user.put("mobile", mobile);
		user.put("pwd", r.p("pwd"));
		user.put("type", r.p("type").isEmpty() ? "3" : r.p("type"));
		user.put("formId", r.p("formId"));
		user.put("name", "");
		user.put("head", "");
		Store.insert("users", user);
		user.put("hxUserName", "stu_" + user.getInteger("id"));
		user.put("hxPassword", Store.hex(6));
		JSONObject student = new JSONObject(true);
		student.put("userId", user.getInteger("id"));
		student.put("name", "");
		student.put("age", 0);
		student.put("sex", 1);
		student.put("head", "");
		student.put("city", "");
		student.put("area", "");
		Store.insert("students", student);
		return StubServer.reply(true, "注册成功，请登录");
	}

	/** mobile, pwd (MD5 hex), code, sessionId: the new password, once the SMS code (type 1) matches. */
	static JSONObject forgotMobile(Req r) {
		JSONObject user = Store.find("users", "mobile", r.p("mobile"));
		if (user == null) {
			return StubServer.reply(false, "该手机号未注册");
		}
		JSONObject sent = Store.codes.get(r.p("mobile"));
		if (sent == null || sent.getIntValue("type") != 1 || !sent.getString("code").equals(r.p("code"))
				|| (!r.p("sessionId").isEmpty() && !sent.getString("sessionId").equals(r.p("sessionId")))) {
			return StubServer.reply(false, "验证码错误");
		}
		if (r.p("pwd").isEmpty()) {
			return StubServer.reply(false, "密码不能为空");
		}
		Store.codes.remove(r.p("mobile"));
		user.put("pwd", r.p("pwd"));
		return StubServer.reply(true, "密码修改成功，请登录");
	}

	/** token: ends the session (the token is no longer known). */
	static JSONObject teaQuit(Req r) {
		if (r.user() == null) {
			return StubServer.needLogin();
		}
		Store.tokens.remove(r.p("token"));
		return StubServer.reply(true, "退出成功");
	}

	/** The profile is done once the user has a student with a name (JiBenZiLiaoAddActivity fills it). */
	static boolean hasProfile(JSONObject user) {
		for (JSONObject s : Store.rows("students")) {
			if (user.getInteger("id").equals(s.getInteger("userId")) && !s.getString("name").isEmpty()) {
				return true;
			}
		}
		return false;
	}
}
