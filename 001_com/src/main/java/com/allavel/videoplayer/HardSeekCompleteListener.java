/*
 * After a seek finishes, makes sure a what-0 message is queued on the activity's messageHandler,
 * shows the loading indicator and schedules the controls to hide.
 */
package com.allavel.videoplayer;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.LinearLayout;

import com.allavel.R;

final class HardSeekCompleteListener implements
		MediaPlayer.OnSeekCompleteListener {
	final HardVideoPlayerActivity activity;

	HardSeekCompleteListener(HardVideoPlayerActivity paramHardVideoPlayerActivity) {
		this.activity = paramHardVideoPlayerActivity;
	}

	public final void onSeekComplete(MediaPlayer paramMediaPlayer) {
		// The hasMessages check keeps repeated seeks from queueing duplicate what-0 messages.
		if (!this.activity.messageHandler.hasMessages(0))
			this.activity.messageHandler.sendEmptyMessage(0);
		LinearLayout localLinearLayout = (LinearLayout) this.activity
				.findViewById(R.id.loading_progress_middle);
		if (localLinearLayout != null)
			localLinearLayout.setVisibility(View.VISIBLE);
		this.activity.scheduleHideControls();
	}
}
