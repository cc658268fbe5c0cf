package com.allavel.user.friends;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.ErrorCallback;

final class ServerSyncFailAction extends ErrorCallback {
	final AdFriend4SMSListActivity activity;

	ServerSyncFailAction(AdFriend4SMSListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(Context context, Exception e) {
		Toast.makeText(activity, "同步服务器失败", Toast.LENGTH_SHORT).show();
	}
}
