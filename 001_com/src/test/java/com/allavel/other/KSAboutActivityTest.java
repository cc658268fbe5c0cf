package com.allavel.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.allavel.R;
import com.allavel.common.AppInfoStore;
import com.allavel.common.UpdateUtil;
import com.allavel.krtvapp.UrlConstants;
import com.allavel.ksfamily.AppInfo;
import com.allavel.standin.SettingsEndpoints;
import com.allavel.standin.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The about tab: submitting a friend's invite code.
 */
@RunWith(RobolectricTestRunner.class)
public class KSAboutActivityTest {
	static final String OWN_TOKEN = "1234567890";
	static final String FRIEND_TOKEN = "2345678901";

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	/** Opens the about tab with the extra KSHelpTabActivity gives it (the more menu's download URL). */
	static KSAboutActivity open() {
		RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().getPackageName() + ".activeinfo", 0)
				.edit().putString("ACTIVEINFO", "{\"token\":\"" + OWN_TOKEN + "\",\"status\":1,\"partner\":\"1000\"}").commit();
		return openTab();
	}

	static KSAboutActivity openTab() {
		AppInfo appInfo = new AppInfo();
		appInfo.setAppName(RuntimeEnvironment.getApplication().getString(R.string.app_name));
		appInfo.setPartner(RuntimeEnvironment.getApplication().getString(R.string.partner));
		appInfo.setDescription(RuntimeEnvironment.getApplication().getString(R.string.app_description));
		appInfo.setDownloadUrl(UrlConstants.apkDownloadUrl2);
		appInfo.setPackageName(RuntimeEnvironment.getApplication().getPackageName());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), KSAboutActivity.class);
		intent.putExtra("ksAppInfo", appInfo);
		return Robolectric.buildActivity(KSAboutActivity.class, intent).setup().get();
	}

	static void submit(KSAboutActivity about, String code) {
		((EditText) about.findViewById(R.id.ksapp_invitecode)).setText(code);
		about.findViewById(R.id.ksapp_invite_btn).performClick();
	}

	@Test
	public void anInviteCodePostsAndItsAnswerShows() {
		KSAboutActivity about = open();
		// The friend's code: the first five digits of its token in base 32, then the rest.
		submit(about, Long.toString(23456, 32) + "78901");
		KSHelpActivityTest.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("邀请成功，该好友已邀请1人", ShadowToast.getTextOfLatestToast());
		assertEquals(FRIEND_TOKEN, SettingsEndpoints.INVITED.get(OWN_TOKEN));

		ShadowToast.reset();
		submit(about, Long.toString(23456, 32) + "78901");
		KSHelpActivityTest.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("已填写过邀请码", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theTabOpensWithTheTokenThatActivationGot() {
		Application app = RuntimeEnvironment.getApplication();
		// as the main screen does at the start
		AppInfoStore.setPartner(app, app.getString(R.string.partner));
		KSHelpActivityTest.waitFor(() -> UpdateUtil.getActiveInfo(app) != null && UpdateUtil.getActiveInfo(app).has("token"));
		assertFalse(openTab().isFinishing());
	}

	@Test
	public void aBlankCodeIsNotSent() {
		KSAboutActivity about = open();
		submit(about, "  ");
		KSHelpActivityTest.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(about.getString(R.string.ksapp_partner_null), ShadowToast.getTextOfLatestToast());
		assertFalse(SettingsEndpoints.INVITED.containsKey("0"));
	}
}
