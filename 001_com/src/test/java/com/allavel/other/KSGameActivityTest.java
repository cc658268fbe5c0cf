package com.allavel.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allavel.R;
import com.allavel.gamedownload.DownloadTask;
import com.allavel.gamedownload.GameDownloadService;
import com.allavel.standin.StandInServer;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The game centre: a game picked on the game list page downloads to the end in the game download
 * service, and its row offers the install.
 */
@RunWith(RobolectricTestRunner.class)
public class KSGameActivityTest {
	static final String GAME_LIST = "http://w.videoportal.example/ksapps/game/gamelist.jsp";

	ServiceController<GameDownloadService> service;

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@Before
	public void storage() {
		// The download folder is set up anew by the service, on this test's storage.
		System.clearProperty("kuaishou.downloadDir");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		Application app = RuntimeEnvironment.getApplication();
		service = Robolectric.buildService(GameDownloadService.class).create();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, GameDownloadService.class),
				service.get().onBind(new Intent()));
	}

	/** The download links of the game list page, as the page's WebView would follow them. */
	static String firstGameLink(String category) throws Exception {
		InputStream in = new URL(GAME_LIST + "?category=" + category).openStream();
		String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		Matcher link = Pattern.compile("href=\"(downloadapp@[^\"]*)\"").matcher(page);
		assertTrue(link.find());
		return link.group(1);
	}

	@Test
	public void aGameDownloadRunsToFinished() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), KSGameActivity.class);
		intent.putExtra("url", GAME_LIST);
		KSGameActivity activity = Robolectric.buildActivity(KSGameActivity.class, intent).setup().get();
		KSHelpActivityTest.waitFor(() -> activity.downloadService != null);

		activity.webView.getWebViewClient().shouldOverrideUrlLoading(activity.webView, firstGameLink("racing"));
		KSHelpActivityTest.waitFor(() -> service.get().getTasks().size() == 1 && service.get().getTasks().get(0).getStatus() == 1);

		DownloadTask task = service.get().getTasks().get(0);
		assertEquals("极速赛车", task.getTitle());
		assertEquals(153600, task.getTotalSize());
		assertEquals(153600, new File(task.getFilePath()).length());
		LinearLayout rows = (LinearLayout) activity.downloadPage.findViewById(R.id.layoutdownloading);
		View row = rows.getChildAt(0);
		assertEquals("100%", ((TextView) row.findViewById(R.id.txtProgress)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.btndowninstall).getVisibility());
	}

	@Test
	public void aPausedDownloadResumesToTheEnd() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), KSGameActivity.class);
		intent.putExtra("url", GAME_LIST);
		KSGameActivity activity = Robolectric.buildActivity(KSGameActivity.class, intent).setup().get();
		KSHelpActivityTest.waitFor(() -> activity.downloadService != null);
		activity.webView.getWebViewClient().shouldOverrideUrlLoading(activity.webView, firstGameLink("puzzle"));
		KSHelpActivityTest.waitFor(() -> service.get().getTasks().size() == 1);
		DownloadTask task = service.get().getTasks().get(0);
		LinearLayout rows = (LinearLayout) activity.downloadPage.findViewById(R.id.layoutdownloading);
		rows.getChildAt(0).findViewById(R.id.btndownpause).performClick();
		assertEquals(3, task.getStatus());

		rows.getChildAt(0).findViewById(R.id.btndownrestart).performClick();
		KSHelpActivityTest.waitFor(() -> task.getStatus() == 1);
		assertEquals(204800, new File(task.getFilePath()).length());
	}

	@Test
	public void theBackKeyLeavesTheGameScreen() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), KSGameActivity.class);
		intent.putExtra("url", GAME_LIST);
		KSGameActivity activity = Robolectric.buildActivity(KSGameActivity.class, intent).setup().get();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}
}
