/*
 * Exercises the search screen under Robolectric: searches for goods or stores, sort toggles,
 * pull-up paging, the stored search history and searches inside one store. Each test checks both
 * the names shown in the result rows and the query strings the test backend logged. The history
 * and results pages share one container, fl_search_main, so the helpers first pick whichever
 * children are visible and then read the history or results list from them. Typed keywords are
 * sent URL-encoded, so the query assertions compare percent-encoded text.
 */
package com.zk.taoshiwang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zk.taoshiwang.ui.GoodsMainActivity;
import com.zk.taoshiwang.ui.SearchAllActivity;
import com.zk.taoshiwang.ui.SideSearchDialogActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Q1 search goods or stores, Q2 the search history, Q3 search inside one store. */
public class SearchJobsTest extends AppTestBase {

	@Test
	public void searchFromHomeBarShowsServerGoodsSortedAndPagedAndOpensOne() {
		Activity home = currentTab(startApp());
		home.findViewById(R.id.side_btn_searcha).performClick();
		// The home search button starts SearchAllActivity, which is then opened from that intent.
		SearchAllActivity search = open(SearchAllActivity.class, next(home));
		search(search, "美食");
		waitFor(() -> names(search).size() == 10);
		// The first query uses the default price_asc sort and page 1, with the keyword
		// percent-encoded.
		assertTrue(lastAsked("searchproduct").contains("Keyword=%E7%BE%8E%E9%A3%9F&sortType=price_asc&pageno=1"));
		assertEquals("冰粉", names(search).get(0));
		// A pull-up loads page 2 and grows the list from 10 to 15. A second pull asks for page 3,
		// gets nothing back and must leave the 15 rows.
		pull(results(search), false);
		waitFor(() -> names(search).size() == 15);
		pull(results(search), false);
		waitFor(() -> lastAsked("searchproduct").contains("pageno=3") && !results(search).isRefreshing());
		assertEquals(15, names(search).size());

		// The first tap on sort 01 reloads from page 1 (10 rows) in a new order. A second tap
		// switches to sale_desc.
		search.findViewById(R.id.ll_search_sort_01).performClick();
		waitFor(() -> names(search).indexOf("生日蛋糕") == 0);
		assertEquals(10, names(search).size());
		search.findViewById(R.id.ll_search_sort_01).performClick();
		waitFor(() -> names(search).indexOf("奶茶") == 0);
		assertTrue(lastAsked("searchproduct").contains("sortType=sale_desc&pageno=1"));

		// Item positions here count one row before the results, so position 1 is the first result.
		shadowOf(results(search).getRefreshableView()).performItemClick(1);
		Intent product = next(search);
		assertEquals(GoodsMainActivity.class.getName(), product.getComponent().getClassName());
		assertEquals("1042", product.getStringExtra("ProductID"));
		assertEquals("甜心烘焙", product.getStringExtra("name"));
	}

