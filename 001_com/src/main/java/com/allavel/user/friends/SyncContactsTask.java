package com.allavel.user.friends;

import android.content.Context;

import com.allavel.common.task.ApiTask;

import java.util.Map;

/**
 * Reads the phone and SIM contacts as a JSON array, under "contacts".
 */
final class SyncContactsTask extends ApiTask {
	final AdFriend4SMSListActivity activity;

	SyncContactsTask(AdFriend4SMSListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int execute(Context context, Map<String, Object> params) throws Exception {
		activity.fetchContentUris();
		putResult("contacts", activity.loadContacts("content://icc/adn"));
		return 0;
	}
}
