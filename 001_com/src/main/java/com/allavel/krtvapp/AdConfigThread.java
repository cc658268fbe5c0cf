package com.allavel.krtvapp;

import android.os.Handler;

import com.adwhirl.eventadapter.AdNetworkKeys;
import com.adwhirl.util.AdWhirlUtil;
import com.allavel.adwhirl.AdInfo;
import com.allavel.common.Logger;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Asks the ad-configuration server for the start-up ad while the splash shows. A configured ad
 * (one with an image) takes the splash's place: adConfig is set and WelcomeActivity.loadAd shows it,
 * reporting to the screen's callback. No ad leaves the splash to hand on (message 1); a request that
 * fails or takes longer than the splash hands on at once with message 0.
 */
final class AdConfigThread extends Thread {
	/** Shorter than the splash's 3 seconds. */
	private static final int TIMEOUT = 2500;

	final WelcomeActivity activity;
	final Handler handler;
	final Handler.Callback callback;

	AdConfigThread(WelcomeActivity activity, Handler handler, Handler.Callback callback) {
		this.activity = activity;
		this.handler = handler;
		this.callback = callback;
	}

	@Override
	public final void run() {
		String config = null;
		try {
			DefaultHttpClient client = new DefaultHttpClient();
			HttpConnectionParams.setConnectionTimeout(client.getParams(), TIMEOUT);
			HttpConnectionParams.setSoTimeout(client.getParams(), TIMEOUT);
			HttpResponse response = client.execute(new HttpGet(String.format(AdWhirlUtil.fullscreenUrlFormat,
					AdNetworkKeys.getAdWhirlId(activity.getPackageName()), activity.getString(R.string.partner))));
			if (response.getStatusLine().getStatusCode() == 200) {
				config = EntityUtils.toString(response.getEntity(), "UTF-8");
			}
		} catch (Exception e) {
			Logger.log("WelcomeActivity", "fullscreen config: " + e);
		}
		AdInfo ad = null;
		try {
			JSONObject json = config == null ? null : new JSONObject(config);
			if (json != null && json.has("imageUrl")) {
				ad = new AdInfo();
				ad.adSource = json.optString("adSource");
				ad.imageUrl = json.getString("imageUrl");
				ad.countUrl = json.optString("countUrl");
				ad.clickUrl = json.optString("clickUrl");
				ad.clickType = json.optInt("clickType");
				ad.showConfirmDialog = json.optBoolean("showConfirmDialog");
				ad.promptText = json.optString("promptText");
			}
		} catch (Exception e) {
			config = null;
		}
		final AdInfo found = ad;
		final boolean failed = config == null;
		handler.post(new Runnable() {
			public void run() {
				// the splash has already handed on
				if (!handler.hasMessages(1)) {
					return;
				}
				if (failed) {
					handler.removeMessages(1);
					handler.sendEmptyMessage(0);
				} else if (found != null) {
					handler.removeMessages(1);
					activity.adConfig = found;
					WelcomeActivity.loadAd(activity, callback);
				}
			}
		});
	}
}
