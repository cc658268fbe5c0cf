package com.allavel.krtvapp;

import com.allavel.LooperWait;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.allavel.common.PreferenceSettings;
import com.allavel.common.VideoDownloadTask;
import com.allavel.common.VideoObtainer;
import com.allavel.common.entity.DownloadTaskEntity;
import com.allavel.standin.StandInServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The download service as the download screens use it: bound, its saved tasks loaded, then episodes added
 * (the extras the detail screens send), paused, resumed and deleted. The media come from the stand-in
 * server (flvcatServlet gives the chapter urls).
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
	Application app;
	ServiceController<DownloadService> controller;

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@Before
	public void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Free space on the card (the service refuses a task when there is none).
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * Starts and binds the service as the screens do. They then load its saved tasks (InitDownloadTasksTask,
	 * DownloadTask...); a task a detail screen adds while that is still under way waits in the queue.
	 */
	DownloadService bindService() {
		controller = Robolectric.buildService(DownloadService.class).create();
		return ((DownloadService.DownloadBinder) controller.get().onBind(new Intent(app, DownloadService.class))).getService();
	}

	DownloadService startService() {
		DownloadService service = bindService();
		service.loadTasks();
		return service;
	}

	void setting(int key, String value) {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString(app.getString(key), value).commit();
	}

	/** Adds an episode of the stand-in data set the way handleIntent does and answers its task. */
	static VideoDownloadTask add(DownloadService service, long assetId, long idx, int videoType) throws InterruptedException {
		// Task ids are the creation time in milliseconds.
		Thread.sleep(5);
		DownloadTaskEntity entity = new DownloadTaskEntity();
		entity.setVideoName("第" + idx + "集");
		entity.setVideoType(videoType);
		entity.setRefererPage("http://v.example/youku/" + assetId + "_" + idx + ".html");
		entity.setFileType("flv");
		entity.setAssetId(assetId);
		entity.setAssetType(11);
		entity.setItemId(assetId * 1000 + idx);
		entity.setIdx(idx);
		entity.setShowtime("");
		entity.setAssetname("asset " + assetId);
		entity.setBigimageUrl("http://api.example/images/" + assetId + "-" + idx + ".bmp");
		int before = service.allTasks.size();
		service.addTask(entity, false);
		assertEquals(before + 1, service.allTasks.size());
		return service.allTasks.get(0);
	}

	static void waitFor(BooleanSupplier done) {
		LooperWait.waitFor(done, 300, 50);
	}

	/**
	 * The task is done and its completion has run through on the loader's thread: the completed notification is the
	 * last thing the service does for it. A test waits for this, so no callback is still running when it goes on or ends.
	 */
	boolean completed(VideoDownloadTask task) {
		return task.isCompleted() && notification(task) != null;
	}

	/** The notification the service shows under the task's id. */
	Notification notification(VideoDownloadTask task) {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification((int) task.getTaskId());
	}

	static byte[] fetch(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		byte[] bytes = in.readAllBytes();
		in.close();
		return bytes;
	}

	static Intent opened(Notification notification) {
		return shadowOf(notification.contentIntent).getSavedIntent();
	}

	@Test
	public void theDownloadsScreenShowsItsStorageAndTheServersTip() throws Exception {
		// a fresh install: no folder chosen in Settings
		PreferenceSettings.initDownloadDir(app);
		NewDownServiceActivity screen = Robolectric.buildActivity(NewDownServiceActivity.class).setup().get();
		String storage = ((TextView) screen.findViewById(R.id.memoryslable)).getText().toString();
		assertTrue(storage, storage.startsWith(app.getString(R.string.totalSize)) && storage.contains(app.getString(R.string.freeSize)));

		TextView tip = screen.warningLabel;
		waitFor(() -> tip.getText().length() > 0);
		assertEquals("开通高速下载通道，缓存剧集快人一步", tip.getText().toString());
		tip.performClick();
		Intent page = shadowOf(screen).getNextStartedActivity();
		assertEquals(PrepaidMyActivity.class.getName(), page.getComponent().getClassName());
		assertTrue(fetch(page.getStringExtra("url")).length > 0);
	}

	@Test
	public void aDownloadRunsToFinishedWithItsTaskFileAndChapterFiles() throws Exception {
		DownloadService service = startService();
		VideoDownloadTask task = add(service, 101, 3, 2);
		Notification running = shadowOf(service).getLastForegroundNotification();
		assertNotNull(running);
		assertEquals(MyKSActivity.class.getName(), opened(running).getComponent().getClassName());
		assertEquals(2, opened(running).getIntExtra("cacheflag", 0));
		waitFor(() -> completed(task));

		File taskFile = new File(PreferenceSettings.getDownloadDir(), task.getTaskId() + ".task");
		Properties saved = new Properties();
		FileInputStream in = new FileInputStream(taskFile);
		saved.load(in);
		in.close();
		assertEquals("http://v.example/youku/101_3.html", saved.getProperty("refererPage"));
		assertEquals("101", saved.getProperty("assetId"));
		// Stream type 2 has two parts on this site, saved as chapter1.mp4 and chapter2.mp4.
		assertEquals("2", saved.getProperty("numOfChapters"));
		ArrayList<String> urls = VideoObtainer.getVideoUrl(task.getRefererPage(), app, 2).getMediaFileList();
		for (int i = 0; i < 2; i++) {
			File chapter = new File(task.getMediaDirOrDefault(), "chapter" + (i + 1) + ".mp4");
			assertArrayEquals(fetch(urls.get(i)), Files.readAllBytes(chapter.toPath()));
			assertFalse(new File(chapter.getPath() + ".tmp").exists());
		}
		// each chapter is a file of its own, of the type its name gives
		byte[] first = Files.readAllBytes(new File(task.getMediaDirOrDefault(), "chapter1.mp4").toPath());
		assertEquals("ftyp", new String(first, 4, 4, "US-ASCII"));
		assertFalse(Arrays.equals(first, Files.readAllBytes(new File(task.getMediaDirOrDefault(), "chapter2.mp4").toPath())));
		assertTrue(new File(task.getCoverFilePath()).length() > 0);

		Notification done = notification(task);
		assertEquals(MyKSActivity.class.getName(), opened(done).getComponent().getClassName());
		assertEquals(2, opened(done).getIntExtra("index", 0));
		assertEquals(1, opened(done).getIntExtra("cacheflag", 0));
		assertTrue(shadowOf(service).isForegroundStopped());
	}

	@Test
	public void theQueueKeepsToTheActiveTaskLimit() throws Exception {
		setting(R.string.setting_download_activetask_key, "1");
		DownloadService service = bindService();
		VideoDownloadTask[] tasks = { add(service, 102, 1, 1), add(service, 102, 2, 1), add(service, 102, 3, 1) };
		assertEquals(3, service.waitingTasks.size());
		assertTrue(service.downloadingTasks.isEmpty());

		service.loadTasks();
		// the first task may already be done on a fast machine: never more than one runs at once
		assertTrue(service.downloadingTasks.size() <= 1);
		BooleanSupplier all = () -> completed(tasks[0]) && completed(tasks[1]) && completed(tasks[2]);
		int most = 0;
		for (int i = 0; i < 1000 && !all.getAsBoolean(); i++) {
			most = Math.max(most, service.downloadingTasks.size());
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		assertTrue(all.getAsBoolean());
		assertEquals(1, most);
	}

	@Test
	public void aPausedTaskResumesFromItsPartialFile() throws Exception {
		DownloadService service = bindService();
		VideoDownloadTask first = add(service, 103, 1, 1);
		VideoDownloadTask paused = add(service, 103, 2, 1);
		// The list's click on a task that is not failed pauses it.
		service.removeTaskFromQueues(paused);
		assertTrue(paused.isFailed());
		service.loadTasks();
		waitFor(() -> completed(first));
		assertTrue(paused.isFailed());
		assertFalse(new File(paused.getMediaDirOrDefault(), "chapter1.flv").exists());

		// What a transfer stopped part way leaves: the first bytes of the chapter in its .tmp file.
		byte[] media = fetch(VideoObtainer.getVideoUrl(paused.getRefererPage(), app, 1).getMediaFileList().get(0));
		new File(paused.getMediaDirOrDefault()).mkdirs();
		FileOutputStream part = new FileOutputStream(new File(paused.getMediaDirOrDefault(), "chapter1.flv.tmp"));
		part.write(media, 0, media.length / 2);
		part.close();

		assertTrue(service.resumeTask(paused));
		waitFor(() -> completed(paused));
		assertArrayEquals(media, Files.readAllBytes(new File(paused.getMediaDirOrDefault(), "chapter1.flv").toPath()));
	}

	@Test
	public void deleteRemovesTheTaskAndItsFiles() throws Exception {
		DownloadService service = startService();
		VideoDownloadTask task = add(service, 104, 1, 1);
		waitFor(() -> completed(task));
		File dir = new File(task.getMediaDirOrDefault());
		assertTrue(new File(dir, "chapter1.flv").exists());

		assertEquals(1, service.cancelTask(task));
		assertFalse(dir.exists());
		assertFalse(new File(PreferenceSettings.getDownloadDir(), task.getTaskId() + ".task").exists());
		assertTrue(service.groupFinishedTasks().isEmpty());
		assertTrue(service.getActiveTasks().isEmpty());
		// Its key is free again: the same episode can be added anew.
		VideoDownloadTask again = add(service, 104, 1, 1);
		waitFor(() -> completed(again));
	}

	@Test
	public void savedTasksLoadAgainAtServiceStart() throws Exception {
		DownloadService service = bindService();
		VideoDownloadTask finished = add(service, 105, 1, 1);
		VideoDownloadTask paused = add(service, 105, 2, 1);
		service.removeTaskFromQueues(paused);
		service.loadTasks();
		waitFor(() -> completed(finished));
		controller.destroy();

		DownloadService again = startService();
		ArrayList<VideoDownloadTask> active = again.getActiveTasks();
		assertEquals(1, active.size());
		assertEquals(paused.getTaskId(), active.get(0).getTaskId());
		assertTrue(active.get(0).isFailed());
		assertEquals(finished.getTaskId(), again.groupFinishedTasks().get(0).get(0).getTaskId());
	}

	@Test
	public void savedTasksResumeAtStartWhenTheSettingSaysSo() throws Exception {
		DownloadService service = bindService();
		VideoDownloadTask first = add(service, 107, 1, 1);
		VideoDownloadTask paused = add(service, 107, 2, 1);
		service.removeTaskFromQueues(paused);
		service.loadTasks();
		waitFor(() -> completed(first));
		controller.destroy();

		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putBoolean(app.getString(R.string.setting_download_autoResume_key), true).commit();
		DownloadService again = startService();
		VideoDownloadTask restored = again.allTasks.get(0);
		assertEquals(paused.getTaskId(), restored.getTaskId());
		waitFor(() -> completed(restored));
		assertTrue(new File(restored.getMediaDirOrDefault(), "chapter1.flv").exists());
	}

	@Test
	public void finishedTasksAreGroupedByAsset() throws Exception {
		DownloadService service = bindService();
		VideoDownloadTask[] tasks = { add(service, 108, 1, 1), add(service, 109, 1, 1), add(service, 108, 2, 1) };
		service.loadTasks();
		waitFor(() -> completed(tasks[0]) && completed(tasks[1]) && completed(tasks[2]));

		Map<Long, Integer> groups = new HashMap<Long, Integer>();
		for (ArrayList<VideoDownloadTask> group : service.groupFinishedTasks()) {
			for (VideoDownloadTask task : group) {
				assertEquals(group.get(0).getEntity().getAssetId(), task.getEntity().getAssetId());
			}
			groups.put(group.get(0).getEntity().getAssetId(), group.size());
		}
		Map<Long, Integer> expected = new HashMap<Long, Integer>();
		expected.put(108L, 2);
		expected.put(109L, 1);
		assertEquals(expected, groups);
		assertTrue(service.getActiveTasks().isEmpty());
	}

	@Test
	public void episodeTwoIsListedBeforeEpisodeTen() throws Exception {
		DownloadService service = bindService();
		ArrayList<VideoDownloadTask> group = new ArrayList<VideoDownloadTask>(Arrays.asList(add(service, 110, 10, 1), add(service, 110, 2, 1)));
		NewDownServiceActivity screen = Robolectric.buildActivity(NewDownServiceActivity.class).get();
		Collections.sort(group, screen.new TaskOrderComparator());
		assertEquals(2, group.get(0).getEntity().getIdx());
	}
}
