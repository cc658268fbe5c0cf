package com.allavel.other;

import com.allavel.LooperWait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.allavel.R;
import com.allavel.ksfamily.AppInfo;
import com.allavel.standin.StandInServer;

import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The help tab's connection check.
 */
@RunWith(RobolectricTestRunner.class)
public class KSHelpActivityTest {
	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	/** Opens the help tab with the extra KSHelpTabActivity gives it. */
	static KSHelpActivity open() {
		AppInfo helpInfo = new AppInfo();
		helpInfo.setAppName(RuntimeEnvironment.getApplication().getString(R.string.app_name));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), KSHelpActivity.class);
		intent.putExtra("ksAppInfo", helpInfo);
		return Robolectric.buildActivity(KSHelpActivity.class, intent).setup().get();
	}

	static void waitFor(BooleanSupplier done) {
		LooperWait.waitFor(done, 300, 50);
	}

	@Test
	public void theCheckMarksReachableAndUnreachableUrls() {
		KSHelpActivity activity = open();
		// The last route's host is one no name server knows.
		activity.serverUrls[8] = "http://service9.unknown.example/test.jsp?sourceUrl=www.videoapp.example&hd=1";
		activity.findViewById(R.id.ksapp_detectione_btn).performClick();
		waitFor(() -> activity.service5Bar.getVisibility() == View.GONE);

		assertEquals(activity.getString(R.string.connectsuccess), activity.serviceConfigState.getText().toString());
		assertEquals(activity.getString(R.string.connectsuccess), activity.service4State.getText().toString());
		assertEquals("service.videoportal.example (127.0.0.", activity.serviceText.getText().toString().substring(0, 37));
		assertEquals(activity.getString(R.string.connectfailure), activity.service5State.getText().toString());
		assertEquals("service9.unknown.example (UnknownHost)", activity.service5Text.getText().toString());
		assertEquals(activity.getString(R.string.app_name), ((TextView) activity.findViewById(R.id.ksapp_name)).getText().toString());
	}
}
