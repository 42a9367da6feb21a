/*
 * Describes one coach entry. The static LisJiaoLian_HotBean turns a reply string into a flat list
 * of such entries by hand with org.json, reading each element's fields into a new bean. It does
 * not fill the user field of the entries it builds.
 */
package com.garlelor.studentapp.bean;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JiaoLian_HotBean {
	private int id;
	private String name;
	private String pname;
	private String city;
	private String smallPic;
	private int age;
	private int sex;
	private int tage;
	/**
	 * avgstar is a float, and the parser narrows the reply's double with a cast.
	 */
	private float avgstar;
	private List<JiaoLian_HotBean> user;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPname() {
		return pname;
	}
	public void setPname(String pname) {
		this.pname = pname;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getSmallPic() {
		return smallPic;
	}
	public void setSmallPic(String smallPic) {
		this.smallPic = smallPic;
	}
	public int getAge() {
		return age;
	}
	public void setAge(int age) {
		this.age = age;
	}
	public int getSex() {
		return sex;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public int getTage() {
		return tage;
	}
	public void setTage(int tage) {
		this.tage = tage;
	}
	public float getAvgstar() {
		return avgstar;
	}
	public void setAvgstar(float avgstar) {
		this.avgstar = avgstar;
	}
	public List<JiaoLian_HotBean> getUser() {
		return user;
	}
	public void setUser(List<JiaoLian_HotBean> user) {
		this.user = user;
	}

	/**
	 * Reads the "user" array of a reply whose "state" is true.
	 */
	public static List<JiaoLian_HotBean> LisJiaoLian_HotBean(String json) {
		// The list is created before parsing, so the method returns an empty list, not null, when
		// state is false or the reply has no state.
		List<JiaoLian_HotBean> liJiaoLian_HotBean = new ArrayList<JiaoLian_HotBean>();
		try {
			JSONObject obj = new JSONObject(json);
			boolean state = obj.getBoolean("state");
			if (state) {
				JSONArray array = obj.getJSONArray("user");
				for (int i = 0; i < array.length(); i++) {
					JSONObject itemObj = array.getJSONObject(i);
					JiaoLian_HotBean jiaoLian_HotBean = new JiaoLian_HotBean();
					jiaoLian_HotBean.setId(itemObj.getInt("id"));
					jiaoLian_HotBean.setName(itemObj.getString("name"));
					jiaoLian_HotBean.setPname(itemObj.getString("pname"));
					jiaoLian_HotBean.setCity(itemObj.getString("city"));
					jiaoLian_HotBean.setSmallPic(itemObj.getString("smallPic"));
					jiaoLian_HotBean.setAge(itemObj.getInt("age"));
					jiaoLian_HotBean.setSex(itemObj.getInt("sex"));
					jiaoLian_HotBean.setTage(itemObj.getInt("tage"));
					jiaoLian_HotBean.setAvgstar((float) itemObj.getDouble("avgstar"));
					liJiaoLian_HotBean.add(jiaoLian_HotBean);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return liJiaoLian_HotBean;
	}
}
