/*
 * Registers handlers on the Backend. Each is a lambda that reads request fields, looks up or
 * filters rows of the shared in-memory Data tables, and returns Backend.ok, Backend.fail or
 * Backend.reply. The writing handlers check their inputs in order before touching a table. They
 * then add a row, or in delarticle remove one, so later calls in the same run see the change.
 * Private helpers join the tables: near orders stores by distance, membership finds a customer's
 * row for a store, and card and orderInfo build the shown fields from a store, level or order
 * line. getbuyermessagelist marks the listed messages read, which lowers the unread counts that
 * getbuyermessage reports afterwards.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Backend stand-in operations: regions, coupons, member cards, messages, comments, found articles, favourites,
 * feedback, help (Common.aspx, Coupon.aspx, MemCard.aspx, Message.aspx, Comment.aspx, FindIt.aspx,
 * FavoriteShop.aspx, Suggestion.aspx, WebFunction.aspx gethelpbuyer). "Nearby" means within NEAR metres of the
 * LocalX (latitude) / LocalY (longitude) sent, nearest first. Message kinds (MsgKind): 1 官方消息, 2 服务交易消息,
 * 3 物流消息, 4 降价消息.
 */
final class MineOps {
	private static final double NEAR = 5000;
	private static final String[] COUPON = { "ProviderID", "StoreName", "PromTitle", "Description",
			"PromPicture", "bDate", "eDate" };

	static void register(Backend b) {
		String c = "/Common.aspx";
		b.on(c, "getprovince", (req, data) -> Backend.ok(Rows.pickAll(data.table("provinces"), "ProvinceID", "ProvinceName")));
		b.on(c, "getcity", (req, data) -> Backend.ok(Rows.pickAll(data.where("provcities", "ProvinceID",
				req.get("provinceid")), "CityID", "CityName", "ProvinceID")));
		b.on(c, "getcityzone", (req, data) -> Backend.ok(Rows.pickAll(data.where("cityzones", "CityID",
				req.get("cityId")), "CityZoneID", "CityZoneName")));
		b.on(c, "getbizcircles", (req, data) -> Backend.ok(Rows.pickAll(data.where("bizcircles", "CityZoneID",
				req.get("cityZoneId")), "SmallAreaName")));
		// jtType 1 is the subway: the city's lines (Stations: their station names, comma separated), or with lineName
		// the stations of that line
		b.on(c, "gettrafficline", (req, data) -> {
			JsonArray out = new JsonArray();
			for (JsonObject l : data.select("trafficlines", r -> Rows.text(r, "JtType").equals(req.get("jtType"))
					&& Rows.text(r, "CityName").equals(req.get("cityName")))) {
				String[] stations = Rows.text(l, "Stations").split(",");
				if (Rows.blank(req.get("lineName"))) out.add(Rows.pick(l, "Name", "Stations"));
				else if (Rows.text(l, "Name").equals(req.get("lineName"))) for (String st : stations) {
					JsonObject o = new JsonObject();
					o.addProperty("Name", st);
					out.add(o);
				}
			}
			return out.size() == 0 ? Backend.fail("没有该线路") : Backend.ok(out);
		});

		b.on("/Coupon.aspx", "getcouponlist", (req, data) -> Backend.ok(Rows.pickAll(Rows.page(req,
				coupons(data, req.get("customerid"))), COUPON)));
		b.on("/Coupon.aspx", "getnearcouponlist", (req, data) -> {
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject s : near(req, data))
				for (JsonObject cp : data.where("coupons", "ProviderID", Data.text(s, "ProviderID"))) rows.add(coupon(data, cp));
			return Backend.ok(Rows.pickAll(Rows.page(req, rows), COUPON));
		});

