package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Function;

/** Helpers shared by the operations: row copies, paging, dates, numbers, distances, customer and store lookup. */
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

	/** The page that pageno/pagesize ask for: pages count from 1 (0 is the first too), 10 rows unless pagesize is sent. */
	static List<JsonObject> page(Backend.Req req, List<JsonObject> rows) {
		int size = req.num("pagesize", 10);
		int from = Math.min(rows.size(), (Math.max(req.num("pageno", 1), 1) - 1) * size);
		return rows.subList(from, Math.min(rows.size(), from + size));
	}

	/** That page, each row shown by the function. */
	static JsonArray page(Backend.Req req, List<JsonObject> rows, Function<JsonObject, JsonObject> show) {
		JsonArray out = new JsonArray();
		for (JsonObject r : page(req, rows)) out.add(show.apply(r));
		return out;
	}

	/** Sorts the rows by LogDate, newest first. */
	static void newestFirst(List<JsonObject> rows) {
		rows.sort(Comparator.comparing((JsonObject r) -> text(r, "LogDate")).reversed());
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

	/** The position sent (LocalX latitude, LocalY longitude), or null when none is known. */
	static double[] at(Backend.Req req) {
		try {
			double x = Double.parseDouble(req.get("LocalX")), y = Double.parseDouble(req.get("LocalY"));
			return x == 0 && y == 0 ? null : new double[] {x, y};
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** Metres from the position to the row's LocalX/LocalY (0 when no position is known). */
	static double meters(double[] at, JsonObject row) {
		if (at == null) return 0;
		double la1 = Math.toRadians(at[0]), la2 = Math.toRadians(num(row, "LocalX"));
		double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2)
				* Math.pow(Math.sin(Math.toRadians(num(row, "LocalY") - at[1]) / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}

	static JsonObject customer(Data data, String id) {
		return id == null ? null : data.first("customers", "CustomerID", id.trim());
	}

	/**
	 * A copy of the store that the row's ProviderID names, or an empty row; it also carries the store's fields under
	 * the names the account screens read (Logo, ProductCataName, Telephone).
	 */
	static JsonObject store(Data data, JsonObject row) {
		JsonObject s = data.first("stores", "ProviderID", Data.text(row, "ProviderID"));
		if (s == null) return new JsonObject();
		s = s.deepCopy();
		s.add("Logo", s.get("AppLogo"));
		s.add("ProductCataName", s.get("StoreCate"));
		s.add("Telephone", s.get("ServiceTel"));
		return s;
	}

	static boolean blank(String s) {
		return s == null || s.trim().isEmpty() || "null".equals(s);
	}

	static String or(String v, String def) {
		return v == null ? def : v;
	}
}
