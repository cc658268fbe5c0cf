package com.ixrilix.android.ads.lbs;

import java.io.Serializable;

/**
 * The content of one ad as the server sends it ("html", or "image" with the image URL), and the
 * page prepared from it for showing.
 */
public final class AdMaterial implements Serializable {
	private final String type;
	private final String content;
	private final boolean transparent;
	private String preparedContent;

	public AdMaterial(String type, String content, boolean transparent) {
		this.type = type;
		this.content = content;
		this.transparent = transparent;
	}

	public String getType() {
		return type;
	}

	public String getContent() {
		return content;
	}

	public boolean isTransparent() {
		return transparent;
	}

	public String getPreparedContent() {
		return preparedContent;
	}

	public void setPreparedContent(String preparedContent) {
		this.preparedContent = preparedContent;
	}
}
