package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Backend stand-in operations: the merchants home and channels (WebFunction.aspx ads and recommendations,
 * WebSite.aspx categories). Tables: ads and recommends (ID = a product or store) and tuans (group-buys), each
 * under a WebFunctionID; cities; navcatas (a channel's category tree by ParentId).
 */
final class MerchantOps {
	static void register(Backend b) {
		b.on("/WebFunction.aspx", "GetAD", (req, data) -> {
			JsonArray out = new JsonArray();
			for (JsonObject a : data.where("ads", "WebFunctionID", req.get("webfunctionID")))
				out.add(Rows.pick(a, "ADPic", "Type", "Href"));
			return Backend.ok(out);
		});
		// The cities that have stores.
		b.on("/WebFunction.aspx", "getprovidercity", (req, data) -> {
			JsonArray out = new JsonArray();
			for (JsonObject c : data.table("cities"))
				if (data.first("stores", "CityName", Data.text(c, "CityName")) != null) out.add(Rows.pick(c, "CityName", "LocalX", "LocalY"));
			return Backend.ok(out);
		});
		b.on("/WebFunction.aspx", "getrecomepro", (req, data) -> {
			JsonArray list = new JsonArray();
			for (JsonObject r : data.where("recommends", "WebFunctionID", req.get("webfunctionID")))
				list.add(StoreOps.goods(data, data.first("products", "ProductID", Data.text(r, "ID"))));
			JsonObject out = new JsonObject();
			out.addProperty("Num", list.size());
			out.add("RecomPros", list);
			return Backend.ok(out);
		});
		// The recommended stores, nearest to the position sent first.
		b.on("/WebFunction.aspx", "getrecomeprov", (req, data) -> {
			double[] at = Rows.at(req);
			List<JsonObject> stores = new ArrayList<>();
			for (JsonObject r : data.where("recommends", "WebFunctionID", req.get("webfunctionID")))
				stores.add(data.first("stores", "ProviderID", Data.text(r, "ID")));
			stores.sort(Comparator.comparingDouble(s -> Rows.meters(at, s)));
			JsonArray out = new JsonArray();
			for (JsonObject s : stores) out.add(StoreOps.provider(data, s, at));
			return Backend.ok(out);
		});
		// The group-buys not yet ended; OldPrice is the product's own price.
		b.on("/WebFunction.aspx", "getrecometuan", (req, data) -> {
			String now = LocalDateTime.now().toString();
			JsonArray out = new JsonArray();
			for (JsonObject t : data.where("tuans", "WebFunctionID", req.get("webfunctionID"))) {
				if (Data.text(t, "eDate").compareTo(now) < 0) continue;
				JsonObject p = data.first("products", "ProductID", Data.text(t, "ProductID"));
				JsonObject o = StoreOps.goods(data, p);
				o.add("OldPrice", o.get("Price"));
				o.add("Price", t.get("Price"));
				o.add("bDate", t.get("bDate"));
				o.add("eDate", t.get("eDate"));
				out.add(o);
			}
			return Backend.ok(out);
		});
		// The channel's top categories, each with its children.
		b.on("/WebSite.aspx", "getnavcata_new", (req, data) -> {
			JsonArray out = new JsonArray();
			for (JsonObject top : data.select("navcatas", n -> "0".equals(Data.text(n, "ParentId"))
					&& Data.text(n, "ChannelId").equals(req.get("channelId")))) {
				JsonObject o = top.deepCopy();
				JsonArray kids = new JsonArray();
				for (JsonObject c : data.where("navcatas", "ParentId", Data.text(top, "NavCataId"))) kids.add(c.deepCopy());
				o.add("Childrens", kids);
				out.add(o);
			}
			return Backend.ok(out);
		});
	}
}
