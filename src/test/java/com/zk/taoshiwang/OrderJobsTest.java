/*
 * Robolectric tests for the Mine tab's orders: the paged order list and its type filter, cancel,
 * delete, confirm receipt and pay on a row, order details, chatting with the shop, and the cart
 * WebView with its script bridge. Orders are opened either from a Mine row (openOrders) or as that
 * row starts them for a logged-in customer (orders). Each action's result is checked twice: on the
 * redrawn row through orderRow and on the backend's stored order through order(). Some tests
 * change backend.data before or after loading, to set up prices or to make the server refuse an
 * action.
 */
package com.zk.taoshiwang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.zk.taoshiwang.entity.MineOrder;
import com.zk.taoshiwang.ui.MineMineMyorderClassify;
import com.zk.taoshiwang.ui.MineOrderActivity;
import com.zk.taoshiwang.ui.MineOrederDetailsActivity;
import com.zk.taoshiwang.ui.MinePayPlay;
import com.zk.taoshiwang.ui.MineShopCartActivity;
import com.zk.taoshiwang.ui.SideMerchantsActivity;
import com.zk.taoshiwang.ui.SideMerchantsInfoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** O1-O4: my orders by type and paged, acting on an order, order details, the cart page and its bridge. */
public class OrderJobsTest extends AppTestBase {

	@Test
	public void myOrdersShowServerOrdersAndLoadTheNextPage() {
		// The first page shows ten order groups.
		MineOrderActivity orders = openOrders(R.id.ll_mine_function_dingdan);
		assertEquals(10, groups(orders));
		assertEquals("待付款", text(orderRow(orders, "冰粉"), R.id.tv_side_order_mer_ispay));
		// Clicking the list footer loads the next page, which must ask for pageno=2 and bring the
		// list to twelve groups.
		orders.findViewById(R.id.xlistview_footer_content).performClick();
		waitFor(() -> groups(orders) == 12);
		assertTrue(backend.log.get(backend.log.size() - 1).contains("pageno=2"));
		// A third page with nothing more hides the footer but keeps the list and its twelve
		// groups.
		orders.findViewById(R.id.xlistview_footer_content).performClick();
		waitFor(() -> orders.findViewById(R.id.xlistview_footer_content).getVisibility() == View.GONE);
		assertTrue(backend.log.get(backend.log.size() - 1).contains("pageno=3"));
		assertEquals(View.VISIBLE, orders.findViewById(R.id.lv_mine_order).getVisibility());
		assertEquals(12, groups(orders));
	}

	@Test
	public void filterShowsOnlyOrdersOfTheChosenType() {
		MineOrderActivity orders = openOrders(R.id.ll_mine_function_dingdan);
		orders.findViewById(R.id.ll_titler_right).performClick();
		Intent pick = next(orders);
		// The type picker is opened with the Intent that the orders screen started, so that its
		// result can be routed back under the same request.
		MineMineMyorderClassify classify = open(MineMineMyorderClassify.class, pick);
		classify.findViewById(R.id.ll_mine_myorder_classify_04).performClick();
		assertTrue(classify.isFinishing());
		// Robolectric does not return the result by itself, so the picker's result code and Intent
		// are passed to the orders screen by hand.
		shadowOf(orders).receiveResult(pick, shadowOf(classify).getResultCode(), shadowOf(classify).getResultIntent());
		waitFor(() -> groups(orders) == 2);
		ExpandableListView list = orders.findViewById(R.id.lv_mine_order);
		assertEquals("外卖", text(list, R.id.tv_side_order_ordertype));
		// The takeout type sends ordertype=3, and its two orders show the 外卖 label.
		assertTrue(backend.log.get(backend.log.size() - 1).contains("ordertype=3"));
	}

	@Test
	public void pendingPaymentRowListsUnpaidOrdersOnly() {
		MineOrderActivity orders = openOrders(R.id.ll_mine_obLigation);
		assertEquals(2, groups(orders));
		// Only unpaid orders are listed, and the second group's first product is checked.
		assertEquals("牛仔裤", product(orders, 1, 0).getProductName());
	}

	@Test
	public void cancelAnUnpaidOrder() {
		MineOrderActivity orders = openOrders(R.id.ll_mine_function_dingdan);
		orderRow(orders, "冰粉").findViewById(R.id.btn_side_order_mer_cancel).performClick();
		// After a cancel, the row shows 已取消 and the backend's order 7001 has status 6.
		waitFor(() -> "已取消".equals(text(orderRow(orders, "冰粉"), R.id.tv_side_order_mer_ispay)));
		assertEquals("订单取消成功", ShadowToast.getTextOfLatestToast());
		assertEquals("6", order("7001").get("OrdersStatus").getAsString());
	}

