package com.garlelor.studentapp.bean;

import java.io.Serializable;

/**
 * Element type of GroupPostListBean.tpPage. Nothing in the app reads a member of it, so it holds none.
 */
public class PoastList implements Serializable {
	private static final long serialVersionUID = 1L;
}
