/*
 * Appends the non-blank text of each urlrules/match element to the matchRules of the last
 * SiteConfig in the shared list.
 */
package com.allavel.common;

import android.sax.EndTextElementListener;

import java.util.ArrayList;
import java.util.List;

final class SiteMatchTextListener implements EndTextElementListener {

	final SystemConfigLoader owner;
	final ArrayList items;

	SiteMatchTextListener(SystemConfigLoader owner, ArrayList items) {
		this.owner = owner;
		this.items = items;
	}

	@Override
	public void end(String body) {
		// Blank text or an empty list adds nothing; three match elements in one site give three
		// rules in document order.
		if (body != null && !body.trim().equals("")) {
			if (items.size() > 0) {
				List<String> rules = ((ConfigData.SiteConfig) items
						.get(items.size() - 1)).matchRules;
				rules.add(new String(body));
			}
		}
	}
}
