/*
 * Static helpers over SharedPreferences and JVM system properties for the app's settings. Most
 * methods read or write one key, either in a named preferences file or in the default preferences,
 * and commit each write synchronously. The download and media directories work differently.
 * initDownloadDir, setDownloadDir and setMediaFileDir compute a path and store it in a system
 * property and a static field. getDownloadDir, getMediaFileDir and isDownloadDirWritable read
 * those properties back, so they return null or false until the setters have run in the process.
 */
package com.allavel.common;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;

import com.allavel.R;

import java.io.File;
import java.util.Map;

public final class PreferenceSettings
{
  /**
   * These mirror the system properties, but the getters read the properties, not these fields.
   */
  private static String downloadDir = null;
  private static String mediaFileDir = null;
  /**
   * Key in the default preferences holding the chosen storage root, without the download
   * subdirectory suffix.
   */
  private static String rootDirKey = "ks_root_dir";
  private static String tag = "PreferenceSetting";

  /**
   * Returns null until initDownloadDir or setDownloadDir has set the property.
   */
  public static String getDownloadDir()
  {
    Logger.log(tag, "System.getProperty(kuaishou.downloadDir) = " + System.getProperty("kuaishou.downloadDir"));
    return System.getProperty("kuaishou.downloadDir");
  }

  /**
   * Returns null when the key is absent.
   */
  public static String getPrefString(Application app, String sharedPrefs, String key)
  {
    return app.getSharedPreferences(sharedPrefs, 0).getString(key, null);
  }

  public static String getPrefString(Context context, String sharedPrefs, String key)
  {
    return context.getSharedPreferences(sharedPrefs, 0).getString(key, null);
  }

  public static void putIntPref(Application app, String sharedPrefs, String key, int value)
  {
    SharedPreferences.Editor editor = app.getSharedPreferences(sharedPrefs, 0).edit();
    editor.putInt(key, value);
    editor.commit();
  }

  public static void putLongPref(Application app, String sharedPrefs, String key, long value)
  {
    SharedPreferences.Editor editor = app.getSharedPreferences(sharedPrefs, 0).edit();
    editor.putLong(key, value);
    editor.commit();
  }

  public static void putStringPref(Application app, String sharedPrefs, String key, String value)
  {
    SharedPreferences.Editor editor = app.getSharedPreferences(sharedPrefs, 0).edit();
    editor.putString(key, value);
    editor.commit();
  }

  /**
   * Writes to the video-progress preferences file, which isContinuePlay and isVideoFullscreen also
   * read.
   */
  public static void setContinuePlay(Application app, boolean flag)
  {
    SharedPreferences prefs = app.getSharedPreferences(app.getString(R.string.video_progress_settings), 0);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean(app.getString(R.string.continuePlay_key), flag);
    editor.commit();
  }

