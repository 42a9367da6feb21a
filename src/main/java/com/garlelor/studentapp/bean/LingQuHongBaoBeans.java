/*
 * Extends BaseBean with plist, a list of activity entries, each holding an id, actiName, content,
 * endtime and head as plain values.
 */
package com.garlelor.studentapp.bean;

import java.util.List;

public class LingQuHongBaoBeans extends BaseBean {
	private List<LingQuHongBao_ItemBeans> plist;
	public List<LingQuHongBao_ItemBeans> getPlist() {
		return plist;
	}
	public void setPlist(List<LingQuHongBao_ItemBeans> plist) {
		this.plist = plist;
	}

	/**
	 * Static nested and not Serializable, unlike the outer class, which is Serializable through
	 * BaseBean.
	 */
	public static class LingQuHongBao_ItemBeans {
		private int id;
		private String actiName;
		private String content;
		/**
		 * endtime is kept as a String, so any date ordering or formatting is left to callers.
		 */
		private String endtime;
		private String head;
		public int getId() {
			return id;
		}
		public void setId(int id) {
			this.id = id;
		}
		public String getActiName() {
			return actiName;
		}
		public void setActiName(String actiName) {
			this.actiName = actiName;
		}
		public String getContent() {
			return content;
		}
		public void setContent(String content) {
			this.content = content;
		}
		public String getEndtime() {
			return endtime;
		}
		public void setEndtime(String endtime) {
			this.endtime = endtime;
		}
		public String getHead() {
			return head;
		}
		public void setHead(String head) {
			this.head = head;
		}
	}
}
