/*
 * Shows an interstitial ad page in one AdWebView, which the constructor creates and each show
 * places into a new InterstitialDialog. loadAd starts loading the page, and the web view reports
 * readiness or failure back through onADLifeEvent. A show call pins the activity's orientation,
 * opens the dialog and fires an expand event to the page. The opened flag, the saved orientation
 * and the current dialog are shared by the show and close paths: closeDialog and resetState undo
 * what showDialog set up and blank the web view.
 */
package com.qq.e.v2.plugin.interstitial;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Surface;

import com.qq.e.ads.InterstitialAdListener;
import com.qq.e.v2.managers.GDTADManager;
import com.qq.e.v2.managers.setting.SM;
import com.qq.e.v2.plugin.ad.AdType;
import com.qq.e.v2.plugin.adthread.AdThreadId;
import com.qq.e.v2.plugin.web.AdWebView;
import com.qq.e.v2.plugin.web.AdWebViewHost;
import com.qq.e.v2.plugin.web.handler.ClickHandler;
import com.qq.e.v2.plugin.web.handler.CloseHandler;
import com.qq.e.v2.plugin.web.handler.DeviceInfoHandler;
import com.qq.e.v2.plugin.web.handler.DownloadHandler;
import com.qq.e.v2.plugin.web.handler.ExpandHandler;
import com.qq.e.v2.plugin.web.handler.JsHandler;
import com.qq.e.v2.plugin.web.handler.LogHandler;
import com.qq.e.v2.plugin.web.handler.OpenUrlHandler;
import com.qq.e.v2.plugin.web.handler.ReportHandler;
import com.qq.e.v2.plugin.web.js.JsEvent;
import com.qq.e.v2.plugin.web.lifecycle.ADLifeEvent;
import com.qq.e.v2.plugin.web.lifecycle.ADLifeEventListener;
import com.qq.e.v2.plugininterfaces.InterstitialAdViewInterface;
import com.qq.e.v2.util.GDTLogger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint("SetJavaScriptEnabled")
public final class InterstitialAdController implements ADLifeEventListener, AdWebViewHost, InterstitialAdViewInterface {
	/**
	 * Built from the app id, position id and device id, and handed to the web view through
	 * getAdThreadId.
	 */
	private String adThreadId;
	private Context context;
	private final String posId;

	/**
	 * True from the start of a show until resetState. It blocks a second dialog and tells
	 * resetState whether an orientation was saved.
	 */
	private boolean opened = false;

	private AdWebView webView;

	private InterstitialAdListener adListener;

	/**
	 * The host activity's requested orientation before a show, restored on reset; it stays -1
	 * until the first show.
	 */
	private int savedOrientation = -1;

	private InterstitialDialog dialog;

	public InterstitialAdController(Context context, String aid,
			String posId) {
		this.context = context;
		this.posId = posId;
		this.adThreadId = AdThreadId.generate(aid, posId, GDTADManager.getInstance()
				.getDeviceStatus().getDid());
		this.webView = new AdWebView(context, this);
		webView.init();
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setADLifeEventListener(this);

		List<JsHandler> jsListeners = new ArrayList<JsHandler>();
		jsListeners.add(ClickHandler.getInstance());
		jsListeners.add(ReportHandler.getInstance());
		jsListeners.add(DeviceInfoHandler.getInstance());
		jsListeners.add(ExpandHandler.getInstance());
		jsListeners.add(DownloadHandler.getInstance());
		jsListeners.add(OpenUrlHandler.getInstance());
		jsListeners.add(CloseHandler.getInstance());
		jsListeners.add(LogHandler.getInstance());
		webView.setJsHandlers(jsListeners);

		webView.setJsBridgeEnabled(true);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
	}

	@Override
	public String getAdThreadId() {
		return adThreadId;
	}

