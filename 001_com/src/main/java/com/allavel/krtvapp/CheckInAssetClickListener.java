/*
 * Click handler that opens CheckInActivity for the current asset and passes its ids, name,
 * secondary title, type, key and photo URL as intent extras.
 */
package com.allavel.krtvapp;

import android.content.Intent;
import android.view.View;

import com.allavel.common.AssetInfo;
import com.allavel.other.CheckInActivity;
import com.allavel.other.CheckInMethods;

final class CheckInAssetClickListener
  implements View.OnClickListener
{
  final MovieEpisodeActivity activity;

  CheckInAssetClickListener(MovieEpisodeActivity paramMovieEpisodeActivity)
  {
    this.activity = paramMovieEpisodeActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    CheckInMethods localCheckInMethods = new CheckInMethods();
    // Any exception raised while reading the asset or starting the activity, such as a null title
    // reaching trim, is caught below.
    try
    {
      Intent localIntent = new Intent();
      localIntent.setClass(this.activity.context, CheckInActivity.class);
      // Here itemid comes straight from getItemId, unlike CheckInClickListener2, which parses it
      // from CheckInMethods.getAssetNumber.
      localIntent.putExtra("itemid", this.activity.asset.getItemId());
      localIntent.putExtra("assetid", this.activity.asset.getAssetId());
      AssetInfo localAssetInfo1 = this.activity.asset;
      AssetInfo localAssetInfo2 = this.activity.asset;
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
      // The failure is reported through CheckInMethods.showResultToast with code 2 and the
      // activity's context.
      localCheckInMethods.showResultToast(2, this.activity.context);
    }
  }
}
