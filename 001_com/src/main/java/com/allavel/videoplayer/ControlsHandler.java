package com.allavel.videoplayer;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.allavel.R;

/**
 * UI-thread handler of the player: 0 refreshes the progress every 500 ms, 1 hides the controls, 2
 * hides the lock button, 3 shows the text in obj, 4 ends the wait for a second back press.
 */
final class ControlsHandler extends Handler {
	final HardVideoPlayerActivity activity;

	ControlsHandler(HardVideoPlayerActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			LinearLayout loadingLayout = (LinearLayout) activity.findViewById(R.id.loading_progress_middle);
			if (loadingLayout != null) {
				if (activity.videoView.isPlaying()) {
					loadingLayout.setVisibility(View.GONE);
				} else {
					loadingLayout.setVisibility(View.VISIBLE);
					TextView loadingText = (TextView) activity.findViewById(R.id.request_resourcename);
					if (loadingText != null) {
						loadingText.setText("缓冲 " + activity.videoView.getBufferPercentage() + "%");
					}
				}
			}
			if (!activity.isLive) {
				int position = activity.videoView.getCurrentPosition();
				activity.seekBar.setProgress(position);
				activity.seekBar.setSecondaryProgress(activity.seekBar.getMax() * activity.videoView.getBufferPercentage() / 100);
				// Position in ms: 3725000 gives 01:02:05.
				int seconds = position / 1000;
				activity.playedText.setText(String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
			}
			sendEmptyMessageDelayed(0, 500);
			break;
		case 1:
			activity.hideControls();
			break;
		case 2:
			activity.hideLockButton();
			break;
		case 3:
			Toast toast = Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.BOTTOM, 0, 0);
			toast.show();
			break;
		case 4:
			activity.backPressState = 0;
			break;
		}
	}
}
