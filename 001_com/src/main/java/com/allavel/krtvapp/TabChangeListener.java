package com.allavel.krtvapp;

import android.content.Context;
import android.widget.TabHost;

import com.allavel.common.TabHelper;

/**
 * Passes every tab change on to TabHelper.
 */
final class TabChangeListener implements TabHost.OnTabChangeListener {
	final ExchangeTabListActivity activity;

	TabChangeListener(ExchangeTabListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabChanged(String tabId) {
		TabHelper.handleTabChange((Context) this.activity);
	}
}
