/*
 * When loading favorites fails, falls back to loadLocalFavorites, flags AttentionPrefs for a later
 * sync and shows a retry toast.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.ErrorCallback;
import com.allavel.user.favorite.AttentionPrefs;

final class LoadFailCallback extends ErrorCallback {
	
	final MyViewsActivity activity;
	
	LoadFailCallback(MyViewsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onError(Context context, Exception exp) {

		activity.loadLocalFavorites();

		// LoginCheckTask reads this flag, syncs, and only then clears it.
		AttentionPrefs.needsSync = true;

		Toast.makeText(context, "追剧加载失败,请重试!", Toast.LENGTH_SHORT).show();
	}
}
