package com.allavel.common;

import android.app.Application;

import java.util.ArrayList;

/**
 * Turns the play urls of an asset into the sources the detail screen offers for playing and
 * downloading.
 */
public class AssetHelper {
	private ArrayList<DownloadTarget> playTargets = new ArrayList<DownloadTarget>();
	private ArrayList<DownloadTarget> downloadTargets = new ArrayList<DownloadTarget>();
	private ArrayList<DownloadTarget> otherTargets = new ArrayList<DownloadTarget>();
	/** The file type of each stream type, as the download names its files. */
	private static final String[] FILE_TYPES = { "flv", "mp4", "m3u8" };

	/**
	 * One source: the page url of a site and the stream type asked for.
	 */
	public static class DownloadTarget {
		public String url;
		public String site;
		public String label;
		public String name;
		public int videoType;
		public int type;
		public int sourceId;
		public int index;
	}

	public ArrayList<DownloadTarget> getPlayTargets() {
		return playTargets;
	}

	public ArrayList<DownloadTarget> getDownloadTargets() {
		return downloadTargets;
	}

	public ArrayList<DownloadTarget> getOtherTargets() {
		return otherTargets;
	}

	/**
	 * Rebuilds the lists. A url whose site code (its resource code) is a configured site can be
	 * played and downloaded, with the label "site name file type" (the stream type's: 1 flv, 2 mp4,
	 * 3 m3u8, else the site's file types); any other url is kept apart.
	 */
	public void buildTargets(ArrayList<DownloadState> urls, ConfigData config, Application app) {
		playTargets.clear();
		downloadTargets.clear();
		otherTargets.clear();
		if (urls == null) {
			return;
		}
		for (int i = 0; i < urls.size(); i++) {
			DownloadState state = urls.get(i);
			DownloadTarget target = new DownloadTarget();
			target.url = state.getUrl();
			target.site = state.getLocalPath();
			target.videoType = state.getProgress();
			target.type = target.videoType;
			target.sourceId = target.videoType;
			target.index = target.videoType;
			ConfigData.SiteConfig item = findSite(config, target.site);
			if (item == null) {
				target.label = target.site;
				otherTargets.add(target);
			} else {
				target.label = item.getName() + " " + (target.videoType >= 1 && target.videoType <= FILE_TYPES.length
						? FILE_TYPES[target.videoType - 1] : item.getFileTypes());
				playTargets.add(target);
				downloadTargets.add(target);
			}
			target.name = target.label;
		}
	}

	private static ConfigData.SiteConfig findSite(ConfigData config, String code) {
		if (config == null || config.getItems() == null) {
			return null;
		}
		for (int i = 0; i < config.getItems().size(); i++) {
			ConfigData.SiteConfig item = config.getItems().get(i);
			if (item.getCode().equals(code)) {
				return item;
			}
		}
		return null;
	}
}
