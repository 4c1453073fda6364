/*
 * Two helpers for network calls: re-decoding a response string as UTF-8, and building query
 * parameters from paired arrays.
 */
package com.zk.taoshiwang.utils;

import com.lidroid.xutils.http.RequestParams;

import java.io.UnsupportedEncodingException;

public class ParseJsonUtils {

	/**
	 * json 转String 
	 * @param result json 
	 * @return 
	 */
	public static  String parseJson(String result){
		// getBytes uses the platform default charset, and null input throws here.
		byte[] data=result.getBytes();
		String json=null;
		try {
			json = new String(data,"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return json;
	}
	


    /** 
	 * 参数组
	 * @param  keys 
	 * @param  value
	 * @return   RequestParams 
     */
	public static RequestParams getParms(String[] keys,String[] value){
		RequestParams parms= new RequestParams();
		// Keys and values are paired by index, so value needs at least keys.length entries.
		for (int i = 0; i < keys.length; i++) {
			parms.addQueryStringParameter(keys[i],value[i]);
		}
		return parms;
	}
	
}
