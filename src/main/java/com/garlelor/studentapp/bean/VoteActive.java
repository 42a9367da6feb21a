/*
 * Describes one voting event on top of BaseBean, together with two lists of VoteOpus entries and
 * paging values. Dates and times are kept as strings, and every int field defaults to 0, so a
 * fresh instance reads as id 0, state 0 and isEnd 0 until populated. Both lists start empty rather
 * than null, so callers can iterate them at once.
 */
package com.garlelor.studentapp.bean;

import java.util.ArrayList;
import java.util.List;

public class VoteActive extends BaseBean{

	private int id;
	private String voteTitle;
	private String votePic;
	private String createTime;
	private String beginDate;
	private String endDate;
	private String voteNotes;
	private int state;
	private int voteCity;
	/**
	 * Independent of each VoteOpus voteNumToday; nothing here sums the entries into this value.
	 */
	private int voteNumToday;
	private String appPic;
	private int isInterested;
	private String result;
	/**
	 * totalPage and isEnd are stored as supplied; nothing here checks them against the list sizes.
	 */
	private int totalPage;
	private int isEnd;
	/**
	 * Initialized here, so getCollectOpusList returns null only if a caller has passed null to the
	 * setter.
	 */
	private List<VoteOpus> collectOpusList = new ArrayList<VoteOpus>();
	/**
	 * The getter hands out this live list, so adding to it changes the bean, and setOpusOrderList
	 * replaces the reference without copying.
	 */
	private List<VoteOpus> opusOrderList = new ArrayList<VoteOpus>();
	
	public int getTotalPage() {
		return totalPage;
	}
	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
	public int getIsEnd() {
		return isEnd;
	}
	public void setIsEnd(int isEnd) {
		this.isEnd = isEnd;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public int getVoteNumToday() {
		return voteNumToday;
	}
	public void setVoteNumToday(int voteNumToday) {
		this.voteNumToday = voteNumToday;
	}
	public List<VoteOpus> getCollectOpusList() {
		return collectOpusList;
	}
	public void setCollectOpusList(List<VoteOpus> collectOpusList) {
		this.collectOpusList = collectOpusList;
	}
	public int getId() {
		return id;
	}
	public List<VoteOpus> getOpusOrderList() {
		return opusOrderList;
	}
	public void setOpusOrderList(List<VoteOpus> opusOrderList) {
		this.opusOrderList = opusOrderList;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getVoteTitle() {
		return voteTitle;
	}
	public void setVoteTitle(String voteTitle) {
		this.voteTitle = voteTitle;
	}
	public String getVotePic() {
		return votePic;
	}
	public void setVotePic(String votePic) {
		this.votePic = votePic;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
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
	
	public String getVoteNotes() {
		return voteNotes;
	}
	public void setVoteNotes(String voteNotes) {
		this.voteNotes = voteNotes;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public String getAppPic() {
		return appPic;
	}
	public void setAppPic(String appPic) {
		this.appPic = appPic;
	}
	public int getVoteCity() {
		return voteCity;
	}
	public void setVoteCity(int voteCity) {
		this.voteCity = voteCity;
	}
	public int getIsInterested() {
		return isInterested;
	}
	public void setIsInterested(int isInterested) {
		this.isInterested = isInterested;
	}
}
