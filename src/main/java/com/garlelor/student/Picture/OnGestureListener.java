/*
 * Callbacks through which a gesture detector reports drags by offset, scales around a focus point,
 * and flings with their start point and velocity.
 */
package com.garlelor.student.Picture;

public interface OnGestureListener {
	// 拖动
	public void onDrag(float dx, float dy);

	// 缩放
	public void onScale(float scaleFactor, float focusX, float focusY);

	// 触屏飞走
	public void onFling(float startX, float startY, float velocityX,
			float velocityY);
}
