/*
 * Robolectric tests for the merchants home and its channel pages, run against the test backend
 * that AppTestBase provides. Each test starts a screen, drives it with real touches or clicks, and
 * reads the Intent it starts through next(). It then checks either the screen's text or the
 * requests left in backend.log. The private helpers below turn a list's children into row strings
 * and an Intent into one line, so that whole screens can be compared as a single string. Tests
 * that edit backend.data do so before the screen starts, because the screen asks the backend for
 * its data while it loads.
 */
package com.zk.taoshiwang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.zk.taoshiwang.ui.AllActivity;
import com.zk.taoshiwang.ui.AllTgActivity;
import com.zk.taoshiwang.ui.FunctionMerchantsActivity1;
import com.zk.taoshiwang.ui.TackActivity;
import com.zk.taoshiwang.ui.SearchAllActivity;
import com.zk.taoshiwang.ui.WebViewFunctionMerchants;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** M1 merchants home, M2 its ads/recommendations/more links, M3 city popup, M4 channel pages. */
public class MerchantsJobsTest extends AppTestBase {

	@Test
	public void m1HomeShowsServersAdsRecommendationsAndCategories() {
		// The home screen should show the first city, five ads, eight channel cells and the
		// server's goods, group buys and shops.
		Activity home = home(startApp());
		assertEquals("成都市", text(home.findViewById(R.id.new_home_page_tv_city)));
		assertEquals(5, ((ViewPager) home.findViewById(R.id.adv_pager)).getAdapter().getCount());
		// Each cell's text views are joined by text(), so the list prints as one bracketed string
		// in grid order.
		assertEquals("[全部, 购物, 团购, 外卖, 会员卡, 身边, 购物车, 地图]", rows(home, R.id.my_gridview).toString());
		List<String> goods = rows(home, R.id.my_gridview1);
		assertEquals(8, goods.size());
		assertEquals("麻辣牛油锅底 ￥58.00", goods.get(0));
		List<String> tuans = rows(home, R.id.lv_item);
		assertEquals(4, tuans.size());
		// Only the start is compared, because the row shows more text after the two prices.
		assertTrue(tuans.get(0), tuans.get(0).startsWith("麻辣牛油锅底 ￥39.90 ￥58.00"));
		List<String> shops = rows(home, R.id.lv_item2);
		assertEquals(7, shops.size());
		assertEquals("蜀香火锅 火锅 共5件商品 春熙路12号 147.00 m", shops.get(0));
	}

