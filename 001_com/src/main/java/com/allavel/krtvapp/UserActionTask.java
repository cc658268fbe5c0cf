/*
 * Background task that removes the given assets from favorites through AttentionPrefs, reading the
 * app code from the owning FavoriteClickListener3's activity.
 */
package com.allavel.krtvapp;

import android.content.Context;

import com.allavel.common.Asset;
import com.allavel.common.task.ApiTask;
import com.allavel.user.favorite.AttentionPrefs;

import java.util.Map;

/**
 * Removes the given assets from the favorites of this app's code (the cancel-follow path).
 */
final class UserActionTask extends ApiTask {
	final FavoriteClickListener3 owner;
	final Asset[] items;

	UserActionTask(FavoriteClickListener3 owner, Asset[] items) {
		this.owner = owner;
		this.items = items;
	}
	
	@Override
	public int execute(Context context, Map<String, Object> data)
			throws Exception {
		AttentionPrefs settings = AttentionPrefs.getInstance();
		// Always returns 0, and any exception from removeFavorites propagates out of execute.
		settings.removeFavorites(owner.activity.getString(R.string.appcode), context, items);
		return 0;
	}

}
