/*
 * Downloads the original picture into the activity's bitmap, then posts empty message 0 so the
 * handler shows it.
 */
package com.allavel.krtvapp;

final class PreviewImageLoader implements Runnable {
	final PreviewImageActivity activity;

	PreviewImageLoader(final PreviewImageActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		activity.bitmap = PreviewImageActivity
				.downloadBitmap(activity.originalPicUrl);
		activity.handler.sendEmptyMessage(0);
	}
}
