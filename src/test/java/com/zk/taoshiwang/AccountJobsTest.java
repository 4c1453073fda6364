/*
 * Robolectric tests that drive the account screens through their views: Mine tab, login,
 * three-step registration, password recovery, my account and change password. Each test starts
 * activities, types into fields and clicks. It then checks toasts, the Intent each screen starts,
 * shared preferences, TswApp.CustomerID and the records in backend.data. Checks of local
 * validation run right after the click. Answers that depend on requests are awaited with waitFor,
 * waitForToast or waitForNext. The helpers at the end chain shared steps, such as reaching the
 * login screen, advancing registration fragments and reading the latest stored captcha.
 */
package com.zk.taoshiwang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;

import com.zk.taoshiwang.ui.FragmentMineRegisterStep02;
import com.zk.taoshiwang.ui.FragmentMineRegisterStep03;
import com.zk.taoshiwang.ui.FunctionMineActivity;
import com.zk.taoshiwang.ui.LoginActivity;
import com.zk.taoshiwang.ui.MainActivity;
import com.zk.taoshiwang.ui.MineChangePwdActivity;
import com.zk.taoshiwang.ui.MineManageMyaccountActivity;
import com.zk.taoshiwang.ui.MineOrderActivity;
import com.zk.taoshiwang.ui.MinePWBackStep01;
import com.zk.taoshiwang.ui.MinePWBackStep02;
import com.zk.taoshiwang.ui.MinePWBackStep03;
import com.zk.taoshiwang.ui.MineRegister;
import com.zk.taoshiwang.utils.Code;

import java.util.List;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** U1-U5: the Mine tab, log in, register, recover a password, my account and change password. */
public class AccountJobsTest extends AppTestBase {

	@Test
	public void mineTabShowsLoginStateAndSendsEveryRowToLoginUntilSignedIn() {
		// While signed out, the Mine tab shows the not-logged-in panel, and a row such as coupons
		// leads to LoginActivity.
		FunctionMineActivity mine = tab(startApp(), R.id.radio_mine);
		assertEquals(View.VISIBLE, mine.findViewById(R.id.rl_mine_main_not_login).getVisibility());
		mine.findViewById(R.id.ll_mine_coupon).performClick();
		assertEquals(LoginActivity.class.getName(), next(mine).getComponent().getClassName());

		// After login, a new main screen shows the logged-in panel and name. The obligation row
		// opens orders with workbenchid "1".
		login("201", "zhangsan");
		mine = tab(start(MainActivity.class), R.id.radio_mine);
		assertEquals(View.VISIBLE, mine.findViewById(R.id.rl_mine_main_login).getVisibility());
		assertEquals("zhangsan", text(mine, R.id.tv_minecenter_name));
		mine.findViewById(R.id.ll_mine_obLigation).performClick();
		Intent orders = next(mine);
		assertEquals(MineOrderActivity.class.getName(), orders.getComponent().getClassName());
		assertEquals("1", orders.getStringExtra("workbenchid"));
		mine.findViewById(R.id.tv_mine_go_set_myaccount).performClick();
		assertEquals(MineManageMyaccountActivity.class.getName(), next(mine).getComponent().getClassName());
	}

	@Test
	public void logInWithPhoneAndPasswordStoresTheUserAndOpensTheMineTab() {
		// A phone-number login lands on the "mine" tab and stores customer 201 in preferences and
		// in TswApp.
		MainActivity main = signIn("13800000201", "123456");
		assertEquals("mine", main.getTabHost().getCurrentTabTag());
		assertEquals("zhangsan", text(currentTab(main), R.id.tv_minecenter_name));
		assertEquals("201", prefs().getString("CustomerID", null));
		assertEquals("zhangsan@mail.example", prefs().getString("Email", null));
		assertEquals("201", TswApp.CustomerID);
	}

	@Test
	public void loginRefusesEmptyFieldsAndShowsTheServersRefusal() {
		LoginActivity login = start(LoginActivity.class);
		// With only the username filled, the refusal is an immediate toast, so no wait is needed.
		type(login, R.id.et_login_username, "zhangsan");
		login.findViewById(R.id.btn_login_login).performClick();
		assertEquals("用户名和密码不能为空，请重新输入", ShadowToast.getTextOfLatestToast());

		// A wrong password gets the server's refusal as a toast, IS_LOGIN stays false and no
		// screen opens.
		type(login, R.id.et_login_password, "wrong");
		login.findViewById(R.id.btn_login_login).performClick();
		waitForToast("密码错误");
		assertFalse(prefs().getBoolean("IS_LOGIN", false));
		assertNull(next(login));
	}

