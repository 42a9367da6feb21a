/*
 * Extends BaseBean with openCityList, a list of city entries, each holding an id, a cid and a
 * cityName.
 */
package com.garlelor.studentapp.bean;

import java.io.Serializable;
import java.util.List;

public class OpenCityBeanList extends BaseBean {
	private List<OpenCityBean> openCityList;
	public List<OpenCityBean> getOpenCityList() {
		return openCityList;
	}
	public void setOpenCityList(List<OpenCityBean> openCityList) {
		this.openCityList = openCityList;
	}

	/**
	 * An inner, non-static class, so each entry is created only with an enclosing OpenCityBeanList
	 * and keeps a reference to it.
	 */
	public class OpenCityBean implements Serializable {
		private int id;
		private int cid;
		private String cityName;
		public int getId() {
			return id;
		}
		public void setId(int id) {
			this.id = id;
		}
		public int getCid() {
			return cid;
		}
		public void setCid(int cid) {
			this.cid = cid;
		}
		public String getCityName() {
			return cityName;
		}
		public void setCityName(String cityName) {
			this.cityName = cityName;
		}
	}
}
