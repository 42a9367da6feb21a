/*
 * Holds one class listing as a serializable set of fields and builds such objects from server
 * JSON. Each static parser first reads the root boolean state and only then reads an array
 * (claList, templist or tpPage) or, for the single-object parser, the root itself. Each parser
 * copies its own fixed subset of keys through the setters, so fields it does not read keep their
 * defaults: null for wrapper types, 0 or 0.0 for primitives. Every parser catches JSONException,
 * prints it and returns whatever it had built, so a missing or mistyped key gives a shorter list
 * or a partly filled object instead of an error. Callers must know which parser filled an object
 * before trusting any field.
 */
package com.garlelor.studentapp.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wrapper-typed fields such as id and zsNum stay null until a parser sets them, while primitive
 * fields read as 0 or 0.0 until set.
 */
public class WoDe_BanJiBean implements Serializable {
	/**
	 * Set from the JSON key id by each of the four parsers in this class.
	 */
	private Integer id;
	// 个人姓名
	private String stuname;
	// 活动类型
	private int activityType;
	/**
	 * Only the two-argument claList parser fills this, from the key jlId.
	 */
	private Integer jlId;
	// 开始时间
	private String beginTime;
	// 结束时间
	private String endTime;
	// 科目数量
	private Integer courseCount;
	// 价格
	private double coursePrice;
	// 费用说明
	private double applyFree;
	// 年龄段 
	private String zsAges;
	// 名字
	private String claNm;
	/**
	 * Filled from claHead by the claList, tpPage and single-object parsers; the templist parser
	 * leaves it null.
	 */
	private String claHead;
	// 班级人数
	private Integer zsNum;
	//企业名称
	private String cgName;
	// 地址
	private String cgArea;
	// 地址
	private String cgAddress;
	// 备注
	private String remark;
	// 企业 电话
	private String claMobile;
	/**
	 * Filled by the claList and tpPage parsers only.
	 */
	private String smallPic;

	/**
	 * Set only by the claList parser, where getInt's int is boxed; it stays null after the other
	 * parsers, so unbox it with care.
	 */
	private Integer stuClaState;
	// 科目
	private Integer claProid;
	//个人 电话
	private String mobile;

	public String getCnm() {
		return cnm;
	}

	public void setCnm(String cnm) {
		this.cnm = cnm;
	}

	public String getAnm() {
		return anm;
	}

	public void setAnm(String anm) {
		this.anm = anm;
	}

	/**
	 * No parser here sets cnm; it changes only through setCnm.
	 */
	private String cnm;
	/**
	 * Filled from the key anm by the claList parser only.
	 */
	private String anm;
	//班级已招人数
	private Integer bmnum;
	//地址和距离
	private String city;
	/**
	 * Longitude and latitude are kept as the raw strings from getString, not parsed to numbers;
	 * the claList and tpPage parsers fill both.
	 */
	private String longitude;
	private String latitude;
	/**
	 * No parser here sets distance, so it is 0.0 until setDistance is called.
	 */
	private double distance;
	private Integer teaage;
	private Integer tage;
	private String teacity;
	private String teahxUserName;
	private String teaarea;
	private Integer teasex;
	private String teahead;
	private String teaname;
	/**
	 * A boxed Double: setAvgstar receives getDouble's double through autoboxing. It stays null
	 * after the templist and single-object parsers, which do not read avgstar.
	 */
	private Double avgstar;
	private String proName;
	private String stutel;
	private String pname;
	private String sname;
	private String stuhead;
	//已上课 数量
	private Integer completeCount;

	/**
	 * Because this is an int, a value parsed as 0 and a value never read both show as 0.
	 */
	private int type;
	private int courseCommitState;

	private String note;
	private String beginDate;
	private String endDate;

	/**
	 * Set by the claList parser from the JSON key star, not start.
	 */
	private int start;
	/**
	 * enrolType, levelMoneyStr and vipStatus are not read by any parser here and change only
	 * through their setters.
	 */
	private int enrolType;
	/**
	 * Not read by any parser here; only earnestNum is filled, by the tpPage parser.
	 */
	private double earnest;
	private int earnestNum;
	/**
	 * Only gbEndTime is parsed, by the tpPage parser; this stays null unless it is set directly.
	 */
	private String gbStartTime;
	private String gbEndTime;
	private String levelMoneyStr;
	/**
	 * Holds the key now as a raw string from the tpPage parser; it is not converted to a time
	 * here.
	 */
	private String now;
	private int vipStatus;

	public int getEnrolType() {
		return enrolType;
	}

