/*
 * Wraps a list of student entries on top of BaseBean. Each entry, defined by the static nested
 * class below, carries an id, a name and two image paths.
 */
package com.garlelor.studentapp.bean;

import java.util.List;

public class XueYuanShenFenBeans extends BaseBean {
	private List<XueYuanShenFen_ItemBeans> stuList;
	public List<XueYuanShenFen_ItemBeans> getStuList() {
		return stuList;
	}
	public void setStuList(List<XueYuanShenFen_ItemBeans> stuList) {
		this.stuList = stuList;
	}

	/**
	 * Static, so entries can be created without an outer instance. head and smallPic are stored
	 * exactly as given, with no URL building here.
	 */
	public static class XueYuanShenFen_ItemBeans {
		private String stuId;
		private String name;
		private String head;
		private String smallPic;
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
		public String getSmallPic() {
			return smallPic;
		}
		public void setSmallPic(String smallPic) {
			this.smallPic = smallPic;
		}
	}
}
