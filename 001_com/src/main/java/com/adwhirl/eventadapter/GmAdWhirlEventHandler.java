package com.adwhirl.eventadapter;

import android.util.Log;

import com.adwhirl.AdWhirlLayout;
import com.adwhirl.interstitial.GdtInterstitialAdapter;

/**
 * Set as the tag of an AdWhirlLayout: makes the adapter of the network the config names.
 */
public class GmAdWhirlEventHandler {
	/** Networks whose ids AdNetworkKeys holds. */
	public enum AdNetwork {
		gdtnew, bravator, domob, ixrilix
	}

	/** Networks of the custom-event adapters. */
	public enum GmEventADType {
		jallatix, domob
	}

	private final AdWhirlLayout layout;
	/** Handed to the custom-event adapters. */
	private final Object param;

	public GmAdWhirlEventHandler(AdWhirlLayout layout, Object param) {
		this.layout = layout;
		this.param = param;
	}

	/**
	 * Returns the adapter, already loading, for the network name; null for an unknown name. A
	 * custom event ("cn_...") is served by the GmAdWhirlEventAdapter_ class of that name.
	 */
	public Adapter createAdapter(String network) {
		if ("baidu".equals(network)) {
			return new BaiduAdapter(layout);
		} else if ("gdtnew".equals(network)) {
			return new GdtAdapter(layout);
		} else if ("domob".equals(network)) {
			return new DomobAdapter(layout);
		} else if ("gdt_interstitial".equals(network)) {
			return new GdtInterstitialAdapter(layout);
		}
		IGmAdWhirlEventAdapter.GmAdWhirlCustomEventAdapter adapter;
		try {
			adapter = (IGmAdWhirlEventAdapter.GmAdWhirlCustomEventAdapter) Class.forName(
					"com.adwhirl.eventadapter.GmAdWhirlEventAdapter_" + network)
					.getConstructor(AdWhirlLayout.class, Object.class).newInstance(layout, param);
		} catch (Exception e) {
			Log.e("AdWhirl SDK", "no adapter for " + network, e);
			return null;
		}
		// Started once built, so that the adapter's own field initializers have run.
		adapter.init(param);
		return adapter;
	}
}
