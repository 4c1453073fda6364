package com.zk.taoshiwang;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zk.taoshiwang.entity.MineOrder;
import com.zk.taoshiwang.ui.MainActivity;
import com.zk.taoshiwang.ui.MineOrderActivity;
import com.zk.taoshiwang.ui.SideMerchantsActivity;
import com.zk.taoshiwang.ui.WelcomeActivity;

import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the app's tests: the app (TswApp) runs in Robolectric as on a phone, against the backend
 * stand-in, whose state is reloaded from its data file before each test; the steps the tests share (open a
 * screen as its caller does, tap, type, read).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {EmbeddedActivities.LocalActivityManagerShadow.class, EmbeddedActivities.TabHostShadow.class,
		EmbeddedActivities.TabSpecShadow.class, EmbeddedActivities.TabActivityShadow.class})
public abstract class AppTestBase {
	protected static Backend backend;
	private static final List<ActivityController<?>> started = new ArrayList<>();

	@Before
	public void startBackend() {
		backend = Backend.start();
		dropLateReplies();
		backend.data.reset();
		backend.log.clear();
		TswApp.CustomerID = "";
		TswApp.UserName = "";
	}

	/** The screens' timers and polls keep posting to their views: the screens a test opened go before the next test. */
	@After
	public void closeScreens() {
		for (ActivityController<?> c : started) c.close();
		started.clear();
	}

	/**
	 * Replies still on their way to an earlier test's screens (which are gone, as if the app had been closed) are
	 * delivered and dropped here, so that they don't run inside this test.
	 */
	private static void dropLateReplies() {
		long end = System.currentTimeMillis() + 5000;
		try {
			while (backend.busy.get() > 0 && System.currentTimeMillis() < end) Thread.sleep(10);
			Thread.sleep(50);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		for (int i = 0; i < 100; i++) {
			try {
				idle();
				return;
			} catch (RuntimeException lateReplyToAGoneScreen) {
			}
		}
	}

	/** Starts the app as the launcher does: WelcomeActivity, then the MainActivity it hands over to. */
	protected static MainActivity startApp() {
		return open(MainActivity.class, waitForNext(start(WelcomeActivity.class)));
	}

	/** The merchants tab (the home), once its ads and lists show the server's rows (they arrive on background threads). */
	protected static Activity home(MainActivity main) {
		Activity home = currentTab(main);
		waitFor(() -> count(home.findViewById(R.id.my_gridview1)) > 0 && count(home.findViewById(R.id.lv_item)) > 0
				&& count(home.findViewById(R.id.lv_item2)) > 0
				&& ((ViewPager) home.findViewById(R.id.adv_pager)).getAdapter().getCount() > 0);
		return home;
	}

	/** The activity MainActivity shows in its current tab. */
	protected static Activity currentTab(MainActivity main) {
		return main.getLocalActivityManager().getCurrentActivity();
	}

	/** Taps the tab's radio button and returns the activity the tab shows. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T tab(MainActivity main, int radio) {
		main.findViewById(radio).performClick();
		return (T) currentTab(main);
	}

	/** Signs customer 201 in, starts the app and taps the row of the Mine tab; returns the Intent the row starts. */
	protected static Intent fromMine(int row) {
		login("201", "zhangsan");
		return next(click(tab(startApp(), R.id.radio_mine), row));
	}

	protected static <T extends Activity> T fromMine(int row, Class<T> cls) {
		return open(cls, fromMine(row));
	}

	/** Creates the screen as the system does for the Intent (which must name it when it names a class); it is closed after the test. */
	protected static <T extends Activity> ActivityController<T> controller(Class<T> cls, Intent intent) {
		if (intent.getComponent() != null) assertEquals(cls.getName(), intent.getComponent().getClassName());
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		started.add(c);
		return c;
	}

	protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
		return controller(cls, intent).get();
	}

	protected static <T extends Activity> T start(Class<T> cls) {
		return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	/** The Intent the screen started last (null when none). */
	protected static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	protected static Intent waitForNext(Activity a) {
		Intent[] i = new Intent[1];
		waitFor(() -> (i[0] = next(a)) != null);
		return i[0];
	}

	/** Opens the screen that {@code from} started last, which must be of that class. */
	protected static <T extends Activity> T next(Activity from, Class<T> cls) {
		return open(cls, next(from));
	}

	/** The shop page as goSideMerchantsActivity starts it. */
	protected static SideMerchantsActivity shop(String providerId) {
		return open(SideMerchantsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SideMerchantsActivity.class).putExtra("ProviderID", providerId));
	}

