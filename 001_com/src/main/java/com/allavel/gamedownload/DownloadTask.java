/*
 * Holds the state of one game download and converts it to and from a JSON string. Status is
 * volatile so that a change made on one thread is seen by another, and the downloader field
 * records the thread that currently owns the transfer. The apk path is worked out lazily from the
 * download directory and the app name unless a stored path was parsed.
 */
package com.allavel.gamedownload;

import com.allavel.common.PreferenceSettings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One game download. Status: 0 waiting, 1 downloaded, 2 downloading, 3 paused or failed,
 * 5 installed. Stored by GameDownloadService as JSON under its id.
 */
public class DownloadTask {
	private long id;
	private String appName;
	private String logoUrl;
	private String downloadUrl;
	private String category;
	private long createTime;
	private long totalSize;
	private long downloadedSize;
	private volatile int status;
	private String packageName;
	private String filePath;
	/** The thread downloading it now; an older one that is still reading stops. */
	volatile Thread downloader;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	/**
	 * Same value as getAppName.
	 */
	public String getTitle() {
		return appName;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public long getTotalSize() {
		return totalSize;
	}

	void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}

	public long getDownloadedSize() {
		return downloadedSize;
	}

	void setDownloadedSize(long downloadedSize) {
		this.downloadedSize = downloadedSize;
	}

	public int getStatus() {
		return status;
	}

	void setStatus(int status) {
		this.status = status;
	}

	public String getPackageName() {
		return packageName;
	}

	void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	/**
	 * The apk goes to the "game" folder of the download directory, named after the game.
	 */
	public String getFilePath() {
		// Worked out once and cached; a path parsed from JSON is kept as stored, even if the
		// download dir setting has changed since then.
		if (filePath == null) {
			filePath = PreferenceSettings.getDownloadDir() + "game/" + appName + ".apk";
		}
		return filePath;
	}

	public String getIconPath() {
		// Sits next to the apk, e.g. "X.apk.icon".
		return getFilePath() + ".icon";
	}

	/**
	 * Writes the resolved file path, so the first save fixes the path that later loads will use.
	 */
	String toJSON() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("id", id);
		json.put("appname", appName);
		json.put("logourl", logoUrl);
		json.put("downloadurl", downloadUrl);
		json.put("category", category);
		json.put("createtime", createTime);
		json.put("totalsize", totalSize);
		json.put("downloadedsize", downloadedSize);
		json.put("status", status);
		json.put("packagename", packageName);
		json.put("filepath", getFilePath());
		return json.toString();
	}

	/**
	 * Only id is required, and getLong throws JSONException when it is missing; other strings
	 * default to null and numbers to 0, so a missing status reads as waiting. A missing filepath
	 * lets getFilePath work out the path again.
	 */
	static DownloadTask parse(String text) throws JSONException {
		JSONObject json = new JSONObject(text);
		DownloadTask task = new DownloadTask();
		task.id = json.getLong("id");
		task.appName = json.optString("appname", null);
		task.logoUrl = json.optString("logourl", null);
		task.downloadUrl = json.optString("downloadurl", null);
		task.category = json.optString("category", null);
		task.createTime = json.optLong("createtime");
		task.totalSize = json.optLong("totalsize");
		task.downloadedSize = json.optLong("downloadedsize");
		task.status = json.optInt("status");
		task.packageName = json.optString("packagename", null);
		task.filePath = json.optString("filepath", null);
		return task;
	}
}