	public void setEnrolType(int enrolType) {
		this.enrolType = enrolType;
	}

	public int getVipStatus() {
		return vipStatus;
	}

	public void setVipStatus(int vipStatus) {
		this.vipStatus = vipStatus;
	}

	public String getNow() {
		return now;
	}

	public void setNow(String now) {
		this.now = now;
	}

	public Integer getStuClaState() {
		return stuClaState;
	}

	public void setStuClaState(Integer stuClaState) {
		this.stuClaState = stuClaState;
	}

	public String getLevelMoneyStr() {
		return levelMoneyStr;
	}

	public void setLevelMoneyStr(String levelMoneyStr) {
		this.levelMoneyStr = levelMoneyStr;
	}

	public String getGbStartTime() {
		return gbStartTime;
	}

	public void setGbStartTime(String gbStartTime) {
		this.gbStartTime = gbStartTime;
	}

	public String getGbEndTime() {
		return gbEndTime;
	}

	public void setGbEndTime(String gbEndTime) {
		this.gbEndTime = gbEndTime;
	}

	public int getEarnestNum() {
		return earnestNum;
	}

	public void setEarnestNum(int earnestNum) {
		this.earnestNum = earnestNum;
	}

	public double getEarnest() {
		return earnest;
	}

	public void setEarnest(double earnest) {
		this.earnest = earnest;
	}

	private String discribe;

	public String getDiscribe() {
		return discribe;
	}

