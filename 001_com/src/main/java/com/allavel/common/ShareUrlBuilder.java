package com.allavel.common;

/**
 * The web page of an asset that shared texts link to.
 */
public final class ShareUrlBuilder {

	public static String build(String assetType, String assetId) {
		return "http://m.share.example/," + assetType + "," + assetId + ".html";
	}
}
