/*
 * Robolectric tests for the nearby-stores tab: the first list, paging and refresh, the category,
 * distance and sort popups, the map pick and the case where the server cannot be reached.
 * openNearbyTab() starts the app on that tab and waits for the three stores within the default
 * distance. The tests then read the requests from backend.log through lastAsked and the store
 * names from the list's rows. The popup helpers find whichever option list is showing and tap a
 * row by its text, so that a filter is chosen as the user would choose it.
 */
package com.zk.taoshiwang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zk.taoshiwang.ui.FunctionSideActivity;
import com.zk.taoshiwang.ui.MapActivity;
import com.zk.taoshiwang.ui.SideMerchantsActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** S1 nearby stores (list, pages, refresh, open one), S2 category / distance filters and sorts, the map pick. */
public class NearbyJobsTest extends AppTestBase {

	@Test
	public void nearbyTabListsStoresByDistancePagesRefreshesAndOpensOne() {
		FunctionSideActivity side = openNearbyTab();
		PullToRefreshListView ptr = (PullToRefreshListView) side.findViewById(R.id.xListView_storelist);
		assertEquals(List.of("蜀香火锅", "老成都川菜馆", "潮流服饰"), names(ptr));
		// The first request must use the current position, a distance of 500 and no other filters
		// yet.
		assertTrue(lastAsked("getproviderlist").contains("LocalX=30.6586&LocalY=104.0648&Distance=500&"));

		// The city-wide distance returns more stores than one page holds, so the first page fills
		// ten rows.
		choose(side, R.id.ll_side_sort_middle, "全城");
		waitFor(() -> names(ptr).size() == 10);
		// pull(ptr, false) pulls up for the next page, which must ask for pageno=2 and add two
		// stores after the first ten.
		pull(ptr, false);
		waitFor(() -> names(ptr).size() == 12);
		assertTrue(lastAsked("getproviderlist").contains("pageno=2"));
		assertEquals(List.of("双流好又多超市", "绵阳数码城"), names(ptr).subList(10, 12));
		// pull(ptr, true) pulls down to refresh, which must start again from page 1 and drop the
		// second page's rows.
		pull(ptr, true);
		waitFor(() -> names(ptr).size() == 10);
		assertTrue(lastAsked("getproviderlist").contains("pageno=1"));

		// The item at list position 2 must open the store with ProviderID 102.
		shadowOf(ptr.getRefreshableView()).performItemClick(2);
		Intent store = next(side);
		assertEquals(SideMerchantsActivity.class.getName(), store.getComponent().getClassName());
		assertEquals("102", store.getStringExtra("ProviderID"));
	}

	@Test
	public void categoryDistanceAndSortChangeWhatIsAskedAndShown() {
		FunctionSideActivity side = openNearbyTab();
		PullToRefreshListView ptr = (PullToRefreshListView) side.findViewById(R.id.xListView_storelist);
		side.findViewById(R.id.ll_side_sort_left).performClick();
		waitFor(() -> rows(popupList()).size() > 0);
		assertEquals(List.of("全部", "美食", "服装"), rows(popupList()));
		// closed without a choice: the list shown is still the one its rows open
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
		shadowOf(ptr.getRefreshableView()).performItemClick(2);
		assertEquals("102", shopOpened(side));
		side.findViewById(R.id.ll_side_sort_left).performClick();
		pickRow(popupList(), "服装");
		waitFor(() -> names(ptr).equals(List.of("潮流服饰")));
		assertEquals("服装", text(side, R.id.tv_side_sort_all));
		// Choosing the clothing category sends productCataId=2 and leaves one store.
		assertTrue(lastAsked("getproviderlist").contains("productCataId=2&"));
		choose(side, R.id.ll_side_sort_left, "全部");
		// Choosing 全部 again goes back to the three stores of the 500 m default.
		waitFor(() -> names(ptr).size() == 3);

		choose(side, R.id.ll_side_sort_middle, "1千米");
		waitFor(() -> names(ptr).size() == 4);
		assertEquals("1千米", text(side, R.id.tv_side_sort_length));
		choose(side, R.id.ll_side_sort_right, "评分最高");
		waitFor(() -> names(ptr).equals(List.of("蜀香火锅", "便民超市", "老成都川菜馆", "潮流服饰")));
		// Filters build on one another: the 1 km distance and the category reset to 0 are both
		// still in the request that sorts by score.
		assertTrue(lastAsked("getproviderlist").contains("Distance=1000&productCataId=0&sortType=score_desc&pageno=1"));
		assertEquals("评分最高", text(side, R.id.tv_side_sort_sort));
	}

