package com.allavel.videoplayer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.allavel.R;

/**
 * Seek bar of the controller: a drag by the user seeks (the bar's max is the duration in ms); the
 * controls stay while dragging.
 */
final class HardSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final HardVideoPlayerActivity activity;

	HardSeekBarListener(HardVideoPlayerActivity activity) {
		this.activity = activity;
	}

	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			LinearLayout loadingLayout = (LinearLayout) activity.findViewById(R.id.loading_progress_middle);
			if (activity.isOnline && loadingLayout != null && activity.videoView.isPlaying()) {
				loadingLayout.setVisibility(View.VISIBLE);
				TextView loadingText = (TextView) activity.findViewById(R.id.request_resourcename);
				if (loadingText != null) {
					loadingText.setText("缓冲 ...");
				}
			}
			activity.videoView.seekTo(progress);
		}
	}

	public final void onStartTrackingTouch(SeekBar seekBar) {
		activity.messageHandler.removeMessages(1);
	}

	public final void onStopTrackingTouch(SeekBar seekBar) {
		activity.scheduleHideControls();
	}
}
