package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The backend stand-in's state: named tables of rows (JSON objects), loaded from the plain data file
 * {@code stubs/backend-data.json} and changed in memory by the operations. {@link #reset()} reloads it.
 */
public final class Data {
	private static final String FILE = "stubs/backend-data.json";
	private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();

	Data() {
		reset();
	}

	/** Reloads every table from the data file, dropping all changes. */
	public synchronized void reset() {
		tables.clear();
		JsonObject root;
		try {
			root = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(FILE)), StandardCharsets.UTF_8))
					.getAsJsonObject();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		for (Map.Entry<String, JsonElement> e : root.entrySet()) {
			List<JsonObject> rows = new ArrayList<>();
			for (JsonElement row : e.getValue().getAsJsonArray()) rows.add(row.getAsJsonObject());
			tables.put(e.getKey(), rows);
		}
	}

	/** The table's rows (created empty when unknown). */
	public synchronized List<JsonObject> table(String name) {
		return tables.computeIfAbsent(name, k -> new ArrayList<>());
	}

	/** Rows of the table whose field equals the value (compared as text); none for a null value. */
	public synchronized List<JsonObject> where(String table, String field, String value) {
		return select(table, r -> r.has(field) && !r.get(field).isJsonNull() && r.get(field).getAsString().equals(value));
	}

	public synchronized List<JsonObject> select(String table, Predicate<JsonObject> test) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject r : table(table)) if (test.test(r)) out.add(r);
		return out;
	}

	/** The first row whose field equals the value, or null. */
	public synchronized JsonObject first(String table, String field, String value) {
		List<JsonObject> rows = where(table, field, value);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** One more than the largest number in the field over the table (1 when empty). */
	public synchronized int nextId(String table, String field) {
		int max = 0;
		for (JsonObject r : table(table)) {
			try {
				max = Math.max(max, r.get(field).getAsInt());
			} catch (RuntimeException ignored) {
			}
		}
		return max + 1;
	}

	public static String text(JsonObject row, String field) {
		JsonElement e = row.get(field);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}
}
