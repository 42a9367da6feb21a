/*
 * Holds one order record as flat, independent fields: identifiers and times as strings, names and
 * contact, product type, size and picture, quantities and prices, and a group of fields whose
 * names start with get. It is Serializable with no declared serialVersionUID, so the JVM computes
 * one from the class shape. Adding or removing a field changes that value, and copies serialized
 * before the change can no longer be read back.
 */
package com.garlelor.studentapp.bean;

import java.io.Serializable;

public class WoDeDingDanBeans implements Serializable {
	private int id;
	/**
	 * oid and ordernumber are separate strings; nothing here keeps them in step.
	 */
	private String oid;
	private String ordernumber;
	private String ordertime;
	private String time;
	private String uname;
	private String cname;
	private String mobile;
	private String address;
	private int babyId;
	/**
	 * type, activityType, paystatus and the pro-prefixed ints default to 0 when absent, so 0 is
	 * also the unset value.
	 */
	private int type;
	private int activityType;
	private int paystatus;
	/**
	 * rprice is an int while price and money are doubles, so a value such as 19.9 fits only the
	 * latter; putting it into rprice needs a cast that drops the fraction to 19.
	 */
	private int rprice;
	private int nums;
	/**
	 * Boxed Integer, unlike the other status fields, so it can be null; check it before unboxing
	 * to int.
	 */
	private Integer tuanState;
	private double money;
	private double price;
	private String typeName;
	private String sizeName;
	private String proUrl;
	private int proId;
	private int proType;
	private int proSize;
	/**
	 * Under JavaBeans naming the property getAddr has the accessor getGetAddr, and the same
	 * doubling holds for getName, getCost and getType, so renaming either a field or its method
	 * breaks that pairing for tools that rely on it.
	 */
	private String getAddr;
	private String getName;
	private double getCost;
	private int getType;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getOid() {
		return oid;
	}
	public void setOid(String oid) {
		this.oid = oid;
	}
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
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getUname() {
		return uname;
	}
	public void setUname(String uname) {
		this.uname = uname;
	}
	public String getCname() {
		return cname;
	}
	public void setCname(String cname) {
		this.cname = cname;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public int getBabyId() {
		return babyId;
	}
	public void setBabyId(int babyId) {
		this.babyId = babyId;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getActivityType() {
		return activityType;
	}
	public void setActivityType(int activityType) {
		this.activityType = activityType;
	}
	public int getPaystatus() {
		return paystatus;
	}
	public void setPaystatus(int paystatus) {
		this.paystatus = paystatus;
	}
	public int getRprice() {
		return rprice;
	}
	public void setRprice(int rprice) {
		this.rprice = rprice;
	}
	public int getNums() {
		return nums;
	}
	public void setNums(int nums) {
		this.nums = nums;
	}
	public Integer getTuanState() {
		return tuanState;
	}
	public void setTuanState(Integer tuanState) {
		this.tuanState = tuanState;
	}
	public double getMoney() {
		return money;
	}
	public void setMoney(double money) {
		this.money = money;
	}
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public String getTypeName() {
		return typeName;
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	public String getSizeName() {
		return sizeName;
	}
	public void setSizeName(String sizeName) {
		this.sizeName = sizeName;
	}
	public String getProUrl() {
		return proUrl;
	}
	public void setProUrl(String proUrl) {
		this.proUrl = proUrl;
	}
	public int getProId() {
		return proId;
	}
	public void setProId(int proId) {
		this.proId = proId;
	}
	public int getProType() {
		return proType;
	}
	public void setProType(int proType) {
		this.proType = proType;
	}
	public int getProSize() {
		return proSize;
	}
	public void setProSize(int proSize) {
		this.proSize = proSize;
	}
	public String getGetAddr() {
		return getAddr;
	}
	public void setGetAddr(String getAddr) {
		this.getAddr = getAddr;
	}
	public String getGetName() {
		return getName;
	}
	public void setGetName(String getName) {
		this.getName = getName;
	}
	public double getGetCost() {
		return getCost;
	}
	public void setGetCost(double getCost) {
		this.getCost = getCost;
	}
	public int getGetType() {
		return getType;
	}
	public void setGetType(int getType) {
		this.getType = getType;
	}
}
