/*
 * Part of the backend stand-in (see StubServer): endpoints of the 赛事 tab (discover lists, adverts,
 * live events and their follows), the online contest (works, votes), the sign-ups made from web
 * pages and their orders (table otherOrders: type 4 match, 5 talent, 6 study tour, 7 outdoors), and
 * the growth steps with their pictures.
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

final class Matches {
	private Matches() {
	}

	static void register() {
		StubServer.on("queryAdvertList", Matches::queryAdvertList);
		StubServer.on("updateAdevrtNumInfo", Matches::updateAdevrtNumInfo);
		StubServer.on("toAppWebDiscover", Matches::toAppWebDiscover);
		StubServer.on("toWebPageEvent", Matches::toWebPageEvent);
		StubServer.on("toWebPageEventZb", Matches::toWebPageEventZb);
		StubServer.on("updateLiveFocus", Matches::updateLiveFocus);
		StubServer.on("queryVoteActiveList", Matches::queryVoteActiveList);
		StubServer.on("queryVoteActiveInfo", Matches::queryVoteActiveInfo);
		StubServer.on("queryOpusOrderInfo", Matches::queryVoteActiveInfo);
		StubServer.on("queryEnjoyOpusList", Matches::queryEnjoyOpusList);
		StubServer.on("addOpusVoteInfo", Matches::addOpusVoteInfo);
		StubServer.on("getEventProgramOrder", Matches::getEventProgramOrder);
		StubServer.on("eventProgramOrderDetail", Matches::eventProgramOrderDetail);
		StubServer.on("addBabyRegisteInteface", Matches::addBabyRegisteInteface);
		StubServer.on("queryActiveOrderInteface", Matches::queryActiveOrderInteface);
		StubServer.on("addOtherActiveOrderInteface", Matches::addOtherActiveOrderInteface);
		StubServer.on("queryStudyTourActiveOrderInteface", Matches::queryStudyTourActiveOrderInteface);
		StubServer.on("toWebAddGrowUp", Matches::toWebAddGrowUp);
		StubServer.on("operWebGrowUp", Matches::operWebGrowUp);
	}

	static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	/** A reply with result "1", state true, the page of rows under key and totalpage/totalPage. */
	private static JSONObject paged(String key, List<JSONObject> rows, Req r) {
		JSONObject o = StubServer.reply(true, "");
		o.put("result", "1");
		o.put(key, Store.page(rows, r));
		int size = Math.max(1, r.i("pageSize", 10));
		int total = Math.max(1, (rows.size() + size - 1) / size);
		o.put("totalpage", total);
		o.put("totalPage", total);
		return o;
	}

	/** advertType -> advertList [{id, advertTitle, advertLink, advertPic, state}]. */
	static JSONObject queryAdvertList(Req r) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject ad : Store.rows("adverts")) {
			if (ad.getString("advertType").equals(r.p("advertType"))) {
				list.add(ad);
			}
		}
		JSONObject o = StubServer.reply(true, "");
		o.put("advertList", list);
		return o;
	}

	/** advertId: counts a click on the advert. */
	static JSONObject updateAdevrtNumInfo(Req r) {
		JSONObject ad = Store.find("adverts", "id", r.p("advertId"));
		if (ad == null) {
			return StubServer.reply(false, "广告不存在");
		}
		ad.put("clicks", ad.getIntValue("clicks") + 1);
		return StubServer.reply(true, "");
	}

	/** -> clist [{id, name}]: the 赛事 tab's channels. */
	static JSONObject toAppWebDiscover(Req r) {
		JSONObject o = StubServer.reply(true, "");
		o.put("result", "1");
		o.put("clist", Store.rows("discovers"));
		return o;
	}

	/** chid, type (1 matches to sign up for, else articles), cid (city, optional), pageNo -> page, totalpage. */
	static JSONObject toWebPageEvent(Req r) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject row : Store.rows(r.i("type", 0) == 1 ? "events" : "articles")) {
			if (row.getString("chid").equals(r.p("chid"))
					&& (r.p("cid").isEmpty() || !row.containsKey("cid") || row.getString("cid").equals(r.p("cid")))) {
				list.add(row);
			}
		}
		return paged("page", list, r);
	}

	/** token (optional), pageNo -> page [{id, ltTitle, pic, num, start, isfocus}], totalpage. */
	static JSONObject toWebPageEventZb(Req r) {
		JSONObject user = r.user();
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject live : Store.rows("lives")) {
			JSONObject row = (JSONObject) live.clone();
			row.put("isfocus", user != null && focus(user, live.getString("id")) != null ? 1 : 0);
			list.add(row);
		}
		return paged("page", list, r);
	}

	private static JSONObject focus(JSONObject user, String ltid) {
		for (JSONObject f : Store.rows("liveFocus")) {
			if (f.getString("userId").equals(user.getString("id")) && f.getString("ltid").equals(ltid)) {
				return f;
			}
		}
		return null;
	}

	/** token, ltid, flag (0 follow, 1 unfollow) -> result "1". */
	static JSONObject updateLiveFocus(Req r) {
		JSONObject user = r.user();
		if (user == null) {
			return StubServer.needLogin();
		}
		if (Store.find("lives", "id", r.p("ltid")) == null) {
			return StubServer.reply(false, "直播不存在");
		}
		JSONObject f = focus(user, r.p("ltid"));
		if (r.i("flag", 0) == 0 && f == null) {
			JSONObject row = new JSONObject(true);
			row.put("userId", user.getInteger("id"));
			row.put("ltid", r.i("ltid", 0));
			Store.insert("liveFocus", row);
		} else if (r.i("flag", 0) == 1 && f != null) {
			Store.table("liveFocus").remove(f);
		}
		JSONObject o = StubServer.reply(true, "");
		o.put("result", "1");
		return o;
	}

	/** pageNo, pageSize, city (-1 all) -> voteList [{id, voteTitle, appPic, beginDate, endDate, time}], totalpage. */
	static JSONObject queryVoteActiveList(Req r) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject v : Store.rows("votes")) {
			if (r.i("city", -1) == -1 || v.getIntValue("city") == 0 || v.getString("city").equals(r.p("city"))) {
				list.add(v);
			}
		}
		return paged("voteList", list, r);
	}

	/** The votes the user gave today in the contest. */
	private static int votesToday(JSONObject user, String voteId) {
		int n = 0;
		for (JSONObject v : Store.rows("opusVotes")) {
			if (user != null && v.getString("userId").equals(user.getString("id")) && v.getString("voteId").equals(voteId)
					&& v.getString("day").equals(now("yyyy-MM-dd"))) {
				n++;
			}
		}
		return n;
	}

	/** The contest's works, each with isvote (the user voted for it), as new objects. */
	private static List<JSONObject> works(JSONObject user, String voteId) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject w : Store.rows("opus")) {
			if (w.getString("voteId").equals(voteId)) {
				JSONObject row = (JSONObject) w.clone();
				int voted = 0;
				for (JSONObject v : Store.rows("opusVotes")) {
					if (user != null && v.getString("userId").equals(user.getString("id")) && v.getString("opusId").equals(w.getString("id"))) {
						voted = 1;
					}
				}
				row.put("isvote", voted);
				list.add(row);
			}
		}
		return list;
	}

	/** voteId, token (optional) -> the contest with its works ranked by votes (opusOrderList) and voteNumToday. */
	static JSONObject queryVoteActiveInfo(Req r) {
		JSONObject vote = Store.find("votes", "id", r.p("voteId"));
		if (vote == null) {
			JSONObject o = StubServer.reply(false, "比赛不存在");
			o.put("result", "0");
			return o;
		}
		JSONObject o = StubServer.reply(true, "");
		o.putAll(vote);
		o.put("result", "1");
		o.put("voteNumToday", votesToday(r.user(), r.p("voteId")));
		List<JSONObject> works = works(r.user(), r.p("voteId"));
		works.sort(Comparator.comparingInt((JSONObject w) -> w.getIntValue("voteNum")).reversed());
		o.put("opusOrderList", works);
		return o;
	}

	/**
	 * voteId, token (optional), indexColumn (vote_num / opus_number), indexType (asc / desc), queryWhere (number or
	 * title, optional), pageNo, pageSize -> opusOrderList, totalPage, isEnd, voteNumToday.
	 */
	static JSONObject queryEnjoyOpusList(Req r) {
		JSONObject vote = Store.find("votes", "id", r.p("voteId"));
		if (vote == null) {
			JSONObject o = StubServer.reply(false, "比赛不存在");
			o.put("result", "0");
			return o;
		}
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject w : works(r.user(), r.p("voteId"))) {
			String q = r.p("queryWhere");
			if (q.isEmpty() || w.getString("opusNumber").equals(q) || w.getString("opusTitle").contains(q)) {
				list.add(w);
			}
		}
		String key = r.p("indexColumn").equals("opus_number") ? "opusNumber" : "voteNum";
		Comparator<JSONObject> order = Comparator.comparingInt((JSONObject w) -> w.getIntValue(key));
		list.sort(r.p("indexType").equals("asc") ? order : order.reversed());
		JSONObject o = paged("opusOrderList", list, r);
		o.put("isEnd", vote.getIntValue("isEnd"));
		o.put("voteNumToday", votesToday(r.user(), r.p("voteId")));
		return o;
	}

	/** token, voteId, opusId -> result "1"; three votes a day in a contest, one per work. */
	static JSONObject addOpusVoteInfo(Req r) {
		JSONObject user = r.user();
		if (user == null) {
			return StubServer.needLogin();
		}
		JSONObject vote = Store.find("votes", "id", r.p("voteId"));
		JSONObject work = Store.find("opus", "id", r.p("opusId"));
		JSONObject o;
		if (vote == null || work == null || !work.getString("voteId").equals(r.p("voteId"))) {
			o = StubServer.reply(false, "作品不存在");
		} else if (vote.getIntValue("isEnd") == 1) {
			o = StubServer.reply(false, "该活动投票时间已结束!");
		} else if (votesToday(user, r.p("voteId")) >= 3) {
			o = StubServer.reply(false, "您已超过今天可投票额度");
		} else if (works(user, r.p("voteId")).stream().anyMatch(w -> w.getString("id").equals(r.p("opusId")) && w.getIntValue("isvote") == 1)) {
			o = StubServer.reply(false, "该作品已经投过");
		} else {
			JSONObject v = new JSONObject(true);
			v.put("userId", user.getInteger("id"));
			v.put("voteId", r.i("voteId", 0));
			v.put("opusId", r.i("opusId", 0));
			v.put("day", now("yyyy-MM-dd"));
			Store.insert("opusVotes", v);
			work.put("voteNum", work.getIntValue("voteNum") + 1);
			o = StubServer.reply(true, "投票成功");
		}
		o.put("result", o.getBooleanValue("state") ? "1" : "0");
		return o;
	}

	/** The user's sign-up order of the given type whose field equals value, or null. */
	private static JSONObject order(JSONObject user, int type, String field, String value) {
		for (JSONObject row : Store.rows("otherOrders")) {
			if (row.getIntValue("type") == type && row.getString("userId").equals(user.getString("id"))
					&& value.equals(row.getString(field))) {
				return row;
			}
		}
		return null;
	}

	/** A match sign-up order as bean Order reads it. */
	private static JSONObject matchOrder(JSONObject row) {
		JSONObject o = StubServer.reply(true, "");
		o.put("orderId", row.getString("oid"));
		for (String k : Arrays.asList("time", "name", "programName", "nums", "groupName", "referee", "linkman", "tel",
				"money", "paystatus")) {
			o.put(k, row.get(k));
		}
		return o;
	}

	/** token, eid, type (the page's) -> the user's sign-up order for the match. */
	static JSONObject getEventProgramOrder(Req r) {
		JSONObject user = r.user();
		if (user == null) {
			return StubServer.needLogin();
		}
		JSONObject row = order(user, 4, "eid", r.p("eid"));
		return row == null ? StubServer.reply(false, "您还没有报名该赛事") : matchOrder(row);
	}

	/** token, id (the order number) -> the user's match sign-up order. */
	static JSONObject eventProgramOrderDetail(Req r) {
		JSONObject user = r.user();
		if (user == null) {
			return StubServer.needLogin();
		}
		JSONObject row = order(user, 4, "oid", r.p("id"));
		return row == null ? StubServer.reply(false, "订单不存在") : matchOrder(row);
	}

	/** The user's student by id, or null. */
	private static JSONObject baby(JSONObject user, String id) {
		JSONObject s = Store.find("students", "id", id);
		return s != null && s.getString("userId").equals(user.getString("id")) ? s : null;
	}

	/** A new unpaid sign-up order of the type for the user's student; its number is the type's letter and the row id. */
	private static JSONObject newOrder(JSONObject user, JSONObject baby, int type, String letter, double money) {
		JSONObject row = new JSONObject(true);
		row.put("userId", user.getInteger("id"));
		row.put("type", type);
		row.put("time", now("yyyy-MM-dd HH:mm"));
		row.put("babyId", baby.getInteger("id"));
		row.put("babyName", baby.getString("name"));
		row.put("babySex", baby.getIntValue("sex"));
		row.put("babyAge", baby.getIntValue("age"));
		row.put("money", money);
		row.put("actualMoney", money);
		row.put("paystatus", 1);
		Store.insert("otherOrders", row);
		row.put("oid", letter + String.format("%06d", row.getIntValue("id")));
		return row;
	}

	/** token, babyid, activeId -> oid of the new talent-test order. */
	static JSONObject addBabyRegisteInteface(Req r) {
		JSONObject user = r.user();
		if (user == null) {
			return StubServer.needLogin();
		}
		JSONObject talent = Store.find("talents", "id", r.p("activeId"));
		JSONObject baby = baby(user, r.p("babyid"));
		if (talent == null || baby == null) {
			return StubServer.reply(false, talent == null ? "活动不存在" : "请选择宝贝");
		}
		for (JSONObject row : Store.rows("otherOrders")) {
			if (row.getIntValue("type") == 5 && row.getString("activeId").equals(r.p("activeId"))
					&& row.getString("babyId").equals(r.p("babyid"))) {
				return StubServer.reply(false, "该宝贝已报该天赋测评活动");
			}
		}
		JSONObject row = newOrder(user, baby, 5, "T", talent.getDoubleValue("money"));
		row.put("activeId", r.i("activeId", 0));
		row.put("title", talent.getString("title"));
		row.put("name", talent.getString("name"));
		row.put("address", talent.getString("address"));
		row.put("mobile", user.getString("mobile"));
		JSONObject o = StubServer.reply(true, "报名成功");
		o.put("oid", row.getString("oid"));
		return o;
	}

	/** The fields of bean OrderDetailBean that the order screens read. */
	private static JSONObject detail(JSONObject row, String... keys) {
		JSONObject o = StubServer.reply(true, "");
		o.put("result", "1");
		o.put("orderNumber", row.getString("oid"));
		for (String k : keys) {
			o.put(k, row.get(k));
		}
		return o;
	}

	/** token, oid -> the user's talent-test order. */
	static JSONObject queryActiveOrderInteface(Req r) {
		JSONObject user = r.user();
		if (user == null) {
			return StubServer.needLogin();
		}
		JSONObject row = order(user, 5, "oid", r.p("oid"));
		return row == null ? StubServer.reply(false, "订单不存在")
				: detail(row, "title", "name", "babyName", "babySex", "babyAge", "mobile", "actualMoney", "paystatus");
	}

	/** token, babyId, activityId (a tour), linkTel, adultNum, kidNum, type (6 study tour, 7 outdoors) -> oid. */
	static JSONObject addOtherActiveOrderInteface(Req r) {
		JSONObject user = r.user();
		if (user == null) {
			return StubServer.needLogin();
		}
		JSONObject tour = Store.find("tours", "id", r.p("activityId"));
		JSONObject baby = baby(user, r.p("babyId"));
		if (tour == null || baby == null) {
			return StubServer.reply(false, tour == null ? "活动不存在" : "请选择宝贝");
		}
		int adults = r.i("adultNum", 0);
		int kids = r.i("kidNum", 0);
		if (adults + kids <= 0) {
			return StubServer.reply(false, "请填写参加人数");
		}
		JSONObject row = newOrder(user, baby, r.i("type", 6) == 7 ? 7 : 6, "H",
				adults * tour.getDoubleValue("masterMoney") + kids * tour.getDoubleValue("kidPrice"));
		row.put("activityId", r.i("activityId", 0));
		row.put("title", tour.getString("activeName"));
		row.put("name", user.getString("name"));
		row.put("time", tour.getString("startDate"));
		row.put("endTime", tour.containsKey("endDate") ? tour.getString("endDate") : tour.getString("startDate"));
		row.put("mobile", r.p("linkTel"));
		row.put("adultNum", adults);
		row.put("kidNum", kids);
		JSONObject o = StubServer.reply(true, "报名成功");
		o.put("oid", row.getString("oid"));
		return o;
	}

	/** token, oid -> the user's study-tour or outdoors order. */
	static JSONObject queryStudyTourActiveOrderInteface(Req r) {
		JSONObject user = r.user();
		if (user == null) {
			return StubServer.needLogin();
		}
		JSONObject row = order(user, 6, "oid", r.p("oid"));
		if (row == null) {
			row = order(user, 7, "oid", r.p("oid"));
		}
		return row == null ? StubServer.reply(false, "订单不存在")
				: detail(row, "title", "name", "time", "endTime", "babyName", "mobile", "actualMoney", "paystatus");
	}

	/** The user's growth step by id, or null. */
	private static JSONObject step(JSONObject user, String id) {
		JSONObject s = Store.find("growUps", "id", id);
		return s != null && s.getString("userId").equals(user.getString("id")) ? s : null;
	}

	/** token, guId (edit, optional) -> gtList (labels), date (today), guSize (steps with pictures), gu (the step). */
	static JSONObject toWebAddGrowUp(Req r) {
		JSONObject user = r.user();
		if (user == null) {
			return StubServer.needLogin();
		}
		JSONObject o = StubServer.reply(true, "");
		o.put("gtList", Store.rows("growLabels"));
		o.put("date", now("yyyy-MM-dd"));
		int withPictures = 0;
		for (JSONObject s : Store.rows("growUps")) {
			if (s.getString("userId").equals(user.getString("id")) && !s.getJSONArray("gplist").isEmpty()) {
				withPictures++;
			}
		}
		o.put("guSize", withPictures);
		if (!r.p("guId").isEmpty()) {
			JSONObject s = step(user, r.p("guId"));
			if (s == null) {
				return StubServer.reply(false, "脚步不存在");
			}
			o.put("gu", s);
		}
		return o;
	}

	/**
	 * token, gtId, title, guDate, discribe, file0..n (new pictures), and on edit id and path (the kept pictures,
	 * "a;b;") -> state. Pictures are served under /coach/upload/u<user>/growpic/small_<name>.
	 */
	static JSONObject operWebGrowUp(Req r) {
		JSONObject user = r.user();
		if (user == null) {
			return StubServer.needLogin();
		}
		if (Store.find("growLabels", "id", r.p("gtId")) == null) {
			return StubServer.reply(false, "请选择标签");
		}
		JSONObject s;
		List<JSONObject> pics = new ArrayList<JSONObject>();
		if (r.p("id").isEmpty()) {
			s = new JSONObject(true);
			s.put("userId", user.getInteger("id"));
			Store.insert("growUps", s);
		} else {
			s = step(user, r.p("id"));
			if (s == null) {
				return StubServer.reply(false, "脚步不存在");
			}
			List<String> kept = Arrays.asList(r.p("path").split(";"));
			for (int i = 0; i < s.getJSONArray("gplist").size(); i++) {
				if (kept.contains(s.getJSONArray("gplist").getJSONObject(i).getString("smallPic"))) {
					pics.add(s.getJSONArray("gplist").getJSONObject(i));
				}
			}
		}
		for (int i = 0; i < 20; i++) {
			byte[] bytes = r.files.get("file" + i);
			if (bytes != null) {
				String name = "u" + user.getString("id") + "/growpic/small_" + Store.hex(6) + ".jpg";
				Store.uploads.put(name, bytes);
				JSONObject pic = new JSONObject(true);
				pic.put("smallPic", name);
				pics.add(pic);
			}
		}
		s.put("gtId", r.i("gtId", 0));
		s.put("title", r.p("title"));
		s.put("guDate", r.p("guDate"));
		s.put("discribe", r.p("discribe"));
		s.put("gplist", pics);
		return StubServer.reply(true, "");
	}
}
