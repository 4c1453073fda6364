package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Backend stand-in operations: orders and the order confirmation (Order.aspx). Table "orders" holds each order
 * with its lines (OrdersProduct). OrderType: 1 普通订单, 2 团购订单, 3 外卖 (0 asks for all). OrdersStatus: 1 待付款,
 * 2 已付款, 3 已接单, 4 已发货, 5 已完成, 6 已取消. Table "shopcart" holds cart lines (ShopCartProductID, CustomerID,
 * ProductItemID, Num) of product items; table "carrytypes" the ways goods are carried, the first one being a new
 * order's.
 */
final class OrderOps {
	private static final String[] STATUS = { "", "待付款", "已付款", "已接单", "已发货", "已完成", "已取消" };

	static void register(Backend b) {
		String o = "/Order.aspx";
		// workbenchid "1" (the Mine tab's 待付款 row) keeps the unpaid orders only
		b.on(o, "getorderslist", (req, data) -> {
			String type = req.get("ordertype");
			List<JsonObject> rows = data.select("orders", r -> Rows.text(r, "CustomerID").equals(req.get("customerid"))
					&& (Rows.blank(type) || "0".equals(type) || type.equals(Data.text(r, "OrderType")))
					&& (!"1".equals(req.get("workbenchid")) || "1".equals(Data.text(r, "OrdersStatus"))));
			Rows.newestFirst(rows);
			JsonObject d = new JsonObject();
			d.add("OrderList", Rows.page(req, rows, r -> {
				JsonObject out = Rows.pick(r, "OrdersID", "ProviderID", "OrderType", "OrdersStatus");
				out.add("StoreName", Rows.store(data, r).get("StoreName"));
				out.addProperty("StatusDesc", desc(r));
				out.add("OrdersProduct", Rows.pickAll(lines(r), "OrdersProductID", "ProductID", "ProductName", "SmallPic",
						"UnitPrice", "Num"));
				return out;
			}));
			return Backend.ok(d);
		});
		// one order in a list; its OrdersStatus is the status as the screen shows it (待付款 ...)
		b.on(o, "getorderdetail", (req, data) -> {
			JsonObject r = order(req, data);
			if (r == null) return Backend.fail("订单不存在");
			JsonObject out = Rows.pick(r, "OrdersCode", "LogDate", "CarryType", "ConName", "ConMobile", "ConAddress",
					"Description", "ProviderID", "PayKind", "PaymentCode", "TKPassword");
			JsonObject s = Rows.store(data, r);
			for (String k : new String[] { "StoreName", "Address", "Telephone" }) out.add(k, s.get(k));
			out.addProperty("OrdersStatus", desc(r));
			out.add("OrdersProducts", Rows.pickAll(lines(r), "ProductName", "SmallPic", "SpecValue", "UnitPrice", "Num", "TakeCode"));
			out.addProperty("TotilNum", String.valueOf(pieces(r)));
			out.addProperty("PaymentAmount", Rows.money(total(r)));
			JsonArray list = new JsonArray();
			list.add(out);
			return Backend.ok(list);
		});
		// only an unpaid order can be cancelled; it stays, as 已取消
		b.on(o, "cancelorder", (req, data) -> {
			JsonObject r = order(req, data);
			if (r == null) return Backend.fail("订单不存在");
			if (!"1".equals(Data.text(r, "OrdersStatus"))) return Backend.fail("该订单不能取消");
			r.addProperty("OrdersStatus", "6");
			return Backend.reply("1", "订单取消成功", null);
		});
		// only a finished (已完成) or cancelled order can be deleted
		b.on(o, "deleteorder", (req, data) -> {
			JsonObject r = order(req, data);
			if (r == null) return Backend.fail("订单不存在");
			if (!"5".equals(Data.text(r, "OrdersStatus")) && !"6".equals(Data.text(r, "OrdersStatus")))
				return Backend.fail("该订单不能删除");
			data.table("orders").remove(r);
			return Backend.reply("1", "订单删除成功", null);
		});
		// confirm receipt: only a shipped (已发货) order can be received; it becomes 已完成
		b.on(o, "receiveorder", (req, data) -> {
			JsonObject r = order(req, data);
			if (r == null) return Backend.fail("订单不存在");
			if (!"4".equals(Data.text(r, "OrdersStatus"))) return Backend.fail("该订单不能确认收货");
			r.addProperty("OrdersStatus", "5");
			return Backend.reply("1", "确认收货成功", null);
		});
		// the confirmation of buying one product item now (num pieces), kept as a new unpaid order
		b.on(o, "newbuynoworder", (req, data) -> {
			int num = req.num("num", 0);
			if (num < 1) return Backend.fail("购买数量有误");
			List<String[]> picks = new ArrayList<>();
			picks.add(new String[] { req.get("productitemid"), String.valueOf(num), "" });
			return confirm(req, data, picks);
		});
		// the confirmation of the customer's cart lines named in shopcartproductid (comma separated): they leave the
		// cart for new unpaid orders
		b.on(o, "newintoorder", (req, data) -> {
			List<String[]> picks = new ArrayList<>();
			for (String id : String.valueOf(req.get("shopcartproductid")).split(",")) {
				JsonObject line = data.first("shopcart", "ShopCartProductID", id.trim());
				if (line == null || !Rows.text(line, "CustomerID").equals(req.get("customerid")))
					return Backend.fail("购物车中没有该商品");
				picks.add(new String[] { Data.text(line, "ProductItemID"), Data.text(line, "Num"), id.trim() });
			}
			return confirm(req, data, picks);
		});
	}

