package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Backend stand-in operations: chat with a store's customer service (Chat.aspx). Tables: agents (a store's
 * customer-service people) and chats (messages between a customer and an agent; WTW 1 = from the agent,
 * 2 = from the customer; IsRead 0/1).
 */
final class ChatOps {
	static void register(Backend b) {
		b.on("/Chat.aspx", "getkflist", (req, data) -> {
			JsonArray out = new JsonArray();
			for (JsonObject a : data.where("agents", "ProviderID", req.get("providerID"))) {
				JsonObject o = Rows.pick(a, "Name", "IsOnline");
				o.add("ID", a.get("ProvContactorID"));
				out.add(o);
			}
			return Backend.ok(out);
		});
		// The customer's messages with the store's agents, oldest first (the last num when sent); the
		// agents' messages count as read from then on.
		b.on("/Chat.aspx", "loadmessagelist", (req, data) -> {
			List<JsonObject> rows = data.select("chats", m -> Data.text(m, "CustomerID").equals(req.get("customerid"))
					&& Data.text(agent(data, m), "ProviderID").equals(req.get("providerID")));
			int num = req.num("num", 0);
			if (num > 0 && rows.size() > num) rows = rows.subList(rows.size() - num, rows.size());
			JsonArray list = new JsonArray();
			for (JsonObject m : rows) {
				if ("1".equals(Data.text(m, "WTW"))) m.addProperty("IsRead", "1");
				JsonObject o = shown(data, m, "WTW");
				JsonObject c = Rows.customer(data, Data.text(m, "CustomerID"));
				String nick = c == null ? null : Data.text(c, "NickName");
				o.addProperty("Name", nick == null || nick.isEmpty() ? (c == null ? null : Data.text(c, "UserName")) : nick);
				if (!"1".equals(Data.text(m, "WTW"))) o.add("HeadPic", c == null ? null : c.get("HeadPic"));
				list.add(o);
			}
			JsonObject out = new JsonObject();
			out.add("messageInfo", list);
			return Backend.ok(out);
		});
		// The unread messages of direction wtw between the customer and the agent, oldest first.
		b.on("/Chat.aspx", "getnewmsg", (req, data) -> {
			JsonArray out = new JsonArray();
			for (JsonObject m : data.select("chats", m -> Data.text(m, "CustomerID").equals(req.get("customerid"))
					&& Data.text(m, "ProvContactorID").equals(req.get("provcontactorid"))
					&& Data.text(m, "WTW").equals(req.get("wtw")) && "0".equals(Data.text(m, "IsRead"))))
				out.add(shown(data, m, "MessageID"));
			return Backend.ok(out);
		});
		// Marks the message read, and with it the unread ones of its conversation in the same direction
		// (the app sends the first of the new messages it then shows).
		b.on("/Chat.aspx", "SetRead", (req, data) -> {
			JsonObject read = data.first("chats", "MessageID", req.get("messageid"));
			if (read == null) return Backend.fail("消息不存在");
			for (JsonObject m : data.table("chats"))
				if (same(m, read, "CustomerID") && same(m, read, "ProvContactorID") && same(m, read, "WTW")) m.addProperty("IsRead", "1");
			return Backend.ok(null);
		});
		// The customer's conversations, one per agent, latest first: the store and agent, the count of the
		// agent's unread messages and the last message.
		b.on("/Chat.aspx", "getprovlist", (req, data) -> {
			Map<String, JsonObject> last = new LinkedHashMap<>();
			for (JsonObject m : data.where("chats", "CustomerID", req.get("customerid"))) {
				last.remove(Data.text(m, "ProvContactorID"));
				last.put(Data.text(m, "ProvContactorID"), m);
			}
			List<JsonObject> latest = new ArrayList<>(last.values());
			Collections.reverse(latest);
			JsonArray out = new JsonArray();
			for (JsonObject m : latest) {
				JsonObject a = agent(data, m), o = Rows.pick(m, "CustomerID", "ProvContactorID");
				o.add("ProviderID", a.get("ProviderID"));
				o.add("StoreName", Rows.store(data, a).get("StoreName"));
				o.add("Name", a.get("Name"));
				o.add("HeadPic", a.get("HeadPic"));
				o.addProperty("NewNum", String.valueOf(data.select("chats", c -> same(c, m, "CustomerID")
						&& same(c, m, "ProvContactorID") && "1".equals(Data.text(c, "WTW")) && "0".equals(Data.text(c, "IsRead"))).size()));
				JsonArray messages = new JsonArray();
				messages.add(Rows.pick(m, "MessageContent", "LogDate"));
				o.add("Messages", messages);
				out.add(o);
			}
			return Backend.ok(out);
		});
		b.on("/Chat.aspx", "sendmsg", (req, data) -> {
			String text = req.get("strcontent");
			if (Rows.customer(data, req.get("customerid")) == null) return Backend.fail("请先登录");
			if (data.first("agents", "ProvContactorID", req.get("provcontactorid")) == null) return Backend.fail("客服不存在");
			if (text == null || text.trim().isEmpty()) return Backend.fail("内容不能为空");
			JsonObject m = new JsonObject();
			m.addProperty("MessageID", String.valueOf(data.nextId("chats", "MessageID")));
			m.addProperty("CustomerID", req.get("customerid"));
			m.addProperty("ProvContactorID", req.get("provcontactorid"));
			m.addProperty("WTW", Rows.or(req.get("wtw"), "2"));
			m.addProperty("MessageContent", text);
			m.addProperty("LogDate", Rows.now().replace(' ', 'T'));
			m.addProperty("IsRead", "0");
			data.table("chats").add(m);
			return Backend.ok(null);
		});
	}

	private static boolean same(JsonObject a, JsonObject b, String key) {
		return Data.text(a, key).equals(Data.text(b, key));
	}

	private static JsonObject agent(Data data, JsonObject m) {
		return data.first("agents", "ProvContactorID", Data.text(m, "ProvContactorID"));
	}

	/** A message as the chat shows it (with its field key too): from the store, with the agent's picture. */
	private static JsonObject shown(Data data, JsonObject m, String key) {
		JsonObject a = agent(data, m), o = Rows.pick(m, key, "MessageContent", "LogDate");
		o.add("StoreName", Rows.store(data, a).get("StoreName"));
		o.add("HeadPic", a.get("HeadPic"));
		return o;
	}
}
