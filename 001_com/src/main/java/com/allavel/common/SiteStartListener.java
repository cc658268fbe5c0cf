/*
 * Starts a new SiteConfig, bound to the result ConfigData, for each opening site element and
 * appends it to the shared list.
 */
package com.allavel.common;

import android.sax.StartElementListener;

import java.util.ArrayList;

import org.xml.sax.Attributes;

final class SiteStartListener implements StartElementListener {

	final SystemConfigLoader owner;
	final ArrayList items;
	final ConfigData result;

	SiteStartListener(SystemConfigLoader owner, ArrayList items,
			ConfigData result) {
		this.owner = owner;
		this.items = items;
		this.result = result;
	}

	@Override
	public void start(Attributes attributes) {
		ConfigData.SiteConfig config = result.new SiteConfig();
		// Becoming the last entry makes this the target for every field listener until the next
		// site opens; attributes are ignored.
		items.add(config);
	}

}
