package com.bravator.sdk.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.webkit.JavascriptInterface;

import com.bravator.sdk.AdSlot;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What an ad request tells the ad server about the slot, the app, the SDK and the device;
 * handed to the ad page as a bridge.
 */
public final class AdRequestInfo extends AdControllerBase {
	private final Context context;
	final AdSlot store;
	private String accountKey = "";
	private String slotKey = "";
	private String sdkType = "";
	private String sdkVersion = "";

	public AdRequestInfo(Context context) {
		this(context, null);
	}

	public AdRequestInfo(Context context, AdSlot store) {
		this.context = context;
		this.store = store;
	}

	public void setAdSlotAccountKey(String accountKey, String slotKey) {
		this.accountKey = accountKey;
		this.slotKey = slotKey;
	}

	public void setSdkSrc(String sdkType, String sdkVersion) {
		this.sdkType = sdkType;
		this.sdkVersion = sdkVersion;
	}

	@JavascriptInterface
	public boolean isNetworkActive() {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** "wifi", "mobile" or "none". */
	@JavascriptInterface
	public String getConnectionType() {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return "none";
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
	}

	@JavascriptInterface
	public String getReqInfosString() {
		JSONObject json = new JSONObject();
		try {
			json.put("account_key", accountKey);
			json.put("slot_key", slotKey);
			json.put("sdk_type", sdkType);
			json.put("sdk_version", sdkVersion);
			json.put("package", context.getPackageName());
			json.put("model", Build.MODEL);
			json.put("os_version", Build.VERSION.RELEASE);
			json.put("network", getConnectionType());
		} catch (JSONException e) {
		}
		return json.toString();
	}
}
