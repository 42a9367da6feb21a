/*
 * Extends BaseBean with slist, a list of student entries, each holding a String stuId, a name and
 * a smallPic. Nothing here validates or derives values.
 */
package com.garlelor.studentapp.bean;

import java.util.List;

public class GengHuanXueYuanBeans extends BaseBean {
	private List<GengHuanXueYuan_ItemBean> slist;
	public List<GengHuanXueYuan_ItemBean> getSlist() {
		return slist;
	}
	public void setSlist(List<GengHuanXueYuan_ItemBean> slist) {
		this.slist = slist;
	}

	/**
	 * Static nested, so an entry needs no outer instance.
	 */
	public static class GengHuanXueYuan_ItemBean {
		private String stuId;
		private String name;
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
		public String getSmallPic() {
			return smallPic;
		}
		public void setSmallPic(String smallPic) {
			this.smallPic = smallPic;
		}
	}
}
