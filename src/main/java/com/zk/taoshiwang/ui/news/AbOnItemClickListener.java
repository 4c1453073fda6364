package com.zk.taoshiwang.ui.news;

/**
 * Callback that receives the position of the clicked item.
 */
public interface AbOnItemClickListener {


    /**
     * 点击回调函数..
     * @param position 点击的位置.
     */
    public void onClick(int position);

}
