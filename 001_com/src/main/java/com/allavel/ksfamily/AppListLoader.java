/*
 * Background loader that stores the installed family apps on the activity and then obtains the
 * catalogue. With refresh set, or when nothing is cached, it fetches from AppConfig.familyDataUrl;
 * otherwise it reuses AppDataService.apps. It posts to downloadHandler with what 1 for a refresh,
 * 0 for a normal load, and 2 for a null result or any exception.
 */
package com.allavel.ksfamily;

import android.os.Message;

import com.allavel.common.AppConfig;

final class AppListLoader extends Thread
{
  final KSFamilyListActivity activity;
  final boolean refresh;

  AppListLoader(KSFamilyListActivity paramKSFamilyListActivity, boolean paramBoolean)
  {
	this.activity  = paramKSFamilyListActivity;
    this.refresh = paramBoolean;
  }

  public final void run()
  {
    try
    {
      this.activity.installedApps = AppDataService.getInstalledAllavelApps(this.activity);
      Object localObject = null;
      if (this.refresh){
        AppDataService appDataService = new AppDataService();
        localObject = appDataService.fetchAppList(AppConfig.familyDataUrl);
      }else if (null == AppDataService.apps){
        AppDataService appDataService = new AppDataService();
        localObject = appDataService.fetchAppList(AppConfig.familyDataUrl);
      }else{
    	  localObject = AppDataService.apps;
      }

      if (localObject == null)
      {
        Message localMessage3 = Message.obtain(this.activity.downloadHandler);
        localMessage3.what = 2;
        localMessage3.sendToTarget();
      }
      else if (this.activity.dataThreadId == getId())
      {
        Message localMessage1 = Message.obtain(this.activity.downloadHandler);
        if (this.refresh)
          localMessage1.what = 1;
        else
          localMessage1.what = 0;
        localMessage1.obj = localObject;
        localMessage1.sendToTarget();
      }
    }
    catch (Exception localException)
    {
      Message localMessage2 = Message.obtain(this.activity.downloadHandler);
      localMessage2.what = 2;
      localMessage2.sendToTarget();
    }
  }
}
