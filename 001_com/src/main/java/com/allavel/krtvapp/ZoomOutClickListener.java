/*
 * Zooms out by a fixed step: 0.25 is subtracted, so 1.0 becomes 0.75, and then observers are
 * notified. The step is additive, unlike the multiplying pinch in ImageTouchListener.
 */
package com.allavel.krtvapp;

import android.view.View;

final class ZoomOutClickListener implements View.OnClickListener {
	final PreviewImageActivity activity;

	ZoomOutClickListener(final PreviewImageActivity activity) {
		this.activity = activity;
	}

	public final void onClick(final View v) {
		float f = activity.zoomModel.getZoom();
		f -= 0.25F;
		activity.zoomModel.setZoom(f);
		activity.zoomModel.notifyObservers();
	}
}
