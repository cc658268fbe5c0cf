/*
 * Stores the non-blank text of a site's name element as the name of the last SiteConfig in the
 * shared list.
 */
package com.allavel.common;

import android.sax.EndTextElementListener;

import java.util.ArrayList;

final class SiteNameTextListener implements EndTextElementListener {

	final SystemConfigLoader owner;
	final ArrayList items;

	SiteNameTextListener(SystemConfigLoader owner, ArrayList items) {
		this.owner = owner;
		this.items = items;
	}

	@Override
	public void end(String body) {
		// Null, blank or whitespace-only text and an empty list are ignored, so the current name
		// stays.
		if (body != null && !body.trim().equals("")) {
			if (items.size() > 0) {
				((ConfigData.SiteConfig) items.get(items.size() - 1)).name = new String(
						body);
			}
		}
	}
}
