package com.ixrilix.android.ads.controller;

import android.view.MotionEvent;
import android.view.View;

/**
 * A tap on the interstitial opens the ad's target.
 */
final class TouchHandler implements View.OnTouchListener {
	final InterstitialController controller;

	TouchHandler(InterstitialController controller) {
		this.controller = controller;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && controller.adData != null) {
			controller.trackListener.sendTrack212();
			controller.viewListener.onClicked();
			controller.openTargetUrl(controller.adData.getTargetUrl());
			return true;
		}
		return false;
	}
}
