package com.allavel.pausing;

import com.allavel.LooperWait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.allavel.standin.AdEndpoints;
import com.allavel.standin.StandInServer;
import com.qq.e.ads.InterstitialAd;
import com.qq.e.v2.plugin.interstitial.InterstitialAdController;
import com.qq.e.v2.plugin.web.AdWebView;
import com.qq.e.v2.plugin.web.js.JsBridge;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The video players' pause ad, made as they make it: the ad network the config server names picks
 * the adapter; the GDT one is the GDT interstitial, which the SDK runs in its plug-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PausingAdLayoutTest {
	static final String PAGE = "http://pages.gdt.example/interstitial.html";

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	static void waitFor(BooleanSupplier done) {
		LooperWait.waitFor(done, 300, 50);
	}

	/** As the players do: new PausingAdLayout(this, (LinearLayout) findViewById(R.id.custom_fullad)). */
	static PausingAdLayout pausingAd() {
		// The permissions the manifest asks for, granted at install as on the devices of the app's time.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout root = new FrameLayout(activity);
		LinearLayout customFullad = new LinearLayout(activity);
		root.addView(customFullad, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		activity.setContentView(root);
		PausingAdLayout layout = new PausingAdLayout(activity, customFullad);
		waitFor(() -> layout.adapter != null);
		return layout;
	}

	static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	static boolean logged(String tag, String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void theGdtInterstitialLoadsThePluginsPageAndHearsItsAd() throws Exception {
		PausingAdLayout layout = pausingAd();
		assertEquals(GdtPausingAdapter.class, layout.adapter.getClass());

		InterstitialAd ad = ((GdtPausingAdapter) layout.adapter).ad;
		InterstitialAdController controller = (InterstitialAdController) field(ad, "plugin");
		assertTrue(logged("gdt_mob_log", "InterstitialURL=" + PAGE + "#posId=krtvapp_gdtnew_vod&"));

		// The page has an ad for the position and tells the plug-in so through its bridge.
		InputStream in = new URL(PAGE).openStream();
		String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		assertTrue(page.contains("\"krtvapp_gdtnew_vod\":{") && page.contains("onADLifeEvent('ADReady')"));
		AdWebView webView = (AdWebView) field(controller, "webView");
		((JsBridge) shadowOf(webView).getJavascriptInterface("GDTJsBridge")).onADLifeEvent("ADReady");
		waitFor(() -> logged("MobclickAgent", "onEvent ad_received pausing-gdt"));
	}

	@Test
	public void aFailedGdtLoadKeepsThePlayersOrientation() throws Exception {
		PausingAdLayout layout = pausingAd();
		Activity player = (Activity) layout.context;
		player.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		InterstitialAdController controller = (InterstitialAdController) field(((GdtPausingAdapter) layout.adapter).ad, "plugin");
		AdWebView webView = (AdWebView) field(controller, "webView");
		((JsBridge) shadowOf(webView).getJavascriptInterface("GDTJsBridge")).onADLifeEvent("ADLoadFail");
		ShadowLooper.idleMainLooper();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
	}

	@Test
	public void theOtherNetworksPickTheirAdapters() {
		try {
			AdEndpoints.PAUSING.put("krtvapp", "baidu");
			assertEquals(BaiduPausingAdapter.class, pausingAd().adapter.getClass());
			// Any other name is the Bravator interstitial, which loads at once into the container.
			AdEndpoints.PAUSING.put("krtvapp", "punchbox");
			PausingAdLayout layout = pausingAd();
			assertEquals(BravatorPausingAdapter.class, layout.adapter.getClass());
			assertEquals(1, layout.container.getChildCount());
		} finally {
			AdEndpoints.PAUSING.put("krtvapp", "gdt");
		}
	}
}
