/*
 * Sends the user from the exchange tab list back to the home screen of the app build that is
 * running, chosen by substring tests on the package name, and then finishes the exchange activity.
 * Example: a package starting "com.allavel.hdtogoapp" fails the first two tests and opens
 * IndexActivity.
 */
package com.allavel.krtvapp;

import android.content.Intent;
import android.view.View;

final class ExchangeHomeClickListener implements View.OnClickListener {
	final ExchangeTabListActivity activity;
	
	ExchangeHomeClickListener(ExchangeTabListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String pkgname  = activity.getPackageName();
        Intent intent = new Intent();
        
        // The order matters: "com.allavel.vodapp4pad7in" also contains "com.allavel.vodapp", so it
        // is caught by the earlier branch. With no match, the intent has no target class.
        if (pkgname.contains("com.allavel.shortvideo.mv")){
        	intent.setClassName(activity.getApplicationContext(), "com.allavel.shortvideo.mv.ShortvideoTabActivity");
        }else if (pkgname.contains("com.allavel.krtvapp")){
        	intent.setClassName(activity.getApplicationContext(), "com.allavel.krtvapp.MyKSActivity");
        }else if (pkgname.contains("com.allavel.vodapp") || pkgname.contains("com.allavel.hdtogoapp")){
        	intent.setClassName(activity.getApplicationContext(), "com.allavel.vodapp.IndexActivity");
        }else if (pkgname.contains("com.allavel.vodapp4pad7in")){
        	intent.setClassName(activity.getApplicationContext(), "com.allavel.vodapp.IndexActivity");
        }
        
        // FLAG_ACTIVITY_CLEAR_TOP closes activities above an existing instance of the target in
        // the task rather than stacking another copy on top; the "index" extra 0 goes with the
        // intent, and the exchange activity finishes either way.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("index", 0);
        activity.startActivity(intent);
        activity.finish();
		
	}
}
