/*
 * Holds a result string, a page count and two lists of VipClaList and AdveList entries, with no
 * base class and no logic.
 */
package com.garlelor.studentapp.bean;

import java.util.List;

public class Vipcourse {
	private String result;
	/**
	 * Boxed Integer, so it may be null; unboxing an unset value throws NullPointerException.
	 */
	private Integer totalPage;
	private List<VipClaList> vipClaList;
	private List<AdveList> adveList;
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public Integer getTotalPage() {
		return totalPage;
	}
	public void setTotalPage(Integer totalPage) {
		this.totalPage = totalPage;
	}
	public List<VipClaList> getVipClaList() {
		return vipClaList;
	}
	public void setVipClaList(List<VipClaList> vipClaList) {
		this.vipClaList = vipClaList;
	}
	public List<AdveList> getAdveList() {
		return adveList;
	}
	public void setAdveList(List<AdveList> adveList) {
		this.adveList = adveList;
	}
}
