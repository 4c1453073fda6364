package com.zk.taoshiwang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import backend.Backend;

import com.zk.taoshiwang.ui.MainActivity;
import com.zk.taoshiwang.ui.WelcomeActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Base of the app's tests: the app (TswApp) runs in Robolectric as on a phone, against the backend
 * stand-in, whose state is reloaded from its data file before each test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {EmbeddedActivities.LocalActivityManagerShadow.class, EmbeddedActivities.TabHostShadow.class,
		EmbeddedActivities.TabSpecShadow.class, EmbeddedActivities.TabActivityShadow.class})
public abstract class AppTestBase {
	protected static Backend backend;

	@Before
	public void startBackend() {
		backend = Backend.start();
		dropLateReplies();
		backend.data.reset();
		backend.log.clear();
		TswApp.CustomerID = "";
		TswApp.UserName = "";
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
				shadowOf(Looper.getMainLooper()).idle();
				return;
			} catch (RuntimeException lateReplyToAGoneScreen) {
			}
		}
	}

	/** Starts the app as the launcher does: WelcomeActivity, then the MainActivity it hands over to. */
	protected static MainActivity startApp() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(welcome).getNextStartedActivity()) != null);
		return Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
	}

	/** The activity MainActivity shows in its current tab. */
	protected static Activity currentTab(MainActivity main) {
		return main.getLocalActivityManager().getCurrentActivity();
	}

	/** Runs the main looper (where the app's replies arrive) until the condition holds; fails after 15 s. */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Moves the main looper's clock on, running what falls due (delayed posts, timers). */
	protected static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Signs the customer in the way LoginActivity leaves it: prefs "userInfo" and TswApp.CustomerID. */
	protected static void login(String customerId, String userName) {
		Context c = RuntimeEnvironment.getApplication();
		c.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putBoolean("IS_LOGIN", true)
				.putString("CustomerID", customerId).putString("UserName", userName).commit();
		TswApp.CustomerID = customerId;
		TswApp.UserName = userName;
	}
}
