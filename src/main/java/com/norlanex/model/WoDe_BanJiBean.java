/*
 * Serializable data holder plus three static parsers that build it from server JSON. Each parser
 * reads a boolean "state" first and fills beans only when it is true. The list parser reads the
 * "claList" array, the template parser reads the "templist" array, and the single parser reads
 * straight from the top-level object. Each parser reads only its own subset of keys, so fields it
 * skips keep their defaults. A JSONException is printed and swallowed, and whatever was built
 * before it is returned.
 */
package com.norlanex.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的班级Bean类
 */
public class WoDe_BanJiBean implements Serializable {
    /**
     * Kept constant so earlier serialized instances still deserialize.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The Integer fields, unlike the int and double ones, stay null until set, so unboxing an
     * unset getter such as getCourseCount() into an int throws NullPointerException.
     */
    private Integer id;//班级id
    private Integer jlId;//教练id
    private String claNm;//班级名称
    private Integer claProid;//专业id
    private Integer zsNum;//招生人数
    private String beginTime;//开课时间
    private String endTime;//结课时间
    private Integer courseCount;//课程总数
    private double coursePrice;//课程费用
    private double applyFree;//报名费用
    private String zsAges;//班级所属的年龄段
    private String cgName;//教练场馆名称
    private String cgArea;//教练场馆所属区县
    private String cgAddress;//教练场馆所属乡镇
    private String remark;//班级简介
    /**
     * Never set by any parser here; it is separate from the response's "state" flag.
     */
    private Integer state;//班级状态
    //头像
    private String claHead;
    //教练手机号
    private String claMobile;
    private int bmnum;

    /**
     * Filled only by parseWoDe_BanJiBean and only when its flag is "shangke"; otherwise it stays
     * 0.
     */
    private int completeCount ;  ///已完成课程数
    /**
     * The list parser fills note, while DanWoDe_BanJiBean fills remark instead, so code showing
     * the description must read the field matching the parser used.
     */
    private String note;  ///班级简介
    private String beginDate;
    private String endDate;
    private String proName;
    /**
     * stuname and stuId are filled only by parseWoDe_BanJiBean.
     */
    private String stuname;
    private String stuId;

    public String getClaMobile() {
        return claMobile;
    }

    public void setClaMobile(String claMobile) {
        this.claMobile = claMobile;
    }

    public int getCompleteCount() {
        return completeCount;
    }

    public void setCompleteCount(int completeCount) {
        this.completeCount = completeCount;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public int getBmnum() {
        return bmnum;
    }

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

    public Integer getState() {
        return state;
    }
    public void setState(Integer state) {
        this.state = state;
    }


    /**
     * Builds one bean per claList element, reading fixed keys with getInt, getDouble and
     * getString, each of which throws when its key is missing; a false state yields an empty list.
     * flag must be non-null, since flag.equals is called for every element.
     */
    public static List<WoDe_BanJiBean> parseWoDe_BanJiBean(String json,String flag){
        List<WoDe_BanJiBean> listWoDe_BanJiBeans = new ArrayList<WoDe_BanJiBean>();
        try {
            JSONObject obj = new JSONObject(json);
            // A missing state key, or json that is not an object, throws here and the empty list
            // is returned.
            boolean state=obj.getBoolean("state");
            if(state){
                JSONArray array=obj.getJSONArray("claList");
                for (int i = 0; i < array.length(); i++) {
                    WoDe_BanJiBean woDe_BanJiBean=new WoDe_BanJiBean();
                    JSONObject itemObj=array.getJSONObject(i);
                    woDe_BanJiBean.setId(itemObj.getInt("id"));
                    woDe_BanJiBean.setApplyFree(itemObj.getDouble("applyFree"));
                    woDe_BanJiBean.setBeginTime(itemObj.getString("beginTime"));
                    woDe_BanJiBean.setClaHead(itemObj.getString("claHead"));
                    woDe_BanJiBean.setClaNm(itemObj.getString("claNm"));
                    woDe_BanJiBean.setClaMobile(itemObj.getString("claMobile"));
                    woDe_BanJiBean.setCourseCount(itemObj.getInt("courseCount"));
                    woDe_BanJiBean.setBmnum(itemObj.getInt("bmnum"));
                    woDe_BanJiBean.setNote(itemObj.getString("note"));
                    woDe_BanJiBean.setEndTime(itemObj.getString("endTime"));
                    woDe_BanJiBean.setZsNum(itemObj.getInt("zsNum"));
                    woDe_BanJiBean.setStuname(itemObj.getString("stuname"));
                    woDe_BanJiBean.setStuId(itemObj.getString("stuId"));
                    woDe_BanJiBean.setProName(itemObj.getString("proName"));
                    // Example: flag "shangke" reads completeCount and throws if it is missing; any
                    // other flag leaves completeCount at 0.
                    if(flag.equals("shangke")) {
                        woDe_BanJiBean.setCompleteCount(itemObj.getInt("completeCount"));
                    }
                    // The bean is added only after all its keys were read, so a bean that throws
                    // partway is never in the list.
                    listWoDe_BanJiBeans.add(woDe_BanJiBean);
                }
                return  listWoDe_BanJiBeans;
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }

        return listWoDe_BanJiBeans;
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
     * 解析教练修改,单个班级班级的方法
     * @param json
     * @return
     */
    public static WoDe_BanJiBean DanWoDe_BanJiBean(String json){
        // Created before the try, so the method never returns null; a false state or an early
        // exception returns an empty or partly filled bean, and a non-null result does not show
        // success.
        WoDe_BanJiBean woDe_BanJiBean =new WoDe_BanJiBean();
        try {
            // Every key, state included, is read from this one object rather than from a nested
            // array.
            JSONObject itemObj = new JSONObject(json);
            boolean state=itemObj.getBoolean("state");
            if(state){
                // Setters run in order, so if a later key such as remark is missing, the fields
                // set before it keep their values.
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
        }catch (JSONException e){
            e.printStackTrace();
        }
        return  woDe_BanJiBean;
    }


    /**
     * 解析教练模板的集合方法
     * @param json
     * @return
     */
    public static List<WoDe_BanJiBean> MoBanWoDe_BanJiBean(String json){
        // Template parsing keeps only id, claNm, coursePrice and applyFree; every other field
        // stays null or 0.
        List<WoDe_BanJiBean> lisBanJiBeans = new ArrayList<WoDe_BanJiBean>();
        try {
            JSONObject obj = new JSONObject(json);
            boolean state=obj.getBoolean("state");
            if(state){
                JSONArray array=obj.getJSONArray("templist");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject itemObj=array.getJSONObject(i);
                    WoDe_BanJiBean woDe_BanJiBean=new WoDe_BanJiBean();
                    woDe_BanJiBean.setId(itemObj.getInt("id"));
                    woDe_BanJiBean.setClaNm(itemObj.getString("claNm"));
                    woDe_BanJiBean.setCoursePrice(itemObj.getDouble("coursePrice"));
                    woDe_BanJiBean.setApplyFree(itemObj.getDouble("applyFree"));
                    // As in the list parser, an element is added only once all four keys were
                    // read, and the first bad element ends the loop.
                    lisBanJiBeans.add(woDe_BanJiBean);
                }
                return  lisBanJiBeans;
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
        return lisBanJiBeans;
    }

}
