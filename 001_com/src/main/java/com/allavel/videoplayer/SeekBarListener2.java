/*
 * Connects the seek bar to the video: only user drags seek, to the bar's progress, which
 * PreparedListener2 scales to the duration in milliseconds; touching the bar removes pending
 * uiHandler message 1 and releasing it calls scheduleHide.
 */
package com.allavel.videoplayer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.allavel.R;

final class SeekBarListener2 implements SeekBar.OnSeekBarChangeListener {

	final SoftVideoPlayerActivity activity;
	
	SeekBarListener2(SoftVideoPlayerActivity activity) {
		this.activity = activity;
	}

	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (fromUser) {
			// For online video that is playing, the middle overlay shows buffering text before the
			// seek; the spinner's visibility is left as it is.
			if(activity.isOnline) {
        		LinearLayout loadingLayout = (LinearLayout)activity.findViewById(R.id.loading_progress_middle);
        		if(loadingLayout != null && activity.videoView.isPlaying()) {
        			loadingLayout.setVisibility(View.VISIBLE);
        			TextView loadingPos = (TextView)activity.findViewById(R.id.request_resourcename);
        			if(loadingPos != null) {
        				loadingPos.setText("缓冲 ...");
        			}
        		}
        	}
			activity.videoView.seekTo(progress);
		}

	}

	public final void onStartTrackingTouch(SeekBar seekBar) {
		activity.uiHandler.removeMessages(1);
	}

	public final void onStopTrackingTouch(SeekBar seekBar) {
		activity.scheduleHide();	
	}

}
