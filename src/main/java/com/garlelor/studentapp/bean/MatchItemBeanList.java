/*
 * Holds a String result, a page count and five lists: clist of id-name MatchItem entries and four
 * lists of MatchConentBean. It does not extend BaseBean and has no logic, so any list not set
 * stays null rather than empty.
 */
package com.garlelor.studentapp.bean;

import java.util.List;

public class MatchItemBeanList {
	private String result;
	/**
	 * totalpage is spelled in lower case here, unlike totalPage in AnswerListBean and
	 * OpusOrderListBean.
	 */
	private int totalpage;
	private List<MatchItem> clist;
	private List<MatchConentBean> page;
	private List<MatchConentBean> voteList;
	private List<MatchConentBean> collectList;
	private List<MatchConentBean> focusList;
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public int getTotalpage() {
		return totalpage;
	}
	public void setTotalpage(int totalpage) {
		this.totalpage = totalpage;
	}
	public List<MatchItem> getClist() {
		return clist;
	}
	public void setClist(List<MatchItem> clist) {
		this.clist = clist;
	}
	public List<MatchConentBean> getPage() {
		return page;
	}
	public void setPage(List<MatchConentBean> page) {
		this.page = page;
	}
	public List<MatchConentBean> getVoteList() {
		return voteList;
	}
	public void setVoteList(List<MatchConentBean> voteList) {
		this.voteList = voteList;
	}
	public List<MatchConentBean> getCollectList() {
		return collectList;
	}
	public void setCollectList(List<MatchConentBean> collectList) {
		this.collectList = collectList;
	}
	public List<MatchConentBean> getFocusList() {
		return focusList;
	}
	public void setFocusList(List<MatchConentBean> focusList) {
		this.focusList = focusList;
	}

	/**
	 * Static nested, so entries can be created without an outer MatchItemBeanList.
	 */
	public static class MatchItem {
		private int id;
		private String name;
		public int getId() {
			return id;
		}
		public void setId(int id) {
			this.id = id;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
	}
}
