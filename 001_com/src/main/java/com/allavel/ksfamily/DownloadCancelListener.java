/*
 * Cancel button handler for the download dialog. It sets the running flag for downloadThreadId to
 * false, logs that id and cancels the dialog, matching the back key path.
 */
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
    this.activity.threadRunning.put(this.activity.downloadThreadId, false);
    Logger.debug(KSFamilyListActivity.logTag, "downloadThreadID = " + this.activity.downloadThreadId);
    paramDialogInterface.cancel();
  }
}
