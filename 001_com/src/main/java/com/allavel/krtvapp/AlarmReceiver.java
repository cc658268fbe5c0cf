/*
 * On each alarm broadcast, polls a server for a notice meant for this user or device and shows it
 * as a status-bar notification. onReceive stores the context and NotificationManager in fields,
 * then runs a LoadingDialog whose task, success and error callbacks each receive this receiver.
 * fetchUserNotifyInfo and showUserNotify read those fields, so they rely on onReceive having run
 * first. parseNotifyJson turns the response JSON into an ExchangeRecord. showUserNotify compares
 * its id with the last id shown, which is kept in preferences under NOTIFY_TAG_KEY.
 */
package com.allavel.krtvapp;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.allavel.common.AssetInfo;
import com.allavel.common.KSHttpClient;
import com.allavel.common.PreferenceSettings;
import com.allavel.common.StringUtils2;
import com.allavel.common.task.LoadingDialog;
import com.allavel.other.ExchangeRecord;

public class AlarmReceiver extends BroadcastReceiver {
	
	/**
	 * Used as both the preference file name and the entry key that hold the id of the last notice
	 * shown.
	 */
	public static String NOTIFY_TAG_KEY = "LOCAL_NOTIFY_TAG";
	
	String tag = "AlarmReceiver";
	Context context = null;
	
	NotificationManager notificationManager;

	@Override
	public void onReceive(Context ctx, Intent intent) {
		
		Log.v(tag, "定时任务……");
		// The fields are set before the dialog starts because the helper methods read them later.
		context = ctx;
	    notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
	    //运行线程
	    LoadingDialog loadingDialog = new LoadingDialog(context);
	    loadingDialog.setTask(new AlarmPollTask(this));
	    loadingDialog.setSuccessCallback(new AlarmResultCallback(this));
	    loadingDialog.setErrorCallback(new AlarmReceiverErrorHandler(this));
	    loadingDialog.execute();
	}

