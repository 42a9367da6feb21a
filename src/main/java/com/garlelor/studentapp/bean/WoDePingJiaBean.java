/*
 * Holds one evaluation entry: name, head, picture, evaluation text, content and a float star. It
 * is Serializable and is the element type of WoDeZhuYe_JiaoLianBean.evaluation.
 */
package com.garlelor.studentapp.bean;

import java.io.Serializable;

public class WoDePingJiaBean implements Serializable {
	private String name;
	private String head;
	private String smallPic;
	private String evaluationText;
	private String content;
	/**
	 * A float keeps about seven significant digits, so 4.7f widens to 4.699999809265137 as a
	 * double.
	 */
	private float star;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getHead() {
		return head;
	}
	public void setHead(String head) {
		this.head = head;
	}
	public String getSmallPic() {
		return smallPic;
	}
	public void setSmallPic(String smallPic) {
		this.smallPic = smallPic;
	}
	public String getEvaluationText() {
		return evaluationText;
	}
	public void setEvaluationText(String evaluationText) {
		this.evaluationText = evaluationText;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public float getStar() {
		return star;
	}
	public void setStar(float star) {
		this.star = star;
	}
}
