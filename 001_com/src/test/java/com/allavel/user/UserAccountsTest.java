package com.allavel.user;

import com.allavel.LooperWait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.allavel.R;
import com.allavel.standin.StandInServer;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import weibo4j2.WeiboOauth2;

/**
 * User accounts against the stand-in user service: log in, register, the profile and the bound
 * outside accounts.
 */
@RunWith(RobolectricTestRunner.class)
public class UserAccountsTest {
	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@Before
	public void logOut() {
		UserService service = UserService.getInstance();
		if (service.getUsername() != null) {
			service.logout(Robolectric.buildActivity(Activity.class).setup().get(),
					service.getUsername());
		}
		ShadowToast.reset();
	}

	static void waitFor(BooleanSupplier done) {
		LooperWait.waitFor(done, 200, 50, () -> "timed out; last toast: " + ShadowToast.getTextOfLatestToast());
	}

	static void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Opens the login screen as UserService.login does when no account is stored. */
	static NewUserLoginActivity loginScreen() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewUserLoginActivity.class);
		return Robolectric.buildActivity(NewUserLoginActivity.class, intent).setup().get();
	}

	static void typeAndLogIn(NewUserLoginActivity login, String name, String password) {
		((EditText) login.findViewById(R.id.login_username)).setText(name);
		((EditText) login.findViewById(R.id.login_password)).setText(password);
		login.findViewById(R.id.login_button).performClick();
	}

	/** Logs in from the login screen and opens the screen it starts. */
	static UserActivity logInToUserCentre(String name, String password) {
		NewUserLoginActivity login = loginScreen();
		typeAndLogIn(login, name, password);
		Intent[] next = new Intent[1];
		waitFor(() -> next[0] != null || (next[0] = shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity()) != null);
		assertEquals(UserActivity.class.getName(), next[0].getComponent().getClassName());
		assertTrue(login.isFinishing());
		return Robolectric.buildActivity(UserActivity.class, next[0]).setup().get();
	}

	static void logIn(String name, String password) {
		UserResult result = UserService.getInstance().verification(name, password, 0,
				RuntimeEnvironment.getApplication());
		assertEquals(1, result.getCode());
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void logInShowsTheUserInTheUserCentre() {
		UserActivity user = logInToUserCentre("zhangsan", "zs123456");
		assertEquals("张三", text(user, R.id.usernamedesc));
		assertEquals(user.getString(R.string.myfans) + "(12)", text(user, R.id.txtmyfans));
		assertEquals("138****5678", text(user, R.id.txtuserphone));
		assertEquals("zhangsan", user.getSharedPreferences(UserService.PROKEY_HISTORY, 0)
				.getString("his_username", ""));
	}

	@Test
	public void aWrongPasswordIsRefused() {
		NewUserLoginActivity login = loginScreen();
		typeAndLogIn(login, "zhangsan", "wrong");
		waitForToast("登录失败,请检查用户名密码是否填写正确! ");
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(login.isFinishing());
		assertFalse(UserService.getInstance().islogin(login));
	}

	@Test
	public void anUnknownUserIsToldSo() {
		NewUserLoginActivity login = loginScreen();
		typeAndLogIn(login, "nobody_here", "secret");
		waitForToast("用户不存在");
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	static UserRegActivity register(String name, String password, String again) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserRegActivity.class);
		UserRegActivity reg = Robolectric.buildActivity(UserRegActivity.class, intent).setup().get();
		((CheckBox) reg.findViewById(R.id.terms_of_service_cb)).setChecked(true);
		((EditText) reg.findViewById(R.id.username_edit_txt)).setText(name);
		((EditText) reg.findViewById(R.id.password_edit_txt)).setText(password);
		((EditText) reg.findViewById(R.id.password_edit_again_txt)).setText(again);
		reg.findViewById(R.id.reg_button).performClick();
		return reg;
	}

	@Test
	public void aNewNameRegistersAndThenLogsIn() {
		String name = "u" + (System.nanoTime() % 1000000000L);
		UserRegActivity reg = register(name, "pw1234", "pw1234");
		waitForToast("注册成功");
		assertTrue(reg.isFinishing());
		logOut();

		UserActivity user = logInToUserCentre(name, "pw1234");
		assertEquals(name, text(user, R.id.usernamedesc));
	}

	@Test
	public void aTakenNameIsNotRegisteredAgain() {
		UserRegActivity reg = register("zhangsan", "pw1234", "pw1234");
		waitForToast("用户名已存在");
		assertFalse(reg.isFinishing());
	}

	@Test
	public void passwordsThatDifferAreNotSent() {
		UserRegActivity reg = register("u12345678", "pw1234", "pw9999");
		assertEquals(reg.getString(R.string.str_pwd_repeat_error), ShadowToast.getTextOfLatestToast());
		assertFalse(reg.isFinishing());
	}

	@Test
	public void aChangedNicknameComesBack() {
		logIn("lisi", "ls654321");
		ActivityController<ModifyUserActivity> controller = Robolectric.buildActivity(
				ModifyUserActivity.class).setup();
		ModifyUserActivity modify = controller.get();
		modify.findViewById(R.id.rlayoutnickname).performClick();
		Intent edit = shadowOf(modify).getNextStartedActivity();
		assertEquals("nickname", edit.getStringExtra("type"));

		String nickname = "小李" + (System.nanoTime() % 1000);
		EditUserActivity editor = Robolectric.buildActivity(EditUserActivity.class, edit).setup()
				.get();
		((EditText) editor.findViewById(R.id.content)).setText(nickname);
		editor.findViewById(R.id.btnsave).performClick();
		waitForToast("修改成功");
		assertTrue(editor.isFinishing());

		controller.pause().resume();
		assertEquals(nickname, text(modify, R.id.txtnickname));

		logOut();
		logIn("lisi", "ls654321");
		assertEquals(nickname, UserService.getInstance().getNickname());
	}

	@Test
	public void aShareAccountBindsAndUnbinds() {
		logIn("lisi", "ls654321");
		UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
		user.findViewById(R.id.rlayoutSina_binding).performClick();
		assertEquals("绑定成功!", ShadowToast.getTextOfLatestToast());
		assertTrue(UserService.getInstance().isHasThisShare(1, "lisi", user));

		user.findViewById(R.id.rlayoutSina_binding).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(confirm);
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForToast("取消绑定成功");
		assertEquals("绑定新浪微博", text(user, R.id.tvSina_Binding));
		assertFalse(UserService.getInstance().isHasThisShare(1, "lisi", user));

		logOut();
		logIn("lisi", "ls654321");
		assertNull(UserService.getInstance().getShareObject(1));
	}
	@Test
	public void aFirstSinaLoginMakesAnAccountThatStaysLoggedIn() {
		// as in a new process: no web sign-in of another test has left its Weibo user behind
		WeiboOauth2.userId = null;
		NewUserLoginActivity login = loginScreen();
		login.findViewById(R.id.sina_login).performClick();
		Intent[] next = new Intent[1];
		waitFor(() -> next[0] != null || (next[0] = shadowOf(login).getNextStartedActivity()) != null);
		assertEquals(UserInfoSupActivity.class.getName(), next[0].getComponent().getClassName());
		// the login's result reaches its callback once the loading dialog closes
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertTrue(login.isFinishing());

		UserInfoSupActivity form = Robolectric.buildActivity(UserInfoSupActivity.class, next[0]).setup().get();
		String name = "sina" + Long.toString(System.nanoTime(), 36);
		((EditText) form.findViewById(R.id.ksusername)).setText(name);
		((EditText) form.findViewById(R.id.kspassword)).setText("sn123456");
		form.findViewById(R.id.complete_supply).performClick();
		waitFor(form::isFinishing);
		assertEquals(UserActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
		assertTrue(UserService.getInstance().islogin(form));
		logOut();
		logIn(name, "sn123456");
	}

	/** Completes the web sign-in the intent opens with the code that the site's page gives; waits for its result. */
	static void webSignIn(Intent intent, String code) {
		ShadowToast.reset();
		WeiboWebViewActivity web = Robolectric.buildActivity(WeiboWebViewActivity.class, intent).setup().get();
		WebView view = (WebView) web.findViewById(R.id.weibowebview);
		shadowOf(view).getWebViewClient().onPageFinished(view, "http://www.callback-site.example/?code=" + code);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
	}

	static String renrenLogin(String code) {
		NewUserLoginActivity login = loginScreen();
		login.findViewById(R.id.renren_login).performClick();
		webSignIn(shadowOf(login).getNextStartedActivity(), code);
		return UserService.getInstance().getUsername();
	}

	@Test
	public void twoRenrenUsersGetTwoAccountsAndRenrenBinds() {
		String code = Long.toString(System.nanoTime(), 36);
		String first = renrenLogin("a" + code);
		assertNotNull(first);
		logOut();
		assertNotEquals(first, renrenLogin("b" + code));
		logOut();

		Activity context = Robolectric.buildActivity(Activity.class).setup().get();
		assertEquals(1, UserService.getInstance().register("rr" + code, "pw123456", 0, context, null, null).getResultcode());
		logIn("rr" + code, "pw123456");
		UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
		user.findViewById(R.id.rlayoutrenren_binding).performClick();
		webSignIn(shadowOf(user).getNextStartedActivity(), "c" + code);
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		assertTrue(UserService.getInstance().isHasThisShare(4, "rr" + code, user));
	}
}
