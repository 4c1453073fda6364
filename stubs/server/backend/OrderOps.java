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
 * with its lines (OrdersProduct); store fields come from backendA's "stores". OrderType: 1 普通订单, 2 团购订单,
 * 3 外卖 (0 asks for all). OrdersStatus: 1 待付款, 2 已付款, 3 已接单, 4 已发货, 5 已完成, 6 已取消. Table
 * "shopcart" holds cart lines (ShopCartProductID, CustomerID, ProductItemID, Num) of backendA's product items.
 */
final class OrderOps {
	static final String[] STATUS = { "", "待付款", "已付款", "已接单", "已发货", "已完成", "已取消" };
	private static final String[] LINE = { "ProductID", "ProductItemID", "OrdersProductID", "ProductName", "SmallPic",
			"SpecValue", "UnitPrice", "PayAmount", "Num" };

	static void register(Backend b) {
		String o = "/Order.aspx";
		// workbenchid "1" (the Mine tab's 待付款 row) keeps the unpaid orders only
		b.on(o, "getorderslist", (req, data) -> {
			String type = req.get("ordertype");
			List<JsonObject> rows = data.select("orders", r -> Rows.text(r, "CustomerID").equals(req.get("customerid"))
					&& (Rows.blank(type) || "0".equals(type) || type.equals(Data.text(r, "OrderType")))
					&& (!"1".equals(req.get("workbenchid")) || "1".equals(Data.text(r, "OrdersStatus"))));
			Rows.newestFirst(rows);
			JsonArray list = new JsonArray();
			for (JsonObject r : Rows.page(req, rows)) {
				JsonObject out = Rows.pick(r, "OrdersID", "OrdersCode", "LogDate", "ProviderID", "OrderType", "OrdersStatus",
						"PayStatus", "CarryTypeID", "PaymentKind");
				JsonObject s = Rows.store(data, Data.text(r, "ProviderID"));
				out.add("StoreName", s.get("StoreName"));
				out.add("ProvContactorID", s.get("ProvContactorID"));
				out.addProperty("StatusDesc", desc(r));
				out.addProperty("PaymentAmount", Rows.money(total(r)));
				JsonArray lines = new JsonArray();
				for (JsonElement l : r.getAsJsonArray("OrdersProduct")) {
					JsonObject line = Rows.pick(l.getAsJsonObject(), LINE);
					line.addProperty("PayAmount", Rows.money(Rows.num(line, "UnitPrice") * Rows.num(line, "Num")));
					lines.add(line);
				}
				out.add("OrdersProduct", lines);
				list.add(out);
			}
			JsonObject d = new JsonObject();
			d.addProperty("RecordCount", String.valueOf(rows.size()));
			d.add("OrderList", list);
			return Backend.ok(d);
		});
		// one order in a list; its OrdersStatus is the status as the screen shows it (待付款 ...)
		b.on(o, "getorderdetail", (req, data) -> {
			JsonObject r = order(req, data);
			if (r == null) return Backend.fail("订单不存在");
			JsonObject out = Rows.pick(r, "OrdersID", "OrdersCode", "LogDate", "OrderType", "CarryType", "PayStatus", "ConID",
					"ConName", "ConMobile", "ConAddress", "Description", "ProviderID", "PayKind", "PaymentCode", "PaymentDate",
					"TKPassword", "Proms");
			JsonObject s = Rows.store(data, Data.text(r, "ProviderID"));
			for (String k : new String[] { "StoreName", "ProvContactorID", "Address", "LocalX", "LocalY", "Telephone" })
				out.add(k, s.get(k));
			out.addProperty("OrdersStatus", desc(r));
			JsonArray lines = new JsonArray();
			int n = 0;
			for (JsonElement l : r.getAsJsonArray("OrdersProduct")) {
				lines.add(Rows.pick(l.getAsJsonObject(), "ProductID", "ProductItemID", "ProductName", "SmallPic", "SpecValue",
						"UnitPrice", "Num", "TakeCode"));
				n += (int) Rows.num(l.getAsJsonObject(), "Num");
			}
			out.add("OrdersProducts", lines);
			out.addProperty("TotilNum", String.valueOf(n));
			out.addProperty("TotilAmount", Rows.money(total(r)));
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
		JsonObject r = data.first("orders", "OrdersID", String.valueOf(req.get("ordersid")));
		return r != null && Rows.text(r, "CustomerID").equals(req.get("customerid")) ? r : null;
	}

	private static String desc(JsonObject order) {
		int s = (int) Rows.num(order, "OrdersStatus");
		return s > 0 && s < STATUS.length ? STATUS[s] : "";
	}

	/** What the customer pays for the order: its lines plus the carry fee. */
	private static double total(JsonObject order) {
		double t = Rows.num(order, "CarryFee");
		for (JsonElement l : order.getAsJsonArray("OrdersProduct"))
			t += Rows.num(l.getAsJsonObject(), "UnitPrice") * Rows.num(l.getAsJsonObject(), "Num");
		return t;
	}

	/** Keeps each store's group as a new unpaid order (待付款) of the customer, to the first address; gives it its OrdersCode. */
	private static void store(Data data, JsonObject cu, JsonObject address, Iterable<JsonObject> groups) {
		int lineId = 0;
		for (JsonObject r : data.table("orders"))
			for (JsonElement l : r.getAsJsonArray("OrdersProduct"))
				lineId = Math.max(lineId, (int) Rows.num(l.getAsJsonObject(), "OrdersProductID"));
		for (JsonObject g : groups) {
			String id = String.valueOf(data.nextId("orders", "OrdersID"));
			g.addProperty("OrdersCode", "TS" + Rows.now().substring(0, 10).replace("-", "") + id);
			JsonObject r = Rows.pick(address, "ConID", "ConName", "ConMobile", "ConAddress");
			r.addProperty("OrdersID", id);
			for (String k : new String[] { "OrdersCode", "ProviderID", "LogDate", "CarryTypeID", "CarryFee" }) r.add(k, g.get(k));
			r.add("CustomerID", cu.get("CustomerID"));
			String[][] fields = { { "OrderType", "1" }, { "OrdersStatus", "1" }, { "PayStatus", "0" }, { "CarryType", "快递" },
					{ "PaymentKind", "在线支付" }, { "PayKind", "" }, { "PaymentCode", "" }, { "PaymentDate", "" },
					{ "Description", "" }, { "TKPassword", "" } };
			for (String[] f : fields) r.addProperty(f[0], f[1]);
			r.add("Proms", new JsonArray());
			JsonArray lines = new JsonArray();
			for (JsonElement e : g.getAsJsonArray("OrdersProducts")) {
				JsonObject l = Rows.pick(e.getAsJsonObject(), "ProductID", "ProductItemID", "ProductName", "SmallPic", "SpecValue",
						"UnitPrice", "Num");
				l.addProperty("OrdersProductID", String.valueOf(++lineId));
				l.add("TakeCode", new JsonArray());
				lines.add(l);
			}
			r.add("OrdersProduct", lines);
			data.table("orders").add(r);
		}
	}

	/** An order confirmation: one group per store of the picked items (item id, count, cart line id). */
	private static JsonObject confirm(Backend.Req req, Data data, List<String[]> picks) {
		JsonObject cu = Rows.customer(data, req.get("customerid"));
		if (cu == null) return Backend.fail("请先登录");
		JsonArray addresses = new JsonArray();
		for (JsonObject a : AccountOps.contactors(data, Data.text(cu, "CustomerID"), true)) {
			JsonObject c = new JsonObject();
			c.add("ConID", a.get("ContactorID"));
			c.add("ConName", a.get("TrueName"));
			c.add("ConMobile", a.get("Mobile"));
			c.addProperty("ConAddress", AccountOps.name(data, "provinces", "ProvinceID", a)
					+ AccountOps.name(data, "provcities", "CityID", a) + AccountOps.name(data, "cityzones", "CityZoneID", a)
					+ Rows.text(a, "Address"));
			addresses.add(c);
		}
		if (addresses.size() == 0) return Backend.fail("请先添加收货地址");
		Map<String, JsonObject> groups = new LinkedHashMap<>();
		double pay = 0;
		for (String[] p : picks) {
			JsonObject item = data.first("productitems", "ProductItemID", String.valueOf(p[0]));
			JsonObject prod = item == null ? null : data.first("products", "ProductID", Rows.text(item, "ProductID"));
			if (prod == null) return Backend.fail("该商品不存在");
			int num = Integer.parseInt(p[1]);
			if (item.has("StoreNum") && num > Rows.num(item, "StoreNum")) return Backend.fail("库存不足");
			String pid = Rows.text(prod, "ProviderID");
			JsonObject g = groups.get(pid);
			if (g == null) {
				JsonObject s = Rows.store(data, pid);
				g = Rows.pick(s, "ProviderID", "StoreName", "ProvContactorID", "LocalX", "LocalY", "Telephone");
				g.addProperty("ProviderID", pid);
				g.addProperty("LogDate", Rows.now());
				g.add("UserName", cu.get("UserName"));
				g.add("OrdersProducts", new JsonArray());
				g.addProperty("TotilNum", "0");
				g.addProperty("TotilAmount", "0");
				g.addProperty("CarryFee", "0.00");
				g.addProperty("CarryTypeID", "1");
				g.addProperty("CarryName", "快递");
				g.addProperty("BalanceAmount", "0.00");
				JsonArray proms = new JsonArray();
				for (JsonObject c : MineOps.coupons(data, Data.text(cu, "CustomerID")))
					if (pid.equals(Data.text(c, "ProviderID"))) {
						JsonObject pr = Rows.pick(c, "PromotionID", "PromTitle", "PromValue");
						pr.add("Orders_PromID", c.get("PromotionID"));
						proms.add(pr);
					}
				g.add("Orders_Prom", proms);
				JsonArray carry = new JsonArray();
				for (String[] ct : new String[][] { { "1", "快递" }, { "2", "自提" } }) {
					JsonObject c = new JsonObject();
					c.addProperty("CarryTypeID", ct[0]);
					c.addProperty("CarryTitle", ct[1]);
					c.addProperty("CarryAmount", "0.00");
					carry.add(c);
				}
				g.add("CarryTpyeList", carry);
				groups.put(pid, g);
			}
			double price = StoreOps.itemPrice(item);
			JsonObject line = new JsonObject();
			line.addProperty("ShopCartProductID", p[2]);
			line.add("ProductItemID", item.get("ProductItemID"));
			line.add("ProductID", prod.get("ProductID"));
			line.add("ProductName", prod.get("ProductName"));
			line.add("SmallPic", prod.get("SmallPic"));
			line.addProperty("SpecValue", Rows.text(item, "Style") + "," + Rows.text(item, "Color"));
			line.addProperty("Price", Rows.money(price));
			line.addProperty("UnitPrice", Rows.money(price));
			line.addProperty("Num", String.valueOf(num));
			line.addProperty("Amount", Rows.money(price * num));
			line.addProperty("isNoCarryFee", "true");
			line.add("ProductPromotion", new JsonArray());
			g.getAsJsonArray("OrdersProducts").add(line);
			g.addProperty("TotilNum", String.valueOf((int) Rows.num(g, "TotilNum") + num));
			g.addProperty("TotilAmount", Rows.money(Rows.num(g, "TotilAmount") + price * num));
			g.addProperty("PaymentAmount", Data.text(g, "TotilAmount"));
			pay += price * num;
		}
		store(data, cu, addresses.get(0).getAsJsonObject(), groups.values());
		for (String[] p : picks) data.table("shopcart").remove(data.first("shopcart", "ShopCartProductID", p[2]));
		JsonObject d = new JsonObject();
		JsonArray orders = new JsonArray();
		groups.values().forEach(orders::add);
		d.add("Orders", orders);
		d.addProperty("PayAmount", Rows.money(pay));
		int points = (int) Rows.num(cu, "Integral");
		d.addProperty("_Balance", String.valueOf(points));
		d.addProperty("_usInteAmount", String.valueOf(points / 100));
		d.add("_AddressList", addresses);
		d.add("_SendTimesList", new JsonArray());
		return Backend.ok(d);
	}
}
