package com.allavel.krtvapp;

import com.allavel.LooperWait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.Button;

import com.allavel.common.PreferenceSettings;
import com.allavel.standin.SharingEndpoints;
import com.allavel.standin.StandInServer;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * With the cloud switch of an episode screen on, "watch now" pushes the video to the default cloud
 * device instead of playing it.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudPushTest {
	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	static void waitFor(BooleanSupplier done) {
		LooperWait.waitFor(done, 300, 50);
	}

	@Test
	public void watchNowPushesTheVideoToTheDefaultDevice() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity context = Robolectric.buildActivity(Activity.class).setup().get();
		// The default device, as the cloud device list stores it.
		PreferenceSettings.putDefaultString(context,
				context.getString(R.string.setting_cloudshare_machinecode_key), "b5e81d07c6f2");

		Intent intent = new Intent();
		intent.setClass(RuntimeEnvironment.getApplication(), EpisodeAssetActivity.class);
		intent.putExtra("position", 0);
		intent.putExtra("assetKeys", new String[] { "101_1" });
		intent.putExtra("assetKey", "101_1");
		intent.putExtra("assetType", "11");
		EpisodeAssetActivity episode = Robolectric.buildActivity(EpisodeAssetActivity.class, intent).setup().get();
		Button watch = (Button) episode.findViewById(R.id.watchnowbutton);
		waitFor(() -> watch.isEnabled());

		episode.findViewById(R.id.cloudShareSwitch).performClick();
		int before = SharingEndpoints.PUSHES.size();
		watch.performClick();
		waitFor(() -> SharingEndpoints.PUSHES.size() > before);
		Map<String, String> push = SharingEndpoints.PUSHES.get(before);
		assertEquals("b5e81d07c6f2", push.get("token"));
		assertTrue(push.get("playurl").startsWith("http://v.example/"));
		// the source's name as the screen shows it, not percent-encoded
		waitFor(() -> "已推送到RK3066-Stick:优酷 flv".equals(ShadowToast.getTextOfLatestToast()));
	}
}