	@Test
	public void registerByPhoneInThreeStepsCreatesTheAccountAndSignsIn() {
		LoginActivity login = loginScreen();
		TswApp.CustomerID = "201"; // as a change of password leaves it: signed out, the old id still in memory
		MineRegister reg = open(MineRegister.class, next(click(login, R.id.tv_mine_register)));
		toStep02(reg, "13900000001");
		// The code typed is the latest captcha recorded for that number.
		type(step(reg).getView(), R.id.et_fm_step01_random, lastCaptcha("13900000001"));
		step(reg).getView().findViewById(R.id.btn_register_submit).performClick();
		// Step 2's submit swaps in the step 3 fragment asynchronously.
		waitFor(() -> step(reg) instanceof FragmentMineRegisterStep03);
		type(step(reg).getView(), R.id.et_fm_register_step03_pwd01, "secret1");
		type(step(reg).getView(), R.id.et_fm_register_step03_pwd02, "secret1");
		step(reg).getView().findViewById(R.id.btn_fm_register_step03_submit).performClick();

		// Finishing step 3 yields an Intent for the Mine screen. The new account's stored password
		// and id 206 must replace the stale id in both preferences and memory.
		Intent mineIntent = waitForNext(reg);
		assertEquals("secret1", backend.data.first("customers", "PhoneNum", "13900000001").get("Password").getAsString());
		assertEquals("206", prefs().getString("CustomerID", null));
		assertEquals("206", TswApp.CustomerID);
		FunctionMineActivity mine = open(FunctionMineActivity.class, mineIntent);
		assertEquals("13900000001", text(mine, R.id.tv_minecenter_name));
	}

	@Test
	public void registerRefusesABadOrUsedPhoneAndConfirmsTheNumberTyped() {
		MineRegister reg = start(MineRegister.class);
		// A five-digit number fails the local format check.
		sendPhone(reg, "12345");
		assertEquals("用户手机格式不正确", ShadowToast.getTextOfLatestToast());
		// A number already in use is refused after a request, and no progress dialog may stay
		// showing.
		sendPhone(reg, "13800000201");
		waitForToast("该号码已经被使用");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// Cancelling the confirm dialog and trying another number must reopen it, showing the new
		// number with the +86 prefix.
		Dialog confirm = confirmDialog(reg, "13900000002");
		confirm.findViewById(R.id.ll_register_dialog_step02_cancel).performClick();
		confirm = confirmDialog(reg, "13900000003");
		assertEquals("+86 13900000003", text(confirm.getWindow().getDecorView(), R.id.tv_register_dialog_step02_phonenum));
	}

	@Test
	public void registerRefusesAWrongCodeAndAShortPassword() {
		MineRegister reg = start(MineRegister.class);
		toStep02(reg, "13900000004");
		// A wrong code is refused by the server, and the flow stays on step 2.
		type(step(reg).getView(), R.id.et_fm_step01_random, "abc");
		step(reg).getView().findViewById(R.id.btn_register_submit).performClick();
		waitForToast("发送失败验证码错误");
		assertTrue(step(reg) instanceof FragmentMineRegisterStep02);

		// Step 3 is placed directly with step 2's arguments so the password rule can be checked
		// without a valid code.
		Fragment step03 = new FragmentMineRegisterStep03();
		step03.setArguments(step(reg).getArguments());
		reg.getFragmentManager().beginTransaction().replace(R.id.fl_mine_register_area, step03).commitNow();
		// A five-character password is refused locally, the first field is cleared and no customer
		// is created.
		type(step03.getView(), R.id.et_fm_register_step03_pwd01, "12345");
		type(step03.getView(), R.id.et_fm_register_step03_pwd02, "12345");
		step03.getView().findViewById(R.id.btn_fm_register_step03_submit).performClick();
		assertEquals("密码格式输入有误,请重新输入", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(step03.getView(), R.id.et_fm_register_step03_pwd01));
		assertNull(backend.data.first("customers", "PhoneNum", "13900000004"));
	}

