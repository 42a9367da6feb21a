/*
 * Holds a list of advert entries, each with an id, title, link, picture and an int state. Both
 * classes only store and return values.
 */
package com.garlelor.studentapp.bean;

import java.util.List;

public class AdverBeanList {
	private List<AdverBean> advertList;
	public List<AdverBean> getAdvertList() {
		return advertList;
	}
	public void setAdvertList(List<AdverBean> advertList) {
		this.advertList = advertList;
	}

	public static class AdverBean {
		private int id;
		private String advertTitle;
		private String advertLink;
		private String advertPic;
		/**
		 * This state is an int, not the boolean state of BaseBean, and neither class extends
		 * BaseBean. Like every field here it reads 0 until set.
		 */
		private int state;
		public int getId() {
			return id;
		}
		public void setId(int id) {
			this.id = id;
		}
		public String getAdvertTitle() {
			return advertTitle;
		}
		public void setAdvertTitle(String advertTitle) {
			this.advertTitle = advertTitle;
		}
		public String getAdvertLink() {
			return advertLink;
		}
		public void setAdvertLink(String advertLink) {
			this.advertLink = advertLink;
		}
		public String getAdvertPic() {
			return advertPic;
		}
		public void setAdvertPic(String advertPic) {
			this.advertPic = advertPic;
		}
		public int getState() {
			return state;
		}
		public void setState(int state) {
			this.state = state;
		}
	}
}