	@Test
	public void m2AdsRecommendationsAndMoreLinksOpenTheirScreens() {
		Activity home = home(startApp());
		ViewPager pager = (ViewPager) home.findViewById(R.id.adv_pager);
		List<String> opened = new ArrayList<>();
		Intent web = null, lastAd = null;
		// Each ad page is brought to the front without animation and tapped at its centre, and the
		// Intent it starts is kept.
		for (int i = 0; i < 5; i++) {
			pager.setCurrentItem(i, false);
			tap(pager);
			Intent ad = next(home);
			// The first ad's Intent is kept so that the web screen can be opened with it further
			// down.
			if (i == 0) web = ad;
			lastAd = ad;
			opened.add(shown(ad));
		}
		assertEquals("[WebViewFunctionMerchants url=http://m.shop.example/activity/spring.aspx, GoodsMainActivity ProductID=1001, "
				+ "SideMerchantsActivity ProviderID=101, SearchAllActivity keyword=火锅, SearchAllActivity goodOrStore=商铺 keyword=超市]", opened.toString());
		// The last ad opens the shop search with goodOrStore=商铺; pressing search must send a
		// getproviderlist request as the backend's newest log entry.
		Activity shopSearch = open(SearchAllActivity.class, lastAd);
		shopSearch.findViewById(R.id.iv_side_box_search_search).performClick();
		waitFor(() -> backend.log.get(backend.log.size() - 1).contains("getproviderlist"));
		WebView page = (WebView) open(WebViewFunctionMerchants.class, web)
				.findViewById(R.id.web_activity_main_http);
		assertEquals("http://m.shop.example/activity/spring.aspx", shadowOf(page).getLastLoadedUrl());

		opened.clear();
		// Rows are tapped by their child index, so each row has to be laid out and on screen when
		// it is tapped.
		tap((ViewGroup) home.findViewById(R.id.my_gridview1), 0);
		opened.add(shown(next(home)));
		tap((ViewGroup) home.findViewById(R.id.lv_item), 1);
		opened.add(shown(next(home)));
		tap((ViewGroup) home.findViewById(R.id.lv_item2), 1);
		opened.add(shown(next(home)));
		// The three "more" links are clicked in this order, and the order of the expected list
		// below depends on it.
		for (int id : new int[] {R.id.ll_mer_menu_classify_more1, R.id.ll_mer_menu_classify_more2, R.id.ll_mer_menu_classify_more3}) {
			home.findViewById(id).performClick();
			opened.add(shown(next(home)));
		}
		assertEquals("[GoodsMainActivity ProductID=1001 ProviderID=101 name=蜀香火锅, GoodsMainActivity ProductID=1046 ProviderID=110 name=星光KTV, "
				+ "SideMerchantsActivity ProviderID=102, ShopActivity, TshopActivity, FunctionSideActivity backnum=2]", opened.toString());
	}

	@Test
	public void m3CityPopupChangesCityAndReloadsRecommendedShops() {
		Activity home = home(startApp());
		home.findViewById(R.id.new_home_page_rl_gps).performClick();
		// The popup is found through the application shadow, because the screen does not hand out
		// the popup it shows.
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		GridView cities = (GridView) pop.getContentView().findViewById(R.id.pop_grid);
		// The city list fills in after its request returns, so the test waits until both rows are
		// there before reading them.
		waitFor(() -> rows(cities).size() == 2);
		assertEquals("[成都市, 绵阳市]", rows(cities).toString());
		tap(cities, 1);
		assertEquals("绵阳市", text(home.findViewById(R.id.new_home_page_tv_city)));
		// Picking a city must also close the popup.
		assertTrue(!pop.isShowing());
		// The shop list must reload to seven rows with a different first shop, which shows that
		// the request was sent again for the new city.
		waitFor(() -> rows(home, R.id.lv_item2).size() == 7 && !rows(home, R.id.lv_item2).get(0).startsWith("蜀香火锅"));
		// The newest request must carry the coordinates of the picked city.
		assertTrue(backend.log.get(backend.log.size() - 1).contains("LocalX=31.4675&LocalY=104.6796"));
	}

