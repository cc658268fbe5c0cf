package com.bravator.sdk.helper;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.bravator.sdk.AdSlot;
import com.bravator.sdk.ad.ResponseParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracking URLs the ad page hands in for one slot; sent when the network is up, failures go to
 * the FailUrlStore.
 */
public final class TrackingInfoController extends AdControllerBase {
	private final Context context;
	final AdSlot store;
	private String accountKey;
	private String slotKey;
	private final List<String> trackings = new ArrayList<String>();

	public TrackingInfoController(Context context, AdSlot store, String accountKey, String slotKey) {
		this.context = context;
		this.store = store;
		setAdSlotAccountKey(accountKey, slotKey);
	}

	public void setAdSlotAccountKey(String accountKey, String slotKey) {
		this.accountKey = accountKey;
		this.slotKey = slotKey;
	}

	@JavascriptInterface
	public synchronized void addTracking(String url) {
		trackings.add(url);
	}

	/** Runs off the UI thread. */
	public void sendTrackings() {
		List<String> urls;
		synchronized (this) {
			urls = new ArrayList<String>(trackings);
			trackings.clear();
		}
		for (String url : urls) {
			try {
				new ResponseParser(context).fetch(url + (url.contains("?") ? "&" : "?") + "account=" + accountKey + "&slot=" + slotKey);
			} catch (Exception e) {
				new FailUrlStore(context).saveFailUrl(url);
			}
		}
	}
}
