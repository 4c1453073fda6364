package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Comparator;
import java.util.List;

/**
 * Backend stand-in operations: customers, captchas, positions and delivery addresses (Customer.aspx, Captcha.aspx).
 * Passwords travel and are kept in plain text, as the app sends them. A sent captcha is kept in table "captchas"
 * (Num, SendType, Captcha, and the Token that a right check hands out). Positions and delivery addresses share
 * table "contactors": Kind 1 home, 2 company, 3 another place the customer keeps, 4 a delivery address.
 */
final class AccountOps {
	private static final SecureRandom RANDOM = new SecureRandom();
	private static final String[] LOGIN = { "CustomerID", "UserName", "TrueName", "ProvContactorID", "HeadPic", "NickName",
			"PhoneNum", "Email" };

	static void register(Backend b) {
		String c = "/Customer.aspx";
		b.on(c, "cuslogin", (req, data) -> {
			JsonObject cu = byName(data, req.get("Username"));
			if (cu == null) return Backend.fail("用户名不存在");
			if (!Rows.text(cu, "Password").equals(req.get("pwd"))) return Backend.fail("密码错误");
			return Backend.reply("1", "登录成功", Rows.pick(cu, LOGIN));
		});
		// status "1" when no customer has the number yet
		b.on(c, "mobileexist", (req, data) -> byName(data, req.get("mobile")) == null ? Backend.reply("1", "该号码可以使用", null)
				: Backend.fail("该号码已经被使用"));
		b.on(c, "regcustomer", (req, data) -> {
			String phone = req.get("Phonenum"), pwd = req.get("pwd");
			if (Rows.blank(phone) || !phone.matches("\\d{11}")) return Backend.fail("手机号码有误");
			if (Rows.blank(pwd)) return Backend.fail("密码不能为空");
			if (byName(data, phone) != null) return Backend.fail("该手机号已注册");
			JsonObject cu = new JsonObject();
			cu.addProperty("CustomerID", String.valueOf(data.nextId("customers", "CustomerID")));
			for (String k : LOGIN) if (!k.equals("CustomerID")) cu.addProperty(k, "");
			cu.addProperty("UserName", phone);
			cu.addProperty("PhoneNum", phone);
			cu.addProperty("Password", pwd);
			cu.addProperty("Integral", "0");
			data.table("customers").add(cu);
			return Backend.reply("1", "注册成功", null);
		});
		b.on(c, "modifypwd", (req, data) -> {
			JsonObject cu = Rows.customer(data, req.get("customerid"));
			if (cu == null) return Backend.fail("用户不存在");
			if (!Rows.text(cu, "Password").equals(req.get("Oripwd"))) return Backend.fail("原密码错误");
			if (Rows.blank(req.get("Newpwd"))) return Backend.fail("新密码不能为空");
			cu.addProperty("Password", req.get("Newpwd"));
			return Backend.reply("1", "密码修改成功", null);
		});
		b.on(c, "getcustomerbyuname", (req, data) -> {
			JsonObject cu = byName(data, req.get("Username"));
			return cu == null ? Backend.fail("该用户不存在") : Backend.ok(Rows.pick(cu, "PhoneNum", "Email"));
		});
		// sendType "sms" names the customer by Phonenum, "Email" by Email; Token is the one checkcaptcha gave
		b.on(c, "findpwd", (req, data) -> {
			boolean sms = "sms".equalsIgnoreCase(req.get("sendType"));
			String num = sms ? req.get("Phonenum") : req.get("Email");
			JsonObject cap = null;
			for (JsonObject r : data.where("captchas", "Num", num))
				if (!Rows.blank(req.get("Token")) && req.get("Token").equals(Data.text(r, "Token"))) cap = r;
			if (cap == null) return Backend.fail("验证信息已失效,请重新获取验证码");
			JsonObject cu = data.first("customers", sms ? "PhoneNum" : "Email", num);
			if (cu == null) return Backend.fail("该用户不存在");
			if (Rows.blank(req.get("pwd"))) return Backend.fail("密码不能为空");
			cu.addProperty("Password", req.get("pwd"));
			cap.remove("Token");
			return Backend.reply("1", "密码重置成功", null);
		});

		b.on(c, "getpositionlist", (req, data) -> Backend.ok(Rows.pickAll(Rows.page(req, contactors(data,
				req.get("customerid"), false)), "ContactorID", "Address")));
		b.on(c, "editposition", (req, data) -> {
			JsonObject p = data.first("contactors", "ContactorID", req.get("contactorid"));
			if (p == null || "4".equals(Data.text(p, "Kind"))) return Backend.fail("该位置不存在");
			if (Rows.blank(req.get("address"))) return Backend.fail("地址不能为空");
			p.addProperty("Address", req.get("address"));
			if (!Rows.blank(req.get("Province"))) p.addProperty("Province", req.get("Province"));
			return Backend.reply("1", "保存成功", null);
		});
		// deletes a position or a delivery address: both callers send this operation
		b.on(c, "delposition", (req, data) -> data.table("contactors")
				.remove(data.first("contactors", "ContactorID", req.get("contactorid")))
						? Backend.reply("1", "删除成功", null) : Backend.fail("该地址不存在"));
		b.on(c, "getdelivery", (req, data) -> {
			JsonArray out = new JsonArray();
			for (JsonObject r : Rows.page(req, contactors(data, req.get("customerid"), true))) {
				JsonObject o = Rows.pick(r, "ContactorID", "TrueName", "Mobile", "Zip", "Address");
				o.addProperty("ProvinceName", name(data, "provinces", "ProvinceID", r));
				o.addProperty("CityName", name(data, "provcities", "CityID", r));
				o.addProperty("CityZoneName", name(data, "cityzones", "CityZoneID", r));
				out.add(o);
			}
			return Backend.ok(out);
		});
		b.on(c, "adddelivery", (req, data) -> {
			if (Rows.customer(data, req.get("customerid")) == null) return Backend.fail("请先登录");
			JsonObject d = new JsonObject();
			d.addProperty("ContactorID", String.valueOf(data.nextId("contactors", "ContactorID")));
			d.addProperty("CustomerID", req.get("customerid").trim());
			d.addProperty("Kind", "4");
			String err = delivery(req, data, d, true);
			if (err != null) return Backend.fail(err);
			data.table("contactors").add(d);
			return Backend.reply("1", "添加成功", null);
		});
		b.on(c, "editdelivery", (req, data) -> {
			JsonObject d = data.first("contactors", "ContactorID", req.get("contactorid"));
			if (d == null || !"4".equals(Data.text(d, "Kind"))) return Backend.fail("该地址不存在");
			String err = delivery(req, data, d, false);
			return err != null ? Backend.fail(err) : Backend.reply("1", "修改成功", null);
		});

		String cap = "/Captcha.aspx";
		// a new random code for the number or e-mail address, kept in "captchas"; the reply carries it too
		b.on(cap, "sendcaptcha", (req, data) -> {
			String type = String.valueOf(req.get("sendType")).toLowerCase(), num = req.get("num");
			if (!("sms".equals(type) && num != null && num.matches("\\d{11}")
					|| "email".equals(type) && num != null && num.contains("@"))) return Backend.fail("号码有误");
			JsonObject r = new JsonObject();
			r.addProperty("Num", num);
			r.addProperty("SendType", type);
			r.addProperty("Captcha", String.format("%06d", RANDOM.nextInt(1000000)));
			data.table("captchas").add(r);
			return Backend.reply("1", "验证码已发送", Rows.pick(r, "Captcha"));
		});
		// right when the code is the last one sent to that number; the answer then carries the Token findpwd wants
		b.on(cap, "checkcaptcha", (req, data) -> {
			JsonObject last = null;
			for (JsonObject r : data.where("captchas", "Num", req.get("num")))
				if (Rows.text(r, "SendType").equalsIgnoreCase(req.get("sendType"))) last = r;
			if (last == null || !Rows.text(last, "Captcha").equals(req.get("Captcha"))) return Backend.fail("验证码错误");
			last.addProperty("Token", Long.toHexString(RANDOM.nextLong()));
			return Backend.reply("1", "验证成功", Rows.pick(last, "Token"));
		});
	}

