/*
 * End-to-end Robolectric tests of the customer's evaluations, found articles and favourite shops.
 * They drive the app's screens and check both what is shown and what lands in the fake backend's
 * tables. Each test reaches a screen either through the Mine tab (fromMine) or by logging in and
 * starting the screen directly. It then clicks views and waits for asynchronous loads or toasts,
 * and follows each started intent with next(...). Assertions depend on seeded data, such as
 * customer 201's bought lines, reviews, articles and favourite shops.
 */
package com.zk.taoshiwang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonObject;
import com.zk.taoshiwang.ui.MapActivity;
import com.zk.taoshiwang.ui.MineMainEvaManActivity;
import com.zk.taoshiwang.ui.MineMainEvaluateActivity;
import com.zk.taoshiwang.ui.MineMainEvaluateAddManActivity;
import com.zk.taoshiwang.ui.MineMainMerCollectionActivity;
import com.zk.taoshiwang.ui.MineMainMyFoundAddActivity;
import com.zk.taoshiwang.ui.MineMainMyfoundFoundInfoActivity;
import com.zk.taoshiwang.ui.MineMemberDetailsActivity;
import com.zk.taoshiwang.ui.MineMyFoundActivity;
import com.zk.taoshiwang.ui.MineOrderActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** E1 my evaluations, E2 evaluate a bought product, E3 found articles, E4 favourite shops (inventory D J15-J17, J27-J31). */
public class EvaluationJobsTest extends AppTestBase {

	/**
	 * Filters the "reviews" table on the ordered line's id. Results come back in table order, so
	 * get(0) is the first review written for that line.
	 */
	private static List<JsonObject> reviewsOf(String line) {
		return backend.data.where("reviews", "OrdersProductID", line);
	}

	/** The point MapActivity was started for, with the marker key its caller adds. */
	private static String mapOpened(Activity from, String key) {
		// The intent this activity last started.
		Intent i = next(from);
		assertEquals(MapActivity.class.getName(), i.getComponent().getClassName());
		// The caller puts its own name as both the key and the value of this extra.
		assertEquals(key, i.getStringExtra(key));
		// Joins the two coordinate extras with a comma, so 30.6436 and 104.0748 give
		// "30.6436,104.0748".
		return i.getStringExtra("LocalX") + "," + i.getStringExtra("LocalY");
	}

	@Test
	public void myEvaluationsShowBoughtLinesToEvaluateAndReviewsWithReplies() {
		MineMainEvaManActivity evas = fromMine(R.id.ll_mine_function_pingjia, MineMainEvaManActivity.class);
		ListView lv = evas.findViewById(R.id.lv_mine_evaluate);
		// Row 1 is a bought line not yet evaluated, so its action reads "评价".
		View line = row(lv, 1);
		assertEquals("宫保鸡丁", text(line, R.id.tv_main_main_eva_buyer_goods_name));
		assertEquals("评价", text(line, R.id.tv_buyereva_iseva));
		assertEquals(7, count(lv));
		// Row 6 is an already reviewed line: the action becomes "追加评价", and the shop's reply and
		// its time are shown.
		View reviewed = row(lv, 6);
		assertEquals("麻婆豆腐很正宗，麻辣鲜香", text(reviewed, R.id.tv_mine_buyereva_man_eva));
		assertEquals("追加评价", text(reviewed, R.id.tv_buyereva_iseva));
		assertEquals("感谢您的支持，欢迎再次光临！", text(reviewed, R.id.tv_mine_maijia_man_eva));
		assertEquals("2024-08-23  09:30", text(reviewed, R.id.tv_mine_maijia_man_date));
		// A review the shop has not answered shows a placeholder instead of a reply.
		assertEquals("店家暂未回复", text(row(lv, 7), R.id.tv_mine_maijia_man_eva));
	}

