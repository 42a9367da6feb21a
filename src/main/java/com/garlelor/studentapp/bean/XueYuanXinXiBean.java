/*
 * Holds one student's details as plain properties on top of BaseBean: id, name, head image, area,
 * grade, class, school, age and sex. It has no parsing or checks.
 */
package com.garlelor.studentapp.bean;

public class XueYuanXinXiBean extends BaseBean {
	private String stuId;
	private String name;
	private String head;
	private String aera;
	private String grade;
	private String theclass;
	private String school;
	/**
	 * Age and sex read as 0 until a setter is called.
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
	public String getAera() {
		return aera;
	}
	public void setAera(String aera) {
		this.aera = aera;
	}
	public String getGrade() {
		return grade;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	public String getTheclass() {
		return theclass;
	}
	public void setTheclass(String theclass) {
		this.theclass = theclass;
	}
	public String getSchool() {
		return school;
	}
	public void setSchool(String school) {
		this.school = school;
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
