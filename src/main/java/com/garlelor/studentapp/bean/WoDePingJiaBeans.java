/*
 * Holds, on top of BaseBean, an evaluationList of WoDePingJia_ItemBeans. Each item bundles a jlId,
 * tea-prefixed name, area, age and sex, a picture and describing text, the evaluation content,
 * text, time and star, and two reply and time pairs. All fields are independent getter and setter
 * pairs with no checks.
 */
package com.garlelor.studentapp.bean;

import java.util.List;

public class WoDePingJiaBeans extends BaseBean {
	private List<WoDePingJia_ItemBeans> evaluationList;
	public List<WoDePingJia_ItemBeans> getEvaluationList() {
		return evaluationList;
	}
	public void setEvaluationList(List<WoDePingJia_ItemBeans> evaluationList) {
		this.evaluationList = evaluationList;
	}

	/**
	 * Static nested, so items can be created with new WoDePingJiaBeans.WoDePingJia_ItemBeans() and
	 * no outer instance.
	 */
	public static class WoDePingJia_ItemBeans {
		private int jlId;
		private String teaName;
		private String teaArea;
		private String smallPic;
		private String discribe;
		private String origin;
		private String content;
		private String evaluationText;
		/**
		 * Kept as a raw string, so ordering items by time needs the caller to parse it first.
		 */
		private String evaluationTime;
		/**
		 * reply with onetime and tworeply with twotime form two reply and time pairs; the fields
		 * are independent, so a second reply can be set while the first stays null.
		 */
		private String reply;
		private String onetime;
		private String tworeply;
		private String twotime;
		/**
		 * These ints default to 0 when unset, so a teaAge or teaSex of 0 also means the value was
		 * never given.
		 */
		private int teaAge;
		private int teaSex;
		private int tage;
		private int type;
		private int isVip;
		/**
		 * A float star: 3.5f is exact, but 4.7f reads back as 4.699999809265137 once widened to
		 * double.
		 */
		private float star;
		public int getJlId() {
			return jlId;
		}
		public void setJlId(int jlId) {
			this.jlId = jlId;
		}
		public String getTeaName() {
			return teaName;
		}
		public void setTeaName(String teaName) {
			this.teaName = teaName;
		}
		public String getTeaArea() {
			return teaArea;
		}
		public void setTeaArea(String teaArea) {
			this.teaArea = teaArea;
		}
		public String getSmallPic() {
			return smallPic;
		}
		public void setSmallPic(String smallPic) {
			this.smallPic = smallPic;
		}
		public String getDiscribe() {
			return discribe;
		}
		public void setDiscribe(String discribe) {
			this.discribe = discribe;
		}
		public String getOrigin() {
			return origin;
		}
		public void setOrigin(String origin) {
			this.origin = origin;
		}
		public String getContent() {
			return content;
		}
		public void setContent(String content) {
			this.content = content;
		}
		public String getEvaluationText() {
			return evaluationText;
		}
		public void setEvaluationText(String evaluationText) {
			this.evaluationText = evaluationText;
		}
		public String getEvaluationTime() {
			return evaluationTime;
		}
		public void setEvaluationTime(String evaluationTime) {
			this.evaluationTime = evaluationTime;
		}
		public String getReply() {
			return reply;
		}
		public void setReply(String reply) {
			this.reply = reply;
		}
		public String getOnetime() {
			return onetime;
		}
		public void setOnetime(String onetime) {
			this.onetime = onetime;
		}
		public String getTworeply() {
			return tworeply;
		}
		public void setTworeply(String tworeply) {
			this.tworeply = tworeply;
		}
		public String getTwotime() {
			return twotime;
		}
		public void setTwotime(String twotime) {
			this.twotime = twotime;
		}
		public int getTeaAge() {
			return teaAge;
		}
		public void setTeaAge(int teaAge) {
			this.teaAge = teaAge;
		}
		public int getTeaSex() {
			return teaSex;
		}
		public void setTeaSex(int teaSex) {
			this.teaSex = teaSex;
		}
		public int getTage() {
			return tage;
		}
		public void setTage(int tage) {
			this.tage = tage;
		}
		public int getType() {
			return type;
		}
		public void setType(int type) {
			this.type = type;
		}
		public int getIsVip() {
			return isVip;
		}
		public void setIsVip(int isVip) {
			this.isVip = isVip;
		}
		public float getStar() {
			return star;
		}
		public void setStar(float star) {
			this.star = star;
		}
	}
}
