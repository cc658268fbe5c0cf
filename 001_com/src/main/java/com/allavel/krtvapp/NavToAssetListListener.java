/*
 * Bottom-bar click handler that logs the tap and opens AssetListActivity with a plain explicit
 * intent, adding no flags or extras.
 */
package com.allavel.krtvapp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.allavel.common.Logger;

final class NavToAssetListListener implements View.OnClickListener {
	final Activity activity;

	NavToAssetListListener(Activity activity) {
		this.activity = activity;
	};
	
	@Override
	public final void onClick(View v) {
		Logger.log("NavigationBar","invoking content");
		Intent intent = new Intent();
		intent.setClass(activity, AssetListActivity.class);
		activity.startActivity(intent);
	}

}
