/*
 * Wraps the top level of a two-level category list on top of BaseBean. Each parent entry holds its
 * own child entries.
 */
package com.garlelor.studentapp.bean;

import java.util.List;

public class XiangMuFenLeiBeans extends BaseBean {
	private List<XiangMuFenLei_ParentBeans> kindList;
	public List<XiangMuFenLei_ParentBeans> getKindList() {
		return kindList;
	}
	public void setKindList(List<XiangMuFenLei_ParentBeans> kindList) {
		this.kindList = kindList;
	}
}
