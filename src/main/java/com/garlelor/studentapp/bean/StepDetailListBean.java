/*
 * Pairs a date string with one StepDetailBean in gu, an int guSize and a list of LabelBean items
 * in gtList, on top of BaseBean and marked Serializable.
 */
package com.garlelor.studentapp.bean;

import java.io.Serializable;
import java.util.List;

public class StepDetailListBean extends BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String date;
    private StepDetailBean gu ;
    /**
     * Set on its own and not computed from any collection, so it can differ from gtList.size().
     */
    private int guSize;
    public int getGuSize() {
		return guSize;
	}

	public void setGuSize(int guSize) {
		this.guSize = guSize;
	}

	public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public StepDetailBean getGu() {
        return gu;
    }

    public void setGu(StepDetailBean gu) {
        this.gu = gu;
    }

    public List<LabelBean> getGtList() {
        return gtList;
    }

    public void setGtList(List<LabelBean> gtList) {
        this.gtList = gtList;
    }

    /**
     * Package-private and declared after its accessors, which does not affect them. Serializing
     * this bean needs gu and every LabelBean in this list to be serializable.
     */
    List<LabelBean> gtList ;


}
