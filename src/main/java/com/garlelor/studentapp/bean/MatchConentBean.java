/*
 * Flat holder of ids, titles (title, voteTitle, ltTitle), text, pictures, date and time Strings, a
 * count and flags, with no logic. MatchItemBeanList uses this one type for its page, voteList,
 * collectList and focusList. A field not set for a given list stays null or 0.
 */
package com.garlelor.studentapp.bean;

public class MatchConentBean {
	private int id;
	/**
	 * artid is separate from id, and nothing here relates the two.
	 */
	private int artid;
	private String title;
	private String head;
	private String jianjie;
	/**
	 * All date and time fields are Strings, so they carry no parsing or ordering.
	 * beginDate/endDate and startTime/endTime are independent pairs.
	 */
	private String dateTime;
	private String appPic;
	private String beginDate;
	private String endDate;
	private String startTime;
	private String endTime;
	private String time;
	private String voteTitle;
	private String ltTitle;
	private String pic;
	private int num;
	/**
	 * start is the only boxed field. It stays null when unset, and unboxing it into an int then
	 * throws NullPointerException.
	 */
	private Integer start;
	/**
	 * isfocus is an int, so it reads 0 when never set.
	 */
	private int isfocus;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getArtid() {
		return artid;
	}
	public void setArtid(int artid) {
		this.artid = artid;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getHead() {
		return head;
	}
	public void setHead(String head) {
		this.head = head;
	}
	public String getJianjie() {
		return jianjie;
	}
	public void setJianjie(String jianjie) {
		this.jianjie = jianjie;
	}
	public String getDateTime() {
		return dateTime;
	}
	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}
	public String getAppPic() {
		return appPic;
	}
	public void setAppPic(String appPic) {
		this.appPic = appPic;
	}
	public String getBeginDate() {
		return beginDate;
	}
	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getVoteTitle() {
		return voteTitle;
	}
	public void setVoteTitle(String voteTitle) {
		this.voteTitle = voteTitle;
	}
	public String getLtTitle() {
		return ltTitle;
	}
	public void setLtTitle(String ltTitle) {
		this.ltTitle = ltTitle;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public int getNum() {
		return num;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public Integer getStart() {
		return start;
	}
	public void setStart(Integer start) {
		this.start = start;
	}
	public int getIsfocus() {
		return isfocus;
	}
	public void setIsfocus(int isfocus) {
		this.isfocus = isfocus;
	}
}
