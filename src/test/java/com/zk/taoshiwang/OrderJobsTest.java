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
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zk.taoshiwang.entity.MineOrder;
import com.zk.taoshiwang.ui.GoodsConfirmOrderActivity;
import com.zk.taoshiwang.ui.MainActivity;
import com.zk.taoshiwang.ui.MineMainEvaluateAddManActivity;
import com.zk.taoshiwang.ui.MineMineMyorderClassify;
import com.zk.taoshiwang.ui.MineOrderActivity;
import com.zk.taoshiwang.ui.MineOrederDetailsActivity;
import com.zk.taoshiwang.ui.MinePayPlay;
import com.zk.taoshiwang.ui.MineShopCartActivity;
import com.zk.taoshiwang.ui.SideMerchantsActivity;
import com.zk.taoshiwang.ui.SideMerchantsInfoActivity;

import java.lang.reflect.Method;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** O1-O4: my orders by type and paged, acting on an order, order details, the cart page and its bridge. */
public class OrderJobsTest extends AppTestBase {

	@Test
	public void myOrdersShowServerOrdersAndLoadTheNextPage() {
		MineOrderActivity orders = openOrders("201", R.id.ll_mine_function_dingdan);
		assertEquals(10, groups(orders));
		assertEquals("待付款", text(row(orders, "冰粉"), R.id.tv_side_order_mer_ispay));
		orders.findViewById(R.id.xlistview_footer_content).performClick();
		waitFor(() -> groups(orders) == 12);
		assertTrue(backend.log.get(backend.log.size() - 1).contains("pageno=2"));
	}

	@Test
	public void filterShowsOnlyOrdersOfTheChosenType() {
		MineOrderActivity orders = openOrders("201", R.id.ll_mine_function_dingdan);
		orders.findViewById(R.id.ll_titler_right).performClick();
		Intent pick = shadowOf(orders).getNextStartedActivity();
		MineMineMyorderClassify classify = Robolectric.buildActivity(MineMineMyorderClassify.class, pick).setup().get();
		classify.findViewById(R.id.ll_mine_myorder_classify_04).performClick();
		assertTrue(classify.isFinishing());
		shadowOf(orders).receiveResult(pick, shadowOf(classify).getResultCode(), shadowOf(classify).getResultIntent());
		waitFor(() -> groups(orders) == 2);
		ExpandableListView list = orders.findViewById(R.id.lv_mine_order);
		assertEquals("外卖", text(list, R.id.tv_side_order_ordertype));
		assertTrue(backend.log.get(backend.log.size() - 1).contains("ordertype=3"));
	}

	@Test
	public void pendingPaymentRowListsUnpaidOrdersOnly() {
		MineOrderActivity orders = openOrders("201", R.id.ll_mine_obLigation);
		assertEquals(2, groups(orders));
		assertEquals("牛仔裤", product(orders, 1, 0).getProductName());
	}

	@Test
	public void cancelAnUnpaidOrder() {
		MineOrderActivity orders = openOrders("201", R.id.ll_mine_function_dingdan);
		row(orders, "冰粉").findViewById(R.id.btn_side_order_mer_cancel).performClick();
		waitFor(() -> "已取消".equals(text(row(orders, "冰粉"), R.id.tv_side_order_mer_ispay)));
		assertEquals("订单取消成功", ShadowToast.getTextOfLatestToast());
		assertEquals("6", order("7001").get("OrdersStatus").getAsString());
	}

	@Test
	public void deleteAFinishedOrder() {
		MineOrderActivity orders = openOrders("201", R.id.ll_mine_function_dingdan);
		row(orders, "钟水饺").findViewById(R.id.btn_side_order_mer_del).performClick();
		waitFor(() -> row(orders, "钟水饺") == null);
		assertEquals("订单删除成功", ShadowToast.getTextOfLatestToast());
		assertNull(order("7005"));
	}

	@Test
	public void confirmReceiptOfAShippedOrder() {
		MineOrderActivity orders = openOrders("201", R.id.ll_mine_function_dingdan);
		View row = row(orders, "女士连衣裙");
		assertEquals(View.VISIBLE, row.findViewById(R.id.ll_side_order_shouhuo).getVisibility());
		row.findViewById(R.id.btn_side_order_mer_shouhuo).performClick();
		waitFor(() -> "已完成".equals(text(row(orders, "女士连衣裙"), R.id.tv_side_order_mer_ispay)));
		assertEquals("确认收货成功", ShadowToast.getTextOfLatestToast());
		assertEquals("5", order("7004").get("OrdersStatus").getAsString());
		assertTrue(row(orders, "女士连衣裙").findViewById(R.id.btn_side_order_mer_evaluation).isEnabled());
	}