	public void setDiscribe(String discribe) {
		this.discribe = discribe;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getCourseCommitState() {
		return courseCommitState;
	}

	public void setCourseCommitState(int courseCommitState) {
		this.courseCommitState = courseCommitState;
	}

	public String getMobile() {
		return mobile;
	}


	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getCity() {
		return city;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getSname() {
		return sname;
	}

	public void setSname(String sname) {
		this.sname = sname;
	}

	public String getPname() {
		return pname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public String getStutel() {
		return stutel;
	}

	public void setStutel(String stutel) {
		this.stutel = stutel;
	}

	public Double getAvgstar() {
		return avgstar;
	}

	public void setAvgstar(Double avgstar) {
		this.avgstar = avgstar;
	}

	public String getTeaname() {
		return teaname;
	}

	public void setTeaname(String teaname) {
		this.teaname = teaname;
	}

	public Integer getTeaage() {
		return teaage;
	}

	public void setTeaage(Integer teaage) {
		this.teaage = teaage;
	}

	public Integer getTage() {
		return tage;
	}

	public void setTage(Integer tage) {
		this.tage = tage;
	}

	public String getTeacity() {
		return teacity;
	}

	public void setTeacity(String teacity) {
		this.teacity = teacity;
	}

	public String getTeaarea() {
		return teaarea;
	}

	public void setTeaarea(String teaarea) {
		this.teaarea = teaarea;
	}

	public Integer getTeasex() {
		return teasex;
	}

	public void setTeasex(Integer teasex) {
		this.teasex = teasex;
	}

	public String getTeahead() {
		return teahead;
	}

	public void setTeahead(String teahead) {
		this.teahead = teahead;
	}

	public void setBmnum(Integer bmnum) {
		this.bmnum = bmnum;
	}


	public void setCompleteCount(Integer completeCount) {
		this.completeCount = completeCount;
	}


	public String getTeahxUserName() {
		return teahxUserName;
	}

	public void setTeahxUserName(String teahxUserName) {
		this.teahxUserName = teahxUserName;
	}
	public int getActivityType() {
		return activityType;
	}

	public void setActivityType(int activityType) {
		this.activityType = activityType;
	}

	public String getStuhead() {
		return stuhead;
	}

	public String getSmallPic() {return smallPic;}

	public void setSmallPic(String smallPic) {this.smallPic = smallPic;}

	public void setStuhead(String stuhead) {
		this.stuhead = stuhead;
	}

	public String getClaMobile() {
		return claMobile;
	}

	public void setClaMobile(String claMobile) {
		this.claMobile = claMobile;
	}

	/**
	 * Returns int by unboxing the Integer field, so it throws NullPointerException while
	 * completeCount is null. That is the case after the claList parser ran with flag daishangke,
	 * and after any of the other three parsers.
	 */
	public int getCompleteCount() {
		return completeCount;
	}

	/**
	 * Overloads the Integer setter. A call with a plain int, such as getInt's result, binds here,
	 * because an exact primitive match is chosen before boxing is considered.
	 */
	public void setCompleteCount(int completeCount) {
		this.completeCount = completeCount;
	}

	public String getProName() {
		return proName;
	}

	public void setProName(String proName) {
		this.proName = proName;
	}

	/**
	 * Unboxes like getCompleteCount. bmnum is set only by the claList and tpPage parsers, so this
	 * throws NullPointerException on beans from the templist or single-object parser.
	 */
	public int getBmnum() {
		return bmnum;
	}

	/**
	 * The claList and tpPage parsers call this int overload, not the Integer one.
	 */
	public void setBmnum(int bmnum) {
		this.bmnum = bmnum;
	}

	public String getClaHead() {
		return claHead;
	}

	public void setClaHead(String claHead) {
		this.claHead = claHead;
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

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	private String stuId;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getJlId() {
		return jlId;
	}

	public void setJlId(Integer jlId) {
		this.jlId = jlId;
	}

	public String getClaNm() {
		return claNm;
	}

	public void setClaNm(String claNm) {
		this.claNm = claNm;
	}

	public Integer getClaProid() {
		return claProid;
	}

	public void setClaProid(Integer claProid) {
		this.claProid = claProid;
	}

	
	public Integer getZsNum() {
		return zsNum;
	}

	public void setZsNum(Integer zsNum) {
		this.zsNum = zsNum;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}


	public Integer getCourseCount() {
		return courseCount;
	}

	public void setCourseCount(Integer courseCount) {
		this.courseCount = courseCount;
	}

	public double getCoursePrice() {
		return coursePrice;
	}

	public void setCoursePrice(double coursePrice) {
		this.coursePrice = coursePrice;
	}

	public double getApplyFree() {
		return applyFree;
	}

	public void setApplyFree(double applyFree) {
		this.applyFree = applyFree;
	}

	public String getZsAges() {
		return zsAges;
	}

	public void setZsAges(String zsAges) {
		this.zsAges = zsAges;
	}

	public String getCgName() {
		return cgName;
	}

	public void setCgName(String cgName) {
		this.cgName = cgName;
	}

	
	public String getCgArea() {
		return cgArea;
	}

	public void setCgArea(String cgArea) {
		this.cgArea = cgArea;
	}

	public String getCgAddress() {
		return cgAddress;
	}

	public void setCgAddress(String cgAddress) {
		this.cgAddress = cgAddress;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Reads the root key state and, when it is true, the array claList, building one bean per
	 * element in array order. A JSONException is printed and ends parsing, so the result holds
	 * only the elements completed before the failing one. It can come from a missing state or
	 * array, or from any listed key that is missing or of the wrong type. If state is false the
	 * list is empty. flag must not be null, because flag.equals runs for each element and the
	 * resulting NullPointerException is not caught.
	 */
	public static List<WoDe_BanJiBean> parseWoDe_BanJiBean(String json,
			String flag) {
		// Created before parsing so that every exit path returns this list, never null.
		List<WoDe_BanJiBean> listWoDe_BanJiBeans = new ArrayList<WoDe_BanJiBean>();
		try {
			JSONObject obj = new JSONObject(json);
			boolean state = obj.getBoolean("state");
			if (state) {
				JSONArray array = obj.getJSONArray("claList");
				for (int i = 0; i < array.length(); i++) {
					WoDe_BanJiBean woDe_BanJiBean = new WoDe_BanJiBean();
					JSONObject itemObj = array.getJSONObject(i);
					woDe_BanJiBean.setId(itemObj.getInt("id"));
					woDe_BanJiBean.setApplyFree(itemObj.getDouble("applyFree"));
					woDe_BanJiBean.setBeginTime(itemObj.getString("beginTime"));
					woDe_BanJiBean.setClaHead(itemObj.getString("claHead"));
					woDe_BanJiBean.setClaNm(itemObj.getString("claNm"));
					
					woDe_BanJiBean.setClaMobile(itemObj.getString("claMobile"));
					woDe_BanJiBean.setClaProid(itemObj.getInt("claProid"));
					woDe_BanJiBean.setStuhead(itemObj.getString("stuhead"));
					woDe_BanJiBean.setCourseCount(itemObj
							.getInt("courseCount"));
					woDe_BanJiBean.setTeaname(itemObj.getString("teaname"));
					woDe_BanJiBean.setBmnum(itemObj.getInt("bmnum"));
					woDe_BanJiBean.setNote(itemObj.getString("note"));
					
					woDe_BanJiBean.setEndTime(itemObj.getString("endTime"));
					woDe_BanJiBean.setZsNum(itemObj.getInt("zsNum"));
					woDe_BanJiBean.setStuname(itemObj.getString("stuname"));
					woDe_BanJiBean.setZsAges(itemObj.getString("zsAges"));
					woDe_BanJiBean.setStuId(itemObj.getString("stuId"));
					woDe_BanJiBean.setJlId(itemObj.getInt("jlId"));
					woDe_BanJiBean.setCgArea(itemObj.getString("cgArea"));
					woDe_BanJiBean.setCgAddress(itemObj
							.getString("cgAddress"));
					woDe_BanJiBean.setTeahead(itemObj.getString("teahead"));
					woDe_BanJiBean.setAvgstar(itemObj.getDouble("avgstar"));
					woDe_BanJiBean.setCity(itemObj.getString("city"));
					woDe_BanJiBean.setProName(itemObj.getString("proName"));
					woDe_BanJiBean.setLatitude(itemObj.getString("latitude"));
					woDe_BanJiBean.setLongitude(itemObj.getString("longitude"));
					woDe_BanJiBean.setType(itemObj.getInt("type"));
					woDe_BanJiBean.setCgName(itemObj.getString("cgName"));
					woDe_BanJiBean.setActivityType(itemObj.getInt("activityType"));
					woDe_BanJiBean.setCourseCommitState(itemObj.getInt("courseCommitState"));
					woDe_BanJiBean.setSmallPic(itemObj.getString("smallPic"));
					woDe_BanJiBean.setStart(itemObj.getInt("star"));
					woDe_BanJiBean.setStuClaState(itemObj.getInt("stuClaState"));
					woDe_BanJiBean.setTeahxUserName(itemObj.getString("teahxUserName"));
					woDe_BanJiBean.setAnm(itemObj.getString("anm"));
					// With flag daishangke the key completeCount is not read, so those elements
					// parse even without it and completeCount stays null. Any other flag makes the
					// key required.
					if (!flag.equals("daishangke")) {
						woDe_BanJiBean.setCompleteCount(itemObj
								.getInt("completeCount"));
					}

					// A bean is added only after all of its keys have parsed, so a failure partway
					// through an element drops that element and all later ones.
					listWoDe_BanJiBeans.add(woDe_BanJiBean);
				}
				return listWoDe_BanJiBeans;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached when state is false or after a caught exception; it returns the same list,
		// possibly empty or partial.
		return listWoDe_BanJiBeans;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public String getStuname() {
		return stuname;
	}

	public void setStuname(String stuname) {
		this.stuname = stuname;
	}

	public String getStuId() {
		return stuId;
	}

	public void setStuId(String stuId) {
		this.stuId = stuId;
	}

	/**
	 * Parses one class from the root object itself, reading its fields beside state instead of
	 * from an array. When state is false, every field of the returned bean keeps its default. On a
	 * JSONException the bean keeps whatever was set before the failing key. For example, if cgName
	 * is missing, id, applyFree, beginTime, cgAddress and cgArea are set and the rest stay
	 * default. Never returns null.
	 */
	public static WoDe_BanJiBean DanWoDe_BanJiBean(String json) {
		WoDe_BanJiBean woDe_BanJiBean = new WoDe_BanJiBean();
		try {
			JSONObject itemObj = new JSONObject(json);
			boolean state = itemObj.getBoolean("state");
			if (state) {
				woDe_BanJiBean.setId(itemObj.getInt("id"));
				woDe_BanJiBean.setApplyFree(itemObj.getDouble("applyFree"));
				woDe_BanJiBean.setBeginTime(itemObj.getString("beginTime"));
				woDe_BanJiBean.setCgAddress(itemObj.getString("cgAddress"));
				woDe_BanJiBean.setCgArea(itemObj.getString("cgArea"));
				woDe_BanJiBean.setCgName(itemObj.getString("cgName"));
				woDe_BanJiBean.setClaHead(itemObj.getString("claHead"));
				woDe_BanJiBean.setClaNm(itemObj.getString("claNm"));
				woDe_BanJiBean.setClaProid(itemObj.getInt("claProid"));
				woDe_BanJiBean.setCourseCount(itemObj.getInt("courseCount"));
				woDe_BanJiBean.setCoursePrice(itemObj.getDouble("coursePrice"));
				woDe_BanJiBean.setEndTime(itemObj.getString("endTime"));
				woDe_BanJiBean.setZsAges(itemObj.getString("zsAges"));
				woDe_BanJiBean.setZsNum(itemObj.getInt("zsNum"));
				woDe_BanJiBean.setRemark(itemObj.getString("remark"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return woDe_BanJiBean;
	}

	/**
	 * Reads state, then the array templist, and fills only id, claNm, coursePrice, stuId and
	 * applyFree for each element; all other fields keep their defaults. A JSONException returns
	 * the beans finished so far, as in the claList parser.
	 */
	public static List<WoDe_BanJiBean> MoBanWoDe_BanJiBean(String json) {
		List<WoDe_BanJiBean> lisBanJiBeans = new ArrayList<WoDe_BanJiBean>();
		try {
			JSONObject obj = new JSONObject(json);
			boolean state = obj.getBoolean("state");
			if (state) {
				JSONArray array = obj.getJSONArray("templist");
				for (int i = 0; i < array.length(); i++) {
					JSONObject itemObj = array.getJSONObject(i);
					WoDe_BanJiBean woDe_BanJiBean = new WoDe_BanJiBean();
					woDe_BanJiBean.setId(itemObj.getInt("id"));
					woDe_BanJiBean.setClaNm(itemObj.getString("claNm"));
					woDe_BanJiBean.setCoursePrice(itemObj.getDouble("coursePrice"));
					woDe_BanJiBean.setStuId(itemObj.getString("stuId"));
					woDe_BanJiBean.setApplyFree(itemObj.getDouble("applyFree"));
					lisBanJiBeans.add(woDe_BanJiBean);
				}
				return lisBanJiBeans;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return lisBanJiBeans;
	}
	
	/**
	 * This overload takes no flag and reads the array tpPage instead of claList, with a different
	 * key set. It adds coursePrice, earnestNum, gbEndTime and now, and leaves jlId, stuId,
	 * completeCount and the teacher fields unset. The state check and the partial-list result on
	 * JSONException match the claList parser.
	 */
	public static List<WoDe_BanJiBean> parseWoDe_BanJiBean(String json) {
		List<WoDe_BanJiBean> listWoDe_BanJiBeans = new ArrayList<WoDe_BanJiBean>();
		try {
			JSONObject obj = new JSONObject(json);
			boolean state = obj.getBoolean("state");
			if (state) {
				JSONArray array = obj.getJSONArray("tpPage");
				for (int i = 0; i < array.length(); i++) {
					WoDe_BanJiBean woDe_BanJiBean = new WoDe_BanJiBean();
					JSONObject itemObj = array.getJSONObject(i);
					woDe_BanJiBean.setId(itemObj.getInt("id"));
					woDe_BanJiBean.setApplyFree(itemObj.getDouble("applyFree"));
					woDe_BanJiBean.setBeginTime(itemObj.getString("beginTime"));
					woDe_BanJiBean.setClaHead(itemObj.getString("claHead"));
					woDe_BanJiBean.setClaNm(itemObj.getString("claNm"));

					woDe_BanJiBean.setBmnum(itemObj.getInt("bmnum"));
					woDe_BanJiBean.setEndTime(itemObj.getString("endTime"));
					woDe_BanJiBean.setZsNum(itemObj.getInt("zsNum"));
					woDe_BanJiBean.setProName(itemObj.getString("proName"));
					woDe_BanJiBean.setCoursePrice(itemObj
							.getDouble("coursePrice"));
					woDe_BanJiBean.setZsAges(itemObj.getString("zsAges"));
					
					woDe_BanJiBean.setCourseCount(itemObj.getInt("courseCount"));
					woDe_BanJiBean.setCgName(itemObj.getString("cgName"));
					woDe_BanJiBean.setAvgstar(itemObj.getDouble("avgstar"));
					
					woDe_BanJiBean.setCgArea(itemObj.getString("cgArea"));
					woDe_BanJiBean.setCgAddress(itemObj
							.getString("cgAddress"));
					woDe_BanJiBean.setCity(itemObj.getString("city"));
					woDe_BanJiBean.setLatitude(itemObj.getString("latitude"));
					woDe_BanJiBean.setLongitude(itemObj.getString("longitude"));
					woDe_BanJiBean.setSmallPic(itemObj.getString("smallPic"));
					woDe_BanJiBean.setType(itemObj.getInt("type"));
					woDe_BanJiBean.setActivityType(itemObj.getInt("activityType"));
					woDe_BanJiBean.setEarnestNum(itemObj.getInt("earnestNum"));
					woDe_BanJiBean.setGbEndTime(itemObj.getString("gbEndTime"));
					woDe_BanJiBean.setNow(itemObj.getString("now"));

					listWoDe_BanJiBeans.add(woDe_BanJiBean);
				}
				return listWoDe_BanJiBeans;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listWoDe_BanJiBeans;
	}
}
