/*
 * Error callback for the favorite-removal task; it ignores the exception and shows a retry message
 * through the activity's showToast helper.
 */
package com.allavel.krtvapp;

import android.content.Context;

import com.allavel.common.task.ErrorCallback;

final class CancelFavoriteFailureCallback extends ErrorCallback
{
  final FavoriteClickListener4 owner;

  CancelFavoriteFailureCallback(FavoriteClickListener4 paramFavoriteClickListener4)
  {
    this.owner = paramFavoriteClickListener4;
  }

  @Override
  public final void onError(Context paramContext, Exception paramException)
  {
    this.owner.activity.showToast("取消追剧失败,请重试!");
  }
}
