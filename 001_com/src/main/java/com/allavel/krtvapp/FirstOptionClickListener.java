/*
 * Handles a click on the first option by submitting vote "1" through the owning AssetActivity.
 */
package com.allavel.krtvapp;

import android.view.View;

final class FirstOptionClickListener
  implements View.OnClickListener
{
  final AssetActivity activity;

  FirstOptionClickListener(AssetActivity paramAssetActivity)
  {
    this.activity = paramAssetActivity;
  }

  public final void onClick(View paramView)
  {
    this.activity.submitVote("1");
  }
}
