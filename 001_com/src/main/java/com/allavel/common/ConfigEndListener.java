/*
 * Element-end callback that keeps a reference to the loader but does nothing when the element
 * closes.
 */
package com.allavel.common;

import android.sax.EndElementListener;

final class ConfigEndListener implements EndElementListener {

	final SystemConfigLoader service;

	ConfigEndListener(SystemConfigLoader service) {
		this.service = service;
	}

	@Override
	public void end() {
	}
}
