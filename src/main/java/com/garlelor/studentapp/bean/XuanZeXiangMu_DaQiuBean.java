/*
 * Plain pair of an int pid and a pname string, with getters and setters and no other logic.
 */
package com.garlelor.studentapp.bean;

public class XuanZeXiangMu_DaQiuBean {
	private int pid;
	private String pname;
	public int getPid() {
		return pid;
	}
	public void setPid(int pid) {
		this.pid = pid;
	}
	public String getPname() {
		return pname;
	}
	public void setPname(String pname) {
		this.pname = pname;
	}
}
