/*
 * Carries one comment entry as a serializable bean: its text, author-related ids and names, a
 * timestamp string and a nested list of RcBean items. Numeric fields are primitives and read as 0
 * when never set, while the strings and rcList read as null.
 */
package com.garlelor.studentapp.bean;

import java.io.Serializable;
import java.util.List;

public class CommentItemBean implements Serializable{
	/**
	 * Fixed so that serialized instances stay readable after compatible edits to the class;
	 * changing it makes previously serialized forms fail to deserialize.
	 */
	private static final long serialVersionUID = -8241041056475492917L;
    private int id;
    private int belongid;
    private int commid;
    private String content;
    private int memberId;
    private String psname;
    /**
     * Kept as a raw string; no parsing or format check happens here.
     */
    private String time;
    private String rcnm;
    private int userid;
    private int rcid;
    /**
     * A plain int set by callers; nothing here keeps it in step with any list index.
     */
    private int position;
    
    /**
     * The getter returns this same list instance, so edits through it change the bean. Serializing
     * the bean needs this list and each RcBean in it to be serializable, or writing fails with
     * NotSerializableException.
     */
    private List<RcBean> rcList;

    public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public List<RcBean> getRcList() {
		return rcList;
	}

	public void setRcList(List<RcBean> rcList) {
		this.rcList = rcList;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getMemberId() {
		return memberId;
	}

	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}

	public int getBelongid() {
		return belongid;
	}

	public void setBelongid(int belongid) {
		this.belongid = belongid;
	}

	public int getCommid() {
		return commid;
	}

	public void setCommid(int commid) {
		this.commid = commid;
	}

	public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPsname() {
        return psname;
    }

    public void setPsname(String psname) {
        this.psname = psname;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRcnm() {
        return rcnm;
    }

    public void setRcnm(String rcnm) {
        this.rcnm = rcnm;
    }

    public int getRcid() {
        return rcid;
    }

    public void setRcid(int rcid) {
        this.rcid = rcid;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }
}
