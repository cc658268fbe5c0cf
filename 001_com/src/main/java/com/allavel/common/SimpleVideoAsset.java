/*
 * Keeps a flat, display-ready copy of a VideoAsset's fields, filled once by the constructor,
 * together with a reference to the source asset. The numeric ids and the finished flag also have
 * String setters. These parse the text and silently keep the previous value when parsing fails.
 * The display and episode names are computed from the asset with the supplied Application, so they
 * reflect the asset at construction time.
 */
package com.allavel.common;

import android.app.Application;

public class SimpleVideoAsset {
	private String imageUrl="";
	private String bigImageUrl="";
	private String assetType="";
	private long   assetId=0;
	private long   assetIdX=0;
	private String assetKey="";
	private String category="";
	private String origin = "";		
	private int    finished=0;
	/**
	 * Starts at -1 rather than 0. The constructor overwrites it with the asset's vote.
	 */
	private double vote=-1;
	private String displayName="";
	private int    total=0;
	private String    showTime = "";
	private String assetDescription = "";
	private double imdbscore;
	private String listinfo="";
	private long topcount;
	private String episodeName;
	private String assetCode;	
	private VideoAsset videoAsset;
	private int    sort;
	
	public String getListinfo() {
		return listinfo;
	}
	public void setListinfo(String listinfo) {
		this.listinfo = listinfo;
	}
	public String getEpisodeName() {
		return episodeName;
	}
	public void setEpisodeName(String episodeName) {
		this.episodeName = episodeName;
	}	
	public int getSort() {
		return sort;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	public double getImdbscore() {
		return imdbscore;
	}	
	public void setImdbscore(double imdbscore) {
		this.imdbscore = imdbscore;
	}
	public String getAssetDescription() {
		return assetDescription;
	}
	public void setAssetDescription(String assetDescription) {
		this.assetDescription = assetDescription;
	}
	public String getShowTime() {
		return showTime;
	}
	public void setShowTime(String showTime) {
		this.showTime = showTime;
	}
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}	
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	public String getDisplayName() {
		return displayName;
	}
	public void setAssetId(long assetId) {
		this.assetId = assetId;
	}
	/**
	 * Parses the text as a decimal long. On any failure, such as null or "12a", the exception is
	 * swallowed and assetId keeps its previous value, which is 0 on a new object.
	 */
	public void setAssetId(String assetId) {
		try {
			this.assetId = Long.parseLong(assetId);
		} catch (Exception e) {
			
		}
	}
	public long getAssetId() {
		return assetId;
	}
	public void setOrigin(String origin) {
		this.origin = origin;
	}
	public String getOrigin() {
		return origin;
	}
	public void setAssetIdX(long assetIdX) {
		this.assetIdX = assetIdX;
	}
	/**
	 * Follows the same rule as setAssetId(String): text that does not parse leaves assetIdX
	 * unchanged.
	 */
	public void setAssetIdX(String assetIdX) {
		try {
			this.assetIdX = Long.parseLong(assetIdX);
		} catch (Exception e) {
			
		}
	}
	public long getAssetIdX() {
		return assetIdX;
	}
	public void setAssetKey(String assetKey) {
		this.assetKey = assetKey;
	}
	public String getAssetKey() {
		return assetKey;
	}
	public int getFinished() {
		return finished;
	}
	public void setFinished(int finished) {
		this.finished = finished;
	}
	/**
	 * "1" sets 1, while "yes" or null make Integer.parseInt throw, and finished stays as it was.
	 */
	public void setFinished(String finished) {
		try {
			this.finished = Integer.parseInt(finished);
		} catch (Exception e) {
			
		}
	}
	public void setVote(double vote) {
		this.vote = vote;
	}
	public double getVote() {
		return vote;
	}
	public void setAssetType(String assetType) {
		this.assetType = assetType;
	}
	public String getAssetType() {
		return assetType;
	}
	public void setBigImageUrl(String bigImageUrl) {
		this.bigImageUrl = bigImageUrl;
	}
	public String getBigImageUrl() {
		return bigImageUrl;
	}
	/**
	 * This is the only constructor, so every instance needs a VideoAsset and an Application. The
	 * asset's getters are called directly, so videoAsset must not be null.
	 */
	public SimpleVideoAsset(VideoAsset videoAsset, Application app) {
		
		setImageUrl(videoAsset.getImageUrl());
		setBigImageUrl(videoAsset.getBigImageUrl());
		setAssetType(videoAsset.getAssetType());
		setAssetId(videoAsset.getAssetId());
		setAssetIdX(videoAsset.getAssetIdX());
		setAssetKey(videoAsset.getAssetKey());
		setCategory(videoAsset.getCategory());
		setOrigin(videoAsset.getOrigin());
		setFinished(videoAsset.getFinished());
		setVote(videoAsset.getVote());
		// displayName uses the asset's short display name, while episodeName below uses the full
		// display name. Both are built with app.
		setDisplayName(videoAsset.getShortDisplayName(app));
		setTotal(videoAsset.getTotal());
		setShowTime(videoAsset.getShowTime());
		setAssetDescription(videoAsset.getAssetDescription());
		setImdbscore(videoAsset.getImdbscore());
		// The sort field receives the asset's score, not a separate sort value.
		setSort(videoAsset.getScore());
		setListinfo(videoAsset.getListinfo());
		setEpisodeName(videoAsset.getDisplayName(app));
		setTopcount(videoAsset.getTopcount());
		setAssetCode(videoAsset.getAssetCode());
		// The source asset is kept by reference, so later changes to it show through getVideoAsset
		// but not in the copied fields.
		this.setVideoAsset(videoAsset);
	}
	public String getAssetCode() {
		return assetCode;
	}
	public void setAssetCode(String assetCode) {
		this.assetCode = assetCode;
	}
	public long getTopcount() {
		return topcount;
	}
	public void setTopcount(long topcount) {
		this.topcount = topcount;
	}
	public VideoAsset getVideoAsset() {
		return videoAsset;
	}
	public void setVideoAsset(VideoAsset videoAsset) {
		this.videoAsset = videoAsset;
	}
}
