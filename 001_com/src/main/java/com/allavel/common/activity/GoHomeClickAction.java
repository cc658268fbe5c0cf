package com.allavel.common.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

/**
 * Opens the main screen at its first tab and closes this screen.
 */
final class GoHomeClickAction implements View.OnClickListener {
	final Activity activity;

	GoHomeClickAction(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setComponent(new ComponentName(activity.getPackageName(), "com.allavel.krtvapp.MyKSActivity"));
		intent.putExtra("index", 0);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.finish();
	}
}
