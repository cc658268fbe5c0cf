/*
 * Task body for adding the current asset to favorites. FavoriteClickListener queues it on a
 * LoadingDialog, and its outcomes go to AddFavoriteSuccess and AddFavoriteError.
 */
package com.allavel.krtvapp;

import android.content.Context;

import com.allavel.common.Asset;
import com.allavel.common.task.ApiTask;
import com.allavel.user.favorite.AttentionPrefs;

import java.util.Map;

class AddFavoriteTask extends ApiTask {
	private final FavoriteClickListener parent;
	private final Asset session;

	AddFavoriteTask(FavoriteClickListener parent, Asset session) {
		this.parent = parent;
		this.session = session;
	}

	public int execute(Context context, Map<String, Object> inParams) throws Exception {
		AttentionPrefs.getInstance();
		// Passes the appcode string resource, the copied asset and the activity's context field,
		// not the context argument.
		AttentionPrefs.addFavorite(parent.parent.activity
				.getString(R.string.appcode), parent.parent.activity.context, session);
		return 0;
	}
}
