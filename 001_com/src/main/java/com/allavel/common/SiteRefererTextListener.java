/*
 * Parses a site's referer text as an int into the last SiteConfig in the shared list.
 */
package com.allavel.common;

import android.sax.EndTextElementListener;

import java.util.ArrayList;

final class SiteRefererTextListener implements EndTextElementListener {

	final SystemConfigLoader owner;
	final ArrayList items;

	SiteRefererTextListener(SystemConfigLoader owner, ArrayList items) {
		this.owner = owner;
		this.items = items;
	}

	@Override
	public void end(String body) {
		if (body != null && !body.trim().equals("")) {
			// Non-numeric text throws NumberFormatException out of the parse, and parseConfig then
			// returns false.
			if (items.size() > 0) {
				((ConfigData.SiteConfig) items.get(items.size() - 1)).referer = Integer
						.parseInt(body);
			}
		}
	}
}
