/*
 * Background thread that uploads locally stored offline play records. It joins the entries of the
 * offline preference file, except the last-upload key, into one key=value; string. When that
 * string is not blank, it sends the string as an encrypted JSON POST with the username, app code,
 * device id and Wi-Fi MAC. After a send or any exception, the current time is stored under the
 * last-upload key.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONObject;

import com.allavel.common.AppConfig;
import com.allavel.common.KSHttpClient;
import com.allavel.common.PreferenceSettings;
import com.allavel.common.StringUtils2;
import com.allavel.user.UserInfoCrypto;
import com.allavel.user.UserService;

final class OfflineRecordUploadThread extends Thread {
	final DownloadServiceActivity activity;
	OfflineRecordUploadThread(DownloadServiceActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try
		{
			String username = UserService.getInstance().getUsername();
			String appcode = activity.getString(R.string.appcode);
			
			TelephonyManager tm = (TelephonyManager)  activity.getSystemService(Context.TELEPHONY_SERVICE); 
			String deviceid = tm.getDeviceId();
			String mac = "";
			// A failure while reading the MAC is ignored and leaves mac as the empty string.
			try
			{
				WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);  
				WifiInfo info = wifi.getConnectionInfo();  
				mac = info.getMacAddress();  
			}
			catch(Exception e)
			{}
			String offlinedr = "";
			SharedPreferences prefs = activity.getSharedPreferences(UrlConstants.offlinePlayAssetDrPreferenceKey,
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			Map map = prefs.getAll();
			Iterator iterator = map.entrySet().iterator();
			while (iterator.hasNext()) {
				Entry entry = (Entry) iterator.next();
				Object key = entry.getKey();
				// Entries are appended in the map's iteration order. For example, records a=3 and
				// b=5 give "a=3;b=5;" or "b=5;a=3;".
				if (!key.equals(UrlConstants.lastOfflineDrKey))
					offlinedr += key + "=" + entry.getValue() + ";";
			}
			
			if(offlinedr.trim().length()!=0)
			{
				JSONObject request = new JSONObject();
				request.put("username", StringUtils2.encode(username,"gbk"));
				request.put("platform", "android");
				request.put("appcode", appcode);
				request.put("deviceid", deviceid);
				request.put("mac", mac);
				request.put("offlinedr", offlinedr);
				String content = request.toString(4);
				content = UserInfoCrypto.encrypt(content);
				KSHttpClient.getStringFromPost(AppConfig.offlineDownloadUrl, content);
			
				// The records are cleared only after the POST call returns. A throw before this
				// point leaves them in place for the next run.
				editor.clear();
				editor.commit();
				PreferenceSettings.putLongPref(activity.getApplication(),
					UrlConstants.offlinePlayAssetDrPreferenceKey, UrlConstants.lastOfflineDrKey,
					System.currentTimeMillis());
			}
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// On failure the timestamp is still written, but the records are not cleared.
			PreferenceSettings.putLongPref(activity.getApplication(),
					UrlConstants.offlinePlayAssetDrPreferenceKey, UrlConstants.lastOfflineDrKey,
					System.currentTimeMillis());
		}
	}
}