		String m = "/MemCard.aspx";
		b.on(m, "getmemcardlist", (req, data) -> Backend.ok(Rows.page(req, data.where("memberships", "CustomerID",
				req.get("customerid")), ms -> card(data, ms, "ProviderID", "StoreName", "Address"))));
		// stores with member levels near the point; IsMemCard holds the customer's level there (empty: not a member)
		b.on(m, "getnearmemcardlist", (req, data) -> {
			List<JsonObject> stores = near(req, data);
			stores.removeIf(s -> data.first("cuslevels", "ProviderID", Data.text(s, "ProviderID")) == null);
			return Backend.ok(Rows.page(req, stores, s -> {
				JsonObject o = Rows.pick(s, "ProviderID", "StoreName", "Address");
				JsonArray is = new JsonArray();
				JsonObject ms = membership(data, req.get("customerid"), Data.text(s, "ProviderID"));
				if (ms != null) is.add(card(data, ms));
				o.add("IsMemCard", is);
				return o;
			}));
		});
		b.on(m, "getdetailcuslevel", (req, data) -> {
			JsonObject ms = membership(data, req.get("customerid"), req.get("providerID"));
			if (ms == null) return Backend.fail("您还不是该店会员");
			JsonArray out = new JsonArray();
			out.add(card(data, ms, "StoreName", "Logo"));
			return Backend.ok(out);
		});
		// the customer joins the store at its first level
		b.on(m, "applyforcuslevel", (req, data) -> {
			String cid = req.get("customerid"), pid = req.get("providerid");
			if (Rows.customer(data, cid) == null) return Backend.fail("请先登录");
			List<JsonObject> levels = data.where("cuslevels", "ProviderID", pid);
			if (levels.isEmpty()) return Backend.fail("该店铺暂无会员卡");
			if (membership(data, cid, pid) != null) return Backend.fail("您已经是该店会员");
			JsonObject ms = new JsonObject();
			ms.addProperty("CustomerID", cid.trim());
			ms.addProperty("ProviderID", pid);
			ms.add("CusLevelID", levels.get(0).get("CusLevelID"));
			data.table("memberships").add(ms);
			return Backend.reply("1", "申请成功", null);
		});

		// one row per message kind the customer has: the newest message and the count of unread ones
		b.on("/Message.aspx", "getbuyermessage", (req, data) -> {
			JsonArray out = new JsonArray();
			for (int k = 1; k <= 4; k++) {
				List<JsonObject> ms = messages(data, req.get("customerid"), String.valueOf(k));
				if (ms.isEmpty()) continue;
				JsonObject o = new JsonObject();
				o.addProperty("MsgKind", String.valueOf(k));
				o.addProperty("NoReadNum", String.valueOf(ms.stream().filter(r -> !"true".equals(Data.text(r, "IsRead"))).count()));
				o.add("CuMeess", Rows.pick(ms.get(0), "MessageContent", "LogDate"));
				out.add(o);
			}
			return Backend.ok(out);
		});
		// the messages of one kind, newest first; they count as read from then on
		b.on("/Message.aspx", "getbuyermessagelist", (req, data) -> {
			List<JsonObject> ms = messages(data, req.get("customerid"), req.get("msgtype"));
			JsonArray out = Rows.pickAll(ms, "Title", "MessageContent");
			for (JsonObject r : ms) r.addProperty("IsRead", "true");
			return Backend.ok(out);
		});

		// the lines of the customer's finished orders not yet reviewed, newest order first (isAnonymous "false": the app
		// offers the first evaluation), then the customer's reviews of bought lines (those with OrderInfo), newest first
		// (isAnonymous "true": the app offers a follow-up); follow-ups (ParentID) are not listed. Table "reviews" is
		// shared with the product page's reviews.
		b.on("/Comment.aspx", "getcomlist", (req, data) -> {
			List<JsonObject> rows = new ArrayList<>();
			List<JsonObject> orders = data.select("orders", o -> Rows.text(o, "CustomerID").equals(req.get("customerid"))
					&& "5".equals(Data.text(o, "OrdersStatus")));
			Rows.newestFirst(orders);
			for (JsonObject o : orders)
				for (JsonObject l : OrderOps.lines(o))
					if (data.where("reviews", "OrdersProductID", Data.text(l, "OrdersProductID")).isEmpty()) {
						JsonObject p = new JsonObject();
						p.add("OrderInfo", orderInfo(data, o, l));
						p.addProperty("isAnonymous", "false");
						rows.add(p);
					}
			List<JsonObject> reviews = data.select("reviews", r -> Rows.text(r, "CustomerID").equals(req.get("customerid"))
					&& r.has("OrderInfo") && Rows.blank(Data.text(r, "ParentID")));
			Rows.newestFirst(reviews);
			for (JsonObject r : reviews) {
				JsonObject p = r.deepCopy();
				p.addProperty("isAnonymous", "true");
				rows.add(p);
			}
			return Backend.ok(Rows.pickAll(Rows.page(req, rows), "PRoContent", "LogDate", "RevertContent", "ReplyDate",
					"isAnonymous", "OrderInfo"));
		});
		// a review of a bought product (an order line of a finished order; given by productid only, a finished line not
		// yet reviewed is preferred); a second one on the same line, or one naming proreviewid, is the follow-up (one per
		// review)
		b.on("/Comment.aspx", "addproreview", (req, data) -> {
			String cid = req.get("customerid");
			if (Rows.customer(data, cid) == null) return Backend.fail("请先登录");
			if (Rows.blank(req.get("procontent"))) return Backend.fail("请输入评价内容");
			JsonObject order = null, line = null;
			for (JsonObject o : data.where("orders", "CustomerID", cid.trim()))
				for (JsonObject l : OrderOps.lines(o)) {
					boolean open = "5".equals(Data.text(o, "OrdersStatus"))
							&& data.where("reviews", "OrdersProductID", Data.text(l, "OrdersProductID")).isEmpty();
					if (Rows.blank(req.get("ordersproductid"))
							? Rows.text(l, "ProductID").equals(req.get("productid")) && (line == null || open)
							: Rows.text(l, "OrdersProductID").equals(req.get("ordersproductid").trim())) {
						order = o;
						line = l;
					}
				}
			if (line == null) return Backend.fail("您没有购买过该商品");
			if (!"5".equals(Data.text(order, "OrdersStatus"))) return Backend.fail("订单完成后才能评价");
			String lineId = Data.text(line, "OrdersProductID");
			JsonObject first = null;
			for (JsonObject r : data.where("reviews", "CustomerID", cid.trim()))
				if (Rows.blank(Data.text(r, "ParentID")) && (lineId.equals(Data.text(r, "OrdersProductID"))
						|| Rows.text(r, "ProReviewID").equals(req.get("proreviewid")))) first = r;
			if (first != null && !data.where("reviews", "ParentID", Data.text(first, "ProReviewID")).isEmpty())
				return Backend.fail("您已经追加过评价");
			JsonObject r = new JsonObject();
			r.addProperty("ProReviewID", String.valueOf(data.nextId("reviews", "ProReviewID")));
			r.addProperty("CustomerID", cid.trim());
			r.add("ProductID", line.get("ProductID"));
			r.addProperty("OrdersProductID", lineId);
			r.addProperty("ParentID", first == null ? "" : Data.text(first, "ProReviewID"));
			r.addProperty("PRoContent", req.get("procontent"));
			r.add("ProSpec", line.get("SpecValue"));
			r.addProperty("Grade", req.get("grade") == null ? "" : req.get("grade"));
			r.addProperty("LogDate", Rows.now().replace(' ', 'T'));
			if (first == null) r.add("OrderInfo", orderInfo(data, order, line));
			data.table("reviews").add(r);
			return Backend.reply("1", first == null ? "评价成功" : "追加评价成功", null);
		});

