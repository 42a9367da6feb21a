/*
 * Holds, on top of BaseBean, a page count and a rows list of WoDeGuanZhu_ItemBeans. Each item has
 * name, place, text and picture strings, several ints and a double stare. The bean only stores
 * values, and paging by totalpage is left to callers.
 */
package com.garlelor.studentapp.bean;

import java.util.List;

public class WoDeGuanZhuBeans extends BaseBean {
	/**
	 * The accessor pair is getTotalpage and setTotalpage, so any name-based mapping sees this
	 * property as totalpage, not totalPage.
	 */
	private int totalpage;
	private List<WoDeGuanZhu_ItemBeans> rows;
	public int getTotalpage() {
		return totalpage;
	}
	public void setTotalpage(int totalpage) {
		this.totalpage = totalpage;
	}
	public List<WoDeGuanZhu_ItemBeans> getRows() {
		return rows;
	}
	public void setRows(List<WoDeGuanZhu_ItemBeans> rows) {
		this.rows = rows;
	}

	public static class WoDeGuanZhu_ItemBeans {
		private int beid;
		private String uname;
		private String pname;
		private String city;
		private String area;
		private String discribe;
		private String smallPic;
		/**
		 * All int fields from age through isVip default to 0, so an entry with none set reads as
		 * age 0 and sex 0.
		 */
		private int age;
		private int sex;
		private int tage;
		private int type;
		private int isVip;
		/**
		 * Held as a double; a value such as 4.5 is exact, but 4.3 is stored as the nearest binary
		 * value.
		 */
		private double stare;
		public int getBeid() {
			return beid;
		}
		public void setBeid(int beid) {
			this.beid = beid;
		}
		public String getUname() {
			return uname;
		}
		public void setUname(String uname) {
			this.uname = uname;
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
		public String getArea() {
			return area;
		}
		public void setArea(String area) {
			this.area = area;
		}
		public String getDiscribe() {
			return discribe;
		}
		public void setDiscribe(String discribe) {
			this.discribe = discribe;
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
		public int getType() {
			return type;
		}
		public void setType(int type) {
			this.type = type;
		}
		public int getIsVip() {
			return isVip;
		}
		public void setIsVip(int isVip) {
			this.isVip = isVip;
		}
		public double getStare() {
			return stare;
		}
		public void setStare(double stare) {
			this.stare = stare;
		}
	}
}