	/** B.md 5.8: the picked position is asked for from page 1 and kept by later filters. */
	@Test
	public void mapPickListsStoresNearThePickedPlaceAndFiltersKeepIt() {
		FunctionSideActivity side = openNearbyTab();
		PullToRefreshListView ptr = (PullToRefreshListView) side.findViewById(R.id.xListView_storelist);
		pull(ptr, false);
		waitFor(() -> lastAsked("getproviderlist").contains("pageno=2"));

		side.findViewById(R.id.ll_side_mian_map).performClick();
		Intent map = next(side);
		assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
		// The map is opened at the current address.
		assertEquals("四川省成都市锦江区春熙路1号", map.getStringExtra("address"));
		// The result is delivered as the map screen would send it, with the picked address and x/y
		// strings.
		shadowOf(side).receiveResult(map, 500,
				new Intent().putExtra("address", "双流区").putExtra("x", "30.5290").putExtra("y", "103.9950"));
		waitFor(() -> names(ptr).equals(List.of("双流好又多超市")));
		// The request uses the picked coordinates and starts again with the default distance,
		// category and sort.
		assertTrue(lastAsked("getproviderlist").contains("LocalX=30.5290&LocalY=103.9950&Distance=500&productCataId=0&sortType=distance_asc&pageno=1"));

		// A later distance filter must keep the picked position: the store near it is still first
		// and the address label is unchanged.
		choose(side, R.id.ll_side_sort_middle, "全城");
		waitFor(() -> names(ptr).size() == 10);
		assertEquals("双流好又多超市", names(ptr).get(0));
		assertEquals("双流区", text(side, R.id.tv_side_address));
	}

	@Test
	public void placeWithoutStoresTellsThereIsNothingNew() {
		FunctionSideActivity side = openNearbyTab();
		side.findViewById(R.id.ll_side_mian_map).performClick();
		shadowOf(side).receiveResult(next(side), 500,
				new Intent().putExtra("address", "龙泉山").putExtra("x", "30.5600").putExtra("y", "104.3000"));
		// A place with no stores gives a toast and an empty list.
		waitForToast("没有新数据更新");
		assertEquals(List.of(), names((PullToRefreshListView) side.findViewById(R.id.xListView_storelist)));
	}

	@Test
	public void aFilterPickedWhileTheServerCannotBeReachedShowsNoStaleStores() {
		FunctionSideActivity side = openNearbyTab();
		ListView list = ((PullToRefreshListView) side.findViewById(R.id.xListView_storelist)).getRefreshableView();
		// Idling lets the first list draw before its text is checked.
		idleFor(100);
		assertTrue(texts(list).contains("蜀香火锅"));
		side.findViewById(R.id.ll_side_sort_left).performClick();
		waitFor(() -> rows(popupList()).size() > 0);
		// The category is picked while the server cannot be reached; the expected error text is
		// passed along.
		unreachable(() -> pickRow(popupList(), "服装"), "连接服务器失败");
		idleFor(100);
		// After the failed request, the stores from the earlier filter must no longer be shown.
		assertFalse(texts(list).contains("蜀香火锅"));
	}

	private static FunctionSideActivity openNearbyTab() {
		FunctionSideActivity side = tab(startApp(), R.id.radio_side);
		// The tab is only used once its first request has filled the three nearby stores.
		waitFor(() -> names((PullToRefreshListView) side.findViewById(R.id.xListView_storelist)).size() == 3);
		return side;
	}

	/** The store names the list's rows show. */
	private static List<String> names(PullToRefreshListView ptr) {
		// Only the name view of each row is read, so other texts in a row do not affect the
		// comparison.
		return texts(ptr.getRefreshableView(), R.id.tv_merchants_item_name);
	}

	/** Opens a filter tab and taps the option with that text. */
	private static void choose(FunctionSideActivity side, int tab, String option) {
		// The tab's click opens its popup, and the option is then tapped inside that popup.
		side.findViewById(tab).performClick();
		pickRow(popupList(), option);
	}

	private static ListView popupList() {
		View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		ListView lv = (ListView) content.findViewById(R.id.lv_side_sort_middle);
		// The popups use different list ids, so the middle list is tried first and the left one is
		// the fallback.
		return lv != null ? lv : (ListView) content.findViewById(R.id.lv_side_sort_left_lfet);
	}

	private static List<String> rows(ListView lv) {
		return texts(lv, R.id.tv_side_sort_ll_item);
	}

	private static void pickRow(ListView lv, String text) {
		// The row is tapped by the position of its text among the option rows, so the text must be
		// one of those rows.
		shadowOf(lv).performItemClick(rows(lv).indexOf(text));
	}
}
