package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.ToDoubleFunction;

/**
 * Backend stand-in operations: stores, their goods and product search (Store.aspx, Product.aspx).
 * Tables: stores, categories (ParentID tree), products (of a store and a category), productitems (a
 * product's style x colour, with price, stock and purchase limit), reviews. A position is LocalX = latitude,
 * LocalY = longitude; distances are in metres.
 */
final class StoreOps {
	static void register(Backend b) {
		// Stores within Distance metres ("" = any) of the position sent, selling goods of productCataId
		// (0 or "" = any) or matching Keyword; sorted by sortType; 1-based pages.
		b.on("/Store.aspx", "getproviderlist", (req, data) -> {
			double[] at = Rows.at(req);
			String kw = req.get("Keyword"), cata = req.get("productCataId");
			Set<String> catas = cata == null || cata.isEmpty() || "0".equals(cata) ? null : subtree(data, cata);
			List<JsonObject> rows = data.select("stores", s -> (kw == null || (Data.text(s, "StoreName")
					+ Data.text(s, "StoreCate") + Data.text(s, "MainScope")).contains(kw))
					&& near(at, s, req.num("Distance", -1))
					&& (catas == null || goodsOf(data, s).stream().anyMatch(p -> catas.contains(Data.text(p, "ProductCataID")))));
			Map<String, ToDoubleFunction<JsonObject>> keys = new LinkedHashMap<>();
			keys.put("distance", s -> Rows.meters(at, s));
			keys.put("score", StoreOps::score);
			keys.put("sale", s -> goodsOf(data, s).stream().mapToDouble(p -> Rows.num(p, "SaleNum")).sum());
			keys.put("price", s -> goodsOf(data, s).stream().mapToDouble(p -> price(data, p)).min().orElse(0));
			sort(rows, req.get("sortType"), keys);
			JsonObject out = new JsonObject();
			out.add("ProviderList", Rows.page(req, rows, s -> provider(data, s, at)));
			return Backend.ok(out);
		});
		// The children of category ParentId that stores within Distance of the position sell.
		b.on("/Store.aspx", "getcatabyprovider", (req, data) -> {
			double[] at = Rows.at(req);
			JsonArray out = new JsonArray();
			for (JsonObject c : data.where("categories", "ParentID", Rows.or(req.get("ParentId"), "0"))) {
				Set<String> catas = subtree(data, Data.text(c, "ProductCataID"));
				if (data.table("products").stream().anyMatch(p -> catas.contains(Data.text(p, "ProductCataID"))
						&& near(at, Rows.store(data, p), req.num("Distance", -1)))) out.add(Rows.pick(c, "ProductCataID", "ProductCataName"));
			}
			return Backend.ok(out);
		});
		b.on("/Store.aspx", "getprovideritem", (req, data) -> {
			JsonObject s = data.first("stores", "ProviderID", req.get("providerID"));
			if (s == null) return Backend.fail("商家不存在");
			JsonObject out = new JsonObject();
			out.add("BasicInfos", Rows.pick(s, "StoreName", "AppLogo", "YYStatus", "YYTime", "Address", "MainScope",
					"ServiceTel", "ProductScore", "DeliveryScore", "ServiceScore", "PSNum", "LocalX", "LocalY", "ProvType"));
			out.add("CarryTypes", s.get("CarryTypes"));
			return Backend.ok(out);
		});
		// The goods the store recommends.
		b.on("/Store.aspx", "getprovrecomproduct", (req, data) -> {
			JsonArray out = new JsonArray();
			for (JsonObject p : data.select("products", p -> p.get("Recom").getAsBoolean()
					&& Data.text(p, "ProviderID").equals(req.get("providerID")))) {
				JsonObject o = Rows.pick(p, "ProductID", "ProductName", "SmallPic", "SaleNum", "Grade");
				o.addProperty("Price", Rows.money(price(data, p)));
				JsonArray items = new JsonArray();
				for (JsonObject i : data.where("productitems", "ProductID", Data.text(p, "ProductID"))) {
					JsonObject it = Rows.pick(i, "StoreNum");
					it.addProperty("Price", Rows.money(itemPrice(i)));
					items.add(it);
				}
				o.add("Items", items);
				out.add(o);
			}
			return Backend.ok(out);
		});
		// With ordertype: a page of the store's goods, 1/3 by sales up/down, 4/2 by price up/down, else by
		// id. Without: all its goods grouped by category.
		b.on("/Store.aspx", "Getprolist", (req, data) -> {
			List<JsonObject> goods = data.where("products", "ProviderID", req.get("providerID"));
			String type = req.get("ordertype");
			if (type == null) {
				JsonArray out = new JsonArray();
				Map<String, JsonArray> groups = new LinkedHashMap<>();
				for (JsonObject p : goods) {
					String cata = Data.text(p, "ProductCataID");
					if (!groups.containsKey(cata)) {
						JsonObject g = Rows.pick(data.first("categories", "ProductCataID", cata), "ProductCataName");
						g.add("Products", groups.computeIfAbsent(cata, k -> new JsonArray()));
						out.add(g);
					}
					groups.get(cata).add(Rows.pick(p, "ProductName"));
				}
				return Backend.ok(out);
			}
			Comparator<JsonObject> c = "1".equals(type) || "3".equals(type) ? Comparator.comparingDouble(p -> Rows.num(p, "SaleNum"))
					: "2".equals(type) || "4".equals(type) ? Comparator.comparingDouble(p -> price(data, p)) : null;
			if (c != null) goods.sort("3".equals(type) || "2".equals(type) ? c.reversed() : c);
			return Backend.ok(Rows.page(req, goods, p -> {
				JsonObject o = Rows.pick(p, "ProductID", "ProductName", "SaleNum");
				o.addProperty("Price", Rows.money(price(data, p)));
				o.add("Pic", p.get("SmallPic"));
				return o;
			}));
		});
		// The categories of the store's goods: top level, each with the sub-categories it sells; 1-based pages.
		b.on("/Store.aspx", "getprocatalist", (req, data) -> {
			Set<String> sold = new HashSet<>();
			for (JsonObject p : data.where("products", "ProviderID", req.get("providerID"))) sold.add(Data.text(p, "ProductCataID"));
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject top : data.where("categories", "ParentID", "0")) {
				JsonArray kids = new JsonArray();
				for (JsonObject c : data.where("categories", "ParentID", Data.text(top, "ProductCataID")))
					if (sold.contains(Data.text(c, "ProductCataID"))) kids.add(Rows.pick(c, "ProductCataName"));
				if (kids.size() == 0) continue;
				JsonObject o = Rows.pick(top, "ProductCataName");
				o.add("ChildCatas", kids);
				out.add(o);
			}
			return Backend.ok(Rows.page(req, out));
		});

