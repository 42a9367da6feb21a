/*
 * Holds one page of question results: a result string, a total page count, two int counts and two
 * QuestionBean lists, questionList and myQuestionList. The getters hand back the stored list
 * itself, so changes made through them show in this bean.
 */
package com.garlelor.studentapp.bean;

import java.util.List;

public class QuestionListBean {
	private String result;
	/**
	 * totalPage is a primitive int here, so a missing value reads as 0.
	 */
	private int totalPage;
	private int myQuestion;
	private int myAnswer;
	private List<QuestionBean> questionList;
	private List<QuestionBean> myQuestionList;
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
	public int getMyQuestion() {
		return myQuestion;
	}
	public void setMyQuestion(int myQuestion) {
		this.myQuestion = myQuestion;
	}
	public int getMyAnswer() {
		return myAnswer;
	}
	public void setMyAnswer(int myAnswer) {
		this.myAnswer = myAnswer;
	}
	public List<QuestionBean> getQuestionList() {
		return questionList;
	}
	public void setQuestionList(List<QuestionBean> questionList) {
		this.questionList = questionList;
	}
	public List<QuestionBean> getMyQuestionList() {
		return myQuestionList;
	}
	public void setMyQuestionList(List<QuestionBean> myQuestionList) {
		this.myQuestionList = myQuestionList;
	}
}
