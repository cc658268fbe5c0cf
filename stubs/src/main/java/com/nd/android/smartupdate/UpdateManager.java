/* Stand-in for the 91 smart-update SDK (not served by any registry): there is never an update to offer. */
package com.nd.android.smartupdate;

import android.content.Context;

public class UpdateManager {
	private static UpdateManager instance = null;

	public static synchronized UpdateManager getInstance() {
		if (instance == null) {
			instance = new UpdateManager();
		}
		return instance;
	}

	/**
	 * The SDK is not present, so it never becomes ready.
	 */
	public boolean init(Context context, String appId) {
		return false;
	}

	public void setNotificationDownload91(boolean show) {
	}

	public void setNotificationUpdate(boolean show) {
	}

	/**
	 * Answers "no update" for any package.
	 */
	public void requestUpdateInfo(Context context, CallbackListener listener, String packageName, String versionName, int versionCode) {
		listener.callback(new Response());
	}

	public void update(Context context, IUpdateCallback callback) {
		callback.onFail();
	}

	public void update(Context context, String packageName, IUpdateCallback callback) {
		callback.onFail();
	}

	public void install91AndUpdate(Context context, String packageName, IUpdateCallback assistantCallback, IUpdateCallback appCallback) {
		assistantCallback.onFail();
	}
}
