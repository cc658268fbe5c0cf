package com.allavel.videoplayer;

/**
 * Resolves the redirects of one chapter's URL off the UI thread, then loads it on the UI thread
 * (VideoUrlLoader).
 */
final class VideoFetchRunnable implements Runnable {
	final VideoPlayerActivity activity;
	final int position;

	VideoFetchRunnable(VideoPlayerActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	public final void run() {
		String url = activity.getRedirectedUrl(activity.playlist.get(position).url,
				activity.playlist.get(position).referer);
		activity.runOnUiThread(new VideoUrlLoader(this, url));
	}
}
