package com.allavel.ksfamily;

import android.content.DialogInterface;

import com.allavel.common.Logger;

final class DownloadCancelListener
  implements DialogInterface.OnClickListener
{
  final KSFamilyListActivity activity;

  DownloadCancelListener(KSFamilyListActivity paramKSFamilyListActivity)
  {
    this.activity = paramKSFamilyListActivity;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.downloadFlags.put(this.activity.downloadThreadId, false);
    Logger.debug(KSFamilyListActivity.TAG, "downloadThreadID = " + this.activity.downloadThreadId);
    paramDialogInterface.cancel();
  }
}
