package com.allavel.krtvapp;

import android.view.View;

/**
 * Each click lowers the zoom by a fixed 0.25; nothing here stops it from reaching zero or going
 * negative.
 */
final class ZoomOutClickListener implements View.OnClickListener {
	final PreviewImageActivity activity;

	ZoomOutClickListener(final PreviewImageActivity activity) {
		this.activity = activity;
	}

	public final void onClick(final View v) {
		float f = activity.zoomState.getZoom();
		f -= 0.25F;
		activity.zoomState.setZoom(f);
		activity.zoomState.notifyObservers();
	}
}