	@Test
	public void deleteAFinishedOrder() {
		MineOrderActivity orders = openOrders(R.id.ll_mine_function_dingdan);
		orderRow(orders, "钟水饺").findViewById(R.id.btn_side_order_mer_del).performClick();
		// A deleted order leaves both the list and the backend, which order() confirms by
		// returning null.
		waitFor(() -> orderRow(orders, "钟水饺") == null);
		assertEquals("订单删除成功", ShadowToast.getTextOfLatestToast());
		assertNull(order("7005"));
	}

	@Test
	public void confirmReceiptOfAShippedOrder() {
		MineOrderActivity orders = openOrders(R.id.ll_mine_function_dingdan);
		View row = orderRow(orders, "女士连衣裙");
		// Only a shipped order shows the confirm-receipt row; confirming it sets status 5 and
		// enables the review button.
		assertEquals(View.VISIBLE, row.findViewById(R.id.ll_side_order_shouhuo).getVisibility());
		row.findViewById(R.id.btn_side_order_mer_shouhuo).performClick();
		waitFor(() -> "已完成".equals(text(orderRow(orders, "女士连衣裙"), R.id.tv_side_order_mer_ispay)));
		assertEquals("确认收货成功", ShadowToast.getTextOfLatestToast());
		assertEquals("5", order("7004").get("OrdersStatus").getAsString());
		assertTrue(orderRow(orders, "女士连衣裙").findViewById(R.id.btn_side_order_mer_evaluation).isEnabled());
	}

	@Test
	public void payOpensThePayScreenWithTheOrder() {
		MineOrderActivity orders = openOrders(R.id.ll_mine_function_dingdan);
		orderRow(orders, "冰粉").findViewById(R.id.btn_side_order_mer_pay).performClick();
		Intent pay = next(orders);
		assertEquals(MinePayPlay.class.getName(), pay.getComponent().getClassName());
		// Pay starts the pay screen with the order ID as a string extra.
		assertEquals("7001", pay.getStringExtra("orderID"));
	}

	@Test
	public void detailsShowTheOrder() {
		// The second product of order 7001 gets a unit price of 0.50 before loading, so the
		// details must show it as ￥0.50.
		backend.data.first("orders", "OrdersID", "7001").getAsJsonArray("OrdersProduct").get(1).getAsJsonObject()
				.addProperty("UnitPrice", "0.50"); // 冰粉 at half a yuan
		MineOrderActivity orders = openOrders(R.id.ll_mine_function_dingdan);
		orderRow(orders, "冰粉").findViewById(R.id.btn_side_order_mer_details).performClick();
		MineOrederDetailsActivity details = next(orders, MineOrederDetailsActivity.class);
		// The details arrive from the backend, so the test waits until the order number is filled
		// in before reading the other fields.
		waitFor(() -> "TS202409207001".equals(text(details, R.id.tv_mine_orderDel_orderNumber)));
		assertEquals("蜀香火锅", text(details, R.id.tv_mine_orderDel_shopName));
		assertEquals("待付款", text(details, R.id.tv_buyereva_man_iseva));
		assertEquals("张三", text(details, R.id.tv_mine_orderDet_consignee));
		assertEquals("2024-09-20  12:30", text(details, R.id.tv_mine_orderDel_orderTime));
		ListView lines = details.findViewById(R.id.lv_mine_orederDetails);
		assertEquals(2, lines.getAdapter().getCount());
		assertEquals("￥58.00", text(row(lines, 0), R.id.tv_mine_orderDetails_money));
		assertEquals("￥0.50", text(row(lines, 1), R.id.tv_mine_orderDetails_money));
	}

	@Test
	public void selfPickupDetailsShowThePickupCodeInsteadOfTheAddress() {
		// Started without going through the app start, the screen still lists customer 201's
		// orders.
		MineOrderActivity orders = orders("201");
		orderRow(orders, "鲜毛肚").findViewById(R.id.btn_side_order_mer_details).performClick();
		MineOrederDetailsActivity details = next(orders, MineOrederDetailsActivity.class);
		// For self-pickup, the consignee field shows the pickup code, and the address is empty.
		waitFor(() -> "8700635".equals(text(details, R.id.tv_mine_orderDet_consignee)));
		assertEquals("订单取货码：", text(details, R.id.tv_mine_olderDet_quhuo));
		assertEquals("", text(details, R.id.tv_mine_orderDet_address));
	}

