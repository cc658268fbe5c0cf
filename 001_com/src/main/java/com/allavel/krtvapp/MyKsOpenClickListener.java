/*
 * Opens MyKSActivity from the asset list with CLEAR_TOP, passing index 1 and the list's assetType
 * as extras.
 */
package com.allavel.krtvapp;

import android.content.Intent;
import android.view.View;

final class MyKsOpenClickListener implements View.OnClickListener {
	final AssetListActivity activity;

	MyKsOpenClickListener(AssetListActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(activity.activity, MyKSActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("index", 1);
		intent.putExtra("assettype", activity.assetType);
		activity.activity.startActivity(intent);
	}
}