	@Test
	public void payOpensThePayScreenWithTheOrder() {
		MineOrderActivity orders = openOrders("201", R.id.ll_mine_function_dingdan);
		row(orders, "冰粉").findViewById(R.id.btn_side_order_mer_pay).performClick();
		Intent pay = shadowOf(orders).getNextStartedActivity();
		assertEquals(MinePayPlay.class.getName(), pay.getComponent().getClassName());
		assertEquals("7001", pay.getStringExtra("orderID"));
	}

	@Test
	public void evaluateOpensTheEvaluationOfTheTappedProduct() {
		MineOrderActivity orders = openOrders("201", R.id.ll_mine_function_dingdan);
		row(orders, "钟水饺").findViewById(R.id.btn_side_order_mer_evaluation).performClick();
		Intent eva = shadowOf(orders).getNextStartedActivity();
		assertEquals(MineMainEvaluateAddManActivity.class.getName(), eva.getComponent().getClassName());
		assertEquals("钟水饺", eva.getStringExtra("shopname"));
		assertEquals("7107", eva.getStringExtra("ordersproductid"));
		assertEquals("老成都川菜馆", eva.getStringExtra("name"));
		assertEquals("102", eva.getStringExtra("providerID"));
	}

	@Test
	public void detailsShowTheOrder() {
		MineOrderActivity orders = openOrders("201", R.id.ll_mine_function_dingdan);
		row(orders, "冰粉").findViewById(R.id.btn_side_order_mer_details).performClick();
		MineOrederDetailsActivity details = Robolectric
				.buildActivity(MineOrederDetailsActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
		waitFor(() -> "TS202409207001".equals(text(details, R.id.tv_mine_orderDel_orderNumber)));
		assertEquals("蜀香火锅", text(details, R.id.tv_mine_orderDel_shopName));
		assertEquals("待付款", text(details, R.id.tv_buyereva_man_iseva));
		assertEquals("张三", text(details, R.id.tv_mine_orderDet_consignee));
		assertEquals("2024-09-20  12:30", text(details, R.id.tv_mine_orderDel_orderTime));
		assertEquals(2, ((ListView) details.findViewById(R.id.lv_mine_orederDetails)).getAdapter().getCount());
	}

	@Test
	public void selfPickupDetailsShowThePickupCodeInsteadOfTheAddress() {
		MineOrderActivity orders = orders("201");
		row(orders, "鲜毛肚").findViewById(R.id.btn_side_order_mer_details).performClick();
		MineOrederDetailsActivity details = Robolectric
				.buildActivity(MineOrederDetailsActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
		waitFor(() -> "8700635".equals(text(details, R.id.tv_mine_orderDet_consignee)));
		assertEquals("订单取货码：", text(details, R.id.tv_mine_olderDet_quhuo));
		assertEquals("", text(details, R.id.tv_mine_orderDet_address));
	}

	@Test
	public void cartLoadsTheCustomersPageAndItsBridgeOpensScreens() throws Exception {
		Activity mine = mineTab("201");
		mine.findViewById(R.id.ll_mine_shopCart).performClick();
		MineShopCartActivity cart = Robolectric
				.buildActivity(MineShopCartActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
		WebView web = cart.findViewById(R.id.wv_shopcart);
		assertEquals("http://m.mall.example/shopcart/shopcart.aspx?CustomerID=201", shadowOf(web).getLastLoadedUrl());
		Object page = shadowOf(web).getJavascriptInterface("appContext");
		Intent shop = bridge(cart, page, "GoShop", "101");
		assertEquals(SideMerchantsActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals("101", shop.getStringExtra("ProviderID"));
		assertEquals(MineOrderActivity.class.getName(), bridge(cart, page, "GotoMyOlder").getComponent().getClassName());
		Intent line = bridge(cart, page, "OpenOlderActivity", "7001");
		assertEquals(MineOrederDetailsActivity.class.getName(), line.getComponent().getClassName());
		assertEquals("7001", line.getStringExtra("ordersID"));
		Intent buy = bridge(cart, page, "GotoLineItem", "1,2");
		assertEquals(GoodsConfirmOrderActivity.class.getName(), buy.getComponent().getClassName());
		assertEquals("1,2", buy.getStringExtra("shopcartproductid"));
		Robolectric.buildActivity(GoodsConfirmOrderActivity.class, buy).setup();
		waitFor(() -> backend.log.stream().anyMatch(r -> r.contains("operation=newintoorder") && r.contains("shopcartproductid=1%2C2")));
	}

	@Test
	public void chatWithTheOrdersShop() {
		MineOrderActivity orders = openOrders("201", R.id.ll_mine_function_dingdan);
		orders.findViewById(R.id.iv_side_order_mer_isonline).performClick();
		ListView agents = ShadowDialog.getLatestDialog().findViewById(R.id.lv_side_custom);
		waitFor(() -> agents.getAdapter() != null && agents.getAdapter().getCount() == 2);
		shadowOf(agents).performItemClick(0);
		Intent chat = shadowOf(orders).getNextStartedActivity();
		assertEquals(SideMerchantsInfoActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("101", chat.getStringExtra("ProviderID"));
		assertEquals("小蜀", chat.getStringExtra("CustomName"));
	}

	@Test
	public void aPaidOrderAllowsNoCancelNorDelete() {
		MineOrderActivity orders = orders("201");
		View row = row(orders, "回锅肉");
		assertEquals(View.GONE, row.findViewById(R.id.ll_side_order_quxiao).getVisibility());
		assertFalse(row.findViewById(R.id.btn_side_order_mer_del).isEnabled());
		assertFalse(row.findViewById(R.id.btn_side_order_mer_pay).isEnabled());
		assertEquals(View.GONE, row(orders, "鲜毛肚").findViewById(R.id.ll_side_order_quxiao).getVisibility());
	}

	@Test
	public void serverRefusalToCancelIsShownAndTheListReloads() {
		MineOrderActivity orders = orders("201");
		order("7001").addProperty("OrdersStatus", "2");
		row(orders, "冰粉").findViewById(R.id.btn_side_order_mer_cancel).performClick();
		waitFor(() -> "已付款".equals(text(row(orders, "冰粉"), R.id.tv_side_order_mer_ispay)));
		assertEquals("该订单不能取消", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void customerWithoutOrdersSeesNoResults() {
		MineOrderActivity orders = orders("203");
		assertEquals(View.VISIBLE, orders.findViewById(R.id.iv_side_older_noresults).getVisibility());
		assertEquals(View.GONE, orders.findViewById(R.id.lv_mine_order).getVisibility());
	}

	private static Activity mineTab(String customerId) {
		login(customerId, "u" + customerId);
		MainActivity main = startApp();
		main.findViewById(R.id.radio_mine).performClick();
		return currentTab(main);
	}

	/** Opens my orders from a Mine tab row, as the signed-in customer, and waits for the first answer. */
	private static MineOrderActivity openOrders(String customerId, int rowId) {
		Activity mine = mineTab(customerId);
		mine.findViewById(rowId).performClick();
		return shown(shadowOf(mine).getNextStartedActivity());
	}

	/** My orders started as the Mine tab's 我的订单 row starts it (no extra), without going through the start. */
	private static MineOrderActivity orders(String customerId) {
		login(customerId, "u" + customerId);
		return shown(new Intent(RuntimeEnvironment.getApplication(), MineOrderActivity.class));
	}

	private static MineOrderActivity shown(Intent intent) {
		MineOrderActivity orders = Robolectric.buildActivity(MineOrderActivity.class, intent).setup().get();
		waitFor(() -> groups(orders) > 0 || orders.findViewById(R.id.iv_side_older_noresults).getVisibility() == View.VISIBLE);
		idleFor(100);
		return orders;
	}

	private static ExpandableListAdapter adapter(MineOrderActivity orders) {
		return ((ExpandableListView) orders.findViewById(R.id.lv_mine_order)).getExpandableListAdapter();
	}

	private static int groups(MineOrderActivity orders) {
		return adapter(orders) == null ? 0 : adapter(orders).getGroupCount();
	}

	private static MineOrder.data.OrderList.OrdersProduct product(MineOrderActivity orders, int g, int c) {
		return (MineOrder.data.OrderList.OrdersProduct) adapter(orders).getChild(g, c);
	}

	/** Scrolls the product's row into view and returns it as the list drew it. */
	private static View row(MineOrderActivity orders, String productName) {
		ExpandableListView list = orders.findViewById(R.id.lv_mine_order);
		for (int g = 0; g < groups(orders); g++)
			for (int c = 0; c < adapter(orders).getChildrenCount(g); c++)
				if (productName.equals(product(orders, g, c).getProductName())) {
					list.setSelectedChild(g, c, true);
					idleFor(100);
					for (int i = 0; i < list.getChildCount(); i++)
						if (productName.equals(text(list.getChildAt(i), R.id.tv_side_order_goodname)))
							return list.getChildAt(i);
				}
		return null;
	}

	private static String text(View v, int id) {
		View t = v == null ? null : v.findViewById(id);
		return t == null ? null : ((TextView) t).getText().toString();
	}

	private static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	private static com.google.gson.JsonObject order(String id) {
		return backend.data.first("orders", "OrdersID", id);
	}

	/** Calls a method of the page's bridge object as the page's script would; returns the screen it starts. */
	private static Intent bridge(Activity cart, Object page, String name, String... args) throws Exception {
		Class<?>[] types = new Class<?>[args.length];
		java.util.Arrays.fill(types, String.class);
		Method m = page.getClass().getMethod(name, types);
		m.setAccessible(true);
		m.invoke(page, (Object[]) args);
		waitFor(() -> true);
		return shadowOf(cart).getNextStartedActivity();
	}
}
