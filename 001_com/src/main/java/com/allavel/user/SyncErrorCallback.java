/*
 * Error path of the sync-settings LoadingDialog: whatever exception is passed in, it shows one
 * fixed network-failure toast and does nothing else.
 */
package com.allavel.user;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.ErrorCallback;

final class SyncErrorCallback extends ErrorCallback {

	SyncErrorCallback(SyncSettingsListener listener) {
	
		this.listener = listener;
	}

	public final void onError(Context context, Exception exception) {
		Toast.makeText(context, "网络问题,同步设置失败", Toast.LENGTH_SHORT).show();
	}
	
	private final SyncSettingsListener listener;

}
