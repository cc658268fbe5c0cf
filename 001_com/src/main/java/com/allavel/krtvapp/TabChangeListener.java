/*
 * Forwards every tab switch of a TabHost to TabHelper.handleTabChange with the activity given at
 * construction; the tab id is not used.
 */
package com.allavel.krtvapp;

import android.app.Activity;
import android.widget.TabHost;

import com.allavel.common.TabHelper;

public final class TabChangeListener implements TabHost.OnTabChangeListener {
	final Activity activity;

	public TabChangeListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabChanged(String tabId) {
		TabHelper.handleTabChange(this.activity);
	}
}
