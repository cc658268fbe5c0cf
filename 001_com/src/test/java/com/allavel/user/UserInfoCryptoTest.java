package com.allavel.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;

import com.allavel.common.Asset;
import com.allavel.standin.StandInServer;
import com.allavel.user.favorite.AttentionPrefs;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The body codec of the user services (Base64 of the UTF-8 text), and the favourites that travel
 * through it: AttentionPrefs keeps what the server's encoded answers list.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoCryptoTest {
	Activity activity;
	String pkg;

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@Before
	public void aNewUserLoggedOut() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		pkg = activity.getPackageName();
		UserService service = UserService.getInstance();
		if (service.getUsername() != null) {
			service.logout(activity, service.getUsername());
		}
	}

	String registerNewUser() {
		String name = "f" + (System.nanoTime() % 1000000000L);
		assertEquals(1, UserService.getInstance().register(name, "pw1234", 0, activity, null, null)
				.getResultcode());
		return name;
	}

	static Asset asset(long id) {
		Asset asset = new Asset();
		asset.setAssetId(id);
		asset.setAssetType("11");
		return asset;
	}

	Asset favourite(long id) {
		SharedPreferences prefs = activity.getSharedPreferences(AttentionPrefs.prefsName, 0);
		String json = prefs.getString(String.valueOf(id), null);
		return json == null ? null : Asset.fromJson(json);
	}

	@Test
	public void textRoundTripsThroughTheCodec() {
		String body = "{\"nickname\":\"张三\",\"signature\":\"爱看电影 \\\"ok\\\"\"}";
		String sent = UserInfoCrypto.encrypt(body);
		assertEquals(body, UserInfoCrypto.decrypt(sent));
		assertEquals("YWJj", UserInfoCrypto.encrypt("abc"));
		assertFalse(sent.contains("\n"));
	}

	@Test
	public void whatTheCodecCannotHandleGivesNull() {
		assertNull(UserInfoCrypto.decrypt("not base64!"));
		assertNull(UserInfoCrypto.decrypt(null));
		assertNull(UserInfoCrypto.encrypt(null));
	}

	@Test
	public void aFavouriteAddedOnTheServerComesBackDecoded() {
		registerNewUser();
		assertTrue(AttentionPrefs.addFavorite(pkg, activity, asset(102)));
		assertEquals(0, favourite(102).getOptAction());

		AttentionPrefs.syncFavorites(pkg, activity);
		assertEquals("星光下的你", favourite(102).getAssetName());
	}

	@Test
	public void anAssetTheServerDoesNotKnowIsKeptToSyncLater() {
		registerNewUser();
		assertFalse(AttentionPrefs.addFavorite(pkg, activity, asset(999999)));
		assertEquals(1, favourite(999999).getOptAction());
	}

	@Test
	public void aFavouriteAddedLoggedOutReachesTheServerOnTheNextSync() {
		assertTrue(AttentionPrefs.addFavorite(pkg, activity, asset(103)));
		assertEquals(1, favourite(103).getOptAction());

		registerNewUser();
		AttentionPrefs.syncFavorites(pkg, activity);
		assertEquals("第二次初恋", favourite(103).getAssetName());
		assertEquals(1, activity.getSharedPreferences(AttentionPrefs.prefsName, 0).getAll().size());
	}
}
