/*
 * Holds rating and hit figures for a video, all kept as strings, plus a list of DownloadState
 * entries.
 */
package com.allavel.common.entity;

import com.allavel.common.DownloadState;

import java.util.ArrayList;

public class VideoDetailInfo {

	private String badvoter;
	private String goodrate;
	private String goodvoter;
	private String totalhit;
	/**
	 * urls is null until setUrls is called, so getUrls returns null for a fresh instance.
	 * Otherwise it returns the stored list itself, not a copy.
	 */
	private ArrayList<DownloadState> urls;

	public String getBadvoter() {
		return badvoter;
	}

	public String getGoodrate() {
		return goodrate;
	}

	public String getGoodvoter() {
		return goodvoter;
	}

	public String getTotalhit() {
		return totalhit;
	}

	public ArrayList<DownloadState> getUrls() {
		return urls;
	}

	public void setBadvoter(String badvoter) {
		this.badvoter = badvoter;
	}

	public void setGoodrate(String goodrate) {
		this.goodrate = goodrate;
	}

	public void setGoodvoter(String goodvoter) {
		this.goodvoter = goodvoter;
	}

	public void setTotalhit(String totalhit) {
		this.totalhit = totalhit;
	}

	public void setUrls(ArrayList<DownloadState> urls) {
		this.urls = urls;
	}

}
