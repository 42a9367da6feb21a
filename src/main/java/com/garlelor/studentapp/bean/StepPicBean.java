/*
 * Holds a single picture string, smallPic, and is Serializable so StepDetailBean can carry it.
 */
package com.garlelor.studentapp.bean;

import java.io.Serializable;

public class StepPicBean implements Serializable {
	private String smallPic;
	public String getSmallPic() {
		return smallPic;
	}
	public void setSmallPic(String smallPic) {
		this.smallPic = smallPic;
	}
}
