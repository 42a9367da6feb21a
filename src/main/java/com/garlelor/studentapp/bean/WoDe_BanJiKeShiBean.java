/*
 * Holds one class's course-progress record (teacher, class name and head, class state, completed,
 * total and current course counts, update time and coutp) and builds it from a server JSON reply.
 * The static parser creates an empty instance, reads the reply's "state" flag, and only when it is
 * true copies each field through its setter. A JSONException is printed and swallowed, and the
 * instance is returned as far as it was filled, so the parser never returns null and callers must
 * tell a failed parse from real zero values themselves.
 */
package com.garlelor.studentapp.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class WoDe_BanJiKeShiBean implements Serializable {
    private int id;
    private String teaName;
    private String claHead;
    private String claNm;
    private int claState;
    private int completeCount;
    private int courseSum;
    private int coutp;

    public int getCoutp() {
        return coutp;
    }

    public void setCoutp(int coutp) {
        this.coutp = coutp;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    private String updateTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCourseSum() {
        return courseSum;
    }

    public void setCourseSum(int courseSum) {
        this.courseSum = courseSum;
    }

    public int getCurrentCourse() {
        return currentCourse;
    }

    public void setCurrentCourse(int currentCourse) {
        this.currentCourse = currentCourse;
    }

    public int getCompleteCount() {
        return completeCount;
    }

    public void setCompleteCount(int completeCount) {
        this.completeCount = completeCount;
    }

    private int currentCourse;

    public WoDe_BanJiKeShiBean() {
    }

    public String getClaHead() {
        return claHead;
    }

    public void setClaHead(String claHead) {
        this.claHead = claHead;
    }

    public String getClaNm() {
        return claNm;
    }

    public void setClaNm(String claNm) {
        this.claNm = claNm;
    }

    public String getTeaName() {
        return teaName;
    }

    public void setTeaName(String teaName) {
        this.teaName = teaName;
    }

    public int getClaState() {
        return claState;
    }

    public void setClaState(int claState) {
        this.claState = claState;
    }

    /**
     * Fields are copied in a fixed order, and each getInt or getString throws JSONException on a
     * missing key. Those already set keep their values and the rest stay at 0 or null. Example: a
     * reply whose "courseSum" key is missing yields id, teaName, claHead, claNm, claState and
     * completeCount filled, but courseSum, currentCourse, updateTime and coutp left at 0 or null.
     */
    public static WoDe_BanJiKeShiBean parseWoDe_BanJiKeShiBean(String json) {
        WoDe_BanJiKeShiBean woDe_BanJiKeShiBean = new WoDe_BanJiKeShiBean();
        try {
            JSONObject itemObj = new JSONObject(json);
            // A reply without "state" throws here, so nothing is copied and a bean holding only
            // defaults is returned.
            boolean state = itemObj.getBoolean("state");
            if (state) {
                // The id field is filled from the "claId" key, not from a key named "id".
                woDe_BanJiKeShiBean.setId(itemObj.getInt("claId"));
                woDe_BanJiKeShiBean.setTeaName(itemObj.getString("teaName"));
                woDe_BanJiKeShiBean.setClaHead(itemObj.getString("claHead"));
                woDe_BanJiKeShiBean.setClaNm(itemObj
                        .getString("claNm"));
                woDe_BanJiKeShiBean.setClaState(itemObj
                        .getInt("claState"));
                woDe_BanJiKeShiBean.setCompleteCount(itemObj
                        .getInt("completeCount"));
                woDe_BanJiKeShiBean.setCourseSum(itemObj
                        .getInt("courseSum"));
                woDe_BanJiKeShiBean.setCurrentCourse(itemObj
                        .getInt("currentCourse"));
                woDe_BanJiKeShiBean.setUpdateTime(itemObj.getString("updateTime"));
                woDe_BanJiKeShiBean.setCoutp(itemObj
                        .getInt("coutp"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return woDe_BanJiKeShiBean;
    }
}
