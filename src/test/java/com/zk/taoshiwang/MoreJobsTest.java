/*
 * Robolectric tests for the More tab and the screens it opens: About with its version check and
 * download, feedback, the help centre, customer service, the side menu and exiting with two back
 * presses. Most tests open the tab through the main screen, click a row, take the Intent it
 * started with next() and open that Intent as the screen under test. Several tests rely on
 * backend.data and on the shared preferences that the app writes during its version check.
 * versionChecked() is the entry point for the update tests, because it waits for that preference
 * before any About screen is opened.
 */
package com.zk.taoshiwang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.zk.taoshiwang.ui.FunctionMerchantsActivity1;
import com.zk.taoshiwang.ui.FunctionMoreActivity;
import com.zk.taoshiwang.ui.MainActivity;
import com.zk.taoshiwang.ui.MoreAboutTaoShiWang;
import com.zk.taoshiwang.ui.MoreAboutTaoShiWangFunction;
import com.zk.taoshiwang.ui.MoreAboutTaoShiWangProtocol;
import com.zk.taoshiwang.ui.MoreOpinion;
import com.zk.taoshiwang.ui.MoreProblem;
import com.zk.taoshiwang.ui.MoreProblemWebActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipInputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** R1-R4 and ST3: the More tab, About and the update, feedback, the help centre, the side menu, leaving the app. */
public class MoreJobsTest extends AppTestBase {

	@Test
	public void moreTabRowsOpenTheirScreensAndCallCustomerService() {
		// tab() switches the main screen to the given radio button and returns the screen hosted
		// there.
		FunctionMoreActivity more = tab(startApp(), R.id.radio_more);
		// click() returns the screen it clicked on, so next() can read the Intent that the row
		// started.
		assertEquals(MoreAboutTaoShiWang.class.getName(), next(click(more, R.id.ll_more_about_tsw)).getComponent().getClassName());
		assertEquals(MoreOpinion.class.getName(), next(click(more, R.id.ll_more_opinion)).getComponent().getClassName());
		assertEquals(MoreProblem.class.getName(), next(click(more, R.id.ll_more_problem)).getComponent().getClassName());
		more.findViewById(R.id.ll_more_contact).performClick();
		// The contact row shows a dialog, and its phone row must start a dial Intent to the
		// service number.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_more_contact_tel).performClick();
		Intent dial = next(more);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:400-000-0000", dial.getDataString());
	}

