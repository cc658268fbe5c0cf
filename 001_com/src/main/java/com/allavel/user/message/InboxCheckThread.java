package com.allavel.user.message;

import android.content.Context;

/**
 * Runs one poll of the new-message count off the caller's thread; the callback is called on this
 * thread.
 */
final class InboxCheckThread extends Thread {
	final UserMessageManager manager;
	final Context context;
	final String userName;
	final UserMessageManager.InboxCountCallback callback;

	InboxCheckThread(UserMessageManager manager, Context context, String userName,
			UserMessageManager.InboxCountCallback callback) {
		this.manager = manager;
		this.context = context;
		this.userName = userName;
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			manager.queryInboxCount(context, userName, callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
