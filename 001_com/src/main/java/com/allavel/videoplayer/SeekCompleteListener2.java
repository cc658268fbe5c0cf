/*
 * After a seek finishes, queues uiHandler message 0 if none is pending, shows the middle loading
 * overlay and calls scheduleHide. The overlay is shown whether or not playback is online, unlike
 * SeekBarListener2, which shows it only for online video that is playing.
 */
package com.allavel.videoplayer;

import android.view.View;
import android.widget.LinearLayout;

import com.allavel.R;

import io.vov.vitamio.MediaPlayer;

final class SeekCompleteListener2 implements MediaPlayer.OnSeekCompleteListener {

	final SoftVideoPlayerActivity activity;
	
	SeekCompleteListener2(SoftVideoPlayerActivity activity) {
		this.activity = activity;
	}
	
	//当seek调用完成时，所调用的回调
	public final void onSeekComplete(MediaPlayer mp) {
		if (!activity.uiHandler.hasMessages(0)) {
    		activity.uiHandler.sendEmptyMessage(0);
    	}
    	LinearLayout loadingLayout = (LinearLayout)activity.findViewById(R.id.loading_progress_middle);
    	if(loadingLayout != null) {
    		loadingLayout.setVisibility(View.VISIBLE);
    	}
        activity.scheduleHide();
	}

}
