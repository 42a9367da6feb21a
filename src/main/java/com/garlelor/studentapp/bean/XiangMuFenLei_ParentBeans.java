/*
 * One parent category: its name and the child entries grouped under it. childList stays null, not
 * empty, until it is set.
 */
package com.garlelor.studentapp.bean;

import java.util.List;

public class XiangMuFenLei_ParentBeans {
	private String pname;
	private List<XiangMuFenLei_ChildBeans> childList;
	public String getPname() {
		return pname;
	}
	public void setPname(String pname) {
		this.pname = pname;
	}
	public List<XiangMuFenLei_ChildBeans> getChildList() {
		return childList;
	}
	public void setChildList(List<XiangMuFenLei_ChildBeans> childList) {
		this.childList = childList;
	}
}
