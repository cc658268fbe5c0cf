package com.allavel.user.message;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.ErrorCallback;

final class SendMessageErrorCallback extends ErrorCallback {
	final UserMessageDetailActivity activity;

	SendMessageErrorCallback(UserMessageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(Context context, Exception e) {
		Toast.makeText(activity.self, "消息发送失败", Toast.LENGTH_SHORT).show();
	}
}