  /**
   * Chooses a storage root and appends the download subdirectory resource. For one specific
   * partner value, it uses the app's private task directory and overwrites the stored root each
   * time. Otherwise a stored root is used first, then mounted external storage, then /mnt/flash.
   * For example, a root of /sdcard with a subdirectory resource of /dl/ gives /sdcard/dl/.
   */
  public static void initDownloadDir(Context context)
  {
    String str = null;
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    if ((context.getString(R.string.partner)).equals("tcltv")) {
      try {
        File taskDir = context.getDir("task", Context.MODE_WORLD_WRITEABLE);
        if (taskDir != null) {
          str = taskDir.getAbsolutePath();
        } else {
          str = null;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(rootDirKey, str);
        editor.commit();

        String dir = str + context.getString(R.string.kuaishou_downloadDir);
        System.setProperty("kuaishou.downloadDir", dir);
        downloadDir = dir;
        // Returns early so the general logic below cannot replace the partner root. If anything
        // above throws, control falls through to that logic instead.
        return;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // An absent key and an empty stored value are treated alike, so either one triggers detection
    // again.
    if (!prefs.getString(rootDirKey, "").equals("")) {
      str = prefs.getString(rootDirKey, "");
      Logger.log(tag, "KS_ROOT_DIR = " + str);
    } else {
      try {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
          Logger.log(tag, "Environment.getExternalStorageState() = " + Environment.getExternalStorageState());
          str = Environment.getExternalStorageDirectory().toString();
        } else {
          // /mnt/flash is used only when external storage is not mounted and StatFs reports a
          // positive block count. If StatFs throws, str stays null.
          StatFs stat = new StatFs("/mnt/flash");
          long blockCount = stat.getBlockCount();
          Logger.log(tag, "/mnt/flash blockCount = " + blockCount);
          if (blockCount > 0L) {
            str = "/mnt/flash";
          }
        }
      } catch (Exception localException2) {
      }
      // When no root was found, str is null. Putting null removes the key, so the next call runs
      // detection again.
      SharedPreferences.Editor editor = prefs.edit();
      editor.putString(rootDirKey, str);
      editor.commit();
    }

    str = str + context.getString(R.string.kuaishou_downloadDir);
    System.setProperty("kuaishou.downloadDir", str);
    downloadDir = str;
  }

  /**
   * Reaches the same end state as initDownloadDir, but with a root chosen by the caller. Later
   * initDownloadDir calls reuse this stored root, except for the special partner case.
   */
  public static void setDownloadDir(Context context, String dir)
  {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString(rootDirKey, dir);
    editor.commit();
    dir = dir + context.getString(R.string.kuaishou_downloadDir);
    System.setProperty("kuaishou.downloadDir", dir);
    downloadDir = dir;
  }

  public static void putStringPref(Context context, String sharedPrefs, String key, String value)
  {
    SharedPreferences.Editor editor = context.getSharedPreferences(sharedPrefs, 0).edit();
    editor.putString(key, value);
    editor.commit();
  }

  public static void putDefaultBoolean(Context context, String key, boolean value)
  {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean(key, value);
    editor.commit();
  }

  public static boolean isContinuePlay(Application app)
  {
    // Defaults to false when the flag was never set.
    SharedPreferences prefs = app.getSharedPreferences(app.getString(R.string.video_progress_settings), 0);
    return prefs.getBoolean(app.getString(R.string.continuePlay_key), false);
  }

  public static boolean getBooleanPref(Application app, String sharedPrefs, String key, boolean defval)
  {
    return app.getSharedPreferences(sharedPrefs, 0).getBoolean(key, defval);
  }

  /**
   * Returns null until setMediaFileDir has run.
   */
  public static String getMediaFileDir()
  {
    String mediaFileDir = System.getProperty("kuaishou.downloadDir.mediaFileDir");
    Logger.log(tag, "get downloadRootDir = " + mediaFileDir);
    return System.getProperty("kuaishou.downloadDir.mediaFileDir");
  }

  public static void removePref(Application app, String sharedPrefs, String key)
  {
    SharedPreferences.Editor editor = app.getSharedPreferences(sharedPrefs, 0).edit();
    editor.remove(key);
    editor.commit();
  }

  public static void putBooleanPref(Application app, String sharedPrefs, String key, boolean value)
  {
    SharedPreferences.Editor editor = app.getSharedPreferences(sharedPrefs, 0).edit();
    editor.putBoolean(key, value);
    editor.commit();
  }

  public static boolean isAutoResume(Context context)
  {
    return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(R.string.setting_download_autoResume_key), false);
  }

  /**
   * With a null dir, it uses the download-dir setting from the default preferences, which defaults
   * to the external storage root when mounted or /mnt/ otherwise. The result is then made to end
   * in the subdirectory resource. With a resource of /dl/, "/sdcard" becomes "/sdcard/", then
   * "/sdcard", then "/sdcard/dl/". Both "/sdcard/dl" and "/sdcard/dl/" end as "/sdcard/dl/".
   */
  public static void setMediaFileDir(Context context, String dir)
  {
    if (dir == null)
    {
      String mntPath = null;
      boolean isSDExit = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
      if (isSDExit)
        mntPath = Environment.getExternalStorageDirectory().toString();
      else
        mntPath = "/mnt/";
      dir = PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.setting_download_dir_key), mntPath);
    }
    if (!dir.endsWith("/"))
      dir = dir + "/";
    if (!dir.endsWith(context.getString(R.string.kuaishou_downloadDir)))
    {
      if (dir.endsWith("/"))
        dir = dir.substring(0, dir.lastIndexOf("/"));
      dir = dir + context.getString(R.string.kuaishou_downloadDir);
    }
    System.setProperty("kuaishou.downloadDir.mediaFileDir", dir);
    mediaFileDir = dir;
    Logger.log(tag, "set downloadRootDir = " + dir);
  }

  public static void removePref(Context context, String sharedPrefs, String key)
  {
    SharedPreferences.Editor editor = context.getSharedPreferences(sharedPrefs, 0).edit();
    editor.remove(key);
    editor.commit();
  }

  /**
   * Returns false if either property is unset or the download dir is blank. It creates the media
   * directory when missing, and returns true only if both directories are writable.
   */
  public static boolean isDownloadDirWritable()
  {
    boolean isDownloaDirWritable = false;
    String downloadDir = getDownloadDir();
    String mediaFileDir2 = getMediaFileDir();
    if ((downloadDir == null) || (downloadDir.trim().length() <= 0) || (mediaFileDir2 == null) || (downloadDir.trim().length() <= 0))
      return false;
    File downloadDirFile = new File(downloadDir);
    File mediaFileDir = new File(mediaFileDir2);
    try
    {
      if (!mediaFileDir.exists())
        mediaFileDir.mkdirs();
    }
    catch (Exception localException)
    {
      return false;
    }
    if ((downloadDirFile.canWrite()) && (mediaFileDir.canWrite()))
      isDownloaDirWritable = true;
    return isDownloaDirWritable;
  }

  /**
   * Returns 0 when the key is absent.
   */
  public static int getIntPref(Application app, String sharedPrefs, String key)
  {
    return app.getSharedPreferences(sharedPrefs, 0).getInt(key, 0);
  }

  public static String getServiceEntrance(Context context)
  {
    // Falls back to ServiceConfig.defaultHost when the user has not chosen an entrance.
    return PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.setting_service_entrance_key), ServiceConfig.defaultHost);
  }

  /**
   * The cast is unchecked, so callers should use this only on files whose values are all strings.
   * Otherwise reading a value as a String throws ClassCastException.
   */
  public static Map<String, String> getAllPrefs(Context context, String sharedPrefs)
  {
    return (Map<String, String>)context.getSharedPreferences(sharedPrefs, 0).getAll();
  }

  public static void putDefaultString(Context context, String key, String value)
  {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString(key, value);
    editor.commit();
  }

  public static long getLongPref(Application app, String sharedPrefs, String key)
  {
    return app.getSharedPreferences(sharedPrefs, 0).getLong(key, 0L);
  }

  public static String getSystemPriority(Context context)
  {
    // The value is kept as a string and defaults to "0".
    return PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.setting_systemconfig_priority_key), "0");
  }

  public static boolean containsDefaultPref(Context context, String key)
  {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    return prefs.contains(key);
  }

  public static String getDefaultString(Context context, String key, String defaultval)
  {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    return prefs.getString(key, defaultval);
  }

  public static int getActiveTaskCount(Context context)
  {
    // Stored as a string and converted with ConvertUtil.NVL. The default is "2", and 2 is the
    // fallback.
    return ConvertUtil.NVL(PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.setting_download_activetask_key), "2"), 2);
  }

  public static boolean getDefaultBoolean(Context context, String key)
  {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    return prefs.getBoolean(key, false);
  }

  /**
   * The download_by_wifi_only resource only chooses the default for a user who has never set the
   * key: "true" makes Wi-Fi-only the default.
   */
  public static boolean isDownloadWifiOnly(Context context)
  {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    if(context.getString(R.string.download_by_wifi_only).equals("true"))
      return prefs.getBoolean(context.getString(R.string.setting_download_wifi_key), true);
    else
      return prefs.getBoolean(context.getString(R.string.setting_download_wifi_key), false);
  }

  public static boolean isVideoFullscreen(Context context)
  {
    SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.video_progress_settings), 0);
    return prefs.getBoolean(context.getString(R.string.video_fullscreen_attr), false);
  }

  public static boolean isThirdPartyPlayer(Context context)
  {
    return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(R.string.setting_thirdparty_videoplayer_key), false);
  }

  public static boolean isFavoriteNotice(Context context)
  {
    // Defaults to true, unlike the other boolean settings here.
    return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(R.string.setting_favorite_notice_key), true);
  }

  public static boolean isLowBitrateModel(Context context)
  {
    return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(R.string.setting_lowbitrate_model_key), false);
  }

  public static String getCloudShareMachineCode(Context context)
  {
    return PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.setting_cloudshare_machinecode_key), "");
  }

  public static int getSoftBufferSize(Context context)
  {
    // Stored as a string and converted with ConvertUtil.NVL, with 0 as both the default and the
    // fallback.
    return ConvertUtil.NVL(PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.setting_softvideoplayer_buffersize_key), "0"), 0);
  }
}
