/*
 * Success callback for AddFavoriteTask: it refreshes the activity's favorite state and switches
 * the favorite button to its favorited look.
 */
package com.allavel.krtvapp;

import android.content.Context;

import com.allavel.common.task.SuccessCallback;
import com.allavel.user.favorite.AttentionPrefs;

import java.util.Map;

class AddFavoriteSuccess extends SuccessCallback {
	private final FavoriteClickListener parent;

	AddFavoriteSuccess(FavoriteClickListener parent) {
		this.parent = parent;
	}

	public void onSuccess(Context context, Map<String, Object> inResults) {
		// 添加关注
		parent.parent.activity.updateFavoriteState("");
		// FavoriteClickListener compares the tag, not the text, with alFavorites, so setting the
		// tag here makes the next click remove the favorite.
		parent.button.setTag(parent.parent.activity
				.getString(R.string.alFavorites));
		parent.button.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.btn_alfav, 0, 0);
		parent.button.setText(parent.parent.activity
				.getString(R.string.alFavorites));
		parent.button.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.btn_alfav, 0, 0);

		AttentionPrefs.needsSync = true;
	}
}
