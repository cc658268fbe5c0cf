/*
 * Stores the unread message total in NavigationBar and, when it is positive, asks the badge
 * handler to show the message badge.
 */
package com.allavel.krtvapp;

import android.app.Activity;
import android.os.Message;

import com.allavel.user.message.UserMessageManager;

final class MessageCountCallback implements UserMessageManager.InboxCountCallback {
	final Activity activity;

	MessageCountCallback(Activity activity) {
		this.activity = activity;
	};
	
	@Override
	public final void onCountReceived(int total) {
		if (total > 0) {
			// No arg1 is set, so UpdateBadgeHandler sees 0 and shows the badge with empty text.
			Message msg = Message.obtain(NavigationBar.updateHandler);
			msg.what = R.id.v_update_message;
			msg.obj = activity;
			msg.sendToTarget();
		}
		NavigationBar.unreadMessageCount = total;
	}
}
