/*
 * On click, opens a share dialog for the activity's current asset, labeled with the app name. The
 * share type is a string resource parsed with Integer.valueOf, so a non-numeric value throws
 * NumberFormatException.
 */
package com.allavel.krtvapp;

import android.view.View;

import com.allavel.shareclass.ShareHelper;
import com.allavel.user.UserService;

final class ShareClickListener6
  implements View.OnClickListener
{
  final AssetActivity activity;

  ShareClickListener6(AssetActivity paramAssetActivity)
  {
    this.activity = paramAssetActivity;
  }

  public final void onClick(View paramView)
  {
    new ShareHelper(this.activity.activityRef, this.activity.getString(R.string.app_name)).showShareDialog(UserService.getInstance(), this.activity.asset, Integer.valueOf(this.activity.getString(R.string.sharetype)).intValue());
  }
}
