package com.garlelor.studentapp.customview.picshow;

/**
 * 手势发生后的 回调事件
 */
public interface OnGestureListener {
    /**
     * 缩放回调， 当前的缩放基数， 和 以哪个点为中心
     */
    void onScale(float scaleFactory, float focusX, float focusY);

    /**
     * 拖动， dx dy是 滑动的距离
     */
    void onDrag(float dx, float dy);

    /**
     * 快速滑动
     */
    void onFling(float startX, float startY, float velocityX, float velocityY);

}
