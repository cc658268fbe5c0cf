package com.ixrilix.android.ads.lbs;

import java.io.Serializable;

/**
 * How the received ad behaves: where a click leads and for how long it is shown.
 */
public final class AdData implements Serializable {
	private final String targetUrl;
	private final boolean systemBrowser;
	private final String countdown;

	public AdData(String targetUrl, boolean systemBrowser, String countdown) {
		this.targetUrl = targetUrl;
		this.systemBrowser = systemBrowser;
		this.countdown = countdown;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public boolean useSystemBrowser() {
		return systemBrowser;
	}

	/** Seconds the ad is shown, as text; null for the default. */
	public String getCountdown() {
		return countdown;
	}
}
