package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** Helpers shared by the account, order and mine operations: row copies, paging, dates, distances. */
final class Rows {
	private Rows() {
	}

	/** A copy of the row holding only the named fields (null where the row has none). */
	static JsonObject pick(JsonObject row, String... keys) {
		JsonObject o = new JsonObject();
		for (String k : keys) {
			JsonElement v = row.get(k);
			o.add(k, v == null ? JsonNull.INSTANCE : v.deepCopy());
		}
		return o;
	}

	static JsonArray pickAll(List<JsonObject> rows, String... keys) {
		JsonArray out = new JsonArray();
		for (JsonObject r : rows) out.add(pick(r, keys));
		return out;
	}

	/** The page that pageno/pagesize ask for (pages count from 1), or all rows when no pagesize was sent. */
	static List<JsonObject> page(Backend.Req req, List<JsonObject> rows) {
		int size = req.num("pagesize", 0);
		if (size <= 0) return rows;
		int from = Math.min(rows.size(), (Math.max(req.num("pageno", 1), 1) - 1) * size);
		return rows.subList(from, Math.min(rows.size(), from + size));
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String text(JsonObject row, String field) {
		String s = Data.text(row, field);
		return s == null ? "" : s;
	}

	static double num(JsonObject row, String field) {
		try {
			return Double.parseDouble(Data.text(row, field));
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** Money as the shop writes it: "12.50". */
	static String money(double v) {
		return String.format(java.util.Locale.ROOT, "%.2f", v);
	}

	/** Kilometres between two points given as latitude/longitude in degrees. */
	static double km(double lat1, double lng1, double lat2, double lng2) {
		double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
		double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
				+ Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
		return 6371 * 2 * Math.asin(Math.sqrt(a));
	}

	static JsonObject customer(Data data, String id) {
		return id == null ? null : data.first("customers", "CustomerID", id.trim());
	}

	/**
	 * A copy of the store (backendA's table "stores") with that ProviderID, or an empty row; it also carries the
	 * store's fields under the names the account screens read (Logo, ProductCataName, Telephone, ProvContactorID).
	 */
	static JsonObject store(Data data, String providerId) {
		JsonObject s = providerId == null ? null : data.first("stores", "ProviderID", providerId);
		if (s == null) return new JsonObject();
		s = s.deepCopy();
		s.add("Logo", s.get("AppLogo"));
		s.add("ProductCataName", s.get("StoreCate"));
		s.add("Telephone", s.get("ServiceTel"));
		JsonObject agent = data.first("agents", "ProviderID", providerId);
		if (agent != null) s.add("ProvContactorID", agent.get("ProvContactorID"));
		return s;
	}

	static boolean blank(String s) {
		return s == null || s.trim().isEmpty() || "null".equals(s);
	}
}
