/*
 * Failure handler for cancelling a follow: it shows a retry toast through the activityRef of the
 * owner's activity, which must be an AssetActivity or the cast throws.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.ErrorCallback;

final class CancelFollowErrorCallback extends ErrorCallback {
	final FavoriteClickListener3 owner;

	CancelFollowErrorCallback(final FavoriteClickListener3 owner) {
		this.owner = owner;
	}

	@Override
	public final void onError(final Context context,
			final Exception e) {
		Toast.makeText(
				((AssetActivity) owner.activity).activityRef,
				"取消追剧失败,请重试!", Toast.LENGTH_SHORT).show();
	}
}
