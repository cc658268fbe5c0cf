/*
 * Handles a click on the second option by submitting vote "2" through the owning AssetActivity.
 */
package com.allavel.krtvapp;

import android.view.View;

final class SecondOptionClickListener
  implements View.OnClickListener
{
  final AssetActivity activity;

  SecondOptionClickListener(AssetActivity paramAssetActivity)
  {
    this.activity = paramAssetActivity;
  }

  public final void onClick(View paramView)
  {
    this.activity.submitVote("2");
  }
}
