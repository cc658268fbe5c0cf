/*
 * Value holder for one share: getToken returns the text given first to each constructor and
 * getTokenSecret the second string, which callers fill with an image URL; the byte constructor
 * leaves the second value unset.
 */
package com.allavel.user;

import com.allavel.common.AssetInfo;

public final class ShareParams {
	private String token;
	private String tokenSecret;
	private AssetInfo client;

	public ShareParams() {
	}

	public ShareParams(String content) {
		this.token = content;
		this.tokenSecret = null;
		this.client = null;
	}

	public ShareParams(String content, byte unused) {
		this.token = content;
	}

	public ShareParams(String token, String imageUrl) {
		this.token = token;
		this.tokenSecret = imageUrl;
	}

	public final String getToken() {
		return this.token;
	}

	public final String getTokenSecret() {
		return this.tokenSecret;
	}
}
