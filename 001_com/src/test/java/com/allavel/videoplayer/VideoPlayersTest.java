package com.allavel.videoplayer;

import com.allavel.LooperWait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.allavel.common.PreferenceSettings;
import com.allavel.common.VideoObtainer;
import com.allavel.common.entity.VideoUrl;
import com.allavel.standin.StandInServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

/**
 * The players, from the play intent the detail screen builds (PlayVideoTask) with the links the
 * stand-in flvcat server gives for a play page. Robolectric decodes nothing: its media player
 * prepares any source as a one-minute video, and the sources opened are recorded.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayersTest {
	static final String PAGE = "http://v.example/youku/101_1.html";
	static final String MEDIA = "http://v.example/media/youku/101_1_hd2_";

	final List<DataSource> opened = new CopyOnWriteArrayList<DataSource>();
	Application app;

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// The manifest's permissions, as installing grants them (the pause ad checks them).
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_WIFI_STATE,
				Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			opened.add(source);
			return new ShadowMediaPlayer.MediaInfo(60000, 0);
		});
		// The first-run tutorial overlay has been seen.
		PreferenceSettings.putDefaultString(app, "videoplayer_jc", "1");
	}

	static void waitFor(BooleanSupplier done) {
		LooperWait.waitFor(done, 200, 25);
	}

	/** The intent PlayVideoTask builds for a play page of video type 2 (the hard player's type). */
	Intent playIntent(Class<?> player) throws Exception {
		VideoUrl links = VideoObtainer.getVideoUrl(PAGE, app, 2);
		Intent intent = new Intent(app, player);
		intent.putStringArrayListExtra("urls", links.getMediaFileList());
		intent.putExtra("valid", links.getValid());
		intent.putExtra("videoType", 2);
		intent.putExtra("isRealfilepath", links.getIsRealfilepath());
		intent.putExtra("assetName", "海边的约定");
		intent.putExtra("assetId", 101L);
		intent.putExtra("assetType", 11);
		intent.putExtra("itemId", 101001L);
		intent.putExtra("idx", 1L);
		intent.putExtra("referer", PAGE);
		return intent;
	}

	/** The window gives the video view its surface. */
	static void surfaceCreated(SurfaceView view) {
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(view)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
			callback.surfaceCreated(holder);
		}
	}

	HardVideoPlayerActivity playHard(Intent intent) {
		ActivityController<HardVideoPlayerActivity> controller = Robolectric.buildActivity(HardVideoPlayerActivity.class, intent);
		HardVideoPlayerActivity activity = controller.create().get();
		surfaceCreated(activity.videoView);
		controller.start().resume().visible();
		return activity;
	}

	SoftVideoPlayerActivity playSoft(Intent intent) {
		ActivityController<SoftVideoPlayerActivity> controller = Robolectric.buildActivity(SoftVideoPlayerActivity.class, intent);
		SoftVideoPlayerActivity activity = controller.create().get();
		surfaceCreated(activity.videoView);
		controller.start().resume().visible();
		return activity;
	}

	@Test
	public void aPlayIntentReachesThePreparedStateOnTheFirstChapter() throws Exception {
		HardVideoPlayerActivity activity = playHard(playIntent(HardVideoPlayerActivity.class));
		waitFor(() -> activity.videoView.isPlaying());

		assertEquals(DataSource.toDataSource(MEDIA + "1.mp4"), opened.get(0));
		assertEquals(0, activity.savedPosition);
		assertEquals(60000, activity.seekBar.getMax());
		assertEquals("00:01:00", activity.durationText.getText().toString());
		assertEquals("第1节/共2节 海边的约定", activity.subjectText.getText().toString());
	}

	@Test
	public void theNextButtonPlaysTheNextChapter() throws Exception {
		SoftVideoPlayerActivity activity = playSoft(playIntent(SoftVideoPlayerActivity.class));
		waitFor(() -> activity.videoView.isPlaying());

		activity.controllerPopup.getContentView().findViewById(com.allavel.R.id.btn_next).performClick();
		waitFor(() -> activity.playPosition == 1 && activity.videoView.isPlaying());
		assertEquals(DataSource.toDataSource(MEDIA + "2.mp4"), opened.get(opened.size() - 1));
	}

	@Test
	public void aHardPlayerErrorFallsBackToTheSoftPlayer() throws Exception {
		HardVideoPlayerActivity activity = playHard(playIntent(HardVideoPlayerActivity.class));
		waitFor(() -> activity.videoView.isPlaying());

		shadowOf(activity.videoView.mediaPlayer).invokeErrorListener(1, 0);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();

		Intent soft = shadowOf(activity).getNextStartedActivity();
		assertEquals(SoftVideoPlayerActivity.class.getName(), soft.getComponent().getClassName());
		assertEquals(activity.getIntent().getStringArrayListExtra("urls"), soft.getStringArrayListExtra("urls"));
		assertEquals(PAGE, soft.getStringExtra("referer"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void expiredLinksAreLookedUpAgainFromThePlayPage() throws Exception {
		Intent intent = playIntent(SoftVideoPlayerActivity.class);
		ArrayList<String> stale = new ArrayList<String>();
		stale.add("http://v.example/media/youku/gone.flv");
		intent.putStringArrayListExtra("urls", stale);
		intent.putExtra("valid", 0);
		ActivityController<SoftVideoPlayerActivity> controller = Robolectric.buildActivity(SoftVideoPlayerActivity.class, intent);
		SoftVideoPlayerActivity activity = controller.create().get();
		surfaceCreated(activity.videoView);
		Thread.sleep(1100);
		controller.start().resume().visible();

		waitFor(() -> activity.videoView.isPlaying());
		assertEquals(2, activity.playlist.size());
		assertEquals(DataSource.toDataSource(MEDIA + "1.mp4"), opened.get(0));
	}

	@Test
	public void theSavedChapterAndTimeAreResumed() throws Exception {
		SharedPreferences progress = app.getSharedPreferences(app.getString(com.allavel.R.string.video_progress_settings), 0);
		progress.edit().putInt(PAGE + "_2_position", 1).putInt(PAGE + "_2_playedTime", 30000).commit();
		HardVideoPlayerActivity activity = playHard(playIntent(HardVideoPlayerActivity.class));
		waitFor(() -> activity.videoView.isPlaying());

		assertEquals(DataSource.toDataSource(MEDIA + "2.mp4"), opened.get(0));
		assertEquals(1, activity.savedPosition);
		assertTrue(activity.videoView.getCurrentPosition() >= 30000);
	}

	@Test
	public void theScreenSizeButtonSwitchesAndKeepsFullScreen() throws Exception {
		HardVideoPlayerActivity activity = playHard(playIntent(HardVideoPlayerActivity.class));
		waitFor(() -> activity.videoView.isPlaying());

		activity.headPopup.getContentView().findViewById(com.allavel.R.id.screen_size).performClick();
		assertTrue(activity.fullScreen);
		assertTrue(PreferenceSettings.isVideoFullscreen(app));
		activity.headPopup.getContentView().findViewById(com.allavel.R.id.screen_size).performClick();
		assertFalse(PreferenceSettings.isVideoFullscreen(app));
	}

	@Test
	public void aLockedScreenIgnoresThePlayPauseKey() throws Exception {
		HardVideoPlayerActivity activity = playHard(playIntent(HardVideoPlayerActivity.class));
		waitFor(() -> activity.videoView.isPlaying());

		activity.findViewById(com.allavel.R.id.lock_btn).performClick();
		assertTrue(activity.screenLocked);
		activity.onKeyDown(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
		assertTrue(activity.videoView.isPlaying());
	}

	@Test
	public void theNextLiveChannelIsLookedUpAndPlayed() throws Exception {
		Intent intent = new Intent(app, SoftVideoPlayerActivity.class);
		intent.putStringArrayListExtra("urls", new ArrayList<String>(Arrays.asList("http://live.example/media/live/cctv1_12.mp4")));
		intent.putExtra("isLive", true);
		intent.putExtra("tvcode", "cctv1");
		intent.putExtra("isRealfilepath", 1);
		SoftVideoPlayerActivity activity = playSoft(intent);
		waitFor(() -> activity.videoView.isPlaying() && activity.liveshowList != null);

		activity.controllerPopup.getContentView().findViewById(com.allavel.R.id.btn_next).performClick();
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SoftVideoPlayerActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("news", next.getStringExtra("tvcode"));
		assertEquals(Arrays.asList("http://live.example/media/live/news_21.mp4"), next.getStringArrayListExtra("urls"));
		assertTrue(next.getBooleanExtra("isLive", false));
	}

	@Test
	public void theChosenExternalPlayerGetsTheChapterAndIsKept() throws Exception {
		ComponentName player = new ComponentName("org.example.player", "org.example.player.PlayActivity");
		ShadowPackageManager packages = shadowOf(app.getPackageManager());
		packages.addActivityIfNotPresent(player);
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addDataScheme("http");
		filter.addDataType("video/*");
		packages.addIntentFilterForActivity(player, filter);
		Intent intent = new Intent(app, ThirdPartyVideoPlayerActivity.class);
		intent.putStringArrayListExtra("urls", new ArrayList<String>(Arrays.asList(MEDIA + "1.mp4", MEDIA + "2.mp4")));
		intent.putExtra("currPlayUrlIndex", 1);

		ThirdPartyVideoPlayerActivity chooser = Robolectric.buildActivity(ThirdPartyVideoPlayerActivity.class, intent).setup().get();
		shadowOf(((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getListView()).performItemClick(0);
		Intent view = shadowOf(chooser).getNextStartedActivity();
		assertEquals("org.example.player", view.getPackage());
		assertEquals(MEDIA + "2.mp4", view.getDataString());

		// The next time the saved player is used at once.
		ThirdPartyVideoPlayerActivity again = Robolectric.buildActivity(ThirdPartyVideoPlayerActivity.class, intent).setup().get();
		assertEquals("org.example.player", shadowOf(again).getNextStartedActivity().getPackage());
		assertTrue(again.isFinishing());
	}

	@Test
	public void aChapterChosenFromTheMenuIsPlayed() throws Exception {
		ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class,
				playIntent(VideoPlayerActivity.class));
		VideoPlayerActivity activity = controller.create().get();
		surfaceCreated(activity.videoView);
		controller.start().resume().visible();
		waitFor(() -> activity.videoView.isPlaying());

		shadowOf(activity).clickMenuItem(com.allavel.R.id.menu_video_chapters);
		shadowOf(((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getListView()).performItemClick(1);
		waitFor(() -> activity.chapterIndex == 1 && activity.videoView.isPlaying());
		assertEquals(DataSource.toDataSource(MEDIA + "2.mp4"), opened.get(opened.size() - 1));
	}

	@Test
	public void oneBackPressOnTheControlsKeepsEitherPlayerOpen() throws Exception {
		HardVideoPlayerActivity hard = playHard(playIntent(HardVideoPlayerActivity.class));
		SoftVideoPlayerActivity soft = playSoft(playIntent(SoftVideoPlayerActivity.class));
		// The soft player shows its controls at a tap.
		soft.showController();
		ShadowLooper.idleMainLooper();
		for (View controls : Arrays.asList(hard.controllerPopup.getContentView(), soft.controllerPopup.getContentView())) {
			controls.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			controls.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		}
		assertFalse(hard.isFinishing());
		assertFalse(soft.isFinishing());
	}

	@Test
	public void mediaThatCannotBeOpenedShowsTheErrorInEitherPlayer() throws Exception {
		ShadowMediaPlayer.addException(DataSource.toDataSource(MEDIA + "1.mp4"), new IOException("unreachable"));
		playHard(playIntent(HardVideoPlayerActivity.class));
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("无法[硬解]"));

		playSoft(playIntent(SoftVideoPlayerActivity.class));
		waitFor(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("无法[软解]"));
	}
}
