package com.allavel.user.message;

import android.content.Context;

import com.allavel.common.task.ApiTask;

import java.util.Map;

/**
 * Adds the conversation's sender as a friend; the server's reply goes under "res".
 */
final class AddFriendTask extends ApiTask {
	final AddFriendClickListener owner;

	AddFriendTask(AddFriendClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final int execute(Context context, Map<String, Object> params) throws Exception {
		putResult("res", UserMessageManager.getInstance().addFriend(owner.item.getFromUser(), context));
		return 0;
	}
}
