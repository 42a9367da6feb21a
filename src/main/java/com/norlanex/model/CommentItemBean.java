/*
 * Serializable data holder for a post comment: plain getters and setters over text, numeric ids
 * and a list of RcBean replies, with no logic of its own.
 */
package com.norlanex.model;

import java.io.Serializable;
import java.util.List;

/**
 * 帖子评论实体类
 */
public class CommentItemBean implements Serializable {
    /**
     * Kept constant so that earlier serialized instances still deserialize; changing it makes them
     * fail to load.
     */
    private static final long serialVersionUID = -8241041056475492917L;
    private int position;//回复的位置
    /**
     * Serializing this bean also serializes the list and each RcBean in it, so those elements must
     * be serializable too; the getter and setter pass the list reference through without copying.
     */
    private List<RcBean> rcList;  ///回复信息

    private String content;
    private int memberId;   //人员Id
    private int belongid;   ///评论所属Id
    /**
     * The int fields read 0 until set, so a zero id cannot be told apart from one never filled in.
     */
    private int commid;
    private int id;
    private String psname;
    private String time;
    private String rcnm ;
    private int rcid;
    private int userid;
    //获取回复来的位置
    public int getPosition() {
        return position;
    }
    //设置回复来的位置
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
