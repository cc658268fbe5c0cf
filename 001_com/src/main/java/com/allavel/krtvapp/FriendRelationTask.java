/*
 * Checks in the background whether the given user is a friend by asking UserMessageManager; the
 * boolean goes into the result map under "result", the key FriendRelationCallback reads.
 */
package com.allavel.krtvapp;

import android.content.Context;

import com.allavel.common.Logger;
import com.allavel.common.task.ApiTask;
import com.allavel.user.message.UserMessageManager;

import java.util.Map;

final class FriendRelationTask extends ApiTask {
	final FriendDetailActivity activity;
	final String userId;
	final String label;
	
	FriendRelationTask(FriendDetailActivity activity, String userId, String label) {
		this.activity = activity;
		this.userId = userId;
		this.label = label;
	}
	
	@Override
	public int execute(Context context, Map<String, Object> data)
			throws Exception {
		// The label is used only in this log line.
		Logger.log("FriendDetailActivity", this.userId + "------------------" + this.label);
		boolean isFriend = UserMessageManager.getInstance().isFriend(this.userId);
		putResult("result", isFriend);
		// Returns 0 whatever the answer; the result travels through the map.
		return 0;
	}
}