	@Test
	public void firstEvaluationFromMyEvaluationsSendsTheGradeAndText() {
		MineMainEvaManActivity evas = fromMine(R.id.ll_mine_function_pingjia, MineMainEvaManActivity.class);
		row(evas.<ListView>findViewById(R.id.lv_mine_evaluate), 1).findViewById(R.id.tv_buyereva_iseva).performClick();
		MineMainEvaluateActivity eva = next(evas, MineMainEvaluateActivity.class);
		assertEquals("宫保鸡丁", text(eva, R.id.tv_main_evaluate_buyer_goods_name));
		((RatingBar) eva.findViewById(R.id.rat_eva01)).setRating(4);
		type(eva, R.id.et_evaluate_content, "分量足，味道好");
		eva.findViewById(R.id.btn_evaluate_submint).performClick();
		waitForToast("评价成功");
		JsonObject review = reviewsOf("7106").get(0);
		assertEquals("201", review.get("CustomerID").getAsString());
		assertEquals("4", review.get("Grade").getAsString());
		assertEquals("分量足，味道好", review.get("PRoContent").getAsString());

		// After reloading, the evaluated line has left the top of the list, so 钟水饺 moves up to row
		// 1. The new review appears at row 5 with the follow-up action.
		MineMainEvaManActivity again = start(MineMainEvaManActivity.class);
		ListView lv = again.findViewById(R.id.lv_mine_evaluate);
		assertEquals("钟水饺", text(row(lv, 1), R.id.tv_main_main_eva_buyer_goods_name));
		assertEquals("分量足，味道好", text(row(lv, 5), R.id.tv_mine_buyereva_man_eva));
		assertEquals("追加评价", text(row(lv, 5), R.id.tv_buyereva_iseva));
	}

	@Test
	public void evaluationFromAnOrderThenAFollowUp() {
		MineOrderActivity orders = myOrders(fromMine(R.id.ll_mine_function_dingdan));
		orderRow(orders, "钟水饺").findViewById(R.id.btn_side_order_mer_evaluation).performClick();
		MineMainEvaluateAddManActivity add = next(orders, MineMainEvaluateAddManActivity.class);
		// The quantity of the ordered line (two) shows as "x2".
		assertEquals("x2", text(add, R.id.tv_evaluate_amount));
		type(add, R.id.et_evaluate_add_content, "饺子皮薄馅多");
		add.findViewById(R.id.btn_evaluate_add_submint).performClick();
		waitForToast("评价成功");
		// A successful first submission clears the field, so the same screen can send the
		// follow-up next.
		assertEquals("", text(add, R.id.et_evaluate_add_content));
		type(add, R.id.et_evaluate_add_content, "第二次吃还是很好");
		add.findViewById(R.id.btn_evaluate_add_submint).performClick();
		waitForToast("追加评价成功");
		List<JsonObject> reviews = reviewsOf("7107");
		assertEquals(2, reviews.size());
		// The follow-up links to the first review: its ParentID equals the first review's
		// ProReviewID.
		assertEquals(reviews.get(0).get("ProReviewID"), reviews.get(1).get("ParentID"));
		type(add, R.id.et_evaluate_add_content, "再追加一次");
		add.findViewById(R.id.btn_evaluate_add_submint).performClick();
		// A line takes only one follow-up, so this third text is refused.
		waitForToast("您已经追加过评价");
	}

	@Test
	public void followUpFromMyEvaluationsIsNotSupported() {
		login("201", "zhangsan");
		MineMainEvaManActivity evas = start(MineMainEvaManActivity.class);
		row(evas.<ListView>findViewById(R.id.lv_mine_evaluate), 6).findViewById(R.id.tv_buyereva_iseva).performClick();
		MineMainEvaluateAddManActivity add = next(evas, MineMainEvaluateAddManActivity.class);
		add.findViewById(R.id.btn_evaluate_add_submint).performClick();
		// The empty-text check runs first, even though follow-ups from this list are unsupported.
		assertEquals("亲     请输入评价内容", ShadowToast.getTextOfLatestToast());
		type(add, R.id.et_evaluate_add_content, "追加一句");
		add.findViewById(R.id.btn_evaluate_add_submint).performClick();
		assertEquals("暂不支持追加评价", ShadowToast.getTextOfLatestToast());
		// Neither click sent an add-review request to the backend.
		assertFalse(sent("operation=addproreview"));
	}

	@Test
	public void emptyFirstEvaluationIsNotSent() {
		login("201", "zhangsan");
		MineMainEvaManActivity evas = start(MineMainEvaManActivity.class);
		// Row 2 is another line still waiting for its first evaluation.
		row(evas.<ListView>findViewById(R.id.lv_mine_evaluate), 2).findViewById(R.id.tv_buyereva_iseva).performClick();
		MineMainEvaluateActivity eva = next(evas, MineMainEvaluateActivity.class);
		eva.findViewById(R.id.btn_evaluate_submint).performClick();
		assertEquals("亲     请输入评价内容", ShadowToast.getTextOfLatestToast());
		assertFalse(sent("operation=addproreview"));
	}

