package backend;

import com.google.gson.JsonObject;

/** Backend stand-in operations of the start: the app version check. */
final class StartOps {
	static void register(Backend b) {
		// Appversion.aspx getappversion appType: the newest version of that app type (table "appversion").
		b.on("/Appversion.aspx", "getappversion", (req, data) -> {
			JsonObject v = data.first("appversion", "appType", String.valueOf(req.num("appType", 0)));
			if (v == null) return Backend.fail("no version");
			JsonObject out = new JsonObject();
			out.add("vercode", v.get("vercode"));
			out.add("apkurl", v.get("apkurl"));
			return Backend.ok(out);
		});
	}
}
