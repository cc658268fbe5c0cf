package com.allavel.common;

import android.sax.EndElementListener;

/**
 * Element end listener whose end() does nothing; it holds the service only so it can be set as a
 * callback.
 */
final class ConfigEndListener implements EndElementListener {

	final SystemConfigService service;

	ConfigEndListener(SystemConfigService service) {
		this.service = service;
	}

	@Override
	public void end() {
	}
}
