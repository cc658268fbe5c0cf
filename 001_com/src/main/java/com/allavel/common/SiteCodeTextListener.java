/*
 * Stores the non-blank text of a site's code element as the code of the last SiteConfig in the
 * shared list.
 */
package com.allavel.common;

import android.sax.EndTextElementListener;

import java.util.ArrayList;

final class SiteCodeTextListener implements EndTextElementListener {

	final SystemConfigLoader owner;
	final ArrayList items;

	SiteCodeTextListener(SystemConfigLoader owner, ArrayList items) {
		this.owner = owner;
		this.items = items;
	}

	@Override
	public void end(String body) {
		// Null, blank or whitespace-only text and an empty list are ignored, so the current code
		// stays.
		if (body != null && !body.trim().equals("")) {
			if (items.size() > 0) {
				((ConfigData.SiteConfig) items.get(items.size() - 1)).code = new String(
						body);
			}
		}
	}
}