	/**
	 * Returns null for null or blank input. On a JSON error the trace is printed and the partly
	 * filled record is returned. For example, an object with id, title and content but no "data"
	 * array keeps those three values and gets no items. Each element of "data" must have every key
	 * read below, and the type is read from "asseType" as spelled.
	 */
	static ExchangeRecord parseNotifyJson(String jsonStr){
		ExchangeRecord notify=null;
		if(jsonStr!=null && jsonStr.trim().length()>0){
			try {
				JSONObject obj = new JSONObject(jsonStr);
				notify = new ExchangeRecord();
				notify.setId(obj.getLong("id"));
				notify.setTitle(obj.getString("title"));
				// The JSON "content" field becomes the record's summary.
				notify.setSummary(obj.getString("content"));
				
				JSONArray itemArray = obj.getJSONArray("data");
				if(itemArray!=null && itemArray.length()>0){
					List<AssetInfo> list = new ArrayList<AssetInfo>();
					for(int i=0; i<itemArray.length(); i++){
						JSONObject itemObj = (JSONObject)itemArray.get(i);
						AssetInfo assetInfo = new AssetInfo();
						assetInfo.setAssetId(itemObj.getLong("assetId"));
						assetInfo.setAssetType(itemObj.getString("asseType"));
						assetInfo.setAssetName(itemObj.getString("assetName"));
						assetInfo.setTotal(itemObj.getString("total"));
						assetInfo.setShowTime(itemObj.getString("showTime"));
						list.add(assetInfo);
					}
					notify.setItems(list);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return notify;
	}

	/**
	 * Returns the server's response text, or null if the GET throws. The {packageName},
	 * {usercode}, {deviceId} and {mac} placeholders in the URL resource are replaced with the app
	 * code, the stored user name, the device id and the Wi-Fi MAC.
	 */
	final String fetchUserNotifyInfo() {
		String retStr = null;
		
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = tm.getDeviceId();
		
		// A missing or blank device id is replaced by the current time in milliseconds, so the id
		// placeholder is never filled with an empty value.
		if(deviceId==null || deviceId.trim().equals(""))
			deviceId = String.valueOf(System.currentTimeMillis());
		
		String mac = "";
		// Any failure while reading the Wi-Fi MAC leaves it as the empty string.
		try{
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			mac = wifiInfo.getMacAddress();
		}catch(Exception e){}
		
		String appCode = context.getString(R.string.appcode);
		String userCode = PreferenceSettings.getPrefString(context, "KuaiShouUserServiceHistory", "his_username");
		String url = context.getString(R.string.UserNotifyUrl4KSKRTV);
		url = StringUtils2.replace(url, "{packageName}", appCode);
		url = StringUtils2.replace(url, "{usercode}", userCode);
		url = StringUtils2.replace(url, "{deviceId}", deviceId);
		url = StringUtils2.replace(url, "{mac}", mac);
		Log.d("-------->","usercode="+userCode+",appcode="+appCode+",deviceId="+deviceId+",mac="+mac);
		try {
			retStr = KSHttpClient.getStringFromGet(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return retStr;
	}

	// 只在通知比本地记录的更新时提示；没有有效 id 的通知每次都提示
	static void showUserNotify(AlarmReceiver receiver, String userNotifyInfo) {
		try {
			String localNotifyInfo = PreferenceSettings.getPrefString(receiver.context, NOTIFY_TAG_KEY, NOTIFY_TAG_KEY);
			Log.v(receiver.tag, "localUserNotifyInfo = " + localNotifyInfo + ",userNotifyInfo=" + userNotifyInfo);
			if (userNotifyInfo != null && !"".equals(userNotifyInfo.trim())) {
				ExchangeRecord notify = parseNotifyJson(userNotifyInfo);
				Log.v(receiver.tag, notify.toString() + "---");
				if (notify != null) {
					// Ids below 0 take the else branch, which posts the same notification but
					// stores no id.
					if (notify.getId() > -1L) {
						long localId = 0L;
						try {
							// An unparsable stored value, or any failure reading it, leaves
							// localId at 0. For example, with "5" stored, a notice with id 7 is
							// shown and 7 is saved, while a notice with id 5 is skipped.
							localId = Long.parseLong(localNotifyInfo.trim());
						} catch (Exception e) {}
						Log.v(receiver.tag, "" + localId);
						if (localId < notify.getId()) {
							notify.setSummary(notify.getSummary());
							Intent intent = new Intent();
							intent.setClass(receiver.context, MyKSActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("userNotify", notify);
							intent.putExtras(bundle);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							// The whole notice is passed to MyKSActivity as the serializable
							// "userNotify" extra. Request code 2 keeps it apart from the download
							// notifications' intents for MyKSActivity (0 and 1), whose extras it
							// would otherwise replace.
							PendingIntent pendingIntent = PendingIntent.getActivity(receiver.context, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
							Notification notification = new Notification(R.drawable.kskoreantv, notify.getSummary(),
									System.currentTimeMillis());
							notification.setLatestEventInfo(receiver.context, notify.getTitle(), notify.getSummary(), pendingIntent);
							notification.defaults = Notification.DEFAULT_SOUND;
							notification.flags |= Notification.FLAG_AUTO_CANCEL;
							notification.contentIntent = pendingIntent;
							// Both branches post under notification id 0, so a new notice replaces
							// the one still showing.
							receiver.notificationManager.notify(0, notification);
							// The id is saved only after the notification is posted, which marks
							// this notice as seen.
							PreferenceSettings.putStringPref(receiver.context, NOTIFY_TAG_KEY, NOTIFY_TAG_KEY, "" + notify.getId());
						}
					} else {
						notify.setSummary(notify.getSummary());
						Intent intent = new Intent();
						intent.setClass(receiver.context, MyKSActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("userNotify", notify);
						intent.putExtras(bundle);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						PendingIntent pendingIntent = PendingIntent.getActivity(receiver.context, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
						Notification notification = new Notification(R.drawable.kskoreantv, notify.getSummary(),
								System.currentTimeMillis());
						notification.setLatestEventInfo(receiver.context, notify.getTitle(), notify.getSummary(), pendingIntent);
						notification.defaults = Notification.DEFAULT_SOUND;
						notification.flags |= Notification.FLAG_AUTO_CANCEL;
						notification.contentIntent = pendingIntent;
						receiver.notificationManager.notify(0, notification);
					}
				}
			}
		} catch (Exception e) {}
	}

}
