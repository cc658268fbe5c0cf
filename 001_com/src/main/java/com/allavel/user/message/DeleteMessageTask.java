package com.allavel.user.message;

import android.content.Context;

import com.allavel.common.task.ApiTask;

import java.util.Map;

/**
 * Deletes the selected message on the server; the ids it confirms go under "successList".
 */
final class DeleteMessageTask extends ApiTask {
	final UserMessageDetailActivity activity;

	DeleteMessageTask(UserMessageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int execute(Context context, Map<String, Object> params) throws Exception {
		putResult("successList", UserMessageManager.getInstance().deleteMessages(context,
				activity.selectedMessage.getId() + ","));
		return 0;
	}
}
