/*
 * Click handler for the go-home button. It starts a component in this app's package with extra
 * index 0 and CLEAR_TOP, then finishes the current activity.
 */
package com.allavel.krtvapp;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

class GoHomeClickListener implements View.OnClickListener {
	private final LoadAssetSuccess parent;
	GoHomeClickListener(LoadAssetSuccess parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setComponent(new ComponentName(parent.activity.getApplicationContext().getPackageName(),
				""));
		intent.putExtra("index", 0);
		// With FLAG_ACTIVITY_CLEAR_TOP, if the target is already in the task, the activities above
		// it are closed instead of a new copy being stacked on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		parent.activity.startActivity(intent);
		parent.activity.finish();
	}
}
