/*
 * Success callback for a follow request. It shows a short success toast, changes the follow button
 * text to R.string.alAttention and sets AttentionPrefs.needsSync so the change is flagged.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.SuccessCallback;
import com.allavel.user.favorite.AttentionPrefs;

import java.util.Map;

final class FollowSuccess extends SuccessCallback {
	final FavoriteClickListener2 holder;

	FollowSuccess(FavoriteClickListener2 clickListener2) {
		this.holder = clickListener2;
	}

	@Override
	public final void onSuccess(Context context, Map<String, Object> resultMap) {
		Toast.makeText(this.holder.owner.activity.activity,
		        "追剧成功!", Toast.LENGTH_SHORT)
		        .show();
		this.holder.favoriteButton.setText(holder.owner.activity.getString(R.string.alAttention));
		AttentionPrefs.needsSync = true;
	}
}
