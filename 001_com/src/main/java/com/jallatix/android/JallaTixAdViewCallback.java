package com.jallatix.android;

import android.os.Handler;
import android.os.Message;

/**
 * Brings the ad request's end and the refresh timer to the ad view's UI thread.
 */
final class JallaTixAdViewCallback implements Handler.Callback, IJallaTixActionCallback {
	private final JallaTixAdView view;

	JallaTixAdViewCallback(JallaTixAdView view) {
		this.view = view;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == JallaTixAdTask.MESSAGE_REFRESH) {
			view.requestAd();
		} else if (msg.what == JallaTixAdView.MESSAGE_ACTION) {
			view.handleAction((JallaTixAction) msg.obj);
		}
		return true;
	}

	@Override
	public void onJallaTixActionFinish(JallaTixAction action) {
		view.callbackHandler.obtainMessage(JallaTixAdView.MESSAGE_ACTION, action).sendToTarget();
	}

	@Override
	public void onJallaTixActionError(JallaTixAction action) {
		view.callbackHandler.obtainMessage(JallaTixAdView.MESSAGE_ACTION, action).sendToTarget();
	}
}
