package com.adwhirl.eventadapter;

import android.util.Log;

import cn.domob.android.ads.DomobAdView;

import com.adwhirl.AdWhirlLayout;

/**
 * Adapter for Domob banners; the view is created and requested in init().
 */
final class DomobAdapter extends Adapter.AbstractAdapter {

	DomobAdView adView;

	DomobAdapter(AdWhirlLayout layout) {
		super(layout);
	}

	@Override
	protected final void init() {
		Log.d("AdWhirl SDK", "domob->init");

		AdWhirlLayout layout = getLayout();
		if (layout != null) {
			String packageName = getActivity().getPackageName();
			adView = new DomobAdView(getActivity(),
					AdNetworkKeys.getExtraKey(GmAdWhirlEventHandler.AdNetwork.domob, packageName),
					AdNetworkKeys.getNetworkKey(GmAdWhirlEventHandler.AdNetwork.domob, packageName), "320x50", false);
			adView.setAdEventListener(new DomobAdListener(this));
			layout.addView(adView);
			scheduleRotation();
		}
	}

	@Override
	public final void dispose() {
		AdWhirlLayout layout = getLayout();
		if (layout != null && adView != null) {
			layout.removeView(adView);
			adView = null;
		}
		super.dispose();
	}
}
