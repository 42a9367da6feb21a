/*
 * Gathers, on top of BaseBean, one profile page: id and status ints, name, head, cover and contact
 * strings, a float average star, and three lists. The lists hold photos as the nested
 * WoDeZhuYe_JiaoLian_XiangCeBean, classes as WoDe_BanJiBean and evaluations as WoDePingJiaBean.
 * Because they reuse types from other beans, a change to those classes changes what this page
 * holds. Every member is a bare getter and setter pair.
 */
package com.garlelor.studentapp.bean;

import java.io.Serializable;
import java.util.List;

public class WoDeZhuYe_JiaoLianBean extends BaseBean {
	private int cid;
	private int type;
	private int focTp;
	private int vipStatus;
	private int age;
	private int tage;
	private String name;
	private String head;
	private String cover;
	/**
	 * sex is a String here while other beans in this package hold sex as an int, so values cannot
	 * be copied across without a conversion such as Integer.parseInt.
	 */
	private String sex;
	private String pname;
	private String ucity;
	private String uarea;
	/**
	 * mobile and tel are two separate strings; neither is checked, and neither falls back to the
	 * other.
	 */
	private String mobile;
	private String tel;
	private String hxUserName;
	private String discribe;
	private String remark;
	/**
	 * stuNum and courseNum are strings, not ints, so sorting them orders by text: "10" comes
	 * before "9".
	 */
	private String stuNum;
	private String courseNum;
	/**
	 * A float, unlike the double uavgstar in Student_XiangQingBean, so copying between the two
	 * widens or narrows the value.
	 */
	private float avgstar;
	private List<WoDeZhuYe_JiaoLian_XiangCeBean> photo;
	/**
	 * Holds WoDe_BanJiBean entries, the type Student_XiangQingBean extends, so an entry here
	 * carries that base type's fields but none of the subclass fields.
	 */
	private List<WoDe_BanJiBean> clist;
	private List<WoDePingJiaBean> evaluation;
	public int getCid() {
		return cid;
	}
	public void setCid(int cid) {
		this.cid = cid;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getFocTp() {
		return focTp;
	}
	public void setFocTp(int focTp) {
		this.focTp = focTp;
	}
	public int getVipStatus() {
		return vipStatus;
	}
	public void setVipStatus(int vipStatus) {
		this.vipStatus = vipStatus;
	}
	public int getAge() {
		return age;
	}
	public void setAge(int age) {
		this.age = age;
	}
	public int getTage() {
		return tage;
	}
	public void setTage(int tage) {
		this.tage = tage;
	}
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
	public String getCover() {
		return cover;
	}
	public void setCover(String cover) {
		this.cover = cover;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getPname() {
		return pname;
	}
	public void setPname(String pname) {
		this.pname = pname;
	}
	public String getUcity() {
		return ucity;
	}
	public void setUcity(String ucity) {
		this.ucity = ucity;
	}
	public String getUarea() {
		return uarea;
	}
	public void setUarea(String uarea) {
		this.uarea = uarea;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getHxUserName() {
		return hxUserName;
	}
	public void setHxUserName(String hxUserName) {
		this.hxUserName = hxUserName;
	}
	public String getDiscribe() {
		return discribe;
	}
	public void setDiscribe(String discribe) {
		this.discribe = discribe;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getStuNum() {
		return stuNum;
	}
	public void setStuNum(String stuNum) {
		this.stuNum = stuNum;
	}
	public String getCourseNum() {
		return courseNum;
	}
	public void setCourseNum(String courseNum) {
		this.courseNum = courseNum;
	}
	public float getAvgstar() {
		return avgstar;
	}
	public void setAvgstar(float avgstar) {
		this.avgstar = avgstar;
	}
	public List<WoDeZhuYe_JiaoLian_XiangCeBean> getPhoto() {
		return photo;
	}
	public void setPhoto(List<WoDeZhuYe_JiaoLian_XiangCeBean> photo) {
		this.photo = photo;
	}
	public List<WoDe_BanJiBean> getClist() {
		return clist;
	}
	public void setClist(List<WoDe_BanJiBean> clist) {
		this.clist = clist;
	}
	public List<WoDePingJiaBean> getEvaluation() {
		return evaluation;
	}
	public void setEvaluation(List<WoDePingJiaBean> evaluation) {
		this.evaluation = evaluation;
	}

	/**
	 * Pairs a full picture string with a smallPic string and is Serializable with a JVM-derived
	 * serial version, so changing its fields changes that version.
	 */
	public static class WoDeZhuYe_JiaoLian_XiangCeBean implements Serializable {
		private String pic;
		private String smallPic;
		public String getPic() {
			return pic;
		}
		public void setPic(String pic) {
			this.pic = pic;
		}
		public String getSmallPic() {
			return smallPic;
		}
		public void setSmallPic(String smallPic) {
			this.smallPic = smallPic;
		}
	}
}
