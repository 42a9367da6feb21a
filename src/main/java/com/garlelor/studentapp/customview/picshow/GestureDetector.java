package com.garlelor.studentapp.customview.picshow;

import android.view.MotionEvent;

/**
 * 手势解析器， 识别 滑动、缩放 和 快速滑动，并回调
 */
public interface GestureDetector {
    /**
     * 当事件来自于 父view， 通过此方法传递过来
     */
    boolean onTouchEvent(MotionEvent ev);

    /**
     * 设置 对应动作的监听
     */
    void setOnGestureListener(OnGestureListener onGestureListener);

    /**
     * 手势是否在缩放开启
     */
    boolean isScaling();
}
