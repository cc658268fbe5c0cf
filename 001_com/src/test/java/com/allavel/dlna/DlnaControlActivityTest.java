package com.allavel.dlna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.ListView;

import com.allavel.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.teleal.cling.model.meta.RemoteService;
import org.teleal.cling.model.types.UDAServiceType;
import org.teleal.cling.registry.Registry;

/**
 * Sending a player's chapters to a TV: the DLNA screen (as DlnaClickListener opens it) binds the
 * UPnP service, the renderer is picked, and the play commands reach the stand-in renderer.
 */
@RunWith(RobolectricTestRunner.class)
public class DlnaControlActivityTest {
	static final String CHAPTER = "http://v.example/media/youku/101_1_hd2_";

	static void waitFor(BooleanSupplier done) {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	@Test
	public void thePlayCommandReachesTheRendererAndNextPlaysTheNextChapter() {
		Application app = RuntimeEnvironment.getApplication();
		KsUpnpService service = Robolectric.buildService(KsUpnpService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, KsUpnpService.class),
				service.onBind(new Intent()));
		Intent intent = new Intent(app, DlnaControlActivity.class);
		intent.putStringArrayListExtra("urls", new ArrayList<String>(Arrays.asList(CHAPTER + "1.flv", CHAPTER + "2.flv")));
		intent.putExtra("assetName", "海边的约定");
		intent.putExtra("toShareIndex", 0);
		DlnaControlActivity activity = Robolectric.buildActivity(DlnaControlActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();

		// The one renderer the UPnP service knows is picked.
		AlertDialog renderers = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		ListView list = renderers.getListView();
		shadowOf(list).performItemClick(0);
		RemoteService avTransport = Registry.RENDERER.findService(new UDAServiceType("AVTransport", 1));
		waitFor(() -> avTransport.getReceivedActions().contains("Play"));
		assertEquals(CHAPTER + "1.flv", avTransport.getCurrentUri());

		activity.findViewById(R.id.btn_next).performClick();
		waitFor(() -> avTransport.getReceivedActions().size() == 4);
		assertEquals(Arrays.asList("SetAVTransportURI " + CHAPTER + "1.flv", "Play", "SetAVTransportURI " + CHAPTER + "2.flv", "Play"),
				avTransport.getReceivedActions());
		assertEquals("2/2 第2节 海边的约定", ((android.widget.TextView) activity.findViewById(R.id.dlna_enqueue_textview)).getText().toString());
	}
}
