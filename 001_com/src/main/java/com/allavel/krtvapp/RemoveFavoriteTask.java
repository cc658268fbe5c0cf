/*
 * Task body that removes the given assets from favorites through AttentionPrefs, using the appcode
 * string resource and the task's context argument. FavoriteClickListener passes a one-element
 * array.
 */
package com.allavel.krtvapp;

import android.content.Context;

import com.allavel.common.Asset;
import com.allavel.common.task.ApiTask;
import com.allavel.user.favorite.AttentionPrefs;

import java.util.Map;

class RemoveFavoriteTask extends ApiTask {
	private final FavoriteClickListener parent;
	private final Asset[] sessions;

	RemoveFavoriteTask(FavoriteClickListener parent, Asset[] sessions) {
		this.parent = parent;
		this.sessions = sessions;
	}

	public int execute(Context context, Map<String, Object> inParams) throws Exception {
		AttentionPrefs.getInstance();
		AttentionPrefs.removeFavorites(parent.parent.activity.getString(R.string.appcode), context, this.sessions);
		return 0;
	}
}
