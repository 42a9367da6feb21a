/*
 * Holds a single String result and does not extend BaseBean.
 */
package com.garlelor.studentapp.bean;

public class OpusvoteBean {
	private String result;
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
}
