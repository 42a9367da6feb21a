/*
 * Holds one page of post entries in tpPage together with a separate total count, on top of
 * BaseBean.
 */
package com.garlelor.studentapp.bean;

import java.util.List;

public class GroupPostListBean extends BaseBean {
	private static final long serialVersionUID = 7515693680982959179L;
	/**
	 * Set independently of tpPage, so it need not equal tpPage.size().
	 */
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
