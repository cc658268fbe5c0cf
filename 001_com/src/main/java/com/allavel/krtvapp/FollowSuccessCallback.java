/*
 * Success callback for a follow request that shows a short success toast and changes the
 * controller's button label to the alAttention string. It also raises the shared
 * AttentionPrefs.needsSync flag. Neither the passed context nor the result map is read.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.SuccessCallback;
import com.allavel.user.favorite.AttentionPrefs;

import java.util.Map;

final class FollowSuccessCallback extends SuccessCallback {
  final FavoriteClickListener3 controller;
  
  FollowSuccessCallback(FavoriteClickListener3 paramFavoriteClickListener3)
  {
    super();
    this.controller = paramFavoriteClickListener3;
  }

  @Override
  public final void onSuccess(Context paramContext, Map<String,Object> paramMap)
  {
      Toast.makeText(controller.activity.activityRef, "追剧成功!", Toast.LENGTH_SHORT).show();
      controller.button.setText(controller.activity.getString(com.allavel.R.string.alAttention));
      AttentionPrefs.needsSync = true;
  }
}
