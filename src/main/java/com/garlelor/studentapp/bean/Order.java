/*
 * Holds one order's text details, amount, count and pay status as plain fields, each read and
 * written only through its own getter and setter pair, with no check or conversion between them.
 * It extends BaseBean, so whatever that base holds comes along with these fields.
 */
package com.garlelor.studentapp.bean;

public class Order extends BaseBean {
	private String orderId;
	private String name;
	private String groupName;
	private String programName;
	private String linkman;
	private String tel;
	private String referee;
	private String time;
	/**
	 * Held as a binary double, so adding amounts can drift: 0.1 + 0.2 yields 0.30000000000000004,
	 * not 0.3.
	 */
	private double money;
	/**
	 * nums and paystatus are primitive ints that start at 0, so an order whose count or status was
	 * never set reads as 0.
	 */
	private int nums;
	private int paystatus;
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public String getProgramName() {
		return programName;
	}
	public void setProgramName(String programName) {
		this.programName = programName;
	}
	public String getLinkman() {
		return linkman;
	}
	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getReferee() {
		return referee;
	}
	public void setReferee(String referee) {
		this.referee = referee;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public double getMoney() {
		return money;
	}
	public void setMoney(double money) {
		this.money = money;
	}
	public int getNums() {
		return nums;
	}
	public void setNums(int nums) {
		this.nums = nums;
	}
	public int getPaystatus() {
		return paystatus;
	}
	public void setPaystatus(int paystatus) {
		this.paystatus = paystatus;
	}
}
