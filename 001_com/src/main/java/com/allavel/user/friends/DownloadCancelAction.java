package com.allavel.user.friends;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.ErrorCallback;

final class DownloadCancelAction extends ErrorCallback {
	final AdFriend4SMSListActivity activity;

	DownloadCancelAction(AdFriend4SMSListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(Context context, Exception e) {
		Toast.makeText(activity, "读取通讯录失败", Toast.LENGTH_SHORT).show();
	}
}
