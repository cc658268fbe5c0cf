package com.allavel.videoplayer;

import android.view.View;

/**
 * Next-chapter button; at the last chapter it plays that one again.
 */
final class ShareDismissAction implements View.OnClickListener {
	final HardVideoPlayerActivity activity;

	ShareDismissAction(HardVideoPlayerActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		int last = activity.playlist.size() - 1;
		activity.restartPlay(activity.savedPosition < last ? activity.savedPosition + 1 : last);
	}
}