	@Test
	public void aboutOffersTheServersNewerVersionAndDownloadsIt() throws IOException {
		// The About screen is opened with the Intent that the More row started, after the version
		// is already stored.
		MoreAboutTaoShiWang about = open(MoreAboutTaoShiWang.class, next(click(tab(versionChecked(), R.id.radio_more), R.id.ll_more_about_tsw)));
		// The first dialog tells the user that an update exists; accepting it leads to a second
		// dialog that asks whether to download now.
		assertEquals("淘市网有新版本，请更新，感谢您对淘市网的支持", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("发现新版本，是否立即下载更新？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		answer(DialogInterface.BUTTON_POSITIVE);

		// The install Intent comes only after the download finishes, so the test waits for it
		// instead of reading it at once.
		Intent install = waitForNext(about);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The downloaded file is read as a zip archive, and its first entry and that entry's
		// contents identify the package the backend served.
		try (ZipInputStream apk = new ZipInputStream(new FileInputStream(new File(install.getData().getPath())))) {
			assertEquals("assets/version.txt", apk.getNextEntry().getName());
			assertEquals("1.2", new String(apk.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	@Test
	public void aboutSaysUpToDateWhenTheServerHasNoNewerVersionAndDecliningLeavesAReminder() {
		// Setting the server's vercode to 1.0 leaves no newer version to offer.
		backend.data.first("appversion", "appType", "0").addProperty("vercode", "1.0");
		MoreAboutTaoShiWang about = open(MoreAboutTaoShiWang.class, next(click(tab(versionChecked(), R.id.radio_more), R.id.ll_more_about_tsw)));
		// The version text is read from a view whose id is named after an order-details field.
		assertEquals("已经是最新版", text(about, R.id.tv_mine_orderDel_shopTel));
		about.findViewById(R.id.ll_more_about_tsw_proocol).performClick();
		// With no update, the row with the misspelled id proocol shows the up-to-date message.
		assertEquals("感谢您对淘市网的支持，已经是最新版本", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		// Storing a newer version in the preferences makes the next About screen offer the update;
		// declining it leaves the reminder text in place.
		prefs().edit().putString("appVersion", "1.2").commit();
		about = start(MoreAboutTaoShiWang.class);
		// BUTTON_NEGATIVE declines the update dialog.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("有新版本，请更新", text(about, R.id.tv_mine_orderDel_shopTel));
	}

	@Test
	public void aboutOffersANewerThreePartVersion() {
		// A three-part vercode must still bring up the update prompt.
		backend.data.first("appversion", "appType", "0").addProperty("vercode", "1.0.1");
		open(MoreAboutTaoShiWang.class, next(click(tab(versionChecked(), R.id.radio_more), R.id.ll_more_about_tsw)));
		assertEquals("淘市网有新版本，请更新，感谢您对淘市网的支持", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void aboutOpensTheAgreementTheFeaturesAndTheMarketToRate() {
		MoreAboutTaoShiWang about = start(MoreAboutTaoShiWang.class);
		MoreAboutTaoShiWangProtocol protocol = open(MoreAboutTaoShiWangProtocol.class, next(click(about, R.id.ll_more_about_tsw_protocol)));
		// The agreement and feature pages are HTML files from the app's assets, loaded into their
		// own WebViews.
		assertEquals("file:///android_asset/protocol.html", shadowOf((WebView) protocol.findViewById(R.id.user_web)).getLastLoadedUrl());
		MoreAboutTaoShiWangFunction function = open(MoreAboutTaoShiWangFunction.class, next(click(about, R.id.ll_more_about_tsw_function)));
		assertEquals("file:///android_asset/function.html", shadowOf((WebView) function.findViewById(R.id.user_web_gongneng)).getLastLoadedUrl());
		Intent rate = next(click(about, R.id.ll_more_about_tsw_evaluate));
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		// Rating opens the market details page for the app's package.
		assertEquals("market://details?id=com.zk.taoshiwang", rate.getDataString());
	}

	@Test
	public void feedbackIsKeptByTheServer() {
		// The user is logged in first, so the stored suggestion carries customer ID 201.
		login("201", "zhangsan");
		MoreOpinion opinion = open(MoreOpinion.class, next(click(tab(start(MainActivity.class), R.id.radio_more), R.id.ll_more_opinion)));
		type(opinion, R.id.et_more_opinion_content, "希望增加夜间模式");
		opinion.findViewById(R.id.btn_more_opinion_commint).performClick();
		waitForToast("提交成功");
		// Suggestions start empty in this test, so the first row is the one just submitted.
		JsonObject kept = backend.data.table("suggestions").get(0);
		assertEquals("201", kept.get("CustomerID").getAsString());
		assertEquals("希望增加夜间模式", kept.get("Content").getAsString());
		// The progress dialog shown while sending must be closed after the success toast.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void emptyFeedbackIsRefused() {
		MoreOpinion opinion = start(MoreOpinion.class);
		// An empty feedback box must give a toast and store nothing.
		opinion.findViewById(R.id.btn_more_opinion_commint).performClick();
		assertEquals("请输入您宝贵的意见", ShadowToast.getTextOfLatestToast());
		assertTrue(backend.data.table("suggestions").isEmpty());
	}

	@Test
	public void helpCentreListsTheServersArticlesAndOpensOne() {
		MoreProblem problem = open(MoreProblem.class, next(click(tab(start(MainActivity.class), R.id.radio_more), R.id.ll_more_problem)));
		ListView list = (ListView) problem.findViewById(R.id.lv_helper_centre);
		// Waiting for more than one laid-out child is also needed, because getChildAt(1) reads a
		// row that is on screen and the adapter count alone does not guarantee it.
		waitFor(() -> list.getAdapter().getCount() == 6 && list.getChildCount() > 1);
		View second = list.getChildAt(1).findViewById(R.id.tv_helper_centre);
		// The article title is checked on the second row, and tapping it opens the article with id
		// 2.
		assertEquals("2、忘记密码怎么办？", text(second, R.id.tv_helper_centre));
		second.performClick();
		MoreProblemWebActivity article = open(MoreProblemWebActivity.class, next(problem));
		assertEquals("http://m.shop.example/help/article.aspx?id=2",
				shadowOf((WebView) article.findViewById(R.id.user_problem_web)).getLastLoadedUrl());
	}

	@Test
	public void helpCentreShowsNoResultWhenTheServerCannotBeReached() {
		// A one-element array holds the screen, because the lambda can only assign into an
		// effectively final variable.
		MoreProblem[] problem = new MoreProblem[1];
		// unreachable() runs the start while the server cannot be reached; the second argument is
		// a part of the expected error text.
		unreachable(() -> problem[0] = start(MoreProblem.class), "连接");
		assertEquals(View.VISIBLE, problem[0].findViewById(R.id.iv_noresults).getVisibility());
		assertEquals(View.GONE, problem[0].findViewById(R.id.lv_helper_centre).getVisibility());
	}

	@Test
	public void sideMenuOfTheScreenInFrontReopensMainOnATab() {
		// Controllers drive the lifecycle by hand: About is paused and stopped while the agreement
		// is in front, the agreement is closed with its back row, and About is restarted and
		// resumed, as when the user returns to it.
		ActivityController<MoreAboutTaoShiWang> about = controller(MoreAboutTaoShiWang.class,
				new Intent(RuntimeEnvironment.getApplication(), MoreAboutTaoShiWang.class));
		Intent toProtocol = next(click(about.get(), R.id.ll_more_about_tsw_protocol));
		about.pause().stop();
		ActivityController<MoreAboutTaoShiWangProtocol> protocol = controller(MoreAboutTaoShiWangProtocol.class, toProtocol);
		protocol.get().findViewById(R.id.ll_more_aboutTsw_protocol_back).performClick();
		protocol.pause().stop().destroy();
		about.restart().resume();

		// The menu button has to show the side menu before its rows can be clicked, so the mine
		// row is checked with isShown first.
		about.get().findViewById(R.id.ll_more_aboutTsw_menu).performClick();
		View mineRow = about.get().findViewById(R.id.ll_sidemenu_03);
		assertTrue(mineRow.isShown());
		mineRow.performClick();
		Intent home = next(about.get());
		// The flag is checked with a bit mask, because other flags may be set on the Intent as
		// well.
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		// Opening the main screen with that Intent must select the tab tagged "mine".
		assertEquals("mine", open(MainActivity.class, home).getTabHost().getCurrentTabTag());
	}

	@Test
	public void doubleBackOnATabFinishesEveryScreen() {
		// The merchants tab and a feedback screen are opened first, so the test can check that
		// exiting finishes screens outside the More tab too.
		MainActivity main = start(MainActivity.class);
		FunctionMerchantsActivity1 merchants = (FunctionMerchantsActivity1) currentTab(main);
		FunctionMoreActivity more = tab(main, R.id.radio_more);
		MoreOpinion opinion = open(MoreOpinion.class, next(click(more, R.id.ll_more_opinion)));
		// The first back press only shows the "press again" toast and leaves the tab running.
		back(more);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(more.isFinishing());
		// The second back press must finish the tab, the merchants tab and the feedback screen.
		back(more);
		assertTrue(more.isFinishing());
		assertTrue(merchants.isFinishing());
		assertTrue(opinion.isFinishing());
	}

	/** The app's home once its version check has stored the server's version. */
	private static MainActivity versionChecked() {
		MainActivity main = start(MainActivity.class);
		// The version check is taken to be done once appUrl is stored in the preferences.
		waitFor(() -> prefs().getString("appUrl", null) != null);
		return main;
	}

	/** Taps a button of the dialog in front. */
	private static void answer(int button) {
		// Idling after the click lets the dialog's action run, for example showing the next
		// dialog.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}

	private static void back(android.app.Activity a) {
		// Only a key-down event is sent, and that alone is expected to count as one back press.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}
}