	@Test
	public void failedRequestsOfStepsOneAndTwoLeaveNoProgressDialogAndCanBeRetried() {
		MineRegister reg = start(MineRegister.class);
		// Each request is first made inside unreachable(). No progress dialog may be left showing
		// afterwards, and the retry must go through.
		unreachable(() -> sendPhone(reg, "13900000005"), "验证失败");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		toStep02(reg, "13900000005");

		type(step(reg).getView(), R.id.et_fm_step01_random, lastCaptcha("13900000005"));
		unreachable(() -> step(reg).getView().findViewById(R.id.btn_register_submit).performClick(), "发送失败");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		step(reg).getView().findViewById(R.id.btn_register_submit).performClick();
		waitFor(() -> step(reg) instanceof FragmentMineRegisterStep03);
	}

	@Test
	public void recoverAForgottenPasswordByPhoneInThreeSteps() {
		// Recovery from login's forgot-password link. Step 1 takes the username and the picture
		// code held by the Code singleton.
		MinePWBackStep01 step01 = open(MinePWBackStep01.class, next(click(loginScreen(), R.id.tv_login_forget_password)));
		MinePWBackStep02 step02 = open(MinePWBackStep02.class, pictureCodeStep(step01, "zhangsan"));
		// Step 2 shows the user's phone. Tapping the countdown fills the code field with the
		// latest captcha for that phone.
		assertEquals("13800000201", text(step02, R.id.tv_mine_password_back_phonenum));
		step02.findViewById(R.id.tv_mine_password_back_countdown).performClick();
		waitFor(() -> !text(step02, R.id.et_mine_password_back_vc).isEmpty());
		assertEquals(lastCaptcha("13800000201"), text(step02, R.id.et_mine_password_back_vc));
		step02.findViewById(R.id.btn_mine_pw_back02_submit).performClick();

		MinePWBackStep03 step03 = open(MinePWBackStep03.class, waitForNext(step02));
		type(step03, R.id.et_mine_pw03_newpwd01, "newpass");
		type(step03, R.id.et_mine_pw03_newpwd02, "newpass");
		// The new password is stored, the app returns to LoginActivity and a success toast is
		// shown.
		step03.findViewById(R.id.btn_mine_pw03_submit).performClick();
		assertEquals(LoginActivity.class.getName(), waitForNext(step03).getComponent().getClassName());
		assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
		assertEquals("newpass", backend.data.first("customers", "CustomerID", "201").get("Password").getAsString());
	}

	@Test
	public void recoverByEmailWhenTheUserHasOnlyAnEmail() {
		MinePWBackStep01 step01 = start(MinePWBackStep01.class);
		MinePWBackStep02 step02 = open(MinePWBackStep02.class, pictureCodeStep(step01, "wangwu"));
		step02.findViewById(R.id.tv_mine_password_back_countdown).performClick();
		waitFor(() -> !text(step02, R.id.et_mine_password_back_vc).isEmpty());
		// For this user the instructions switch to the e-mail wording.
		assertEquals("邮件已发送到您的电子邮箱,请输入已获取的验证码", text(step02, R.id.tv_mine_password_back_instructions));
		step02.findViewById(R.id.btn_mine_pw_back02_submit).performClick();

		MinePWBackStep03 step03 = open(MinePWBackStep03.class, waitForNext(step02));
		type(step03, R.id.et_mine_pw03_newpwd01, "mailpass");
		// Mismatched passwords are refused locally before any request.
		type(step03, R.id.et_mine_pw03_newpwd02, "other");
		step03.findViewById(R.id.btn_mine_pw03_submit).performClick();
		assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
		type(step03, R.id.et_mine_pw03_newpwd02, "mailpass");
		step03.findViewById(R.id.btn_mine_pw03_submit).performClick();
		waitForNext(step03);
		assertEquals("mailpass", backend.data.first("customers", "CustomerID", "203").get("Password").getAsString());
	}

	@Test
	public void recoverByAnElevenCharacterEmail() {
		// An e-mail address of eleven characters must still be sent as e-mail: the stored
		// captcha's SendType is "email".
		backend.data.first("customers", "CustomerID", "203").addProperty("Email", "ww@mail.com");
		MinePWBackStep02 step02 = open(MinePWBackStep02.class, pictureCodeStep(start(MinePWBackStep01.class), "wangwu"));
		step02.findViewById(R.id.tv_mine_password_back_countdown).performClick();
		waitFor(() -> !text(step02, R.id.et_mine_password_back_vc).isEmpty());
		assertEquals("email", backend.data.where("captchas", "Num", "ww@mail.com").get(0).get("SendType").getAsString());
		assertEquals("邮件已发送到您的电子邮箱,请输入已获取的验证码", text(step02, R.id.tv_mine_password_back_instructions));
		step02.findViewById(R.id.btn_mine_pw_back02_submit).performClick();
		assertEquals(MinePWBackStep03.class.getName(), waitForNext(step02).getComponent().getClassName());
	}

