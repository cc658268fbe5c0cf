package com.ixrilix.android.ads.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixrilix.android.ads.lbs.AdData;
import com.ixrilix.android.ads.lbs.AdMaterial;
import com.ixrilix.android.ads.listener.ActionCallback;
import com.ixrilix.android.ads.listener.InterstitialTrackListener;
import com.ixrilix.android.ads.listener.InterstitialViewListener;
import com.ixrilix.android.ads.mraid.ActivityCallback;
import com.ixrilix.android.ads.mraid.LifecycleListener;

/**
 * Shows an interstitial's page for its countdown, then closes and runs the action callback. The
 * countdown waits while the ad's landing page is open.
 */
public final class AdDialog extends Dialog {
	private final WebView webView;
	private final Handler handler = new Handler();
	private final Runnable closeRunnable = new CountdownCloseRunnable(this);
	private int countdown = 5;
	private int screenWidth;
	private int screenHeight;
	ActionCallback actionCallback;
	private InterstitialTrackListener trackListener;
	private ActivityCallback activityCallback;
	private LifecycleListener lifecycleListener;
	private InterstitialViewListener viewListener;
	private AdData adData;
	private String downloadTrack;

	public AdDialog(Context context, AdMaterial material) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		webView = new WebView(context);
		webView.getSettings().setJavaScriptEnabled(true);
		if (material.isTransparent()) {
			webView.setBackgroundColor(Color.TRANSPARENT);
		}
		webView.loadDataWithBaseURL(null, material.getPreparedContent(), "text/html", "UTF-8", null);
		setContentView(webView);
	}

	public void setCountdown(int seconds) {
		countdown = seconds;
	}

	public void setDownloadTrack(String url) {
		downloadTrack = url;
	}

	public void setScreenInfo(int orientation, int width, int height) {
		screenWidth = width;
		screenHeight = height;
	}

	public void setActionCallback(ActionCallback callback) {
		actionCallback = callback;
	}

	public void setTouchHandler(View.OnTouchListener touchHandler) {
		webView.setOnTouchListener(touchHandler);
	}

	public void setTrackListener(InterstitialTrackListener listener) {
		trackListener = listener;
	}

	public void setActivityCallback(ActivityCallback callback) {
		activityCallback = callback;
	}

	public void setViewBridge(WebViewClient viewBridge) {
		webView.setWebViewClient(viewBridge);
	}

	public void setViewListener(InterstitialViewListener listener) {
		viewListener = listener;
	}

	public void setLifecycleListener(LifecycleListener listener) {
		lifecycleListener = listener;
		listener.onLoad();
	}

	public void setAdData(AdData adData) {
		this.adData = adData;
	}

	@Override
	public void show() {
		super.show();
		getWindow().setLayout(screenWidth, screenHeight);
		handler.postDelayed(closeRunnable, countdown * 1000L);
		if (trackListener != null) {
			trackListener.sendTrack211();
		}
		if (lifecycleListener != null) {
			lifecycleListener.onShow();
		}
		if (activityCallback != null && getOwnerActivity() != null) {
			activityCallback.onActivityStart(getOwnerActivity());
		}
	}

	@Override
	public void dismiss() {
		handler.removeCallbacks(closeRunnable);
		if (lifecycleListener != null) {
			lifecycleListener.onHide();
		}
		if (activityCallback != null && getOwnerActivity() != null) {
			activityCallback.onActivityStop(getOwnerActivity());
		}
		super.dismiss();
	}

	/** Frees the page. */
	public void release() {
		handler.removeCallbacks(closeRunnable);
		webView.destroy();
		if (lifecycleListener != null) {
			lifecycleListener.onDestroy();
		}
	}

	/** The landing page opened: the countdown waits. */
	public void onBrowserShown() {
		handler.removeCallbacks(closeRunnable);
		if (lifecycleListener != null) {
			lifecycleListener.onPause();
		}
	}

	/** The landing page closed: the countdown starts again. */
	public void onBrowserDismissed() {
		handler.postDelayed(closeRunnable, countdown * 1000L);
		if (lifecycleListener != null) {
			lifecycleListener.onResume();
		}
	}
}
