/*
 * Drives the app's shop screens under Robolectric against the test backend, one scenario per test.
 * Each test reaches a screen through the home tabs, the shop(id) or nearbyStore() helpers, or by
 * opening an activity with a ProviderID extra. Loads finish asynchronously, so each check of a
 * screen first waits with waitFor. Tests then check the texts shown, the intents started (next),
 * the toasts, and the backend's rows or requests. Some tests first add rows to backend tables so
 * that a list spills onto a second page of ten. The map test taps the MapView stub, which turns a
 * screen point into a marker click.
 */
package com.zk.taoshiwang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonObject;
import com.zk.taoshiwang.ui.GoodsMainActivity;
import com.zk.taoshiwang.ui.LoginActivity;
import com.zk.taoshiwang.ui.MapActivity;
import com.zk.taoshiwang.ui.MineMemberCardActivity;
import com.zk.taoshiwang.ui.NearbyShopsActivity;
import com.zk.taoshiwang.ui.SearchAllActivity;
import com.zk.taoshiwang.ui.SideGoodsClassifyActivity;
import com.zk.taoshiwang.ui.SideMerchantsActivity;
import com.zk.taoshiwang.ui.SideMerchantsInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** M5 nearby shops map, M6 shop page, M7 its goods, S3 store information, G6 goods categories. */
public class ShopJobsTest extends AppTestBase {
	/** Taps the marker standing on the point (its icon rises above the point). */
	private static void tapMarker(MapView map, LatLng at) {
		Point p = map.getMap().getProjection().toScreenLocation(at);
		// The MapView stub draws each icon with its bottom centre on the marker's point, so its
		// bounds run from p.y minus the icon height down to p.y. Rect.contains leaves out the
		// bottom edge, so a touch at p.y itself would miss; two pixels up lands inside the icon.
		touch(map, p.x, p.y - 2);
	}

	/**
	 * The MapView stub adds the info window's view as a child of the map. This returns the text of
	 * the first child that is a TextView, or null while no window is shown.
	 */
	private static String infoWindow(MapView map) {
		for (int i = 0; i < map.getChildCount(); i++)
			if (map.getChildAt(i) instanceof TextView) return ((TextView) map.getChildAt(i)).getText().toString();
		return null;
	}

	@Test
	public void nearbyShopsMapMarksTheShopsAroundTheDeviceEachWithItsName() {
		Activity home = currentTab(startApp());
		AdapterView<?> grid = home.findViewById(R.id.my_gridview);
		// Item 7 of the home grid opens the nearby shops map.
		grid.performItemClick(null, 7, 7);
		NearbyShopsActivity nearby = next(home, NearbyShopsActivity.class);
		MapView mapView = nearby.findViewById(R.id.bmapView);
		BaiduMap map = mapView.getMap();
		// The stub map starts centred on (0, 0) and moves only through setMapStatus. A non-zero
		// latitude therefore means the app has centred the map on the location fix.
		waitFor(() -> map.getMapStatus().target.latitude != 0);
		// The shop list was requested around the fix, sending the device latitude as LocalX.
		assertTrue(requests("getproviderlist").stream().anyMatch(r -> r.contains("LocalX=30.6586")));

		// tapMarker reads the projection of the map's current status, so the zoom is set before
		// any tap.
		map.setMapStatus(MapStatusUpdateFactory.zoomTo(17f));
		tapMarker(mapView, new LatLng(30.6596, 104.0658));
		assertEquals("蜀香火锅", infoWindow(mapView));
		tapMarker(mapView, new LatLng(30.6566, 104.0673));
		assertEquals("老成都川菜馆", infoWindow(mapView));
		tapMarker(mapView, new LatLng(30.6646, 104.0688)); // 便民超市, 769 m away: no marker
		// A tap that hits no marker leaves the earlier info window up, so the last shop's name
		// stays.
		assertEquals("老成都川菜馆", infoWindow(mapView));
	}