	@Override
	public void onADLifeEvent(ADLifeEvent lifeEvent) {
		GDTLogger.d("Intersitial ADLifeEvent:" + lifeEvent.getType());
		// ADReady reaches the listener as onAdReceive. Both failure kinds report onFail, then undo
		// any show state and blank the page.
		switch (lifeEvent.getType()) {
		case ADReady:
			if (adListener != null) {
				adListener.onAdReceive();
			}
			break;
		case PopupClosed:
			closeDialog();
			break;
		case ResourceLoadFail:
		case ADLoadFail:
			if (adListener != null) {
				adListener.onFail();
			}
			resetState();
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
		return AdType.INTERSTITIAL;
	}

	@Override
	public void closePopupWindow() {
		closeDialog();
	}

	@Override
	public void loadAd() {
		AdWebView wv = this.webView;
		SM sm = GDTADManager.getInstance().getSM();
		// Example: the interstitialPageURL setting plus #posId=p1&conn=<network type
		// value>&apil=<version>&random=<current milliseconds>; the timestamp makes each request
		// URL different.
		StringBuilder sb = new StringBuilder(
				sm.getString("interstitialPageURL"));
		sb.append("#posId=").append(posId);
		sb.append("&conn=")
				.append(GDTADManager.getInstance().getDeviceStatus()
						.getNetworkType().getConnValue());
		sb.append("&apil=").append(
				GDTADManager.getInstance().getDeviceStatus().getVersion());
		sb.append("&random=").append((new Date()).getTime());
		GDTLogger.d("InterstitialURL=" + sb);
		wv.loadUrl(sb.toString());
	}

	@Override
	public void setAdListener(InterstitialAdListener listener) {
		this.adListener = listener;
	}

	@Override
	public void show() {
		showDialog(true, null);
	}

	@Override
	public void show(Activity activity) {
		showDialog(true, activity);
	}

	@Override
	public void showAsPopupWindown() {
		showDialog(false, null);
	}

	@Override
	public void showAsPopupWindown(Activity activity) {
		showDialog(false, activity);
	}

	private void showDialog(boolean dimBehind, Activity activity) {
		// Repeated show calls while a dialog is open do nothing.
		if (opened) {
			return;
		}
		try {
			opened = true;
			// The constructor's context is cast to Activity; if it is not one, the
			// ClassCastException lands in the catch below, which clears opened again.
			Activity currentActivity = (Activity) this.context;
			savedOrientation = currentActivity.getRequestedOrientation();
			// Only an unspecified orientation is pinned, and the rotation picks the normal or
			// reverse variant. For example, portrait with ROTATION_180 gives REVERSE_PORTRAIT, and
			// landscape with ROTATION_270 gives REVERSE_LANDSCAPE.
			if (savedOrientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
				currentActivity = (Activity) this.context;
				int rotation = currentActivity.getWindowManager()
						.getDefaultDisplay().getRotation();
				int orientation = currentActivity.getResources()
						.getConfiguration().orientation;
				if (orientation == Configuration.ORIENTATION_PORTRAIT) {
					currentActivity
							.setRequestedOrientation((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_270) ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
									: ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
				} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
					currentActivity
							.setRequestedOrientation((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90) ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
									: ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
				} else {
					currentActivity
							.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
				}
			}
			// An activity passed to show becomes the dialog's context and owner; otherwise the
			// constructor's context is used.
			if (activity == null) {
				dialog = new InterstitialDialog(context, webView, dimBehind);
			} else {
				dialog = new InterstitialDialog(activity, webView, dimBehind);
			}
			dialog.setKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					// Back closes the dialog through the same path as the page's close, and
					// returning true consumes the key so the Dialog does not handle it itself.
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						closeDialog();
						return true;
					}
					return false;
				}
			});

			// InterstitialDialog calls this on every dismissal, so onBack reaches the listener
			// after any close, not just after the back key.
			dialog.setBackListener(new InterstitialDialog.BackListener() {

				@Override
				public void onBack() {
					if (adListener != null) {
						adListener.onBack();
					}
				}
			});
			dialog.show();
			// This runs after dialog.show(), so a throw while showing skips the event and is
			// handled by the catch.
			webView.getJsBridge().fireEvent(new JsEvent("Intersitital.expandAd"));
		} catch (Throwable t) {
			opened = false;
			Log.e("gdt_mob_log", "UNKNOWN Exception", t);
		}
	}

	private void resetState() {
		// The orientation is restored only if a show saved it. Blanking the page afterwards means
		// a later show has no content until loadAd runs again.
		if (opened) {
			((Activity) context).setRequestedOrientation(savedOrientation);
		}
		opened = false;
		webView.loadData("<html></html>", "text/html", "UTF-8");
	}

	private void closeDialog() {
		// The null check makes repeated closes from the back key, the page or closePopupWindow do
		// nothing after the first. resetState runs before dismiss, and dismiss then triggers the
		// onBack callback.
		if (dialog != null) {
			resetState();
			dialog.dismiss();
			dialog = null;
		}
	}
}
