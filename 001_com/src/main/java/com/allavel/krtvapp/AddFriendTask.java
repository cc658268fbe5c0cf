/*
 * Task body queued with AddFriendSuccess and AddFriendError: it calls
 * UserMessageManager.deleteFriend for the user code given at construction and stores the returned
 * string under "res", the key AddFriendSuccess reads.
 */
package com.allavel.krtvapp;

import android.content.Context;

import com.allavel.common.task.ApiTask;
import com.allavel.user.message.UserMessageManager;

import java.util.Map;

class AddFriendTask extends ApiTask {
	private final FriendDetailActivity activity;
	private final String userCode;

	AddFriendTask(FriendDetailActivity activity, String str) {
		this.activity = activity;
		this.userCode = str;
	}

	public int execute(Context context, Map<String, Object> inParams) {
		UserMessageManager manager = UserMessageManager.getInstance();
		String message = manager.deleteFriend(this.userCode, context);
		putResult("res", message);
		return 0;
	}
}
