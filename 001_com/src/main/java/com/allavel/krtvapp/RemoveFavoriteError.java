/*
 * Error callback for RemoveFavoriteTask: it refreshes the activity's favorite state and leaves the
 * button favorited, so the next click retries the removal.
 */
package com.allavel.krtvapp;

import android.content.Context;

import com.allavel.common.task.ErrorCallback;

class RemoveFavoriteError extends ErrorCallback {
	private final FavoriteClickListener parent;

	RemoveFavoriteError(FavoriteClickListener parent) {
		this.parent = parent;
	}

	public void onError(Context context, Exception e) {
		parent.parent.activity.updateFavoriteState("");
	}
}
