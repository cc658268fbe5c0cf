/*
 * Holds one episode of a batch download: asset and item identifiers, a video type code, a play
 * address and a downloaded flag. fileType and videoName have no plain setters. Each is derived
 * from fields set earlier, so call setVideoType before setFileType, and setAssetName and
 * setAssetIdx before setVideoName.
 */
package com.allavel.common.entity;

public class BatchDownEpisodeInfo {

	private long itemId;
	private long assetId;
	private String assetName;
	private long assetIdx;
	private long assetType;
	private String resourcecode;
	private int videoType;
	private String fileType;
	private String videoName;
	private String oplusPhoto;
	private String playUrl;
	
	/**
	 * Starts false for every new instance, and only setDownloaded changes it.
	 */
	private boolean isDownloaded = false;

	public long getAssetId() {
		return assetId;
	}

	public long getAssetIdx() {
		return assetIdx;
	}

	public String getAssetName() {
		return assetName;
	}

	public long getAssetType() {
		return assetType;
	}

	public String getFileType() {
		return fileType;
	}

	public long getItemId() {
		return itemId;
	}

	public String getOplusPhoto() {
		return oplusPhoto;
	}

	public String getPlayUrl() {
		return playUrl;
	}
	
	public String getResourcecode() {
		return resourcecode;
	}

	public String getVideoName() {
		return videoName;
	}

	public int getVideoType() {
		return videoType;
	}

	public boolean isDownloaded() {
		return isDownloaded;
	}

	public void setAssetId(long assetId) {
		this.assetId = assetId;
	}

	public void setAssetIdx(long assetIdx) {
		this.assetIdx = assetIdx;
	}

	public void setAssetName(String assetName) {
		this.assetName = assetName;
	}

	public void setAssetType(long assetType) {
		this.assetType = assetType;
	}

	public void setDownloaded(boolean isDownloaded) {
		this.isDownloaded = isDownloaded;
	}
	
	/**
	 * Reads videoType, so a later setVideoType is not reflected until this runs again. For
	 * example, videoType 2 gives "mp4". Any code other than 1, 2 or 3 overwrites fileType with the
	 * empty string.
	 */
	public void setFileType() {
		String fileType = "";
		switch (this.videoType) {
			case 1: 
				fileType = "flv";
				break;
			case 2: 
				fileType = "mp4";
				break;
			case 3: 
				fileType = "m3u8";
				break;
		}
		this.fileType = fileType;
	}

	public void setItemId(long itemId) {
		this.itemId = itemId;
	}

	public void setOplusPhoto(String oplusPhoto) {
		this.oplusPhoto = oplusPhoto;
	}

	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}
	public void setResourcecode(String resourcecode) {
		this.resourcecode = resourcecode;
	}

	/**
	 * Returns without touching videoName when assetName is null or empty. Otherwise assetName "X"
	 * with assetIdx 5 gives "X 第5集". An assetIdx of zero or below sets videoName to the empty
	 * string.
	 */
	public void setVideoName() {
		if (assetName == null || assetName.length() == 0)
			return ;
		String videoName = getAssetIdx() > 0?(getAssetName()
				+ " 第" + getAssetIdx() + "集"):"";
		this.videoName = videoName;
	}

	public void setVideoType(int videoType) {
		this.videoType = videoType;
	}
	
}
