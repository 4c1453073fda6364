// Stand-in for xUtils 2's HttpHandler: runs one request and calls back on the main thread; cancel() stops delivery.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class HttpHandler {
	private final Handler main = new Handler(Looper.getMainLooper());
	private volatile boolean cancelled;

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public HttpHandler(HttpMethod method, String url, RequestParams params, File target, RequestCallBack callBack) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			callBack.onStart();
		} else {
			deliver(callBack::onStart);
		}
		new Thread(() -> {
			try {
				String query = params == null ? "" : params.toString();
				boolean post = method == HttpMethod.POST;
				// For POST this stub sends the query parameters as the form body and leaves the
				// URL bare, whereas xUtils 2 keeps query-string parameters in the URL for every
				// method.
				String u = post || query.isEmpty() ? url : url + (url.endsWith("?") ? "" : "?") + query;
				HttpURLConnection c = (HttpURLConnection) new URL(u).openConnection();
				if (post) {
					c.setDoOutput(true);
					c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					try (OutputStream out = c.getOutputStream()) {
						out.write(query.getBytes(StandardCharsets.UTF_8));
					}
				}
				int code = c.getResponseCode();
				if (code / 100 != 2) throw new HttpException(code + " " + c.getResponseMessage(), null);
				Object result;
				try (InputStream in = c.getInputStream()) {
					if (target == null) {
						result = new String(in.readAllBytes(), StandardCharsets.UTF_8);
					} else {
						Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
						result = target;
					}
				}
				deliver(() -> callBack.onSuccess(new ResponseInfo(result)));
			} catch (Exception e) {
				HttpException error = e instanceof HttpException ? (HttpException) e : new HttpException(e.toString(), e);
				deliver(() -> callBack.onFailure(error, error.getMessage()));
			}
		}).start();
	}

	private void deliver(Runnable r) {
		main.post(() -> {
			if (!cancelled) r.run();
		});
	}

	public void cancel() {
		cancelled = true;
	}
}
