/*
 * Background upload of offline play records, started from the download screen. It gathers every
 * entry in the offline-record preferences file except the last-upload timestamp key as
 * "key=value;" pairs. If any remain, it encrypts a JSON body with the user name, app code, device
 * id, MAC address and the records, then posts it. Success clears the file and rewrites the
 * timestamp. Any thrown exception skips the clearing and only rewrites the timestamp.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.allavel.common.AppConfig;
import com.allavel.common.KSHttpClient;
import com.allavel.common.PreferenceSettings;
import com.allavel.common.StringUtils2;
import com.allavel.user.UserInfoCrypto;
import com.allavel.user.UserService;

import java.util.Map;

import org.json.JSONObject;

final class ServiceOfflineRecordUploader extends Thread {
	final NewDownServiceActivity activity;
	
	ServiceOfflineRecordUploader(NewDownServiceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		try {
			UserService usermanager = UserService.getInstance();
			String username = usermanager.getUsername();
			String partner = activity.getString(R.string.appcode);
			TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
			String deviceid = tm.getDeviceId();
			// An empty MAC address is sent when reading the Wi-Fi connection info fails.
			String macAddress = "";
			try {
				macAddress = ((WifiManager)activity.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
			} catch (Exception ignored) {
			}
			
			SharedPreferences settings = activity.getSharedPreferences(UrlConstants.offlinePlayAssetDrPreferenceKey, android.content.Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			Map<String, ?> recordMap = settings.getAll();
			String dr = "";
			// For example, entries x=3 and y=7 plus the timestamp key yield "x=3;y=7;". The
			// timestamp itself is never sent.
			for (Map.Entry<String, ?> entry : recordMap.entrySet()) {
				if (entry.getKey().equals(UrlConstants.lastOfflineDrKey)) continue;
				dr += entry.getKey() + "=" + entry.getValue() + ";";
			}
			
			// Nothing to upload means an early return that leaves the timestamp untouched.
			if (dr.trim().length() == 0)
				return;
			
			JSONObject jb = new JSONObject();
			jb.put("username", StringUtils2.encode(username, "gbk"));
			jb.put("platform", "android");
			jb.put("appcode", partner);
			jb.put("deviceid", deviceid);
			jb.put("mac", macAddress);
			jb.put("offlinedr", dr);

			// The JSON is indented by 4 and then encrypted whole. That ciphertext is the POST
			// body.
			String strResult = jb.toString(4);
			strResult = UserInfoCrypto.encrypt(strResult);
			KSHttpClient.getStringFromPost(activity.getApplication(), AppConfig.offlineDownloadUrl, strResult);			
						
			// clear() removes the timestamp key as well, so it is put back below.
			editor.clear();
			editor.commit();

			PreferenceSettings.putLongPref(activity.getApplication(), UrlConstants.offlinePlayAssetDrPreferenceKey,
					UrlConstants.lastOfflineDrKey, System.currentTimeMillis());
		} catch (Exception e) {
			// After a failure the records remain in the file and are resent on the next run.
			e.printStackTrace();
			PreferenceSettings.putLongPref(activity.getApplication(), UrlConstants.offlinePlayAssetDrPreferenceKey,
					UrlConstants.lastOfflineDrKey, System.currentTimeMillis());
		}
	}
}
