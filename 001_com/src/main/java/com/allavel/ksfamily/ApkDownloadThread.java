/*
 * Background thread that prepares the download target for one app and then hands the transfer to
 * the activity. The APK path is built from the download directory's parent, the
 * ksfamily_downloadDir resource, the package name and ".apk". Every failure, including the path
 * check, ends in notifyDownloadFailed.
 */
package com.allavel.ksfamily;

import com.allavel.R;
import com.allavel.common.Logger;
import com.allavel.common.PreferenceSettings;

import java.io.File;

final class ApkDownloadThread extends Thread
{
  final KSFamilyListActivity activity;
  final AppInfo app;

  ApkDownloadThread(KSFamilyListActivity paramKSFamilyListActivity, AppInfo paramAppInfo)
  {
    super();
    this.activity = paramKSFamilyListActivity;
    this.app = paramAppInfo;
  }

  public final void run()
  {
    try
    {
      File localFile1 = new File(PreferenceSettings.getDownloadDir());
      String str = localFile1.getParent() + this.activity.getString(R.string.ksfamily_downloadDir);
      File localFile2 = new File(str);
      if (!localFile2.exists())
        localFile2.mkdirs();
      String str2 = str + this.app.getPackageName() + ".apk";
      // The resolved file must stay inside the target directory, so a package name such as "../x"
      // resolves elsewhere and is rejected.
      if (!new File(str2).getCanonicalPath().startsWith(localFile2.getCanonicalPath() + File.separator))
      {
        this.activity.notifyDownloadFailed();
        return;
      }
      Logger.info(KSFamilyListActivity.logTag, "downloadAPK start");
      // The thread's id is marked as running before the transfer starts, because the cancel
      // listeners clear the entry stored under downloadThreadId.
      this.activity.threadRunning.put(getId(), true);
      this.activity.downloadFile(this.app.getDownloadUrl(), str2, getId());
    }
    catch (Exception localException)
    {
      this.activity.notifyDownloadFailed();
    }
  }
}
