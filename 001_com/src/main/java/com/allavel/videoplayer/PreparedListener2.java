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
		
		// Opposite mapping to the double tap: fullScreen applies scale 0 here.
		if(activity.fullScreen) {
			activity.applyScreenScale(0);
		} else {
			activity.applyScreenScale(1);
		}
		
		if(activity.controlsVisible) activity.showControls();
		
		//设置进度条
		int videoDuration = (int) activity.videoView.getDuration();
		Log.d("onCompletion", "" + videoDuration);
		activity.seekBar.setMax(videoDuration);
		// Duration is in ms; e.g. 3725000 gives 01:02:05.
		int dSeconds = (int) (videoDuration / 1000);
		int dMinutes = (int) (dSeconds / 60);
		int dHours = (int) (dMinutes / 60);
		dSeconds = dSeconds % 60;
		dMinutes = dMinutes % 60;
		
		activity.durationText.setText(String.format("%02d:%02d:%02d", dHours, dMinutes, dSeconds));
		
		// With no ad, playback starts at once; with an ad, a paused player is resumed through the
		// play button.
		if(activity.adPopup == null) {
			activity.videoView.start();
			activity.playButton.setImageResource(R.drawable.vtmplayer_stop);
			activity.updateProgress();
			activity.messageHandler.sendEmptyMessage(0);			
		} else {
			if(activity.paused) activity.playButton.performClick();
		}
		
	}

}
