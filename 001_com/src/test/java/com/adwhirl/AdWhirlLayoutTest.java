package com.adwhirl;

import com.allavel.LooperWait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.adwhirl.eventadapter.AdNetworkKeys;
import com.adwhirl.eventadapter.GmAdWhirlEventHandler;
import com.adwhirl.model.PrioritizedAdConfig;
import com.allavel.standin.AdEndpoints;
import com.allavel.standin.StandInServer;
import com.jallatix.android.JallaTixAdBanner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The bottom banner, made as NavigationBar.setupBottomBar makes it: it fetches its config, picks a
 * network by weight and rolls over by priority while the networks have no ad (the stand-in SDKs have
 * none), up to the jallatix banner, whose ad comes from the stand-in ad server.
 */
@RunWith(RobolectricTestRunner.class)
public class AdWhirlLayoutTest {
	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	static void waitFor(BooleanSupplier done) {
		LooperWait.waitFor(done, 300, 50);
	}

	/** NavigationBar.setupBottomBar's steps, into the bar's ad container. */
	static AdWhirlLayout setupBottomBar(Activity activity) {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		RelativeLayout layout = new RelativeLayout(activity);
		activity.setContentView(layout);
		AdWhirlLayout adWhirlLayout = new AdWhirlLayout(activity, AdNetworkKeys.getAdWhirlId(activity.getPackageName()));
		GmAdWhirlEventHandler handler = new GmAdWhirlEventHandler(adWhirlLayout, null);
		adWhirlLayout.setTag(handler);
		layout.addView(adWhirlLayout, layoutParams);
		return adWhirlLayout;
	}

	static WebView adPage(AdWhirlLayout banner) {
		if (banner.getChildCount() == 1 && banner.getChildAt(0) instanceof JallaTixAdBanner) {
			WebView page = (WebView) ((JallaTixAdBanner) banner.getChildAt(0)).getChildAt(0);
			return shadowOf(page).getLastLoadDataWithBaseURL() == null ? null : page;
		}
		return null;
	}

	@Test
	public void theBannerRollsOverToTheNetworkWithAnAdAndCountsItsImpression() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AdWhirlLayout banner = setupBottomBar(activity);
		waitFor(() -> adPage(banner) != null);

		WebView page = adPage(banner);
		String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("暑期影视会员五折"));

		// The page is shown: the layout counts one impression of the network.
		shadowOf(page).getWebViewClient().onPageFinished(page, "http://ad.vendor.example/");
		waitFor(() -> AdEndpoints.COUNTS.containsKey("krtvapp cn_jallatix impression"));
		assertEquals(Integer.valueOf(1), AdEndpoints.COUNTS.get("krtvapp cn_jallatix impression"));
	}

	@Test
	public void networksArePickedByWeightAndRolledOverByPriority() {
		AdWhirlManager manager = new AdWhirlManager("krtvapp");
		manager.fetchConfig(1, "1000");
		Set<String> picked = new HashSet<String>();
		for (int i = 0; i < 200; i++) {
			picked.add(manager.getRation().name);
		}
		// The house network has no weight: it is never picked, only rolled over to.
		assertEquals(new HashSet<String>(Arrays.asList("gdtnew", "baidu")), picked);

		// Rollovers go down the list by priority from the top, never to the network that just failed.
		PrioritizedAdConfig last = manager.getRation();
		int priority = Integer.MIN_VALUE;
		for (PrioritizedAdConfig next = manager.getRollover(); next != null; next = manager.getRollover()) {
			assertTrue(next != last && next.priority >= priority);
			priority = next.priority;
			last = next;
		}
		assertEquals("cn_jallatix", last.name);
		assertNull(manager.getRollover());
	}
}
