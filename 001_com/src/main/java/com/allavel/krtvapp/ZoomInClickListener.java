/*
 * Zooms in by a fixed step: 0.25 is added to the zoom, so 1.0 becomes 1.25, and then observers are
 * notified.
 */
package com.allavel.krtvapp;

import android.view.View;

final class ZoomInClickListener implements View.OnClickListener {
	final PreviewImageActivity activity;

	ZoomInClickListener(final PreviewImageActivity activity) {
		this.activity = activity;
	}

	public final void onClick(final View v) {
		float f = activity.zoomModel.getZoom();
		f += 0.25F;
		activity.zoomModel.setZoom(f);
		activity.zoomModel.notifyObservers();
	}
}
