package com.bravator.sdk.ad;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client of the ad browser; the browser shows the load progress it is told.
 */
public abstract class ProgressChromeClient extends WebChromeClient {
	@Override
	public abstract void onProgressChanged(WebView view, int progress);
}
