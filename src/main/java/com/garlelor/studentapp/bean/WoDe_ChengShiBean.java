/*
 * Models one city entry and turns a server reply into a list of them. The parser reads "state",
 * and when it is true walks the "cityList" array, building one bean per element from its cchar,
 * cid and cnm keys. The aid and anm fields have setters but the parser never fills them.
 */
package com.garlelor.studentapp.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WoDe_ChengShiBean implements Serializable {
    private String cchar;
    private int cid;
    private String cnm;
    private String anm;
    private int aid;
    public String getAnm() {
        return anm;
    }

    public void setAnm(String anm) {
        this.anm = anm;
    }

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }


    public WoDe_ChengShiBean() {
    }

    public String getCchar() {
        return cchar;
    }

    public void setCchar(String cchar) {
        this.cchar = cchar;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getCnm() {
        return cnm;
    }

    public void setCnm(String cnm) {
        this.cnm = cnm;
    }

    /**
     * Always returns a list, never null: it is empty when "state" is false or missing. On a
     * JSONException the entries built before the failing element are kept. Example: if element 2
     * lacks "cid", its bean is never added and the list returned holds elements 0 and 1.
     */
    public static List<WoDe_ChengShiBean> parseWoDe_ChengShiBean(String json) {
        List<WoDe_ChengShiBean> liWoDe_ChengShiBean = new ArrayList<WoDe_ChengShiBean>();
        try {
            JSONObject obj = new JSONObject(json);
            boolean state = obj.getBoolean("state");
            if (state) {
                JSONArray array = obj.getJSONArray("cityList");
                for (int i = 0; i < array.length(); i++) {
                    WoDe_ChengShiBean woDe_ChengShiBean = new WoDe_ChengShiBean();
                    JSONObject itemObj = array.getJSONObject(i);
                    woDe_ChengShiBean.setCchar(itemObj.getString("cchar"));
                    woDe_ChengShiBean.setCid(itemObj.getInt("cid"));
                    woDe_ChengShiBean.setCnm(itemObj.getString("cnm"));
                    // A bean is added only after all three keys were read, so a partly read
                    // element never reaches the list.
                    liWoDe_ChengShiBean.add(woDe_ChengShiBean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return liWoDe_ChengShiBean;
    }
}
