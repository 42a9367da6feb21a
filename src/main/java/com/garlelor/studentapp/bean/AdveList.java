/*
 * Holds one advertisement record as a plain mutable bean with ten fields, each read and written
 * through a matching getter and setter that does no checks, copying or derivation. Every field is
 * a wrapper type, so any of them is null until set, and callers that unbox the Integer values to
 * int must handle that case first.
 */
package com.garlelor.studentapp.bean;

public class AdveList{
	/**
	 * Integer rather than int, so an unset id stays null instead of defaulting to 0.
	 */
	private Integer id;
	private String advertLink;
	private String advertPic;		
	/**
	 * Stored exactly as given; nothing in this class increments it, so any count update happens
	 * outside.
	 */
	private Integer clickNum;		
	private Integer state;		
	private String advertTitle;		
	private String advertNotes;		
	private Integer userId;		
	private Integer advertType;		
	private Integer advertIndex;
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
	public Integer getUserId() {
		return userId;
	}
	public void setUserId(Integer userId) {
		this.userId = userId;
	}
	public String getAdvertPic() {
		return advertPic;
	}
	
	public void setAdvertPic(String advertPic) {
		this.advertPic = advertPic;
	}
	public Integer getClickNum() {
		return clickNum;
	}
	public void setClickNum(Integer clickNum) {
		this.clickNum = clickNum;
	}
	
	public String getAdvertTitle() {
		return advertTitle;
	}
	public void setAdvertTitle(String advertTitle) {
		this.advertTitle = advertTitle;
	}
	public String getAdvertNotes() {
		return advertNotes;
	}
	public void setAdvertNotes(String advertNotes) {
		this.advertNotes = advertNotes;
	}
	public Integer getAdvertType() {
		return advertType;
	}
	public void setAdvertType(Integer advertType) {
		this.advertType = advertType;
	}
	public Integer getAdvertIndex() {
		return advertIndex;
	}
	public void setAdvertIndex(Integer advertIndex) {
		this.advertIndex = advertIndex;
	}		
	public String getAdvertLink() {
		return advertLink;
	}
	public void setAdvertLink(String advertLink) {
		this.advertLink = advertLink;
	}	
}
