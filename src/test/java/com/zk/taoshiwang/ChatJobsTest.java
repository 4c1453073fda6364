/*
 * Tests store chat and the message centre against the backend's data, which is reloaded from its
 * data file before each test; that is why the history holds three lines. Chat screens are opened
 * the way the shop's chat dialog or the message centre starts them. Messages that the test adds to
 * the backend's chats table reach the open screens through their polling. Sent messages are
 * checked both in the list and in the backend's rows. Tables are changed while holding the
 * backend.data lock, because the screens keep querying the server during the test.
 */
package com.zk.taoshiwang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zk.taoshiwang.ui.MineNewsActivity;
import com.zk.taoshiwang.ui.MineNewsClassify;
import com.zk.taoshiwang.ui.MineNewsDetails;
import com.zk.taoshiwang.ui.MineNewsSetActivity;
import com.zk.taoshiwang.ui.SideMerchantsActivity;
import com.zk.taoshiwang.ui.SideMerchantsInfoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** S4 chat with a store's customer service, N1 message centre, N2 chat and merchant information from it. */
public class ChatJobsTest extends AppTestBase {

	/** The chat screen as ChatDialog opens it for an agent of the store. */
	private static SideMerchantsInfoActivity chat(String providerId, String agentId, String agentName) {
		// The Intent carries the three extras that ChatDialog passes: the agent's id, the store's
		// id and the agent's name.
		return open(SideMerchantsInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), SideMerchantsInfoActivity.class)
				.putExtra("ProvContactorID", agentId).putExtra("ProviderID", providerId).putExtra("CustomName", agentName));
	}

	/**
	 * Adds an unread line (IsRead "0") from the agent with WTW "1"; the customer's own sends are
	 * stored with WTW "2". MessageID 90 is the row the test later reads to check that the screen
	 * marked it as read.
	 */
	private static void agentSays(String customerId, String agentId, String text) {
		JsonObject m = new JsonObject();
		m.addProperty("MessageID", "90");
		m.addProperty("CustomerID", customerId);
		m.addProperty("ProvContactorID", agentId);
		m.addProperty("WTW", "1");
		m.addProperty("MessageContent", text);
		m.addProperty("LogDate", "2024-10-01T09:00:00");
		m.addProperty("IsRead", "0");
		synchronized (backend.data) {
			backend.data.table("chats").add(m);
		}
	}

	@Test
	public void shopChatPicksAnAgentShowsTheHistorySendsAndReceivesNewMessages() {
		login("201", "zhangsan");
		SideMerchantsActivity shop = shop("101");
		// The chat button opens a dialog listing the store's agents, which arrive from the server,
		// hence the wait for 2 rows.
		shop.findViewById(R.id.ll_mergoods_top_chat).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView agents = dialog.findViewById(R.id.lv_side_custom);
		waitFor(() -> count(agents) == 2);
		assertEquals("小蜀", text(item(agents, 0), R.id.tv_custom_name01));
		assertEquals("小香", text(item(agents, 1), R.id.tv_custom_name01));
		// Row 0 is drawn into the recycled view of row 1, so the black name colour must be set on
		// every draw and not kept from the reused view.
		View online = agents.getAdapter().getView(0, item(agents, 1), agents);
		assertEquals(Color.BLACK, ((TextView) online.findViewById(R.id.tv_custom_name01)).getCurrentTextColor());
		// Tapping an agent closes the dialog and starts the chat screen for that agent.
		agents.performItemClick(null, 0, 0);
		assertFalse(dialog.isShowing());

		SideMerchantsInfoActivity chat = next(shop, SideMerchantsInfoActivity.class);
		ListView lines = chat.findViewById(R.id.lv_chat);
		waitFor(() -> count(lines) == 3);
		assertEquals("客服 小蜀", text(chat, R.id.tv_mer_info_showname_item));
		assertEquals("蜀香火锅", text(item(lines, 1), R.id.tv_username));
		assertEquals("有的，几位？", text(item(lines, 1), R.id.tv_chatcontent));

		type(chat, R.id.et_chat_sendmessage, "再加两位");
		chat.findViewById(R.id.btn_chat_send).performClick();
		waitFor(() -> count(lines) == 4);
		assertEquals("再加两位", text(item(lines, 3), R.id.tv_chatcontent));
		assertEquals(1, backend.data.select("chats", m -> "再加两位".equals(m.get("MessageContent").getAsString())
				&& "201".equals(m.get("CustomerID").getAsString()) && "301".equals(m.get("ProvContactorID").getAsString())
				&& "2".equals(m.get("WTW").getAsString())).size());

		type(chat, R.id.et_chat_sendmessage, "谢谢");
		agentSays("201", "301", "好的，给您留六人桌");
		waitFor(() -> count(lines) == 5);
		assertEquals("好的，给您留六人桌", text(item(lines, 4), R.id.tv_chatcontent));
		assertEquals("谢谢", text(chat, R.id.et_chat_sendmessage));
		assertEquals("1", backend.data.first("chats", "MessageID", "90").get("IsRead").getAsString());
	}

	@Test
	public void emptyChatMessageIsRefusedAndNothingIsSent() {
		login("201", "zhangsan");
		SideMerchantsInfoActivity chat = chat("101", "301", "小蜀");
		waitFor(() -> count(chat.findViewById(R.id.lv_chat)) == 3);
		// Text of only spaces counts as empty: a toast shows and no sendmsg request reaches the
		// backend's log.
		type(chat, R.id.et_chat_sendmessage, "   ");
		chat.findViewById(R.id.btn_chat_send).performClick();
		assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(sent("sendmsg"));
	}

	@Test
	public void chatWithoutHistorySaysSoAndASendTheServerRefusesFails() {
		// Customer 202 has no history with agent 302, so the screen shows a toast. Removing that
		// agent's row makes the server refuse the send, and the list stays empty.
		login("202", "lisi");
		SideMerchantsInfoActivity chat = chat("101", "302", "小香");
		waitForToast("没有记录");
		synchronized (backend.data) {
			backend.data.table("agents").removeIf(a -> "302".equals(a.get("ProvContactorID").getAsString()));
		}
		type(chat, R.id.et_chat_sendmessage, "在吗");
		chat.findViewById(R.id.btn_chat_send).performClick();
		waitForToast("发送失败");
		assertEquals(0, count(chat.findViewById(R.id.lv_chat)));
	}

	@Test
	public void messageCentreShowsCategoriesWithUnreadCountsAndTheMessagesOfOne() {
		MineNewsActivity news = fromMine(R.id.ll_mine_news, MineNewsActivity.class);
		ListView kinds = news.findViewById(R.id.lv_newscenter_main);
		waitFor(() -> count(kinds) > 0);

		// item draws rows through the adapter: position 0 is the official category and position 2
		// the logistics one.
		View official = item(kinds, 0), logistics = item(kinds, 2);
		assertEquals("官方消息", text(official, R.id.tv_listchat_title));
		assertEquals("国庆期间全场满100减20，敬请期待。", text(official, R.id.tv_chatlist_content));
		assertEquals("2024-09-25", text(official, R.id.tv_chatlist_date));
		// The badge shows for a category with unread messages and is gone for one without.
		assertEquals(View.VISIBLE, badge(official).getVisibility());
		assertEquals("物流消息", text(logistics, R.id.tv_listchat_title));
		assertEquals(View.GONE, badge(logistics).getVisibility());

		// The row's own click listener starts the details screen, so a row drawn by item (outside
		// the list) can be tapped.
		official.performClick();
		MineNewsDetails details = next(news, MineNewsDetails.class);
		ListView messages = details.findViewById(R.id.lv_mine_news_details);
		waitFor(() -> count(messages) == 2);
		assertEquals("官方消息", text(details, R.id.tv_title_banck_name));
		assertEquals("国庆活动预告", text(item(messages, 0), R.id.tv_list_title));
		// Opening the category marks message 1002 as read on the server, stored as "true" rather
		// than "1".
		assertEquals("true", backend.data.first("messages", "MessageID", "1002").get("IsRead").getAsString());
	}

	private static View badge(View row) {
		// The unread badge has no id of its own; it is the second child of the head image's
		// parent.
		return ((ViewGroup) row.findViewById(R.id.iv_chatlist_badgeview).getParent()).getChildAt(1);
	}

	@Test
	public void messageCentreMoreChoosesACategoryAndSetsTheReminderTime() {
		login("201", "zhangsan");
		MineNewsActivity news = start(MineNewsActivity.class);
		news.findViewById(R.id.ll_mine_main_news_more).performClick();
		// The category chooser is started for a result with request code 2001.
		assertEquals(2001, shadowOf(news).peekNextStartedActivityForResult().requestCode);
		MineNewsClassify classify = next(news, MineNewsClassify.class);
		classify.findViewById(R.id.ll_mine_news_classify_03).performClick();
		// Choosing category 03 sets result code 203 and finishes the chooser.
		assertEquals(203, shadowOf(classify).getResultCode());
		assertTrue(classify.isFinishing());

		MineNewsClassify again = start(MineNewsClassify.class);
		again.findViewById(R.id.ll_mine_news_classify_06).performClick();
		MineNewsSetActivity set = next(again, MineNewsSetActivity.class);
		set.findViewById(R.id.rl_mine_news_set_time).performClick();
		// The time picker holds the hour in np1 and the minute in np2; confirming writes a
		// zero-padded "08:05". Reopening shows 8 and 5, so the picker starts from the saved time.
		Dialog picker = ShadowDialog.getLatestDialog();
		((NumberPicker) picker.findViewById(R.id.np1)).setValue(8);
		((NumberPicker) picker.findViewById(R.id.np2)).setValue(5);
		picker.findViewById(R.id.tv_mine_news_set_dia_album).performClick();
		assertEquals("08:05", text(set, R.id.tv_mine_setNews_time));
		assertFalse(picker.isShowing());
		set.findViewById(R.id.rl_mine_news_set_time).performClick();
		Dialog reopened = ShadowDialog.getLatestDialog();
		assertEquals(8, ((NumberPicker) reopened.findViewById(R.id.np1)).getValue());
		assertEquals(5, ((NumberPicker) reopened.findViewById(R.id.np2)).getValue());
	}

	@Test
	public void messageCentreOpensTheChatWithAMerchantAndItsInformation() {
		MineNewsActivity news = fromMine(R.id.ll_mine_news, MineNewsActivity.class);
		ListView kinds = news.findViewById(R.id.lv_newscenter_main);
		waitFor(() -> kinds.getFooterViewsCount() == 1 && count(kinds) > 0);
		// The chats list is the category list's footer, so it is the last position of the list's
		// wrapping adapter.
		ListView chats = (ListView) item(kinds, kinds.getAdapter().getCount() - 1);
		assertEquals("老成都川菜馆", text(item(chats, 0), R.id.tv_listchat_title));
		assertEquals("可以，三公里内免配送费", text(item(chats, 0), R.id.tv_chatlist_content));
		assertEquals("蜀香火锅", text(item(chats, 1), R.id.tv_listchat_title));

		// Tapping chat 1 opens the chat panel inside the same activity; its list only exists once
		// the panel is inflated, hence the wait.
		chats.performItemClick(null, 1, 1);
		waitFor(() -> news.findViewById(R.id.lv_newscenter_chat) != null);
		ListView lines = news.findViewById(R.id.lv_newscenter_chat);
		waitFor(() -> count(lines) == 3);
		assertEquals("小蜀", text(news, R.id.tv_newscenter_chat_proname));
		type(news, R.id.et_newscenter_chat_sendmessage, "明天还营业吗");
		news.findViewById(R.id.btn_newscenter_chat_send).performClick();
		waitFor(() -> count(lines) == 4);
		// Exactly one stored row has the sent text.
		assertEquals(1, backend.data.where("chats", "MessageContent", "明天还营业吗").size());

		// Back from the panel, tapping the head image of chat 0 opens that merchant's information,
		// whose address comes from the server.
		news.findViewById(R.id.ll_mine_main_news_back).performClick();
		item(chats, 0).findViewById(R.id.iv_chatlist_head).performClick();
		waitFor(() -> "红星路二段35号".equals(text(news, R.id.tv_newscenter_merinfo_address)));
		assertEquals("老成都川菜馆", text(news, R.id.tv_newscenter_merinfo_mername));
		// The merchant panel's send button reopens the chat, reusing the same list view, now with
		// that merchant's agent and 2 lines.
		news.findViewById(R.id.btn_newscenter_merinfo_sendmsg).performClick();
		waitFor(() -> count(lines) == 2 && "阿杰".equals(text(news, R.id.tv_newscenter_chat_proname)));
		assertEquals("可以，三公里内免配送费", text(item(lines, 1), R.id.tv_chatcontent));
	}

	@Test
	public void aNewMessageInTheMessageCentreChatKeepsTheReplyBeingTyped() {
		MineNewsActivity news = fromMine(R.id.ll_mine_news, MineNewsActivity.class);
		ListView kinds = news.findViewById(R.id.lv_newscenter_main);
		waitFor(() -> kinds.getFooterViewsCount() == 1 && count(kinds) > 0);
		((ListView) item(kinds, kinds.getAdapter().getCount() - 1)).performItemClick(null, 1, 1);
		waitFor(() -> news.findViewById(R.id.lv_newscenter_chat) != null);
		ListView lines = news.findViewById(R.id.lv_newscenter_chat);
		waitFor(() -> count(lines) == 3);
		type(news, R.id.et_newscenter_chat_sendmessage, "明天还营业吗");
		// A copy of message 2 with a new id, marked unread, reaches the open chat as a new line;
		// deepCopy leaves the stored message 2 unchanged.
		JsonObject m = backend.data.first("chats", "MessageID", "2").deepCopy();
		m.addProperty("MessageID", "9001");
		m.addProperty("IsRead", "0");
		synchronized (backend.data) {
			backend.data.table("chats").add(m);
		}
		// Polling adds the line without clearing the reply being typed.
		waitFor(() -> count(lines) == 4);
		assertEquals("明天还营业吗", text(news, R.id.et_newscenter_chat_sendmessage));
	}
}