	@Test
	public void m4ChannelPagesSearchBySubCategoryAndAllSubCategories() {
		// currentTab gives the screen inside the tab, which is the screen whose grid starts the
		// channel pages.
		Activity home = currentTab(startApp());
		// These are the expected title and first-category texts of the first four channel cells,
		// matched by index in the loop.
		String[] shown = {"全部 美食", "购物 服装", "团购 美食", "外卖 美食"};
		Activity all = null;
		for (int i = 0; i < 4; i++) {
			tap((ViewGroup) home.findViewById(R.id.my_gridview), i);
			Activity channel = open(next(home));
			// The category title is added after the channel's data arrives, so the test waits for
			// that view before reading it.
			waitFor(() -> channel.findViewById(R.id.tv_lv_mer_menu_classify_title) != null);
			assertEquals(shown[i], text(channel.findViewById(R.id.tv_titlebar_titlename)) + " "
					+ text(channel.findViewById(R.id.tv_lv_mer_menu_classify_title)));
			// The first channel page stays open and is reused for the sub-category checks.
			if (i == 0) all = channel;
		}
		ViewGroup chips = (ViewGroup) all.findViewById(R.id.mer_main_more_gridview);
		assertEquals("[火锅, 川菜, 小吃快餐, 甜点饮品, 烧烤]", rows(chips).toString());
		tap(chips, 0);
		// Tapping a sub-category chip starts the search with that chip's name as the keyword.
		assertEquals("SearchAllActivity keyword=火锅", shown(next(all)));

		all.findViewById(R.id.ll_mer_menu_classify_more).performClick();
		Activity more = open(next(all));
		assertEquals("美食", text(more.findViewById(R.id.tv_mer_more_title_Name)));
		ViewGroup grid = (ViewGroup) more.findViewById(R.id.mer_more_gridview);
		assertEquals("[火锅, 川菜, 小吃快餐, 甜点饮品, 烧烤]", rows(grid).toString());
		tap(grid, 2);
		assertEquals("SearchAllActivity keyword=小吃快餐", shown(next(more)));

		// Group buys are checked on a newly started screen, independent of the home screen.
		Activity tuans = start(AllTgActivity.class);
		waitFor(() -> count(tuans.findViewById(R.id.lv_item_tg)) == 4);
		assertEquals("推荐团购", text(tuans.findViewById(R.id.tv_titlebar_titlename)));
		assertTrue(rows(tuans, R.id.lv_item_tg).get(1).startsWith("KTV欢唱套餐 ￥68.00 ￥98.00"));
	}

	@Test
	public void memberCardAndCartAskASignedOutUserToLogIn() {
		// The test starts signed out, so cell 4 must send the user to the login screen.
		Activity home = start(FunctionMerchantsActivity1.class);
		tap((ViewGroup) home.findViewById(R.id.my_gridview), 4);
		assertEquals("LoginActivity", shown(next(home)));
		// After logging in, a new instance of the screen is started, so that it reads the
		// signed-in state when it is created.
		login("201", "zhangsan");
		Activity signedIn = start(FunctionMerchantsActivity1.class);
		tap((ViewGroup) signedIn.findViewById(R.id.my_gridview), 6);
		assertEquals("MineShopCartActivity", shown(next(signedIn)));
	}

	@Test
	public void positionPickedOnTheMapMovesTheRecommendedShops() {
		Activity home = home(startApp());
		home.findViewById(R.id.new_home_page_iv_gps).performClick();
		Intent map = next(home);
		assertEquals("MapActivity address=成都市", shown(map));
		// The map's answer is delivered as an activity result with an address and x/y strings, as
		// the map screen would send back.
		shadowOf(home).receiveResult(map, 500, new Intent().putExtra("address", "东大街100号")
				.putExtra("x", "30.6646").putExtra("y", "104.0688"));
		assertEquals("东大街100号", text(home.findViewById(R.id.new_home_page_tv_city)));
		// The reload is shown to be done when a different shop appears first.
		waitFor(() -> rows(home, R.id.lv_item2).size() == 7 && rows(home, R.id.lv_item2).get(0).startsWith("便民超市"));
	}

	@Test
	public void leavingAChannelPageKeepsTheLocationRunning() {
		// A controller is used so that the test can drive pause, stop and destroy after the back
		// click finishes the screen.
		ActivityController<AllActivity> all = controller(AllActivity.class, new Intent(RuntimeEnvironment.getApplication(), AllActivity.class));
		all.get().findViewById(R.id.iv_back).performClick();
		assertTrue(all.get().isFinishing());
		all.pause().stop().destroy();
		// Destroying the channel screen must leave the app-wide location client running.
		assertTrue(TswApp.app.getmLocationClient().isStarted());
	}

	@Test
	public void channelWithoutCategoriesShowsNoResultImage() {
		// Every category row of channel 3 is removed before the screen loads, so its request
		// returns none.
		backend.data.table("navcatas").removeIf(n -> "3".equals(n.get("ChannelId").getAsString()));
		Activity tack = start(TackActivity.class);
		waitFor(() -> tack.findViewById(R.id.iv_noresults_tk).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, tack.findViewById(R.id.lv_mer_menu_classify_all_tack).getVisibility());
	}

