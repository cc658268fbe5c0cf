/*
 * Background task body for the remove branch of FavoriteClickListener4: it passes the app code,
 * the task's context and the given assets to AttentionPrefs.removeFavorites, and returns 0.
 */
package com.allavel.krtvapp;

import android.content.Context;

import com.allavel.common.Asset;
import com.allavel.common.task.ApiTask;
import com.allavel.user.favorite.AttentionPrefs;

import java.util.Map;

final class SyncFavoriteTask2 extends ApiTask
{
  final FavoriteClickListener4 owner;
  final Asset[] syncItems;

  SyncFavoriteTask2(FavoriteClickListener4 paramFavoriteClickListener4, Asset[] paramArrayOfAsset)
  {
    this.owner = paramFavoriteClickListener4;
    this.syncItems = paramArrayOfAsset;
  }

  @Override
  public final int execute(Context paramContext, Map<String, Object> paramMap)
    throws Exception
  {
    AttentionPrefs.getInstance();
    // Unlike AddFavoriteTask2, this uses the context handed to execute rather than the activity's
    // context.
    AttentionPrefs.removeFavorites(this.owner.activity.getString(R.string.appcode), paramContext, this.syncItems);
    return 0;
  }
}
