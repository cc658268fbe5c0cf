package com.allavel.videoplayer;

import com.allavel.common.Logger;

/**
 * Status of a live channel's playback (what 0: started, 1: ended, with the error text if any). No
 * address to report it to is known, so it is written to the log.
 */
final class ReportPlayStatusThread extends Thread {
	final SoftVideoPlayerActivity activity;
	final String tvCode;
	final int what;
	final String errorMsg;

	ReportPlayStatusThread(SoftVideoPlayerActivity activity, String tvCode, int what, String errorMsg) {
		this.activity = activity;
		this.tvCode = tvCode;
		this.what = what;
		this.errorMsg = errorMsg;
	}

	public final void run() {
		Logger.info(activity.TAG, "live " + tvCode + " status " + what + " " + errorMsg);
	}
}
