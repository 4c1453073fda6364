package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the shop's backend (the real server can't be had). One small HTTP server answers every
 * API host the app names: it ignores the host, routes on the path and the {@code operation} parameter
 * (both without regard to case), reads parameters without regard to case, and computes each answer from
 * its in-memory state ({@link Data}, loaded from {@code stubs/backend-data.json}). The app reaches it
 * through the JVM's {@code http.proxyHost}/{@code http.proxyPort}, which {@link #start()} sets.
 */
public final class Backend {

	/** One server operation: computes the reply from the request and the state. */
	public interface Op {
		JsonObject answer(Req req, Data data);
	}

	/** A request's parameters, looked up without regard to case. */
	public static final class Req {
		private final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

		Req(String query) {
			if (query == null) return;
			for (String pair : query.split("&")) {
				if (pair.isEmpty()) continue;
				int eq = pair.indexOf('=');
				String k = eq < 0 ? pair : pair.substring(0, eq);
				String v = eq < 0 ? "" : pair.substring(eq + 1);
				params.put(decode(k).trim(), decode(v));
			}
		}

		private static String decode(String s) {
			try {
				return URLDecoder.decode(s, "UTF-8");
			} catch (Exception e) {
				return s;
			}
		}

		/** The parameter's value, or null when it was not sent. */
		public String get(String name) {
			return params.get(name);
		}

		/** The parameter as a whole number, or {@code def} when absent or not a number. */
		public int num(String name, int def) {
			try {
				return Integer.parseInt(params.get(name).trim());
			} catch (Exception e) {
				return def;
			}
		}
	}

	private static final Gson GSON = new GsonBuilder().serializeNulls().create();
	private static Backend running;

	private final Map<String, Op> ops = new HashMap<>();
	private final HttpServer server;
	public final Data data = new Data();
	/** Requests being answered now. */
	public final java.util.concurrent.atomic.AtomicInteger busy = new java.util.concurrent.atomic.AtomicInteger();
	/** Every request received but pictures, oldest first (path?query), for checks of what the app asked. */
	public final java.util.List<String> log = java.util.Collections.synchronizedList(new java.util.ArrayList<>());

	private Backend() throws IOException {
		StartOps.register(this);
		MerchantOps.register(this);
		StoreOps.register(this);
		ChatOps.register(this);
		AccountOps.register(this);
		OrderOps.register(this);
		MineOps.register(this);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "backend");
			t.setDaemon(true);
			return t;
		}));
		server.start();
	}

	/** Starts the server once per JVM (or returns the running one) and points the JVM's HTTP at it. */
	public static synchronized Backend start() {
		if (running == null) {
			try {
				running = new Backend();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(running.port()));
			System.setProperty("http.nonProxyHosts", "");
		}
		return running;
	}

	private int port() {
		return server.getAddress().getPort();
	}

	/** Registers an operation; path like "/Customer.aspx". */
	public void on(String path, String operation, Op op) {
		String key = key(path, operation);
		if (ops.put(key, op) != null) throw new IllegalStateException("operation registered twice: " + key);
	}

	private static String key(String path, String operation) {
		return (path + "|" + (operation == null ? "" : operation.trim())).toLowerCase(Locale.ROOT);
	}

	private void handle(HttpExchange ex) throws IOException {
		busy.incrementAndGet();
		try {
			answer(ex);
		} finally {
			busy.decrementAndGet();
		}
	}

	private void answer(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String query = ex.getRequestURI().getRawQuery();
		Req req = new Req(query);
		Op op = ops.get(key(path, req.get("operation")));
		int code = 200;
		String body;
		if (op == null && path.toLowerCase(Locale.ROOT).matches(".*\\.(jpg|jpeg|png|gif)")) {
			send(ex, 200, "image/png", picture(path));
			return;
		}
		log.add(path + (query == null ? "" : "?" + query));
		if (op == null && req.get("operation") == null) {
			byte[] apk;
			synchronized (data) {
				apk = StartOps.apk(data, path);
			}
			if (apk != null) {
				send(ex, 200, "application/vnd.android.package-archive", apk);
				return;
			}
		}
		if (op == null) {
			code = 404;
			body = "";
		} else if (!"123456".equals(req.get("vercode"))) {
			body = GSON.toJson(fail("vercode error"));
		} else {
			try {
				JsonObject answer;
				synchronized (data) {
					answer = op.answer(req, data);
				}
				body = GSON.toJson(answer);
			} catch (RuntimeException e) {
				code = 500;
				body = String.valueOf(e);
			}
		}
		send(ex, code, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** The picture server's stand-in: every picture path answers a plain square of a colour taken from the path. */
	private static byte[] picture(String path) throws IOException {
		java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(120, 120, java.awt.image.BufferedImage.TYPE_INT_RGB);
		int rgb = 0x404040 | (path.hashCode() & 0xBFBFBF);
		for (int y = 0; y < 120; y++) for (int x = 0; x < 120; x++) img.setRGB(x, y, rgb);
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		javax.imageio.ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	/** {"status":"1","msg":"","data":data} */
	public static JsonObject ok(Object data) {
		return reply("1", "", data);
	}

	/** {"status":"0","msg":msg} */
	public static JsonObject fail(String msg) {
		return reply("0", msg, null);
	}

	public static JsonObject reply(String status, String msg, Object data) {
		JsonObject o = new JsonObject();
		o.addProperty("status", status);
		o.addProperty("errcode", "1".equals(status) ? "0" : "1");
		o.addProperty("msg", msg);
		if (data != null) o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
		return o;
	}
}
