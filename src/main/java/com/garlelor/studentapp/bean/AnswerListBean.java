/*
 * Holds one question's details together with a list of its answers typed as QuestionBean, plus the
 * page count and the answer total. It stores and returns values with no logic of its own.
 */
package com.garlelor.studentapp.bean;

import java.util.List;

public class AnswerListBean {
	/**
	 * A String result rather than BaseBean's boolean state. The class does not extend BaseBean, so
	 * it carries no isState or getMsg.
	 */
	private String result;
	private int totalPage;
	private int questionId;
	private String questionTitle;
	private String questionNotes;
	private String questionTime;
	private String questionUser;
	/**
	 * questionIsClose and answerTotal are ints and read 0 when never set, which looks the same as
	 * an explicit 0.
	 */
	private int questionIsClose;
	private int answerTotal;
	private List<QuestionBean> answerAllList;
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
	public int getQuestionId() {
		return questionId;
	}
	public void setQuestionId(int questionId) {
		this.questionId = questionId;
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
	public String getQuestionTime() {
		return questionTime;
	}
	public void setQuestionTime(String questionTime) {
		this.questionTime = questionTime;
	}
	public String getQuestionUser() {
		return questionUser;
	}
	public void setQuestionUser(String questionUser) {
		this.questionUser = questionUser;
	}
	public int getQuestionIsClose() {
		return questionIsClose;
	}
	public void setQuestionIsClose(int questionIsClose) {
		this.questionIsClose = questionIsClose;
	}
	public int getAnswerTotal() {
		return answerTotal;
	}
	public void setAnswerTotal(int answerTotal) {
		this.answerTotal = answerTotal;
	}
	public List<QuestionBean> getAnswerAllList() {
		return answerAllList;
	}
	public void setAnswerAllList(List<QuestionBean> answerAllList) {
		this.answerAllList = answerAllList;
	}
}
