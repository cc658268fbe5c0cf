package com.allavel.gamedownload;

import android.content.pm.PackageInfo;

import com.allavel.common.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one task's apk, continuing a partly downloaded file where the server allows a range.
 * It stops when the task leaves status 2 (paused or removed) or a newer thread took the task over.
 */
final class TaskDownloadThread extends Thread {
	final GameDownloadService service;
	final DownloadTask task;

	TaskDownloadThread(GameDownloadService service, DownloadTask task) {
		this.service = service;
		this.task = task;
	}

	@Override
	public void run() {
		task.setStatus(2);
		service.handler.obtainMessage(2, task).sendToTarget();
		File file = new File(task.getFilePath());
		long done = file.length();
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(task.getDownloadUrl()).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			if (done > 0) {
				conn.setRequestProperty("Range", "bytes=" + done + "-");
			}
			boolean resumed = conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
			if (!resumed) {
				done = 0;
			}
			long length = conn.getContentLength();
			task.setTotalSize(length > 0 ? done + length : 0);
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file, resumed);
			byte[] buf = new byte[8192];
			long reported = done;
			int n;
			while (task.downloader == this && task.getStatus() == 2 && (n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				done += n;
				task.setDownloadedSize(done);
				if (done - reported >= 64 * 1024) {
					reported = done;
					service.handler.obtainMessage(2, task).sendToTarget();
				}
			}
			out.close();
			in.close();
			if (task.downloader != this) {
				return;
			}
			if (task.getStatus() == 2) {
				if (task.getTotalSize() == 0) {
					task.setTotalSize(done);
				}
				if (done < task.getTotalSize()) {
					throw new IOException("download cut off at " + done);
				}
				task.setStatus(1);
				PackageInfo info = service.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), 0);
				if (info != null) {
					task.setPackageName(info.packageName);
				}
				service.saveTask(task);
				service.handler.obtainMessage(3, task).sendToTarget();
				return;
			}
		} catch (IOException e) {
			Logger.error("TaskDownloadThread", "download failed: " + task.getDownloadUrl(), e);
			if (task.downloader != this) {
				return;
			}
			task.setStatus(3);
		}
		// A removed task is not stored again.
		if (service.tasks.contains(task)) {
			service.saveTask(task);
		}
		service.handler.obtainMessage(2, task).sendToTarget();
	}
}
