package com.allavel.videoplayer;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Hides the volume and brightness overlay for any message it receives.
 */
final class TouchHandler extends Handler {
	final HardVideoPlayerActivity activity;

	TouchHandler(HardVideoPlayerActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		activity.volumeBrightnessLayout.setVisibility(View.GONE);
	}
}
