/*
 * Task body run for FriendAddButtonListener: it calls UserMessageManager.addFriend for fromUser
 * and stores the reply under "result", the key SendMessageSuccess reads.
 */
package com.allavel.krtvapp;

import android.content.Context;

import com.allavel.common.task.ApiTask;
import com.allavel.user.message.UserMessageManager;

import java.util.Map;

class SendMessageTask extends ApiTask {
	private final FriendAddButtonListener parent;

	SendMessageTask(FriendAddButtonListener parent) {
		this.parent = parent;
	}

	public int execute(Context context, Map<String, Object> inParams) throws Exception {
		UserMessageManager messageManager = UserMessageManager.getInstance();
		String result = messageManager.addFriend(parent.fromUser,context);

		// Null or whitespace-only replies are replaced so the stored value is never null, since
		// SendMessageSuccess calls trim() on it without a check.
		if (result == null || result.trim().length() == 0) {
			result = "";
		}
		putResult("result", result);

		return 0;
	}
}
