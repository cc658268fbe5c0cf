package com.allavel.krtvapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ZoomControls;

import com.allavel.standin.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The full-size preview of a feed post's picture: the image loads from its URL, then the zoom
 * controls change the zoom.
 */
@RunWith(RobolectricTestRunner.class)
public class PreviewImageActivityTest {
	static final String PICTURE = "http://spider.videosite.example/images/feed/thumbnail/3400003.bmp";

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@Test
	public void thePictureLoadsAndZooms() throws Exception {
		// the intent ImagePreviewClickListener builds for a feed row
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewImageActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("original_pic", PICTURE);
		intent.putExtras(bundle);
		PreviewImageActivity activity = Robolectric.buildActivity(PreviewImageActivity.class, intent).setup().get();
		for (int i = 0; i < 200 && activity.progressBar.getVisibility() == View.VISIBLE; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(View.GONE, activity.progressBar.getVisibility());
		assertNotNull(activity.bitmap);
		assertEquals(1.0f, activity.zoomModel.getZoom(), 0.001f);

		ZoomControls zoom = (ZoomControls) activity.findViewById(R.id.zoomCtrl);
		// the zoom-in button is the second child of ZoomControls
		zoom.getChildAt(1).performClick();
		assertEquals(1.25f, activity.zoomModel.getZoom(), 0.001f);
	}
}