	@Test
	public void newPasswordWithoutAVerifiedCodeDoesNotCrash() {
		MinePWBackStep01 step01 = start(MinePWBackStep01.class);
		// Step 3 is opened with an empty Bundle, so there is no verified code. Submitting must not
		// crash, and no findpwd request may be sent.
		MinePWBackStep03.goIntent(step01, new android.os.Bundle());
		MinePWBackStep03 step03 = open(MinePWBackStep03.class, next(step01));
		type(step03, R.id.et_mine_pw03_newpwd01, "newpass");
		type(step03, R.id.et_mine_pw03_newpwd02, "newpass");
		step03.findViewById(R.id.btn_mine_pw03_submit).performClick();
		assertFalse(sent("findpwd"));
	}

	@Test
	public void recoveryRefusesAWrongPictureCodeAndAnUnknownUser() {
		MinePWBackStep01 step01 = start(MinePWBackStep01.class);
		type(step01, R.id.et_mine_password_back_username, "zhangsan");
		// A picture code with an extra character is refused locally.
		type(step01, R.id.et_mine_password_back_vc, Code.getInstance().getCode() + "x");
		step01.findViewById(R.id.btn_mine_password_back_submit).performClick();
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

		// An unknown user is refused by the server even with the right picture code, and no next
		// screen opens.
		type(step01, R.id.et_mine_password_back_username, "nobody");
		type(step01, R.id.et_mine_password_back_vc, Code.getInstance().getCode());
		step01.findViewById(R.id.btn_mine_password_back_submit).performClick();
		waitForToast("该用户不存在");
		assertNull(next(step01));
	}

	@Test
	public void myAccountShowsTheUserAndLogsOutBackToTheMineTab() {
		// A controller is kept so MainActivity can be paused and stopped while the account screen
		// is open. It is resumed after logout.
		ActivityController<MainActivity> home = controller(MainActivity.class, waitForNext(signInScreen("zhangsan", "123456")));
		Activity mine = currentTab(home.get());
		home.pause().stop();
		MineManageMyaccountActivity account = open(MineManageMyaccountActivity.class, next(click(mine, R.id.tv_mine_go_set_myaccount)));
		assertEquals("zhangsan", text(account, R.id.tv_my_account_name));
		assertEquals("13800000201", text(account, R.id.tv_my_account_phonenum));

		// Logout finishes the screen, clears IS_LOGIN and CustomerID and empties
		// TswApp.CustomerID. The resumed Mine tab must then show the signed-out panel.
		account.findViewById(R.id.btn_exit_login).performClick();
		assertTrue(account.isFinishing());
		assertFalse(prefs().getBoolean("IS_LOGIN", true));
		assertNull(prefs().getString("CustomerID", null));
		assertEquals("", TswApp.CustomerID);
		home.resume();
		assertEquals(View.VISIBLE, mine.findViewById(R.id.rl_mine_main_not_login).getVisibility());
	}

	@Test
	public void changePasswordFromMyAccountIsCheckedByTheServer() {
		Activity mine = currentTab(signIn("zhangsan", "123456"));
		MineManageMyaccountActivity account = open(MineManageMyaccountActivity.class, next(click(mine, R.id.tv_mine_go_set_myaccount)));
		MineChangePwdActivity change = open(MineChangePwdActivity.class, next(click(account, R.id.rl_mine_change_password)));
		type(change, R.id.et_mine_changepwd_current_pwd, "123456");
		type(change, R.id.et_mine_changepwd_new_pwd01, "abc999");
		type(change, R.id.et_mine_changepwd_new_pwd02, "abc999");
		// Success finishes the screen, stores the new password and leaves the user signed out.
		change.findViewById(R.id.btn_mine_changepwd_submit).performClick();
		waitFor(change::isFinishing);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("abc999", backend.data.first("customers", "CustomerID", "201").get("Password").getAsString());
		assertFalse(prefs().getBoolean("IS_LOGIN", true));
	}

