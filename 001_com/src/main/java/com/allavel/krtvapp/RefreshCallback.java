/*
 * Calls loadLocalFavorites on the MyViewsActivity after its task succeeds, ignoring the result
 * map.
 */
package com.allavel.krtvapp;

import android.content.Context;

import com.allavel.common.task.SuccessCallback;

import java.util.Map;

final class RefreshCallback extends SuccessCallback {
        
	final MyViewsActivity activity;
	
	RefreshCallback(MyViewsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onSuccess(Context context, Map<String, Object> result) {
		activity.loadLocalFavorites();
	}
}
