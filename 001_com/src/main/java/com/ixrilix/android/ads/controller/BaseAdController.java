package com.ixrilix.android.ads.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;

import com.ixrilix.android.ads.lbs.AdCallback;
import com.ixrilix.android.ads.lbs.AdData;
import com.ixrilix.android.ads.lbs.AdLoader;
import com.ixrilix.android.ads.lbs.AdMaterial;
import com.ixrilix.android.ads.network.AdLog;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Base of the ad controllers: loads the ad of one slot from the ad server on the loader thread,
 * hands it to callbackHandler (what 1 with "ad_type" and "ad_material", what 2 when none came) and
 * sends the tracks on a thread of their own.
 */
public abstract class BaseAdController {
	static final String AD_URL = "http://api.ixrilix.example/ad?slot=%s";
	static final String TRACK_URL = "http://api.ixrilix.example/track?slot=%s&type=%d";

	final Context context;
	private final String slotId;
	final AdLoader loaderThread = new AdLoader();
	AdCallback adListener;
	Handler callbackHandler;
	private final Handler trackHandler;
	boolean started = false;
	AdData adData;
	String pendingTrackUrl;
	long lastLoadTime;
	final int orientation;
	final int screenWidth;
	final int screenHeight;

	BaseAdController(Context context, String slotId) {
		this.context = context;
		this.slotId = slotId;
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		orientation = context.getResources().getConfiguration().orientation;
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		TrackHandlerThread trackThread = new TrackHandlerThread(this, "IxriLixTrack");
		trackThread.start();
		trackHandler = new Handler(trackThread.getLooper(), trackThread);
	}

	public void start2() {
		started = true;
		loaderThread.start();
	}

	public void stop() {
		started = false;
	}

	/** Runs on the loader thread. */
	final void loadAd() {
		try {
			JSONObject json = new JSONObject(EntityUtils.toString(new DefaultHttpClient().execute(
					new HttpGet(String.format(AD_URL, slotId))).getEntity(), "UTF-8"));
			AdMaterial material = new AdMaterial(json.getString("type"), json.getString("content"), json.optBoolean("transparent"));
			adData = new AdData(json.optString("targeturl"), json.optBoolean("systembrowser"), json.optString("countdown", null));
			pendingTrackUrl = json.optString("downloadtrack", null);
			lastLoadTime = System.currentTimeMillis();
			Message message = callbackHandler.obtainMessage(1);
			Bundle data = new Bundle();
			data.putString("ad_type", material.getType());
			data.putSerializable("ad_material", material);
			message.setData(data);
			message.sendToTarget();
		} catch (Exception e) {
			AdLog.logError("no ad for " + slotId + ": " + e);
			callbackHandler.sendEmptyMessage(2);
		}
	}

	final void sendTrack(int type) {
		trackHandler.sendEmptyMessage(type);
	}

	/** Runs on the track thread, before the track is sent. */
	final void handleTrack(int type) {
		if (type == 211) {
			lastLoadTime = System.currentTimeMillis();
		}
	}

	/** Runs on the track thread. */
	final void sendTrackByType(int type) {
		try {
			new DefaultHttpClient().execute(new HttpGet(String.format(TRACK_URL, slotId, type))).getEntity().consumeContent();
		} catch (Exception e) {
			AdLog.logError("track " + type + " failed: " + e);
		}
	}

	/**
	 * Sharing an ad needs the ixrilix share code, which stays out of the build; nothing is
	 * shared.
	 */
	final void share(Activity activity, int adType) {
		AdLog.logVerbose("share not available, ad type " + adType);
	}

	final void initSnsAsync() {
		new SnsInitThread(this).start();
	}

	/** Loads the share networks' settings; see share. */
	final void initSns() {
		AdLog.logVerbose("share networks not available");
	}
}
