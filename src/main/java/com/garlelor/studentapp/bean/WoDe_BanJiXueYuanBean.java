/*
 * Holds one student's class summary (class, nickname, teacher, course group, course count, summary
 * text and advice) and builds it from a JSON reply with the static parser below.
 */
package com.garlelor.studentapp.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class WoDe_BanJiXueYuanBean {
	private String claNm;
	private String nickname;
	private String tname;
	private String cgName;
	private String summary;
	private String advice;
	private int type;
	private int courseCount;
	public String getClaNm() {
		return claNm;
	}
	public void setClaNm(String claNm) {
		this.claNm = claNm;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getTname() {
		return tname;
	}
	public void setTname(String tname) {
		this.tname = tname;
	}
	public String getCgName() {
		return cgName;
	}
	public void setCgName(String cgName) {
		this.cgName = cgName;
	}
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public String getAdvice() {
		return advice;
	}
	public void setAdvice(String advice) {
		this.advice = advice;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getCourseCount() {
		return courseCount;
	}
	public void setCourseCount(int courseCount) {
		this.courseCount = courseCount;
	}

	/**
	 * Reads a student's summary from the top-level object of a reply whose "state" is true.
	 */
	public static WoDe_BanJiXueYuanBean parseWoDe_BanJiXueYuanBean(String json) {
		// The bean is returned in every case. When the reply is unusable, callers get default
		// fields (null strings, zero ints) rather than null.
		WoDe_BanJiXueYuanBean woDe_BanJiXueYuanBean = new WoDe_BanJiXueYuanBean();
		try {
			JSONObject itemObj = new JSONObject(json);
			// getBoolean throws when "state" is absent or not a boolean, and the catch then leaves
			// every field at its default.
			boolean state = itemObj.getBoolean("state");
			if (state) {
				// Keys are read in this order, and getString/getInt throw on the first missing
				// key. Fields read before it stay set and the rest stay default; for example, a
				// reply without "tname" keeps only claNm, nickname and type.
				woDe_BanJiXueYuanBean.setClaNm(itemObj.getString("claNm"));
				woDe_BanJiXueYuanBean.setNickname(itemObj.getString("nickname"));
				woDe_BanJiXueYuanBean.setType(itemObj.getInt("type"));
				woDe_BanJiXueYuanBean.setTname(itemObj.getString("tname"));
				woDe_BanJiXueYuanBean.setCgName(itemObj.getString("cgName"));
				woDe_BanJiXueYuanBean.setCourseCount(itemObj.getInt("courseCount"));
				woDe_BanJiXueYuanBean.setSummary(itemObj.getString("summary"));
				woDe_BanJiXueYuanBean.setAdvice(itemObj.getString("advice"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return woDe_BanJiXueYuanBean;
	}
}
