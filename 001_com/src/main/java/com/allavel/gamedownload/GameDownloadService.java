package com.allavel.gamedownload;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.IBinder;

import com.allavel.R;
import com.allavel.common.ImageCache;
import com.allavel.common.Logger;
import com.allavel.common.PreferenceSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Downloads the games asked for by the game centre page ("downloadapp@" links), keeps the tasks
 * in the preferences file gamedownload_tasks and tells the bound screen about each change on the
 * main thread.
 */
public class GameDownloadService extends Service {
	public static final int STATUS_STOPPED = 0;
	public static final int STATUS_RUNNING = 1;
	public static int serviceStatus = STATUS_STOPPED;

	private static final String logTag = "GameDownloadService";
	private static final String TASKS_PREFS = "gamedownload_tasks";

	/**
	 * Listener of the screen showing the tasks; called on the main thread.
	 */
	public interface TaskListener {
		void onTaskAdded(DownloadTask task);

		void onTaskUpdated(DownloadTask task);

		void onTaskFinished(DownloadTask task);

		void onTaskRemoved(DownloadTask task);
	}

	/**
	 * Names of the games whose task CreateDownloadThread is making.
	 */
	final List<String> creatingTasks = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * what 0: a task was made (obj), 1: a message to show (obj), 2: a task changed, 3: a task
	 * finished.
	 */
	final Handler handler = new TaskMessageHandler(this);
	final List<DownloadTask> tasks = Collections.synchronizedList(new ArrayList<DownloadTask>());
	TaskListener taskListener;

	@Override
	public void onCreate() {
		super.onCreate();
		if (PreferenceSettings.getDownloadDir() == null) {
			PreferenceSettings.initDownloadDir(this);
		}
		for (Object value : getSharedPreferences(TASKS_PREFS, 0).getAll().values()) {
			try {
				DownloadTask task = DownloadTask.parse((String) value);
				// A download cut off by the end of the last run shows as paused.
				if (task.getStatus() == 0 || task.getStatus() == 2) {
					task.setStatus(3);
				}
				tasks.add(task);
			} catch (JSONException e) {
				Logger.error(logTag, "bad task record", e);
			}
		}
		serviceStatus = STATUS_RUNNING;
	}

	@Override
	public void onDestroy() {
		serviceStatus = STATUS_STOPPED;
		// Running downloads stop at their next read.
		for (DownloadTask task : getTasks()) {
			if (task.getStatus() == 0 || task.getStatus() == 2) {
				task.setStatus(3);
				saveTask(task);
			}
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new GameDownloadBinder(this);
	}

	public void setTaskListener(TaskListener listener) {
		taskListener = listener;
	}

	/**
	 * A copy of the tasks; a downloaded game whose package is installed shows as installed (5).
	 */
	public List<DownloadTask> getTasks() {
		List<DownloadTask> list;
		synchronized (tasks) {
			list = new ArrayList<DownloadTask>(tasks);
		}
		for (DownloadTask task : list) {
			if (task.getStatus() == 1 || task.getStatus() == 5) {
				task.setStatus(isInstalled(task.getPackageName()) ? 5 : 1);
			}
		}
		return list;
	}

	/**
	 * Makes a task from "downloadapp@name=..|url=..|logo=..[|category=..]" and starts it.
	 */
	public void addTask(String downloadInfo) {
		new CreateDownloadThread(this, downloadInfo).start();
	}

	/**
	 * Starts a task, or resumes it from the bytes already on disk.
	 */
	public void startTask(DownloadTask task) {
		task.setStatus(0);
		saveTask(task);
		handler.obtainMessage(2, task).sendToTarget();
		Thread downloader = new TaskDownloadThread(this, task);
		task.downloader = downloader;
		downloader.start();
	}

	public void pauseTask(DownloadTask task) {
		task.setStatus(3);
		saveTask(task);
		handler.obtainMessage(2, task).sendToTarget();
	}

	/**
	 * Stops the task and deletes it with its files.
	 */
	public void removeTask(DownloadTask task) {
		task.setStatus(3);
		tasks.remove(task);
		getSharedPreferences(TASKS_PREFS, 0).edit().remove(String.valueOf(task.getId())).commit();
		new File(task.getFilePath()).delete();
		new File(task.getIconPath()).delete();
		if (taskListener != null) {
			taskListener.onTaskRemoved(task);
		}
	}

	boolean isTaskExists(DownloadTask task) {
		for (DownloadTask t : getTasks()) {
			if (t.getAppName() != null && t.getAppName().equals(task.getAppName())) {
				return true;
			}
		}
		return false;
	}

	boolean saveTask(DownloadTask task) {
		try {
			return getSharedPreferences(TASKS_PREFS, 0).edit().putString(String.valueOf(task.getId()), task.toJSON()).commit();
		} catch (JSONException e) {
			return false;
		}
	}

	private boolean isInstalled(String packageName) {
		if (packageName == null) {
			return false;
		}
		try {
			getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Creates the (empty) apk file; the answer is the new task's id, or -1.
	 */
	static long createFile(String path) throws IOException {
		File file = new File(path);
		file.getParentFile().mkdirs();
		file.createNewFile();
		return file.exists() ? System.currentTimeMillis() : -1;
	}

	static void saveIcon(DownloadTask task, Bitmap bitmap, boolean needRecycle) {
		try {
			FileOutputStream out = new FileOutputStream(task.getIconPath());
			out.write(ImageCache.bitmapToBytes(bitmap, needRecycle));
			out.close();
		} catch (IOException e) {
			Logger.error(logTag, "icon not saved", e);
		}
	}

	/**
	 * Remembers "taskId|name" under the package being installed, for MyInstalledReceiver.
	 */
	public static void onInstallStarted(Context context, String name, long taskId, String packageName) {
		PreferenceSettings.putStringPref(context, context.getString(R.string.installprefer), packageName, taskId + "|" + name);
	}

	/**
	 * The packages whose install was started here, or null when packageName is not one of them.
	 */
	public static Map<String, String> getUnfinishedPackages(Context context, String packageName) {
		Map<String, String> packages = PreferenceSettings.getAllPrefs(context, context.getString(R.string.installprefer));
		return packages.containsKey(packageName) ? packages : null;
	}
}
