package com.zk.taoshiwang.ui.news;

/**
 * 程序的全局数据
 */
public class AbAppData {

    //是否开启监测
    public static boolean mMonitorOpened = false;
    
    //开始时间时间
    public static long startLogTimeInMillis = 0;
    
    //是否是调试模式
    public static boolean DEBUG = false;
    
}
