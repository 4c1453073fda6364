package com.zk.taoshiwang.ui.news;

import android.view.MotionEvent;

/**
 * 触摸监听器
 */
public interface AbOnTouchListener {


    /**
     * 触摸.
     * @param event 触摸事件.
     */
    public void onTouch(MotionEvent event);

}
