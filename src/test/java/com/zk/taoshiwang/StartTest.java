package com.zk.taoshiwang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.zk.taoshiwang.ui.FunctionMerchantsActivity1;
import com.zk.taoshiwang.ui.FunctionMineActivity;
import com.zk.taoshiwang.ui.FunctionMoreActivity;
import com.zk.taoshiwang.ui.FunctionSideActivity;
import com.zk.taoshiwang.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** ST1 start, ST2 switch tabs. */
public class StartTest extends AppTestBase {

	@Test
	public void startShowsMerchantsTabAndStoresServerVersion() {
		MainActivity main = startApp();
		assertTrue(currentTab(main) instanceof FunctionMerchantsActivity1);
		waitFor(() -> main.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("appVersion", null) != null);
		assertEquals("1.2", main.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("appVersion", null));
	}

	@Test
	public void radioButtonsSwitchTabsAndMineExtraOpensMineTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.radio_side).performClick();
		assertTrue(currentTab(main) instanceof FunctionSideActivity);
		main.findViewById(R.id.radio_more).performClick();
		assertTrue(currentTab(main) instanceof FunctionMoreActivity);
		main.findViewById(R.id.radio_merchants).performClick();
		assertTrue(currentTab(main) instanceof FunctionMerchantsActivity1);

		MainActivity fromLogin = Robolectric
				.buildActivity(MainActivity.class, new Intent().putExtra("mine", "")).setup().get();
		assertEquals("mine", fromLogin.getTabHost().getCurrentTabTag());
		assertTrue(currentTab(fromLogin) instanceof FunctionMineActivity);
	}
}
