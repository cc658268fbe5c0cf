package com.allavel.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.allavel.R;
import com.allavel.standin.SettingsEndpoints;
import com.allavel.standin.StandInServer;

import java.net.URLDecoder;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The feedback form, opened from the help tab.
 */
@RunWith(RobolectricTestRunner.class)
public class KSUserOpinionFeedActivityTest {
	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	static KSUserOpinionFeedActivity open() {
		KSHelpActivity help = KSHelpActivityTest.open();
		help.findViewById(R.id.ksapp_opinionfeed_btn).performClick();
		Intent intent = shadowOf(help).getNextStartedActivity();
		return Robolectric.buildActivity(KSUserOpinionFeedActivity.class, intent).setup().get();
	}

	static void fill(KSUserOpinionFeedActivity activity, String text, String phone, String mail) {
		((EditText) activity.findViewById(R.id.opinion_input)).setText(text);
		((EditText) activity.findViewById(R.id.telephone_number)).setText(phone);
		((EditText) activity.findViewById(R.id.internet_email)).setText(mail);
	}

	@Test
	public void feedbackPostsItsFields() throws Exception {
		KSUserOpinionFeedActivity activity = open();
		int before = SettingsEndpoints.FEEDBACK.size();
		activity.findViewById(R.id.contentdemands).performClick();
		fill(activity, "希望增加更多纪录片 & 动画", "13800000000", "user@example.com");
		activity.findViewById(R.id.submit_btn).performClick();
		KSHelpActivityTest.waitFor(() -> activity.isFinishing());

		JSONObject posted = SettingsEndpoints.FEEDBACK.get(before);
		assertEquals("希望增加更多纪录片 & 动画", URLDecoder.decode(posted.getString("complaincontent"), "UTF-8"));
		assertEquals(3, posted.getInt("complaintype"));
		assertEquals("13800000000", posted.getString("usertele"));
		assertEquals("user@example.com", posted.getString("usermail"));
		assertEquals(activity.getPackageName(), posted.getString("appcode"));
		assertEquals(activity.getString(R.string.partner), posted.getString("patner"));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("感谢您的反馈"));
	}

	@Test
	public void aMalformedEmailIsNotSent() throws Exception {
		KSUserOpinionFeedActivity activity = open();
		int before = SettingsEndpoints.FEEDBACK.size();
		fill(activity, "播放卡顿", "", "not-an-address");
		activity.findViewById(R.id.submit_btn).performClick();
		Thread.sleep(300);
		KSHelpActivityTest.waitFor(() -> true);
		assertEquals(before, SettingsEndpoints.FEEDBACK.size());
		assertTrue(!activity.isFinishing());
	}
}
