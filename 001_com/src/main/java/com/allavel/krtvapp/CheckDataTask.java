/*
 * Background thread that runs buildDownloadTypes on the activity and then posts what=8 to
 * uiHandler, with arg1 set to 1 when channelItems is non-empty and 0 otherwise.
 */
package com.allavel.krtvapp;

import android.os.Message;

final class CheckDataTask extends Thread {
	private GatherViewPagerActivity activity;
	CheckDataTask(GatherViewPagerActivity activity){
		this.activity = activity;
	}
	@Override
	public final void run() {
		activity.buildDownloadTypes();
		Message msg = Message.obtain(activity.uiHandler);
		msg.what = 8;
		if (activity.channelItems != null && activity.channelItems.size() > 0) {
			msg.arg1 = 1;
		} else {
			msg.arg1 = 0;
		}
		msg.sendToTarget();
	}
}
