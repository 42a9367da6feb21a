/*
 * Part of the backend stand-in (see StubServer): finding a class or a coach, the class and coach
 * pages, following a coach, enrolling a student (an unpaid class order) and the WeChat prepay of
 * an order. Coaches and organisations (type 1, 5) are the coaches table; a class (classes) names
 * its coach by jlId, its city by openCityId and its area by areaId (an areas aid). Class orders
 * (classOrders) are paystatus 1 unpaid, 2 paid; only a paid one takes a place in the class.
 */
package stubserver;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

final class Enrol {
	/** The page size of the class search (the app sends none). */
	private static final int FIND_PAGE = 3;
	/** The app id that prepay replies carry (no WeChat account stands behind it). */
	private static final String WX_APP_ID = "wx0stub0app0id00";

	private Enrol() {
	}

	static void register() {
		StubServer.on("queryWebAges", Enrol::queryWebAges);
		StubServer.on("queryAreaForOpenCityId", Enrol::queryAreaForOpenCityId);
		StubServer.on("queryWebFindCla", Enrol::queryWebFindCla);
		StubServer.on("queryWebClassByCid", Enrol::queryWebClassByCid);
		StubServer.on("teaWebCoach", Enrol::teaWebCoach);
		StubServer.on("teaWebCoachBy", Enrol::teaWebCoach);
		StubServer.on("addWebfocus", Enrol::addWebfocus);
		StubServer.on("delWebfocusUid", Enrol::delWebfocusUid);
		StubServer.on("userStuAllMessage", Enrol::userStuAllMessage);
		StubServer.on("queryWebFindStu", Enrol::queryWebFindStu);
		StubServer.on("queryWebClassApply", Enrol::queryWebClassApply);
		StubServer.on("addWebClaOrder", Enrol::addWebClaOrder);
		StubServer.on("callWeiXinPaySucceed", Enrol::callWeiXinPaySucceed);
		StubServer.on("orderCoach", Enrol::orderCoach);
		StubServer.on("queryAllRedPacket", Enrol::queryAllRedPacket);
		StubServer.on("updateWebRedPacket", Enrol::updateWebRedPacket);
	}

	/** -> ages [{id, name}]. */
	static JSONObject queryWebAges(Req r) {
		JSONObject o = StubServer.reply(true, "");
		o.put("ages", Store.rows("ages"));
		return o;
	}

