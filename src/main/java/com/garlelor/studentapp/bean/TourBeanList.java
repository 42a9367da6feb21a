/*
 * Holds, on top of BaseBean, an activeList of TourBean entries, each with an id, name, keywords,
 * start date string, thumbnail and two prices. The getter returns the stored list itself rather
 * than a copy.
 */
package com.garlelor.studentapp.bean;

import java.util.List;

public class TourBeanList extends BaseBean {
	private List<TourBean> activeList;
	public List<TourBean> getActiveList() {
		return activeList;
	}
	public void setActiveList(List<TourBean> activeList) {
		this.activeList = activeList;
	}

	public static class TourBean {
		private int id;
		private String activeName;
		private String keywords;
		/**
		 * The start date is kept as a raw string; no parsing or format check happens here.
		 */
		private String startDate;
		private String thumbnail;
		/**
		 * Both prices are doubles, so summing them for a total can pick up binary rounding, as 0.1
		 * + 0.2 gives 0.30000000000000004.
		 */
		private double kidPrice;
		private double masterMoney;
		public int getId() {
			return id;
		}
		public void setId(int id) {
			this.id = id;
		}
		public String getActiveName() {
			return activeName;
		}
		public void setActiveName(String activeName) {
			this.activeName = activeName;
		}
		public String getKeywords() {
			return keywords;
		}
		public void setKeywords(String keywords) {
			this.keywords = keywords;
		}
		public String getStartDate() {
			return startDate;
		}
		public void setStartDate(String startDate) {
			this.startDate = startDate;
		}
		public String getThumbnail() {
			return thumbnail;
		}
		public void setThumbnail(String thumbnail) {
			this.thumbnail = thumbnail;
		}
		public double getKidPrice() {
			return kidPrice;
		}
		public void setKidPrice(double kidPrice) {
			this.kidPrice = kidPrice;
		}
		public double getMasterMoney() {
			return masterMoney;
		}
		public void setMasterMoney(double masterMoney) {
			this.masterMoney = masterMoney;
		}
	}
}
