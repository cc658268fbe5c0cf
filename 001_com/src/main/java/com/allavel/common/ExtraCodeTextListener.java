/*
 * Stores the non-blank text of an element as the fileType of the last SiteConfig in the shared
 * list, replacing any earlier value.
 */
package com.allavel.common;

import android.sax.EndTextElementListener;

import java.util.ArrayList;

final class ExtraCodeTextListener implements EndTextElementListener {

	final SystemConfigLoader service;
	final ArrayList items;

	ExtraCodeTextListener(SystemConfigLoader service, ArrayList items) {
		this.service = service;
		this.items = items;
	}

	@Override
	public void end(String body) {
		// Null, blank or whitespace-only text and an empty list are ignored, so the current
		// fileType stays.
		if (body != null && !body.trim().equals("")) {
			if (items.size() > 0) {
				((ConfigData.SiteConfig) items.get(items.size() - 1)).fileType = new String(
						body);
			}
		}
	}
}
