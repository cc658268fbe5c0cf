/*
 * Logs GDT interstitial callbacks under the adapter's tag. Receipt and failure go to Umeng as
 * "ad_received" and "ad_failed" with the label "pausing-gdt".
 */
package com.allavel.pausing;

import android.util.Log;

import com.qq.e.ads.InterstitialAdListener;
import com.umeng.analytics.MobclickAgent;

final class GdtAdListener implements InterstitialAdListener {
	final GdtPausingAdapter adapter;

	GdtAdListener(GdtPausingAdapter adapter) {
		this.adapter=adapter;
	}
	
	@Override
	public void onAdReceive() {
		Log.v(adapter.tag,"pausing-gdt->onAdReceive");
		MobclickAgent.onEvent(adapter.getContext(), "ad_received", "pausing-gdt");
	}

	@Override
	public void onBack() {
		Log.v(adapter.tag,"pausing-gdt->onBack");
	}
	
	@Override
	public void onFail() {
		Log.v(adapter.tag,"pausing-gdt->onFail");
		MobclickAgent.onEvent(adapter.getContext(), "ad_failed", "pausing-gdt");
	}
}
