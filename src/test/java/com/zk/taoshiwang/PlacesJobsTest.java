/*
 * Drives the position, delivery-address, area-picker and map screens under Robolectric against the
 * test backend, checking both what the screens show and what lands in the backend's contactors
 * table. Small helpers find the visible list with a given id, open a row's swipe-menu item, tap a
 * picker row by name, and drag the province, city and district wheels with synthetic touch events
 * sized from each wheel's itemHeight field. Tests that save or delete read the stored contactor
 * back by ContactorID, so their expected values depend on the seeded rows. Map tests hand a
 * MapActivity result back to the home screen themselves through receiveResult.
 */
package com.zk.taoshiwang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonObject;
import com.zk.taoshiwang.addadress.AddAdressActivity;
import com.zk.taoshiwang.addadress.AddAreaActivity;
import com.zk.taoshiwang.addadress.AddCityActivity;
import com.zk.taoshiwang.ui.FunctionMerchantsActivity1;
import com.zk.taoshiwang.ui.MapActivity;
import com.zk.taoshiwang.ui.MapBusinessareaActivity;
import com.zk.taoshiwang.ui.MapSLAreaActivity;
import com.zk.taoshiwang.ui.MapSLSubwayline;
import com.zk.taoshiwang.ui.MapSelectLocation;
import com.zk.taoshiwang.ui.MineLocationAdaptHomeLocation;
import com.zk.taoshiwang.ui.MineLocationAdaptedTakeGoodsLocation;
import com.zk.taoshiwang.ui.MineLocationAddHomeLocation;
import com.zk.taoshiwang.ui.MineLocationAddTakeGoodsLocation;
import com.zk.taoshiwang.ui.MineLocationManActivity;
import com.zk.taoshiwang.ui.SideMineLocationActivity;
import com.zk.taoshiwang.view.WheelAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

/** L1-L4: positions, delivery addresses, province/city/district, the map and its helpers. */
public class PlacesJobsTest extends AppTestBase {

	/** Customer 201 signed in, Mine tab, 地址管理. */
	private static ActivityController<MineLocationManActivity> openAddresses() {
		// The controller is returned, not only the activity, so a test can drive the screen's
		// lifecycle later, as the delivery-address test does with a full restart.
		return controller(MineLocationManActivity.class, fromMine(R.id.ll_mine_function_weizhi));
	}

	/** The list shown with that id (a hidden fragment may hold another) once it has count rows. */
	private static ListView rows(Activity a, int listId, int count) {
		// A one-element array lets the lambda store the list it found, since a lambda may only
		// capture effectively final locals.
		ListView[] lv = new ListView[1];
		// The search starts again from the decor view on each check, because the list may be shown
		// only after a tab switch or reload. It counts laid-out child views, not adapter items, so
		// count is the number of rows actually on screen.
		waitFor(() -> (lv[0] = (ListView) shown(a.getWindow().getDecorView(), listId)) != null && lv[0].getChildCount() == count);
		return lv[0];
	}

