package com.zk.taoshiwang.ui.news;

/**
 * Scroll listener
 */
public interface AbOnScrollListener {
    
    /**
     * 滚动停止
     */
    public void onScrollStoped();

    /**
     * 滚动到左边
     */
    public void onScrollToLeft();

    /**
     * 滚动到右边
     */
    public void onScrollToRight();

    
    /**
     * 滚动位置.
     * @param scrollX .
     */
    public void onScroll(int scrollX);    
}
