/*
 * Toggles playback from the play button, keeping the button image, uiHandler message 0 and the ad
 * controller in step with the video. Starting shows the stop image and queues message 0 if none is
 * pending; pausing shows the play image, removes pending message 0 posts and shows the middle
 * overlay with the paused text and no spinner. scheduleHide runs after either branch.
 */
package com.allavel.videoplayer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allavel.R;

final class PlayPauseClickListener implements View.OnClickListener {
	
	final SoftVideoPlayerActivity activity;
	
	PlayPauseClickListener(SoftVideoPlayerActivity activity) {
		this.activity = activity;
	}

	/**
	 * A video that is not playing is started, a playing one is paused; the pause ad is shown while
	 * paused.
	 */
	public final void onClick(View v) {
		if (!activity.videoView.isPlaying()) {
			//pause恢复
			activity.videoView.start();
			activity.playButton.setImageResource(R.drawable.vtmplayer_stop);
			if (!activity.uiHandler.hasMessages(0)) {
				activity.uiHandler.sendEmptyMessage(0);
			}
			if(activity.adController != null) activity.adController.hide();
		} else {
			//播放中...
			activity.videoView.pause();
			activity.playButton.setImageResource(R.drawable.vtmplayer_play);
			activity.uiHandler.removeMessages(0);
			
			LinearLayout loadingLayout = (LinearLayout)activity.findViewById(R.id.loading_progress_middle);
    		// isPlaying is checked again after pause, so the paused overlay appears only once the
    		// view reports that it has stopped.
    		if(loadingLayout != null && !activity.videoView.isPlaying()) {
    			loadingLayout.setVisibility(View.VISIBLE);
    			TextView loadingPos = (TextView)activity.findViewById(R.id.request_resourcename);
    			if(loadingPos != null) {
    				loadingPos.setText("暂停中");
    				ProgressBar loadingPrb = (ProgressBar)activity.findViewById(R.id.loading_progress);
    				if(loadingPrb != null) loadingPrb.setVisibility(View.GONE);
    			}
    		}
    		if(activity.adController != null) activity.adController.show();
		}
		activity.scheduleHide();  //更新进度
	}
}
