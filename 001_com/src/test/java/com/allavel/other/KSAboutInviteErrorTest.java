package com.allavel.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;

import com.allavel.standin.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The task runner's error path as the about tab uses it: with no server the invite task fails, its
 * progress dialog closes and the error callback tells the user.
 */
@RunWith(RobolectricTestRunner.class)
public class KSAboutInviteErrorTest {
	@After
	public void serverBack() throws Exception {
		StandInServer.start();
	}

	@Test
	public void withNoServerTheInviteFailsWithAToast() throws Exception {
		StandInServer.start();
		KSAboutActivity about = KSAboutActivityTest.open();
		StandInServer.stop();

		KSAboutActivityTest.submit(about, Long.toString(34567, 32) + "89012");
		Dialog progress = ShadowDialog.getLatestDialog();
		KSHelpActivityTest.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("邀请码提交失败，请检查网络", ShadowToast.getTextOfLatestToast());
		assertFalse(progress.isShowing());
	}
}
