/*
 * Starts the main tabbed screen and checks which tab is shown: the merchants tab after start, the
 * one each radio button picks, and the mine tab when the intent carries a "mine" extra.
 */
package com.zk.taoshiwang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zk.taoshiwang.ui.FunctionMerchantsActivity1;
import com.zk.taoshiwang.ui.FunctionMineActivity;
import com.zk.taoshiwang.ui.FunctionMoreActivity;
import com.zk.taoshiwang.ui.FunctionSideActivity;
import com.zk.taoshiwang.ui.MainActivity;

import org.junit.Test;

/** ST1 start, ST2 switch tabs. */
public class StartTest extends AppTestBase {

	@Test
	public void startShowsMerchantsTabAndStoresServerVersion() {
		MainActivity main = startApp();
		assertTrue(currentTab(main) instanceof FunctionMerchantsActivity1);
		// The server's version is stored asynchronously, so the test waits until the preference
		// exists before comparing it.
		waitFor(() -> prefs().getString("appVersion", null) != null);
		assertEquals("1.2", prefs().getString("appVersion", null));
	}

	@Test
	public void radioButtonsSwitchTabsAndMineExtraOpensMineTab() {
		MainActivity main = start(MainActivity.class);
		assertTrue(tab(main, R.id.radio_side) instanceof FunctionSideActivity);
		assertTrue(tab(main, R.id.radio_more) instanceof FunctionMoreActivity);
		assertTrue(tab(main, R.id.radio_merchants) instanceof FunctionMerchantsActivity1);

		// The extra's value is empty, so the mine tab is chosen without needing any value.
		MainActivity fromLogin = open(MainActivity.class, new Intent().putExtra("mine", ""));
		assertEquals("mine", fromLogin.getTabHost().getCurrentTabTag());
		assertTrue(currentTab(fromLogin) instanceof FunctionMineActivity);
	}
}