	/**
	 * Depth-first search for the first view with that id for which isShown is true, meaning it and
	 * all its ancestors are visible. A list with the same id inside a hidden fragment is passed
	 * over. Returns null when no shown view matches.
	 */
	private static View shown(View v, int id) {
		if (v.getId() == id && v.isShown()) return v;
		// For a view that is not a ViewGroup the loop body never runs, so a leaf only matches
		// through the check above.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = shown(((ViewGroup) v).getChildAt(i), id);
			if (found != null) return found;
		}
		return null;
	}

	/** The item of a row's swipe menu (the row slides aside to show it). */
	private static TextView menu(ListView lv, int row, int item) {
		// The row's child at index 1 holds the menu items and item indexes them. For example,
		// menu(lv, 1, 0) is the first item of the second row, which reads 添加 on an empty position.
		return (TextView) ((ViewGroup) ((ViewGroup) lv.getChildAt(row)).getChildAt(1)).getChildAt(item);
	}

	/** Taps the row of a picker list that shows the name. */
	private static void pick(Activity a, int listId, String name) {
		// findViewById is enough here because each picker screen has only one list with this id.
		ListView lv = (ListView) a.findViewById(listId);
		waitFor(() -> lv.getChildCount() > 0);
		// Only laid-out children are compared, and every matching row is clicked, since the loop
		// does not stop at the first match.
		for (int i = 0; i < lv.getChildCount(); i++)
			if (text(lv.getChildAt(i), R.id.tv_item_adress_name).equals(name)) lv.getChildAt(i).performClick();
	}

	/** The wheel of the popup, once it shows the server's items. */
	private static View loaded(View popup, int wheelId) {
		View wheel = popup.findViewById(wheelId);
		// The wheel's private adapter field is read by reflection. The wheel counts as loaded only
		// once that adapter exists and holds at least one item, which is when the server's areas
		// have arrived.
		waitFor(() -> ReflectionHelpers.<WheelAdapter>getField(wheel, "adapter") != null
				&& ReflectionHelpers.<WheelAdapter>getField(wheel, "adapter").getItemsCount() > 0);
		return wheel;
	}

	/** Drags the wheel up by that many items. */
	private static void turn(View popup, int wheelId, int items) {
		View wheel = loaded(popup, wheelId);
		// dy = items·h + h/2. With h = 40 and items = 3 the drag starts at y = 140 and moves to 0,
		// three and a half item heights upward.
		int h = ReflectionHelpers.getField(wheel, "itemHeight"), dy = items * h + h / 2;
		long t = SystemClock.uptimeMillis();
		// Down, move and up share one timestamp t and x = 10. Only the vertical distance from dy
		// to 0 matters.
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, dy, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 0, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 0, 0));
	}

	private static JsonObject contactor(String id) {
		// Returns the first contactors row with that ContactorID, or null when there is none. The
		// delete checks rely on that null.
		return backend.data.first("contactors", "ContactorID", id);
	}

	private static String field(String id, String key) {
		// Fails if the contactor or the key is missing, so a save that did not reach the backend
		// shows up as an error rather than a wrong value.
		return contactor(id).get(key).getAsString();
	}

	@Test
	public void l1EmptyCompanyPositionIsAddedWithTheWheelsThenAnotherDeleted() {
		MineLocationManActivity man = openAddresses().get();
		// The seed gives four positions. Row 0 is a filled one (修改) and row 1 is the empty company
		// position (添加).
		ListView lv = rows(man, R.id.lv_mine_main_location_fm_left, 4);
		assertEquals("红星路三段1号", text(lv.getChildAt(0), R.id.tv_mine_location_fmleft_address));
		assertEquals("公司", text(lv.getChildAt(1), R.id.tv_mine_location_fmleft_address_styte));
		assertEquals("修改", menu(lv, 0, 0).getText().toString());
		assertEquals("添加", menu(lv, 1, 0).getText().toString());
		menu(lv, 1, 0).performClick();

		MineLocationAddHomeLocation add = next(man, MineLocationAddHomeLocation.class);
		add.findViewById(R.id.et_mine_adaptLocation_home_province).performClick();
		// The province field opens a popup window. The latest one Robolectric recorded is the
		// wheel popup.
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// The area wheel fills last in the province, city, district chain, so it loading means all
		// three wheels have items.
		loaded(popup, R.id.wv_popup_location_area);
		turn(popup, R.id.wv_popup_location_province, 3);
		// Turning the province wheel reloads its cities and districts. The test waits for the area
		// wheel again before confirming, or it could read areas left over from the first province.
		loaded(popup, R.id.wv_popup_location_area);
		popup.findViewById(R.id.tv_popup_location_complete).performClick();
		assertEquals("四川省成都市锦江区", text(add, R.id.et_mine_adaptLocation_home_province));
		type(add, R.id.et_mine_adaptLocation_home_addressDel, "天府大道北段1700号");
		add.findViewById(R.id.btn_mine_locationAdapt_home_commint).performClick();
		waitForToast("保存成功");
		// Contactor 402 is the company position behind row 1.
		assertEquals("天府大道北段1700号", field("402", "Address"));
		assertEquals("四川省成都市锦江区", field("402", "Province"));

		MineLocationManActivity again = next(add, MineLocationManActivity.class);
		ListView lv2 = rows(again, R.id.lv_mine_main_location_fm_left, 4);
		assertEquals("天府大道北段1700号", text(lv2.getChildAt(1), R.id.tv_mine_location_fmleft_address));
		// The first menu item of the fourth row deletes that position, contactor 404.
		menu(lv2, 3, 0).performClick();
		waitFor(() -> contactor("404") == null);
		// The adapter drops to three items while the screen started with four rows.
		assertEquals(3, lv2.getAdapter().getCount());
	}

	/** The company position's add screen with its province/city/district popup open, once the first areas show. */
	private static MineLocationAddHomeLocation addWithPopup() {
		MineLocationManActivity man = openAddresses().get();
		menu(rows(man, R.id.lv_mine_main_location_fm_left, 4), 1, 0).performClick();
		MineLocationAddHomeLocation add = next(man, MineLocationAddHomeLocation.class);
		add.findViewById(R.id.et_mine_adaptLocation_home_province).performClick();
		// popup() must be called after the click, because it returns whichever popup window was
		// created last.
		loaded(popup(), R.id.wv_popup_location_area);
		return add;
	}

	private static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	private static WheelAdapter wheel(View popup, int wheelId) {
		// May be null until the wheel has received its items.
		return ReflectionHelpers.getField(popup.findViewById(wheelId), "adapter");
	}

	@Test
	public void l1ProvinceChosenAfterACityGivesThatProvincesCityAndDistrict() {
		MineLocationAddHomeLocation add = addWithPopup();
		View popup = popup();
		// Province 2 and then its city 1 are chosen. The check on 罗湖区 confirms that city's
		// districts have loaded before the province changes again.
		turn(popup, R.id.wv_popup_location_province, 2);
		loaded(popup, R.id.wv_popup_location_area);
		turn(popup, R.id.wv_popup_location_city, 1);
		waitFor(() -> "罗湖区".equals(wheel(popup, R.id.wv_popup_location_area).getItem(0)));
		// Going back to province 1 must reset the city and district to that province's first ones,
		// not keep the district chosen for the earlier city.
		turn(popup, R.id.wv_popup_location_province, 1);
		loaded(popup, R.id.wv_popup_location_area);
		popup.findViewById(R.id.tv_popup_location_complete).performClick();
		assertEquals("四川省成都市锦江区", text(add, R.id.et_mine_adaptLocation_home_province));
	}

	@Test
	public void l1ProvincesPassedQuicklyLeaveOnlyTheLastOnesCities() throws Exception {
		MineLocationAddHomeLocation add = addWithPopup();
		View popup = popup(), provinces = popup.findViewById(R.id.wv_popup_location_province);
		int h = ReflectionHelpers.getField(provinces, "itemHeight");
		long t = SystemClock.uptimeMillis();
		// One drag from 3h up to 0 in steps of one item passes three provinces in a row. Each one
		// the wheel settles on can start its own city request.
		provinces.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 3 * h, 0));
		for (int i = 2; i >= 0; i--) provinces.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, i * h, 0));
		provinces.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 0, 0));
		// The test waits until the last province's first district shows and backend.busy reaches
		// 0, meaning no request is still open.
		waitFor(() -> "锦江区".equals(wheel(popup, R.id.wv_popup_location_area).getItem(0)) && backend.busy.get() == 0);
		// The sleep and idle() give any late reply from an earlier province time to arrive and be
		// handled. The city count of 2 then proves stale replies did not overwrite the last
		// province's cities.
		Thread.sleep(300);
		idle();
		assertEquals(2, wheel(popup, R.id.wv_popup_location_city).getItemsCount());
		popup.findViewById(R.id.tv_popup_location_complete).performClick();
		assertEquals("四川省成都市锦江区", text(add, R.id.et_mine_adaptLocation_home_province));
	}

	@Test
	public void l1HomePositionIsChangedWithTheWheelsOfItsEditScreen() {
		MineLocationManActivity man = openAddresses().get();
		// Menu item 0 of row 0 (修改) opens the edit screen for the home position, contactor 401.
		menu(rows(man, R.id.lv_mine_main_location_fm_left, 4), 0, 0).performClick();
		MineLocationAdaptHomeLocation edit = next(man, MineLocationAdaptHomeLocation.class);
		edit.findViewById(R.id.et_mine_adaptLocation_home_province).performClick();
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// No separate wait is needed before each turn, because turn() first waits for that wheel
		// to load.
		turn(popup, R.id.wv_popup_location_province, 2);
		turn(popup, R.id.wv_popup_location_city, 1);
		turn(popup, R.id.wv_popup_location_area, 2);
		popup.findViewById(R.id.tv_popup_location_complete).performClick();
		assertEquals("广东省深圳市南山区", text(edit, R.id.et_mine_adaptLocation_home_province));
		type(edit, R.id.et_mine_adaptLocation_home_addressDel, "科技园南区8栋");
		edit.findViewById(R.id.btn_mine_locationAdapt_home_commint).performClick();
		waitForToast("保存成功");
		assertEquals("科技园南区8栋", field("401", "Address"));
		assertEquals("广东省深圳市南山区", field("401", "Province"));
	}

	@Test
	public void l2DeliveryAddressesListedAddedEditedAndDeleted() throws Exception {
		ActivityController<MineLocationManActivity> c = openAddresses();
		MineLocationManActivity man = c.get();
		// The right-hand tab switches to the delivery-address list.
		man.findViewById(R.id.tv_mine_main_location_right).performClick();
		ListView lv = rows(man, R.id.lv_mine_main_location_fm_right, 2);
		assertEquals("张三", text(lv.getChildAt(0), R.id.tv_mine_main_location_fmright_name));
		assertEquals("四川省成都市锦江区红星路三段1号", text(lv.getChildAt(0), R.id.tv_mine_main_location_fmright_address));

		man.findViewById(R.id.ll_mine_main_location_add).performClick();
		// A controller is kept for the add screen so it can be paused and resumed after the area
		// pickers close.
		ActivityController<MineLocationAddTakeGoodsLocation> ac = controller(MineLocationAddTakeGoodsLocation.class, next(man));
		MineLocationAddTakeGoodsLocation add = ac.get();
		type(add, R.id.et_mine_addLocation_name, "李雷");
		type(add, R.id.et_mine_addLocation_phone, "13500000000");
		type(add, R.id.et_mine_addLocation_zip, "518057");
		type(add, R.id.et_mine_addLocation_addressDel, "科技园南区8栋");
		add.findViewById(R.id.et_mine_addLocation_province).performClick();
		AddAdressActivity provinces = next(add, AddAdressActivity.class);
		pick(provinces, R.id.lv_add_adress_1, "广东省");
		AddCityActivity cities = next(provinces, AddCityActivity.class);
		pick(cities, R.id.lv_add_adress_2, "深圳市");
		AddAreaActivity areas = next(cities, AddAreaActivity.class);
		// The district picker reuses the list id lv_add_adress_1, while the city picker uses
		// lv_add_adress_2.
		pick(areas, R.id.lv_add_adress_1, "南山区");
		assertTrue(areas.isFinishing());
		// The province field is checked only after a pause and resume, the lifecycle the add
		// screen goes through when the pickers close over it.
		ac.pause().resume();
		assertEquals("广东省深圳市南山区", text(add, R.id.et_mine_addLocation_province));
		add.findViewById(R.id.btn_mine_locationAdd_commint).performClick();
		waitForToast("添加成功");
		// The new row is found by its name because the test cannot know the ContactorID the
		// backend gave it.
		JsonObject added = backend.data.where("contactors", "TrueName", "李雷").get(0);
		// The stored zone id must match the district chosen through the pickers.
		assertEquals("440305", added.get("CityZoneID").getAsString());

		// A full stop and restart makes the screen reload, so the list must now hold three
		// delivery addresses.
		c.pause().stop().restart().start().resume();
		ListView lv2 = rows(man, R.id.lv_mine_main_location_fm_right, 3);
		// Menu item 0 of row 1 opens the edit screen for contactor 452. Its stored district shows
		// in the province field.
		menu(lv2, 1, 0).performClick();
		MineLocationAdaptedTakeGoodsLocation edit = next(man, MineLocationAdaptedTakeGoodsLocation.class);
		assertEquals("四川省成都市武侯区", text(edit, R.id.et_mine_adaptLocation_province));
		type(edit, R.id.et_mine_adaptLocation_name, "张三丰");
		edit.findViewById(R.id.btn_mine_locationAdapt_commint).performClick();
		waitForToast("修改成功");
		assertEquals("张三丰", field("452", "TrueName"));
		// Only the name was edited, so the zone id must be unchanged.
		assertEquals("510107", field("452", "CityZoneID"));

		// The second delete is tapped once the first reply waits on the main looper, not yet handled
		// (waitFor would handle it), as when a user deletes two addresses quickly.
		menu(lv2, 0, 1).performClick();
		// The loop polls every 20 ms for up to about 2 s, until the delete of 451 has been sent
		// and no request is still open.
		for (int i = 0; i < 100 && (!sent("contactorId=451") || backend.busy.get() > 0); i++) Thread.sleep(20);
		Thread.sleep(300);
		// Row 1 is still contactor 452, because the first delete's reply has not yet removed row
		// 0.
		menu(lv2, 1, 1).performClick();
		// Both deletes must reach the backend and leave one row, so neither reply may drop the
		// wrong row.
		waitFor(() -> contactor("451") == null && contactor("452") == null && lv2.getAdapter().getCount() == 1);
		assertEquals("李雷", text(item(lv2, 0), R.id.tv_mine_main_location_fmright_name));
	}

	@Test
	public void addressesLeftBeforeTheirFailedLoadsReturnDoNotCrash() throws Exception {
		// buildActivity does not create the screen. The lambda runs setup and opens the delivery
		// tab inside leftBeforeTheFailure.
		ActivityController<MineLocationManActivity> c = Robolectric.buildActivity(MineLocationManActivity.class,
				fromMine(R.id.ll_mine_function_weizhi));
		leftBeforeTheFailure(c, () -> c.setup().get().findViewById(R.id.tv_mine_main_location_right).performClick());
	}

	@Test
	public void l3AreaOfADeliveryAddressIsChosenFromTheServersRegions() {
		MineLocationManActivity man = openAddresses().get();
		man.findViewById(R.id.tv_mine_main_location_right).performClick();
		menu(rows(man, R.id.lv_mine_main_location_fm_right, 2), 0, 0).performClick();
		ActivityController<MineLocationAdaptedTakeGoodsLocation> ec = controller(MineLocationAdaptedTakeGoodsLocation.class, next(man));
		MineLocationAdaptedTakeGoodsLocation edit = ec.get();
		edit.findViewById(R.id.et_mine_adaptLocation_province).performClick();
		AddAdressActivity provinces = next(edit, AddAdressActivity.class);
		// The server's province list has four entries.
		assertEquals(4, rows(provinces, R.id.lv_add_adress_1, 4).getCount());
		pick(provinces, R.id.lv_add_adress_1, "四川省");
		AddCityActivity cities = next(provinces, AddCityActivity.class);
		// Each picker's title carries the names chosen so far: the province on the city screen,
		// and province plus city on the district screen.
		assertEquals("四川省", text(cities, R.id.tv_add_address_title_Name));
		pick(cities, R.id.lv_add_adress_2, "成都市");
		AddAreaActivity areas = next(cities, AddAreaActivity.class);
		assertEquals("四川省成都市", text(areas, R.id.tv_add_address_title_Name));
		pick(areas, R.id.lv_add_adress_1, "青羊区");
		ec.pause().resume();
		assertEquals("四川省成都市青羊区", text(edit, R.id.et_mine_adaptLocation_province));
		edit.findViewById(R.id.btn_mine_locationAdapt_commint).performClick();
		waitForToast("修改成功");
		assertEquals("510105", field("451", "CityZoneID"));
		// Both the district id and its city id are written for contactor 451.
		assertEquals("510100", field("451", "CityID"));
	}

	@Test
	public void pickerBackArrowLeavesTheList() {
		MineLocationManActivity man = openAddresses().get();
		man.findViewById(R.id.tv_mine_main_location_right).performClick();
		man.findViewById(R.id.ll_mine_main_location_add).performClick();
		MineLocationAddTakeGoodsLocation add = next(man, MineLocationAddTakeGoodsLocation.class);
		add.findViewById(R.id.et_mine_addLocation_province).performClick();
		AddAdressActivity provinces = next(add, AddAdressActivity.class);
		provinces.findViewById(R.id.add_address_back_1).performClick();
		assertTrue(provinces.isFinishing());
	}

	@Test
	public void positionWithoutCityOrDeliveryWithoutNameIsNotSent() {
		MineLocationManActivity man = openAddresses().get();
		menu(rows(man, R.id.lv_mine_main_location_fm_left, 4), 1, 0).performClick();
		MineLocationAddHomeLocation add = next(man, MineLocationAddHomeLocation.class);
		type(add, R.id.et_mine_adaptLocation_home_addressDel, "天府大道北段1700号");
		add.findViewById(R.id.btn_mine_locationAdapt_home_commint).performClick();
		// Without opening the wheel popup no city is set, so the save stops at a toast.
		assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());

		man.findViewById(R.id.tv_mine_main_location_right).performClick();
		menu(rows(man, R.id.lv_mine_main_location_fm_right, 2), 0, 0).performClick();
		MineLocationAdaptedTakeGoodsLocation edit = next(man, MineLocationAdaptedTakeGoodsLocation.class);
		// The name is cleared, which must be refused before anything is sent.
		type(edit, R.id.et_mine_adaptLocation_name, "");
		edit.findViewById(R.id.btn_mine_locationAdapt_commint).performClick();
		assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
		// sent() looks for the operation in the requests made, so neither edit request may appear.
		assertFalse(sent("editposition") || sent("editdelivery"));
	}

	@Test
	public void positionTheServerNoLongerHasIsRefused() {
		MineLocationManActivity man = openAddresses().get();
		menu(rows(man, R.id.lv_mine_main_location_fm_left, 4), 1, 0).performClick();
		MineLocationAddHomeLocation add = next(man, MineLocationAddHomeLocation.class);
		add.findViewById(R.id.et_mine_adaptLocation_home_province).performClick();
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		loaded(popup, R.id.wv_popup_location_area);
		popup.findViewById(R.id.tv_popup_location_complete).performClick();
		type(add, R.id.et_mine_adaptLocation_home_addressDel, "天府大道北段1700号");
		// The company row is removed from the backend just before saving. The server's refusal
		// must keep the add screen open.
		backend.data.table("contactors").remove(contactor("402"));
		add.findViewById(R.id.btn_mine_locationAdapt_home_commint).performClick();
		waitForToast("该位置不存在");
		assertFalse(add.isFinishing());
	}

	/** The map the home's map control opens, for result 500. */
	private static MapActivity openMap(Activity home) {
		// The map is opened for a result from the home page's GPS icon. The started intent is then
		// opened as a MapActivity.
		home.findViewById(R.id.new_home_page_iv_gps).performClick();
		return open(MapActivity.class, shadowOf(home).getNextStartedActivityForResult().intent);
	}

	/** Taps the map 120 px right of and 80 px above its centre, confirms, and hands the result back to the home. */
	private static Intent pickAndReturn(Activity home, MapActivity map) {
		MapView mv = (MapView) map.findViewById(R.id.bmapView);
		// The tap is 120 px right of the map view's centre and 80 px above it.
		touch(mv, mv.getWidth() / 2f + 120, mv.getHeight() / 2f - 80);
		map.findViewById(R.id.tv_map_sure).performClick();
		assertTrue(map.isFinishing());
		assertEquals(500, shadowOf(map).getResultCode());
		Intent data = shadowOf(map).getResultIntent();
		// The result is fed back to the home screen by hand, with the map's own intent as the
		// request.
		shadowOf(home).receiveResult(map.getIntent(), 500, data);
		return data;
	}

	@Test
	public void l4PointPickedOnTheMapGoesBackToTheHome() {
		Activity home = currentTab(startApp());
		assertTrue(home instanceof FunctionMerchantsActivity1);
		MapActivity map = openMap(home);
		assertEquals("成都市", text(map, R.id.tv_map_address));
		Intent data = pickAndReturn(home, map);
		double lat = Double.parseDouble(data.getStringExtra("x")), lng = Double.parseDouble(data.getStringExtra("y"));
		// The returned x is read as latitude and y as longitude. Both must fall in narrow windows
		// around the tapped point.
		assertTrue(lat > 30.6586 && lat < 30.662 && lng > 104.0648 && lng < 104.068);
		// The home screen's city label takes the address the map returned.
		assertEquals(data.getStringExtra("address"), text(home, R.id.new_home_page_tv_city));
	}

	@Test
	public void l4MapShowsTheGivenPoint() {
		Activity home = currentTab(startApp());
		// The latitude and longitude are passed as strings. The map must centre on exactly that
		// point and hide its bottom bar.
		MapActivity.goMapActivity(home, "30.6571", "104.0809");
		MapActivity map = next(home, MapActivity.class);
		LatLng at = ((MapView) map.findViewById(R.id.bmapView)).getMap().getMapStatus().target;
		assertEquals(30.6571, at.latitude, 1e-9);
		assertEquals(104.0809, at.longitude, 1e-9);
		assertEquals(View.GONE, map.findViewById(R.id.ll_map_buttom).getVisibility());
	}

	@Test
	public void l4MapMoreOpensFootprintsBusinessAreasDistrictsAndSubwayLines() {
		// Signing in first lets the footprints screen load customer 201's list.
		login("201", "zhangsan");
		Activity home = currentTab(startApp());
		MapActivity map = openMap(home);
		map.findViewById(R.id.ll_map_more).performClick();
		MapSelectLocation more = next(map, MapSelectLocation.class);

		more.findViewById(R.id.ll_map_selectlocation_mylocation).performClick();
		SideMineLocationActivity mine = next(more, SideMineLocationActivity.class);
		ListView footprints = rows(mine, R.id.lv_side_mineLocation, 6);
		assertEquals("红星路三段1号", text(footprints.getChildAt(1), R.id.tv_side_mineLocation_loc));

		more.findViewById(R.id.ll_map_selectlocation_businessarea).performClick();
		MapBusinessareaActivity bus = next(more, MapBusinessareaActivity.class);
		AdapterView<?> grid = (AdapterView<?>) bus.findViewById(R.id.gridview_map_bus);
		waitFor(() -> grid.getChildCount() == 4);
		assertEquals("春熙路", text(grid.getChildAt(0), R.id.tv_map_select_bus));

		more.findViewById(R.id.ll_map_selectlocation_administrative).performClick();
		MapSLAreaActivity areas = next(more, MapSLAreaActivity.class);
		ListView zones = rows(areas, R.id.lv_map_sl_area_left, 6);
		assertEquals("武侯区", text(zones.getChildAt(3), R.id.tv_area));
		// Tapping the fourth district (武侯区) fills the right-hand list with its three areas.
		shadowOf(zones).performItemClick(3);
		ListView circles = rows(areas, R.id.lv_map_sl_area_right, 3);
		assertEquals("玉林", text(circles.getChildAt(0), R.id.tv_area_right));

		more.findViewById(R.id.ll_map_selectlocation_subwayline).performClick();
		MapSLSubwayline subway = next(more, MapSLSubwayline.class);
		// The subway screen shows two lines on the left and six entries on the right.
		rows(subway, R.id.lv_map_sl_subway_left, 2);
		assertEquals(6, rows(subway, R.id.lv_map_sl_subway_right, 6).getCount());
	}

	@Test
	public void footprintsComeTenAPage() {
		// Eight Kind 3 contactors are added for customer 201 on top of the seeded ones. The full
		// list then comes to twelve, so the first page shows ten and load-more brings the other
		// two.
		for (int i = 1; i <= 8; i++) {
			JsonObject p = new JsonObject();
			p.addProperty("ContactorID", String.valueOf(480 + i));
			p.addProperty("CustomerID", "201");
			p.addProperty("Kind", "3");
			p.addProperty("Address", "足迹" + i);
			backend.data.table("contactors").add(p);
		}
		login("201", "zhangsan");
		ListView lv = start(SideMineLocationActivity.class).findViewById(R.id.lv_side_mineLocation);
		waitFor(() -> count(lv) == 10);
		tapLoadMore(lv);
		waitFor(() -> count(lv) > 10);
		assertEquals(12, count(lv));
	}

	@Test
	public void footprintsAskToSignInFirst() {
		// No sign-in here, so opening the footprints screen shows the sign-in toast.
		MapActivity map = openMap(currentTab(startApp()));
		map.findViewById(R.id.ll_map_more).performClick();
		MapSelectLocation more = next(map, MapSelectLocation.class);
		more.findViewById(R.id.ll_map_selectlocation_mylocation).performClick();
		next(more, SideMineLocationActivity.class);
		assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());
	}
}
