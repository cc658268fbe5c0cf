package com.allavel.videoplayer;

import android.os.Message;
import android.view.View;

/**
 * Source button of a live channel: asks SourceSelectHandler (message 1) for the list of sources.
 */
final class ChangeResourceClickListener implements View.OnClickListener {
	final SoftVideoPlayerActivity activity;

	ChangeResourceClickListener(SoftVideoPlayerActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		Message.obtain(activity.progressHandler, 1, activity.playurlNames).sendToTarget();
	}
}
