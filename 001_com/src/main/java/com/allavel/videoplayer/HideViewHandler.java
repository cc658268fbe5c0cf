/*
 * Handler that hides the activity's operation view for every message it receives, whatever the
 * message's code.
 */
package com.allavel.videoplayer;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class HideViewHandler extends Handler {
	private final SoftVideoPlayerActivity activity;

	HideViewHandler(SoftVideoPlayerActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		this.activity.operationView.setVisibility(View.GONE);
	}
}
