package com.allavel.user.friends;

import android.content.Context;

import com.allavel.common.task.ApiTask;
import com.allavel.user.message.UserMessageManager;

import java.util.Map;

/**
 * Follows the contact's account, keeping the contact's name; the server's reply goes under "res".
 */
final class ImageLoadCallback extends ApiTask {
	final AddFriendDetailActivity activity;
	final ImportFriendInfo friend;

	ImageLoadCallback(AddFriendDetailActivity activity, ImportFriendInfo friend) {
		this.activity = activity;
		this.friend = friend;
	}

	@Override
	public final int execute(Context context, Map<String, Object> params) throws Exception {
		putResult("res", UserMessageManager.getInstance().addFriend(friend.getLoginName(),
				friend.getContactName(), context));
		return 0;
	}
}
