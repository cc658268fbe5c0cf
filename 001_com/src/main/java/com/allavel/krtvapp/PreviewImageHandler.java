/*
 * Runs after the image download finishes. It hides the progress bar, shows the bitmap, and gives
 * the zoom view a fresh ZoomState shared with a new touch listener, then resets the zoom. The
 * message content is ignored, and touch handling is attached only when SDK_INT is above 4.
 */
package com.allavel.krtvapp;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.allavel.common.Logger;

final class PreviewImageHandler extends Handler {
	final PreviewImageActivity activity;

	PreviewImageHandler(final PreviewImageActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(final Message msg) {
		activity.progressBar.setVisibility(View.GONE);
		activity.zoomView.setImage(activity.bitmap);
		activity.zoomModel = new ZoomState();
		activity.zoomView.setZoomState(activity.zoomModel);

		// 不同平台touch事件差异
		final int System_Version = Build.VERSION.SDK_INT;
		Logger.log("===========", System_Version + "==========");
		if (System_Version > 4) {
			activity.loader = new ImageTouchListener();
			activity.loader.setZoomState(activity.zoomModel);
			activity.zoomView.setOnTouchListener(activity.loader);
		}

		PreviewImageActivity.resetZoom(activity);
	}
}