	/** The customer whose user name, phone number or e-mail address is the given one. */
	private static JsonObject byName(Data data, String name) {
		if (Rows.blank(name)) return null;
		for (String f : new String[] { "UserName", "PhoneNum", "Email" }) {
			JsonObject cu = data.first("customers", f, name.trim());
			if (cu != null) return cu;
		}
		return null;
	}

	/** The customer's delivery addresses (default first) or positions (home, company, others). */
	static List<JsonObject> contactors(Data data, String customerId, boolean delivery) {
		List<JsonObject> rows = data.select("contactors", r -> Rows.text(r, "CustomerID").equals(customerId)
				&& "4".equals(Data.text(r, "Kind")) == delivery);
		rows.sort(Comparator.comparing((JsonObject r) -> delivery ? ("true".equals(Data.text(r, "IsDefault")) ? 0 : 1)
				: Rows.num(r, "Kind")).thenComparing(r -> Rows.num(r, "ContactorID")));
		return rows;
	}

	static String name(Data data, String table, String idField, JsonObject row) {
		JsonObject r = data.first(table, idField, Rows.text(row, idField));
		return r == null ? "" : Rows.text(r, idField.replace("ID", "Name"));
	}

	/** Fills a delivery address from the request; an edit keeps the area when no area ids are sent. */
	private static String delivery(Backend.Req req, Data data, JsonObject d, boolean isNew) {
		String p = req.get("provinceid"), ci = req.get("cityId"), z = req.get("cityZoneId");
		if (!Rows.blank(p) || !Rows.blank(ci) || !Rows.blank(z) || isNew) {
			JsonObject zone = data.first("cityzones", "CityZoneID", z);
			JsonObject city = data.first("provcities", "CityID", ci);
			if (zone == null || city == null || !Rows.text(zone, "CityID").equals(ci)
					|| !Rows.text(city, "ProvinceID").equals(p)) return "请选择所在地区";
		}
		for (String k : new String[] { "truename", "address" })
			if (Rows.blank(req.get(k)) && (isNew || req.get(k) != null)) return "收货人和详细地址不能为空";
		String[][] fields = { { "truename", "TrueName" }, { "address", "Address" }, { "zipcode", "Zip" },
				{ "Phonenum", "Mobile" }, { "provinceid", "ProvinceID" }, { "cityId", "CityID" }, { "cityZoneId", "CityZoneID" } };
		for (String[] f : fields)
			if (!Rows.blank(req.get(f[0])) || isNew) d.addProperty(f[1], Rows.blank(req.get(f[0])) ? "" : req.get(f[0]).trim());
		if ("true".equals(req.get("isdefault")))
			for (JsonObject o : contactors(data, Data.text(d, "CustomerID"), true)) o.addProperty("IsDefault", "false");
		d.addProperty("IsDefault", String.valueOf("true".equals(req.get("isdefault")) || "true".equals(Data.text(d, "IsDefault"))));
		return null;
	}
}
