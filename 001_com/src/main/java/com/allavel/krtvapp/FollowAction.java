/*
 * Task body for following an asset: it adds the stored asset as a favorite under the app-code
 * string resource and returns 0. Exceptions from AttentionPrefs propagate out of execute.
 */
package com.allavel.krtvapp;

import android.content.Context;

import com.allavel.common.Asset;
import com.allavel.common.task.ApiTask;
import com.allavel.user.favorite.AttentionPrefs;

import java.util.Map;

final class FollowAction extends ApiTask {
	final FavoriteClickListener2 holder;
	final Asset callback;

	FollowAction(FavoriteClickListener2 clickListener2,
			Asset paramAsset) {
		this.holder = clickListener2;
		this.callback = paramAsset;
	}

	@Override
	public final int execute(Context context, Map<String, Object> params)
			throws Exception {
		AttentionPrefs.getInstance();
		AttentionPrefs.addFavorite(holder.owner.activity.getString(R.string.appcode),
				holder.owner.activity.activity, this.callback);
		return 0;
	}
}
