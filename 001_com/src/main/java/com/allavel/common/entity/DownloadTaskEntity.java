/*
 * Describes one download task: task and asset identifiers, video and file type, an episode index,
 * a referer page, a chapter count, a media directory and an image address. Numeric fields start at
 * zero and most string fields start at null. Every accessor reads or writes a single field with no
 * checks or conversion.
 */
package com.allavel.common.entity;

public class DownloadTaskEntity {

	private long taskId = 0;
	private String videoName = null;
	private int videoType = 0;
	private String fileType = null;
	private long assetId = 0;
	/**
	 * assetType is an int here, while BatchDownEpisodeInfo stores it as a long, so copying that
	 * value across needs a narrowing cast.
	 */
	private int assetType = 0;
	private long itemId = 0;
	private long idx = 0;
	/**
	 * showtime is the one string field that starts as the empty string, so getShowtime returns ""
	 * rather than null until it is set.
	 */
	private String showtime = "";
	private String refererPage = null;
	private int numOfChapters = 0;
	private String mediaFileDir = null;
	private String bigimageUrl = null;
	private String assetname = null;

	public long getAssetId() {
		return assetId;
	}

	public int getAssetType() {
		return assetType;
	}

	public String getAssetname() {
		return assetname;
	}

	public String getBigimageUrl() {
		return bigimageUrl;
	}

	public String getFileType() {
		return fileType;
	}

	public long getIdx() {
		return idx;
	}

	public long getItemId() {
		return itemId;
	}

	public String getMediaFileDir() {
		return mediaFileDir;
	}

	public int getNumOfChapters() {
		return numOfChapters;
	}

	public String getRefererPage() {
		return refererPage;
	}

	public String getShowtime() {
		return showtime;
	}

	public long getTaskId() {
		return taskId;
	}

	public String getVideoName() {
		return videoName;
	}

	public int getVideoType() {
		return videoType;
	}

	public void setAssetId(long assetId) {
		this.assetId = assetId;
	}

	public void setAssetType(int assetType) {
		this.assetType = assetType;
	}

	public void setAssetname(String assetname) {
		this.assetname = assetname;
	}

	public void setBigimageUrl(String bigimageUrl) {
		this.bigimageUrl = bigimageUrl;
	}

	/**
	 * Stores the given string as is. Unlike BatchDownEpisodeInfo, nothing here derives fileType
	 * from videoType, so the two fields can disagree.
	 */
	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public void setIdx(long idx) {
		this.idx = idx;
	}

	public void setItemId(long itemId) {
		this.itemId = itemId;
	}

	public void setMediaFileDir(String mediaFileDir) {
		this.mediaFileDir = mediaFileDir;
	}

	public void setNumOfChapters(int numOfChapters) {
		this.numOfChapters = numOfChapters;
	}

	public void setRefererPage(String refererPage) {
		this.refererPage = refererPage;
	}

	public void setShowtime(String showtime) {
		this.showtime = showtime;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}

	public void setVideoType(int videoType) {
		this.videoType = videoType;
	}
}
