package com.allavel.common.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Hides the seek bars after a delay; a new schedule replaces the pending one.
 */
final class SeekBarHideTimer extends Handler {
	final CommonSeekBarListActivity activity;

	SeekBarHideTimer(CommonSeekBarListActivity activity) {
		this.activity = activity;
	}

	void schedule(long delay) {
		removeMessages(0);
		sendEmptyMessageDelayed(0, delay);
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.seekBar != null) {
			activity.seekBar.setVisibility(View.GONE);
		}
		if (activity.verticalSeekBar != null) {
			activity.verticalSeekBar.setVisibility(View.GONE);
		}
	}
}
