/*
 * Holds a String result, a total page count, isEnd and voteNumToday as ints, and opusOrderList, a
 * list of OpusOrderList items. It does not extend BaseBean and has no logic.
 */
package com.garlelor.studentapp.bean;

import java.util.List;

public class OpusOrderListBean {
	private String result;
	private int totalPage;
	/**
	 * isEnd is an int flag that reads 0 when never set.
	 */
	private int isEnd;
	private int voteNumToday;
	private List<OpusOrderList> opusOrderList;
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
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
	public int getVoteNumToday() {
		return voteNumToday;
	}
	public void setVoteNumToday(int voteNumToday) {
		this.voteNumToday = voteNumToday;
	}
	public List<OpusOrderList> getOpusOrderList() {
		return opusOrderList;
	}
	public void setOpusOrderList(List<OpusOrderList> opusOrderList) {
		this.opusOrderList = opusOrderList;
	}
}
