/*
 * Holds two flat lists on top of BaseBean: parent entries with a pid and pname, and project
 * entries that add a parentid. The two lists are linked only by value, by matching a project's
 * parentid to a parent's pid, and no method here does that matching.
 */
package com.garlelor.studentapp.bean;

import java.util.List;

public class Student_XiangMuFenLeiBean extends BaseBean {
	private List<Student_XiangMuFenLei_ParentBean> parent;
	private List<Student_XiangMuFenLei_SubitemBean> project;
	public List<Student_XiangMuFenLei_ParentBean> getParent() {
		return parent;
	}
	public void setParent(List<Student_XiangMuFenLei_ParentBean> parent) {
		this.parent = parent;
	}
	public List<Student_XiangMuFenLei_SubitemBean> getProject() {
		return project;
	}
	public void setProject(List<Student_XiangMuFenLei_SubitemBean> project) {
		this.project = project;
	}

	public static class Student_XiangMuFenLei_ParentBean {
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

	public static class Student_XiangMuFenLei_SubitemBean {
		private int pid;
		/**
		 * Links to Student_XiangMuFenLei_ParentBean.pid by value; for a parent with pid 3, its
		 * projects are those whose parentid is 3.
		 */
		private int parentid;
		private String pname;
		public int getPid() {
			return pid;
		}
		public void setPid(int pid) {
			this.pid = pid;
		}
		public int getParentid() {
			return parentid;
		}
		public void setParentid(int parentid) {
			this.parentid = parentid;
		}
		public String getPname() {
			return pname;
		}
		public void setPname(String pname) {
			this.pname = pname;
		}
	}
}
