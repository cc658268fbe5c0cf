/*
 * Runs when the background load succeeds and picks the refresh from the activity's shared static
 * mode. Mode 1 posts message 2 so the handler rebuilds the finished groups, mode 2 restarts the
 * task list loader, and any other mode does nothing.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.os.Message;

import com.allavel.common.task.SuccessCallback;

import java.util.Map;

final class DownloadTaskCallback extends SuccessCallback {
	final NewDownServiceActivity activity;
	
	DownloadTaskCallback(NewDownServiceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onSuccess(Context context, Map<String, Object> paramMap) {
		if (NewDownServiceActivity.mode == 1) {
 			Message msg = Message.obtain(activity.handler);
 			msg.what = 2;
 			msg.sendToTarget();
 		} else if (NewDownServiceActivity.mode == 2) {
 			activity.startTaskListLoader();
 		}
	}
}
