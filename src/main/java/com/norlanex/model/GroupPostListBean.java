/*
 * Carries an int total plus a list of PoastList entries named tpPage, on top of what BaseBean
 * holds; both are set and read through plain accessors.
 */
package com.norlanex.model;

import java.util.List;

/**
 * 小组的帖子列表实体类
 */
public class GroupPostListBean  extends BaseBean{
    private static final long serialVersionUID = 7515693680982959179L;

    private int total;
    private List<PoastList> tpPage;

    public int getTotal() {
        return total;
    }
    public void setTotal(int total) {
        this.total = total;
    }
    public List<PoastList> getTpPage() {
        return tpPage;
    }
    public void setTpPage(List<PoastList> tpPage) {
        this.tpPage = tpPage;
    }
}
