/*
 * Wraps a list of ReMsgBean entries, each a type code, content text and message time.
 */
package com.garlelor.studentapp.bean;

import java.io.Serializable;
import java.util.List;

public class ReMsgBeanList {
	private List<ReMsgBean> msgClist;
	public List<ReMsgBean> getMsgClist() {
		return msgClist;
	}
	public void setMsgClist(List<ReMsgBean> msgClist) {
		this.msgClist = msgClist;
	}

	/**
	 * Serializable while the outer holder is not, so single entries can be serialized on their
	 * own; with no serialVersionUID the JVM derives one from the class shape.
	 */
	public static class ReMsgBean implements Serializable {
		private int type;
		private String content;
		private String msgtime;
		public int getType() {
			return type;
		}
		public void setType(int type) {
			this.type = type;
		}
		public String getContent() {
			return content;
		}
		public void setContent(String content) {
			this.content = content;
		}
		public String getMsgtime() {
			return msgtime;
		}
		public void setMsgtime(String msgtime) {
			this.msgtime = msgtime;
		}
	}
}
