/*
 * Back key handler for the download dialog that marks the current download thread as no longer
 * running and cancels the dialog. It returns false, so the event is never consumed and other keys
 * pass through untouched.
 */
package com.allavel.ksfamily;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.allavel.common.Logger;

final class DownloadCancelKeyListener
  implements DialogInterface.OnKeyListener
{
  final KSFamilyListActivity activity;

  DownloadCancelKeyListener(KSFamilyListActivity paramKSFamilyListActivity)
  {
    this.activity = paramKSFamilyListActivity;
  }

  public final boolean onKey(DialogInterface paramDialogInterface, int paramInt, KeyEvent paramKeyEvent)
  {
    if (paramInt == KeyEvent.KEYCODE_BACK)
    {
      this.activity.threadRunning.put(this.activity.downloadThreadId, false);
      Logger.debug(KSFamilyListActivity.logTag, "downloadThreadID = " + this.activity.downloadThreadId);
      paramDialogInterface.cancel();
    }
    return false;
  }
}
