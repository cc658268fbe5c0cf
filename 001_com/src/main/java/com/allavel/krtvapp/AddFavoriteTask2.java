/*
 * Background task body for adding one asset to favorites: it passes the app code string, the
 * activity's context and the asset to AttentionPrefs.addFavorite, and returns 0.
 */
package com.allavel.krtvapp;

import android.content.Context;

import com.allavel.common.Asset;
import com.allavel.common.task.ApiTask;
import com.allavel.user.favorite.AttentionPrefs;

import java.util.Map;

final class AddFavoriteTask2 extends ApiTask
{
  final FavoriteClickListener4 owner;
  final Asset item;

  AddFavoriteTask2(FavoriteClickListener4 paramFavoriteClickListener4, Asset paramAsset)
  {
    this.owner = paramFavoriteClickListener4;
    this.item = paramAsset;
  }

  @Override
  public final int execute(Context paramContext, Map<String, Object> paramMap)
    throws Exception
  {
    AttentionPrefs.getInstance();
    // Uses the activity's context rather than the paramContext given to execute, unlike
    // SyncFavoriteTask2.
    AttentionPrefs.addFavorite(this.owner.activity.getString(R.string.appcode), this.owner.activity.context, this.item);
    return 0;
  }
}
