/*
 * Observable zoom and pan values shared by the zoom view, its touch listener and its buttons. Each
 * setter marks a change only when the value differs, so notifyObservers stays silent after no-op
 * sets.
 */
package com.allavel.krtvapp;

import java.util.Observable;

public final class ZoomState extends Observable {
	private float panX;

	private float panY;

	private float zoom;

	public float getPanX() {
		return panX;
	}

	public void setPanX(final float panX) {
		if (panX != this.panX) {
			this.panX = panX;
			setChanged();
		}
	}

	public float getPanY() {
		return panY;
	}

	public void setPanY(final float panY) {
		if (panY != this.panY) {
			this.panY = panY;
			setChanged();
		}
	}

	public float getZoom() {
		return zoom;
	}

	public void setZoom(final float zoom) {
		if (zoom != this.zoom) {
			this.zoom = zoom;
			setChanged();
		}
	}

	public float getZoomedInBound(final float i) {
		// For i above 1 this returns zoom itself; below 1 it shrinks, so zoom 2 with i 0.5 gives
		// 1.
		return Math.min(zoom, zoom * i);
	}

	public float getZoomedOutBound(final float i) {
		// Mirror case: zoom 2 with i 2 gives 1, while i 0.5 gives 2.
		return Math.min(zoom, zoom / i);
	}

}
