package com.allavel.user.message;

import java.util.List;

/**
 * Loads the conversation (new messages from the server, then the cached ones) off the UI thread
 * and hands it to the activity's handler: what 0 with the list, what 1 on failure.
 */
final class LoadMessagesThread extends Thread {
	final UserMessageDetailActivity activity;

	LoadMessagesThread(UserMessageDetailActivity activity, boolean more) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			List<UserMessage> list = UserMessageManager.getInstance().getMessageList(activity.fromUser, activity);
			activity.handler.sendMessage(activity.handler.obtainMessage(0, list));
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(1);
		}
	}
}
