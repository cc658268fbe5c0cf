/*
 * Error callback for the add-to-favorites task: whatever the exception, it shows a short retry
 * toast using the listener's activity context instead of the context it is passed.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.ErrorCallback;

final class AddFavoriteFailureCallback extends ErrorCallback
{
  final FavoriteClickListener4 owner;

  AddFavoriteFailureCallback(FavoriteClickListener4 paramFavoriteClickListener4)
  {
    this.owner = paramFavoriteClickListener4;
  }

  @Override
  public final void onError(Context paramContext, Exception paramException)
  {
    Toast.makeText(this.owner.activity.context, "追剧失败,请重试!", Toast.LENGTH_SHORT).show();
  }
}
