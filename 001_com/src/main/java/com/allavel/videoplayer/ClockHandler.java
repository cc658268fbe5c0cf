/*
 * Each message it handles, whatever its what value, sets the activity's clock text to the current
 * time as a 24-hour "HH:mm" string.
 */
package com.allavel.videoplayer;

import android.os.Handler;
import android.os.Message;

import com.allavel.common.DateFormatter;

import java.util.Date;

final class ClockHandler extends Handler {

	final SoftVideoPlayerActivity activity;
	
	ClockHandler(SoftVideoPlayerActivity activity) {
		this.activity = activity;
	}
	
	public final void handleMessage(Message msg) {
		String clockString = DateFormatter.format(new Date(), "HH:mm");
		activity.timeText.setText(clockString);
	}

}
