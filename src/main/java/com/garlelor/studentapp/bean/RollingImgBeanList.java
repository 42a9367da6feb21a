/*
 * Holds, on top of BaseBean, a list of entries that each pair an image URL with a redirect URL,
 * both kept as plain strings with no format check.
 */
package com.garlelor.studentapp.bean;

import java.util.List;

public class RollingImgBeanList extends BaseBean {
	private List<RollingImgBean> rollingImgList;
	public List<RollingImgBean> getRollingImgList() {
		return rollingImgList;
	}
	public void setRollingImgList(List<RollingImgBean> rollingImgList) {
		this.rollingImgList = rollingImgList;
	}

	/**
	 * Static nested, so an entry can be built without an outer instance.
	 */
	public static class RollingImgBean {
		private String imgUrl;
		private String redirectUrl;
		public String getImgUrl() {
			return imgUrl;
		}
		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}
		public String getRedirectUrl() {
			return redirectUrl;
		}
		public void setRedirectUrl(String redirectUrl) {
			this.redirectUrl = redirectUrl;
		}
	}
}
