/*
 * Success callback for removing a favorite: it deletes the asset's local preference entry and
 * resets the listener's button to its unfavorited state.
 */
package com.allavel.krtvapp;

import android.content.Context;

import com.allavel.common.PreferenceSettings;
import com.allavel.common.task.SuccessCallback;
import com.allavel.user.favorite.AttentionPrefs;

import java.util.Map;

final class CancelFavoriteSuccessCallback extends SuccessCallback
{
  final FavoriteClickListener4 owner;

  CancelFavoriteSuccessCallback(FavoriteClickListener4 paramFavoriteClickListener4)
  {
    this.owner = paramFavoriteClickListener4;
  }

  @Override
  public final void onSuccess(Context paramContext, Map<String, Object> paramMap)
  {
    // The entry is keyed by the id of activity.asset inside the AttentionPrefs preference file.
    PreferenceSettings.removePref(this.owner.activity.getApplication(), AttentionPrefs.prefsName, String.valueOf(this.owner.activity.asset.getAssetId()));
    // Setting the tag back to the favorites string makes FavoriteClickListener4 take the add
    // branch on the next click.
    this.owner.button.setTag(this.owner.activity.getString(R.string.favorites));
    this.owner.button.setText(this.owner.activity.getString(R.string.favorites));
    this.owner.button.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_fav, 0, 0);
    this.owner.activity.showToast("取消追剧");
    AttentionPrefs.needsSync = true;
  }
}
