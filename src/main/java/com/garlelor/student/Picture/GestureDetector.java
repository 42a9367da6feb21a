/*
 * Contract for a touch gesture detector that takes MotionEvents, reports to one OnGestureListener,
 * and says whether a scale is in progress.
 */
package com.garlelor.student.Picture;

import android.view.MotionEvent;

public interface GestureDetector {

	/**
	 * 开始触屏事件
	 * 
	 * @param event
	 * @return
	 */
	public boolean onTouchEvent(MotionEvent event);

	public void setOnGestureListener(OnGestureListener listener);

	/**
	 * 是否正在缩放中
	 * 
	 * @return
	 */
	public boolean isScaling();
}
