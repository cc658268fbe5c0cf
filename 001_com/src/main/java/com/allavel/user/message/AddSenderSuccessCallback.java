package com.allavel.user.message;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.task.SuccessCallback;

import java.util.Map;

/**
 * Only the reply "ok" counts as success.
 */
final class AddSenderSuccessCallback extends SuccessCallback {
	final UserMessageDetailActivity activity;

	AddSenderSuccessCallback(UserMessageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Context context, Map<String, Object> data) {
		String response = (String) data.get("res");
		if (response != null && response.trim().equals("ok")) {
			Toast.makeText(activity.self, "关注成功", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity.self, "关注失败", Toast.LENGTH_SHORT).show();
		}
		activity.selectedMessage = null;
	}
}
