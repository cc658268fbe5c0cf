/*
 * Click handler that opens CheckInActivity for the current asset with the same extras as
 * CheckInAssetClickListener, except that itemid comes from the asset number.
 */
package com.allavel.krtvapp;

import android.content.Intent;
import android.view.View;

import com.allavel.common.AssetInfo;
import com.allavel.other.CheckInActivity;
import com.allavel.other.CheckInMethods;

final class CheckInClickListener2
  implements View.OnClickListener
{
  final MovieEpisodeActivity activity;

  CheckInClickListener2(MovieEpisodeActivity paramMovieEpisodeActivity)
  {
    this.activity = paramMovieEpisodeActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    new CheckInMethods();
    try
    {
      Intent localIntent = new Intent();
      localIntent.setClass(this.activity.context, CheckInActivity.class);
      // getAssetNumber must return decimal digits; otherwise Long.parseLong throws
      // NumberFormatException, and the catch turns that into a network-problem toast.
      localIntent.putExtra("itemid", Long.parseLong(CheckInMethods.getAssetNumber(this.activity.asset)));
      localIntent.putExtra("assetid", this.activity.asset.getAssetId());
      AssetInfo localAssetInfo1 = this.activity.asset;
      AssetInfo localAssetInfo2 = this.activity.seriesAsset;
      // The name is looked up from activity.asset.
      localIntent.putExtra("assetname", CheckInMethods.getAssetName(localAssetInfo1, this.activity.getApplication()));
      localIntent.putExtra("assetcode", this.activity.asset.getSecondaryTitle().trim());
      localIntent.putExtra("assettype", this.activity.asset.getAssetType().trim());
      localIntent.putExtra("assetKey", this.activity.asset.getKey().trim());
      localIntent.putExtra("bigimageurl", this.activity.asset.getPhotoUrl());
      this.activity.startActivity(localIntent);
      return;
    }
    catch (Exception localException)
    {
      // Every failure in the block, whatever its cause, shows the same network_problem string
      // through the activity's showToast.
      this.activity.showToast(this.activity.getString(R.string.network_problem));
    }
  }
}
