package com.allavel.krtvapp;

import android.content.Context;

import com.allavel.common.Asset;
import com.allavel.common.async.ApiTask;
import com.allavel.user.favorite.AttentionPrefs;

import java.util.Map;

/**
 * Adds the given assets to favorites for this app's code.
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
		settings.addFavorites(owner.activity.getString(R.string.appcode), context, items);
		return 0;
	}

}
