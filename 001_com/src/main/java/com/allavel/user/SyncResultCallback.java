/*
 * Success path of the sync-settings request. It reads the UserResult that SyncTask stored; on
 * status 1 it shows a success toast and starts UserActivity again, and any other status shows a
 * failure toast.
 */
package com.allavel.user;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.allavel.common.task.SuccessCallback;

import java.util.Map;

final class SyncResultCallback extends SuccessCallback{

	SyncResultCallback(SyncSettingsListener listener) {
		this.listener = listener;
	}

	public final void onSuccess(Context context, Map map) {
		UserService.getInstance();
		// This key must match the one SyncTask uses with putResult; the cast assumes that value is
		// a UserResult.
		UserResult userResult = (UserResult) map.get("UserResult");     		
		
		if (userResult.getStatus()==1) {
			Toast.makeText(context, "同步设置成功", Toast.LENGTH_SHORT).show();
			Intent it = new Intent();
            it.setClass(listener.activity.activity, UserActivity.class);
            listener.activity.startActivity(it);
        } else {
            Toast.makeText(context, "同步设置失败", Toast.LENGTH_SHORT).show();           
        }
		
	}

	private final SyncSettingsListener listener;
	
}
