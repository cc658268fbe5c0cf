package com.adwhirl.fullad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;

import com.adwhirl.util.FullAdWhirlUtil;
import com.allavel.adwhirl.AdInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The start-up full-screen ad's factory: what the splash hears back for each kind of ad. */
@RunWith(RobolectricTestRunner.class)
public class FullscreenAdapterFactoryTest {
	final List<Integer> heard = new ArrayList<Integer>();
	final Handler.Callback callback = msg -> heard.add(msg.what);

	@Test
	public void aTypeWithNoAdapterSendsEnterIndexAfterThreeSeconds() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		new FullscreenAdapterFactory("admob", activity, callback, new AdInfo());
		ShadowLooper.idleMainLooper(2999, TimeUnit.MILLISECONDS);
		assertTrue(heard.isEmpty());
		ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
		assertEquals(List.of(FullAdWhirlUtil.ENTER_INDEX), heard);
	}

	@Test
	public void aGdtSplashWithNoAdReportsFailureOnce() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		new FullscreenAdapterFactory("gdt", activity, callback, new AdInfo());
		ShadowLooper.idleMainLooper();
		assertEquals(List.of(FullAdWhirlUtil.FAIL_FULLAD), heard);
	}
}
