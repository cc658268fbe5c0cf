/*
 * End callback for a site element; it keeps the loader but takes no action.
 */
package com.allavel.common;

import android.sax.EndElementListener;

final class SiteEndListener implements EndElementListener {

	final SystemConfigLoader owner;

	SiteEndListener(SystemConfigLoader owner) {
		this.owner = owner;
	}

	@Override
	public void end() {
	}
}
