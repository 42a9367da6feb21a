/*
 * Order detail reply: BaseBean's state and msg plus the order number, time, prices, student, class
 * and schedule fields. OrderGroupCourseActivity fills it with fastjson's JSON.parseObject, which
 * matches reply keys to these setters. A key that matches no setter is dropped, and its field
 * keeps its default of null or 0.
 */
package com.garlelor.studentapp.bean;

public class DingDanXiangQingBeans extends BaseBean {
	private String ordernumber;
	private String ordertime;
	/**
	 * money, rprice and price are separate doubles and the class does no arithmetic between them.
	 * OrderGroupCourseActivity shows the intent's money, not this one.
	 */
	private double money;
	private double rprice;
	private double price;
	private int rid;
	/**
	 * sid is a String while rid is an int. OrderGroupCourseActivity passes sid on as the StuId
	 * extra, so that extra's type follows this getter.
	 */
	private String sid;
	private String sname;
	private String claname;
	private String address;
	private String remark;
	private String cgName;
	private String beginTime;
	private String endTime;
	private int courseCount;
	private int enrolType;
	/**
	 * OrderGroupCourseActivity treats paystatus 1 as still to pay for a deposit order.
	 */
	private int paystatus;
	public String getOrdernumber() {
		return ordernumber;
	}
	public void setOrdernumber(String ordernumber) {
		this.ordernumber = ordernumber;
	}
	public String getOrdertime() {
		return ordertime;
	}
	public void setOrdertime(String ordertime) {
		this.ordertime = ordertime;
	}
	public double getMoney() {
		return money;
	}
	public void setMoney(double money) {
		this.money = money;
	}
	public double getRprice() {
		return rprice;
	}
	public void setRprice(double rprice) {
		this.rprice = rprice;
	}
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public int getRid() {
		return rid;
	}
	public void setRid(int rid) {
		this.rid = rid;
	}
	public String getSid() {
		return sid;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public String getSname() {
		return sname;
	}
	public void setSname(String sname) {
		this.sname = sname;
	}
	public String getClaname() {
		return claname;
	}
	public void setClaname(String claname) {
		this.claname = claname;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getCgName() {
		return cgName;
	}
	public void setCgName(String cgName) {
		this.cgName = cgName;
	}
	public String getBeginTime() {
		return beginTime;
	}
	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public int getCourseCount() {
		return courseCount;
	}
	public void setCourseCount(int courseCount) {
		this.courseCount = courseCount;
	}
	public int getEnrolType() {
		return enrolType;
	}
	public void setEnrolType(int enrolType) {
		this.enrolType = enrolType;
	}
	public int getPaystatus() {
		return paystatus;
	}
	public void setPaystatus(int paystatus) {
		this.paystatus = paystatus;
	}
}
