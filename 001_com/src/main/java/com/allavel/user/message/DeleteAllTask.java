package com.allavel.user.message;

import android.content.Context;

import com.allavel.common.task.ApiTask;

import java.util.Map;

/**
 * Deletes every message shown so far on the server; the ids it confirms go under "successList".
 */
final class DeleteAllTask extends ApiTask {
	final UserMessageDetailActivity activity;

	DeleteAllTask(UserMessageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int execute(Context context, Map<String, Object> params) throws Exception {
		String ids = "";
		for (String id : activity.messageIdMap.keySet()) {
			ids += id + ",";
		}
		putResult("successList", UserMessageManager.getInstance().deleteMessages(context, ids));
		return 0;
	}
}