	@Test
	public void cartLoadsTheCustomersPageAndItsBridgeOpensScreens() throws Exception {
		MineShopCartActivity cart = fromMine(R.id.ll_mine_shopCart, MineShopCartActivity.class);
		WebView web = cart.findViewById(R.id.wv_shopcart);
		// The cart page URL carries the logged-in customer's ID.
		assertEquals("http://m.mall.example/shopcart/shopcart.aspx?CustomerID=201", shadowOf(web).getLastLoadedUrl());
		// Returning false lets the WebView load a further cart page itself instead of handing it
		// to the app.
		assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://m.mall.example/shopcart/shopcart.aspx?CustomerID=201&page=2"));
		// The GoShop bridge call must open the store with the given provider ID.
		Intent shop = bridge(cart, web, "GoShop", "101");
		assertEquals(SideMerchantsActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals("101", shop.getStringExtra("ProviderID"));
		assertEquals(MineOrderActivity.class.getName(), bridge(cart, web, "GotoMyOlder").getComponent().getClassName());
		// The order ID that the page passes reaches the details screen as the ordersID extra.
		Intent line = bridge(cart, web, "OpenOlderActivity", "7001");
		assertEquals(MineOrederDetailsActivity.class.getName(), line.getComponent().getClassName());
		assertEquals("7001", line.getStringExtra("ordersID"));
	}

	@Test
	public void chatWithTheOrdersShop() {
		MineOrderActivity orders = openOrders(R.id.ll_mine_function_dingdan);
		orders.findViewById(R.id.iv_side_order_mer_isonline).performClick();
		// The online icon opens a dialog of service agents, which fills in after its request;
		// picking the first agent opens the chat for the shop.
		ListView agents = ShadowDialog.getLatestDialog().findViewById(R.id.lv_side_custom);
		waitFor(() -> count(agents) == 2);
		shadowOf(agents).performItemClick(0);
		Intent chat = next(orders);
		assertEquals(SideMerchantsInfoActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("101", chat.getStringExtra("ProviderID"));
		assertEquals("小蜀", chat.getStringExtra("CustomName"));
	}

	@Test
	public void aPaidOrderAllowsNoCancelNorDelete() {
		MineOrderActivity orders = orders("201");
		View row = orderRow(orders, "回锅肉");
		// A paid order hides the cancel row and disables delete and pay; a self-pickup order also
		// hides cancel.
		assertEquals(View.GONE, row.findViewById(R.id.ll_side_order_quxiao).getVisibility());
		assertFalse(row.findViewById(R.id.btn_side_order_mer_del).isEnabled());
		assertFalse(row.findViewById(R.id.btn_side_order_mer_pay).isEnabled());
		assertEquals(View.GONE, orderRow(orders, "鲜毛肚").findViewById(R.id.ll_side_order_quxiao).getVisibility());
	}

	@Test
	public void serverRefusalToCancelIsShownAndTheListReloads() {
		MineOrderActivity orders = orders("201");
		// The order is marked paid in the backend only after the list has loaded, so the row still
		// offers cancel but the server refuses it and the reloaded row shows 已付款.
		order("7001").addProperty("OrdersStatus", "2");
		orderRow(orders, "冰粉").findViewById(R.id.btn_side_order_mer_cancel).performClick();
		waitFor(() -> "已付款".equals(text(orderRow(orders, "冰粉"), R.id.tv_side_order_mer_ispay)));
		assertEquals("该订单不能取消", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void customerWithoutOrdersSeesNoResults() {
		// Customer 203 has no orders, so the no-results image replaces the list.
		MineOrderActivity orders = orders("203");
		assertEquals(View.VISIBLE, orders.findViewById(R.id.iv_side_older_noresults).getVisibility());
		assertEquals(View.GONE, orders.findViewById(R.id.lv_mine_order).getVisibility());
	}

	/** My orders as the Mine tab's row opens it, for customer 201. */
	private static MineOrderActivity openOrders(int rowId) {
		// The Mine row for rowId starts the orders screen, which myOrders then opens and waits
		// for.
		return myOrders(fromMine(rowId));
	}

	/** My orders started as the Mine tab's 我的订单 row starts it (no extra), without going through the start. */
	private static MineOrderActivity orders(String customerId) {
		// The password is built from the ID, for example "u201" for customer 201.
		login(customerId, "u" + customerId);
		return myOrders(new Intent(RuntimeEnvironment.getApplication(), MineOrderActivity.class));
	}

	private static MineOrder.data.OrderList.OrdersProduct product(MineOrderActivity orders, int g, int c) {
		// The adapter's child at group g and child c is read as an order product; g and c count
		// groups and products within a group.
		return (MineOrder.data.OrderList.OrdersProduct) ((ExpandableListView) orders.findViewById(R.id.lv_mine_order))
				.getExpandableListAdapter().getChild(g, c);
	}

	private static com.google.gson.JsonObject order(String id) {
		// Gives the backend's stored order with that ID, or null once the order has been deleted.
		return backend.data.first("orders", "OrdersID", id);
	}

	/** Calls a method of the page's bridge as the page's script would; returns the screen it starts. */
	private static Intent bridge(Activity cart, WebView web, String name, String... args) throws Exception {
		// After the call, the screen that the bridge method started is read from the cart screen.
		callBridge(web, name, args);
		return next(cart);
	}
}
