/*
 * Extends BaseBean with cmlist, a list of message items. Each item holds message text, type, time
 * and voice time, several ids, name and head pairs, a phone, and three booleans: needSend, sendIng
 * and sendFail. The class only stores and returns these values, and two setters reach msgid.
 */
package com.garlelor.studentapp.bean;

import java.io.Serializable;
import java.util.List;

public class MsgBean extends BaseBean {
	private List<MsgItemBean> cmlist;
	public List<MsgItemBean> getCmlist() {
		return cmlist;
	}
	public void setCmlist(List<MsgItemBean> cmlist) {
		this.cmlist = cmlist;
	}

	/**
	 * Serializable, so an item can travel in an Intent or Bundle. Every field is a String, int or
	 * boolean, all of which serialize.
	 */
	public static class MsgItemBean implements Serializable {
		private int msgid;
		/**
		 * jsid and stuId are Strings, while userid, memberId and belongId are ints.
		 */
		private String jsid;
		/**
		 * mtype is an int while msgTp, tp and tpflag are Strings, and this class gives no mapping
		 * between them.
		 */
		private int mtype;
		private String msg;
		private String msgTp;
		private String tp;
		private String tpflag;
		private String time;
		private String voiceTime;
		private String name;
		private String head;
		private String sname;
		private String shead;
		private int userid;
		private String stuId;
		private int memberId;
		private int belongId;
		private String belongNm;
		private String phone;
		/**
		 * The three send flags start false and change only through their setters. Nothing here
		 * keeps them consistent, so an item can be marked sending and failed at once.
		 */
		private boolean needSend;
		private boolean sendIng;
		private boolean sendFail;
		public int getMsgid() {
			return msgid;
		}
		public void setMsgid(int msgid) {
			this.msgid = msgid;
		}
		public String getJsid() {
			return jsid;
		}
		public void setJsid(String jsid) {
			this.jsid = jsid;
		}
		public int getMtype() {
			return mtype;
		}
		public void setMtype(int mtype) {
			this.mtype = mtype;
		}
		public String getMsg() {
			return msg;
		}
		public void setMsg(String msg) {
			this.msg = msg;
		}
		public String getMsgTp() {
			return msgTp;
		}
		public void setMsgTp(String msgTp) {
			this.msgTp = msgTp;
		}
		public String getTp() {
			return tp;
		}
		public void setTp(String tp) {
			this.tp = tp;
		}
		public String getTpflag() {
			return tpflag;
		}
		public void setTpflag(String tpflag) {
			this.tpflag = tpflag;
		}
		public String getTime() {
			return time;
		}
		public void setTime(String time) {
			this.time = time;
		}
		public String getVoiceTime() {
			return voiceTime;
		}
		public void setVoiceTime(String voiceTime) {
			this.voiceTime = voiceTime;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getHead() {
			return head;
		}
		public void setHead(String head) {
			this.head = head;
		}
		public String getSname() {
			return sname;
		}
		public void setSname(String sname) {
			this.sname = sname;
		}
		public String getShead() {
			return shead;
		}
		public void setShead(String shead) {
			this.shead = shead;
		}
		public int getUserid() {
			return userid;
		}
		public void setUserid(int userid) {
			this.userid = userid;
		}
		public String getStuId() {
			return stuId;
		}
		public void setStuId(String stuId) {
			this.stuId = stuId;
		}
		public int getMemberId() {
			return memberId;
		}
		public void setMemberId(int memberId) {
			this.memberId = memberId;
		}
		public int getBelongId() {
			return belongId;
		}
		public void setBelongId(int belongId) {
			this.belongId = belongId;
		}
		public String getBelongNm() {
			return belongNm;
		}
		public void setBelongNm(String belongNm) {
			this.belongNm = belongNm;
		}
		public String getPhone() {
			return phone;
		}
		public void setPhone(String phone) {
			this.phone = phone;
		}
		public boolean isNeedSend() {
			return needSend;
		}
		public void setNeedSend(boolean needSend) {
			this.needSend = needSend;
		}
		public boolean isSendIng() {
			return sendIng;
		}
		public void setSendIng(boolean sendIng) {
			this.sendIng = sendIng;
		}
		public boolean isSendFail() {
			return sendFail;
		}
		public void setSendFail(boolean sendFail) {
			this.sendFail = sendFail;
		}
		// The same id as msgid, under the spelling of the local "msgId" column.
		public void setMsgId(int msgId) {
			// Either setter overwrites the value the other wrote, so the last call wins.
			this.msgid = msgId;
		}
	}
}
