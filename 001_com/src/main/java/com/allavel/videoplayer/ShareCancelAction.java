package com.allavel.videoplayer;

import android.view.View;

/**
 * Previous-chapter button; at the first chapter it plays that one again.
 */
final class ShareCancelAction implements View.OnClickListener {
	final HardVideoPlayerActivity activity;

	ShareCancelAction(HardVideoPlayerActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.restartPlay(activity.savedPosition > 0 ? activity.savedPosition - 1 : 0);
	}
}
