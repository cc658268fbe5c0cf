/*
 * Runs once the hardware player has prepared a clip: applies the screen scale, reshows visible
 * controls, sizes the seek bar and duration label to the clip, and on a pending restart starts
 * playback directly or, when jcPopup exists, via the play button.
 */
package com.allavel.videoplayer;

import android.media.MediaPlayer;
import android.util.Log;

import com.allavel.R;

final class HardPreparedListener implements MediaPlayer.OnPreparedListener {
	final HardVideoPlayerActivity activity;

	HardPreparedListener(HardVideoPlayerActivity paramHardVideoPlayerActivity) {
		this.activity = paramHardVideoPlayerActivity;
	}

	public final void onPrepared(MediaPlayer paramMediaPlayer) {
		if (this.activity.fullScreen)
			this.activity.applyScreenScale(0);
		else {
			this.activity.applyScreenScale(1);
		}
		if (this.activity.controlsVisible)
			this.activity.showControls();
		int i = this.activity.videoView.getDuration();
		Log.d("onPrepared", i + "");
		this.activity.seekBar.setMax(i);
		// Duration in ms is split into h:m:s; 3725000 ms gives 3725 s and 62 min, so 1 h, 2 min, 5
		// s, shown as 01:02:05.
		int j = i / 1000;
		int k = j / 60;
		int l = k / 60;
		int i1 = j % 60;
		int i2 = k % 60;
		this.activity.durationText.setText(String.format("%02d:%02d:%02d", new Object[] {
				Integer.valueOf(l), Integer.valueOf(i2), Integer.valueOf(i1) }));
		if (this.activity.jcPopup == null) {
			if (this.activity.restartPending) {
				this.activity.videoView.start();
				this.activity.playButton.setImageResource(R.drawable.vtmplayer_stop);
				this.activity.scheduleHideControls();
				this.activity.messageHandler.sendEmptyMessage(0);
			}
		} else if (this.activity.restartPending)
			this.activity.playButton.performClick();
	}
}
