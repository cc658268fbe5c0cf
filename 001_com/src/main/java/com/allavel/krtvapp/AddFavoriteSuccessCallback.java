/*
 * Success callback for the add-to-favorites task: it confirms with a toast and switches the
 * listener's button into its favorited state.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.SuccessCallback;
import com.allavel.user.favorite.AttentionPrefs;

import java.util.Map;

final class AddFavoriteSuccessCallback extends SuccessCallback
{
  final FavoriteClickListener4 owner;

  AddFavoriteSuccessCallback(FavoriteClickListener4 paramFavoriteClickListener4)
  {
    this.owner = paramFavoriteClickListener4;
  }

  @Override
  public final void onSuccess(Context paramContext, Map<String, Object> paramMap)
  {
    Toast.makeText(this.owner.activity.context, "追剧成功!", Toast.LENGTH_SHORT).show();
    // FavoriteClickListener4 compares the tag, not the text, to decide that the next click removes
    // the favorite instead of adding it.
    this.owner.button.setTag(this.owner.activity.getString(R.string.alFavorites));
    this.owner.button.setText(this.owner.activity.getString(R.string.alFavorites));
    this.owner.button.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_alfav, 0, 0);
    // Sets the shared static flag that FavoriteClickListener4 also raises before it starts each
    // request.
    AttentionPrefs.needsSync = true;
  }
}
