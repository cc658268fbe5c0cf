/*
 * Once the player is prepared, reapplies the screen mode from fullscreen, redraws the controller
 * if it is showing, and sets the seek bar maximum and duration label from the video length in
 * milliseconds.
 */
package com.allavel.videoplayer;

import android.util.Log;

import com.allavel.R;

import io.vov.vitamio.MediaPlayer;

final class PreparedListener2 implements MediaPlayer.OnPreparedListener {

	final SoftVideoPlayerActivity activity;
	
	PreparedListener2(SoftVideoPlayerActivity activity) {
		this.activity = activity;
	}
	
	//当VideoView准备就绪时，所调用的回调
	public final void onPrepared(MediaPlayer mp) {
		
		if(activity.fullscreen) {
			activity.applyScreenMode(0);
		} else {
			activity.applyScreenMode(1);
		}
		
		if(activity.controllerShowing) activity.showController();
		
		//设置进度条
		int videoDuration = (int) activity.videoView.getDuration();
		Log.d("onCompletion", "" + videoDuration);
		activity.seekBar.setMax(videoDuration);
		// The length is split into whole hours, minutes and seconds: 3,725,000 ms gives 3725 s, 62
		// min and 1 h, then the remainders make 01:02:05.
		int dSeconds = (int) (videoDuration / 1000);
		int dMinutes = (int) (dSeconds / 60);
		int dHours = (int) (dMinutes / 60);
		dSeconds = dSeconds % 60;
		dMinutes = dMinutes % 60;
		
		activity.durationText.setText(String.format("%02d:%02d:%02d", dHours, dMinutes, dSeconds));
		
		// With no tutorial overlay, playback starts at once; with it, a playing video is paused
		// through the play button until the overlay is closed.
		if(activity.lockPopup == null) {
			activity.videoView.start();
			activity.playButton.setImageResource(R.drawable.vtmplayer_stop);
			activity.scheduleHide();
			activity.uiHandler.sendEmptyMessage(0);			
		} else {
			if(activity.videoView.isPlaying()) activity.playButton.performClick();
		}
		
	}

}
