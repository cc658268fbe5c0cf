/*
 * Background task body that fetches folder ads into the activity and sets pendingAdCount, the
 * number of tabs RelativeTabBuilder will build.
 */
package com.allavel.krtvapp;

import android.content.Context;

import com.allavel.common.task.ApiTask;

import java.util.Map;

final class RelativeAdLoadTask extends ApiTask {
	final MovieEpisodeActivity activity;

	RelativeAdLoadTask(MovieEpisodeActivity movieEpisodeActivity) {
		this.activity = movieEpisodeActivity;
	}

	@Override
	public final int execute(Context context, Map<String, Object> params) throws Exception {
		activity.folderAds = activity.fetchTabAds();
		// A null or empty folder list counts as zero; for example, 3 name ads and no folder ads
		// give 3.
		if (activity.folderAds != null && activity.folderAds.size() > 0) {
			activity.pendingAdCount = (activity.nameAds.size() + activity.folderAds.size());
		} else {
			activity.pendingAdCount = activity.nameAds.size();
		}
		return  0;
	}
}
