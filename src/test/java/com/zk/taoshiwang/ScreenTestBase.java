package com.zk.taoshiwang;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Steps shared by the account and More tests: open a screen as its caller does, tap, type, read. */
public abstract class ScreenTestBase extends AppTestBase {
	protected static final List<ActivityController<?>> started = new ArrayList<>();

	protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		started.add(c);
		return c.get();
	}

	protected static <T extends Activity> T start(Class<T> cls) {
		return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	/** The screens' countdown timers keep posting to the views: their windows must go before the next test. */
	@After
	public void destroyScreens() {
		for (ActivityController<?> c : started) c.destroy();
		started.clear();
	}

	protected static Activity click(Activity a, int id) {
		a.findViewById(id).performClick();
		return a;
	}

	protected static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	protected static Intent waitForNext(Activity a) {
		Intent[] i = new Intent[1];
		waitFor(() -> (i[0] = next(a)) != null);
		return i[0];
	}

	protected static void type(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	protected static void type(View v, int id, String s) {
		((TextView) v.findViewById(id)).setText(s);
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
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
}
