package com.allavel.other;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Click handler that sends the user back to the host app's main screen and closes the current
 * screen (settings, game centre).
 */
final class LaunchAppClickListener implements View.OnClickListener {
	final Activity activity;

	LaunchAppClickListener(Activity paramActivity) {
		this.activity = paramActivity;
	}

	public final void onClick(View paramView) {
		String str = this.activity.getPackageName();
		Intent localIntent = new Intent();
		// Matches by substring of the running package name, so order matters: the first branch
		// that matches decides the target activity.
		if (str.contains("com.allavel.shortvideo.mv")) {
			localIntent.setClassName(this.activity.getApplicationContext(), "com.allavel.shortvideo.mv.ShortvideoTabActivity");
		}else if (str.contains("com.allavel.krtvapp")) {
			localIntent.setClassName(this.activity.getApplicationContext(), "com.allavel.krtvapp.MyKSActivity");
		} else if (str.contains("com.allavel.vodapp") | str.contains("com.allavel.hdtogoapp") | str.contains("com.allavel.vodapp4pad7in")) {
			// The last two branches build the same intent, so any package not listed above also
			// goes through the "com.kuaishou.index" action.
			localIntent.setAction("com.kuaishou.index");
			localIntent.setData(Uri.parse(this.activity.getApplicationContext().getPackageName() + ":"));
		} else {
			localIntent.setAction("com.kuaishou.index");
			localIntent.setData(Uri.parse(this.activity.getApplicationContext().getPackageName() + ":"));
		}
		// An existing instance of the target is reused and the activities above it are removed.
		localIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		localIntent.putExtra("index", 0);
		this.activity.startActivity(localIntent);
		this.activity.finish();
	}
}