	@Test
	public void changePasswordRefusesEmptyOrMismatchedFieldsAndAWrongOldPassword() {
		login("201", "zhangsan");
		MineChangePwdActivity change = start(MineChangePwdActivity.class);
		// With the current password empty, the first click gets the empty-field toast. Filling it
		// gets the mismatch toast.
		type(change, R.id.et_mine_changepwd_new_pwd01, "abc999");
		type(change, R.id.et_mine_changepwd_new_pwd02, "abc998");
		change.findViewById(R.id.btn_mine_changepwd_submit).performClick();
		assertEquals("输入不可以为空", ShadowToast.getTextOfLatestToast());
		type(change, R.id.et_mine_changepwd_current_pwd, "123457");
		change.findViewById(R.id.btn_mine_changepwd_submit).performClick();
		assertEquals("俩次密码不一致", ShadowToast.getTextOfLatestToast());
		// Matching new passwords with a wrong old one reach the server, which refuses. The stored
		// password is unchanged and the screen stays open.
		type(change, R.id.et_mine_changepwd_new_pwd02, "abc999");
		change.findViewById(R.id.btn_mine_changepwd_submit).performClick();
		waitForToast("原密码错误");
		assertEquals("123456", backend.data.first("customers", "CustomerID", "201").get("Password").getAsString());
		assertFalse(change.isFinishing());
	}

	// ---- helpers ----

	/** The login screen as the Mine tab's login button opens it. */
	private static LoginActivity loginScreen() {
		// Starts from a fresh MainActivity and uses the Mine tab's login button.
		FunctionMineActivity mine = tab(start(MainActivity.class), R.id.radio_mine);
		return open(LoginActivity.class, next(click(mine, R.id.btn_mine_main_loginorregister)));
	}

	private static LoginActivity signInScreen(String user, String pwd) {
		// Submits the form but does not wait, so the caller decides what to await.
		LoginActivity login = loginScreen();
		type(login, R.id.et_login_username, user);
		type(login, R.id.et_login_password, pwd);
		login.findViewById(R.id.btn_login_login).performClick();
		return login;
	}

	/** Logs in through the login screen and returns the MainActivity it opens. */
	private static MainActivity signIn(String user, String pwd) {
		return open(MainActivity.class, waitForNext(signInScreen(user, pwd)));
	}

	private static void sendPhone(MineRegister reg, String phone) {
		// Acts on whichever registration fragment is current and does not wait for the answer.
		type(step(reg).getView(), R.id.et_fm_step01_phonenum, phone);
		step(reg).getView().findViewById(R.id.btn_register_code).performClick();
	}

	/** Types a free number in step 1 and waits for the confirm dialog. */
	private static Dialog confirmDialog(MineRegister reg, String phone) {
		sendPhone(reg, phone);
		// Only a showing dialog that has the confirm button counts. An earlier or different
		// dialog, such as a progress dialog, does not end the wait.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.ll_register_dialog_step02_sure) != null);
		return ShadowDialog.getLatestDialog();
	}

	private static void toStep02(MineRegister reg, String phone) {
		// Confirms the number, waits for the step 2 fragment and checks that it shows the number
		// typed.
		confirmDialog(reg, phone).findViewById(R.id.ll_register_dialog_step02_sure).performClick();
		waitFor(() -> step(reg) instanceof FragmentMineRegisterStep02);
		assertEquals(phone, text(step(reg).getView(), R.id.fm_register_step_02_phonenum));
	}

	private static Fragment step(MineRegister reg) {
		// The current registration step is whichever fragment fills the area container.
		return reg.getFragmentManager().findFragmentById(R.id.fl_mine_register_area);
	}

	/** Step 1 of the recovery: the user and the code read off the picture; returns the step 2 Intent. */
	private static Intent pictureCodeStep(MinePWBackStep01 step01, String user) {
		type(step01, R.id.et_mine_password_back_username, user);
		// The picture code is read from the Code singleton that also checks it.
		type(step01, R.id.et_mine_password_back_vc, Code.getInstance().getCode());
		step01.findViewById(R.id.btn_mine_password_back_submit).performClick();
		return waitForNext(step01);
	}

	private static String lastCaptcha(String num) {
		List<com.google.gson.JsonObject> sent = backend.data.where("captchas", "Num", num);
		// Takes the last captcha stored for the number; with none stored, get throws.
		return sent.get(sent.size() - 1).get("Captcha").getAsString();
	}
}
