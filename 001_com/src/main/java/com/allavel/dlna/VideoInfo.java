package com.allavel.dlna;

/**
 * One entry of the DLNA playlist: the media URL and the name shown for it.
 */
public class VideoInfo {
	public String programurl;
	public String displayName;

	public VideoInfo(String programurl, String displayName) {
		this.programurl = programurl;
		this.displayName = displayName;
	}
}
