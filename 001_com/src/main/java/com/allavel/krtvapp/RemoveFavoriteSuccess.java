/*
 * Success callback for RemoveFavoriteTask that clears the stored favorite for the asset and turns
 * the button back to its unfavorited state.
 */
package com.allavel.krtvapp;

import android.content.Context;

import com.allavel.common.PreferenceSettings;
import com.allavel.common.task.SuccessCallback;
import com.allavel.user.favorite.AttentionPrefs;

import java.util.Map;

class RemoveFavoriteSuccess extends SuccessCallback {
	private final FavoriteClickListener parent;

	RemoveFavoriteSuccess(FavoriteClickListener parent) {
		this.parent = parent;
	}

	public void onSuccess(Context context, Map<String, Object> inResults) {
		// 取消关注
		PreferenceSettings.removePref(parent.parent.activity
				.getApplication(), AttentionPrefs.prefsName,
				String.valueOf(parent.parent.activity.assetInfo.getAssetId()));
		// LoadAssetSuccess checks the per-asset-id entry removed above on the next load, and
		// resetting the tag to favorites makes the next click add again.
		parent.button.setTag(parent.parent.activity
				.getString(R.string.favorites));
		parent.button.setText(parent.parent.activity
				.getString(R.string.favorites));
		parent.button.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.btn_fav, 0, 0);
		parent.parent.activity.updateFavoriteState("");
		AttentionPrefs.needsSync = true;
	}
}
