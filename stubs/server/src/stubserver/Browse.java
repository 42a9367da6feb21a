/*
 * Part of the backend stand-in (see StubServer): endpoints for finding things from the home tab
 * (all cities and their areas, all projects and those of an open city, the class search and the VIP
 * class list with its advert).
 */
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

final class Browse {
	private Browse() {
	}

	static void register() {
		StubServer.on("queryAllCitys", Browse::queryAllCitys);
		StubServer.on("queryAreaForCity", Browse::queryAreaForCity);
		StubServer.on("queryAreaForCnm", Browse::queryAreaForCnm);
		StubServer.on("projectKind", Browse::projectKind);
		StubServer.on("queryOpenCityProject", Browse::queryOpenCityProject);
		StubServer.on("queryWebRedtpCla", Browse::queryWebRedtpCla);
		StubServer.on("queryVipClassForList", Browse::queryVipClassForList);
	}

	/** -> cityList [{cchar, cid, cnm}] sorted by first letter. */
	static JSONObject queryAllCitys(Req r) {
		List<JSONObject> list = Store.rows("cities");
		list.sort(Comparator.comparing((JSONObject c) -> c.getString("cchar")).thenComparing(c -> c.getString("cnm")));
		JSONObject o = StubServer.reply(true, "");
		o.put("cityList", list);
		return o;
	}

	/** cid -> areaList [{aid, anm, cid, cnm}]. */
	static JSONObject queryAreaForCity(Req r) {
		return areas(Store.find("cities", "cid", r.p("cid")));
	}

	/** cnm (a city's name) -> areaList of that city. */
	static JSONObject queryAreaForCnm(Req r) {
		return areas(Store.find("cities", "cnm", r.p("cnm")));
	}

	private static JSONObject areas(JSONObject city) {
		if (city == null) {
			return StubServer.reply(false, "没有该城市");
		}
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject a : Store.rows("areas")) {
			if (a.getString("cid").equals(city.getString("cid"))) {
				JSONObject area = new JSONObject(true);
				area.putAll(a);
				area.put("cnm", city.getString("cnm"));
				list.add(area);
			}
		}
		JSONObject o = StubServer.reply(true, "");
		o.put("areaList", list);
		return o;
	}

	/** -> parent [{pid, pname}]: the kinds, and project [{pid, pname, parentid}]: the projects under them. */
	static JSONObject projectKind(Req r) {
		List<JSONObject> parent = new ArrayList<JSONObject>();
		List<JSONObject> project = new ArrayList<JSONObject>();
		for (JSONObject p : Store.rows("projects")) {
			(p.getIntValue("parentid") == 0 ? parent : project).add(p);
		}
		JSONObject o = StubServer.reply(true, "");
		o.put("parent", parent);
		o.put("project", project);
		return o;
	}

	/** openCityId, type -> kindList [{pid, pname, childList [{pid, pname}]}]: the projects that the city's classes teach. */
	static JSONObject queryOpenCityProject(Req r) {
		if (Store.find("openCities", "id", r.p("openCityId")) == null) {
			return StubServer.reply(false, "该城市暂未开通");
		}
		List<String> taught = new ArrayList<String>();
		for (JSONObject c : Store.rows("classes")) {
			if (r.p("openCityId").equals(c.getString("openCityId"))) {
				taught.add(c.getString("claProid"));
			}
		}
		List<JSONObject> kinds = new ArrayList<JSONObject>();
		for (JSONObject kind : Store.rows("projects")) {
			if (kind.getIntValue("parentid") != 0) {
				continue;
			}
			List<JSONObject> children = new ArrayList<JSONObject>();
			for (JSONObject p : Store.rows("projects")) {
				if (p.getString("parentid").equals(kind.getString("pid")) && taught.contains(p.getString("pid"))) {
					JSONObject child = new JSONObject(true);
					child.put("pid", p.getIntValue("pid"));
					child.put("pname", p.getString("pname"));
					children.add(child);
				}
			}
			if (!children.isEmpty()) {
				JSONObject k = new JSONObject(true);
				k.put("pid", kind.getIntValue("pid"));
				k.put("pname", kind.getString("pname"));
				k.put("childList", children);
				kinds.add(k);
			}
		}
		JSONObject o = StubServer.reply(true, "");
		o.put("kindList", kinds);
		return o;
	}

	/** -> claList [{id, claNm, activityType}]: the group-buy classes. */
	static JSONObject queryWebRedtpCla(Req r) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject c : Store.rows("classes")) {
			if (c.getIntValue("activityType") != 0) {
				JSONObject cla = new JSONObject(true);
				cla.put("id", c.getIntValue("id"));
				cla.put("claNm", c.getString("claNm"));
				cla.put("activityType", c.getIntValue("activityType"));
				list.add(cla);
			}
		}
		JSONObject o = StubServer.reply(true, "");
		o.put("claList", list);
		return o;
	}

	/**
	 * cityId, age (0 any), proId, areaId, vipClaName, freeIndex (asc/desc by fee), pageNo, pageSize
	 * -> result "1", totalPage, vipClaList [{id, claNm, applyFree, pname, coursePrice, activityType, claHead}], adveList.
	 */
	static JSONObject queryVipClassForList(Req r) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject c : Store.rows("classes")) {
			if (c.getIntValue("vip") == 1 && r.p("cityId").equals(c.getString("openCityId"))
					&& (r.i("age", 0) == 0 || Arrays.asList(c.getString("zsAges").split(",")).contains(r.p("age")))
					&& (r.p("proId").isEmpty() || r.p("proId").equals(c.getString("claProid")))
					&& (r.p("areaId").isEmpty() || r.p("areaId").equals(c.getString("areaId")))
					&& c.getString("claNm").contains(r.p("vipClaName"))) {
				JSONObject v = new JSONObject(true);
				v.put("id", c.getIntValue("id"));
				v.put("claNm", c.getString("claNm"));
				v.put("applyFree", c.getDoubleValue("applyFree"));
				v.put("pname", c.getString("proName"));
				v.put("coursePrice", c.getIntValue("coursePrice"));
				v.put("activityType", c.getIntValue("activityType"));
				v.put("claHead", c.getString("claHead"));
				list.add(v);
			}
		}
		Comparator<JSONObject> byFee = Comparator.comparingDouble(v -> v.getDoubleValue("applyFree"));
		list.sort("desc".equals(r.p("freeIndex")) ? byFee.reversed() : byFee);
		List<JSONObject> ads = new ArrayList<JSONObject>();
		for (JSONObject ad : Store.rows("vipAdverts")) {
			if (ad.getIntValue("state") == 1) {
				ads.add(ad);
			}
		}
		int size = Math.max(1, r.i("pageSize", 10));
		JSONObject o = StubServer.reply(true, "");
		o.put("result", "1");
		o.put("totalPage", Math.max(1, (list.size() + size - 1) / size));
		o.put("vipClaList", Store.page(list, r));
		o.put("adveList", ads);
		return o;
	}
}
