/*
 * Success callback for an unfollow request. It removes the asset's entry from the attention
 * preferences, resets the follow button text to R.string.attention and shows a short toast. It
 * also sets AttentionPrefs.needsSync so the change is flagged.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.PreferenceSettings;
import com.allavel.common.task.SuccessCallback;
import com.allavel.user.favorite.AttentionPrefs;

import java.util.Map;

final class CancelFollowSuccess extends SuccessCallback {
	final FavoriteClickListener2 holder;

	CancelFollowSuccess(FavoriteClickListener2 clickListener2) {
		this.holder = clickListener2;
	}

	@Override
	public final void onSuccess(Context context, Map<String, Object> resultMap) {
		int attentionWayId = R.string.attention;
		// The key is the asset id as a decimal string; for example, id 42 removes key "42".
		PreferenceSettings.removePref(this.holder.owner.activity.getApplication(),
				AttentionPrefs.prefsName, String.valueOf(this.holder.owner.activity.asset
						.getAssetId()));
		
		
		final MovieAssetActivity movieAssetActivity = this.holder.owner.activity;
		this.holder.favoriteButton.setText(movieAssetActivity.getString(attentionWayId));
		  
		Toast.makeText(this.holder.owner.activity.activity,
				 "取消追剧" , Toast.LENGTH_SHORT)
				 .show();
		AttentionPrefs.needsSync = true;
		
	}
}
