// Stand-in for xUtils 2's HttpUtils: sends requests through HttpURLConnection on a background thread.
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;

public class HttpUtils {
	public static final HttpCache sHttpCache = new HttpCache();

	public HttpHandler send(HttpMethod method, String url, RequestParams params, RequestCallBack callBack) {
		return new HttpHandler(method, url, params, null, callBack);
	}

	public HttpHandler download(String url, String target, boolean autoResume, boolean autoRename,
			RequestCallBack callBack) {
		return new HttpHandler(HttpMethod.GET, url, null, new File(target), callBack);
	}

	/** This stand-in caches no response, so there is nothing to switch. */
	public static class HttpCache {
		public void setEnabled(HttpMethod method, boolean enabled) {
		}
	}
}
