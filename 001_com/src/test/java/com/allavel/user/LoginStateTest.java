package com.allavel.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.allavel.standin.StandInServer;
import com.allavel.user.favorite.AttentionPrefs;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The current user's login state: what a login, a refused login, a registration and a logout leave in
 * UserService and its preferences, and where UserService.login sends the user from each state.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginStateTest {
	Activity activity;
	UserService service = UserService.getInstance();

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@Before
	public void loggedOut() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		if (service.getUsername() != null) {
			service.logout(activity, service.getUsername());
		}
	}

	SharedPreferences stored() {
		return activity.getSharedPreferences(UserService.PROKEY, 0);
	}

	void assertLoggedOut() {
		assertFalse(service.islogin(activity));
		assertNull(service.getUsername());
		assertNull(service.getPassword());
		assertFalse(stored().contains("username"));
		assertFalse(stored().contains("password"));
	}

	@Test
	public void aLoginStoresTheAccountAndItsProfile() {
		UserResult result = service.verification("zhangsan", "zs123456", 0, activity);
		assertEquals(1, result.getResultcode());
		assertTrue(service.islogin(activity));
		assertEquals("zhangsan", service.getUsername());
		assertEquals("zs123456", service.getPassword());
		assertEquals("zhangsan", stored().getString("username", null));
		assertEquals("zs123456", stored().getString("password", null));
		assertEquals("0", stored().getString("usersharetype", null));
		assertEquals("1", stored().getString("syncaction", null));
		assertEquals("张三", service.getNickname());
		assertEquals("北京 海淀", service.getArea());
		assertEquals("13812345678", service.getUserphone());
	}

	@Test
	public void aUserWithoutAPhoneHasNone() {
		assertEquals(1, service.verification("lisi", "ls654321", 0, activity).getResultcode());
		assertNull(service.getUserphone());
		assertEquals("", service.getSignature());
	}

	@Test
	public void aRefusedLoginStoresNothing() {
		assertEquals(2, service.verification("zhangsan", "wrong", 0, activity).getResultcode());
		assertLoggedOut();
		UserResult unknown = service.verification("nobody_here", "secret", 0, activity);
		assertEquals(3, unknown.getResultcode());
		assertEquals("用户不存在", unknown.getMessage());
		assertLoggedOut();
	}

	@Test
	public void blankFieldsAreRefusedWithoutAsking() {
		UserResult blank = service.verification(" ", "zs123456", 0, activity);
		assertEquals(2, blank.getResultcode());
		assertEquals("登录失败,用户名密码没有填全", blank.getMessage());
		assertEquals(2, service.verification("zhangsan", null, 0, activity).getResultcode());
		assertLoggedOut();
	}

	@Test
	public void aRegistrationLogsTheNewUserIn() {
		String name = "s" + (System.nanoTime() % 1000000000L);
		assertEquals(1, service.register(name, "pw1234", 0, activity, null, null).getResultcode());
		assertTrue(service.islogin(activity));
		assertEquals(name, service.getUsername());
		assertEquals(name, stored().getString("username", null));
		assertEquals(name, activity.getSharedPreferences(UserService.PROKEY_HISTORY, 0)
				.getString("his_username", null));
	}

	@Test
	public void aLogoutForgetsTheAccountAndTheLocalFavourites() {
		service.verification("zhangsan", "zs123456", 0, activity);
		activity.getSharedPreferences(AttentionPrefs.prefsName, 0).edit().putString("101", "{}").commit();

		service.logout(activity, "zhangsan");
		assertLoggedOut();
		assertTrue(activity.getSharedPreferences(AttentionPrefs.prefsName, 0).getAll().isEmpty());
	}

	@Test
	public void withNothingStoredLoginOpensTheLoginScreen() {
		service.login(activity);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewUserLoginActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void aStoredLoginIsCheckedAgainAndOpensTheUserCentre() {
		service.verification("zhangsan", "zs123456", 0, activity);
		service.login(activity);
		Intent[] next = new Intent[1];
		UserAccountsTest.waitFor(() -> next[0] != null || (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		assertEquals(UserActivity.class.getName(), next[0].getComponent().getClassName());
		assertEquals("zhangsan", service.getUsername());
	}

	@Test
	public void aStoredLoginTheServerRefusesOpensTheLoginScreen() {
		service.verification("zhangsan", "zs123456", 0, activity);
		// the password was changed elsewhere
		stored().edit().putString("password", "old-password").commit();
		service.login(activity);
		Intent[] next = new Intent[1];
		UserAccountsTest.waitFor(() -> next[0] != null || (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		assertEquals(NewUserLoginActivity.class.getName(), next[0].getComponent().getClassName());
		assertNull(service.getUsername());
		assertNull(service.getPassword());
	}
}
