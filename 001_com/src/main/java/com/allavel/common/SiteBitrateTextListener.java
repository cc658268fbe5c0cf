/*
 * Sets bitrateLevel on the last SiteConfig in the shared list from an element's non-blank text,
 * converted through ConvertUtil.NVL with 0 as its default.
 */
package com.allavel.common;

import android.sax.EndTextElementListener;

import java.util.ArrayList;

final class SiteBitrateTextListener implements EndTextElementListener {

	final SystemConfigLoader owner;
	final ArrayList items;

	SiteBitrateTextListener(SystemConfigLoader owner, ArrayList items) {
		this.owner = owner;
		this.items = items;
	}

	@Override
	public void end(String body) {
		// Blank text or an empty list leaves the current bitrateLevel unchanged.
		if (body != null && !body.trim().equals("")) {
			if (items.size() > 0) {
				((ConfigData.SiteConfig) items.get(items.size() - 1)).bitrateLevel = ConvertUtil
						.NVL(body, 0);
			}
		}
	}
}
