package com.allavel.krtvapp;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * Records an "applist_click" analytics event tagged with the asset type, then shows the dialog of
 * the app described by params.
 */
final class AppListClickListener implements View.OnClickListener {
	final MovieEpisodeHandler host;
	final Map params;

	AppListClickListener(MovieEpisodeHandler host, Map params) {
		this.host = host;
		this.params = params;
	}

	@Override
	public final void onClick(View view) {
		// The event is logged before the dialog opens.
		MobclickAgent.onEvent(host.activity.context, "applist_click", host.activity.assetType);
		host.activity.showRelativeAppDialog(params);
	}
}
