/*
 * Error callback for a follow request that ignores the passed context and exception and always
 * shows a short failure toast on the controller activity's activityRef.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.ErrorCallback;

final class FollowFailureCallback extends ErrorCallback {
  final FavoriteClickListener3 controller;

  FollowFailureCallback(FavoriteClickListener3 paramFavoriteClickListener3)
  {
    super();
    this.controller = paramFavoriteClickListener3;
  }

  @Override
  public final void onError(Context paramContext, Exception paramException)
  {
      Toast.makeText(controller.activity.activityRef, "追剧失败,请重试!", Toast.LENGTH_SHORT).show();
  }
}