		String f = "/FindIt.aspx";
		b.on(f, "getarticlelist", (req, data) -> {
			List<JsonObject> rows = data.where("articles", "CustomerID", req.get("customerid"));
			Rows.newestFirst(rows);
			return Backend.ok(Rows.pickAll(Rows.page(req, rows), "ArticleID", "Title", "KeyWords", "LogDate", "LocalX", "LocalY"));
		});
		b.on(f, "getarticle", (req, data) -> {
			JsonObject a = article(req, data);
			if (a == null) return Backend.fail("文章不存在");
			JsonArray out = new JsonArray();
			out.add(Rows.pick(a, "Title", "KeyWords", "Contents", "SummaryImg", "LogDate", "LocalX", "LocalY"));
			return Backend.ok(out);
		});
		b.on(f, "delarticle", (req, data) -> {
			JsonObject a = article(req, data);
			if (a == null) return Backend.fail("文章不存在");
			data.table("articles").remove(a);
			return Backend.reply("1", "删除成功", null);
		});
		b.on(f, "insertarticlelist", (req, data) -> {
			if (Rows.customer(data, req.get("customerid")) == null) return Backend.fail("请先登录");
			if (Rows.blank(req.get("title")) || Rows.blank(req.get("content"))) return Backend.fail("标题和内容不能为空");
			JsonObject a = new JsonObject();
			a.addProperty("ArticleID", String.valueOf(data.nextId("articles", "ArticleID")));
			a.addProperty("CustomerID", req.get("customerid").trim());
			a.addProperty("Title", req.get("title"));
			a.addProperty("KeyWords", Rows.blank(req.get("productname")) ? "" : req.get("productname"));
			a.addProperty("Contents", req.get("content"));
			a.addProperty("SummaryImg", Rows.blank(req.get("summaryimg")) ? "" : req.get("summaryimg"));
			a.addProperty("LogDate", Rows.now());
			a.addProperty("LocalX", Rows.blank(req.get("LocalX")) ? "" : req.get("LocalX"));
			a.addProperty("LocalY", Rows.blank(req.get("LocalY")) ? "" : req.get("LocalY"));
			data.table("articles").add(a);
			return Backend.reply("1", "发布成功", null);
		});

