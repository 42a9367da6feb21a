/*
 * Carries a student's basic profile as plain properties on top of BaseBean: id, name, head image
 * path, hxUserName and hxPassword, city, area, cnm, anm, age and sex. It has no parsing or
 * validation.
 */
package com.garlelor.studentapp.bean;

public class WoDe_JiBenZiLiaoBean extends BaseBean {
	private String stuId;
	private String name;
	private String head;
	private String hxUserName;
	private String hxPassword;
	private String city;
	private String area;
	private String cnm;
	private String anm;
	/**
	 * Age and sex are ints, so they read as 0 until set.
	 */
	private int age;
	private int sex;
	public String getStuId() {
		return stuId;
	}
	public void setStuId(String stuId) {
		this.stuId = stuId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getHead() {
		return head;
	}
	public void setHead(String head) {
		this.head = head;
	}
	public String getHxUserName() {
		return hxUserName;
	}
	public void setHxUserName(String hxUserName) {
		this.hxUserName = hxUserName;
	}
	public String getHxPassword() {
		return hxPassword;
	}
	public void setHxPassword(String hxPassword) {
		this.hxPassword = hxPassword;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getCnm() {
		return cnm;
	}
	public void setCnm(String cnm) {
		this.cnm = cnm;
	}
	public String getAnm() {
		return anm;
	}
	public void setAnm(String anm) {
		this.anm = anm;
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
}
