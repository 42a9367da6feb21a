/*
 * Part of the backend stand-in (see StubServer): the in-app chat and the notices of the 消息 tab.
 * A conversation (table chatThreads, id = the app's msgid) is private (type 4: a user and a coach,
 * whom the app names by his coaches id and who logs in as the users row with his mobile, about one
 * student) or a class group (type 5: one per class, its members
 * the users who opened it). Its messages (chatMsgs) keep who has read them. System notices come
 * from the notices table: {userId (0 = everyone), type (1 system, 2 finance, 3 class start),
 * content, msgtime}.
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class Chat {
	private Chat() {
	}

	static void register() {
		StubServer.on("addWebMsgTp", Chat::addWebMsgTp);
		StubServer.on("addWebChatMsg", Chat::addWebChatMsg);
		StubServer.on("queryWebPageMsg", Chat::queryWebPageMsg);
		StubServer.on("queryWebWdChatMsg", Chat::queryWebWdChatMsg);
		StubServer.on("queryWebPageChatMsg", Chat::queryWebPageChatMsg);
		StubServer.on("queryWebMsgIsread", Chat::queryWebMsgIsread);
		StubServer.on("updateWebChatMsg", Chat::updateWebChatMsg);
		StubServer.on("queryWebXtMsg", Chat::queryWebXtMsg);
		StubServer.on("getHxDetail", Chat::getHxDetail);
		StubServer.on("stuMessage", Chat::stuMessage);
	}

	/** token, type (4 private, 5 group), receiveid (the coach's coaches id), cid (the class), sid, jsid, tp (1, 2) -> msgid. */
	static JSONObject addWebMsgTp(Req r) {
		JSONObject user = r.user();
		if (user == null) {
			return StubServer.needLogin();
		}
		String me = user.getString("id");
		JSONObject thread = null;
		if (r.i("type", 0) == 4) {
			JSONObject coach = Store.find("coaches", "id", r.p("receiveid"));
			JSONObject login = coach == null ? null : Store.find("users", "mobile", coach.getString("mobile"));
			if (login == null || login.getString("id").equals(me)) {
				return StubServer.reply(false, "聊天对象不存在");
			}
			String other = login.getString("id");
			for (JSONObject t : Store.rows("chatThreads")) {
				if (t.getIntValue("type") == 4 && isMember(t, me) && isMember(t, other)
						&& t.getString("sid").equals(r.p("sid"))) {
					thread = t;
				}
			}
			if (thread == null) {
				thread = newThread(4, 0, r);
				thread.getJSONObject("members").put(other, "");
			}
		} else if (r.i("type", 0) == 5) {
			if (r.i("cid", 0) <= 0) {
				return StubServer.reply(false, "班级不存在");
			}
			for (JSONObject t : Store.rows("chatThreads")) {
				if (t.getIntValue("type") == 5 && t.getIntValue("cid") == r.i("cid", 0)) {
					thread = t;
				}
			}
			if (thread == null) {
				thread = newThread(5, r.i("cid", 0), r);
			}
		} else {
			return StubServer.reply(false, "参数错误");
		}
		thread.getJSONObject("members").put(me, r.p("sid"));
		JSONObject o = StubServer.reply(true, "");
		o.put("msgid", thread.getInteger("id"));
		return o;
	}

	/** token, msgid, msgtp (1 text, 2 picture, 3 voice), msg or file, voicetime -> state. */
	static JSONObject addWebChatMsg(Req r) {
		JSONObject user = r.user();
		if (user == null) {
			return StubServer.needLogin();
		}
		String me = user.getString("id");
		JSONObject thread = Store.find("chatThreads", "id", r.p("msgid"));
		if (thread == null || !isMember(thread, me)) {
			return StubServer.reply(false, "会话不存在");
		}
		String msgtp = r.p("msgtp").isEmpty() ? "1" : r.p("msgtp");
		String content = "1".equals(msgtp) ? r.p("msg") : r.saveFile("file");
		if (content == null || content.trim().isEmpty()) {
			return StubServer.reply(false, "发送内容不能为空");
		}
		JSONObject m = new JSONObject(true);
		m.put("msgid", thread.getInteger("id"));
		m.put("fromId", user.getInteger("id"));
		m.put("fromSid", thread.getJSONObject("members").getString(me));
		m.put("msgtp", msgtp);
		m.put("msg", content);
		m.put("voicetime", r.p("voicetime"));
		m.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		JSONArray readBy = new JSONArray();
		readBy.add(me);
		m.put("readBy", readBy);
		Store.insert("chatMsgs", m);
		return StubServer.reply(true, "发送成功");
	}

	/**
	 * token -> msgList [{msgid, type, title, head, msg, time, unread, cid, stuId, jsid, tp ("xdj"/"xdx"),
	 * jlId, phone, teaname}]: the user's conversations, the latest message first.
	 */
	static JSONObject queryWebPageMsg(Req r) {
		JSONObject user = r.user();
		if (user == null) {
			return StubServer.needLogin();
		}
		String me = user.getString("id");
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject t : Store.rows("chatThreads")) {
			if (!isMember(t, me)) {
				continue;
			}
			List<JSONObject> msgs = messages(t);
			JSONObject last = msgs.isEmpty() ? null : msgs.get(msgs.size() - 1);
			JSONObject o = new JSONObject(true);
			o.put("msgid", t.getInteger("id"));
			o.put("type", t.getInteger("type"));
			o.put("cid", t.getInteger("cid"));
			o.put("stuId", t.getJSONObject("members").getString(me));
			o.put("jsid", t.getString("jsid"));
			o.put("tp", t.getIntValue("tp") == 2 ? "xdx" : "xdj");
			if (t.getIntValue("type") == 4) {
				JSONObject other = null;
				for (String id : t.getJSONObject("members").keySet()) {
					if (!id.equals(me)) {
						other = Store.find("users", "id", id);
					}
				}
				JSONObject coach = Store.find("coaches", "mobile", other.getString("mobile"));
				o.put("jlId", coach == null ? other.getInteger("id") : coach.getInteger("id"));
				o.put("title", other.getString("name"));
				o.put("teaname", other.getString("name"));
				o.put("head", other.getString("head"));
				o.put("phone", other.getString("mobile"));
			} else {
				JSONObject cla = Store.find("classes", "id", t.getInteger("cid"));
				o.put("title", cla == null ? "" : cla.getString("claNm"));
				o.put("head", cla == null ? "" : cla.getString("claHead"));
			}
			o.put("msg", last == null ? "" : preview(last));
			o.put("time", last == null ? "" : last.getString("time"));
			o.put("unread", unread(msgs, me).size());
			o.put("lastId", last == null ? 0 : last.getIntValue("id"));
			list.add(o);
		}
		Collections.sort(list, (a, b) -> b.getIntValue("lastId") - a.getIntValue("lastId"));
		JSONObject o = StubServer.reply(true, "");
		o.put("msgList", list);
		return o;
	}

	/** token, msgid -> cmlist: the conversation's messages that the user has not read yet. */
	static JSONObject queryWebWdChatMsg(Req r) {
		JSONObject user = r.user();
		if (user == null) {
			return StubServer.needLogin();
		}
		JSONObject thread = Store.find("chatThreads", "id", r.p("msgid"));
		if (thread == null || !isMember(thread, user.getString("id"))) {
			return StubServer.reply(false, "会话不存在");
		}
		return items(thread, unread(messages(thread), user.getString("id")));
	}

	/**
	 * token, msgid -> cmlist: the whole conversation, now read by the user. Without msgid: the
	 * unread messages of all the user's private conversations (left unread).
	 */
	static JSONObject queryWebPageChatMsg(Req r) {
		JSONObject user = r.user();
		if (user == null) {
			return StubServer.needLogin();
		}
		String me = user.getString("id");
		if (r.p("msgid").isEmpty()) {
			JSONArray cmlist = new JSONArray();
			for (JSONObject t : Store.rows("chatThreads")) {
				if (t.getIntValue("type") == 4 && isMember(t, me)) {
					cmlist.addAll(items(t, unread(messages(t), me)).getJSONArray("cmlist"));
				}
			}
			JSONObject o = StubServer.reply(true, "");
			o.put("cmlist", cmlist);
			return o;
		}
		JSONObject thread = Store.find("chatThreads", "id", r.p("msgid"));
		if (thread == null || !isMember(thread, me)) {
			return StubServer.reply(false, "会话不存在");
		}
		JSONObject o = items(thread, messages(thread));
		markRead(thread, me);
		return o;
	}

	/** token -> msgClist [{id}] (the user's group conversations), msglist [{id}] (private ones with unread messages). */
	static JSONObject queryWebMsgIsread(Req r) {
		JSONObject user = r.user();
		if (user == null) {
			return StubServer.needLogin();
		}
		String me = user.getString("id");
		JSONArray groups = new JSONArray();
		JSONArray privates = new JSONArray();
		for (JSONObject t : Store.rows("chatThreads")) {
			if (isMember(t, me) && t.getIntValue("type") == 5) {
				groups.add(Collections.singletonMap("id", t.getInteger("id")));
			} else if (isMember(t, me) && !unread(messages(t), me).isEmpty()) {
				privates.add(Collections.singletonMap("id", t.getInteger("id")));
			}
		}
		JSONObject o = StubServer.reply(true, "");
		o.put("msgClist", groups);
		o.put("msglist", privates);
		return o;
	}

	/** token, msgid -> state: every message of the conversation is now read by the user. */
	static JSONObject updateWebChatMsg(Req r) {
		JSONObject user = r.user();
		if (user == null) {
			return StubServer.needLogin();
		}
		JSONObject thread = Store.find("chatThreads", "id", r.p("msgid"));
		if (thread == null || !isMember(thread, user.getString("id"))) {
			return StubServer.reply(false, "会话不存在");
		}
		markRead(thread, user.getString("id"));
		return StubServer.reply(true, "");
	}

	/** token -> msgClist [{type, content, msgtime}]: the user's notices and those to everyone, newest first. */
	static JSONObject queryWebXtMsg(Req r) {
		JSONObject user = r.user();
		if (user == null) {
			return StubServer.needLogin();
		}
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject n : Store.rows("notices")) {
			if (n.getIntValue("userId") == 0 || n.getIntValue("userId") == user.getIntValue("id")) {
				list.add(n);
			}
		}
		Collections.sort(list, (a, b) -> b.getString("msgtime").compareTo(a.getString("msgtime")));
		JSONObject o = StubServer.reply(true, "");
		o.put("msgClist", list);
		return o;
	}

	/** hxUserName -> photo (picture address), nickName, mobile of that chat user (no token: the call screen asks). */
	static JSONObject getHxDetail(Req r) {
		JSONObject user = Store.find("users", "hxUserName", r.p("hxUserName"));
		if (user == null || r.p("hxUserName").isEmpty()) {
			return StubServer.reply(false, "用户不存在");
		}
		JSONObject o = StubServer.reply(true, "");
		o.put("photo", "https://www.lessons.example/coach/upload/" + user.getString("head"));
		o.put("nickName", user.getString("name"));
		o.put("mobile", user.getString("mobile"));
		return o;
	}

	/** token, stuId -> the user's student: stuId and the student's fields (name, head …). */
	static JSONObject stuMessage(Req r) {
		JSONObject user = r.user();
		if (user == null) {
			return StubServer.needLogin();
		}
		JSONObject stu = Store.find("students", "id", r.p("stuId"));
		if (stu == null || stu.getIntValue("userId") != user.getIntValue("id")) {
			return StubServer.reply(false, "学员不存在");
		}
		JSONObject o = StubServer.reply(true, "");
		o.putAll(stu);
		o.put("stuId", stu.getString("id"));
		return o;
	}

	private static JSONObject newThread(int type, int cid, Req r) {
		JSONObject t = new JSONObject(true);
		t.put("type", type);
		t.put("cid", cid);
		t.put("sid", r.p("sid"));
		t.put("jsid", r.p("jsid").isEmpty() ? "0" : r.p("jsid"));
		t.put("tp", r.i("tp", 0));
		t.put("members", new JSONObject(true));
		return Store.insert("chatThreads", t);
	}

	/** members: user id -> the id of the student that the user chats for ("" for a coach). */
	private static boolean isMember(JSONObject thread, String userId) {
		return thread.getJSONObject("members").containsKey(userId);
	}

	private static List<JSONObject> messages(JSONObject thread) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject m : Store.rows("chatMsgs")) {
			if (m.getIntValue("msgid") == thread.getIntValue("id")) {
				list.add(m);
			}
		}
		return list;
	}

	private static List<JSONObject> unread(List<JSONObject> msgs, String userId) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject m : msgs) {
			if (!m.getJSONArray("readBy").contains(userId)) {
				list.add(m);
			}
		}
		return list;
	}

	private static void markRead(JSONObject thread, String userId) {
		for (JSONObject m : unread(messages(thread), userId)) {
			m.getJSONArray("readBy").add(userId);
		}
	}

	private static String preview(JSONObject m) {
		return "2".equals(m.getString("msgtp")) ? "[图片]" : "3".equals(m.getString("msgtp")) ? "[语音]" : m.getString("msg");
	}

	/** state, cmlist: the messages as the app's MsgBean.MsgItemBean reads them. */
	private static JSONObject items(JSONObject thread, List<JSONObject> msgs) {
		JSONArray cmlist = new JSONArray();
		for (JSONObject m : msgs) {
			JSONObject from = Store.find("users", "id", m.getInteger("fromId"));
			JSONObject stu = m.getString("fromSid").isEmpty() ? null : Store.find("students", "id", m.getString("fromSid"));
			JSONObject o = new JSONObject(true);
			o.put("msgid", thread.getInteger("id"));
			o.put("mtype", thread.getInteger("type"));
			o.put("jsid", thread.getString("jsid"));
			o.put("stuId", thread.getIntValue("type") == 4 ? thread.getString("sid") : m.getString("fromSid"));
			o.put("userid", m.getInteger("fromId"));
			o.put("name", from == null ? "" : from.getString("name"));
			o.put("head", from == null ? "" : from.getString("head"));
			o.put("sname", stu == null ? "" : stu.getString("name"));
			o.put("shead", stu == null ? "" : stu.getString("head"));
			o.put("msgTp", m.getString("msgtp"));
			o.put("msg", m.getString("msg"));
			o.put("voiceTime", m.getString("voicetime"));
			o.put("time", m.getString("time"));
			cmlist.add(o);
		}
		JSONObject o = StubServer.reply(true, "");
		o.put("cmlist", cmlist);
		return o;
	}
}
