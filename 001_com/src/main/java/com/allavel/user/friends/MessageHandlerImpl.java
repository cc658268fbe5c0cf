package com.allavel.user.friends;

import android.content.Context;

import com.allavel.common.task.SuccessCallback;

import java.util.Map;

/**
 * Once the contacts are read, sends them to the server.
 */
final class MessageHandlerImpl extends SuccessCallback {
	final AdFriend4SMSListActivity activity;
	final String token;

	MessageHandlerImpl(AdFriend4SMSListActivity activity, String token) {
		this.activity = activity;
		this.token = token;
	}

	@Override
	public final void onSuccess(Context context, Map<String, Object> data) {
		AdFriend4SMSListActivity.syncWithServer(activity, token, (String) data.get("contacts"));
	}
}
