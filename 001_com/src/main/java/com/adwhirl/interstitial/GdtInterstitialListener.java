/*
 * Receives GDT interstitial events for one adapter and logs each of them. A received ad is also
 * reported as an analytics event.
 */
package com.adwhirl.interstitial;

import android.util.Log;

import com.qq.e.ads.InterstitialAdListener;
import com.umeng.analytics.MobclickAgent;

final class GdtInterstitialListener implements InterstitialAdListener {
	final GdtInterstitialAdapter adapter;
	
	GdtInterstitialListener(GdtInterstitialAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public final void onAdReceive() {
		Log.v(adapter.logTag, adapter.logTag+"->onAdReceive");
 		// Reported as event "ad_received" with the label "download-gdt", using the adapter's
 		// activity as the context.
 		MobclickAgent.onEvent(adapter.getActivity(), "ad_received","download-gdt");
	}
	@Override
	public final void onBack() {
		Log.v(adapter.logTag, adapter.logTag+"->onBack");
	}
	@Override
	public final void onFail() {
		// Unlike the other callbacks, this message uses fixed text rather than the tag.
		Log.v(adapter.logTag, "pausing-gdt->onFail");
	}
}