	/** openCityId -> areaList [{aid, anm}] of that open city. */
	static JSONObject queryAreaForOpenCityId(Req r) {
		JSONObject city = Store.find("openCities", "id", r.p("openCityId"));
		if (city == null) {
			return StubServer.reply(false, "该城市未开通");
		}
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject a : Store.rows("areas")) {
			if (a.getString("cid").equals(city.getString("cid"))) {
				JSONObject item = new JSONObject(true);
				item.put("aid", a.getInteger("aid"));
				item.put("anm", a.getString("anm"));
				list.add(item);
			}
		}
		JSONObject o = StubServer.reply(true, "");
		o.put("areaList", list);
		return o;
	}

	/**
	 * openCityId, claName (part of the name), proid, aid (an age band id), area (an area id), teachingTp
	 * (1 at the venue, 2 at home), classType (1 regular, 2 trial), discountType (1 group-buy), revtp 1
	 * (best rated first), pritp 2 (cheapest first), pageNo, pageSize (FIND_PAGE when not sent) -> tpPage.
	 */
	static JSONObject queryWebFindCla(Req r) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject c : Store.rows("classes")) {
			if (r.p("openCityId").equals(c.getString("openCityId"))
					&& String.valueOf(c.getString("claNm")).contains(r.p("claName"))
					&& (r.p("proid").isEmpty() || r.p("proid").equals(c.getString("claProid")))
					&& (r.p("aid").isEmpty() || ("," + c.getString("zsAges") + ",").contains("," + r.p("aid") + ","))
					&& (r.p("area").isEmpty() || r.p("area").equals(c.getString("areaId")))
					&& (r.p("teachingTp").isEmpty() || r.p("teachingTp").equals(c.getString("teachingTp")))
					&& (r.p("classType").isEmpty() || r.p("classType").equals(c.getString("classType")))
					&& (r.p("discountType").isEmpty() || c.getIntValue("activityType") > 0)) {
				list.add(classItem(c));
			}
		}
		if (r.i("pritp", 0) == 2) {
			list.sort(Comparator.comparingDouble(c -> c.getDoubleValue("applyFree")));
		} else if (r.i("revtp", 0) == 1) {
			list.sort(Comparator.comparingDouble(c -> -c.getDoubleValue("avgstar")));
		}
		int size = Math.max(1, r.i("pageSize", FIND_PAGE));
		int from = (Math.max(1, r.i("pageNo", 1)) - 1) * size;
		JSONObject o = StubServer.reply(true, "");
		o.put("tpPage", from >= list.size() ? new ArrayList<JSONObject>()
				: list.subList(from, Math.min(list.size(), from + size)));
		return o;
	}

	/** cid -> the class with its coach (uid, uname, uhead …) and the coach's other classes (claList). */
	static JSONObject queryWebClassByCid(Req r) {
		JSONObject c = Store.find("classes", "id", r.p("cid"));
		if (c == null) {
			return StubServer.reply(false, "班级不存在");
		}
		JSONObject coach = Store.find("coaches", "id", c.getInteger("jlId"));
		JSONObject o = StubServer.reply(true, "");
		o.putAll(classItem(c));
		o.put("cid", c.getInteger("id"));
		o.put("uid", coach.getInteger("id"));
		o.put("uname", coach.getString("name"));
		o.put("uhead", coach.getString("head"));
		o.put("usex", coach.getIntValue("sex"));
		o.put("uage", coach.getInteger("age"));
		o.put("utage", coach.getInteger("tage"));
		o.put("upname", coach.getString("pname"));
		o.put("ucity", coach.getString("ucity"));
		o.put("uarea", coach.getString("uarea"));
		o.put("uavgstar", coach.getDouble("avgstar"));
		o.put("hxUserName", coach.getString("hxUserName"));
		o.put("vipStatus", coach.getInteger("vipStatus"));
		o.put("discribe", coach.getString("discribe"));
		o.put("teaname", coach.getString("name"));
		List<JSONObject> others = new ArrayList<JSONObject>();
		for (JSONObject other : classesOf(coach)) {
			if (other != c) {
				others.add(classItem(other));
			}
		}
		o.put("claList", others);
		return o;
	}

	/** tid (, token) -> the coach's page: profile, album (photo), classes (clist), reviews (evaluation), focTp. */
	static JSONObject teaWebCoach(Req r) {
		JSONObject coach = Store.find("coaches", "id", r.p("tid"));
		if (coach == null) {
			return StubServer.reply(false, "教练不存在");
		}
		JSONObject user = r.user();
		JSONObject o = StubServer.reply(true, "");
		for (String k : new String[] { "type", "name", "head", "cover", "sex", "age", "tage", "pname", "ucity", "uarea",
				"avgstar", "vipStatus", "mobile", "tel", "hxUserName", "discribe", "remark", "photo" }) {
			o.put(k, coach.get(k));
		}
		o.put("cid", coach.getInteger("id"));
		o.put("focTp", user != null && follow(user, coach.getIntValue("id")) != null ? 1 : 0);
		List<JSONObject> clist = new ArrayList<JSONObject>();
		List<String> students = new ArrayList<String>();
		for (JSONObject c : classesOf(coach)) {
			clist.add(classItem(c));
			for (JSONObject order : Store.rows("classOrders")) {
				if (order.getIntValue("claId") == c.getIntValue("id") && order.getIntValue("paystatus") == 2
						&& !students.contains(order.getString("stuId"))) {
					students.add(order.getString("stuId"));
				}
			}
		}
		o.put("clist", clist);
		o.put("stuNum", String.valueOf(students.size()));
		o.put("courseNum", String.valueOf(clist.size()));
		List<JSONObject> reviews = new ArrayList<JSONObject>();
		for (JSONObject e : Store.rows("evaluations")) {
			if (e.getIntValue("jlId") == coach.getIntValue("id")) {
				JSONObject stu = Store.find("students", "id", e.getInteger("stuNo"));
				JSONObject item = new JSONObject(true);
				item.put("name", stu.getString("name"));
				item.put("head", stu.getString("head"));
				item.put("smallPic", stu.getString("head"));
				item.put("star", e.getFloat("star"));
				item.put("evaluationText", e.getString("evaluationText"));
				item.put("content", e.getString("content"));
				reviews.add(item);
			}
		}
		o.put("evaluation", reviews);
		return o;
	}

	/** token, uid (the coach) -> state: the user follows the coach. */
	static JSONObject addWebfocus(Req r) {
		JSONObject user = r.user();
		if (user == null) {
			return StubServer.needLogin();
		}
		if (Store.find("coaches", "id", r.p("uid")) == null) {
			return StubServer.reply(false, "教练不存在");
		}
		if (follow(user, r.i("uid", 0)) != null) {
			return StubServer.reply(false, "已关注该教练");
		}
		JSONObject row = new JSONObject(true);
		row.put("userId", user.getInteger("id"));
		row.put("uid", r.i("uid", 0));
		row.put("time", now());
		Store.insert("follows", row);
		return StubServer.reply(true, "关注成功");
	}

	/** token, uid (the coach) -> state: the user no longer follows the coach. */
	static JSONObject delWebfocusUid(Req r) {
		JSONObject user = r.user();
		if (user == null) {
			return StubServer.needLogin();
		}
		JSONObject row = follow(user, r.i("uid", 0));
		if (row == null) {
			return StubServer.reply(false, "未关注该教练");
		}
		Store.table("follows").remove(row);
		return StubServer.reply(true, "取消关注成功");
	}

	/** token -> stuList [{stuId, name, head, smallPic}] of the user's students. */
	static JSONObject userStuAllMessage(Req r) {
		JSONObject user = r.user();
		if (user == null) {
			return StubServer.needLogin();
		}
		JSONObject o = StubServer.reply(true, "");
		o.put("stuList", students(user, "head"));
		return o;
	}

	/** token -> slist [{stuId, name, smallPic}] of the user's students. */
	static JSONObject queryWebFindStu(Req r) {
		JSONObject user = r.user();
		if (user == null) {
			return StubServer.needLogin();
		}
		JSONObject o = StubServer.reply(true, "");
		o.put("slist", students(user, "smallPic"));
		return o;
	}

	/** token, cid -> the class to enrol in and the user's first student (stuId, sname, mobile). */
	static JSONObject queryWebClassApply(Req r) {
		JSONObject user = r.user();
		if (user == null) {
			return StubServer.needLogin();
		}
		JSONObject c = Store.find("classes", "id", r.p("cid"));
		if (c == null) {
			return StubServer.reply(false, "班级不存在");
		}
		List<JSONObject> students = students(user, "head");
		if (students.isEmpty()) {
			return StubServer.reply(false, "该用户名不存在学员");
		}
		JSONObject o = StubServer.reply(true, "");
		o.putAll(classItem(c));
		o.put("stuId", students.get(0).getString("stuId"));
		o.put("sname", students.get(0).getString("name"));
		o.put("mobile", user.getString("mobile"));
		return o;
	}

	/**
	 * token, cid, stuid, kind (0 the fee, 1 a group-buy deposit) -> oid, orNmuber, ordertime, money, size
	 * (the user's unpaid orders): an unpaid order for the student.
	 */
	static JSONObject addWebClaOrder(Req r) {
		JSONObject user = r.user();
		if (user == null) {
			return StubServer.needLogin();
		}
		JSONObject c = Store.find("classes", "id", r.p("cid"));
		JSONObject stu = Store.find("students", "id", r.p("stuid"));
		if (c == null) {
			return StubServer.reply(false, "班级不存在");
		}
		if (stu == null || stu.getIntValue("userId") != user.getIntValue("id")) {
			return StubServer.reply(false, "该用户名不存在学员");
		}
		for (JSONObject order : Store.rows("classOrders")) {
			if (order.getIntValue("claId") == c.getIntValue("id") && order.getString("stuId").equals(stu.getString("id"))) {
				if (order.getIntValue("paystatus") == 1) {
					return StubServer.reply(false, "该学员在这个班级还有订单未支付!");
				}
				return StubServer.reply(false, order.getIntValue("kind") == 1 ? "该学员在这个班级已支付定金!" : "该学员还在这班级上课!");
			}
		}
		if (enrolled(c) >= c.getIntValue("zsNum")) {
			return StubServer.reply(false, "该班级报名人数已满不能再报名了");
		}
		int kind = r.i("kind", 0);
		JSONObject order = new JSONObject(true);
		order.put("userId", user.getInteger("id"));
		order.put("claId", c.getInteger("id"));
		order.put("stuId", stu.getString("id"));
		order.put("kind", kind);
		order.put("money", kind == 1 ? c.getDouble("earnest") : c.getDouble("applyFree"));
		order.put("rprice", 0);
		order.put("paystatus", 1);
		order.put("ordertime", now());
		Store.insert("classOrders", order);
		order.put("ordernumber", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + order.getInteger("id"));
		int unpaid = 0;
		for (JSONObject o : Store.rows("classOrders")) {
			if (o.getIntValue("userId") == user.getIntValue("id") && o.getIntValue("paystatus") == 1) {
				unpaid++;
			}
		}
		JSONObject o = StubServer.reply(true, "报名成功");
		o.put("oid", order.getInteger("id"));
		o.put("orNmuber", order.getString("ordernumber"));
		o.put("ordertime", order.getString("ordertime"));
		o.put("money", order.getDouble("money"));
		o.put("size", unpaid);
		return o;
	}

	/**
	 * token, out_trade_no (the order number), total_fee (yuan), body, stuId (optional: the student
	 * the order is for) -> the WeChat APP-pay fields of a prepay for the user's unpaid order. The order
	 * stays unpaid: WeChat's answer goes to the app, not here.
	 */
	static JSONObject callWeiXinPaySucceed(Req r) {
		JSONObject user = r.user();
		if (user == null) {
			return StubServer.needLogin();
		}
		JSONObject order = Store.find("classOrders", "ordernumber", r.p("out_trade_no"));
		if (order == null || order.getIntValue("userId") != user.getIntValue("id")) {
			return StubServer.reply(false, "订单不存在");
		}
		if (order.getIntValue("paystatus") != 1) {
			return StubServer.reply(false, "该订单已支付");
		}
		double due = order.getDoubleValue("money") - order.getDoubleValue("rprice");
		if (Math.abs(amount(r, "total_fee") - due) > 0.001) {
			return StubServer.reply(false, "支付金额有误");
		}
		JSONObject stu = Store.find("students", "id", r.p("stuId"));
		if (stu != null && stu.getIntValue("userId") == user.getIntValue("id")) {
			order.put("stuId", stu.getString("id"));
		}
		String prepayId = "wx" + Store.hex(14);
		order.put("prepayid", prepayId);
		JSONObject o = StubServer.reply(true, "");
		o.put("appid", WX_APP_ID);
		o.put("partnerid", "1900000109");
		o.put("prepayid", prepayId);
		o.put("package", "Sign=WXPay");
		o.put("noncestr", Store.hex(16));
		o.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		o.put("sign", md5(o.getString("appid") + o.getString("noncestr") + prepayId + o.getString("timestamp")));
		return o;
	}

	/** token, pageNo, pageSize -> rows (the user's class orders, newest first), totalpage. */
	static JSONObject orderCoach(Req r) {
		JSONObject user = r.user();
		if (user == null) {
			return StubServer.needLogin();
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject order : Store.rows("classOrders")) {
			if (order.getIntValue("userId") == user.getIntValue("id")) {
				JSONObject c = Store.find("classes", "id", order.getInteger("claId"));
				JSONObject item = new JSONObject(true);
				item.put("id", order.getInteger("id"));
				item.put("ordernumber", order.getString("ordernumber"));
				item.put("ordertime", order.getString("ordertime"));
				item.put("uname", Store.find("students", "id", order.getString("stuId")).getString("name"));
				item.put("cname", c.getString("claNm"));
				item.put("type", 1);
				item.put("paystatus", order.getInteger("paystatus"));
				item.put("money", order.getDouble("money"));
				item.put("rprice", order.getIntValue("rprice"));
				item.put("activityType", c.getIntValue("activityType"));
				item.put("tuanState", 0);
				rows.add(0, item);
			}
		}
		int size = Math.max(1, r.i("pageSize", 10));
		JSONObject o = StubServer.reply(true, "");
		o.put("rows", Store.page(rows, r));
		o.put("totalpage", Math.max(1, (rows.size() + size - 1) / size));
		return o;
	}

	/** token -> plist: the user's red packets (state 1 usable, 2 taken by an unpaid order, 3 used, 4 expired). */
	static JSONObject queryAllRedPacket(Req r) {
		JSONObject user = r.user();
		if (user == null) {
			return StubServer.needLogin();
		}
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject p : Store.rows("redPackets")) {
			if (p.getIntValue("userId") == user.getIntValue("id")) {
				list.add(p);
			}
		}
		JSONObject o = StubServer.reply(true, "");
		o.put("plist", list);
		return o;
	}

	/** token, oid (a class order), rid (a usable red packet), price -> state: the packet is taken off the order's price. */
	static JSONObject updateWebRedPacket(Req r) {
		JSONObject user = r.user();
		if (user == null) {
			return StubServer.needLogin();
		}
		JSONObject order = Store.find("classOrders", "id", r.p("oid"));
		JSONObject packet = Store.find("redPackets", "id", r.p("rid"));
		if (order == null || order.getIntValue("userId") != user.getIntValue("id") || order.getIntValue("paystatus") != 1) {
			return StubServer.reply(false, "订单不存在");
		}
		if (packet == null || packet.getIntValue("userId") != user.getIntValue("id") || packet.getIntValue("state") != 1
				|| Math.abs(amount(r, "price") - packet.getDoubleValue("money")) > 0.001) {
			return StubServer.reply(false, "红包不可用");
		}
		if (order.getDoubleValue("money") < packet.getDoubleValue("conditionMoney")) {
			return StubServer.reply(false, "订单金额未满" + packet.getDoubleValue("conditionMoney") + "元");
		}
		JSONObject before = Store.find("redPackets", "id", order.getIntValue("rid"));
		if (before != null) {
			before.put("state", 1);
			before.put("oid", 0);
		}
		packet.put("state", 2);
		packet.put("oid", order.getInteger("id"));
		order.put("rid", packet.getInteger("id"));
		order.put("rprice", packet.getDouble("money"));
		return StubServer.reply(true, "");
	}

	/** A class as the lists read it; bmnum and earnestNum count the paid orders. */
	private static JSONObject classItem(JSONObject c) {
		JSONObject item = new JSONObject(true);
		item.putAll(c);
		JSONObject area = Store.find("areas", "aid", c.getString("areaId"));
		item.put("anm", area == null ? "" : area.getString("anm"));
		item.put("cgArea", item.getString("anm"));
		int deposits = 0;
		for (JSONObject order : Store.rows("classOrders")) {
			if (order.getIntValue("claId") == c.getIntValue("id") && order.getIntValue("paystatus") == 2
					&& order.getIntValue("kind") == 1) {
				deposits++;
			}
		}
		item.put("bmnum", enrolled(c) - deposits);
		item.put("earnestNum", deposits);
		item.put("now", now());
		return item;
	}

	/** The paid orders of the class. */
	private static int enrolled(JSONObject c) {
		int n = 0;
		for (JSONObject order : Store.rows("classOrders")) {
			if (order.getIntValue("claId") == c.getIntValue("id") && order.getIntValue("paystatus") == 2) {
				n++;
			}
		}
		return n;
	}

	private static List<JSONObject> classesOf(JSONObject coach) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject c : Store.rows("classes")) {
			if (c.getIntValue("jlId") == coach.getIntValue("id")) {
				list.add(c);
			}
		}
		return list;
	}

	private static List<JSONObject> students(JSONObject user, String picKey) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject s : Store.rows("students")) {
			if (s.getIntValue("userId") == user.getIntValue("id")) {
				JSONObject item = new JSONObject(true);
				item.put("stuId", s.getString("id"));
				item.put("name", s.getString("name"));
				item.put(picKey, s.getString("head"));
				list.add(item);
			}
		}
		return list;
	}

	private static JSONObject follow(JSONObject user, int coachId) {
		for (JSONObject row : Store.rows("follows")) {
			if (row.getIntValue("userId") == user.getIntValue("id") && row.getIntValue("uid") == coachId) {
				return row;
			}
		}
		return null;
	}

	/** A sum of money sent in yuan, or -1. */
	private static double amount(Req r, String name) {
		try {
			return Double.parseDouble(r.p(name));
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			return String.format("%032X", new BigInteger(1, d));
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
