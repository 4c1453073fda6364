package backend;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Backend stand-in operations of the start: the app version check, and the apk it names. */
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

	/** The apk of the version whose apkurl has this path (a zip naming its version), or null. */
	static byte[] apk(Data data, String path) {
		for (JsonObject v : data.table("appversion")) {
			if (!path.equals(URI.create(Data.text(v, "apkurl")).getPath())) continue;
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try (ZipOutputStream zip = new ZipOutputStream(out)) {
				zip.putNextEntry(new ZipEntry("assets/version.txt"));
				zip.write(Data.text(v, "vercode").getBytes(StandardCharsets.UTF_8));
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			return out.toByteArray();
		}
		return null;
	}
}