	/** Starts the app and opens the first store (蜀香火锅) of the Nearby tab's list, once it shows the server's stores. */
	protected static SideMerchantsActivity nearbyStore() {
		Activity side = tab(startApp(), R.id.radio_side);
		ListView stores = ((PullToRefreshListView) side.findViewById(R.id.xListView_storelist)).getRefreshableView();
		waitFor(() -> stores.getAdapter() != null && stores.getAdapter().getCount() > 2);
		stores.performItemClick(null, 1, 1);
		return next(side, SideMerchantsActivity.class);
	}

	/** The shop page that the screen was asked to open, as goSideMerchantsActivity starts it. */
	protected static String shopOpened(Activity from) {
		Intent i = next(from);
		assertEquals(SideMerchantsActivity.class.getName(), i.getComponent().getClassName());
		return i.getStringExtra("ProviderID");
	}

	protected static Activity click(Activity a, int id) {
		a.findViewById(id).performClick();
		return a;
	}

	/** A finger's tap at that point of the view. */
	protected static void touch(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Drags the list as a finger would: down from its top edge (refresh) or up from its end (next page). */
	protected static void pull(PullToRefreshListView ptr, boolean down) {
		ListView list = ptr.getRefreshableView();
		waitFor(() -> !ptr.isRefreshing());
		for (int i = 0; i < 30; i++) list.scrollListBy(down ? -list.getHeight() : list.getHeight());
		idleFor(50);
		long t = SystemClock.uptimeMillis();
		float x = ptr.getWidth() / 2f, y = ptr.getHeight() / 2f, dy = down ? 400 : -400;
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 40; i++)
			ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, x, y + dy * i / 40, 0));
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 41, MotionEvent.ACTION_UP, x, y + dy, 0));
	}

	protected static void type(Activity a, int id, String s) {
		type(a.getWindow().getDecorView(), id, s);
	}

	protected static void type(View v, int id, String s) {
		((TextView) v.findViewById(id)).setText(s);
	}

	protected static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/** The text of view id inside v; null when there is no such view. */
	protected static String text(View v, int id) {
		TextView t = v == null ? null : v.findViewById(id);
		return t == null ? null : t.getText().toString();
	}

	/** The texts the visible text views inside v show, in the order they are laid out. */
	protected static List<String> texts(View v) {
		List<String> out = new ArrayList<>();
		if (v.getVisibility() != View.VISIBLE) return out;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
		return out;
	}

	/** The texts of view id in the rows the list's adapter draws (rows without an item, a header or footer, left out). */
	protected static List<String> texts(AdapterView<?> list, int id) {
		List<String> out = new ArrayList<>();
		Adapter a = list.getAdapter();
		for (int i = 0; a != null && i < a.getCount(); i++)
			if (a.getItem(i) != null) out.add(text(item(list, i), id));
		return out;
	}

	/** The row at pos as the list's adapter draws it. */
	protected static View item(AdapterView<?> list, int pos) {
		return list.getAdapter().getView(pos, null, list);
	}

	/** The rows of data a list has (its header and footer rows left out); 0 before it has an adapter. */
	protected static int count(AdapterView<?> list) {
		Adapter a = list.getAdapter();
		if (a instanceof HeaderViewListAdapter) a = ((HeaderViewListAdapter) a).getWrappedAdapter();
		return a == null ? 0 : a.getCount();
	}

	/** The list's row at that position (0 is XListView's header), once the server's rows are shown; scrolls to it. */
	protected static View row(ListView lv, int pos) {
		waitFor(() -> {
			idleFor(50);
			if (lv.getCount() > pos && (pos < lv.getFirstVisiblePosition() || pos > lv.getLastVisiblePosition()))
				lv.setSelection(pos);
			View v = lv.getChildAt(pos - lv.getFirstVisiblePosition());
			return v != null && v.getTag() != null;
		});
		return lv.getChildAt(pos - lv.getFirstVisiblePosition());
	}

	/** Scrolls to the list's end and taps its "load more" footer. */
	protected static void tapLoadMore(ListView lv) {
		lv.setSelection(lv.getCount() - 1);
		idleFor(50);
		lv.findViewById(R.id.xlistview_footer_content).performClick();
	}

	/** My orders opened with the Intent, once it shows the first answer. */
	protected static MineOrderActivity myOrders(Intent intent) {
		MineOrderActivity orders = open(MineOrderActivity.class, intent);
		waitFor(() -> groups(orders) > 0 || orders.findViewById(R.id.iv_side_older_noresults).getVisibility() == View.VISIBLE);
		idleFor(100);
		return orders;
	}

	protected static int groups(MineOrderActivity orders) {
		ExpandableListAdapter a = ((ExpandableListView) orders.findViewById(R.id.lv_mine_order)).getExpandableListAdapter();
		return a == null ? 0 : a.getGroupCount();
	}

	/** Scrolls my orders' row of the product into view and returns it as the list drew it; null when no order has it. */
	protected static View orderRow(MineOrderActivity orders, String product) {
		ExpandableListView list = orders.findViewById(R.id.lv_mine_order);
		ExpandableListAdapter a = list.getExpandableListAdapter();
		for (int g = 0; g < groups(orders); g++)
			for (int c = 0; c < a.getChildrenCount(g); c++)
				if (product.equals(((MineOrder.data.OrderList.OrdersProduct) a.getChild(g, c)).getProductName())) {
					list.setSelectedChild(g, c, true);
					idleFor(100);
					for (int i = 0; i < list.getChildCount(); i++)
						if (product.equals(text(list.getChildAt(i), R.id.tv_side_order_goodname))) return list.getChildAt(i);
				}
		return null;
	}

	/** Calls a method of the page's "appContext" bridge as the page's script does. */
	protected static void callBridge(WebView web, String name, String... args) throws Exception {
		Object bridge = shadowOf(web).getJavascriptInterface("appContext");
		Class<?>[] types = new Class<?>[args.length];
		Arrays.fill(types, String.class);
		Method m = bridge.getClass().getMethod(name, types);
		m.setAccessible(true);
		m.invoke(bridge, (Object[]) args);
		idle();
	}

	protected static void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The requests the backend has had that contain the text. */
	protected static List<String> requests(String part) {
		synchronized (backend.log) {
			return backend.log.stream().filter(l -> l.contains(part)).collect(Collectors.toList());
		}
	}

	protected static boolean sent(String part) {
		return !requests(part).isEmpty();
	}

	/** The query of the last request of that operation ("" when none). */
	protected static String lastAsked(String operation) {
		List<String> asked = requests("operation=" + operation + "&");
		return asked.isEmpty() ? "" : asked.get(asked.size() - 1);
	}

	/** Runs the action while the server cannot be reached, until a toast starting with the text shows. */
	protected static void unreachable(Runnable action, String toast) {
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", "1");
		try {
			action.run();
			waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(toast));
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}

	/**
	 * Runs the action against a server that takes the requests and does not answer, leaves the screen, then lets the
	 * requests fail (the server closes) and handles their failed replies.
	 */
	protected static void leftBeforeTheFailure(ActivityController<?> screen, Runnable action) throws Exception {
		String port = System.getProperty("http.proxyPort");
		try (ServerSocket silent = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
			action.run();
			idle();
			Thread.sleep(300);
			screen.pause().stop().destroy();
		} finally {
			System.setProperty("http.proxyPort", port);
		}
		Thread.sleep(500);
		idle();
	}

	/** Runs the main looper (where the app's replies arrive) until the condition holds; fails after 15 s. */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			idle();
			if (condition.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Runs what the main looper has due now (posts, dialog buttons); replies still on their way need waitFor. */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Moves the main looper's clock on, running what falls due (delayed posts, timers). */
	protected static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	protected static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
	}

	/** Signs the customer in the way LoginActivity leaves it: prefs "userInfo" and TswApp.CustomerID. */
	protected static void login(String customerId, String userName) {
		prefs().edit().putBoolean("IS_LOGIN", true).putString("CustomerID", customerId).putString("UserName", userName).commit();
		TswApp.CustomerID = customerId;
		TswApp.UserName = userName;
	}
}
