/*
 * Syncs favorites through AttentionPrefs only when the shared needsSync flag is set, then clears
 * the flag. If the sync throws, the flag stays set for the next run.
 */
package com.allavel.krtvapp;

import android.content.Context;

import com.allavel.common.task.ApiTask;
import com.allavel.user.favorite.AttentionPrefs;

import java.util.Map;

final class LoginCheckTask extends ApiTask {
        
	final MyViewsActivity activity;
	
	LoginCheckTask(MyViewsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final int execute(Context context, Map<String, Object> params) throws Exception {
		if(AttentionPrefs.needsSync) {
			AttentionPrefs.getInstance();
			AttentionPrefs.syncFavorites(activity.getString(R.string.appcode), context);
			AttentionPrefs.needsSync = false;
		}
		return 0;
	}
}
