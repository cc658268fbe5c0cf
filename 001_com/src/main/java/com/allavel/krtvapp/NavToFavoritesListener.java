/*
 * Bottom-bar click handler that opens MyKSActivity; FLAG_ACTIVITY_CLEAR_TOP closes the activities
 * above an existing instance in the task instead of stacking another copy.
 */
package com.allavel.krtvapp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.allavel.common.Logger;

final class NavToFavoritesListener implements View.OnClickListener {
	final Activity activity;

	NavToFavoritesListener(Activity activity) {
		this.activity = activity;
	};
	
	@Override
	public final void onClick(View v) {
		Logger.log("NavigationBar", "invoking favorites");
		Intent intent = new Intent();
		intent.setClass(activity, MyKSActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}

}
