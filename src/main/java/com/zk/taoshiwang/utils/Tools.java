/*
 * Blocking HTTP helpers over HttpURLConnection with 10-second connect and read timeouts. Both send
 * the parameter map as the key=value&... string built by query: in the URL for GET, and as a form
 * body for POST. Both return the response body read by read.
 */
package com.zk.taoshiwang.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class Tools {

	/** GET请求，参数值按原样拼接（调用者已编码需要编码的值），返回响应内容 */
	public static byte[] sendHttpGet(String path, Map<String, String> params) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(path + "?" + query(params)).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		return read(conn);
	}

	public static byte[] sendHttpPost(String path, Map<String, Object> params) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = conn.getOutputStream();
		out.write(query(params).getBytes("UTF-8"));
		out.close();
		return read(conn);
	}

	/**
	 * Values are appended with toString and joined with '&' in the map's iteration order;
	 * escapeIllegal is the only encoding applied.
	 */
	private static String query(Map<String, ?> params) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, ?> e : params.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(e.getKey()).append('=').append(e.getValue());
		}
		return escapeIllegal(sb.toString());
	}

	/** 只转义URL中不能出现的字符（空格、中文等），已编码的%XX保持不变，如手机上的HttpURLConnection */
	private static String escapeIllegal(String s) {
		StringBuilder sb = new StringBuilder();
		for (byte b : s.getBytes(StandardCharsets.UTF_8)) {
			// Java bytes are signed, so every byte of a multi-byte UTF-8 character is negative and
			// also caught here. Example: a space becomes "%20", and the byte 0xE4 (−28 as signed)
			// becomes "%E4" after b & 0xff. '%' itself (0x25) passes through, so existing %XX
			// sequences stay unchanged.
			if (b <= 0x20 || b == 0x7f) {
				sb.append(String.format("%%%02X", b & 0xff));
			} else {
				sb.append((char) b);
			}
		}
		return sb.toString();
	}

	private static byte[] read(HttpURLConnection conn) throws IOException {
		try {
			// Any status other than 200 throws an IOException naming the code, so callers never
			// receive the body of an error response.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			try (InputStream in = conn.getInputStream()) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
				return out.toByteArray();
			}
		} finally {
			// Runs on success and on failure, so the connection is always released.
			conn.disconnect();
		}
	}

	/** 保留两位小数 */
	public static double keepTwoDecimal(String value) {
		// Rounds with HALF_UP before parsing: "3.14159" gives 3.14.
		return Double.parseDouble(NumberUtils.keepPrecision(value, 2));
	}
}
