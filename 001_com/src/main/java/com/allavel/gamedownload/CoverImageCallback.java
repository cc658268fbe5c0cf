/*
 * Receives the cover image loaded for a download task and, when a bitmap arrives, passes it with
 * that task to the service's static saveIcon.
 */
package com.allavel.gamedownload;

import android.graphics.Bitmap;

import com.allavel.common.ImageCache.ImageLoadCallback;

final class CoverImageCallback implements ImageLoadCallback {
	final GameDownloadService service;
	final DownloadTask task;

	CoverImageCallback(GameDownloadService gameDownloadService, DownloadTask downloadTask) {
		this.service = gameDownloadService;
		this.task = downloadTask;
	}

	@Override
	public final void onImageLoaded(Bitmap data, String url) {
		// A null bitmap is ignored, so a failed load saves nothing.
		if(data!=null){
			GameDownloadService.saveIcon(this.task, data, false);
		}
	}
}
