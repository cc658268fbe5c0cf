/*
 * Dialog button handler for one app that branches on its status. Status 0 or 2 closes this dialog
 * and opens the download dialog, and status 1 launches the installed package. Any other status
 * does nothing and leaves the dialog open.
 */
package com.allavel.ksfamily;

import android.content.DialogInterface;

final class AppActionListener
  implements DialogInterface.OnClickListener
{
  final KSFamilyListActivity activity;
  final AppInfo app;

  AppActionListener(KSFamilyListActivity paramKSFamilyListActivity, AppInfo paramAppInfo)
  {
    this.activity = paramKSFamilyListActivity;
    this.app = paramAppInfo;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    if ((this.app.getStatus() == 0) || (this.app.getStatus() == 2))
    {
      paramDialogInterface.dismiss();
      this.activity.showDownloadDialog(this.app);
    }
    else if (this.app.getStatus() == 1)
    {
      this.activity.launchApp(this.app.getPackageName());
    }
  }
}
