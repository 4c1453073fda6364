/*
 * Robolectric tests of the product page and its flows. They open the page from search and call its
 * JavaScript bridge, then cover the review list and the style/colour/count picker. They also cover
 * order confirmation from a direct buy or from the cart, the pay screen's pay and cancel paths,
 * and the address, carry-mode and discount pickers. Most tests log in a seeded customer, open a
 * screen with an explicit intent and wait for asynchronous loads. They then follow started intents
 * with waitForNext and compare the screen with rows in backend.data. PayService.paid is static
 * state that one test sets, so it is reset after every test.
 */
package com.zk.taoshiwang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zk.taoshiwang.entity.MineCarryMode;
import com.zk.taoshiwang.entity.MineLocationManFraRight;
import com.zk.taoshiwang.ui.GoodsChooseStyle;
import com.zk.taoshiwang.ui.GoodsConfirmOrderActivity;
import com.zk.taoshiwang.ui.GoodsDetailsActivity;
import com.zk.taoshiwang.ui.GoodsMainActivity;
import com.zk.taoshiwang.ui.LoginActivity;
import com.zk.taoshiwang.ui.MineCarrylModeActivity;
import com.zk.taoshiwang.ui.MineOrderActivity;
import com.zk.taoshiwang.ui.MineOrederDetailsActivity;
import com.zk.taoshiwang.ui.MinePayPlay;
import com.zk.taoshiwang.ui.MinePreferentialModeActivity;
import com.zk.taoshiwang.ui.MineShopCartActivity;
import com.zk.taoshiwang.ui.MineTakeGoodsAddressActivity;
import com.zk.taoshiwang.ui.SearchAllActivity;
import com.zk.taoshiwang.ui.SideMerchantsActivity;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pay.PayService;

/** G1-G5, G7: product page and its bridge, reviews, style/colour/count, order confirmation, pay or cancel, pickers. */
public class GoodsJobsTest extends AppTestBase {

	@After
	public void unpaid() {
		// Static flag: aPaidAnswerClosesThePayScreen sets it to true, and without this reset later
		// tests would see payments as completed.
		PayService.paid = false;
	}

	/** Calls a method of the page's "appContext" bridge as the page's JavaScript does. */
	private static void js(Activity a, String name, String... args) throws Exception {
		// A GoodsMainActivity uses the product web view; any other activity must have the cart web
		// view.
		callBridge((WebView) a.findViewById(a instanceof GoodsMainActivity ? R.id.wv_goods_main : R.id.wv_shopcart), name, args);
	}

	private static GoodsMainActivity productFromSearch() {
		// Searches for "火锅" by opening the search screen directly with the keyword extra.
		SearchAllActivity search = open(SearchAllActivity.class, new Intent().putExtra("keyword", "火锅"));
		ListView list = ((PullToRefreshListView) search.findViewById(R.id.xlv_search_goods)).getRefreshableView();
		// Results arrive asynchronously; the test waits until the adapter has more than two rows
		// before clicking position 1.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		list.performItemClick(null, 1, 1);
		// Opens the product page with the intent the search screen started.
		return open(GoodsMainActivity.class, waitForNext(search));
	}

	@Test
	public void productPageFromSearchLoadsTheProductForTheCustomerAndItsBridgeOpensEachScreen() throws Exception {
		login("201", "zhangsan");
		GoodsMainActivity page = productFromSearch();
		// The page URL carries the product id from the intent and the signed-in customer's id,
		// 201.
		assertEquals("http://m.shop.example/product/productdetail.aspx?ProductID="
				+ page.getIntent().getStringExtra("ProductID") + "&CustomerID=201",
				shadowOf((WebView) page.findViewById(R.id.wv_goods_main)).getLastLoadedUrl());
		assertEquals(page.getIntent().getStringExtra("name"), text(page, R.id.bar_title_title));

		// openCart switches the page in place: only the title changes, and no new screen starts.
		js(page, "openCart", "");
		assertEquals("购物车", text(page, R.id.bar_title_title));
		js(page, "openChat", "101");
		// openChat shows a dialog, which appears asynchronously.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		js(page, "GoShop", "101");
		Intent shop = waitForNext(page);
		assertEquals(SideMerchantsActivity.class.getName(), shop.getComponent().getClassName());
		js(page, "GotoMyOlder");
		assertEquals(MineOrderActivity.class.getName(), waitForNext(page).getComponent().getClassName());
		js(page, "GotoLineItem", "7001");
		Intent line = waitForNext(page);
		assertEquals(MineOrederDetailsActivity.class.getName(), line.getComponent().getClassName());
		assertEquals("7001", line.getStringExtra("ordersID"));
		// OpenOlderActivity starts the pay screen for order 7001 and also finishes the product
		// page.
		js(page, "OpenOlderActivity", "7001");
		Intent pay = waitForNext(page);
		assertEquals(MinePayPlay.class.getName(), pay.getComponent().getClassName());
		assertEquals("7001", pay.getStringExtra("orderID"));
		assertTrue(page.isFinishing());
	}