	@Test
	public void subCategoryWithoutNameIsNotSearched() {
		// The 火锅 row keeps its place but gets an empty name, so it is still the first chip.
		backend.data.first("navcatas", "NavCataName", "火锅").addProperty("NavCataName", "");
		Activity all = start(AllActivity.class);
		waitFor(() -> all.findViewById(R.id.mer_main_more_gridview) != null);
		tap((ViewGroup) all.findViewById(R.id.mer_main_more_gridview), 0);
		// An empty name must stop the tap with a toast and start no screen, which next returning
		// null confirms.
		assertEquals("参数有误", ShadowToast.getTextOfLatestToast());
		assertEquals(null, next(all));
	}

	/** A finger's tap at the view's centre. */
	private static void tap(View v) {
		// For example, a 100×40 view is tapped at (50, 20), in the view's own coordinates.
		tapAt(v, v.getWidth() / 2f, v.getHeight() / 2f);
	}

	/** A finger's tap on a list's or grid's row. */
	private static void tap(ViewGroup list, int row) {
		// getChildAt indexes only the children that are laid out, so row is a position among the
		// shown rows and not an adapter position.
		View v = list.getChildAt(row);
		// Child bounds are relative to the list, so the row's centre is already in list
		// coordinates; a row spanning left 0 to right 100 and top 200 to bottom 300 is tapped at
		// (50, 250).
		tapAt(list, (v.getLeft() + v.getRight()) / 2f, (v.getTop() + v.getBottom()) / 2f);
	}

	private static void tapAt(View v, float x, float y) {
		// Idling first lets pending layout finish, so that the tap lands on the rows as they are
		// now drawn.
		idle();
		touch(v, x, y);
		// Waiting 200 ms after the touch lets any delayed work run before the caller checks what
		// the tap did.
		idleFor(200);
	}

	/** The texts each row (child) of a list or grid shows. */
	private static List<String> rows(Activity a, int id) {
		// Idling first makes sure the adapter's rows are laid out before they are read.
		idle();
		return rows((ViewGroup) a.findViewById(id));
	}

	private static List<String> rows(ViewGroup list) {
		List<String> out = new ArrayList<>();
		// Only children that currently exist are read, so a long list yields just its laid-out
		// rows.
		for (int i = 0; i < list.getChildCount(); i++) out.add(text(list.getChildAt(i)));
		return out;
	}

	private static String text(View v) {
		// All texts under the view are joined with single spaces, so a row with a name and a price
		// reads as "name price".
		return String.join(" ", texts(v));
	}

	/** Starts the screen an Intent names, as the system would. */
	@SuppressWarnings("unchecked")
	private static Activity open(Intent i) {
		try {
			// The screen class is looked up from the Intent's component name and then started with
			// that same Intent.
			return open((Class<? extends Activity>) Class.forName(i.getComponent().getClassName()), i);
		} catch (ClassNotFoundException e) {
			// A missing class fails the test as an assertion, which keeps checked exceptions out
			// of every test signature.
			throw new AssertionError(e);
		}
	}

	/** The screen an Intent opens and its extras. */
	private static String shown(Intent i) {
		String name = i.getComponent().getClassName();
		// Only the simple name after the last dot is kept, such as "ShopActivity".
		StringBuilder s = new StringBuilder(name.substring(name.lastIndexOf('.') + 1));
		// Keys are sorted, so the output does not depend on the bundle's order; for example
		// ProductID, ProviderID and name print in that order because capitals sort before lower
		// case.
		if (i.getExtras() != null)
			for (String k : new TreeSet<>(i.getExtras().keySet())) s.append(' ').append(k).append('=').append(i.getExtras().get(k));
		return s.toString();
	}
}