		// Goods whose name or category contains Keyword, of one store when providerID is sent; sortType
		// sale/price/distance (of the store) _asc/_desc; 1-based pages (10 unless pagesize).
		b.on("/Product.aspx", "searchproduct", (req, data) -> {
			double[] at = Rows.at(req);
			String kw = Rows.or(req.get("Keyword"), ""), shop = req.get("providerID");
			List<JsonObject> rows = data.select("products", p -> (shop == null || shop.equals(Data.text(p, "ProviderID")))
					&& (Data.text(p, "ProductName").contains(kw) || catas(data, p).contains(kw)));
			Map<String, ToDoubleFunction<JsonObject>> keys = new LinkedHashMap<>();
			keys.put("distance", p -> Rows.meters(at, Rows.store(data, p)));
			keys.put("sale", p -> Rows.num(p, "SaleNum"));
			keys.put("price", p -> price(data, p));
			sort(rows, req.get("sortType"), keys);
			JsonObject out = new JsonObject();
			out.add("ProductList", Rows.page(req, rows, p -> {
				JsonObject o = goods(data, p);
				o.add("Grade", p.get("Grade"));
				return o;
			}));
			return Backend.ok(out);
		});
		// A product's styles and colours (its items), which go together, and each pair's price, stock and limit.
		b.on("/Product.aspx", "getprospec", (req, data) -> {
			List<JsonObject> items = data.where("productitems", "ProductID", req.get("Productid"));
			if (items.isEmpty()) return Backend.fail("商品不存在");
			Map<String, List<String>> styles = new LinkedHashMap<>(), colours = new LinkedHashMap<>();
			Map<String, String> names = new LinkedHashMap<>();
			JsonArray prices = new JsonArray();
			for (JsonObject i : items) {
				String s = Data.text(i, "StyleID"), c = Data.text(i, "ColorID");
				names.put(s, Data.text(i, "Style"));
				names.put(c, Data.text(i, "Color"));
				styles.computeIfAbsent(s, k -> new ArrayList<>()).add(c);
				colours.computeIfAbsent(c, k -> new ArrayList<>()).add(s);
				JsonObject price = Rows.pick(i, "ProductItemID", "Price_item", "PromPrice_item", "MaxBuyNum", "StoreNum");
				JsonObject o = new JsonObject();
				o.addProperty("AttrPriceID", s + "_" + c + "_");
				o.add("AttrPrice", price);
				prices.add(o);
			}
			JsonArray specs = new JsonArray(), attrs = new JsonArray();
			for (Map<String, List<String>> m : List.of(styles, colours)) {
				JsonArray values = new JsonArray();
				for (Map.Entry<String, List<String>> e : m.entrySet()) {
					JsonObject v = new JsonObject();
					v.addProperty("SpecValueID", e.getKey());
					v.addProperty("SpecValue", names.get(e.getKey()));
					values.add(v);
					JsonObject a = new JsonObject();
					a.addProperty("SpecValueID", e.getKey());
					a.addProperty("SpecValueAttr", m == styles ? e.getKey() + "_" + String.join("_", e.getValue())
							: String.join("_", e.getValue()) + "_" + e.getKey());
					attrs.add(a);
				}
				JsonObject spec = new JsonObject();
				spec.addProperty("ProSpecName", m == styles ? "款式" : "颜色");
				spec.add("ItemSpec", values);
				specs.add(spec);
			}
			JsonObject out = new JsonObject();
			out.add("pro_prospec", specs);
			out.add("pro_attrspec", attrs);
			out.add("pro_attrprice", prices);
			return Backend.ok(out);
		});
		// A product's reviews, newest first, 1-based pages.
		b.on("/Product.aspx", "getproductreview", (req, data) -> {
			List<JsonObject> rows = data.where("reviews", "ProductID", req.get("productid"));
			Rows.newestFirst(rows);
			return Backend.ok(Rows.page(req, rows, r -> {
				JsonObject o = Rows.pick(r, "PRoContent", "LogDate", "ProSpec");
				JsonObject c = Rows.customer(data, Data.text(r, "CustomerID"));
				o.addProperty("UserName", c == null ? null : Data.text(c, "UserName"));
				o.addProperty("HeadPic", c == null ? null : Data.text(c, "HeadPic"));
				return o;
			}));
		});
	}

	private static boolean near(double[] at, JsonObject s, int within) {
		return within < 0 || at == null || Rows.meters(at, s) <= within;
	}

	/** A store as the store lists show it (ProviderList, RecommendShop.Data). */
	static JsonObject provider(Data data, JsonObject s, double[] at) {
		JsonObject o = Rows.pick(s, "ProviderID", "StoreName", "StoreCate", "Address", "AppLogo", "LocalX", "LocalY");
		o.addProperty("ProductNum", String.valueOf(goodsOf(data, s).size()));
		o.addProperty("Distance", at == null ? "" : String.valueOf(Math.round(Rows.meters(at, s))));
		return o;
	}

	/** A product as the goods lists show it (SearchGoodsData.ProductList, RecomPros). */
	static JsonObject goods(Data data, JsonObject p) {
		JsonObject o = Rows.pick(p, "ProductID", "ProductName", "ProviderID", "SmallPic");
		o.add("StoreName", Rows.store(data, p).get("StoreName"));
		o.addProperty("Price", Rows.money(price(data, p)));
		return o;
	}

	/** The product's lowest item price (promotional price where there is one). */
	private static double price(Data data, JsonObject p) {
		return data.where("productitems", "ProductID", Data.text(p, "ProductID")).stream().mapToDouble(StoreOps::itemPrice)
				.min().orElse(0);
	}

	static double itemPrice(JsonObject i) {
		return Rows.num(i, i.has("PromPrice_item") ? "PromPrice_item" : "Price_item");
	}

	private static List<JsonObject> goodsOf(Data data, JsonObject s) {
		return data.where("products", "ProviderID", Data.text(s, "ProviderID"));
	}

	private static double score(JsonObject s) {
		return (Rows.num(s, "ProductScore") + Rows.num(s, "DeliveryScore") + Rows.num(s, "ServiceScore")) / 3;
	}

	/** The names of the product's category and of its parent. */
	private static String catas(Data data, JsonObject p) {
		JsonObject c = data.first("categories", "ProductCataID", Data.text(p, "ProductCataID"));
		JsonObject top = data.first("categories", "ProductCataID", Data.text(c, "ParentID"));
		return Data.text(c, "ProductCataName") + "," + (top == null ? "" : Data.text(top, "ProductCataName"));
	}

	/** The category and all below it. */
	private static Set<String> subtree(Data data, String id) {
		Set<String> out = new HashSet<>();
		out.add(id);
		for (JsonObject c : data.where("categories", "ParentID", id)) out.addAll(subtree(data, Data.text(c, "ProductCataID")));
		return out;
	}

	/** Sorts by sortType "key_asc" / "key_desc" (stable); an unknown key leaves the order as it is. */
	private static void sort(List<JsonObject> rows, String sortType, Map<String, ToDoubleFunction<JsonObject>> keys) {
		int u = sortType == null ? -1 : sortType.indexOf('_');
		ToDoubleFunction<JsonObject> key = u < 0 ? null : keys.get(sortType.substring(0, u).toLowerCase());
		if (key == null) return;
		Comparator<JsonObject> c = Comparator.comparingDouble(key);
		rows.sort(sortType.toLowerCase().endsWith("_desc") ? c.reversed() : c);
	}
}