	@Test
	public void searchFromNearbyTabSwitchedToStoresShowsServerStores() {
		Activity side = tab(startApp(), R.id.radio_side);
		side.findViewById(R.id.side_btn_search).performClick();
		SearchAllActivity search = open(SearchAllActivity.class, next(side));
		// The goods-or-stores box opens a dialog for a result. Choosing stores finishes the
		// dialog, and its result is passed back by hand.
		search.findViewById(R.id.ll_search_choose_box).performClick();
		Intent ask = next(search);
		SideSearchDialogActivity dialog = open(SideSearchDialogActivity.class, ask);
		dialog.findViewById(R.id.ll_search_select_mer).performClick();
		assertTrue(dialog.isFinishing());
		shadowOf(search).receiveResult(ask, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
		assertEquals("商铺", text(search, R.id.tv_search_goods_or_mer));

		search(search, "超市");
		waitFor(() -> names(search).size() == 2);
		assertTrue(names(search).containsAll(List.of("便民超市", "双流好又多超市")));
		assertTrue(lastAsked("getproviderlist").contains("Keyword=%E8%B6%85%E5%B8%82&sortType=price_asc"));
		// The first tap on sort 03 asks for distance_asc and the second flips it to distance_desc.
		search.findViewById(R.id.ll_search_sort_03).performClick();
		waitFor(() -> lastAsked("getproviderlist").contains("sortType=distance_asc"));
		search.findViewById(R.id.ll_search_sort_03).performClick();
		waitFor(() -> !lastAsked("getproviderlist").contains("sortType=distance_asc"));
		assertTrue(lastAsked("getproviderlist").contains("sortType=distance_desc&pageno=1"));
	}

	@Test
	public void historyListsPastSearchesNewestFirstFiltersAsTypedAndSearchesATappedOne() {
		SearchAllActivity search = open(SearchAllActivity.class, searchIntent(null));
		search(search, "火锅");
		waitFor(() -> names(search).size() == 3);
		search(search, "手机");
		waitFor(() -> names(search).contains("智能手机X1"));
		// After a search only one page, the results, is visible in the container.
		assertEquals(1, shown(search).size());

		EditText box = (EditText) search.findViewById(R.id.et_side_search_box_search);
		// Tapping and clearing the box brings back the history, newest first. Typing 火 narrows it
		// to 火锅.
		box.performClick();
		box.setText("");
		idleFor(10);
		assertEquals(List.of("手机", "火锅"), history(search));
		box.setText("火");
		assertEquals(List.of("火锅"), history(search));
		// Position 1 is the first history entry shown, 火锅, which is searched again.
		shadowOf(historyList(search)).performItemClick(1);
		waitFor(() -> lastAsked("searchproduct").contains("Keyword=%E7%81%AB%E9%94%85&"));
		waitFor(() -> names(search).equals(List.of("鲜毛肚", "手切羊肉", "麻辣牛油锅底")));
		// The history is kept in shared preferences as one string of comma-terminated keywords.
		// The re-searched 火锅 now comes first.
		assertEquals("火锅,手机,", search.getSharedPreferences("search_history", Context.MODE_PRIVATE).getString("search_history", ""));
		assertEquals(1, shown(search).size());
	}

	@Test
	public void storeSearchShowsThatStoresGoodsSortedAndOpensOne() {
		Activity store = nearbyStore();
		store.findViewById(R.id.ll_search_store_keyword).performClick();
		SearchAllActivity search = open(SearchAllActivity.class, next(store));
		// Inside a store the goods-or-stores switch is disabled.
		assertFalse(search.findViewById(R.id.ll_search_choose_box).isEnabled());
		search(search, "锅");
		waitFor(() -> names(search).equals(List.of("鲜毛肚", "手切羊肉", "麻辣牛油锅底")));
		// A store search adds providerID to the query after the page number.
		assertTrue(lastAsked("searchproduct").contains("sortType=price_asc&pageno=1&providerID=101"));
		search.findViewById(R.id.ll_search_sort_01).performClick();
		waitFor(() -> names(search).equals(List.of("手切羊肉", "鲜毛肚", "麻辣牛油锅底")));

		shadowOf(results(search).getRefreshableView()).performItemClick(3);
		Intent product = next(search);
		assertEquals(GoodsMainActivity.class.getName(), product.getComponent().getClassName());
		assertEquals("1001", product.getStringExtra("ProductID"));
		assertEquals("101", product.getStringExtra("ProviderID"));
	}

	@Test
	public void aFailedPullUpKeepsTheListAndTheNextPullLoadsThatPage() {
		SearchAllActivity search = open(SearchAllActivity.class, searchIntent(null));
		search(search, "美食");
		waitFor(() -> names(search).size() == 10);
		String port = System.getProperty("http.proxyPort");
		// Pointing http.proxyPort at port 1 makes the page 2 request fail. The old value is
		// restored in finally so later requests work.
		System.setProperty("http.proxyPort", "1");
		try {
			pull(results(search), false);
			waitFor(() -> !results(search).isRefreshing());
		} finally {
			System.setProperty("http.proxyPort", port);
		}
		// The failed pull keeps the ten rows, and the next pull asks for page 2 again, giving 15.
		assertEquals(10, names(search).size());
		pull(results(search), false);
		waitFor(() -> names(search).size() == 15);
	}

	/** B.md 5.14: "nothing found" in a store is told once, not asked for again and again. */
	@Test
	public void storeSearchWithoutMatchesSaysSoOnce() {
		SearchAllActivity search = open(SearchAllActivity.class, searchIntent("101"));
		search(search, "不粘");
		waitForToast("没有更多数据了");
		// The extra idle time gives a repeated request the chance to appear, yet exactly one must
		// have been made.
		idleFor(500);
		assertEquals(1, requests("operation=searchproduct&").size());
		assertEquals(List.of(), names(search));
	}

	/** B.md 5.11: a keyword search opened after a store search searches every store for the keyword. */
	@Test
	public void keywordSearchAfterAStoreSearchSearchesEveryStore() {
		SearchAllActivity inStore = open(SearchAllActivity.class, searchIntent("101"));
		search(inStore, "锅");
		waitFor(() -> names(inStore).size() == 3);
		// The keyword arrives as an extra with no provider, so all stores are searched and five
		// goods come back.
		SearchAllActivity search = open(SearchAllActivity.class, new Intent(inStore, SearchAllActivity.class).putExtra("keyword", "锅"));
		assertEquals("锅", text(search, R.id.et_side_search_box_search));
		waitFor(() -> names(search).size() == 5);
		assertTrue(names(search).containsAll(List.of("回锅肉", "不粘炒锅")));
	}

	@Test
	public void blankSearchIsRefused() {
		SearchAllActivity search = open(SearchAllActivity.class, searchIntent(null));
		search(search, "  ");
		assertEquals("搜索不能为空", ShadowToast.getTextOfLatestToast());
		// lastAsked gives an empty string when no searchproduct request was made.
		assertEquals("", lastAsked("searchproduct"));
	}

	/** The Intent a screen starts for a search inside that store (null: every store). */
	private static Intent searchIntent(String providerId) {
		// A plain Activity stands in as the screen that launches the search, and its next started
		// intent is returned.
		Activity from = start(Activity.class);
		SearchAllActivity.goSearchActivity(from, providerId);
		return next(from);
	}

	/** Types the words and taps the search button. */
	private static void search(SearchAllActivity search, String words) {
		type(search, R.id.et_side_search_box_search, words);
		search.findViewById(R.id.iv_side_box_search_search).performClick();
		// The short idle lets the search start before the caller checks anything.
		idleFor(10);
	}

	/** The pages (history or results) on show in the search screen, bottom first. */
	private static List<View> shown(SearchAllActivity search) {
		ViewGroup main = (ViewGroup) search.findViewById(R.id.fl_search_main);
		List<View> out = new ArrayList<>();
		// Children are kept in container order. A later child is drawn over an earlier one, hence
		// bottom first.
		for (int i = 0; i < main.getChildCount(); i++)
			if (main.getChildAt(i).getVisibility() == View.VISIBLE) out.add(main.getChildAt(i));
		return out;
	}

	/** The results list of the results page on show. */
	private static PullToRefreshListView results(SearchAllActivity search) {
		for (View v : shown(search))
			if (v.findViewById(R.id.xlv_search_goods) != null) return (PullToRefreshListView) v.findViewById(R.id.xlv_search_goods);
		return null;
	}

	/** The names (goods or stores) the shown results rows show. */
	private static List<String> names(SearchAllActivity search) {
		PullToRefreshListView ptr = results(search);
		// Returns an empty list while no results page is visible, so tests can compare against
		// List.of().
		if (ptr == null || ptr.getVisibility() != View.VISIBLE) return new ArrayList<>();
		return texts(ptr.getRefreshableView(), R.id.tv_merchants_item_name);
	}

	private static ListView historyList(SearchAllActivity search) {
		// Returns null when the history page is not the one on show.
		for (View v : shown(search))
			if (v.findViewById(R.id.lv_fragment_search_01_record) != null) return (ListView) v.findViewById(R.id.lv_fragment_search_01_record);
		return null;
	}

	private static List<String> history(SearchAllActivity search) {
		return texts(historyList(search), R.id.auto_content);
	}
}
