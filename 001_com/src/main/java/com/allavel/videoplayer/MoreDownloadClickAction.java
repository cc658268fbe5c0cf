package com.allavel.videoplayer;

import android.view.View;

/**
 * Decode-mode button: hands the playlist over to the soft-decoding player, as the error dialog's
 * soft-decode button does.
 */
final class MoreDownloadClickAction implements View.OnClickListener {
	final HardVideoPlayerActivity activity;

	MoreDownloadClickAction(HardVideoPlayerActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		new SoftFallbackClickListener(new HardErrorListener(activity)).onClick(null, 0);
	}
}
