/*
 * Sends the app's activation or usage report to a server at most once a day. run() first reads a
 * last-open timestamp from a preferences file named after the package and returns early if less
 * than a day has passed. Otherwise it stores the current time, gathers device details and reads
 * the saved activation JSON through UpdateUtil.getActiveInfo. If that JSON holds a non-empty token
 * with status 1, it sends a usage request once the configured interval has passed and saves the
 * returned visit time. Otherwise it sends an activation request and saves the server's JSON, with
 * local fields added, in the package's activeinfo preferences.
 */
package com.allavel.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.allavel.R;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each run() call makes one report pass, using the held context for system services, resources and
 * preferences.
 */
final class AppActivationTask
  implements Runnable
{
  final Context context;
  /**
   * Partner code sent in the request. A value read from the saved activation JSON replaces it.
   */
  final String partner;

  AppActivationTask(Context paramContext, String paramString)
  {
    this.context = paramContext;
    this.partner = paramString;
  }

  public final void run()
  {
    try
    {
      // Sets up AppInfoStore before its key names and uuid helpers are used below.
      AppInfoStore.init(this.context);
      String str1 = "";
      try
      {
        PackageInfo localPackageInfo2 = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
        // The preferences file name is the package name plus the last-open key, as in
        // com.example.app.<key>.
        str1 = localPackageInfo2.packageName + "." + AppInfoStore.lastOpenTimeKey;
      }
      catch (PackageManager.NameNotFoundException localNameNotFoundException2)
      {
      }
      SharedPreferences localSharedPreferences2 = this.context.getSharedPreferences(str1, 0);
      // The value defaults to 0 when nothing is stored, so the first run always goes ahead because
      // the elapsed time is huge.
      long l2 = localSharedPreferences2.getLong(AppInfoStore.lastOpenTimeKey, 0L);
      Logger.log(AppInfoStore.TAG, "lastOpenTime = " + l2);
      // Runs the report at most once a day
      if ((System.currentTimeMillis() - l2) / 86400000L < 1.0D)
      {
        Logger.log(AppInfoStore.TAG, "Open less than a day!!!");
      }
      else
      {
        // The timestamp is committed before any network work, so a failed request still blocks
        // another attempt for a whole day. Integer division gives whole days: 23 hours elapsed
        // gives 0 and skips, 25 hours gives 1 and goes ahead.
        long l3 = System.currentTimeMillis();
        SharedPreferences.Editor localEditor2 = localSharedPreferences2.edit();
        localEditor2.putLong(AppInfoStore.lastOpenTimeKey, l3);
        localEditor2.commit();
        // Model, manufacturer and OS release fill the {model}, {manufacturer} and {version}
        // placeholders of both request URLs.
        String str2 = Build.MODEL;
        String str3 = Build.MANUFACTURER;
        String str4 = Build.VERSION.RELEASE;
        Logger.log(AppInfoStore.TAG, "uuid1 = " + null);
        // The MAC stays empty if the Wi-Fi service or connection info throws. The saved JSON's mac
        // value later overrides it.
        String str5 = "";
        try
        {
          WifiInfo localWifiInfo = ((WifiManager)this.context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
          Logger.log(AppInfoStore.TAG, "MacAddress = " + localWifiInfo.getMacAddress());
          str5 = localWifiInfo.getMacAddress();
        }
        catch (Exception localException)
        {
        }
        String str7 = "";
        Logger.log(AppInfoStore.TAG, "partner = " + str7);
        if (this.partner != null)
          str7 = this.partner;
        // When this is null, the defaults below (empty token, status 0, no uuid) force the
        // activation branch.
        JSONObject localJSONObject = UpdateUtil.getActiveInfo(this.context);
        String str8;
        int i;
        long l1;
        String str9;
        String str10;
        String str11;
        if (localJSONObject != null)
        {
          // All eight fields are required. If any key is missing, the whole run ends without
          // sending anything.
          try
          {
            Logger.log(AppInfoStore.TAG, "local jsonObject = " + localJSONObject.toString(4));
            str9 = localJSONObject.getString("packageName");
            str8 = localJSONObject.getString("token");
            str11 = localJSONObject.getString("deviceId");
            str7 = localJSONObject.getString("partner");
            i = localJSONObject.getInt("status");
            l1 = localJSONObject.getLong("lastVisitTime");
            str10 = localJSONObject.getString("uuid");
            str5 = localJSONObject.getString("mac");
          }
          catch (JSONException localJSONException)
          {
            return;
          }
        }
        else
        {
          str8 = "";
          i = 0;
          l1 = 0L;
          str10 = null;
          str9 = "";
          str11 = "";
        }
        // The uuid is taken from the saved JSON first, then from AppInfoStore, then from a new
        // random UUID that is saved so later runs reuse it.
        if ((str10 == null) || (str10.trim().length() == 0))
        {
          str10 = AppInfoStore.getUuid(this.context);
          if ((str10 == null) || (str10.trim().length() == 0))
          {
            str10 = UUID.randomUUID().toString();
            AppInfoStore.saveUuid(str10);
          }
        }
        // A non-empty token with status 1 means activation already succeeded. Anything else,
        // including the defaults when no JSON exists, takes the activation branch.
        if ((str8 != null) && (str8.trim().length() > 0) && (i == 1))
        {
          // Already activated: report usage once the configured interval (in days) has passed
          if ((System.currentTimeMillis() - l1) / 86400000L >= Integer.valueOf(this.context.getString(R.string.ksapp_use_interval)).intValue())
          {
            // Each placeholder in the usage URL template is replaced in turn. Text values go
            // through StringUtils2.encode with GBK, while version, uuid and mac are inserted
            // unencoded. A non-numeric ksapp_use_interval resource throws in the condition above
            // and ends up in the outer catch.
            String str30 = AppConfig.appUseLogUrl;
            String str31 = StringUtils2.encode(str9, "GBK");
            String str32 = StringUtils2.replace(str30, "{packageName}", str31);
            String str33 = StringUtils2.encode(str7, "GBK");
            String str34 = StringUtils2.replace(str32, "{partner}", str33);
            String str35 = StringUtils2.encode(str11, "GBK");
            String str36 = StringUtils2.replace(str34, "{deviceId}", str35);
            String str37 = StringUtils2.encode(str2, "GBK");
            String str38 = StringUtils2.replace(str36, "{model}", str37);
            String str39 = StringUtils2.encode(str3, "GBK");
            String str40 = StringUtils2.replace(str38, "{manufacturer}", str39);
            String str42 = StringUtils2.replace(str40, "{version}", str4);
            String str44 = StringUtils2.replace(str42, "{uuid}", str10);
            String str46 = StringUtils2.replace(str44, "{mac}", str5);
            PackageInfo localPackageInfo3 = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 16384);
            // The installed versionCode fills {appversion}, with ConvertUtil.NVL given "0" as the
            // fallback.
            String str47 = ConvertUtil.NVL(Integer.valueOf(localPackageInfo3.versionCode), "0");
            // Appends the current time in milliseconds as a t parameter.
            String str50 = StringUtils2.replace(str46, "{appversion}", str47) + "&t=" + System.currentTimeMillis();
            Logger.log(AppInfoStore.TAG, "appUseUrl = " + str50);
            String str51;
            try
            {
              str51 = KSHttpClient.getStringFromGet(this.context, str50);
              Logger.log(AppInfoStore.TAG, "returnContent = " + str51);
            }
            catch (Exception localException1)
            {
              return;
            }
            // A blank or null reply leaves the saved JSON untouched, so the next eligible run
            // sends the usage request again.
            if ((str51 != null) && (str51.trim().length() > 0))
            {
              String str52;
              try
              {
                // The reply must be a numeric string. A non-numeric reply makes Long.valueOf throw
                // NumberFormatException, which only the outer catch handles.
                localJSONObject.put("lastVisitTime", Long.valueOf(str51));
                str52 = localJSONObject.toString(4);
                Logger.log(AppInfoStore.TAG, "jsonContent = " + str52);
              }
              catch (JSONException localJSONException1)
              {
                return;
              }
              String str54;
              try
              {
                PackageInfo localPackageInfo4 = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
                str54 = localPackageInfo4.packageName + ".activeinfo";
              }
              catch (PackageManager.NameNotFoundException localNameNotFoundException3)
              {
                return;
              }
              // Rewrites the whole activation JSON with the new lastVisitTime, so the next
              // interval is measured from the server-supplied time.
              SharedPreferences.Editor localEditor3 = this.context.getSharedPreferences(str54, 0).edit();
              localEditor3.putString(AppInfoStore.activeInfoKey, str52);
              localEditor3.commit();
            }
          }
        }
        else
        {
          String str19;
          try
          {
            // If the package lookup fails, the run ends before any activation request is made.
            str19 = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).packageName;
          }
          catch (PackageManager.NameNotFoundException localNameNotFoundException1)
          {
            return;
          }
          TelephonyManager localTelephonyManager = (TelephonyManager)this.context.getSystemService(Context.TELEPHONY_SERVICE);
          // If the telephony device id is null or blank, the current time in milliseconds is sent
          // instead, and that same value is saved in the JSON below.
          String str23 = localTelephonyManager.getDeviceId();
          if ((str23 == null) || (str23.trim().length() == 0))
            str23 = String.valueOf(System.currentTimeMillis());
          // The activation URL also takes a {token} placeholder, filled with the saved token,
          // which is empty when no JSON existed. It has no {appversion} placeholder.
          String str24 = AppConfig.appLogUrl;
          String str25 = StringUtils2.encode(str19, "GBK");
          String str26 = StringUtils2.replace(str24, "{packageName}", str25);
          String str27 = StringUtils2.encode(str7, "GBK");
          String str28 = StringUtils2.replace(str26, "{partner}", str27);
          String str29 = StringUtils2.encode(str23, "GBK");
          String str56 = StringUtils2.replace(str28, "{deviceId}", str29);
          String str57 = StringUtils2.encode(str2, "GBK");
          String str58 = StringUtils2.replace(str56, "{model}", str57);
          String str59 = StringUtils2.encode(str3, "GBK");
          String str60 = StringUtils2.replace(str58, "{manufacturer}", str59);
          String str61 = StringUtils2.replace(str60, "{version}", str4);
          String str62 = StringUtils2.encode(str8, "GBK");
          String str63 = StringUtils2.replace(str61, "{token}", str62);
          String str64 = StringUtils2.replace(str63, "{uuid}", str10);
          String str65 = StringUtils2.replace(str64, "{mac}", str5);
          String str67 = str65 + "&t=" + System.currentTimeMillis();
          String str68;
          try
          {
            str68 = KSHttpClient.getStringFromGet(this.context, str67);
          }
          catch (Exception localException2)
          {
            return;
          }
          if ((str68 != null) && (str68.trim().length() > 0))
          {
            String str70;
            try
            {
              // The reply must parse as a JSON object. Local fields are added to it, but token and
              // status come only from the server. If the server leaves either one out, the next
              // run's read above throws and returns early.
              JSONObject localJSONObject1 = new JSONObject(str68);
              localJSONObject1.put("deviceId", str23);
              localJSONObject1.put("packageName", str19);
              localJSONObject1.put("partner", str7);
              // lastVisitTime is set to now, so the usage branch waits a full interval after
              // activation.
              localJSONObject1.put("lastVisitTime", System.currentTimeMillis());
              localJSONObject1.put("uuid", str10);
              localJSONObject1.put("mac", str5);
              str70 = localJSONObject1.toString(4);
            }
            catch (JSONException localJSONException2)
            {
              return;
            }
            Logger.log(AppInfoStore.TAG, "Client get the token = " + str8);
            String str72;
            try
            {
              PackageInfo localPackageInfo1 = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
              str72 = localPackageInfo1.packageName + ".activeinfo";
            }
            catch (PackageManager.NameNotFoundException localNameNotFoundException5)
            {
              return;
            }
            SharedPreferences.Editor localEditor1 = this.context.getSharedPreferences(str72, 0).edit();
            // This is saved under the same activeinfo file and key that the usage branch writes
            // to.
            localEditor1.putString(AppInfoStore.activeInfoKey, str70);
            localEditor1.commit();
          }
        }
      }
    }
    catch (Exception localException4)
    {
      // Unchecked failures, such as a non-numeric reply or interval resource, are only printed and
      // the run ends.
      localException4.printStackTrace();
    }
  }
}
