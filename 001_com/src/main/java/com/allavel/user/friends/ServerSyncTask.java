package com.allavel.user.friends;

import android.content.Context;

import com.allavel.common.task.ApiTask;
import com.allavel.user.UserService;

import java.util.Map;

/**
 * Sends the contacts to the server, which marks each one: 0 not a user yet, 1 a user, 2 already
 * a friend. The list goes under "friends".
 */
final class ServerSyncTask extends ApiTask {
	final AdFriend4SMSListActivity activity;
	final String contactsJson;

	ServerSyncTask(AdFriend4SMSListActivity activity, String token, String contactsJson) {
		this.activity = activity;
		this.contactsJson = contactsJson;
	}

	@Override
	public final int execute(Context context, Map<String, Object> params) throws Exception {
		String response = UserService.ImportFriends(UserService.getInstance().getUsername(), contactsJson);
		putResult("friends", ImportFriendInfo.getImportFriendList4JsonArray(response));
		return 0;
	}
}
