package com.allavel.krtvapp;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.PreferenceSettings;
import com.allavel.common.task.SuccessCallback;
import com.allavel.user.favorite.AttentionPrefs;

import java.util.Map;

final class CancelFollowCallback extends SuccessCallback {
    final FavoriteClickListener3 page;

    CancelFollowCallback(
            FavoriteClickListener3 page) {
        this.page = page;
    }

    /**
     * Removes this asset's id from the stored follow list, resets the button label, and sets
     * AttentionPrefs.needsSync so other screens reload the list.
     */
    @Override
    public void onSuccess(Context context, Map<String, Object> data) {
        PreferenceSettings.removePref(this.page.activity
                .getApplication(), AttentionPrefs.prefsName, String
                .valueOf(((AssetActivity)this.page.activity).asset.getAssetId()));
        this.page.button.setText(this.page.activity.getString(R.string.attention));
        Toast.makeText(((AssetActivity)this.page.activity).activityRef, "取消追剧",
                Toast.LENGTH_SHORT).show();
        AttentionPrefs.needsSync = true;
    }
}
