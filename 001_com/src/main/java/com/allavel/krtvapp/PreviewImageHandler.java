package com.allavel.krtvapp;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.allavel.common.Logger;

/**
 * Runs on the UI thread after the bitmap is decoded: it hides the spinner and attaches a fresh
 * zoom state to the image.
 */
final class PreviewImageHandler extends Handler {
	final PreviewImageActivity activity;

	PreviewImageHandler(final PreviewImageActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(final Message msg) {
		activity.loadingView.setVisibility(View.GONE);
		activity.imageView.setImage(activity.bitmap);
		activity.zoomState = new ZoomState();
		activity.imageView.setZoomState(activity.zoomState);

		// 不同平台touch事件差异
		final int System_Version = Build.VERSION.SDK_INT;
		Logger.log("===========", System_Version + "==========");
		// Touch panning and zooming are attached only above SDK 4.
		if (System_Version > 4) {
			activity.touchListener = new ImageTouchListener();
			activity.touchListener.setZoomState(activity.zoomState);
			activity.imageView.setOnTouchListener(activity.touchListener);
		}

		PreviewImageActivity.afterImageLoaded(activity);
	}
}
