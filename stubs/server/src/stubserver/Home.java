/*
 * Part of the backend stand-in (see StubServer): endpoints of the start and the home tab
 * (open cities, rolling pictures, study tours, app version).
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

final class Home {
	private Home() {
	}

	static void register() {
		StubServer.on("queryAppOpenCity", Home::queryAppOpenCity);
		StubServer.on("queryCityRollingImg", Home::queryCityRollingImg);
		StubServer.on("queryStudyTour", Home::queryStudyTour);
		StubServer.on("getLastAppVersion", Home::getLastAppVersion);
	}

	/** -> openCityList [{id, cityName, cid}]. */
	static JSONObject queryAppOpenCity(Req r) {
		JSONObject o = StubServer.reply(true, "");
		o.put("openCityList", Store.rows("openCities"));
		return o;
	}

	/** kind (2 home banner, 3 start advert), terminalType, openCityId (optional) -> rollingImgList [{id, imgUrl, redirectUrl}]. */
	static JSONObject queryCityRollingImg(Req r) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject img : Store.rows("rollingImgs")) {
			if (img.getString("kind").equals(r.p("kind"))
					&& (r.p("terminalType").isEmpty() || img.getString("terminalType").equals(r.p("terminalType")))
					&& (r.p("openCityId").isEmpty() || img.getIntValue("openCityId") == 0
							|| img.getString("openCityId").equals(r.p("openCityId")))) {
				list.add(img);
			}
		}
		JSONObject o = StubServer.reply(true, "");
		o.put("rollingImgList", list);
		return o;
	}

	/** type (2 study tour, 3 outdoor), pageNo, pageSize -> activeList [{id, activeName, startDate, thumbnail, kidPrice, masterMoney, keywords}]. */
	static JSONObject queryStudyTour(Req r) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject tour : Store.rows("tours")) {
			if (r.p("type").isEmpty() || tour.getString("type").equals(r.p("type"))) {
				list.add(tour);
			}
		}
		JSONObject o = StubServer.reply(true, "");
		o.put("activeList", Store.page(list, r));
		return o;
	}

	/** type (1 student app), os (1 Android) -> versionName, webUrl. */
	static JSONObject getLastAppVersion(Req r) {
		for (JSONObject v : Store.rows("appVersions")) {
			if (v.getString("type").equals(r.p("type")) && v.getString("os").equals(r.p("os"))) {
				JSONObject o = StubServer.reply(true, "");
				o.put("versionName", v.getString("versionName"));
				o.put("webUrl", v.getString("webUrl"));
				return o;
			}
		}
		return StubServer.reply(false, "暂无版本信息");
	}
}
