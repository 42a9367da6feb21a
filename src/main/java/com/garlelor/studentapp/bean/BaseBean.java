package com.garlelor.studentapp.bean;

import java.io.Serializable;

/**
 * Common part of the server replies: "state" tells whether the call succeeded and "msg" says
 * why not.
 */
public class BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private boolean state;
	private String msg;
	public boolean isState() {
		return state;
	}
	public void setState(boolean state) {
		this.state = state;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
}
