/*
 * Describes one work entry as a plain bean, combining descriptive fields with per-user and tally
 * values such as vote and browse counts. All fields are Integer or String, so each reads as null
 * until set. Unlike VoteOpus, which shares many of these field names, the class does not implement
 * Serializable.
 */
package com.garlelor.studentapp.bean;

public class OpusOrderList {
	private Integer id;		//作品ID
	private String opusLink;		//作品链接
	private Integer opusType;		//作品分类
	private Integer opusMold;		//作品类型
	private String opusTitle;		//作品标题
	private String author;		//作者
	private String opusNote;		//作品说明(描述)
	private Integer opusNumber;		//作品编号
	private String opusPic;		//作品主图地址
	/**
	 * The only field without an inline note; its values are not interpreted in this class.
	 */
	private Integer state;
	private Integer voteId;		//投票活动id
	private Integer userId;		//用户id
	/**
	 * voteNum and browseNum are stored as supplied; nothing here increments or bounds them.
	 */
	private Integer voteNum;		//投票数
	private Integer browseNum;		//浏览量
	/**
	 * An Integer rather than a boolean, so it can be null or hold any numeric code. Comparing two
	 * Integer values with == compares references, so use equals or unbox after a null check.
	 */
	private Integer isvote;		//是否投票

	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public Integer getState() {
		return state;
	}
	public void setState(Integer state) {
		this.state = state;
	}
	public Integer getVoteNum() {
		return voteNum;
	}
	public void setVoteNum(Integer voteNum) {
		this.voteNum = voteNum;
	}
	public Integer getBrowseNum() {
		return browseNum;
	}
	public void setBrowseNum(Integer browseNum) {
		this.browseNum = browseNum;
	}
	public Integer getUserId() {
		return userId;
	}
	public void setUserId(Integer userId) {
		this.userId = userId;
	}
	public Integer getVoteId() {
		return voteId;
	}
	public void setVoteId(Integer voteId) {
		this.voteId = voteId;
	}
	public String getOpusLink() {
		return opusLink;
	}
	public void setOpusLink(String opusLink) {
		this.opusLink = opusLink;
	}
	
	public Integer getOpusType() {
		return opusType;
	}
	public void setOpusType(Integer opusType) {
		this.opusType = opusType;
	}
	public Integer getOpusMold() {
		return opusMold;
	}
	public void setOpusMold(Integer opusMold) {
		this.opusMold = opusMold;
	}
	public String getOpusTitle() {
		return opusTitle;
	}
	public void setOpusTitle(String opusTitle) {
		this.opusTitle = opusTitle;
	}
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public String getOpusNote() {
		return opusNote;
	}
	public void setOpusNote(String opusNote) {
		this.opusNote = opusNote;
	}
	public Integer getOpusNumber() {
		return opusNumber;
	}
	public void setOpusNumber(Integer opusNumber) {
		this.opusNumber = opusNumber;
	}
	public String getOpusPic() {
		return opusPic;
	}
	public void setOpusPic(String opusPic) {
		this.opusPic = opusPic;
	}
	public Integer getIsvote() {
		return isvote;
	}
	public void setIsvote(Integer isvote) {
		this.isvote = isvote;
	}	
}
