package com.allavel.videoplayer;

import android.content.DialogInterface;

/**
 * Back on the loading dialog: loads the chapter with the links it has.
 */
final class ChapterCancelListener implements DialogInterface.OnCancelListener {
	final VideoPlayerActivity activity;
	final int position;

	ChapterCancelListener(VideoPlayerActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	public final void onCancel(DialogInterface dialog) {
		new Thread(new VideoFetchRunnable(activity, position)).start();
	}
}
