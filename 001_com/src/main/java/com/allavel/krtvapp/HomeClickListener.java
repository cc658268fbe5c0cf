/*
 * Returns to the home screen of whichever app hosts this code. The target activity class is chosen
 * from substrings of the package name. The intent is started with CLEAR_TOP, and then this screen
 * finishes.
 */
package com.allavel.krtvapp;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class HomeClickListener implements View.OnClickListener {
	final DownloadExploreListActivity activity;
	
	HomeClickListener(DownloadExploreListActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		String packageName = this.activity.context.getPackageName();
		Intent intent = new Intent();
		// The checks run in order and the first match wins. A package that matches none leaves the
		// intent without a target class but still sends it.
		if (packageName.contains("com.allavel.shortvideo.mv"))
			intent.setClassName(activity.getApplicationContext(),
					"com.allavel.shortvideo.mv.ShortvideoTabActivity");
		else if (packageName
				.contains("com.allavel.krtvapp"))
			intent.setClassName(activity.getApplicationContext(),
					"com.allavel.krtvapp.MyKSActivity");
		else if (packageName.contains("com.allavel.vodapp")
				|| packageName.contains("com.allavel.hdtogoapp")
				|| packageName.contains("com.allavel.vodapp4pad7in"))
			intent.setClassName(activity.getApplicationContext(),
					"com.allavel.vodapp.IndexActivity");

		intent.setAction("com.kuaishou.index");
		intent.setData(Uri.parse(activity.getApplicationContext().getPackageName() + ":"));
		intent.putExtra("index", 0);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.activity.startActivity(intent);
		this.activity.finish();

	}
}