	@Test
	public void recommendedShopOnTheHomeOpensTheShopPageWithItsRecommendedGoods() {
		Activity home = home(startApp());
		ListView shops = home.findViewById(R.id.lv_item2);
		int pos = 0;
		while (!"蜀香火锅".equals(text(item(shops, pos), R.id.tv_merchants_item_name))) pos++;
		shops.performItemClick(null, pos, pos);
		SideMerchantsActivity shop = next(home, SideMerchantsActivity.class);
		AdapterView<?> goods = shop.findViewById(R.id.gv_side_mergoods_tab02);
		// The goods grid gets its adapter only once the shop's data has loaded.
		waitFor(() -> goods.getAdapter() != null);

		assertEquals("蜀香火锅", text(shop, R.id.tv_side_mergoods_storename));
		assertEquals("营业中", text(shop, R.id.tv_side_mergoods_closed));
		assertEquals(3, goods.getAdapter().getCount());
		assertEquals("麻辣牛油锅底", text(item(goods, 0), R.id.tv_side_mergoodstab02_item_name));
		goods.performItemClick(null, 0, 0);
		Intent product = next(shop);
		assertEquals(GoodsMainActivity.class.getName(), product.getComponent().getClassName());
		// The product page gets the goods' ProductID and the shop's name.
		assertEquals("1001", product.getStringExtra("ProductID"));
		assertEquals("蜀香火锅", product.getStringExtra("name"));
	}

	@Test
	public void shopOperationsShareAddToFavouritesOpenMemberCardsSearchMenuAndBack() {
		// Adding a favourite needs a signed-in customer; the signed-out case is checked further
		// down and is refused.
		login("201", "zhangsan");
		SideMerchantsActivity shop = shop("103");
		waitFor(() -> "潮流服饰".equals(text(shop, R.id.tv_side_mergoods_storename)));

		shop.findViewById(R.id.tv_mergoods_tab_03).performClick();
		// The tab opens a popup menu, taken from Robolectric's record of the latest popup window.
		View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		menu.findViewById(R.id.side_pop_operate01).performClick();
		waitForToast("收藏成功");
		// Exactly one favshops row for customer 201 and shop 103: the add reached the backend
		// once.
		assertEquals(1, backend.data.select("favshops", f -> "201".equals(f.get("CustomerID").getAsString())
				&& "103".equals(f.get("ProviderID").getAsString())).size());
		menu.findViewById(R.id.side_pop_operate04).performClick();
		// The OnekeyShare stub shows the share title as a toast, so this toast proves the share
		// was started.
		assertEquals("分享", ShadowToast.getTextOfLatestToast());
		menu.findViewById(R.id.side_pop_operate03).performClick();
		assertEquals(MineMemberCardActivity.class.getName(), next(shop).getComponent().getClassName());

		shop.findViewById(R.id.ll_mergoods_top_more).performClick();
		assertTrue(shop.findViewById(R.id.ll_sidemenu_01).isShown());
		shop.findViewById(R.id.ll_mergoods_top_back).performClick();
		// The top back button closes the whole shop page. Compare the goods tab below, where back
		// only returns to the shop view.
		assertTrue(shop.isFinishing());
	}

	@Test
	public void shopGoodsTabListsAllGoodsSortedAndPagedThenBackReturnsToTheShop() {
		// Six copies of product 1003, numbered 1901 to 1906 with sales 1 to 6, are added to the
		// shop's goods. The count checks below show shop 101 then has 11 goods, one more than a
		// page of ten.
		for (int i = 1; i <= 6; i++) {
			JsonObject p = backend.data.first("products", "ProductID", "1003").deepCopy();
			p.addProperty("ProductID", "190" + i);
			p.addProperty("ProductName", "加菜" + i);
			p.addProperty("SaleNum", String.valueOf(i));
			backend.data.table("products").add(p);
		}
		SideMerchantsActivity shop = shop("101");
		waitFor(() -> "蜀香火锅".equals(text(shop, R.id.tv_side_mergoods_storename)));
		shop.findViewById(R.id.tv_mergoods_tab_01).performClick();
		waitFor(() -> shop.findViewById(R.id.lv_side_allmergoods_sort) != null);
		ListView list = shop.findViewById(R.id.lv_side_allmergoods_sort);
		waitFor(() -> count(list) == 10);
		// Rows are read from index 1, because index 11 holds the eleventh goods item; index 0 is
		// not a goods row.
		assertEquals("加菜1", text(item(list, 1), R.id.tv_merallgoodsinfo_item_name));

		// Tapping the list footer fetches the next page. It holds the one remaining item, and the
		// app reports that this is the last page.
		list.findViewById(R.id.xlistview_footer_content).performClick();
		waitFor(() -> count(list) == 11);
		assertEquals("已经到了最后一页了", ShadowToast.getTextOfLatestToast());
		assertEquals("麻辣牛油锅底", text(item(list, 11), R.id.tv_merallgoodsinfo_item_name));

		shop.findViewById(R.id.ll_side_search_sort_01).performClick();
		// Choosing a sort order reloads from the first page, so the list drops back to ten rows
		// with a new first item.
		waitFor(() -> "麻辣牛油锅底".equals(text(item(list, 1), R.id.tv_merallgoodsinfo_item_name)));
		assertEquals(10, count(list));

		shop.findViewById(R.id.ll_mergoods_top_back).performClick();
		waitFor(() -> shop.findViewById(R.id.tv_side_mergoods_storename).isShown());
		// Back from the goods tab returns to the shop view without finishing the activity.
		assertFalse(shop.isFinishing());
	}

