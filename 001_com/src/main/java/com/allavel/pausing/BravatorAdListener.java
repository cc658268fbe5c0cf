/*
 * Logs the Bravator interstitial callbacks under the adapter's tag. Failure and presentation are
 * also sent to Umeng as "ad_failed" and "ad_received" with the label "pausing-bravator", while
 * dismiss and load are only logged.
 */
package com.allavel.pausing;

import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.bravator.sdk.WQInterstitialAdListener;

final class BravatorAdListener implements WQInterstitialAdListener {
	final BravatorPausingAdapter adapter;

	BravatorAdListener(BravatorPausingAdapter adapter) {
		this.adapter=adapter;
	}
	
	@Override
	public void onInterstitialAdDismiss() {
		Log.i(adapter.tag, "onInterstitialAdDismiss");
	}

	@Override
	public void onInterstitialAdFailed() {
		Log.i(adapter.tag, "onInterstitialAdFailed");
		MobclickAgent.onEvent(adapter.getContext(), "ad_failed", "pausing-bravator");
	}

	@Override
	public void onInterstitialAdPresent() {
		Log.i(adapter.tag, "onInterstitialAdPresent");
		MobclickAgent.onEvent(adapter.getContext(), "ad_received", "pausing-bravator");
	}

	@Override
	public void onInterstitialAdRequestLoaded(boolean allFinished) {
		Log.d(adapter.tag, "onInterstitialAdRequestLoaded(allFinished:"+allFinished+")");
	}
}
