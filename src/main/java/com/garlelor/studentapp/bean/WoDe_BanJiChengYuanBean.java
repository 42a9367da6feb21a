/*
 * Holds one member of a class and builds a list of them from server JSON. The static parser checks
 * the root boolean state, walks the array memberlist and copies each of the sixteen declared
 * fields into a new object per element. A JSONException is printed and the members built so far
 * are returned, so one bad element cuts the list off at that point. When state is false the list
 * is empty.
 */
package com.garlelor.studentapp.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WoDe_BanJiChengYuanBean implements Serializable {
	// 会员ID
	private int id;
	// 班级ID
	private int claId;
	// 头像
	private String head;
	// 年齡
	private int stuAge;
	// 性別
	private String stuSex;
	/**
	 * Parsed from the key uid alongside id, memberId and oid; the parser keeps these as separate
	 * values and does not link them.
	 */
	private int uid;
	private String userName;
	private String userHead;

	public String getUserHead() {
		return userHead;
	}

	public void setUserHead(String userHead) {
		this.userHead = userHead;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	private String hxUserName;

	public String getHxUserName() {
		return hxUserName;
	}

	public void setHxUserName(String hxUserName) {
		this.hxUserName = hxUserName;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getStuMobile() {
		return stuMobile;
	}

	public void setStuMobile(String stuMobile) {
		this.stuMobile = stuMobile;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	private String stuMobile;

	private String memberId;

	public int getStuAge() {
		return stuAge;
	}

	public void setStuAge(int stuAge) {
		this.stuAge = stuAge;
	}

	public String getStuSex() {
		return stuSex;
	}

	public void setStuSex(String stuSex) {
		this.stuSex = stuSex;
	}

	// 姓名
	private String name;
	private int oid;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public int getOid() {
		return oid;
	}

	public void setOid(int oid) {
		this.oid = oid;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getHead() {
		return head;
	}

	public int getClaId() {
		return claId;
	}

	public void setClaId(int claId) {
		this.claId = claId;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public String getOrdertime() {
		return ordertime;
	}

	public void setOrdertime(String ordertime) {
		this.ordertime = ordertime;
	}

	/**
	 * Returns the amount exactly as the JSON string held it. It is read with getString, so no
	 * conversion to a number happens here.
	 */
	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	// 加入时间
	private String ordertime;
	// 缴纳金额
	private String money;
	private String summary;

	/**
	 * Never returns null. The list is created before parsing, and the state-false path, the
	 * success path and the catch path all return it.
	 */
	public static List<WoDe_BanJiChengYuanBean> parseWoDe_BanJiChengYuanBean(
			String json) {
		List<WoDe_BanJiChengYuanBean> liBanJiChengYuanBeans = new ArrayList<WoDe_BanJiChengYuanBean>();
		try {
			JSONObject obj = new JSONObject(json);
			// A missing state key throws JSONException here, and the empty list is returned.
			boolean state = obj.getBoolean("state");
			if (state) {
				JSONArray array = obj.getJSONArray("memberlist");
				for (int i = 0; i < array.length(); i++) {
					WoDe_BanJiChengYuanBean woDe_BanJiChengYuanBean = new WoDe_BanJiChengYuanBean();
					JSONObject itemObj = array.getJSONObject(i);
					woDe_BanJiChengYuanBean.setId(itemObj.getInt("id"));
					woDe_BanJiChengYuanBean.setClaId(itemObj.getInt("claId"));
					woDe_BanJiChengYuanBean.setHead(itemObj.getString("head"));
					woDe_BanJiChengYuanBean
							.setMoney(itemObj.getString("money"));
					woDe_BanJiChengYuanBean.setOrdertime(itemObj
							.getString("ordertime"));
					woDe_BanJiChengYuanBean.setStuAge(itemObj.getInt("stuAge"));
					woDe_BanJiChengYuanBean.setStuSex(itemObj
							.getString("stuSex"));
					woDe_BanJiChengYuanBean.setSummary(itemObj
							.getString("summary"));

					woDe_BanJiChengYuanBean.setMemberId(itemObj
							.getString("memberId"));
					woDe_BanJiChengYuanBean.setStuMobile(itemObj
							.getString("stuMobile"));
					woDe_BanJiChengYuanBean.setHxUserName(itemObj
							.getString("hxUserName"));
					woDe_BanJiChengYuanBean.setName(itemObj.getString("name"));
					woDe_BanJiChengYuanBean.setUid(itemObj.getInt("uid"));
					woDe_BanJiChengYuanBean.setOid(itemObj.getInt("oid"));
					woDe_BanJiChengYuanBean.setUserHead(itemObj.getString("userHead"));
					woDe_BanJiChengYuanBean.setUserName(itemObj.getString("userName"));
					// Added only after all sixteen keys are read, so an element with one missing
					// or mistyped key is dropped along with every element after it.
					liBanJiChengYuanBeans.add(woDe_BanJiChengYuanBean);
				}
				return liBanJiChengYuanBeans;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return liBanJiChengYuanBeans;
	}
}
