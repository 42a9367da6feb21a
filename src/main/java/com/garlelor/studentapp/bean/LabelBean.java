/*
 * Serializable pair of an int id and a gtName string, with plain getters and setters and no other
 * behaviour.
 */
package com.garlelor.studentapp.bean;

import java.io.Serializable;

public class LabelBean implements Serializable {
	private int id;
	private String gtName;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getGtName() {
		return gtName;
	}
	public void setGtName(String gtName) {
		this.gtName = gtName;
	}
}
