/*
 * Extends WoDe_BanJiBean, so one object carries both the fields it inherits and the fields
 * declared here, with claList holding further WoDe_BanJiBean entries. Every field is a plain
 * getter and setter pair with no checks.
 */
package com.garlelor.studentapp.bean;

import java.util.List;

/**
 * The class detail reply: the class itself (as in WoDe_BanJiBean), its id "cid", the coach
 * ("u…" fields) and the coach's other classes "claList".
 */
public class Student_XiangQingBean extends WoDe_BanJiBean {
	private int cid;
	private String hxUserName;
	/**
	 * The int fields start at 0 when not set, so a uid of 0 cannot be told apart from an absent
	 * one.
	 */
	private int uid;
	private int usex;
	private int uage;
	private int utage;
	private String uname;
	private String uhead;
	private String upname;
	private String ucity;
	private String uarea;
	/**
	 * A double; a value such as 4.5 is exact in binary, but 4.3 is stored as the nearest double,
	 * so display code may need to round it.
	 */
	private double uavgstar;
	/**
	 * Elements are of the parent type, so they carry the inherited fields but none of the fields
	 * declared in this subclass.
	 */
	private List<WoDe_BanJiBean> claList;
	public int getCid() {
		return cid;
	}
	public void setCid(int cid) {
		this.cid = cid;
	}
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
	public int getUsex() {
		return usex;
	}
	public void setUsex(int usex) {
		this.usex = usex;
	}
	public int getUage() {
		return uage;
	}
	public void setUage(int uage) {
		this.uage = uage;
	}
	public int getUtage() {
		return utage;
	}
	public void setUtage(int utage) {
		this.utage = utage;
	}
	public String getUname() {
		return uname;
	}
	public void setUname(String uname) {
		this.uname = uname;
	}
	public String getUhead() {
		return uhead;
	}
	public void setUhead(String uhead) {
		this.uhead = uhead;
	}
	public String getUpname() {
		return upname;
	}
	public void setUpname(String upname) {
		this.upname = upname;
	}
	public String getUcity() {
		return ucity;
	}
	public void setUcity(String ucity) {
		this.ucity = ucity;
	}
	public String getUarea() {
		return uarea;
	}
	public void setUarea(String uarea) {
		this.uarea = uarea;
	}
	public double getUavgstar() {
		return uavgstar;
	}
	public void setUavgstar(double uavgstar) {
		this.uavgstar = uavgstar;
	}
	public List<WoDe_BanJiBean> getClaList() {
		return claList;
	}
	public void setClaList(List<WoDe_BanJiBean> claList) {
		this.claList = claList;
	}
}
