package com.allavel.user.message;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.ErrorCallback;

final class AddSenderErrorCallback extends ErrorCallback {
	final UserMessageDetailActivity activity;

	AddSenderErrorCallback(UserMessageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(Context context, Exception e) {
		Toast.makeText(activity.self, "好友添加失败", Toast.LENGTH_SHORT).show();
		activity.selectedMessage = null;
	}
}
