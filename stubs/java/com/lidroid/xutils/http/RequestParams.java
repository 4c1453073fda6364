// Stand-in for xUtils 2's RequestParams: the query parameters of a request.
package com.lidroid.xutils.http;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
	private final List<NameValuePair> queryStringParams = new ArrayList<NameValuePair>();

	public void addQueryStringParameter(String name, String value) {
		queryStringParams.add(new BasicNameValuePair(name, value));
	}

	public List<NameValuePair> getQueryStringParams() {
		return queryStringParams;
	}

	/** The parameters URL-encoded in UTF-8, "a=1&b=2" (a null value gives its name alone). */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (NameValuePair p : queryStringParams) {
			if (sb.length() > 0) sb.append('&');
			sb.append(URLEncoder.encode(p.getName(), StandardCharsets.UTF_8));
			if (p.getValue() != null) sb.append('=').append(URLEncoder.encode(p.getValue(), StandardCharsets.UTF_8));
		}
		return sb.toString();
	}
}
