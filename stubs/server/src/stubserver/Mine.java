/*
 * Part of the backend stand-in (see StubServer): the 我的 tab's lists. Orders: class orders (table
 * classOrders {id, userId, claId, stuId, kind, money, rprice, rid, paystatus 1 unpaid/2 paid/3 ended,
 * ordertime, ordernumber}, written by enrolling) and sign-up orders (table otherOrders {oid, userId,
 * type 4 match/5 talent/6 study tour/7 outdoors, name, title, time, money, paystatus, babyName,
 * address, programName, linkman, tel, babyId}, written by the sign-up pages). Red packets (table
 * redPackets {id, userId, money, conditionMoney, state 1 usable/2 taken by an unpaid order/3 used/
 * 4 expired, projectUserStr, createTime, endTime, scope [{pname, uname}]}). Follows of coaches (table
 * follows {userId, uid}, coaches in table coaches), followed live events (table liveFocus {userId,
 * ltid}, events in table lives) and the user's evaluations with the coach's replies (table
 * evaluations {userId, jlId, claId, star, evaluationText, content, time, reply, onetime, tworeply,
 * twotime}). Favourites: articles (table discoverCollects {userId, artid}, articles in table articles)
 * and contest works (table opusCollects {userId, opusId}, works in table opus, votes in opusVotes).
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

final class Mine {
	private static final String UPLOAD = "http://www.coachapp.example/coach/upload/";

	private Mine() {
	}

	static void register() {
		StubServer.on("queryOrderId", Mine::queryOrderId);
		StubServer.on("deleteWebOrder", Mine::deleteWebOrder);
		StubServer.on("queryOtherOrderInteface", Mine::queryOtherOrderInteface);
		StubServer.on("userOrderWebPage", Mine::userOrderWebPage);
		StubServer.on("userRedBagPage", Mine::userRedBagPage);
		StubServer.on("userRedBagDetail", Mine::userRedBagDetail);
		StubServer.on("focusCoach", Mine::focusCoach);
		StubServer.on("queryLiveFocusList", Mine::queryLiveFocusList);
		StubServer.on("queryStuEvaluation", Mine::queryStuEvaluation);
		StubServer.on("queryWebDiscoversCollect", Mine::queryWebDiscoversCollect);
		StubServer.page("deleteDiscoverCollectById", Mine::deleteDiscoverCollectById);
		StubServer.on("queryCollectOpusList", Mine::queryCollectOpusList);
		StubServer.on("updateOpusCollect", Mine::updateOpusCollect);
	}

	/** token, oid (a class order) -> the order with its class, student and red packet. money is what is paid. */
	static JSONObject queryOrderId(Req r) {
		JSONObject user = r.user();
		if (user == null) {
			return StubServer.needLogin();
		}
		JSONObject order = own("classOrders", "id", r.p("oid"), user);
		if (order == null) {
			return StubServer.reply(false, "订单不存在");
		}
		JSONObject c = Store.find("classes", "id", order.getInteger("claId"));
		JSONObject o = StubServer.reply(true, "");
		o.put("ordernumber", order.getString("ordernumber"));
		o.put("ordertime", order.getString("ordertime"));
		o.put("money", order.getDoubleValue("money") - order.getDoubleValue("rprice"));
		o.put("rprice", order.getDoubleValue("rprice"));
		o.put("rid", order.getIntValue("rid"));
		o.put("sid", order.getString("stuId"));
		o.put("sname", Store.find("students", "id", order.getString("stuId")).getString("name"));
		o.put("claname", c.getString("claNm"));
		o.put("price", c.getDoubleValue("coursePrice"));
		o.put("courseCount", c.getIntValue("courseCount"));
		o.put("enrolType", c.getIntValue("enrolType"));
		for (String f : new String[] { "cgName", "beginTime", "endTime", "remark" }) {
			o.put(f, c.containsKey(f) ? c.getString(f) : "");
		}
		o.put("address", c.containsKey("cgAddress") ? c.getString("cgAddress") : "");
		o.put("paystatus", order.getIntValue("paystatus"));
		return o;
	}

	/** token, oid -> state: the user's unpaid class order is gone; its red packet is usable again. */
	static JSONObject deleteWebOrder(Req r) {
		JSONObject user = r.user();
		if (user == null) {
			return StubServer.needLogin();
		}
		JSONObject order = own("classOrders", "id", r.p("oid"), user);
		if (order == null || order.getIntValue("paystatus") != 1) {
			return StubServer.reply(false, "只能删除未支付的订单");
		}
		JSONObject packet = Store.find("redPackets", "id", order.getIntValue("rid"));
		if (packet != null) {
			packet.put("state", 1);
			packet.put("oid", 0);
		}
		Store.table("classOrders").remove(order);
		return StubServer.reply(true, "删除成功");
	}

	/** token, pageNo, pageSize -> rows: the user's sign-up orders of the 户外 tab (all but shop 3 and match 4). */
	static JSONObject queryOtherOrderInteface(Req r) {
		JSONObject user = r.user();
		if (user == null) {
			return StubServer.needLogin();
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject order : mine("otherOrders", user)) {
			int type = order.getIntValue("type");
			if (type != 3 && type != 4) {
				rows.add(0, otherOrder(order));
			}
		}
		return page(rows, r, "pageNo");
	}

	/** token, pageNo, pageSize, type (3 shop, 4 match) -> rows: the user's sign-up orders of that type. */
	static JSONObject userOrderWebPage(Req r) {
		JSONObject user = r.user();
		if (user == null) {
			return StubServer.needLogin();
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject order : mine("otherOrders", user)) {
			if (order.getIntValue("type") == r.i("type", 0)) {
				rows.add(0, otherOrder(order));
			}
		}
		return page(rows, r, "pageNo");
	}

	/** token, useType (1 not used: states 1, 2; 2 used or expired: states 3, 4) -> rows. */
	static JSONObject userRedBagPage(Req r) {
		JSONObject user = r.user();
		if (user == null) {
			return StubServer.needLogin();
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject p : mine("redPackets", user)) {
			if ((p.getIntValue("state") <= 2) == (r.i("useType", 1) == 1)) {
				rows.add(p);
			}
		}
		JSONObject o = StubServer.reply(true, "");
		o.put("rows", rows);
		return o;
	}

	/** rid -> money, conditionMoney, startTime, endTime, redBagList: the projects and coaches it is good for. */
	static JSONObject userRedBagDetail(Req r) {
		JSONObject p = Store.find("redPackets", "id", r.p("rid"));
		if (p == null) {
			return StubServer.reply(false, "红包不存在");
		}
		JSONObject o = StubServer.reply(true, "");
		o.put("money", p.getDoubleValue("money"));
		o.put("conditionMoney", p.getDoubleValue("conditionMoney"));
		o.put("startTime", p.getString("createTime"));
		o.put("endTime", p.getString("endTime"));
		o.put("redBagList", p.containsKey("scope") ? p.getJSONArray("scope") : new ArrayList<JSONObject>());
		return o;
	}

	/** token, peagNo, pageSize -> rows: the coaches that the user follows, totalpage. */
	static JSONObject focusCoach(Req r) {
		JSONObject user = r.user();
		if (user == null) {
			return StubServer.needLogin();
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject f : mine("follows", user)) {
			JSONObject c = Store.find("coaches", "id", f.getInteger("uid"));
			if (c != null) {
				JSONObject item = new JSONObject(true);
				item.put("beid", c.getInteger("id"));
				item.put("uname", c.getString("name"));
				item.put("pname", c.getString("pname"));
				item.put("city", c.getString("ucity"));
				item.put("area", c.getString("uarea"));
				item.put("discribe", c.getString("discribe"));
				item.put("smallPic", UPLOAD + c.getString("head"));
				item.put("age", c.getIntValue("age"));
				item.put("sex", c.getIntValue("sex"));
				item.put("tage", c.getIntValue("tage"));
				item.put("type", c.getIntValue("type"));
				item.put("isVip", c.getIntValue("vipStatus"));
				item.put("stare", c.getDoubleValue("avgstar"));
				rows.add(0, item);
			}
		}
		return page(rows, r, "peagNo");
	}

	/** token, pageNo, pageSize -> result "1", focusList: the live events that the user follows, totalpage. */
	static JSONObject queryLiveFocusList(Req r) {
		JSONObject user = r.user();
		if (user == null) {
			return StubServer.needLogin();
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject f : mine("liveFocus", user)) {
			JSONObject live = Store.find("lives", "id", f.getInteger("ltid"));
			if (live != null) {
				JSONObject item = new JSONObject(true);
				item.putAll(live);
				item.put("isfocus", 1);
				rows.add(0, item);
			}
		}
		JSONObject o = page(rows, r, "pageNo");
		o.put("result", "1");
		o.put("focusList", o.remove("rows"));
		return o;
	}

	/** token -> evaluationList: the user's evaluations of coaches, with the coach's replies. */
	static JSONObject queryStuEvaluation(Req r) {
		JSONObject user = r.user();
		if (user == null) {
			return StubServer.needLogin();
		}
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject e : mine("evaluations", user)) {
			JSONObject c = Store.find("coaches", "id", e.getInteger("jlId"));
			JSONObject cla = Store.find("classes", "id", e.getInteger("claId"));
			if (c == null) {
				continue;
			}
			JSONObject item = new JSONObject(true);
			item.put("jlId", c.getInteger("id"));
			item.put("teaName", c.getString("name"));
			item.put("teaArea", c.getString("ucity") + " " + c.getString("uarea"));
			item.put("smallPic", c.getString("head"));
			item.put("discribe", c.getString("discribe"));
			item.put("origin", cla == null ? "" : cla.getString("claNm"));
			item.put("content", e.getString("content"));
			item.put("evaluationText", e.getString("evaluationText"));
			item.put("evaluationTime", e.getString("time"));
			for (String f : new String[] { "reply", "onetime", "tworeply", "twotime" }) {
				item.put(f, e.containsKey(f) ? e.getString(f) : "");
			}
			item.put("teaAge", c.getIntValue("age"));
			item.put("teaSex", c.getIntValue("sex"));
			item.put("tage", c.getIntValue("tage"));
			item.put("type", c.getIntValue("type"));
			item.put("isVip", c.getIntValue("vipStatus"));
			item.put("star", e.getFloatValue("star"));
			list.add(0, item);
		}
		JSONObject o = StubServer.reply(true, "");
		o.put("evaluationList", list);
		return o;
	}

	/** token, pageNo, pageSize -> collectList: the articles that the user keeps, totalpage. */
	static JSONObject queryWebDiscoversCollect(Req r) {
		JSONObject user = r.user();
		if (user == null) {
			return StubServer.needLogin();
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject f : mine("discoverCollects", user)) {
			JSONObject a = Store.find("articles", "id", f.getInteger("artid"));
			if (a != null) {
				JSONObject item = new JSONObject(true);
				item.putAll(a);
				item.put("id", f.getInteger("id"));
				item.put("artid", a.getInteger("id"));
				rows.add(0, item);
			}
		}
		JSONObject o = page(rows, r, "pageNo");
		o.put("collectList", o.remove("rows"));
		return o;
	}

	/** token, id (a discoverCollects row) -> the bare text 1 when the user's favourite is gone (the app compares the whole reply with "1"). */
	static String deleteDiscoverCollectById(Req r) {
		JSONObject user = r.user();
		if (user == null) {
			return StubServer.needLogin().toJSONString();
		}
		JSONObject f = own("discoverCollects", "id", r.p("id"), user);
		if (f == null) {
			return "0";
		}
		Store.table("discoverCollects").remove(f);
		return "1";
	}

	/** token, pageNo, pageSize -> result "1", collectOpusList: the contest works that the user keeps, totalPage. */
	static JSONObject queryCollectOpusList(Req r) {
		JSONObject user = r.user();
		if (user == null) {
			return StubServer.needLogin();
		}
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject f : mine("opusCollects", user)) {
			JSONObject work = Store.find("opus", "id", f.getInteger("opusId"));
			if (work != null) {
				JSONObject vote = Store.find("votes", "id", work.getInteger("voteId"));
				JSONObject item = new JSONObject(true);
				item.putAll(work);
				item.put("opusId", work.getInteger("id"));
				int voted = 0;
				int votedToday = 0;
				for (JSONObject v : mine("opusVotes", user)) {
					if (today.equals(v.getString("day")) && v.getIntValue("voteId") == work.getIntValue("voteId")) {
						votedToday++;
						voted = v.getIntValue("opusId") == work.getIntValue("id") ? 1 : voted;
					}
				}
				item.put("isvote", voted);
				item.put("voteNumToday", votedToday);
				item.put("isEnd", vote == null ? 0 : vote.getIntValue("isEnd"));
				rows.add(0, item);
			}
		}
		JSONObject o = page(rows, r, "pageNo");
		o.put("result", "1");
		o.put("collectOpusList", o.remove("rows"));
		o.put("totalPage", o.get("totalpage"));
		return o;
	}

	/** token, opusId, flag (0 keep, 1 no longer keep) -> result "1" / "0". */
	static JSONObject updateOpusCollect(Req r) {
		JSONObject user = r.user();
		if (user == null) {
			return StubServer.needLogin();
		}
		JSONObject f = own("opusCollects", "opusId", r.p("opusId"), user);
		boolean keep = r.i("flag", 0) == 0;
		JSONObject o = StubServer.reply(true, "");
		if (keep == (f != null) || Store.find("opus", "id", r.p("opusId")) == null) {
			o.put("result", "0");
			return o;
		}
		if (keep) {
			JSONObject row = new JSONObject(true);
			row.put("userId", user.getInteger("id"));
			row.put("opusId", r.i("opusId", 0));
			Store.insert("opusCollects", row);
		} else {
			Store.table("opusCollects").remove(f);
		}
		o.put("result", "1");
		return o;
	}

	/** A sign-up order as the order list reads it: memo is who it is for; a tour's name is its title. */
	private static JSONObject otherOrder(JSONObject order) {
		JSONObject item = new JSONObject(true);
		item.putAll(order);
		for (String f : new String[] { "name", "title", "address", "programName", "linkman", "tel" }) {
			if (!item.containsKey(f)) {
				item.put(f, "");
			}
		}
		if (order.getIntValue("type") >= 6 && order.containsKey("title")) {
			item.put("name", order.getString("title"));
		}
		item.put("memo", order.containsKey("babyName") ? order.getString("babyName") : order.getString("name"));
		item.put("babyId", order.getIntValue("babyId"));
		return item;
	}

	private static List<JSONObject> mine(String table, JSONObject user) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject row : Store.rows(table)) {
			if (row.getIntValue("userId") == user.getIntValue("id")) {
				list.add(row);
			}
		}
		return list;
	}

	private static JSONObject own(String table, String field, String value, JSONObject user) {
		for (JSONObject row : mine(table, user)) {
			if (value.equals(row.getString(field))) {
				return row;
			}
		}
		return null;
	}

	/** rows: the page that the request asks for (page number sent under pageKey), totalpage. */
	private static JSONObject page(List<JSONObject> rows, Req r, String pageKey) {
		int size = Math.max(1, r.i("pageSize", 10));
		int from = (Math.max(1, r.i(pageKey, 1)) - 1) * size;
		JSONObject o = StubServer.reply(true, "");
		o.put("rows", from >= rows.size() ? new ArrayList<JSONObject>() : rows.subList(from, Math.min(rows.size(), from + size)));
		o.put("totalpage", Math.max(1, (rows.size() + size - 1) / size));
		return o;
	}
}
