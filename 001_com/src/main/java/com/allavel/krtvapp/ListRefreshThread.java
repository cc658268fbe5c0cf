/*
 * A thread whose only job is to post message 0 to the activity's handler, so the task list refill
 * runs on the handler's thread.
 */
package com.allavel.krtvapp;

import android.os.Message;

final class ListRefreshThread extends Thread {
	final NewDownServiceActivity activity;
	
	ListRefreshThread(NewDownServiceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		Message msg = Message.obtain(activity.handler);
		msg.what = 0;
		msg.sendToTarget();
	}
}
