/*
 * Handler that drives the player UI by message code. Code 0 refreshes buffering and progress, then
 * reposts itself every 500 ms until removed from the queue. Code 1 hides the controller and code 2
 * hides the lock button. Code 3 shows msg.obj as a bottom toast, and code 4 resets the back-press
 * counter.
 */
package com.allavel.videoplayer;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.allavel.R;

final class PlaybackHandler extends Handler {
	private SoftVideoPlayerActivity activity;

	PlaybackHandler(SoftVideoPlayerActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		int hour;
		int minute;
		int second;

		switch (msg.what) {
		case 0:
			// While the video plays the loader is hidden; otherwise it shows the buffer
			// percentage, for example "缓冲 45%".
			LinearLayout loadinglayout = 
				(LinearLayout) this.activity.findViewById(R.id.loading_progress_middle);
			if (loadinglayout != null) {
				if (activity.videoView.isPlaying()) {
					loadinglayout.setVisibility(View.GONE);
				} else {
					loadinglayout.setVisibility(View.VISIBLE);
					TextView t = (TextView) this.activity
							.findViewById(R.id.request_resourcename);
					if (t != null) {
						t.setText("缓冲 " + activity.videoView.getBufferPercentage() + "%");
					}
					ProgressBar progressbar =  (ProgressBar) this.activity.findViewById(R.id.loading_progress);
					if (progressbar != null) {
						progressbar.setVisibility(View.VISIBLE);
					}
				}
			}

			// For live streams the seek bar and elapsed-time text are left untouched, and only the
			// loader is refreshed.
			if (!activity.isLive) {
				int currentPosition = (int) activity.videoView.getCurrentPosition();
				activity.seekBar.setProgress(currentPosition);

				if (activity.isOnline) {
					int percent = 0;
					activity.seekBar.setSecondaryProgress(activity.seekBar.getMax() * percent / 100);
				} else {
					activity.seekBar.setSecondaryProgress(0);
				}
				// Example: a position of 3,725,000 ms gives 3725 s and 62 whole minutes, so hour
				// 1, minute 2, second 5, shown as "01:02:05".
				int tempPostion = currentPosition / 1000;
				int allseconds = tempPostion / 60;
				hour = allseconds / 60;
				second = tempPostion % 60;
				minute = allseconds % 60;
				activity.hasPlayedText.setText(String.format("%02d:%02d:%02d",	hour, minute, second));
			}
			sendEmptyMessageDelayed(0, 500L);
			break;
		case 1:
			activity.hideController();
			break;
		case 2:
			activity.hideLockButton();
			break;
		case 3:
			Toast toast = Toast.makeText(activity.context, (String) msg.obj, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.BOTTOM, 0, 0);
			toast.show();
			break;
		case 4:
			this.activity.backPressCount = 0;
		}
		super.handleMessage(msg);
	}
}
