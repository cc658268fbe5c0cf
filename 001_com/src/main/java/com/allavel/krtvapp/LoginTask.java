/*
 * Background task that adds the given asset to the favorites kept by AttentionPrefs, keyed by the
 * app code string and using the owning AssetActivity's activityRef. It stores no result entry and
 * returns 0.
 */
package com.allavel.krtvapp;

import android.content.Context;

import com.allavel.common.Asset;
import com.allavel.common.task.ApiTask;
import com.allavel.user.favorite.AttentionPrefs;

import java.util.Map;

final class LoginTask extends ApiTask {
	final FavoriteClickListener3 owner;
	final Asset service;

	LoginTask(final FavoriteClickListener3 owner,
			final Asset service) {
		this.owner = owner;
		this.service = service;
	}

	@Override
	public final int execute(final Context context,
			final Map<String, Object> out) throws Exception {
		AttentionPrefs.getInstance();
		AttentionPrefs.addFavorite(owner.activity
				.getString(R.string.appcode),
				((AssetActivity) owner.activity).activityRef, service);
		return 0;
	}
}
