package com.allavel.other;

import android.os.Message;

import org.json.JSONArray;

/**
 * Fetches the first page of check-ins and hands it to the list handler (what 1); a failed fetch
 * sends no list.
 */
final class CheckInLoadThread extends Thread {
	final CheckInActivity activity;

	CheckInLoadThread(CheckInActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		JSONArray array = CheckInMethods.getSignList(activity.pageData);
		Message msg = Message.obtain(activity.listHandler, 1);
		if (array != null) {
			msg.obj = activity.parseItems(array);
		}
		msg.sendToTarget();
	}
}
