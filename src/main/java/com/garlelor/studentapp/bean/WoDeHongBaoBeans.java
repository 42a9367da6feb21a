/*
 * Holds, on top of BaseBean, a top-level money, condition amount, and start and end times, plus
 * three separate lists of the same WoDeHongBao_ItemBeans type: rows, plist and redBagList. The
 * three lists share one element type but are set and read independently, and nothing here merges
 * them or checks one against another. Each item repeats the money and condition fields along with
 * its own times, source, state and names.
 */
package com.garlelor.studentapp.bean;

import java.util.List;

public class WoDeHongBaoBeans extends BaseBean {
	/**
	 * The top-level money and conditionMoney are separate from each item's money and
	 * conditionMoney; setting one never touches the other.
	 */
	private double money;
	private double conditionMoney;
	private String startTime;
	private String endTime;
	/**
	 * Each list getter returns the stored reference, so a caller that adds to getRows() changes
	 * this bean's list; a list that was never set stays null, not empty.
	 */
	private List<WoDeHongBao_ItemBeans> rows;
	private List<WoDeHongBao_ItemBeans> plist;
	private List<WoDeHongBao_ItemBeans> redBagList;
	public double getMoney() {
		return money;
	}
	public void setMoney(double money) {
		this.money = money;
	}
	public double getConditionMoney() {
		return conditionMoney;
	}
	public void setConditionMoney(double conditionMoney) {
		this.conditionMoney = conditionMoney;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public List<WoDeHongBao_ItemBeans> getRows() {
		return rows;
	}
	public void setRows(List<WoDeHongBao_ItemBeans> rows) {
		this.rows = rows;
	}
	public List<WoDeHongBao_ItemBeans> getPlist() {
		return plist;
	}
	public void setPlist(List<WoDeHongBao_ItemBeans> plist) {
		this.plist = plist;
	}
	public List<WoDeHongBao_ItemBeans> getRedBagList() {
		return redBagList;
	}
	public void setRedBagList(List<WoDeHongBao_ItemBeans> redBagList) {
		this.redBagList = redBagList;
	}

	public static class WoDeHongBao_ItemBeans {
		private int id;
		private double money;
		private double conditionMoney;
		private String createTime;
		private String endTime;
		/**
		 * validTime is one more string beside createTime and endTime, and all three are kept
		 * unparsed.
		 */
		private String validTime;
		/**
		 * source and state are plain ints that read as 0 when unset.
		 */
		private int source;
		private int state;
		private String projectUserStr;
		private String pname;
		private String uname;
		public int getId() {
			return id;
		}
		public void setId(int id) {
			this.id = id;
		}
		public double getMoney() {
			return money;
		}
		public void setMoney(double money) {
			this.money = money;
		}
		public double getConditionMoney() {
			return conditionMoney;
		}
		public void setConditionMoney(double conditionMoney) {
			this.conditionMoney = conditionMoney;
		}
		public String getCreateTime() {
			return createTime;
		}
		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}
		public String getEndTime() {
			return endTime;
		}
		public void setEndTime(String endTime) {
			this.endTime = endTime;
		}
		public String getValidTime() {
			return validTime;
		}
		public void setValidTime(String validTime) {
			this.validTime = validTime;
		}
		public int getSource() {
			return source;
		}
		public void setSource(int source) {
			this.source = source;
		}
		public int getState() {
			return state;
		}
		public void setState(int state) {
			this.state = state;
		}
		public String getProjectUserStr() {
			return projectUserStr;
		}
		public void setProjectUserStr(String projectUserStr) {
			this.projectUserStr = projectUserStr;
		}
		public String getPname() {
			return pname;
		}
		public void setPname(String pname) {
			this.pname = pname;
		}
		public String getUname() {
			return uname;
		}
		public void setUname(String uname) {
			this.uname = uname;
		}
	}
}