	@Test
	public void customerWithoutEvaluationsSeesNoResult() {
		login("204", "zhaoliu");
		MineMainEvaManActivity evas = start(MineMainEvaManActivity.class);
		// Customer 204 has no reviews; the list loads asynchronously, so the test waits for the
		// empty-state image.
		waitFor(() -> evas.findViewById(R.id.iv_evaluate_noresults).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, evas.findViewById(R.id.lv_mine_evaluate).getVisibility());
	}

	@Test
	public void foundArticleNotLoadedOpensNoMap() {
		MineMainMyfoundFoundInfoActivity info = open(MineMainMyfoundFoundInfoActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MineMainMyfoundFoundInfoActivity.class).putExtra("articleId", "999"));
		// Waits until the detail request has gone out before clicking.
		waitFor(() -> !requests("articleId=999").isEmpty());
		info.findViewById(R.id.iv_mine_myfound_address).performClick();
		// With no article loaded, the address click starts no activity.
		assertNull(next(info));
	}

	@Test
	public void foundArticleShowsItsPlaceAndIsDeleted() {
		MineMyFoundActivity found = fromMine(R.id.ll_mine_function_faxian, MineMyFoundActivity.class);
		ListView lv = found.findViewById(R.id.lv_mine_myFound);
		assertEquals("红心猕猴桃上市了", text(row(lv, 2), R.id.tv_mine_main_myfound_title));
		// The position icon on a row opens the map at that article's coordinates.
		row(lv, 2).findViewById(R.id.iv_mine_myfound_position).performClick();
		assertEquals("30.6436,104.0748", mapOpened(found, "MineMainMyFoundAdapter"));

		shadowOf(lv).performItemClick(2);
		MineMainMyfoundFoundInfoActivity info = next(found, MineMainMyfoundFoundInfoActivity.class);
		View page = info.getWindow().getDecorView();
		// Details load asynchronously, so the test waits for the title before checking the fields.
		waitFor(() -> text(page, R.id.tv_mine_myfound_title).length() > 0);
		assertEquals("红心猕猴桃上市了", text(page, R.id.tv_mine_myfound_title));
		assertEquals("今年的红心猕猴桃很甜，价格也实惠。", text(page, R.id.tv_mine_myfound_content));
		assertEquals("2024-09-12", text(page, R.id.tv_mine_myfound_time));
		info.findViewById(R.id.iv_mine_myfound_address).performClick();
		assertEquals("30.6436,104.0748", mapOpened(info, "MineMainMyfoundFoundInfoActivity"));

		info.findViewById(R.id.btn_mine_foundDel_del).performClick();
		// Deleting finishes the detail screen.
		waitFor(info::isFinishing);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		// The deleted article is 502, the one shown in row 2.
		assertTrue(backend.data.where("articles", "ArticleID", "502").isEmpty());
		new Instrumentation().callActivityOnRestart(found); // back from the screen it opened
		// The list reloads on restart, dropping from the three seeded articles to two.
		waitFor(() -> count(lv) == 2);
	}

	@Test
	public void addedFoundArticleShowsInMyFound() {
		MineMyFoundActivity found = fromMine(R.id.ll_mine_function_faxian, MineMyFoundActivity.class);
		ListView lv = found.findViewById(R.id.lv_mine_myFound);
		row(lv, 1);
		found.findViewById(R.id.ll_mine_main_myfound_add).performClick();
		MineMainMyFoundAddActivity add = next(found, MineMainMyFoundAddActivity.class);
		type(add, R.id.et_mine_dound_add_title, "太古里新开的书店");
		type(add, R.id.et_mine_dound_add_name, "方所书店");
		type(add, R.id.et_mine_dound_add_content, "安静，适合看书");
		add.findViewById(R.id.btn_mine_dound_add_commint).performClick();
		waitFor(add::isFinishing);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		new Instrumentation().callActivityOnRestart(found); // back from the screen it opened
		// Three seeded articles plus the new one make four, with the newest at row 1.
		waitFor(() -> count(lv) == 4);
		assertEquals("太古里新开的书店", text(row(lv, 1), R.id.tv_mine_main_myfound_title));
		assertEquals("方所书店", text(row(lv, 1), R.id.tv_mine_main_myfound_mername_goodsname));
		assertEquals("安静，适合看书", backend.data.where("articles", "Title", "太古里新开的书店").get(0).get("Contents").getAsString());
		// it was sent without a position, so its place opens at the device's position
		row(lv, 1).findViewById(R.id.iv_mine_myfound_position).performClick();
		Intent place = next(found);
		assertEquals("", place.getStringExtra("LocalX"));
		// Opening the map with the intent the row started shows where an empty position leads.
		MapActivity map = open(MapActivity.class, place);
		LatLng at = ((MapView) map.findViewById(R.id.bmapView)).getMap().getMapStatus().target;
		// The map centres on 30.6586,104.0648, not on any article coordinate; the 1e-9 delta
		// allows only rounding.
		assertEquals(30.6586, at.latitude, 1e-9);
		assertEquals(104.0648, at.longitude, 1e-9);
	}

	@Test
	public void foundArticleWithoutTitleIsRefused() {
		login("201", "zhangsan");
		MineMainMyFoundAddActivity add = start(MineMainMyFoundAddActivity.class);
		type(add, R.id.et_mine_dound_add_content, "没有标题");
		add.findViewById(R.id.btn_mine_dound_add_commint).performClick();
		// A missing title is refused with a toast before any request.
		waitForToast("标题和内容不能为空");
		// The screen stays open so the user can add the title.
		assertFalse(add.isFinishing());
	}

	@Test
	public void favouriteShopsOpenTheShopItsMapItsCardAndJoin() {
		MineMainMerCollectionActivity favs = fromMine(R.id.ll_mine_function_shoucang, MineMainMerCollectionActivity.class);
		ListView lv = favs.findViewById(R.id.lv_mine_collection_mer);
		View member = row(lv, 1);
		assertEquals("蜀香火锅", text(member, R.id.tv_mine_coll_mer_name));
		// Row 1, 蜀香火锅, is a shop the customer is already a member of.
		assertEquals("是", text(member, R.id.tv_mine_coll_mer_isvip));
		member.findViewById(R.id.btn_mine_mycollection_gomer).performClick();
		// shopOpened reads the shop id from the intent the button started.
		assertEquals("101", shopOpened(favs));
		member.findViewById(R.id.ll_mine_mycollection_loaction).performClick();
		assertEquals("30.6596,104.0658", mapOpened(favs, "MineMerCollectionAdapter"));
		member.findViewById(R.id.tv_mine_coll_mer_vipinfo).performClick();
		Intent card = next(favs);
		assertEquals(MineMemberDetailsActivity.class.getName(), card.getComponent().getClassName());
		// The member card screen is told which shop by ProviderID.
		assertEquals("101", card.getStringExtra("ProviderID"));

		// Row 2 is a shop the customer has not joined, so its action offers to join.
		assertEquals("加入会员", text(row(lv, 2), R.id.tv_mine_coll_mer_vipinfo));
		row(lv, 2).findViewById(R.id.tv_mine_coll_mer_vipinfo).performClick();
		// The join dialog appears asynchronously.
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_addMember_confirm));
		// After the dialog appears, the row already shows membership.
		assertEquals("是", text(row(lv, 2), R.id.tv_mine_coll_mer_isvip));
		assertEquals("会员卡详情", text(row(lv, 2), R.id.tv_mine_coll_mer_vipinfo));
		// Exactly one membership row exists for customer 201 and shop 102, so joining created no
		// duplicate.
		assertEquals(1, backend.data.select("memberships", m -> "201".equals(m.get("CustomerID").getAsString())
				&& "102".equals(m.get("ProviderID").getAsString())).size());
	}

	@Test
	public void joiningAShopWithoutCardsIsRefused() {
		login("201", "zhangsan");
		MineMainMerCollectionActivity favs = start(MineMainMerCollectionActivity.class);
		// Row 4 is shop 110, 星光KTV, which offers no member cards.
		View ktv = row(favs.<ListView>findViewById(R.id.lv_mine_collection_mer), 4);
		assertEquals("星光KTV", text(ktv, R.id.tv_mine_coll_mer_name));
		ktv.findViewById(R.id.tv_mine_coll_mer_vipinfo).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog refused = ShadowDialog.getLatestDialog();
		refused.findViewById(R.id.btn_addMember_cancel).performClick();
		// Cancel closes the refusal dialog.
		assertFalse(refused.isShowing());
		assertEquals("否", text(ktv, R.id.tv_mine_coll_mer_isvip));
		// No membership was written for shop 110, and the row still reads "否".
		assertTrue(backend.data.where("memberships", "ProviderID", "110").isEmpty());
	}
}
