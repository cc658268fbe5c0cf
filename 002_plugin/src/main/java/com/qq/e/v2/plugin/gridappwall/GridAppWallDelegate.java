/*
 * Shows a grid app-wall ad by filling a host Activity with a JavaScript-enabled web view, driven
 * by that Activity's lifecycle callbacks. onBeforeCreate hides the title and locks the current
 * orientation. onAfterCreate builds the web view and reads the ad thread id, position id, offsets
 * and listener id from the launching Intent. The first onResume loads the page URL, and onDestroy
 * blanks the page and releases the listener. Lifecycle events from the web view close the Activity
 * or report a failure, so onAfterCreate must run before onResume, onDestroy or any event.
 */
package com.qq.e.v2.plugin.gridappwall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import com.qq.e.gridappwall.GridAppWallListener;
import com.qq.e.v2.managers.GDTADManager;
import com.qq.e.v2.managers.setting.SM;
import com.qq.e.v2.plugin.ad.AdType;
import com.qq.e.v2.plugin.web.AdListenerRegistry;
import com.qq.e.v2.plugin.web.AdWebView;
import com.qq.e.v2.plugin.web.AdWebViewHost;
import com.qq.e.v2.plugin.web.handler.AppListHandler;
import com.qq.e.v2.plugin.web.handler.AppStatusHandler;
import com.qq.e.v2.plugin.web.handler.ClickHandler;
import com.qq.e.v2.plugin.web.handler.CloseHandler;
import com.qq.e.v2.plugin.web.handler.DeviceInfoHandler;
import com.qq.e.v2.plugin.web.handler.DownloadHandler;
import com.qq.e.v2.plugin.web.handler.JsHandler;
import com.qq.e.v2.plugin.web.handler.LogHandler;
import com.qq.e.v2.plugin.web.handler.OpenUrlHandler;
import com.qq.e.v2.plugin.web.handler.ReportHandler;
import com.qq.e.v2.plugin.web.handler.ScrollHandler;
import com.qq.e.v2.plugin.web.lifecycle.ADLifeEvent;
import com.qq.e.v2.plugin.web.lifecycle.ADLifeEventListener;
import com.qq.e.v2.plugininterfaces.ActivityDelegate;
import com.qq.e.v2.util.GDTLogger;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
public final class GridAppWallDelegate implements ADLifeEventListener, AdWebViewHost, ActivityDelegate {
	private Activity activity;
	private String adThreadId;
	private String posId;
	// Set on the first onResume so later resumes do not reload the page or repeat onAdPresent.
	private boolean started = false;
	private GridAppWallListener adListener;
	// Key into AdListenerRegistry; -1 when the Intent has no "adlistenerid" extra.
	private int adListenerId;
	private AdWebView webView;
	// Offsets taken from the Intent (default 0) and passed to the page as the "ex" and "ey" URL
	// parameters.
	private int extendPositionX, extendPositionY;

	public GridAppWallDelegate(Activity activity) {
		this.activity = activity;
	}

	// Builds the web view with this object as host and lifecycle listener, and registers the JS
	// handlers the page may call through the bridge enabled at the end.
	private AdWebView createWebView() {
		AdWebView wv = new AdWebView(activity, this);
		wv.init();
		wv.getSettings().setJavaScriptEnabled(true);
		wv.setADLifeEventListener(this);

		List<JsHandler> jsListeners = new ArrayList<JsHandler>();
		jsListeners.add(CloseHandler.getInstance());
		jsListeners.add(LogHandler.getInstance());
		jsListeners.add(ClickHandler.getInstance());
		jsListeners.add(ReportHandler.getInstance());
		jsListeners.add(DeviceInfoHandler.getInstance());
		jsListeners.add(DownloadHandler.getInstance());
		jsListeners.add(ScrollHandler.getInstance());
		jsListeners.add(AppListHandler.getInstance());
		jsListeners.add(OpenUrlHandler.getInstance());
		jsListeners.add(AppStatusHandler.getInstance());
		wv.setJsHandlers(jsListeners);

		wv.setVerticalScrollBarEnabled(false);
		wv.setHorizontalScrollBarEnabled(false);
		// The settings in the try block may throw on older platform versions; any Throwable is
		// swallowed, so the web view is still returned without them.
		wv.getSettings().setAllowFileAccess(true);
		try {
			wv.getSettings().setAllowContentAccess(true);
			wv.getSettings().setAllowFileAccessFromFileURLs(true);
			wv.getSettings().enableSmoothTransition();
		} catch (Throwable t) {

		}

		wv.setVerticalScrollBarEnabled(false);
		wv.setHorizontalScrollBarEnabled(false);
		wv.setBackgroundColor(0xB2000000);
		wv.setJsBridgeEnabled(true);
		return wv;
	}

