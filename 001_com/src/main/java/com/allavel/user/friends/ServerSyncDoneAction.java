package com.allavel.user.friends;

import android.content.Context;

import com.allavel.R;
import com.allavel.common.task.SuccessCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Lists the contacts as the server marked them.
 */
final class ServerSyncDoneAction extends SuccessCallback {
	final AdFriend4SMSListActivity activity;

	ServerSyncDoneAction(AdFriend4SMSListActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onSuccess(Context context, Map<String, Object> data) {
		List<ImportFriendInfo> friends = (List<ImportFriendInfo>) data.get("friends");
		activity.setListAdapter(activity.new FriendAdapter(activity, R.layout.friend4sms_row,
				new ArrayList<ImportFriendInfo>(friends)));
	}
}
