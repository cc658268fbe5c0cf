/*
 * Bottom-bar click handler for the download tab that logs the tap and opens NewDownServiceActivity
 * through an explicit intent.
 */
package com.allavel.krtvapp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.allavel.common.Logger;

final class NavToProfileListener implements View.OnClickListener {
	final Activity activity;

	NavToProfileListener(Activity activity) {
		this.activity = activity;
	};
	
	@Override
	public final void onClick(View v) {
		Logger.log("NavigationBar", "invoking profile");
		Intent intent = new Intent();
		intent.setClass(activity, NewDownServiceActivity.class);
		activity.startActivity(intent);
	}

}
