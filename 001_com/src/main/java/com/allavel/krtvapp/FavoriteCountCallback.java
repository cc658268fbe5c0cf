/*
 * Receives the favorites total, stores it in NavigationBar.favoriteCount and, when it is positive,
 * asks NavigationBar.updateHandler to redraw the favorite badge.
 */
package com.allavel.krtvapp;

import android.app.Activity;
import android.os.Message;

import com.allavel.user.favorite.AttentionPrefs;

final class FavoriteCountCallback implements AttentionPrefs.FavoriteResultListener {
	final Activity activity;

	FavoriteCountCallback(Activity activity) {
		this.activity = activity;
	};

	@Override
	public final void onResult(int total) {
		// Negative totals are ignored; a rise, for example from 3 to 5, flags new favorites.
		if (total >= 0) {
			if (total > NavigationBar.favoriteCount) {
				AttentionPrefs.hasNewFavorites = true;
			}
			NavigationBar.favoriteCount = total;
		}
		if (total > 0) {
			Message msg = Message.obtain(NavigationBar.updateHandler);
			msg.what = R.id.v_update_favorite;
			msg.obj = activity;
			msg.arg1 = total;
			msg.sendToTarget();
		}
	}
}
