/*
 * Extends BaseBean, so a reply carries state and msg besides a total count and a list of class
 * entries. Each entry has an id, name, head, begin date and zsNum.
 */
package com.garlelor.studentapp.bean;

import java.util.List;

public class Coach_SheQuBeans extends BaseBean {
	/**
	 * Nothing in this class ties total to the size of clist.
	 */
	private int total;
	private List<Coach_SheQuItemBeans> clist;
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public List<Coach_SheQuItemBeans> getClist() {
		return clist;
	}
	public void setClist(List<Coach_SheQuItemBeans> clist) {
		this.clist = clist;
	}

	/**
	 * Static nested, so entries can be built without an outer Coach_SheQuBeans.
	 */
	public static class Coach_SheQuItemBeans {
		private int id;
		private String claNm;
		private String claHead;
		private String beginDate;
		private int zsNum;
		public int getId() {
			return id;
		}
		public void setId(int id) {
			this.id = id;
		}
		public String getClaNm() {
			return claNm;
		}
		public void setClaNm(String claNm) {
			this.claNm = claNm;
		}
		public String getClaHead() {
			return claHead;
		}
		public void setClaHead(String claHead) {
			this.claHead = claHead;
		}
		public String getBeginDate() {
			return beginDate;
		}
		public void setBeginDate(String beginDate) {
			this.beginDate = beginDate;
		}
		public int getZsNum() {
			return zsNum;
		}
		public void setZsNum(int zsNum) {
			this.zsNum = zsNum;
		}
	}
}
