/*
 * Gathers app data from the device and from a server. findLauncherActivity and
 * getInstalledAllavelApps read only the PackageManager and keep no state. fetchAppList downloads a
 * JSON array of app records over HTTP and turns each record into an AppInfo. When every record
 * parses, it also stores the list in the shared static apps field, where other code can read it.
 */
package com.allavel.ksfamily;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.allavel.common.KSHttpClient;
import com.allavel.common.Logger;
import com.allavel.common.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AppDataService
{
  public static List<AppInfo> apps = null;
  public static Map<String, String> appLabels = null;
  private static String logTag = "KSAppDataService";
  private int loadCount = 0;

  /**
   * Returns the class name of the first matching launcher activity, taken in the order
   * queryIntentActivities lists them, or null when none matches.
   */
  public static String findLauncherActivity(Context paramContext, String paramString)
  {
    PackageManager localPackageManager = paramContext.getPackageManager();
    Intent localIntent = new Intent("android.intent.action.MAIN");
    localIntent.addCategory("android.intent.category.LAUNCHER");
    List localList = localPackageManager.queryIntentActivities(localIntent, 0);
    String str = null;
    for (int i = 0; i < localList.size(); i++)
    {
      ActivityInfo localActivityInfo = ((ResolveInfo)localList.get(i)).activityInfo;
      // By name prefix, or an activity of the package itself whose class lies in another package
      if ((localActivityInfo.name != null) && (localActivityInfo.name.startsWith(paramString) || paramString.equals(localActivityInfo.packageName)))
      {
        str = localActivityInfo.name;
        break;
      }
    }
    return str;
  }

  /**
   * Returns null when the download fails or the body is not a JSON array. Otherwise it returns
   * every record parsed before the first bad one, so the result can be empty or partial.
   */
  public static List<AppInfo> fetchAppList(String paramString)
  {
	  Logger.debug(logTag, "GetData begin!! ");
    String str1 = StringUtils2.replace(paramString, "{packageName}", "");
    JSONArray localJSONArray;
    List<AppInfo> localList;
    try
    {
      String str3 = KSHttpClient.getStringFromGet(str1);
      localJSONArray = new JSONArray(str3.trim());
      localList = new ArrayList<AppInfo>();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      return null;
    }
    try
    {
      for (int i = 0; i < localJSONArray.length(); i++)
      {
        // Each element must be an object holding all thirteen keys with the right types. A missing
        // key or a wrong type throws at that element and ends the loop, keeping the earlier
        // records.
        JSONObject localJSONObject = (JSONObject)localJSONArray.get(i);
        AppInfo localAppInfo = new AppInfo();
        localAppInfo.setId(localJSONObject.getLong("id"));
        localAppInfo.setPackageName(localJSONObject.getString("packagename"));
        localAppInfo.setAppName(localJSONObject.getString("appname"));
        localAppInfo.setVersionCode(localJSONObject.getInt("versioncode"));
        localAppInfo.setVersionName(localJSONObject.getString("versionname"));
        localAppInfo.setAppLogo(localJSONObject.getString("applogo"));
        localAppInfo.setDescription(localJSONObject.getString("description"));
        localAppInfo.setUpdateInfo(localJSONObject.getString("updateinfo"));
        localAppInfo.setDownloadUrl(localJSONObject.getString("downloadurl"));
        localAppInfo.setSinaWeiboId(localJSONObject.getString("sinaweiboid"));
        localAppInfo.setSinaWeiboKeyword(localJSONObject.getString("sinaweibokeyword"));
        localAppInfo.setFirmware(localJSONObject.getString("firmware"));
        localAppInfo.setDownloadPage(localJSONObject.getString("downloadpage"));
        localList.add(localAppInfo);
      }
      // This line runs only after every element has parsed, so a partial list goes back to the
      // caller but is never stored in apps.
      apps = localList;
    }
    catch (Exception localException)
    {
      // a parse error keeps the entries read so far
      localException.printStackTrace();
      return localList;
    }
	Logger.debug(logTag, "GetData end!! ");
    return localList;
  }

  /**
   * Builds a map keyed by package name. Each AppInfo gets its version and display label from the
   * installed package and an empty remark. The id, download URL and other server fields stay
   * unset.
   */
  public static Map<String, AppInfo> getInstalledAllavelApps(Context paramContext)
  {
    HashMap<String,AppInfo> localHashMap = new HashMap<String,AppInfo>();
    PackageManager localPackageManager = paramContext.getPackageManager();
    List<PackageInfo> localList = localPackageManager.getInstalledPackages(0);
    Logger.debug(logTag, "installed");
    for (int i = 0; i < localList.size(); i++)
    {
      PackageInfo localPackageInfo = (PackageInfo)localList.get(i);
      // A package is kept only if its name starts with "com.allavel". Because installed package
      // names are unique, the put on the map never replaces an earlier entry.
      if ((localPackageInfo.packageName != null) && (localPackageInfo.packageName.startsWith("com.allavel")))
      {
        AppInfo localAppInfo = new AppInfo();
        localAppInfo.setPackageName(localPackageInfo.packageName);
        localAppInfo.setVersionCode(localPackageInfo.versionCode);
        localAppInfo.setVersionName(localPackageInfo.versionName);
        localAppInfo.setAppName(localPackageInfo.applicationInfo.loadLabel(localPackageManager).toString());
        localAppInfo.setRemark("");
        localHashMap.put(localAppInfo.getPackageName(), localAppInfo);
      }
    }
    return localHashMap;
  }
}
