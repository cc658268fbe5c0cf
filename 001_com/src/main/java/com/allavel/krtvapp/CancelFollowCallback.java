package com.allavel.krtvapp;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.PreferenceSettings;
import com.allavel.common.task.SuccessCallback;
import com.allavel.user.attention.AttentionPrefs;

import java.util.Map;

final class CancelFollowCallback extends SuccessCallback {
    final FavoriteClickListener3 page;

    CancelFollowCallback(
            FavoriteClickListener3 page) {
        this.page = page;
    }

    /**
     * Removes this asset's id from the stored follow list, resets the button label, and sets
     * AttentionPrefs.changed so other screens reload the list.
     */
    @Override
    public void onSuccess(Context context, Map<String, Object> data) {
        PreferenceSettings.removeValue(this.page.activity
                .getApplication(), AttentionPrefs.attentionKey, String
                .valueOf(((AssetActivity)this.page.activity).asset.getAssetId()));
        this.page.button.setText(this.page.activity.getString(R.string.attention));
        Toast.makeText(((AssetActivity)this.page.activity).activityRef, "取消追剧",
                Toast.LENGTH_SHORT).show();
        AttentionPrefs.changed = true;
    }
}
