/*
 * Holds one entry's display fields as a plain bean with no checks or derived values. The amounts
 * use different types: applyFree is a double that always has a value, 0.0 by default, while
 * coursePrice is an Integer that reads null until set, so unboxing it needs a null check.
 */
package com.garlelor.studentapp.bean;

public class VipClaList {
	private Integer id;
	private String claNm;		
	private double applyFree;		
	private String pname;		
	private Integer coursePrice;		
	private Integer activityType;	
	private String claHead;
	public String getClaHead() {
		return claHead;
	}
	public void setClaHead(String claHead) {
		this.claHead = claHead;
	}
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getClaNm() {
		return claNm;
	}
	public void setClaNm(String claNm) {
		this.claNm = claNm;
	}
	public double getApplyFree() {
		return applyFree;
	}
	public void setApplyFree(double applyFree) {
		this.applyFree = applyFree;
	}
	public String getPname() {
		return pname;
	}
	public void setPname(String pname) {
		this.pname = pname;
	}
	public Integer getCoursePrice() {
		return coursePrice;
	}
	public void setCoursePrice(Integer coursePrice) {
		this.coursePrice = coursePrice;
	}
	public Integer getActivityType() {
		return activityType;
	}
	public void setActivityType(Integer activityType) {
		this.activityType = activityType;
	}		
}
