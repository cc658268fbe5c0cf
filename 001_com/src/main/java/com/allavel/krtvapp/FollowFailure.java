/*
 * Error callback for a follow request that shows a short toast telling the user that following
 * failed and asking them to retry.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.ErrorCallback;

final class FollowFailure extends ErrorCallback {
	final FavoriteClickListener2 holder;

	FollowFailure(FavoriteClickListener2 clickListener2) {
		this.holder = clickListener2;
	}

	@Override
	public final void onError(Context context, Exception error) {
		Toast.makeText(this.holder.owner.activity.activity,
		        "追剧失败,请重试!", Toast.LENGTH_SHORT)
		        .show();
	}
}