	@Test
	public void shopCategoryTabGroupsTheGoodsAndSearchesTheOneTapped() {
		SideMerchantsActivity shop = shop("101");
		waitFor(() -> "蜀香火锅".equals(text(shop, R.id.tv_side_mergoods_storename)));
		shop.findViewById(R.id.tv_mergoods_tab_02).performClick();
		waitFor(() -> shop.findViewById(R.id.lv_side_goodsClassify) != null);
		ExpandableListView tree = shop.findViewById(R.id.lv_side_goodsClassify);
		waitFor(() -> tree.getExpandableListAdapter() != null);

		// In the shop page's category tab the goods fall into three groups, the first holding
		// three goods.
		assertEquals(3, tree.getExpandableListAdapter().getGroupCount());
		assertEquals(3, tree.getExpandableListAdapter().getChildrenCount(0));
		View group = tree.getExpandableListAdapter().getGroupView(0, false, null, tree);
		assertEquals("火锅", text(group, R.id.tv_side_goodsClassify_groupName));
		// The group is expanded first, so that its child has a row in the flat list.
		tree.expandGroup(0);
		tree.performItemClick(null, tree.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1)), 0);
		Intent search = next(shop);
		assertEquals(SearchAllActivity.class.getName(), search.getComponent().getClassName());
		// Tapping the child starts a search whose keyword is that child's name.
		assertEquals("鲜毛肚", search.getStringExtra("keyword"));
	}

	@Test
	public void storeFromTheNearbyListShowsItsInformationCallsItAndShowsItOnTheMap() {
		SideMerchantsActivity shop = nearbyStore();
		waitFor(() -> "蜀香火锅".equals(text(shop, R.id.tv_side_mergoods_storename)));
		shop.findViewById(R.id.tv_mergoods_tab_00).performClick();
		SideMerchantsInfoActivity info = next(shop, SideMerchantsInfoActivity.class);
		waitFor(() -> info.findViewById(R.id.tv_fm_mer_info_tab01_storename) != null);

		assertEquals("营业中", text(info, R.id.tv_side_merinfo_state));
		assertEquals("蜀香火锅", text(info, R.id.tv_fm_mer_info_tab01_storename));
		// The time text ends in two spaces; the carry types below show that each item is followed
		// by two spaces.
		assertEquals("10:00-22:30  ", text(info, R.id.tv_fm_mer_info_tab01_time));
		assertEquals("春熙路12号", text(info, R.id.tv_fm_mer_info_tab01_address));
		assertEquals("火锅、川菜", text(info, R.id.tv_fm_mer_info_tab01_style));
		assertEquals("到店消费  商家配送  ", text(info, R.id.tv_fm_mer_info_tab01_carrytypes));
		assertEquals("4.8分", text(info, R.id.tv_fm_mer_info_tab01_productscore));
		assertEquals("(126人)", text(info, R.id.tv_fm_mer_info_tab01_psnum_01));

		info.findViewById(R.id.tv_fm_mer_info_tab01_phonenb).performClick();
		Intent call = next(info);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The phone text starts a direct call to the shop's number.
		assertEquals("tel:028-86661101", call.getDataString());
		info.findViewById(R.id.iv_fm_mer_info_tab01_address_location).performClick();
		Intent map = next(info);
		assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
		// The map gets the shop's coordinates as strings: the same point where the nearby map
		// marks this shop.
		assertEquals("30.6596", map.getStringExtra("LocalX"));
		assertEquals("104.0658", map.getStringExtra("LocalY"));
	}

	@Test
	public void storeGoodsCategoriesShowTheTopCategoriesWithTheSubCategoriesItSells() {
		SideGoodsClassifyActivity classify = open(SideGoodsClassifyActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SideGoodsClassifyActivity.class).putExtra("ProviderID", "101"));
		ExpandableListView tree = classify.findViewById(R.id.lv_side_goodsClassify);
		waitFor(() -> tree.getExpandableListAdapter() != null);

		// Opened on its own for shop 101, the categories screen shows one top category with three
		// sub-categories. This is not the three groups of the shop page's tab.
		assertEquals(1, tree.getExpandableListAdapter().getGroupCount());
		View group = tree.getExpandableListAdapter().getGroupView(0, false, null, tree);
		assertEquals("美食", text(group, R.id.tv_side_goodsClassify_groupName));
		assertEquals(3, tree.getExpandableListAdapter().getChildrenCount(0));
		View child = tree.getExpandableListAdapter().getChildView(0, 2, true, null, tree);
		assertEquals("甜点饮品", text(child, R.id.tv_side_goodsClassify_childName));
	}

	@Test
	public void storeGoodsCategoriesComeTenAPage() {
		// Each round adds a top category 70i, a sub-category 80i under it and a product of shop
		// 101 in that sub-category. For i = 10 the string concatenation gives 7010 and 8010. The
		// shop then sells under 10 + 1 = 11 top categories, so the second page holds one.
		for (int i = 1; i <= 10; i++) {
			JsonObject top = new JsonObject(), sub = new JsonObject(), product = new JsonObject();
			top.addProperty("ProductCataID", "70" + i);
			top.addProperty("ParentID", "0");
			top.addProperty("ProductCataName", "分类" + i);
			sub.addProperty("ProductCataID", "80" + i);
			sub.addProperty("ParentID", "70" + i);
			sub.addProperty("ProductCataName", "小类" + i);
			product.addProperty("ProviderID", "101");
			product.addProperty("ProductCataID", "80" + i);
			backend.data.table("categories").add(top);
			backend.data.table("categories").add(sub);
			backend.data.table("products").add(product);
		}
		SideGoodsClassifyActivity classify = open(SideGoodsClassifyActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SideGoodsClassifyActivity.class).putExtra("ProviderID", "101"));
		ExpandableListView tree = classify.findViewById(R.id.lv_side_goodsClassify);
		waitFor(() -> tree.getExpandableListAdapter() != null);
		assertEquals(10, tree.getExpandableListAdapter().getGroupCount());
		tapLoadMore(tree);
		waitFor(() -> tree.getExpandableListAdapter().getGroupCount() > 10);
		assertEquals(11, tree.getExpandableListAdapter().getGroupCount());
	}

	@Test
	public void addingToFavouritesSignedOutIsRefusedAndSendsNothing() {
		SideMerchantsActivity shop = shop("103");
		waitFor(() -> "潮流服饰".equals(text(shop, R.id.tv_side_mergoods_storename)));
		shop.findViewById(R.id.tv_mergoods_tab_03).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		menu.getContentView().findViewById(R.id.side_pop_operate01).performClick();

		// Signed out, the app refuses with a toast and never calls addfavprov.
		assertEquals("参数有误", ShadowToast.getTextOfLatestToast());
		assertFalse(sent("addfavprov"));
	}

	@Test
	public void shopLeftBeforeAFailedLoadReturnsDoesNotCrash() throws Exception {
		ActivityController<SideMerchantsActivity> c = Robolectric.buildActivity(SideMerchantsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SideMerchantsActivity.class).putExtra("ProviderID", "101"));
		// The activity is brought up by setup() inside the helper, so the helper controls when the
		// failed load returns relative to the activity leaving.
		leftBeforeTheFailure(c, () -> c.setup());
	}

	@Test
	public void chatOnTheShopPageSignedOutAsksForTheLogin() {
		SideMerchantsActivity shop = shop("101");
		shop.findViewById(R.id.ll_mergoods_top_chat).performClick();
		// Chat needs a login, so a signed-out tap opens LoginActivity.
		assertEquals(LoginActivity.class.getName(), next(shop).getComponent().getClassName());
	}

	@Test
	public void unknownShopShowsTheServerRefusal() {
		SideMerchantsActivity shop = shop("999");
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		// An unknown shop id gets a reply the app cannot parse.
		assertEquals("数据解析失败", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(shop, R.id.tv_side_mergoods_storename));
		// After the failed load the name stays empty and the goods grid never gets an adapter.
		assertNull(((AdapterView<?>) shop.findViewById(R.id.gv_side_mergoods_tab02)).getAdapter());
	}
}