		b.on("/FavoriteShop.aspx", "getfavshoplist", (req, data) -> {
			JsonArray out = new JsonArray();
			for (JsonObject fav : Rows.page(req, data.where("favshops", "CustomerID", req.get("customerid")))) {
				JsonObject s = Rows.store(data, fav);
				JsonObject o = Rows.pick(s, "StoreName", "Address", "ProductCataName", "LocalX", "LocalY");
				o.add("ProviderID", fav.get("ProviderID"));
				o.addProperty("IsMem", String.valueOf(membership(data, req.get("customerid"), Data.text(fav, "ProviderID")) != null));
				out.add(o);
			}
			return Backend.ok(out);
		});
		b.on("/FavoriteShop.aspx", "addfavprov", (req, data) -> {
			String cid = req.get("customerid"), pid = req.get("providerID");
			if (Rows.customer(data, cid) == null) return Backend.fail("请先登录");
			if (data.first("stores", "ProviderID", pid) == null) return Backend.fail("店铺不存在");
			for (JsonObject fav : data.where("favshops", "CustomerID", cid.trim()))
				if (pid.equals(Data.text(fav, "ProviderID"))) return Backend.fail("您已经收藏过该店铺");
			JsonObject fav = new JsonObject();
			fav.addProperty("CustomerID", cid.trim());
			fav.addProperty("ProviderID", pid);
			data.table("favshops").add(fav);
			return Backend.reply("1", "收藏成功", null);
		});

		// the feedback is kept in "suggestions", also from a visitor (empty customerid)
		b.on("/Suggestion.aspx", "addsuggestion", (req, data) -> {
			if (Rows.blank(req.get("content"))) return Backend.fail("内容不能为空");
			JsonObject s = new JsonObject();
			s.addProperty("CustomerID", Rows.blank(req.get("customerid")) ? "" : req.get("customerid"));
			s.addProperty("Content", req.get("content"));
			data.table("suggestions").add(s);
			return Backend.reply("1", "提交成功", null);
		});
		b.on("/WebFunction.aspx", "gethelpbuyer", (req, data) -> Backend.ok(Rows.pickAll(data.where("helparticles",
				"HelpCenterCateId", req.get("HelpCenterCateId")), "HelpCenterNewsTitle", "Href")));
	}

	/** The customer's coupons, with their store's name. */
	static List<JsonObject> coupons(Data data, String customerId) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject mine : data.where("mycoupons", "CustomerID", customerId)) {
			JsonObject cp = data.first("coupons", "PromotionID", Data.text(mine, "PromotionID"));
			if (cp != null) out.add(coupon(data, cp));
		}
		return out;
	}

	private static JsonObject coupon(Data data, JsonObject cp) {
		JsonObject o = cp.deepCopy();
		o.add("StoreName", Rows.store(data, cp).get("StoreName"));
		return o;
	}

	/** The stores within NEAR metres of the request's LocalX/LocalY, nearest first. */
	private static List<JsonObject> near(Backend.Req req, Data data) {
		double[] at = Rows.at(req);
		if (at == null) return new ArrayList<>();
		List<JsonObject> out = data.select("stores", s -> Rows.meters(at, s) <= NEAR);
		out.sort(Comparator.comparingDouble(s -> Rows.meters(at, s)));
		return out;
	}

	private static JsonObject membership(Data data, String customerId, String providerId) {
		for (JsonObject ms : data.where("memberships", "CustomerID", customerId))
			if (Rows.text(ms, "ProviderID").equals(providerId)) return ms;
		return null;
	}

	/** The named fields of the membership's store, with the membership's CusLevelName. */
	private static JsonObject card(Data data, JsonObject ms, String... storeFields) {
		JsonObject o = Rows.pick(Rows.store(data, ms), storeFields);
		o.add("CusLevelName", data.first("cuslevels", "CusLevelID", Rows.text(ms, "CusLevelID")).get("CusLevelName"));
		return o;
	}

	private static List<JsonObject> messages(Data data, String customerId, String kind) {
		List<JsonObject> ms = data.select("messages", r -> Rows.text(r, "CustomerID").equals(customerId)
				&& Rows.text(r, "MsgKind").equals(kind));
		Rows.newestFirst(ms);
		return ms;
	}

	private static JsonObject article(Backend.Req req, Data data) {
		JsonObject a = data.first("articles", "ArticleID", req.get("articleId"));
		return a != null && Rows.text(a, "CustomerID").equals(req.get("customerid")) ? a : null;
	}

	/** What a review shows of the bought line: its store and product. */
	private static JsonArray orderInfo(Data data, JsonObject order, JsonObject line) {
		JsonObject o = Rows.pick(order, "ProviderID");
		o.add("StoreName", Rows.store(data, order).get("StoreName"));
		o.add("ProductID", line.get("ProductID"));
		o.add("ProductName", line.get("ProductName"));
		o.add("Price", line.get("UnitPrice"));
		o.add("ProSamllPic", line.get("SmallPic"));
		o.addProperty("Num", (int) Rows.num(line, "Num"));
		JsonArray a = new JsonArray();
		a.add(o);
		return a;
	}
}