	@Test
	public void productPageSignedOutSendsTheCartToLoginAndRefusesAMissingProduct() throws Exception {
		GoodsMainActivity page = open(GoodsMainActivity.class, new Intent().putExtra("ProductID", "1001"));
		// Signed out, the page is loaded with CustomerID=0.
		assertTrue(shadowOf((WebView) page.findViewById(R.id.wv_goods_main)).getLastLoadedUrl()
				.endsWith("?ProductID=1001&CustomerID=0"));
		js(page, "openCart", "");
		// The cart needs a customer, so signed out it sends the user to login and closes the page.
		assertEquals(LoginActivity.class.getName(), waitForNext(page).getComponent().getClassName());
		assertTrue(page.isFinishing());

		// Without a ProductID extra, the page toasts and finishes at once.
		GoodsMainActivity none = start(GoodsMainActivity.class);
		assertEquals("参数有误!", ShadowToast.getTextOfLatestToast());
		assertTrue(none.isFinishing());
	}

	@Test
	public void reviewsOfTheGivenProduct() {
		// GOODSDETAILS 2 opens the screen with the review list; storeName fills the header and
		// productid selects the reviews.
		GoodsDetailsActivity details = open(GoodsDetailsActivity.class, new Intent().putExtra("GOODSDETAILS", 2)
				.putExtra("storeName", "蜀香火锅").putExtra("productid", "1001"));
		ListView list = (ListView) details.findViewById(R.id.lv_side_goodsDet_details);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 3);
		assertEquals("蜀香火锅", text(details, R.id.tv_side_details_shopName_title));
		// The product has three reviews.
		assertEquals("3", text(details, R.id.tv_side_goodsDet_details_num));
		View first = item(list, 1);
		assertEquals("wangwu", text(first, R.id.tv_side_goodsDet_userName));
		assertEquals("服务好，上菜快", text(first, R.id.tv_side_goodsDet_userContent));
		assertEquals("2024-04-11", text(first, R.id.tv_side_goodsDet_details_time));