	private static JsonObject order(Backend.Req req, Data data) {
		JsonObject r = data.first("orders", "OrdersID", req.get("ordersid"));
		return r != null && Rows.text(r, "CustomerID").equals(req.get("customerid")) ? r : null;
	}

	private static String desc(JsonObject order) {
		int s = (int) Rows.num(order, "OrdersStatus");
		return s > 0 && s < STATUS.length ? STATUS[s] : "";
	}

	/** The order's lines. */
	static List<JsonObject> lines(JsonObject order) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonElement l : order.getAsJsonArray("OrdersProduct")) out.add(l.getAsJsonObject());
		return out;
	}

	private static int pieces(JsonObject order) {
		int n = 0;
		for (JsonObject l : lines(order)) n += (int) Rows.num(l, "Num");
		return n;
	}

	/** What the customer pays for the order: its lines plus the carry fee. */
	private static double total(JsonObject order) {
		double t = Rows.num(order, "CarryFee");
		for (JsonObject l : lines(order)) t += Rows.num(l, "UnitPrice") * Rows.num(l, "Num");
		return t;
	}

	/**
	 * The confirmation of the picked items (item id, count, cart line id): they become one new unpaid order per
	 * store, to the customer's first delivery address, and leave the cart.
	 */
	private static JsonObject confirm(Backend.Req req, Data data, List<String[]> picks) {
		JsonObject cu = Rows.customer(data, req.get("customerid"));
		if (cu == null) return Backend.fail("请先登录");
		JsonArray addresses = new JsonArray();
		for (JsonObject a : AccountOps.contactors(data, Data.text(cu, "CustomerID"), true)) {
			JsonObject c = new JsonObject();
			c.add("ConName", a.get("TrueName"));
			c.add("ConMobile", a.get("Mobile"));
			c.addProperty("ConAddress", AccountOps.name(data, "provinces", "ProvinceID", a)
					+ AccountOps.name(data, "provcities", "CityID", a) + AccountOps.name(data, "cityzones", "CityZoneID", a)
					+ Rows.text(a, "Address"));
			addresses.add(c);
		}
		if (addresses.size() == 0) return Backend.fail("请先添加收货地址");
		JsonObject carry = data.table("carrytypes").get(0);
		int id = data.nextId("orders", "OrdersID"), lineId = 0;
		for (JsonObject r : data.table("orders"))
			for (JsonObject l : lines(r)) lineId = Math.max(lineId, (int) Rows.num(l, "OrdersProductID"));
		Map<String, JsonObject> orders = new LinkedHashMap<>();
		for (String[] p : picks) {
			JsonObject item = data.first("productitems", "ProductItemID", p[0]);
			JsonObject prod = item == null ? null : data.first("products", "ProductID", Rows.text(item, "ProductID"));
			if (prod == null) return Backend.fail("该商品不存在");
			if (item.has("StoreNum") && Integer.parseInt(p[1]) > Rows.num(item, "StoreNum")) return Backend.fail("库存不足");
			JsonObject r = orders.get(Data.text(prod, "ProviderID"));
			if (r == null) {
				r = Rows.pick(addresses.get(0).getAsJsonObject(), "ConName", "ConMobile", "ConAddress");
				r.addProperty("OrdersID", String.valueOf(id));
				r.addProperty("OrdersCode", "TS" + Rows.now().substring(0, 10).replace("-", "") + id++);
				r.add("CustomerID", cu.get("CustomerID"));
				r.addProperty("LogDate", Rows.now());
				r.add("ProviderID", prod.get("ProviderID"));
				r.add("CarryType", carry.get("CarryTitle"));
				r.add("CarryFee", carry.get("CarryAmount"));
				String[][] fields = { { "OrderType", "1" }, { "OrdersStatus", "1" }, { "PayKind", "" }, { "PaymentCode", "" },
						{ "Description", "" }, { "TKPassword", "" } };
				for (String[] f : fields) r.addProperty(f[0], f[1]);
				r.add("OrdersProduct", new JsonArray());
				orders.put(Data.text(prod, "ProviderID"), r);
			}
			JsonObject l = Rows.pick(prod, "ProductID", "ProductName", "SmallPic");
			l.addProperty("OrdersProductID", String.valueOf(++lineId));
			l.add("ProductItemID", item.get("ProductItemID"));
			l.addProperty("SpecValue", Rows.text(item, "Style") + "," + Rows.text(item, "Color"));
			l.addProperty("UnitPrice", Rows.money(StoreOps.itemPrice(item)));
			l.addProperty("Num", p[1]);
			l.add("TakeCode", new JsonArray());
			r.getAsJsonArray("OrdersProduct").add(l);
		}
		JsonArray shown = new JsonArray();
		double pay = 0;
		for (JsonObject r : orders.values()) {
			data.table("orders").add(r);
			JsonObject g = Rows.pick(Rows.store(data, r), "StoreName");
			JsonArray proms = new JsonArray();
			for (JsonObject c : MineOps.coupons(data, Data.text(cu, "CustomerID")))
				if (Rows.text(c, "ProviderID").equals(Data.text(r, "ProviderID"))) proms.add(Rows.pick(c, "PromTitle"));
			g.add("Orders_Prom", proms);
			g.add("CarryTpyeList", Rows.pickAll(data.table("carrytypes"), "CarryTitle"));
			JsonArray products = new JsonArray();
			for (JsonObject l : lines(r)) {
				JsonObject o = Rows.pick(l, "ProductName", "SmallPic", "SpecValue", "Num");
				o.add("Price", l.get("UnitPrice"));
				products.add(o);
			}
			g.add("OrdersProducts", products);
			g.addProperty("TotilNum", String.valueOf(pieces(r)));
			g.addProperty("TotilAmount", Rows.money(total(r)));
			pay += total(r);
			shown.add(g);
		}
		for (String[] p : picks) data.table("shopcart").remove(data.first("shopcart", "ShopCartProductID", p[2]));
		JsonObject d = new JsonObject();
		d.add("Orders", shown);
		d.addProperty("PayAmount", Rows.money(pay));
		int points = (int) Rows.num(cu, "Integral");
		d.addProperty("_Balance", String.valueOf(points));
		d.addProperty("_usInteAmount", String.valueOf(points / 100));
		d.add("_AddressList", addresses);
		return Backend.ok(d);
	}
}
