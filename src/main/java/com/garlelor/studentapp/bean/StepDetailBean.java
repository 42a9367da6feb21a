/*
 * Describes one step with an int id, title, text and a date string, plus a list of StepPicBean
 * pictures.
 */
package com.garlelor.studentapp.bean;

import java.io.Serializable;
import java.util.List;

public class StepDetailBean implements Serializable {
	private int gtId;
	private String title;
	private String discribe;
	private String guDate;
	/**
	 * StepPicBean is Serializable too, so serializing this bean carries the pictures when the list
	 * object itself is serializable, as java.util.ArrayList is.
	 */
	private List<StepPicBean> gplist;
	public int getGtId() {
		return gtId;
	}
	public void setGtId(int gtId) {
		this.gtId = gtId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDiscribe() {
		return discribe;
	}
	public void setDiscribe(String discribe) {
		this.discribe = discribe;
	}
	public String getGuDate() {
		return guDate;
	}
	public void setGuDate(String guDate) {
		this.guDate = guDate;
	}
	public List<StepPicBean> getGplist() {
		return gplist;
	}
	public void setGplist(List<StepPicBean> gplist) {
		this.gplist = gplist;
	}
}
