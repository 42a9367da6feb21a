/*
 * Wraps a list of project entries on top of BaseBean, with each entry described by the nested
 * CityProjectBean. The list field starts null, so callers must check it before iterating whenever
 * no list has been set.
 */
package com.garlelor.studentapp.bean;

import java.util.List;

public class CityProjectBeanList  extends BaseBean{
	/**
	 * Package-private rather than private, so other classes in this package can reach the list
	 * without going through the accessors.
	 */
	List<CityProjectBean> frontpageProjectList;
	public List<CityProjectBean> getFrontpageProjectList() {
		return frontpageProjectList;
	}
	public void setFrontpageProjectList(List<CityProjectBean> frontpageProjectList) {
		this.frontpageProjectList = frontpageProjectList;
	}
	/**
	 * Declared as an inner, non-static class, so each instance holds a reference to an enclosing
	 * CityProjectBeanList and is built through one, as in outer.new CityProjectBean().
	 */
	public class CityProjectBean{
		private Integer id;
	    private Integer pid;		
	    private Integer openCityId;		
	    private Integer frontpageDisplay;		
	    /**
	     * An Integer flag whose values are not interpreted here; it may be null.
	     */
	    private Integer isDisable;		
	    private String pname;
	    private String icon;
	    
	    public String getIcon() {
			return icon;
		}
		public void setIcon(String icon) {
			this.icon = icon;
		}
		public Integer getPid() {
			return pid;
		}
		public void setPid(Integer pid) {
			this.pid = pid;
		}
		public Integer getId() {
			return id;
		}
		public void setId(Integer id) {
			this.id = id;
		}
		public Integer getOpenCityId() {
			return openCityId;
		}
		public void setOpenCityId(Integer openCityId) {
			this.openCityId = openCityId;
		}
		public Integer getFrontpageDisplay() {
			return frontpageDisplay;
		}
		public void setFrontpageDisplay(Integer frontpageDisplay) {
			this.frontpageDisplay = frontpageDisplay;
		}
		public Integer getIsDisable() {
			return isDisable;
		}
		public void setIsDisable(Integer isDisable) {
			this.isDisable = isDisable;
		}
		public String getPname() {
			return pname;
		}
		public void setPname(String pname) {
			this.pname = pname;
		}
	}

}
