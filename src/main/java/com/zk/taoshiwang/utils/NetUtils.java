package com.zk.taoshiwang.utils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class NetUtils {
	private static HttpUtils httpUtils;
	/**
	 * Created eagerly, so the constructor builds the shared HttpUtils when the class loads.
	 */
	private static NetUtils netUtils = new NetUtils();

	private NetUtils() {
		httpUtils = new HttpUtils();
	}

	public static synchronized NetUtils getInstance() {
		if (netUtils == null) {
			netUtils = new NetUtils();
		}
		return netUtils;
	}

	/**
	 * 网络GET请求
	 * 
	 * @param url
	 *            网址
	 * @param parms
	 *            请求参数
	 * @param callBack
	 *            请求回调
	 * @return
	 */
	public HttpHandler get(String url, RequestParams parms,
			RequestCallBack callBack) {
		// sHttpCache is static, so this turns off GET caching for every HttpUtils instance, not
		// only this one.
		HttpUtils.sHttpCache.setEnabled(HttpRequest.HttpMethod.GET, false);
		return httpUtils.send(HttpRequest.HttpMethod.GET, url, parms, callBack);
	}

	/**
	 * 网络POST请求
	 * 
	 * @param url
	 * @param parms
	 * @param callBack
	 */
	public void post(String url, RequestParams parms, RequestCallBack callBack) {
		httpUtils.send(HttpRequest.HttpMethod.POST, url, parms, callBack);
	}


	/**
	 * 下载
	 * @param url
	 * @param target
	 * @param callBack
	 * @return
	 */
	public HttpHandler download(String url, String target,
			RequestCallBack callBack) {
		// The two flags are autoResume and autoRename for the target file.
		return httpUtils.download(url, target, true, true, callBack);
	}
	

}
