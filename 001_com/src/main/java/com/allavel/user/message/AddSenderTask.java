package com.allavel.user.message;

import android.content.Context;

import com.allavel.common.task.ApiTask;

import java.util.Map;

/**
 * Adds the sender of the selected message as a friend; the server's reply goes under "res".
 */
final class AddSenderTask extends ApiTask {
	final UserMessageDetailActivity activity;

	AddSenderTask(UserMessageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int execute(Context context, Map<String, Object> params) throws Exception {
		putResult("res", UserMessageManager.getInstance().addFriend(
				activity.selectedMessage.getFromUserName(), context));
		return 0;
	}
}
