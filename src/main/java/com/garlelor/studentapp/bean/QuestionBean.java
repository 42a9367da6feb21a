/*
 * Carries one entry with a title, notes, time, poster name and head, plus answer and praise
 * fields, all as plain getter and setter pairs. The same type is also the element of its own
 * sysEduAnswerList, so a bean can hold a nested list of further beans of this class. Nothing here
 * limits how deep that nesting goes, and a question-level field and an answer-level field can both
 * be set on one object.
 */
package com.garlelor.studentapp.bean;

import java.util.List;

public class QuestionBean {
	private int id;
	private String questionTitle;
	private String questionNotes;
	private String createTime;
	/**
	 * Unlike the other flags this is a boxed Integer, so it can be null; unboxing it, as in int c
	 * = getIsClose(), throws NullPointerException when nothing was set.
	 */
	private Integer isClose;
	/**
	 * The primitive flags and counts from here on start at 0, so an unset value cannot be told
	 * apart from a real 0.
	 */
	private int isNew;
	private String userName;
	private String head;
	private String answerNotes;
	private int answerType;
	private int answerUser;
	private int isPraise;
	private int praiseNum;
	private List<QuestionBean> sysEduAnswerList;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getQuestionTitle() {
		return questionTitle;
	}
	public void setQuestionTitle(String questionTitle) {
		this.questionTitle = questionTitle;
	}
	public String getQuestionNotes() {
		return questionNotes;
	}
	public void setQuestionNotes(String questionNotes) {
		this.questionNotes = questionNotes;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public Integer getIsClose() {
		return isClose;
	}
	public void setIsClose(Integer isClose) {
		this.isClose = isClose;
	}
	public int getIsNew() {
		return isNew;
	}
	public void setIsNew(int isNew) {
		this.isNew = isNew;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getHead() {
		return head;
	}
	public void setHead(String head) {
		this.head = head;
	}
	public String getAnswerNotes() {
		return answerNotes;
	}
	public void setAnswerNotes(String answerNotes) {
		this.answerNotes = answerNotes;
	}
	public int getAnswerType() {
		return answerType;
	}
	public void setAnswerType(int answerType) {
		this.answerType = answerType;
	}
	public int getAnswerUser() {
		return answerUser;
	}
	public void setAnswerUser(int answerUser) {
		this.answerUser = answerUser;
	}
	public int getIsPraise() {
		return isPraise;
	}
	public void setIsPraise(int isPraise) {
		this.isPraise = isPraise;
	}
	public int getPraiseNum() {
		return praiseNum;
	}
	public void setPraiseNum(int praiseNum) {
		this.praiseNum = praiseNum;
	}
	public List<QuestionBean> getSysEduAnswerList() {
		return sysEduAnswerList;
	}
	public void setSysEduAnswerList(List<QuestionBean> sysEduAnswerList) {
		this.sysEduAnswerList = sysEduAnswerList;
	}
}
