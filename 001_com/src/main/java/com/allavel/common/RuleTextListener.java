/*
 * Appends the non-blank text of an element to the matchRules of the last SiteConfig in the shared
 * list.
 */
package com.allavel.common;

import android.sax.EndTextElementListener;

import java.util.ArrayList;
import java.util.List;

final class RuleTextListener implements EndTextElementListener {

	final SystemConfigLoader service;
	final ArrayList items;

	RuleTextListener(SystemConfigLoader service, ArrayList items) {
		this.service = service;
		this.items = items;
	}

	@Override
	public void end(String body) {
		// Blank text and an empty list add nothing; every other occurrence adds one more rule, so
		// repeated elements build the list in document order.
		if (body != null && !body.trim().equals("")) {
			if (items.size() > 0) {
				List<String> rules = ((ConfigData.SiteConfig) items
						.get(items.size() - 1)).matchRules;
				rules.add(new String(body));
			}
		}
	}
}
