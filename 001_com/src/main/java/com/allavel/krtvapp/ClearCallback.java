/*
 * Success callback that empties the activity's downloadingEpisodes and then calls
 * refreshDownloadedEpisodes, in that order, so the refresh sees the cleared collection.
 */
package com.allavel.krtvapp;

import android.content.Context;

import com.allavel.common.task.SuccessCallback;

import java.util.Map;

final class ClearCallback extends SuccessCallback {
	private GatherViewPagerActivity activity;
	
	ClearCallback(GatherViewPagerActivity vpActivity){
		this.activity = vpActivity;
	}
	
	@Override
	public final void onSuccess(Context context, Map<String, Object> data) {
		activity.downloadingEpisodes.clear();
		activity.refreshDownloadedEpisodes();
	}
}