		details.findViewById(R.id.tv_goods_parameter).performClick();
		// Switching to the parameter tab removes the review list from the view tree.
		assertNull(details.findViewById(R.id.lv_side_goodsDet_details));
	}

	/** A review whose spec has one part, and one without a spec, show only their own spec. */
	@Test
	public void reviewsWithOneOrNoSpecPartShowOnlyTheirOwn() {
		// Adds two reviews for product 1001: one with an empty spec, and one with "大份" dated a day
		// later.
		for (String spec : new String[] { "", "大份" }) {
			JsonObject r = new JsonObject();
			r.addProperty("ProductID", "1001");
			r.addProperty("CustomerID", "202");
			r.addProperty("PRoContent", "好吃" + spec);
			r.addProperty("LogDate", spec.isEmpty() ? "2024-09-01T10:00:00" : "2024-09-02T10:00:00");
			r.addProperty("ProSpec", spec);
			backend.data.table("reviews").add(r);
		}
		GoodsDetailsActivity details = open(GoodsDetailsActivity.class, new Intent().putExtra("GOODSDETAILS", 2)
				.putExtra("storeName", "蜀香火锅").putExtra("productid", "1001"));
		ListView list = (ListView) details.findViewById(R.id.lv_side_goodsDet_details);
		// Three seeded reviews plus these two make five.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 5);
		View one = item(list, 1);
		// The later review, with a single spec part, fills only the colour field and leaves size
		// empty.
		assertEquals("大份", text(one, R.id.tv_side_goodsDet_details_color));
		assertEquals("", text(one, R.id.tv_side_goodsDet_details_size));
		// Renders position 2 into another row's view, so the reused view must still hide the spec
		// of the spec-less review.
		View none = list.getAdapter().getView(2, item(list, 3), list);
		assertEquals("好吃", text(none, R.id.tv_side_goodsDet_userContent));
		assertNotEquals(View.VISIBLE, none.findViewById(R.id.tv_side_goodsDet_details_color).getVisibility());
	}

	private static GoodsChooseStyle chooseStyle(String productId, int style, int colour) {
		GoodsMainActivity page = open(GoodsMainActivity.class, new Intent().putExtra("ProductID", productId));
		// Starts the picker in buy mode from the page; the picker itself opens from the intent the
		// page started.
		GoodsChooseStyle.goGoodsChooseStyle(page, productId, "商品", "", GoodsChooseStyle.buy);
		GoodsChooseStyle s = open(GoodsChooseStyle.class, waitForNext(page));
		AdapterView<?> styles = (AdapterView<?>) s.findViewById(R.id.goods_style_style);
		AdapterView<?> colours = (AdapterView<?>) s.findViewById(R.id.goods_style_color);
		// Both choice lists load asynchronously.
		waitFor(() -> styles.getAdapter() != null && colours.getAdapter() != null);
		// A negative style leaves the picker with nothing chosen.
		if (style < 0) return s;
		// Style is clicked before colour, at the given positions.
		styles.performItemClick(null, style, style);
		colours.performItemClick(null, colour, colour);
		return s;
	}

	@Test
	public void chooseStyleColourAndCountThenBuyConfirmsAnOrderOfThatItem() {
		login("201", "zhangsan");
		GoodsChooseStyle s = chooseStyle("1001", 1, 1);
		// Style 1, colour 1 of product 1001 is item 5004, priced 75.40 with 20 in stock.
		assertEquals("￥:75.40", text(s, R.id.goods_style_price));
		assertEquals("库存:20", text(s, R.id.goods_style_inventory));
		// Minus at a count of 1 keeps the count at 1.
		s.findViewById(R.id.goods_style_minus).performClick();
		assertEquals("1", text(s, R.id.goods_style_num));
		s.findViewById(R.id.goods_style_add).performClick();
		assertEquals("2", text(s, R.id.goods_style_num));
		// 2 × 75.40 gives 150.8, shown without a trailing zero here.
		assertEquals("￥:150.8", text(s, R.id.goods_style_price));
		s.findViewById(R.id.goods_style_buy).performClick();
		Intent buy = waitForNext(s);
		assertEquals("5004", buy.getStringExtra("productitemid"));
		assertEquals("2", buy.getStringExtra("num"));

		// Opening confirmation with the buy intent writes the order.
		GoodsConfirmOrderActivity confirm = open(GoodsConfirmOrderActivity.class, buy);
		waitFor(() -> text(confirm, R.id.cbtn_omfirm_order_total_price).length() > 0);
		// The confirm screen formats the same total to two decimals: 150.80.
		assertEquals("150.80", text(confirm, R.id.cbtn_omfirm_order_total_price));
		List<JsonObject> orders = backend.data.table("orders");
		JsonObject made = orders.get(orders.size() - 1);
		assertEquals("201", made.get("CustomerID").getAsString());
		// The new order is the last row in "orders", with status 1 and one line of item 5004 × 2.
		assertEquals("1", made.get("OrdersStatus").getAsString());
		JsonObject line = made.getAsJsonArray("OrdersProduct").get(0).getAsJsonObject();
		assertEquals("5004", line.get("ProductItemID").getAsString());
		assertEquals("2", line.get("Num").getAsString());
	}

	@Test
	public void countStopsAtThePurchaseLimitAndBuyingWithoutAChoiceIsRefused() {
		login("201", "zhangsan");
		GoodsChooseStyle s = chooseStyle("1021", -1, -1);
		s.findViewById(R.id.goods_style_add).performClick();
		// With nothing chosen, adding is refused with a toast.
		assertEquals("请选择你要的商品信息!", ShadowToast.getTextOfLatestToast());
		s.findViewById(R.id.goods_style_buy).performClick();
		// Buying is still allowed through, but the confirm screen refuses the missing item and
		// finishes.
		GoodsConfirmOrderActivity confirm = open(GoodsConfirmOrderActivity.class, waitForNext(s));
		assertEquals("操作有误!", ShadowToast.getTextOfLatestToast());
		assertTrue(confirm.isFinishing());

		((AdapterView<?>) s.findViewById(R.id.goods_style_style)).performItemClick(null, 0, 0);
		((AdapterView<?>) s.findViewById(R.id.goods_style_color)).performItemClick(null, 0, 0);
		// From 1, the first two clicks reach 3 and the third is refused, so product 1021's limit
		// is 3.
		for (int i = 0; i < 3; i++) s.findViewById(R.id.goods_style_add).performClick();
		assertEquals("3", text(s, R.id.goods_style_num));
		assertEquals("已经达到最大购买量", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anItemOutOfStockCannotBeCounted() {
		GoodsChooseStyle s = chooseStyle("1013", 1, 1);
		// Here the two price fields differ: price_02 shows 336.70 with the ￥ prefix, and price
		// shows 388.70 without it.
		assertEquals("￥:336.70", text(s, R.id.goods_style_price_02));
		assertEquals("388.70", text(s, R.id.goods_style_price));
		assertEquals("库存:0", text(s, R.id.goods_style_inventory));
		s.findViewById(R.id.goods_style_add).performClick();
		// With stock 0, adding is refused and the count stays at 1.
		assertEquals("抱歉,数据有误", ShadowToast.getTextOfLatestToast());
		assertEquals("1", text(s, R.id.goods_style_num));
	}

	@Test
	public void confirmFromTheCartShowsStoresGoodsPromotionCarryAddressPointsAndTotal() throws Exception {
		login("201", "zhangsan");
		// Counts pending (status 1) orders before confirming.
		int orders = backend.data.where("orders", "OrdersStatus", "1").size();
		MineShopCartActivity cart = start(MineShopCartActivity.class);
		// The cart bridge passes the chosen cart line ids as one comma-separated string.
		js(cart, "GotoLineItem", "1,2");
		GoodsConfirmOrderActivity c = open(GoodsConfirmOrderActivity.class, waitForNext(cart));
		ListView list = (ListView) c.findViewById(R.id.lv_comfirm_order);
		waitFor(() -> list.getAdapter() != null);
		// The confirm list has three rows.
		assertEquals(3, list.getAdapter().getCount());
		View second = item(list, 1);
		assertEquals("老成都川菜馆", text(second, R.id.tv_goods_confirmorder_mername));
		assertEquals("满50减10", text(second, R.id.tv_goods_confirmorder_preferential));
		assertEquals("快递", text(second, R.id.tv_goods_confirmorder_transport));
		assertEquals("共 2 件商品,合计 ", text(second, R.id.tv_goods_confirmorder_totalnum));
		assertEquals("￥ 72.00", text(second, R.id.tv_goods_confirmorder_totalprice));
		assertEquals("回锅肉", text(second, R.id.tv_goods_confirmorder_name));
		assertEquals("x2", text(second, R.id.tv_goods_confirmorder_number));
		assertEquals("张三", text(c, R.id.tv_order_confirm_name));
		assertEquals("四川省成都市锦江区红星路三段1号", text(c, R.id.tv_order_confirm_address_info));
		// 300 points are worth 3 yuan here, that is 100 points per yuan.
		assertEquals("可用300积分  抵用3元", text(c, R.id.tv_order_confirm_integral));
		assertEquals("130.00", text(c, R.id.cbtn_omfirm_order_total_price));
		// Opening confirmation added two pending orders.
		assertEquals(orders + 2, backend.data.where("orders", "OrdersStatus", "1").size());
		assertEquals("3", backend.data.where("shopcart", "CustomerID", "201").get(0).get("ShopCartProductID").getAsString());
	}

	@Test
	public void confirmWithoutADeliveryAddressShowsTheServersRefusal() {
		login("202", "lisi");
		int orders = backend.data.table("orders").size();
		// Customer 202 has no delivery address.
		GoodsConfirmOrderActivity c = open(GoodsConfirmOrderActivity.class,
				new Intent().putExtra("buy", "buy").putExtra("productitemid", "5019").putExtra("num", "1"));
		waitForToast("请先添加收货地址");
		assertTrue(c.isFinishing());
		// The refusal wrote no order.
		assertEquals(orders, backend.data.table("orders").size());
	}

	private static MinePayPlay payScreen(String orderId) {
		MinePayPlay pay = open(MinePayPlay.class, new Intent().putExtra("orderID", orderId));
		// The pay screen loads the order asynchronously; a non-empty price means it has arrived.
		waitFor(() -> text(pay, R.id.tv_payolder_price).length() > 0);
		return pay;
	}

	@Test
	public void payIsReportedUnpaidThenCancelCancelsTheOrder() {
		login("201", "zhangsan");
		MinePayPlay pay = payScreen("7001");
		assertEquals("￥124.00", text(pay, R.id.tv_payolder_price));
		ListView methods = (ListView) pay.findViewById(R.id.lv_pay_older_activity);
		assertEquals("支付宝", text(item(methods, 0), R.id.tv_pay_name));
		// With PayService.paid false, choosing 支付宝 reports the payment unfinished and leaves the
		// screen and the order (status 1) as they were.
		methods.performItemClick(null, 0, 0);
		assertEquals("支付未完成,订单仍待付款", ShadowToast.getTextOfLatestToast());
		assertFalse(pay.isFinishing());
		assertEquals("1", backend.data.first("orders", "OrdersID", "7001").get("OrdersStatus").getAsString());

		pay.findViewById(R.id.ll_mine_pay_cancelOrder).performClick();
		waitForToast("订单取消成功");
		// Cancelling moves order 7001 from status 1 to 6 and closes the screen.
		assertEquals("6", backend.data.first("orders", "OrdersID", "7001").get("OrdersStatus").getAsString());
		assertTrue(pay.isFinishing());
	}

	@Test
	public void aPaidAnswerClosesThePayScreen() {
		login("201", "zhangsan");
		MinePayPlay pay = payScreen("7008");
		// Set before the click, so the pay answer reports success.
		PayService.paid = true;
		ListView methods = (ListView) pay.findViewById(R.id.lv_pay_older_activity);
		methods.performItemClick(null, 1, 1);
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertTrue(pay.isFinishing());
	}

	@Test
	public void anOrderAlreadyPaidCannotBeCancelled() {
		login("201", "zhangsan");
		// Order 7002 has status 2, and it is refused cancelling.
		MinePayPlay pay = payScreen("7002");
		pay.findViewById(R.id.ll_mine_pay_cancelOrder).performClick();
		waitForToast("该订单不能取消");
		assertFalse(pay.isFinishing());
		// The refused cancel leaves its status at 2.
		assertEquals("2", backend.data.first("orders", "OrdersID", "7002").get("OrdersStatus").getAsString());
	}

	@Test
	public void pickersReturnTheChosenAddressCarryModeAndDiscount() {
		login("201", "zhangsan");
		MineTakeGoodsAddressActivity a = start(MineTakeGoodsAddressActivity.class);
		ListView list = (ListView) a.findViewById(R.id.lv_mine_takeGoods);
		// The address list loads asynchronously; the test waits for two row views.
		waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);
		assertEquals("四川省成都市武侯区人民南路四段11号", text(list.getChildAt(1), R.id.tv_mine_takeGoodsAddress_address));
		shadowOf(list).performItemClick(1);
		// The address picker returns result code 501, with contact 452 as serializable "data", and
		// closes.
		assertEquals(501, shadowOf(a).getResultCode());
		assertEquals("452", ((MineLocationManFraRight.Data) shadowOf(a).getResultIntent().getSerializableExtra("data"))
				.getContactorID());
		assertTrue(a.isFinishing());

		MineCarrylModeActivity carry = start(MineCarrylModeActivity.class);
		((ListView) carry.findViewById(R.id.lv_mine_carryMode)).performItemClick(null, 2, 2);
		assertEquals(Activity.RESULT_OK, shadowOf(carry).getResultCode());
		assertEquals("购物满300抵20", ((MineCarryMode) shadowOf(carry).getResultIntent().getSerializableExtra("data"))
				.getPreferContent());

		MinePreferentialModeActivity discount = start(MinePreferentialModeActivity.class);
		((ListView) discount.findViewById(R.id.lv_mine_preferentialOreder)).performItemClick(null, 0, 0);
		assertEquals(Activity.RESULT_OK, shadowOf(discount).getResultCode());
		assertNotNull(shadowOf(discount).getResultIntent().getSerializableExtra("data"));
		assertTrue(discount.isFinishing());
	}
}
