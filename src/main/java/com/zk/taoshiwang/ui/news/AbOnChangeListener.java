package com.zk.taoshiwang.ui.news;

/**
 * 数据改变监听器
 */
public interface AbOnChangeListener {


    /**
     * 数据改变回调函数..
     * @param position 改变的位置.
     */
    public void onChange(int position);

}
