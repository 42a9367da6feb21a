/*
 * Describes one entry in a voting event as a serializable bean. It holds ids, counters, text
 * fields such as title, notes, author and contact details, an optional size and a vu string. The
 * int ids and counters default to 0 and the strings to null. No serialVersionUID is declared, so
 * the JVM derives one from the class shape, and changing members stops earlier serialized forms
 * from being read.
 */
package com.garlelor.studentapp.bean;

import java.io.Serializable;

public class VoteOpus implements Serializable{
	/**
	 * id and opusId are separate fields, and no link between them is kept here. isvote is a
	 * primitive int here, so it reads 0 when unset rather than null.
	 */
	private int id, opusId, voteNum, browseNum, voteId, isvote, userId;
	private String opusLink, opusNote, opusPic, videoId, author, telephone,
			address,cause;
	private int opusNumber;
	private String createTime, opusTitle;
	private int opusType, opusMold;
	/**
	 * The only boxed numeric field, so it can be null, and unboxing it to double without a check
	 * throws NullPointerException.
	 */
	private Double opusSize;
	/**
	 * voteNumToday and voteNum are independent; nothing here adds one into the other.
	 */
	private int voteNumToday;
	private int isEnd;
	private int state;
	/**
	 * Stored and returned unchanged; its contents are not interpreted in this class.
	 */
	private String vu;
	
	
	public int getIsEnd() {
		return isEnd;
	}
	public void setIsEnd(int isEnd) {
		this.isEnd = isEnd;
	}
	public int getVoteNumToday() {
		return voteNumToday;
	}
	public void setVoteNumToday(int voteNumToday) {
		this.voteNumToday = voteNumToday;
	}
	public int getOpusId() {
		return opusId;
	}

	public void setOpusId(int opusId) {
		this.opusId = opusId;
	}

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getOpusTitle() {
		return opusTitle;
	}
	public void setOpusTitle(String opusTitle) {
		this.opusTitle = opusTitle;
	}
	public String getOpusNote() {
		return opusNote;
	}
	public void setOpusNote(String opusNote) {
		this.opusNote = opusNote;
	}
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public int getVoteId() {
		return voteId;
	}
	public void setVoteId(int voteId) {
		this.voteId = voteId;
	}
	public String getOpusLink() {
		return opusLink;
	}
	public void setOpusLink(String opusLink) {
		this.opusLink = opusLink;
	}
	public int getOpusType() {
		return opusType;
	}
	public void setOpusType(int opusType) {
		this.opusType = opusType;
	}
	public int getOpusMold() {
		return opusMold;
	}
	public void setOpusMold(int opusMold) {
		this.opusMold = opusMold;
	}
	public int getVoteNum() {
		return voteNum;
	}
	public void setVoteNum(int voteNum) {
		this.voteNum = voteNum;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public int getBrowseNum() {
		return browseNum;
	}
	public void setBrowseNum(int browseNum) {
		this.browseNum = browseNum;
	}
	public String getCause() {
		return cause;
	}
	public void setCause(String cause) {
		this.cause = cause;
	}
	public Double getOpusSize() {
		return opusSize;
	}
	public void setOpusSize(Double opusSize) {
		this.opusSize = opusSize;
	}
	public int getOpusNumber() {
		return opusNumber;
	}
	public void setOpusNumber(int opusNumber) {
		this.opusNumber = opusNumber;
	}
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public String getOpusPic() {
		return opusPic;
	}
	public void setOpusPic(String opusPic) {
		this.opusPic = opusPic;
	}
	public String getVideoId() {
		return videoId;
	}
	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}
	public int getIsvote() {
		return isvote;
	}
	public void setIsvote(int isvote) {
		this.isvote = isvote;
	}
	public String getVu() {
		return vu;
	}
	public void setVu(String vu) {
		this.vu = vu;
	}

}