	@Override
	public String getAdThreadId() {
		return adThreadId;
	}

	@Override
	public void onADLifeEvent(ADLifeEvent lifeEvent) {
		GDTLogger.d("ONADLifeEvent:" + lifeEvent.getType());
		// PopupClosed closes the Activity; ResourceLoadFail reports failure code 2 and closes it;
		// ADLoadFail reports the same code but leaves the Activity open. Other types are only
		// logged.
		switch (lifeEvent.getType()) {
		case PopupClosed:
			activity.finish();
			break;
		case ResourceLoadFail:
			if (adListener != null) {
				adListener.onAdFailed(2);
			}
			activity.finish();
			break;
		case ADLoadFail:
			if (adListener != null) {
				adListener.onAdFailed(2);
			}
			break;
		default:
			break;
		}

	}

	@Override
	public String getPosId() {
		return posId;
	}

	@Override
	public AdType getAdType() {
		return AdType.APP_WALL;
	}

	@Override
	public void onAfterCreate(Bundle arg0) {
		webView = createWebView();
		activity.setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// These extras are read after setContentView, so they are still null or defaults until
		// this line runs.
		adThreadId = activity.getIntent().getStringExtra("adthreadid");
		posId = activity.getIntent().getStringExtra("posid");
		adListenerId = activity.getIntent().getIntExtra("adlistenerid", -1);
		extendPositionX = activity.getIntent().getIntExtra("extendPositionX",
				0);
		extendPositionY = activity.getIntent().getIntExtra("extendPositionY",
				0);
		// The listener stays null if none is registered under this id, and every callback checks
		// for null before use.
		Object objListener = AdListenerRegistry.getInstance().getListener(adListenerId);
		if (objListener != null) {
			adListener = (GridAppWallListener) objListener;
		}
	}

	@Override
	public void onBackPressed() {
	}

	@Override
	public void onBeforeCreate(Bundle savedInstanceState) {
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Locks the orientation the device is in now, so a rotation does not recreate the Activity
		// and reload the page; ORIENTATION_UNDEFINED or SQUARE leaves the request unchanged.
		int orientation = activity.getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	@Override
	public void onDestroy() {
		// Replaces the loaded page with an empty document before the listener is told and the
		// registry entry is removed.
		webView.loadData("<html></html>", "text/html", "UTF-8");
		if (adListener != null) {
			adListener.onAdDismissed();
		}
		AdListenerRegistry.getInstance().unregister(adListenerId);
	}

	@Override
	public void onResume() {
		if (!started) {
			SM sm = GDTADManager.getInstance().getSM();
			// With posId "P", ex 10 and ey 20, the URL is the "gridPageUrl" setting followed by
			// "#posid=P&ex=10&ey=20"; a null posId appends the text "null".
			StringBuilder sb = new StringBuilder(sm.getString("gridPageUrl"));
			sb.append("#posid=").append(posId);
			sb.append("&ex=").append(extendPositionX);
			sb.append("&ey=").append(extendPositionY);
			AdWebView wv = this.webView;
			wv.loadUrl(sb.toString());
			started = true;
			if (adListener != null) {
				adListener.onAdPresent();
			}
		}
	}

	@Override
	public void onStop() {

	}
}
