/*
 * Tests the Mine tab's coupon and member-card screens against the backend's data, whose tables are
 * reloaded before each test. Each test signs a customer in, opens a screen as its caller does and
 * waits until the screen shows the server's rows. It then taps buttons and reads rows. A shop
 * button is checked through the ProviderID of the Intent it starts. Joining a shop is checked both
 * in the backend's memberships table and in the redrawn row.
 */
package com.zk.taoshiwang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zk.taoshiwang.ui.MineCouponActivity;
import com.zk.taoshiwang.ui.MineMemberCardActivity;
import com.zk.taoshiwang.ui.MineMemberDetailsActivity;
import com.zk.taoshiwang.ui.MineNearbyCouponActivity;
import com.zk.taoshiwang.ui.MineNearbyMemberCardActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** C1 coupons, C2 member cards (inventory D J1-J7), from the Mine tab. */
public class CardJobsTest extends AppTestBase {

	@Test
	public void myCouponsAndNearbyCouponsOpenTheirShops() {
		// fromMine signs customer 201 in, taps the coupon row of the Mine tab and opens the screen
		// named by the started Intent; controller asserts that the class matches.
		MineCouponActivity coupons = fromMine(R.id.ll_mine_coupon, MineCouponActivity.class);
		ListView lv = coupons.findViewById(R.id.lv_mine_coupon);
		// row waits until that position is drawn with a tagged row; position 0 is XListView's
		// header, so positions 1 to 3 are the customer's three coupons, which count (header and
		// footer left out) reports as 3.
		assertEquals("便民超市", text(row(lv, 3), R.id.tv_mine_coupon_name));
		assertEquals(3, count(lv));
		assertEquals("满100减20", text(row(lv, 1), R.id.tv_coupon_promTitle));
		assertEquals("2024-01-01至2030-12-31", text(row(lv, 1), R.id.tv_coupon_time));
		// The button inside the row starts the shop page; shopOpened asserts the Intent targets
		// SideMerchantsActivity and returns its ProviderID.
		row(lv, 2).findViewById(R.id.btn_mine_mycoupons_gomer).performClick();
		assertEquals("102", shopOpened(coupons));

		// The nearby coupons screen is reached from the coupon screen's own button, so next reads
		// the Intent that this screen started.
		coupons.findViewById(R.id.ll_mine_nearbycoupon).performClick();
		MineNearbyCouponActivity near = next(coupons, MineNearbyCouponActivity.class);
		ListView nl = near.findViewById(R.id.lv_mine_nearbyCoupon);
		assertEquals("火锅8折券", text(row(nl, 2), R.id.tv_nearbyCoupon_promTitle));
		assertEquals(7, count(nl)); // the stores within 5 km of the fix; 双流 (16 km) is not among them
		assertEquals("老成都川菜馆", text(row(nl, 3), R.id.tv_mine_nearbyCoupon_name));
		row(nl, 3).findViewById(R.id.btn_mine_nearby_coupon).performClick();
		assertEquals("102", shopOpened(near));
	}

	@Test
	public void memberCardsJoinANearbyShopAndOpenTheCard() {
		MineMemberCardActivity cards = fromMine(R.id.ll_mine_memberCard, MineMemberCardActivity.class);
		ListView lv = cards.findViewById(R.id.lv_mine_memberCard);
		assertEquals("中级会员", text(row(lv, 2), R.id.tv_mine_member_grade));
		assertEquals("蜀香火锅", text(row(lv, 1), R.id.tv_mine_member_name));
		row(lv, 1).findViewById(R.id.btn_mine_myclub_gomer).performClick();
		assertEquals("101", shopOpened(cards));

		cards.findViewById(R.id.ll_mine_nearbyMember).performClick();
		MineNearbyMemberCardActivity near = next(cards, MineNearbyMemberCardActivity.class);
		ListView nl = near.findViewById(R.id.lv_mine_nearbyMemberCard);
		assertEquals("老成都川菜馆", text(row(nl, 2), R.id.tv_mine_nearbyMember_name));
		assertEquals("非会员", text(row(nl, 2), R.id.tv_mine_nearbyIsMember));
		// The join button shows a confirmation dialog; waitFor runs the main looper until the
		// dialog exists.
		row(nl, 2).findViewById(R.id.btn_mine_addMember).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog joined = ShadowDialog.getLatestDialog();
		joined.findViewById(R.id.btn_addMember_confirm).performClick();
		assertFalse(joined.isShowing());
		// Counting the rows for customer 201 and provider 102 catches a duplicate membership,
		// which would make the count 2.
		assertEquals(1, backend.data.select("memberships", m -> "201".equals(m.get("CustomerID").getAsString())
				&& "102".equals(m.get("ProviderID").getAsString())).size());
		// the tapped row (not the last one drawn) now shows the card
		assertEquals("会员", text(row(nl, 2), R.id.tv_mine_nearbyIsMember));
		assertEquals("会员卡详情", text(row(nl, 2), R.id.btn_mine_addMember));

		// Started directly with a plain Intent; the screen still sees customer 201 through
		// TswApp.CustomerID set by login. The new card is row 3, after the customer's two earlier
		// cards.
		MineMemberCardActivity again = start(MineMemberCardActivity.class);
		ListView al = again.findViewById(R.id.lv_mine_memberCard);
		assertEquals("老成都川菜馆", text(row(al, 3), R.id.tv_mine_member_name));
		row(al, 3).findViewById(R.id.btn_member_details).performClick();
		MineMemberDetailsActivity details = next(again, MineMemberDetailsActivity.class);
		TextView name = details.findViewById(R.id.tv_memberDetails_name);
		// The details fields are filled from a reply, so the test waits for the name before
		// reading the grade.
		waitFor(() -> name.getText().length() > 0);
		assertEquals("老成都川菜馆", name.getText().toString());
		assertEquals("初级会员", text(details, R.id.tv_memberDetails_grade));
	}

	@Test
	public void couponsComeTenAPageUntilNoMore() {
		// Adds eight coupons (promotion ids 601 to 608) for customer 201 to the three in the data
		// file, 11 in all: a first page of 10 and a second page of 1.
		for (int i = 1; i <= 8; i++) {
			JsonObject c = new JsonObject();
			c.addProperty("CustomerID", "201");
			c.addProperty("PromotionID", String.valueOf(600 + i));
			backend.data.table("mycoupons").add(c);
		}
		MineCouponActivity coupons = fromMine(R.id.ll_mine_coupon, MineCouponActivity.class);
		ListView lv = coupons.findViewById(R.id.lv_mine_coupon);
		row(lv, 1);
		assertEquals(10, count(lv));
		// tapLoadMore scrolls to the end and taps the footer; the count goes from 10 to 11.
		tapLoadMore(lv);
		waitFor(() -> count(lv) == 11);
		tapLoadMore(lv);
		// The next load brings no rows, and the screen then adds a second footer view.
		waitFor(() -> lv.getFooterViewsCount() == 2);
		// The new footer must be scrolled into the laid-out rows before findViewById can find it.
		lv.setSelection(lv.getCount() - 1);
		idleFor(50);
		assertNotNull(lv.findViewById(R.id.ll_footview));
		assertEquals(11, count(lv));
	}

	@Test
	public void customerWithoutCouponsSeesNoResult() {
		login("204", "zhaoliu");
		MineCouponActivity coupons = start(MineCouponActivity.class);
		waitFor(() -> coupons.findViewById(R.id.iv_noresult).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, coupons.findViewById(R.id.lv_mine_coupon).getVisibility());
	}
}
